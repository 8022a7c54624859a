/*
 * Lists the school's media albums and opens one album's photos or videos. initViews wires
 * AlbumsAdapter to the shared gallery list and POSTs the user id. onRequestSuccess, matched by the
 * GET_GALLERY tag, refills gallery from data.albums and keeps the raw response text. The radio
 * group sets gallery_type. A later tap on an album reads data.album_images or data.album_videos
 * for that album's id from the saved response and passes the result to FullGalleryActivity. The
 * radio choice takes effect on the next tap and reloads nothing.
 */
package com.school.littleflower_abids.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GalleryActivity extends CommonBaseActivity implements RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener {
    /**
     * This is the same list object the adapter holds, so it is cleared and refilled in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Object> gallery =new ArrayList<>();


    private AlbumsAdapter mediaAlbumsAdapter;

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.noGallery)
    TextView noGallery;
    @BindView(R.id.photos_view)
    RadioGroup photos_view;

    /**
     * Raw text of the last gallery response, parsed again on every album tap.
     */
    String responseData;
    /**
     * 1 selects photos and 2 videos. It starts at 1, and any other checked id leaves it unchanged.
     */
    int gallery_type=1;

    @Override
    public void initViews() {
        mediaAlbumsAdapter=new AlbumsAdapter(this,gallery);
        gridView.setAdapter(mediaAlbumsAdapter);
        gridView.setOnItemClickListener(this);
        photos_view.setOnCheckedChangeListener(this);

        setGallery();
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public int setView() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onServiceResponse(JSONObject resp) {

    }


    private void setGallery() {
        try {
            JSONObject json= new JSONObject();
            json.put("user_id", LoginUserPreference.getInstance(this).getUserId());

            this.requestPost(json,"https://school-portal.example/portal/ws_api_v2/media_gallery",Apis.Tag.GET_GALLERY);
            // Progress shows once the request is queued. It is hidden in onRequestSuccess, or in
            // the catch if building the request throws.
            showProgress();

        }
        catch (Exception e){
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public void onRequestSuccess(JSONObject resp, String method) {
        if (method.equalsIgnoreCase(Apis.Tag.GET_GALLERY)) {
            try {
                // Saved before the status check, so album taps always read the most recent
                // response.
                responseData=new String(String.valueOf(resp));
                if(resp.getString("statusCode").equals(Constants.SUCCESS)){
                    // An empty "data" string means no albums, so the grid is hidden and the empty
                    // message shown. If "data" is absent, getString throws and control goes to the
                    // catch.
                    if(resp.getString("data").equals("")){
                        gridView.setVisibility(View.INVISIBLE);
                        noGallery.setVisibility(View.VISIBLE);
                    }else{
                        gridView.setVisibility(View.VISIBLE);
                        noGallery.setVisibility(View.INVISIBLE);
                        if(resp.has("data")){
                            if(gallery.size()>0){
                                gallery.clear();
                            }
                                JSONObject data=resp.optJSONObject("data");
                            String dataStr=data.optString("albums");
                                Gson gson=new Gson();
                                // Gson turns the albums JSON into a list of generic values, with
                                // each object becoming a map. The adapter and onItemClick later
                                // cast these maps to Map<String,String>.
                                gallery.addAll(gson.fromJson(dataStr,new TypeToken<ArrayList<Object>>() {}.getType()));
                                System.out.println("gallery==>" + gallery);
                        }else{
                            ToastUtil.getInstance().showToast(this,"Something Error..!");
                            hideProgress();
                        }
                    }

                }else{
                    ToastUtil.getInstance().showToast(this,"Something Error..!");
                    hideProgress();
                }

            }catch (Exception e){
                e.printStackTrace();
                hideProgress();
            }finally {
                // Whichever branch ran, progress is hidden here and the grid refreshes when the
                // list is non-empty.
                hideProgress();
                if(gallery.size()>0){
                    mediaAlbumsAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.photos:
                gallery_type=1;
                break;
            case R.id.videos:
                gallery_type=2;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same gallery list the adapter displays.
        Map<String, String> map = (Map<String,String>)gallery.get(position);
        String albumId= map.get("id");
        String folderName= map.get("name");

        ArrayList<Object> filesList=new ArrayList<>();

        try {
            JSONObject resp =new JSONObject(responseData);
            if(resp.has("data")){
                JSONObject albumImages=null;
                String dataStr = null;
                String folder_name=null;
                // Both branches look up the album id; only the source object differs, album_images
                // for photos and album_videos otherwise.
                if(gallery_type==1) {
                       albumImages = resp.optJSONObject("data").optJSONObject("album_images");
                    dataStr=albumImages.optString(albumId);
                    folder_name=folderName;
                }else{
                     albumImages = resp.optJSONObject("data").optJSONObject("album_videos");
                    dataStr=albumImages.optString(albumId);
                    folder_name=folderName;
                }

                System.out.println("dataStr==>" +dataStr);
                Gson gson=new Gson();
                // optString gives "" when the album id has no entry, and Gson returns null for
                // empty input, which leads to the toast below.
                filesList =gson.fromJson(dataStr,new TypeToken<ArrayList<Object>>() {}.getType());

                if(filesList!=null){
                    Intent intent=new Intent(this,FullGalleryActivity.class);
                    // The list travels as the serializable "gallery" extra, which
                    // FullGalleryActivity reads back with getSerializableExtra.
                    intent.putExtra("gallery",filesList);
                    intent.putExtra("gallery_type",gallery_type);
                    intent.putExtra("folder_name",folder_name);
                    startActivity(intent);
                }else{
                    ToastUtil.getInstance().showToast(this,"No Videos Available");
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
