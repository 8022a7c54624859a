/*
 * Lets an admin pick a school, syllabus, branch, class and gallery category through a chain of
 * spinners, and then upload images or videos, or post a YouTube link, to the savefiles service.
 * Each spinner choice looks up its model by display name, stores that model's id and fetches the
 * next level's list over HTTP, so the lists fill in order: school, syllabus, branch, class,
 * category. The type spinner decides which picker layout is shown and clears any chosen files.
 * Submit starts one PhotoUpload per picked file, or sends a single form post for a link, and
 * onImageUpload counts the file uploads down and closes the screen after the last one.
 */
package com.school.littleflower_abids.admin;

import android.content.ClipData;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.admin.gallery.models.BranchModel;
import com.school.littleflower_abids.admin.gallery.models.CategoryModel;
import com.school.littleflower_abids.admin.gallery.models.SchoolModule;
import com.school.littleflower_abids.admin.gallery.models.SemisterModel;
import com.school.littleflower_abids.admin.gallery.models.SyllabusModel;
import com.school.littleflower_abids.util.PhotoUpload;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PhotoUpload's callback to receive each file upload's reply, and OnClickListener for
 * the two picker layouts.
 */
public class AddMediaAdminActivity extends AppCompatActivity implements PhotoUpload.IImageUpload,View.OnClickListener {

    /**
     * Six spinners that cascade into one another; mbtnSelectClass holds the semester list.
     */
    private Spinner mbtnSelectSchool;
    private Spinner mbtnSelectSyllabus;
    private Spinner mbtnSelectBranch;
    private Spinner mbtnSelectClass;
    private Spinner mbtnSelectCategory;
    private Spinner mbtnSelectType;

    /**
     * The two labels show the picked file names; mbtnSubmit is a TextView used as the submit
     * button.
     */
    private TextView mtxtSelectedPhoto;
    private TextView mtxtSelectedVideo;
    private TextView mbtnSubmit;


    /**
     * Backing lists for the spinners. Each fetch replaces its list with a new one, and the spinner
     * handlers search these lists by name to recover ids, so a list and the spinner built from it
     * must stay in step.
     */
    private ArrayList<SchoolModule> mArraySchools = new ArrayList<>();
    private ArrayList<SyllabusModel> mArraySyllabus = new ArrayList<>();
    private ArrayList<BranchModel> mArrayBranches = new ArrayList<>();
    private ArrayList<SemisterModel> mArraySemisters = new ArrayList<>();
    private ArrayList<CategoryModel> mArrayCategories = new ArrayList<>();
    private ArrayList<String> mArrayTypes = new ArrayList<>();


    /**
     * Ids picked so far. A value of -1 means nothing is picked yet and makes submit return without
     * sending; the "All" entries set 0, which counts as a choice.
     */
    private int semisterId = -1;
    private int collegeId = -1;
    private int courseId = -1;
    private int branchId = -1;
    private int categoryId = -1;
    /**
     * Media kind sent as ctype: 1 for a picked video, 2 for an image, 3 for a YouTube URL.
     */
    private int type = -1;
    /**
     * URIs chosen in the picker for the current type. The list is swapped for a new empty one
     * whenever the type changes, so files never carry over from one type to another.
     */
    private ArrayList<Uri> mUriArray = new ArrayList<Uri>();


    private int totalGalleryCount = -1;
    /**
     * Index of the last file upload started; onImageUpload counts it down to tell when every
     * upload has answered.
     */
    private int currentCount = -1;

    /**
     * Category id passed in by the caller through the "catId" extra, used once the categories load
     * to preselect the matching entry.
     */
    private int selectedCatId = -1;

    /**
     * Only one of these three layouts is visible at a time; the type spinner's handler sets which
     * one.
     */
    private LinearLayout mGalleryLayout;
    private LinearLayout mYoutubeLayout;
    private LinearLayout mVideoLayout;
    private EditText mEditYoutubeUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_media_admin);

        getSupportActionBar().setTitle("Media & Gallery");


        // Views must be looked up before bindListeners and setTypeSpinnerAdapter touch them, or
        // those calls would hit null fields.
        getLayoutReferences();
        mEditYoutubeUrl = findViewById(R.id.editYoutubeUrl);
        // Read before callGetCategories can run, because the category spinner only tries to
        // preselect selectedCatId when its list arrives.
        getSelectedCategory();

        // The school request runs in the background; its reply starts the chain of list requests
        // once the school spinner gets an entry selected.
        callGetSchools();
        // The order here is the order in the type spinner. The type handler matches on these exact
        // labels, so renaming one here means changing the handler too.
        mArrayTypes.add("Video");
        mArrayTypes.add("YouTube Video URL");
        mArrayTypes.add("Image");


        bindListeners();
        setTypeSpinnerAdapter();

    }

    /**
     * Copies the fixed type labels into an array for a plain ArrayAdapter; with an empty list the
     * spinner gets no adapter.
     */
    private void setTypeSpinnerAdapter() {
        if (mArrayTypes == null || mArrayTypes.size() <= 0) {
            return;
        }
        String[] typesArr = new String[mArrayTypes.size()];

        for (int i = 0; i < mArrayTypes.size(); i++) {

            typesArr[i] = mArrayTypes.get(i).toString();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, typesArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectType.setAdapter(adapter);
    }

    /**
     * Wires the picker layouts to onClick and gives each spinner a handler. Each level's handler
     * fires the next fetch, so changing a higher level reloads the lower ones as their replies
     * arrive.
     */
    private void bindListeners() {
        mGalleryLayout.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mbtnSelectSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                // Matching is by display text, ignoring case, and stops at the first hit, so if
                // two schools share a name the first one's id is used. collegeId is set before the
                // fetch, so submit sees it even if the syllabus request fails.
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                for (SchoolModule model : mArraySchools) {
                    if (selectedItem.equalsIgnoreCase(model.getName())) {
                        collegeId = model.getId();
                        callGetSyllabus(model.getId());
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mbtnSelectSyllabus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                // courseId changes only when the picked name matches a loaded syllabus; otherwise
                // the previous courseId stays.
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                for (SyllabusModel model : mArraySyllabus) {
                    if (selectedItem.equalsIgnoreCase(model.getName())) {
                        courseId = model.getId();
                        // The syllabus model's own college id is sent, not the field. For the
                        // "All" entry that value is 0, so picking "All" requests branches for
                        // college 0 and course 0.
                        callGetBranches(model.getCollegeId(), model.getId());
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mbtnSelectBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                for (BranchModel model : mArrayBranches) {
                    if (selectedItem.equalsIgnoreCase(model.getName())) {
                        branchId = model.getId();
                        // All three ids come from the branch model; for the "All" branch they are
                        // all 0.
                        callGetSemisters(model.getCollegeId(), model.getCourseId(),
                                model.getId());
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mbtnSelectClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                for (SemisterModel model : mArraySemisters) {
                    if (selectedItem.equalsIgnoreCase(model.getName())) {
                        semisterId = model.getId();
                        // The category request does not use the chosen class, but it is only sent
                        // once a class entry is selected, so the category spinner stays empty
                        // until then.
                        callGetCategories();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mbtnSelectCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                for (CategoryModel model : mArrayCategories) {
                    if (selectedItem.equalsIgnoreCase(model.getName())) {
                        // Only records the id; category is the last level and starts no fetch.
                        categoryId = model.getId();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mbtnSelectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int pos,
                                       long id) {
                // Any label other than "Image" or "Video" falls to the last branch, which is the
                // YouTube case with type 3.
                String selectedItem = adapter.getItemAtPosition(pos).toString();
                if (selectedItem.equalsIgnoreCase("Image")) {
                    type = 2;
                    mGalleryLayout.setVisibility(View.VISIBLE);
                    mYoutubeLayout.setVisibility(View.GONE);
                    mVideoLayout.setVisibility(View.GONE);
                    // Dropping earlier picks here keeps images from being uploaded under a video
                    // type, and the other way round.
                    mUriArray = new ArrayList<Uri>();


                } else if (selectedItem.equalsIgnoreCase("Video")) {
                    type = 1;
                    mGalleryLayout.setVisibility(View.GONE);
                    mYoutubeLayout.setVisibility(View.GONE);
                    mVideoLayout.setVisibility(View.VISIBLE);

                    mUriArray = new ArrayList<Uri>();

                } else {
                    type = 3;
                    mGalleryLayout.setVisibility(View.GONE);
                    mYoutubeLayout.setVisibility(View.VISIBLE);
                    mVideoLayout.setVisibility(View.GONE);

                    mUriArray = new ArrayList<Uri>();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches every gallery category with a GET. Unlike the other lists, the reply is a bare JSON
     * array and no "All" entry is added.
     */
    private void callGetCategories() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get("https://school-portal.example/school_app/ws_api_v2/gallery_category", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // The list is replaced before parsing, so a reply that fails to parse
                            // leaves it empty. setCategorySpinnerAdapter then returns early and
                            // the spinner keeps what it showed, while name lookups in the handler
                            // find nothing.
                            mArrayCategories = new ArrayList<>();
                            String response = new String(responseBody);
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject gives null for entries that are not objects, and
                                // those entries are skipped; missing fields fall back to 0 or an
                                // empty string through optInt and optString.
                                JSONObject jObj = array.optJSONObject(i);
                                if (jObj != null) {
                                    CategoryModel model = new CategoryModel();
                                    model.setId(jObj.optInt("id"));
                                    model.setName(jObj.optString("name"));
                                    model.setDateAdded(jObj.optString("date_added"));
                                    model.setCreatedBy(jObj.optInt("created_by"));
                                    model.setLastModifiedBy(jObj.optInt("last_modified_by"));
                                    model.setLastModified(jObj.optString("last_modified"));
                                    model.setIpAddress(jObj.optString("ip_address"));
                                    model.setStatus(jObj.optInt("status"));
                                    mArrayCategories.add(model);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Runs after the try block, so the adapter is rebuilt from whatever was
                        // parsed before any error.
                        setCategorySpinnerAdapter();

                    }

                    // On a failed request the list and spinner stay as they were.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }

    /**
     * Builds the category names and notes where selectedCatId sits. The loop does not stop at a
     * match, so if two categories share that id the later one is selected. Example: ids 4, 7, 9
     * with catId 7 give selectedPos 1. With no match, or with no catId extra (selectedCatId -1),
     * the spinner keeps its first entry.
     */
    private void setCategorySpinnerAdapter() {
        if (mArrayCategories == null || mArrayCategories.size() <= 0) {
            return;
        }
        String[] categoriesArr = new String[mArrayCategories.size()];
        int selectedPos = -1;
        for (int i = 0; i < mArrayCategories.size(); i++) {
            if (selectedCatId == mArrayCategories.get(i).getId()) {
                selectedPos = i;
            }
            categoriesArr[i] = mArrayCategories.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categoriesArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectCategory.setAdapter(adapter);
        if (selectedPos != -1) {
            mbtnSelectCategory.setSelection(selectedPos);
        }

    }

    /**
     * Posts the three ids as form fields and expects an object holding a "semisters" array.
     */
    private void callGetSemisters(int collegeId, int courseId, int branchId) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("college_id", collegeId);
        params.put("course_id", courseId);
        params.put("branch_id", branchId);
        client.post("https://school-portal.example/school_app/ws_api_v2/get_semisters", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            mArraySemisters = new ArrayList<>();
                            // The "All" entry, id 0, is added before any parsing, so the class
                            // spinner gets at least this entry even when the reply is empty or
                            // malformed.
                            SemisterModel allModel = new SemisterModel();
                            allModel.setId(0);
                            allModel.setName("All");
                            allModel.setCollegeId(0);
                            allModel.setCourseId(0);
                            allModel.setBranch_id(0);
                            mArraySemisters.add(allModel);
                            String response = new String(responseBody);
                            JSONObject obj = new JSONObject(response);
                            // A reply without the key, or with a value that is not an array,
                            // leaves just the "All" entry.
                            if (obj.has("semisters")) {
                                JSONArray array = obj.optJSONArray("semisters");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObj = array.optJSONObject(i);
                                        if (jObj != null) {
                                            SemisterModel model = new SemisterModel();
                                            model.setId(jObj.optInt("id"));
                                            model.setName(jObj.optString("name"));
                                            model.setCollegeId(jObj.optInt("college_id"));
                                            model.setCourseId(jObj.optInt("course_id"));
                                            model.setBranch_id(jObj.optInt("branch_id"));
                                            model.setSemNumber(jObj.optInt("sem_number"));
                                            model.setYear(jObj.optInt("year"));
                                            model.setDate(jObj.optString("date"));
                                            model.setStatus(jObj.optInt("status"));
                                            mArraySemisters.add(model);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        setSemisterSpinnerAdapter();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }


    /**
     * Shows names only; the class handler maps a picked name back to its model by searching
     * mArraySemisters.
     */
    private void setSemisterSpinnerAdapter() {
        if (mArraySemisters == null || mArraySemisters.size() <= 0) {
            return;
        }
        String[] semistersArr = new String[mArraySemisters.size()];

        for (int i = 0; i < mArraySemisters.size(); i++) {

            semistersArr[i] = mArraySemisters.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, semistersArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectClass.setAdapter(adapter);

    }

    /**
     * Same shape as callGetSemisters, one level up: posts the college and course ids and reads the
     * "branches" array after an "All" entry with id 0.
     */
    private void callGetBranches(int collegeId, int courseId) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("college_id", collegeId);
        params.put("course_id", courseId);
        client.post("https://school-portal.example/school_app/ws_api_v2/get_branches", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            mArrayBranches = new ArrayList<>();
                            BranchModel allModel = new BranchModel();
                            allModel.setId(0);
                            allModel.setName("All");
                            allModel.setCollegeId(0);
                            allModel.setCourseId(0);
                            allModel.setStatus(0);
                            mArrayBranches.add(allModel);
                            String response = new String(responseBody);
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("branches")) {
                                JSONArray array = obj.optJSONArray("branches");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObj = array.optJSONObject(i);
                                        if (jObj != null) {
                                            BranchModel model = new BranchModel();
                                            model.setId(jObj.optInt("id"));
                                            model.setName(jObj.optString("name"));
                                            model.setCollegeId(jObj.optInt("college_id"));
                                            model.setCourseId(jObj.optInt("course_id"));
                                            model.setStatus(jObj.optInt("status"));
                                            mArrayBranches.add(model);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        setBranchSpinnerAdapter();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }


    /**
     * Names only are shown, and the handler looks ids up again by name in mArrayBranches, so the
     * list must not be replaced without rebuilding this adapter.
     */
    private void setBranchSpinnerAdapter() {
        if (mArrayBranches == null || mArrayBranches.size() <= 0) {
            return;
        }
        String[] branchesArr = new String[mArrayBranches.size()];

        for (int i = 0; i < mArrayBranches.size(); i++) {

            branchesArr[i] = mArrayBranches.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, branchesArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectBranch.setAdapter(adapter);

    }

    /**
     * Posts the college id. The endpoint and reply key are both spelled "syllubus" and must match
     * the reply exactly. The "All" entry here gets status 1, where the branch one gets 0.
     */
    private void callGetSyllabus(int collegeId) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("college_id", collegeId);
        client.post("https://school-portal.example/school_app/ws_api_v2/get_syllubus", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {

                            mArraySyllabus = new ArrayList<>();
                            SyllabusModel allModel = new SyllabusModel();
                            allModel.setId(0);
                            allModel.setName("All");
                            allModel.setCollegeId(0);
                            allModel.setStatus(1);
                            mArraySyllabus.add(allModel);
                            String response = new String(responseBody);
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("syllubus")) {
                                JSONArray array = obj.optJSONArray("syllubus");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObj = array.optJSONObject(i);
                                        if (jObj != null) {
                                            SyllabusModel model = new SyllabusModel();
                                            model.setId(jObj.optInt("id"));
                                            model.setName(jObj.optString("name"));
                                            model.setCollegeId(jObj.optInt("college_id"));
                                            model.setStatus(jObj.optInt("status"));
                                            mArraySyllabus.add(model);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        setSyllabusSpinnerAdapter();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }


    private void setSyllabusSpinnerAdapter() {
        if (mArraySyllabus == null || mArraySyllabus.size() <= 0) {
            return;
        }
        String[] syllabusArr = new String[mArraySyllabus.size()];

        for (int i = 0; i < mArraySyllabus.size(); i++) {

            syllabusArr[i] = mArraySyllabus.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, syllabusArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectSyllabus.setAdapter(adapter);

    }

    /**
     * First request of the chain. It reads the "schools" array and adds no "All" entry, so every
     * school choice is a real school.
     */
    private void callGetSchools() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        client.get("https://school-portal.example/school_app/ws_api_v2/get_school", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            // Same reset-before-parse rule as the categories: a failed parse
                            // empties the list and leaves the spinner as it was.
                            mArraySchools = new ArrayList<>();
                            String response = new String(responseBody);
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("schools")) {
                                JSONArray array = obj.optJSONArray("schools");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObj = array.optJSONObject(i);
                                        if (jObj != null) {
                                            SchoolModule model = new SchoolModule();
                                            model.setId(jObj.optInt("id"));
                                            model.setName(jObj.optString("name"));
                                            model.setStatus(jObj.optInt("status"));
                                            model.setCollegeAddress(jObj.optString("college_address"));
                                            model.setCollegeCode(jObj.optString("college_code"));
                                            model.setCollegeLogo(jObj.optString("college_logo"));
                                            model.setEstd(jObj.optString("estd"));
                                            model.setPrincipalSignature(jObj.optString("principal_signature"));

                                            mArraySchools.add(model);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        setSchoolSpinnerAdapter();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }


    /**
     * Reads the optional "catId" int extra; without it selectedCatId stays -1 and no category is
     * preselected.
     */
    private void getSelectedCategory() {
        if (getIntent() != null
                && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("catId")) {
                selectedCatId = getIntent().getExtras().getInt("catId");
            }
        }
    }

    private void getLayoutReferences() {
        mbtnSelectSchool = findViewById(R.id.spinnerSelectSchool);
        mbtnSelectSyllabus = findViewById(R.id.spinnerSelectSyllabus);
        mbtnSelectBranch = findViewById(R.id.spinnerSelectBranch);
        mbtnSelectClass = findViewById(R.id.spinnerSelectClass);
        mbtnSelectCategory = findViewById(R.id.spinnerSelectCategory);
        mbtnSelectType = findViewById(R.id.spinnerSelectType);

        mtxtSelectedPhoto = findViewById(R.id.txtSelectedPhoto);
        mtxtSelectedVideo = findViewById(R.id.txtSelectedVideo);
        mbtnSubmit = findViewById(R.id.btnSubmit);
        // Submit gets its own listener here, while the picker layouts go through this activity's
        // onClick.
        mbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSubmitClicked();
            }
        });

        mGalleryLayout = findViewById(R.id.galleryLayout);
        mYoutubeLayout = findViewById(R.id.youtubeLayout);
        mVideoLayout = findViewById(R.id.videoLayout);


    }

    /**
     * Returns silently, with no message, until all six choices are made; the checks run from
     * school down to type.
     */
    private void btnSubmitClicked() {


        if (collegeId == -1) {
            return;
        }


        if (courseId == -1) {
            return;
        }

        if (branchId == -1) {
            return;
        }

        if (semisterId == -1) {
            return;
        }

        if (categoryId == -1) {
            return;
        }

        if (type == -1) {
            return;
        }

        String imagePath = AddMediaAdminActivity.this.getString(R.string.imagepath);
        imagePath = imagePath.replace("/ws_api/", "");
        imagePath = imagePath.replace("http://school-portal.example/", "");


        // These fields reach every file upload through setParams, and the same JSONObject instance
        // is handed to each PhotoUpload.
        JSONObject params = new JSONObject();
        try {

            // Keys are sent exactly as written. The form post for links below repeats the same
            // set, so a change here needs the same change there.
            params.put("usemister_id", semisterId);
            params.put("ctype", type);
            params.put("category_id", categoryId);
            params.put("gallery_type", "");
            params.put("ubranch_id", branchId);
            params.put("ucourse_id", courseId);
            params.put("ucollege_id", collegeId);
            params.put("system_instance", imagePath);
            params.put("gallery_type", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both file types share this upload path, and each URI gets its own PhotoUpload and its
        // own onImageUpload callback. With an empty mUriArray no upload starts and the screen
        // stays open.
        if (type == 2 || type == 1) {
            totalGalleryCount = mUriArray.size();
            for (Uri uri : mUriArray) {
                // Example: starting from -1, three picked files leave currentCount at 2, and the
                // three callbacks bring it to 1, 0 and then -1.
                currentCount++;
                PhotoUpload upload = new PhotoUpload(this, this,
                        "https://school-portal.example/school_app/ws_api_v2/savefiles", uri);
                upload.setParams(params);
                upload.startExexcution();
            }
        } else {
            // Type 3 sends no file. The same fields go as a form post, with the text of the
            // YouTube box added as youtube_url; that text is sent as typed, even when empty.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("usemister_id", semisterId);
            requestParams.put("ctype", type);
            requestParams.put("category_id", categoryId);
            requestParams.put("gallery_type", "");
            requestParams.put("ubranch_id", branchId);
            requestParams.put("ucourse_id", courseId);
            requestParams.put("ucollege_id", collegeId);
            requestParams.put("system_instance", imagePath);
            requestParams.put("gallery_type", "");
            requestParams.put("youtube_url", mEditYoutubeUrl.getText().toString());

            client.post("https://school-portal.example/school_app/ws_api_v2/savefiles", requestParams,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            try {
                                String response = new String(responseBody);

                                // strip a UTF-8 byte order mark decoded as Latin-1
                                if (response.contains("\u00ef\u00bb\u00bf")) {
                                    response = response.replace("\u00ef\u00bb\u00bf", "");

                                }
                                System.out.println("res==>" + response);
                                // A reply that is not JSON lands in the catch and is only printed,
                                // so no toast is shown.
                                JSONObject obj = new JSONObject(response);
                                // isSaved shows the server's statusMsg itself when the status is
                                // not success, so only the success toast is needed here.
                                if (isSaved(obj)) {
                                    ToastUtil.getInstance().showToast(AddMediaAdminActivity.this, "File Uploaded Sucessfully");
                                }
                                obj.has("schools");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rebuilds the school spinner from mArraySchools after the link post
                            // returns, whether or not parsing worked.
                            setSchoolSpinnerAdapter();

                        }

                        // Only network or HTTP failures reach here. The link path leaves the
                        // screen open after either outcome, unlike file uploads, which finish the
                        // activity.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            ToastUtil.getInstance().showToast(AddMediaAdminActivity.this, "Something Error..!");
                        }
                    });
        }


    }

    /**
     * Returns early on an empty list, so the school spinner keeps its previous adapter.
     */
    private void setSchoolSpinnerAdapter() {
        if (mArraySchools == null || mArraySchools.size() <= 0) {
            return;
        }
        String[] schoolsArr = new String[mArraySchools.size()];

        for (int i = 0; i < mArraySchools.size(); i++) {

            schoolsArr[i] = mArraySchools.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, schoolsArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mbtnSelectSchool.setAdapter(adapter);
    }

    /**
     * Only the gallery and video layouts are registered with this listener in bindListeners.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.galleryLayout:
                initiateGalleryActivity();
                break;
            case R.id.videoLayout:
                initiateVideoGalleryActivity();
                break;
        }
    }

    /**
     * Asks any app that handles GET_CONTENT for one or more openable videos. It uses the same
     * request code as images, so the result itself does not say which picker ran; only type does.
     */
    private void initiateVideoGalleryActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CAMERA_SELECT_CODE);
    }

    /**
     * Same request as the video picker, but for images.
     */
    private void initiateGalleryActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CAMERA_SELECT_CODE);
    }


    /**
     * When set, onActivityResult hands this file to the media scanner instead of reading the
     * returned Intent, and then clears it.
     */
    private File cameraFile;

    static final int CAMERA_SELECT_CODE = 2;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and other request codes skip straight to setText, which redraws the
        // current list unchanged.
        if (requestCode == CAMERA_SELECT_CODE && resultCode == RESULT_OK) {

            if (cameraFile != null) {
                // The scan reports through a listener callback. The URI is added inside
                // runOnUiThread, so mUriArray is only changed on the UI thread.
                MediaScannerConnection.scanFile(this,
                        new String[]{cameraFile.getPath()},
                        new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri uri) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (uri != null) {
                                            mUriArray.add(uri);
                                        }
                                    }
                                });

                            }
                        });
            } else if (data != null) {
                // A single pick comes back in getData; when that is set, the clip data is not
                // read.
                Uri uri = data.getData();

                if (uri != null) {
                    mUriArray.add(uri);
                    File path = new File(uri.getPath());

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // multiple selection arrives as clip data
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Picks add to whatever is already in mUriArray, so picking twice for the
                        // same type sends both sets.
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            mUriArray.add(item.getUri());
                        }
                    }
                }
            }
        }
        // Runs for every result, even a canceled one, so the label matches mUriArray.
        setText();
        // Cleared so that a later picker result reads the Intent instead of scanning the same file
        // again.
        cameraFile = null;
    }

    /**
     * Joins the file names with single spaces; for example, two picks named a.jpg and b.jpg give
     * "a.jpg b.jpg". With no picks the label becomes empty.
     */
    private void setText() {
        String mUristr = "";
        for (Uri uriImage : mUriArray) {
            if (mUristr.length() == 0) {
                mUristr = getFileNameFromUri(uriImage);
            } else {
                mUristr = mUristr + " " + getFileNameFromUri(uriImage);
            }
        }
        // Only video picks use the video label, and image and YouTube types both write to the
        // photo label. The video label is made visible here; the photo one is not.
        if (type == 1) {
            mtxtSelectedVideo.setVisibility(View.VISIBLE);
            mtxtSelectedVideo.setText(mUristr);
            mtxtSelectedVideo.setSelected(true);
        } else {
            mtxtSelectedPhoto.setText(mUristr);
            mtxtSelectedPhoto.setSelected(true);
        }
    }


    /**
     * Takes the last segment of the URI's path, so a content URI ending in ".../media/42" yields
     * "42" rather than a name with an extension.
     */
    private String getFileNameFromUri(Uri uri) {
        File file = new File(uri.getPath());
        return file.getName();
    }


    /** A savefiles reply without a status field counts as saved; any other status shows its statusMsg. */
    private boolean isSaved(JSONObject reply) {
        if (reply.optString("statusCode", Constants.SUCCESS).equals(Constants.SUCCESS)) {
            return true;
        }
        ToastUtil.getInstance().showToast(this, reply.optString("statusMsg", "Something Error..!"));
        return false;
    }

    /**
     * Called once for each finished file upload. Each call closes the progress bar, even while
     * more uploads are still running.
     */
    @Override
    public void onImageUpload(String response) {
        ProgressBarUtil.getInstance().closeProgressBar();
        try {
            // A failing status only shows a toast; the count below still drops, so a failed upload
            // also counts toward closing the screen.
            isSaved(new JSONObject(response));
        } catch (JSONException e) {
            ToastUtil.getInstance().showToast(this, "Something Error..!");
        }
        // the submit loop leaves currentCount at the last upload's index: count each finished upload down from there
        if (--currentCount < 0) {

            // RESULT_OK is set even when some uploads reported a failing status.
            setResult(RESULT_OK);
            finish();
        }
    }
}
