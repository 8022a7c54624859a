/*
 * Declares the Retrofit endpoints. The two @Url methods take a full request URL, so one method
 * serves any address. The others use fixed paths that are resolved against the client's base URL.
 */
package com.school.littleflower_abids.Network;

import android.os.ResultReceiver;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Tag;
import retrofit2.http.Url;

public interface RetrofitApi {

    @POST
    Call<Object> getData(@Url String url,
                         @Body HashMap<String, String> body);

    @POST
    Call<Object> getDataFromServer(@Url String url,
                                   @Body HashMap<String, Object> body, @Tag ResultReceiver resultReceiverFinal);

    /**
     * Sends the name as a text part and the photo as a file part in one multipart body.
     */
    @Multipart
    @POST("user/updateprofile")
    Call<ResponseBody> updateProfile(
            @Part("full_name") RequestBody full_name,
       @Part MultipartBody.Part profile_photo);


    @GET("/api/users?")
    Call<Object> getUserList(
            @Query("page") String pageIndex);

    @POST("/event/store")
    Call<ResponseBody> uploadMultipleFiles(
            @Body RequestBody requestBody);

}
