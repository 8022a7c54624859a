/*
 * Shows today's GPS routes for the user's school buses on a map and refreshes them on a timer.
 * onCreateView posts the user id to fetch the bus list, and loadBusItems turns it into BusModel
 * entries whose checked flags are the selection state shared by every later step. Tapping a bus in
 * the popup reaches onbusClicked, which rebuilds the button text and calls btnGoClicked; that
 * calls callgetBusRoutes, which posts the checked device ids with today's date. loadBusRoutesArray
 * then redraws route segments and moves or creates per-device start and current markers. Each draw
 * or failure calls initHandler, which queues mapRunnable to fetch again after 15 seconds.
 */
package com.school.littleflower_abids.loadmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.AppController;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.school.littleflower_abids.util.map.MapWrapperLayout;
import com.school.littleflower_abids.util.map.MySupportMapFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implemented listener interfaces are routed here: the bus button's clicks go to onClick, the
 * adapter's bus taps to onbusClicked, and camera moves to onCameraChange.
 */
@SuppressLint("NewApi")
public class LoadMap extends Fragment implements GoogleMap.OnCameraChangeListener, BusAdapter.IBusClick, View.OnClickListener, AdapterView.OnItemClickListener, GoogleMap.OnPolylineClickListener {

    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so it must be
     * set before getLayoutReferences or setMap run.
     */
    private View mCurrentView;
    private MapWrapperLayout mapWrapperLayout;
    private CircleImageView imageView;
    /**
     * Assigned only in setMap and returned by getMap(); it stays null until setMap is called, and
     * marker and route drawing depend on it.
     */
    private GoogleMap mapView;
    private SupportMapFragment mapSupportFragment;
    private LinearLayout mProgressLayout;
    private TextView mbtnSelectBus;
    /**
     * currentLatlng is written only by onLocatinChange, and only once the map has been set.
     */
    private LatLng currentLatlng = null, mPrevLatlng;
    /**
     * Points of the device being processed; loadBusRoutesArray rebuilds it per device, and
     * dropStartLocation, drawRoutePath and dropBusLocation all read it, so they must be called
     * while it holds that device's points.
     */
    private ArrayList<LatLng> mArrayloc;
    private BusAdapter mAdapter;
    /**
     * Bus list whose checked flags hold the current selection; loadBusItems replaces it, and the
     * selection, request and drawing code all read it.
     */
    private ArrayList<BusModel> mArrayBus = new ArrayList<>();
    /**
     * Most recent popup, kept so a bus tap can dismiss it.
     */
    private PopupWindow popUpBus;
    /**
     * Becomes true the first time a current-point marker is created; after that the camera is no
     * longer moved automatically.
     */
    private boolean animateLocation = false;
    /**
     * Created on the main looper in getLayoutReferences, so the refresh runnable runs on the UI
     * thread where views and the map are touched.
     */
    public Handler mHandler;
    public Runnable mRunnable;
    /**
     * Checked device ids joined with "-", rebuilt at each callgetBusRoutes call and read by that
     * request's getParams.
     */
    String deviceIds = "";
    /**
     * All route segments currently drawn for every selected bus; removeCurrentRoutePath empties it
     * before each redraw.
     */
    List<Polyline> polylinesarr = new ArrayList<>();
    /**
     * Start and current-position markers, keyed by GPS device id so each refresh can move a bus's
     * existing markers rather than add new ones.
     */
    private HashMap<String, Marker> mStartMarkers = new HashMap<String, Marker>();
    private HashMap<String, Marker> mEndMarkers = new HashMap<String, Marker>();
    /**
     * Holds the most recent segment added by drawRoutePath.
     */
    private Polyline line;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters come from the layout file
        // alone.
        mCurrentView = layoutInflater.inflate(R.layout.map_layout, null);
        // Looked up before getLayoutReferences because that method loads the user picture into
        // this view.
        imageView=mCurrentView.findViewById(R.id.img);
        // Must come before initGetBusTypes, whose callbacks use mProgressLayout and mAdapter set
        // here.
        getLayoutReferences();
        initGetBusTypes();
        // Marking the TextView selected is what lets it scroll text when its layout uses marquee
        // ellipsizing.
        mbtnSelectBus.setSelected(true);
        setClickListeners();
        return mCurrentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the maps library with the application context before any map view is
        // created.
        MapsInitializer.initialize(getActivity()
                .getApplicationContext());
    }

    private void initGetBusTypes() {
        // The spinner is hidden again on every exit path: parse failure, success in loadBusItems,
        // or network error.
        mProgressLayout.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, "https://school-portal.example/api/get_buses", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jsonArray = null;
                try {
                    // Removes a fixed three-character prefix that the server can send before the
                    // JSON, since JSONArray parsing fails on it.
                    if (response.contains("ï»¿")) {
                        response = response.replace("ï»¿", "");
                    }
                    System.out.println("response==>" + response);
                    jsonArray = new JSONArray(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // jsonArray stays null when parsing threw, and then only the spinner is hidden
                // with no message shown.
                if (jsonArray != null) {
                    loadBusItems(jsonArray);
                } else {
                    mProgressLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressLayout.setVisibility(View.GONE);
                ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                // For 400 and 500 replies the response body is decoded into a local string; other
                // status codes fall through with nothing further done.
                if (error != null) {
                    NetworkResponse res = error.networkResponse;
                    if (res != null) {
                        if (res != null && res.data != null) {
                            int statusCode = res.statusCode;
                            switch (statusCode) {
                                case 400:
                                    String res400 = new String(res.data);
                                    break;
                                case 500:
                                    String res500 = new String(res.data);
                                    break;
                            }
                        }
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",
                        LoginUserPreference.getInstance(getActivity()).getUserId());
                return params;
            }
        };
        // Tagged "LoadMap" so onDestroyView can cancel every pending request from this screen in
        // one call.
        AppController.getInstance().addToRequestQueue(request, "LoadMap");
    }

    /**
     * Builds one BusModel per JSON object, skipping non-object entries; missing fields come back
     * from the opt getters as an empty string or 0, and every bus starts unchecked.
     */
    private void loadBusItems(JSONArray jsonArray) {
        mProgressLayout.setVisibility(View.GONE);
        mArrayBus = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                BusModel bus = new BusModel();
                bus.setBusName(jsonObject.optString("name"));
                bus.setGpsDeviceLocalId(jsonObject.optString("gps_device_local_id"));
                bus.setId(jsonObject.optInt("id"));
                bus.setChecked(false);
                mArrayBus.add(bus);
            }
        }

        // With exactly one bus it is selected for the user: e.g. a single "Route 1" gets checked,
        // the button shows "Route 1", and btnGoClicked sees non-empty text and fetches its route
        // at once. With two or more buses nothing is fetched until the user picks.
        if (mArrayBus.size() == 1) {
            mArrayBus.get(0).setChecked(true);
            mbtnSelectBus.setText(mArrayBus.get(0).getBusName());
            btnGoClicked();
        }
        // The adapter gets the same list, so the popup shows and toggles these models.
        mAdapter.addItems(mArrayBus);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Registered in initMap, but camera moves are not acted on.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Removes every segment from the map and empties the list, so the next draw starts from no
     * route lines.
     */
    public void removeCurrentRoutePath() {
        if (polylinesarr != null) {
            for (Polyline p : polylinesarr) {
                p.remove();
            }
            polylinesarr.clear();
        }
    }

    /**
     * Posts the checked device ids and today's date for route points. If no bus was loaded,
     * nothing is sent and no refresh is queued, so the timer stops. If buses exist but none is
     * checked, the request still goes out with an empty id string.
     */
    private void callgetBusRoutes(final boolean isProgressNeeded) {
        // Timer refreshes pass false so the spinner does not appear every 15 seconds.
        if (isProgressNeeded) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        deviceIds = "";
        if(mArrayBus!=null && mArrayBus.size()>0){
            for (BusModel mBus : mArrayBus) {
                if (mBus.isChecked()) {
                    // Joins ids in list order: checked "A1" then "B2" gives "A1-B2".
                    if (deviceIds.length() == 0) {
                        deviceIds = mBus.getGpsDeviceLocalId();
                        System.out.println("deviceIds1==>"+deviceIds);
                    } else {
                        deviceIds = deviceIds + "-" + mBus.getGpsDeviceLocalId();
                        System.out.println("deviceIds2==>"+deviceIds);
                    }
                }
            }
            StringRequest request = new StringRequest(Request.Method.POST, "https://school-portal.example/api/get_gps_values", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The spinner is hidden for every reply, before it is checked.
                    mProgressLayout.setVisibility(View.GONE);
                    String value = new String(response).trim();
                    if (value.contains(" ")) {
                        value.replace(" ", "");
                    }

                    // Strip PHP warning markup that the server may emit around the JSON
                    if (value.contains("<div style=\"border:1px solid #990000;padding-left:20px;margin:0 0 10px 0;\">")) {
                        value = value.replace("<div style=\"border:1px solid #990000;padding-left:20px;margin:0 0 10px 0;\">", "");
                    }
                    if (value.contains("<h4>A PHP Error was encountered</h4>")) {
                        value = value.replace("<h4>A PHP Error was encountered</h4>", "");
                    }
                    // Whole multi-line warning blocks are removed first; the single-tag removals
                    // below then clear whatever pieces remain when a block's text differs, such as
                    // when the trailing semicolon is missing.
                    if (value.contains(
                            "<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>\n" +
                                    "<p>Filename: controllers/ws_api.php</p>\n" +
                                    "<p>Line Number: 3746</p>;"
                    )) {
                        value = value.replace(
                                "<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>\n" +
                                        "<p>Filename: controllers/ws_api.php</p>\n" +
                                        "<p>Line Number: 3746</p>;", "");
                    }

                    if (value.contains(
                            "<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>"
                    )) {
                        value = value.replace(
                                "<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>", "");
                    }

                    if (value.contains(
                            "<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>\n" +
                                    "<p>Filename: controllers/ws_api.php</p>\n" +
                                    "<p>Line Number: 3746</p>;"
                    )) {
                        value = value.replace(
                                "<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>\n" +
                                        "<p>Filename: controllers/ws_api.php</p>\n" +
                                        "<p>Line Number: 3746</p>;", "");
                    }

                    // From here each tag is stripped on its own, so leftovers from blocks that did
                    // not match exactly are removed too.
                    if (value.contains(
                            "<div>"
                    )) {
                        value = value.replace(
                                "<div>", "");
                    }

                    if (value.contains(
                            "<p>Severity: Warning</p>"
                    )) {
                        value = value.replace(
                                "<p>Severity: Warning</p>", "");
                    }

                    if (value.contains(
                            "<p>Filename: controllers/ws_api.php</p>"
                    )) {
                        value = value.replace(
                                "<p>Filename: controllers/ws_api.php</p>", "");
                    }

                    if (value.contains(
                            "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>"
                    )) {
                        value = value.replace(
                                "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>", "");
                    }

                    if (value.contains(
                            "<p>Line Number: 3746</p>"
                    )) {
                        value = value.replace(
                                "<p>Line Number: 3746</p>", "");
                    }

                    if (value.contains(
                            "</div>"
                    )) {
                        value = value.replace(
                                "</div>", "");
                    }

                    if (value.contains(
                            "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>"
                    )) {
                        value = value.replace(
                                "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>", "");
                    }
                    // Trims again because removing the markup can leave whitespace or newlines
                    // around the JSON.
                    value = value.trim();
                    String mResponse = value;
                    try {
                        mResponse = mResponse.trim();
                        mResponse = mResponse.trim();
                        // Same prefix removal as for the bus list, done after the markup is
                        // stripped because the prefix can come after the HTML.
                        if (mResponse.contains("ï»¿")) {
                            mResponse = mResponse.replace("ï»¿", "");
                        }
                        JSONObject responseObject = new JSONObject(mResponse);
                        // device_marker maps each device id to an array of points with lat and lng
                        // fields.
                        JSONObject deviceMarkerObject = responseObject.optJSONObject("device_marker");
                        if (deviceMarkerObject != null) {
                            loadBusRoutesArray(deviceMarkerObject);
                        } else {
                            // No refresh is queued on this path, so polling stops until a new
                            // selection triggers a fetch.
                            ToastUtil.getInstance().showToast(getActivity(), "No Buses Added..");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                        // A reply that still does not parse is retried by the timer, like a
                        // network error.
                        initHandler();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressLayout.setVisibility(View.GONE);
                    ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                    // Network failures also queue the next attempt, so polling continues through
                    // outages.
                    initHandler();
                    if (error != null) {
                        NetworkResponse res = error.networkResponse;
                        if (res != null) {
                            if (res != null && res.data != null) {
                                int statusCode = res.statusCode;
                                switch (statusCode) {
                                    case 400:
                                        String res400 = new String(res.data);
                                        break;
                                    case 500:
                                        String res500 = new String(res.data);
                                        break;
                                }
                            }
                        }
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("device_ids", deviceIds);
                    System.out.println("device_ids==>"+deviceIds);
                    // Formats today's date as year-month-day in the device's default time zone, so
                    // only today's points are requested.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDateTimeString = sdf.format(new Date());
                    params.put("gps_date", currentDateTimeString);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request, "LoadMap");
        }
    }

    /**
     * Syncs the map with the current selection. It removes markers for devices that are no longer
     * checked, removes all route lines, and redraws each checked device's route from its point
     * array. It places a start marker at the first point and a current marker at the last, then
     * queues the next refresh.
     */
    protected void loadBusRoutesArray(JSONObject deviceObj) {
        ArrayList<String> mSelectedDeviceIds = new ArrayList<>();
        for (BusModel busObj : mArrayBus) {
            if (busObj.isChecked()) {
                mSelectedDeviceIds.add(busObj.getGpsDeviceLocalId());
            }
        }

        //mStartMarkers
        ArrayList<String> removedStartMarkers = new ArrayList<>();
        // Stale keys are collected first and removed in a second loop, because removing from a
        // HashMap while iterating its entrySet throws ConcurrentModificationException.
        for (Map.Entry<String, Marker> entry : mStartMarkers.entrySet()) {
            if (mSelectedDeviceIds.contains(entry.getKey())) {

            } else {
                removedStartMarkers.add(entry.getKey());
            }
        }
        for (String deviceId : removedStartMarkers) {
            // Marker.remove takes the marker off the map; the key is dropped as well, so a
            // re-selected device gets a fresh marker.
            mStartMarkers.get(deviceId).remove();
            mStartMarkers.remove(deviceId);
        }

        //mEndMarkers
        ArrayList<String> removedEndMarkers = new ArrayList<>();
        for (Map.Entry<String, Marker> entry : mEndMarkers.entrySet()) {
            if (mSelectedDeviceIds.contains(entry.getKey())) {

            } else {
                removedEndMarkers.add(entry.getKey());
            }
        }
        for (String deviceId : removedEndMarkers) {
            mEndMarkers.get(deviceId).remove();
            mEndMarkers.remove(deviceId);
        }

        // Lines are always removed and redrawn in full, while markers are moved in place by the
        // drop methods.
        removeCurrentRoutePath();
        if (deviceObj != null) {
            for (int i = 0; i < mSelectedDeviceIds.size(); i++) {
                // optJSONArray returns null when the id is absent or its value is not an array, so
                // that device draws nothing on this pass.
                JSONArray locationsArray = deviceObj.optJSONArray(mSelectedDeviceIds.get(i));
                if (locationsArray != null) {
                    mArrayloc = new ArrayList<LatLng>();
                    for (int j = 0; j < locationsArray.length(); j++) {
                        JSONObject locObj = locationsArray.optJSONObject(j);
                        if (locObj != null) {
                            // A missing lat or lng becomes 0 rather than skipping the point.
                            LatLng mMarkerLatLng = new LatLng(locObj.has("lat") ? locObj.optDouble("lat") : 0, locObj.has("lng") ? locObj.optDouble("lng") : 0);
                            mArrayloc.add(mMarkerLatLng);

                            // At j == 0 the list holds only the first point, which
                            // dropStartLocation reads. If element 0 is not an object, no start
                            // marker is placed this pass.
                            if (j == 0) {
                                dropStartLocation(mSelectedDeviceIds.get(i));
                            }
                            // The path and current marker are drawn only at the last index, once
                            // every point is collected. If the last element is not an object,
                            // neither is drawn for that device.
                            if ((locationsArray.length() - 1) == j) {
                                // drawRoutePath draws from mArrayloc itself, one segment per pair
                                // of neighbouring points.
                                drawRoutePath(mArrayloc.get(0), mArrayloc.get(mArrayloc.size() - 1));
                                dropBusLocation(mSelectedDeviceIds.get(i));
                            }
                        }
                    }
                }
            }
        } else {
            // With no device object given, every overlay on the map is cleared.
            getMap().clear();
        }
        // Each finished draw queues the next refresh 15 seconds later.
        initHandler();
    }

    private void setClickListeners() {
        // The button's id is checked in onClick to open the bus popup.
        mbtnSelectBus.setOnClickListener(this);
    }

    class mapRunnable implements Runnable {

        @Override
        public void run() {
            // The placeholder text "Select Bus", compared ignoring case, stops polling; any other
            // text, including empty, triggers a fetch without the spinner.
            if (!mbtnSelectBus.getText().toString().equalsIgnoreCase("Select Bus")) {
                callgetBusRoutes(false);
            }
        }
    }

    private void getLayoutReferences() {
        // Bound to the main looper so the runnable can touch views and the map directly.
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new mapRunnable();
        mbtnSelectBus = mCurrentView.findViewById(R.id.selectBus);
        mProgressLayout = mCurrentView.findViewById(R.id.progressLayout);
        // The adapter receives this fragment as its IBusClick listener, which is how bus taps
        // reach onbusClicked.
        mAdapter = new BusAdapter(getActivity(), this);
        String[] countries = {"Belgium", "France", "Italy", "Germany", "Spain"};
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, countries);
        // Loads the logged-in user's picture, taken from preferences, into the round image view.
        Picasso.get().load(LoginUserPreference.getInstance(getActivity()).getUserPic()).into(imageView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Adds the map fragment once the activity exists, so the fragment manager and
            // container are ready.
            initializeMap();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        setTitle();
    }

    /**
     * Receives the map, turns on its location button, compass and zoom controls, and hands it to
     * the wrapper layout. Drawing uses the map through getMap(), so it needs this call to have
     * happened first.
     */
    public void setMap(GoogleMap mMap) {
        mapView = mMap;
        mapView.getUiSettings().setMyLocationButtonEnabled(true);
        mapView.getUiSettings().setCompassEnabled(true);
        mapView.getUiSettings().setZoomControlsEnabled(true);
        mapWrapperLayout = mCurrentView.findViewById(R.id.map_relative_layout);
        // -20 dp becomes -20 × 1.5 + 0.5 = -29.5, and the int cast truncates toward zero to -29
        // px.
        mapWrapperLayout.init(getMap(), getPixelsFromDp(getActivity(), -20));
        initMap();
    }

    public void initMap() {
        mapView.setOnCameraChangeListener(this);
    }

    public GoogleMap getMap() {
        return mapView;
    }

    /**
     * Null locations are ignored, and the position is stored only after the map has been set.
     */
    public void onLocatinChange(final Location location) {
        if (location == null) {
            return;
        }
        if (getMap() != null) {
            currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());

        }
    }

    /**
     * Animates the camera to the point at zoom level 15.
     */
    private void animateToLocation(LatLng mMarkerLatLng) {
        CameraPosition.Builder b = new CameraPosition.Builder();
        b.zoom(15f);
        b.target(mMarkerLatLng);
        getMap().getUiSettings().setZoomControlsEnabled(true);
        getMap().animateCamera(
                CameraUpdateFactory
                        .newCameraPosition(b.build()));
    }


    /**
     * Places or updates the start marker at mArrayloc's first point. A missing key creates a
     * marker titled with the bus name plus " Starting Point" and the pin-layout icon. A key
     * holding null also creates one. An existing marker is moved if its bus is still checked, or
     * else taken off the map.
     */
    private void dropStartLocation(String mSelectedDeviceId) {
        if (mArrayloc != null && mArrayloc.size() > 0) {
            LatLng mMarkerLatLng = new LatLng(mArrayloc.get(0).latitude, mArrayloc.get(0).longitude);
            if (mStartMarkers.containsKey(mSelectedDeviceId)) {
                // The title uses the name of the checked bus whose device id matches ignoring
                // case, or stays empty when none matches.
                String title = "";
                for (BusModel busObj : mArrayBus) {
                    if (busObj.isChecked()) {
                        if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                            title = busObj.getBusName();
                            break;
                        }
                    }
                }
                // HashMap allows null values, so a key can be present with no marker; a new marker
                // is created then.
                if (mStartMarkers.get(mSelectedDeviceId) == null) {
                    BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(createClusterBitmap(2));
                    MarkerOptions m = new MarkerOptions().position(mMarkerLatLng).icon(desc).title(title + " Starting Point");
                    Marker mMarker = getMap().addMarker(m);
                    mStartMarkers.put(mSelectedDeviceId, mMarker);
                } else {
                    boolean isSelected = false;
                    for (BusModel busObj : mArrayBus) {
                        if (busObj.isChecked()) {
                            if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        mStartMarkers.get(mSelectedDeviceId).setPosition(mMarkerLatLng);
                    } else {
                        // The marker leaves the map, but its key stays in mStartMarkers.
                        mStartMarkers.get(mSelectedDeviceId).remove();
                    }
                }
            } else {
                String title = "";
                for (BusModel busObj : mArrayBus) {
                    if (busObj.isChecked()) {
                        if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                            title = busObj.getBusName();
                            break;
                        }
                    }
                }
                BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(createClusterBitmap(2));
                MarkerOptions m = new MarkerOptions().position(mMarkerLatLng).icon(desc).title(title + " Starting Point");
                Marker mMarker = getMap().addMarker(m);
                mStartMarkers.put(mSelectedDeviceId, mMarker);

            }
        }
    }

    /**
     * Places or updates the current-position marker at mArrayloc's last point, using the
     * bus-layout icon. The branches mirror dropStartLocation: create when absent or null, move
     * when still checked, and remove otherwise.
     */
    private void dropBusLocation(String mSelectedDeviceId) {
        if (mArrayloc != null && mArrayloc.size() > 0) {
            LatLng mMarkerLatLng = new LatLng(mArrayloc.get(mArrayloc.size() - 1).latitude, mArrayloc.get(mArrayloc.size() - 1).longitude);
            if (mEndMarkers.containsKey(mSelectedDeviceId)) {
                String title = "";
                for (BusModel busObj : mArrayBus) {
                    if (busObj.isChecked()) {
                        if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                            title = busObj.getBusName();
                            break;
                        }
                    }
                }
                if (mEndMarkers.get(mSelectedDeviceId) == null) {
                    MarkerOptions m = new MarkerOptions().position(mMarkerLatLng).icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(1))).title(title + " Starting Point");
                    Marker mMarker = getMap().addMarker(m);
                    mEndMarkers.put(mSelectedDeviceId, mMarker);
                } else {
                    boolean isSelected = false;
                    for (BusModel busObj : mArrayBus) {
                        if (busObj.isChecked()) {
                            if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        mEndMarkers.get(mSelectedDeviceId).setPosition(mMarkerLatLng);
                    } else {
                        mEndMarkers.get(mSelectedDeviceId).remove();
                    }

                }
            } else {
                String title = "";
                for (BusModel busObj : mArrayBus) {
                    if (busObj.isChecked()) {
                        if (busObj.getGpsDeviceLocalId().equalsIgnoreCase(mSelectedDeviceId)) {
                            title = busObj.getBusName();
                            break;
                        }
                    }
                }
                MarkerOptions m = new MarkerOptions().position(mMarkerLatLng).icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(1))).title(title + " Current Point");
                Marker mMarker = getMap().addMarker(m);
                mEndMarkers.put(mSelectedDeviceId, mMarker);
                // Only the first current marker created in this fragment's life moves the camera.
                // Later refreshes move markers with setPosition and leave the user's view alone.
                if (!animateLocation) {
                    animateLocation = true;
                    animateToLocation(mMarkerLatLng);
                }
            }
        }
    }


    /**
     * Renders a marker icon: 1 draws the bus layout, 2 draws the pin layout, and any other value,
     * or any exception, uses the marker drawable.
     */
    private Bitmap createClusterBitmap(int mNum) {
        Bitmap mbitmap = null;
        try {
            switch (mNum) {
                case 1:
                    View markerview = LayoutInflater.from(getActivity()).inflate(R.layout.bus_view, null);
                    // UNSPECIFIED specs let the view report its natural size. layout then fixes
                    // its bounds so draw fills a bitmap of exactly that size.
                    markerview.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
                    markerview.layout(0, 0, markerview.getMeasuredWidth(), markerview.getMeasuredHeight());

                    // ARGB_8888 keeps transparency around the drawn view. A zero measured size
                    // makes createBitmap throw, and the catch below then returns the drawable.
                    mbitmap = Bitmap.createBitmap(markerview.getMeasuredWidth(), markerview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mbitmap);
                    markerview.draw(canvas);
                    break;
                case 2:
                    View markerview1 = LayoutInflater.from(getActivity()).inflate(R.layout.pin_view, null);
                    markerview1.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
                    markerview1.layout(0, 0, markerview1.getMeasuredWidth(), markerview1.getMeasuredHeight());

                    mbitmap = Bitmap.createBitmap(markerview1.getMeasuredWidth(), markerview1.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(mbitmap);
                    markerview1.draw(canvas1);
                    break;
                default:
                    mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
                    break;
            }
            return mbitmap;
        } catch (Exception e) {
            e.printStackTrace();
            mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
            return mbitmap;
        }
    }

    /***
     * Initialize the google map fragment instance with
     * customizations
     */
    private void initializeMap() throws GooglePlayServicesNotAvailableException {

        try {
            MapsInitializer.initialize(getActivity());
            // The map fragment is added only when the container is empty, so recreating this view
            // does not stack a second map.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.mapContainer);

            if (fragment == null) {
                SupportMapFragment mapFragment = MySupportMapFragment.newInstatnce(
                        new Bundle());
                mapSupportFragment = mapFragment;
                // Sets this fragment as the map fragment's target with request code 100, giving it
                // a reference back here.
                mapFragment.setTargetFragment(this, 100);
                // Passes this fragment's arguments on to the map fragment when there are any.
                if (this.getArguments() != null) {
                    mapFragment.setArguments(this.getArguments());
                }
                // commit is asynchronous, so the map fragment exists only after the transaction
                // runs.
                getFragmentManager().beginTransaction()
                        .add(R.id.mapContainer, mapFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitle() {

    }


    @Override
    public void onDestroyView() {
        // Removes the map fragment with commitAllowingStateLoss, so it does not throw when the
        // view is destroyed after state was saved.
        super.onDestroyView();
        Fragment f = getFragmentManager()
                .findFragmentById(R.id.mapContainer);
        if (f != null) {
            getFragmentManager().beginTransaction()
                    .remove(f).commitAllowingStateLoss();
        }
        if (mHandler != null && mRunnable != null) {
            // Both the queued refresh and any other messages on the handler are dropped, so no
            // callback runs against destroyed views.
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cancels every pending request tagged "LoadMap", so neither the bus-list nor the route
        // callbacks fire after the view is gone.
        AppController.getInstance().getRequestQueue().cancelAll("LoadMap");
    }

    @Override
    public void onbusClicked(int pos) {
        try {
            BusModel mBusObj = mAdapter.getItem(pos);
            if (mBusObj.isChecked()) {
                mBusObj.setChecked(false);
            } else {
                mBusObj.setChecked(true);
            }
            // Writes the model back at the same index, which presumes adapter positions match
            // mArrayBus order.
            mArrayBus.set(pos, mBusObj);
            mbtnSelectBus.setText("");
            for (BusModel bus : mArrayBus) {
                if (bus.isChecked()) {
                    if (mbtnSelectBus.getText().toString().equalsIgnoreCase("Select Bus")) {
                        mbtnSelectBus.setText(bus.getBusName());
                    } else {
                        if (mbtnSelectBus.getText().toString().length() == 0) {
                            mbtnSelectBus.setText(bus.getBusName());
                        } else {
                            mbtnSelectBus.setText(mbtnSelectBus.getText().toString() + "," + bus.getBusName());
                        }
                    }
                }
            }
            btnGoClicked();
            // The popup closes after each tap, so one bus is toggled per opening.
            if (popUpBus != null) {
                popUpBus.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Draws one segment per pair of neighbouring points: n points give n - 1 segments and a single
     * point gives none. Each segment is 15 px wide, geodesic, uses the googlemap colour resource,
     * and is recorded in polylinesarr for later removal.
     */
    private void drawRoutePath(LatLng src, LatLng dest) {

        for (int j = 0; j < mArrayloc.size() - 1; j++) {
            LatLng markerLatlng = mArrayloc.get(j);
            LatLng markerLatlng1 = mArrayloc.get(j + 1);
            line = mapView.addPolyline(new PolylineOptions()
                    .add(new LatLng(markerLatlng.latitude, markerLatlng.longitude),
                            new LatLng(markerLatlng1.latitude, markerLatlng1.longitude)).width(15)
                    .color(
                            getResources().getColor(
                                    R.color.googlemap))
                    .geodesic(true));
            polylinesarr.add(line);
        }

    }

    /**
     * Removing before posting keeps at most one refresh queued, even when several paths call this.
     */
    public void initHandler() {
        mHandler.removeCallbacks(mRunnable);
        // 15000 ms sets the 15-second refresh interval.
        mHandler.postDelayed(mRunnable, 15000);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.selectBus) {
            btnSelectBusClicked(view);
        }
    }

    /**
     * Placeholder or empty button text clears the map and forgets both marker maps, since clear
     * already removed those markers. Any other text shows the map wrapper and fetches with the
     * spinner. Exceptions are printed and swallowed.
     */
    private void btnGoClicked() {
        try {
            if (mbtnSelectBus.getText().toString().equalsIgnoreCase("Select Bus")) {
                getMap().clear();
                mStartMarkers.clear();
                mEndMarkers.clear();
            } else {
                if (mbtnSelectBus.getText().toString().length() == 0) {
                    getMap().clear();
                    mStartMarkers.clear();
                    mEndMarkers.clear();
                } else {
                    if (mapWrapperLayout != null) {
                        mapWrapperLayout.setVisibility(View.VISIBLE);
                    }
                    callgetBusRoutes(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void btnSelectBusClicked(View view) {
        // The popup opens only after buses have loaded; a new popup is built each time and
        // anchored under the button.
        if (mArrayBus != null && mArrayBus.size() > 0) {
            popUpBus = popupWindowBuses();
            popUpBus.showAsDropDown(view, 0, 0);
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // Shows a fixed toast when a route segment is tapped.
        Toast.makeText(getActivity(),"Hello",Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a 350 px wide list popup over the shared adapter. It is focusable so it takes input
     * while open. Row clicks go to onItemClick, which does nothing; bus toggling comes from the
     * adapter calling onbusClicked.
     */
    private PopupWindow popupWindowBuses() {
        PopupWindow popupWindow = new PopupWindow(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(350);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        return popupWindow;
    }

    /**
     * Returns a compass bearing in degrees clockwise from north by quadrant, using the arctangent
     * of the absolute longitude over latitude differences. Begin (0,0) to end (1,1) gives 45; to
     * end (-1,1) gives 90 - 45 + 90 = 135. Identical points fall into the third branch with 0/0,
     * giving NaN.
     */
    private float getBearing(LatLng begin, LatLng end) {
        double dlat = Math.abs(begin.latitude - end.latitude);
        double dlong = Math.abs(begin.longitude - end.longitude);
        if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            return (float) (Math.toDegrees(Math.atan(dlong / dlat)));
        } else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(dlong / dlat))) + 90);
        } else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            return (float) (Math.toDegrees(Math.atan(dlong / dlat)) + 180);
        } else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(dlong / dlat))) + 270);
        }
        // Reached only when a coordinate is NaN, since the four branches cover every ordering of
        // finite values.
        return -1;
    }

    public static int getPixelsFromDp(Context context, float dp) {
        // Uses a fixed factor of 1.5 and adds 0.5 before the int cast: 10 dp gives 15.5, which
        // becomes 15.
        return (int) (dp * 1.5f + 0.5f);
    }

}
