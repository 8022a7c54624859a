/*
 * Runs Retrofit calls that return Object asynchronously and passes the outcome to a
 * ServiceCallBack. Responses with a 2xx code go to successful, while HTTP error codes and
 * transport errors go to fail. Callers get the shared instance from getInstance and hand it a
 * prepared Call.
 */
package com.school.littleflower_abids.Network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RetroCall {
    public static RetroCall retroCall;
    ServiceCallBack serviceCallBack;

    /**
     * Creates the instance on first use; every later call returns the same object held in the
     * static field.
     */
    public static RetroCall getInstance() {
        if (retroCall == null) {
            retroCall = new RetroCall();
        }
        return retroCall;
    }


    public void serviceCall(Call<Object> call, ServiceCallBack callback) {
        this.serviceCallBack = callback;
        // Enqueues a clone because a Retrofit Call can be executed only once, so the caller can
        // pass the same Call in again to retry it.
        call.clone().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    callback.successful(response);
                } else {
                    // Wrapping non-2xx responses in HttpException means fail receives both HTTP
                    // error codes and network errors, and can tell them apart by type.
                    callback.fail(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callback.fail(t);
            }
        });
    }

    public interface ServiceCallBack {
        public void successful(Response response);
        public void fail(Throwable t);
        public void noNetwork();
    }
}
