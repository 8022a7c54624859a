/*
 * Shows, on a map, the recorded paths of the school's buses between two chosen date-times. When
 * the view is created, the bus list for the logged-in user is fetched. Each bus toggle rebuilds
 * the selection label and posts the checked buses' device ids to the history service. Each reply
 * is cleaned of server warning markup and parsed. Each device's points become a drawn route plus a
 * start pin and an end bus marker. Markers live in two maps keyed by device id and are moved
 * rather than re-created on refresh. setMap must supply the map before any drawing, and
 * onDestroyView stops the refresh loop and cancels requests tagged with this class name.
 */
package com.school.littleflower_abids.admin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.loadmap.BusAdapter;
import com.school.littleflower_abids.loadmap.BusModel;
import com.school.littleflower_abids.util.AppController;
import com.school.littleflower_abids.util.DatePickerUtility;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.school.littleflower_abids.util.map.GetDirection;
import com.school.littleflower_abids.util.map.MapWrapperLayout;
import com.school.littleflower_abids.util.map.MyHistorySupportMapFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map fragment that shows the recorded path of each selected bus. The user picks the buses in a
 * popup list and a from/to date range. Every route response that reaches loadBusRoutesArray
 * schedules the next refresh 15 s later on mHandler, in place of one still pending.
 */
public class GpsHistoryActivity extends Fragment implements GoogleMap.OnCameraChangeListener, BusAdapter.IBusClick, View.OnClickListener, AdapterView.OnItemClickListener {

    private View mCurrentView;
    /**
     * Null until setMap runs, so getMap and every drawing step depend on setMap having been called
     * first.
     */
    private GoogleMap mapView;
    private MapWrapperLayout mapWrapperLayout;
    private SupportMapFragment mapSupportFragment;
    /**
     * Last position passed to onLocatinChange, set only once a map exists.
     */
    private LatLng currentLatlng = null;

    private LinearLayout mProgressLayout;
    private TextView mbtnSelectBus, mbtnGo, mbtnFromDate, mbtnToDate;
    private BusAdapter mAdapter;
    /**
     * Master bus list whose checked flags decide which devices are requested, drawn and kept;
     * loadBusItems replaces it with a fresh, all-unchecked list.
     */
    private ArrayList<BusModel> mArrayBus = new ArrayList<>();
    /**
     * Points of the device currently being drawn. It is reassigned, not cleared, for each device,
     * so a list handed to an earlier route task is never changed by later devices.
     */
    private ArrayList<LatLng> mArrayloc;

    /**
     * Main-looper handler that runs mRunnable for the delayed refresh; btnGoClicked swaps in new
     * instances of both fields.
     */
    public Handler mHandler;
    public Runnable mRunnable;
    private PopupWindow popUpBus;

    /**
     * Becomes true after the first end marker is created, so the camera jumps to a bus only once
     * per fragment instance.
     */
    private boolean animateLocation = false;
    /**
     * Dash-joined device ids of the checked buses, rebuilt by callgetBusRoutes and read by its
     * getParams.
     */
    String deviceIds = "";
    /**
     * Route polylines drawn from the route tasks; removeCurrentRoutePath removes and forgets them
     * before each redraw.
     */
    List<Polyline> polylinesarr = new ArrayList<>();
    private LatLng mPrevLatlng;
    private Marker endMarker;
    private Marker startMarker;
    /**
     * Start pins keyed by gps device local id, kept across refreshes so existing pins are moved
     * instead of added again.
     */
    private HashMap<String, Marker> mStartMarkers = new HashMap<>();
    /**
     * End markers keyed by gps device local id, pruned and reused the same way as mStartMarkers.
     */
    private HashMap<String, Marker> mEndMarkers = new HashMap<>();

    /**
     * Inflates the layout, wires views, starts the bus list request, and sets the selection label
     * selected before returning the view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.activity_gps_history, null);
        getLayoutReferences();
        initGetBusTypes();
        mbtnSelectBus.setSelected(true);
        setClickListeners();
        return mCurrentView;
    }

    /**
     * Asks for the user's buses once. It gives no retry: a parse failure just leaves the list
     * empty with the spinner hidden, and a network error only shows a toast.
     */
    private void initGetBusTypes() {
        mProgressLayout.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://transport.example/ws_api_v2/get_buses",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressLayout.setVisibility(View.GONE);
                        // Stays null when the body is not a JSON array, which skips loadBusItems.
                        JSONArray responseData = null;
                        try {
                            String sResponse = response;
                            // strip a UTF-8 byte order mark decoded as Latin-1
                            if (sResponse.contains("\u00ef\u00bb\u00bf")) {
                                sResponse = sResponse.replace("\u00ef\u00bb\u00bf", "");
                            }
                            responseData = new JSONArray(sResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The bus list must be a top-level JSON array of bus objects.
                        if (responseData != null) {
                            loadBusItems(responseData);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The spinner is hidden on both success and failure so it never stays on
                        // screen.
                        mProgressLayout.setVisibility(View.GONE);
                        ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                        if (error != null) {
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.data != null) {
                                switch (response.statusCode) {
                                    case 500:
                                    case 400:
                                        String res = new String(response.data);
                                        break;
                                }
                            }
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is taken from the saved login data and sent as a string form field.
                params.put("user_id", "" + LoginUserPreference.getInstance(getActivity()).getUserId());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest, "GpsHistoryActivity");
    }

    /**
     * Builds a new model per array entry with its checked flag cleared, so any earlier selection
     * is lost when the list reloads.
     */
    private void loadBusItems(JSONArray responseData) {
        mArrayBus = new ArrayList<>();
        for (int i = 0; i < responseData.length(); i++) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            JSONObject obj = responseData.optJSONObject(i);
            if (obj != null) {
                BusModel item = new BusModel();
                item.setBusName(obj.optString("name"));
                item.setGpsDeviceLocalId(obj.optString("gps_device_local_id"));
                // A missing or non-numeric id becomes 0 through optInt.
                item.setId(obj.optInt("id"));
                item.setChecked(false);
                mArrayBus.add(item);
            }
        }
        // The adapter receives the same list object that onbusClicked later indexes into, so the
        // two must keep buses in the same order.
        mAdapter.addItems(mArrayBus);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes from the map only the polylines collected in polylinesarr, then empties that list;
     * markers are untouched.
     */
    public void removeCurrentRoutePath() {
        if (polylinesarr != null) {
            for (Polyline polyline : polylinesarr) {
                polyline.remove();
            }
            polylinesarr.clear();
        }
    }

    /**
     * Sends one history request for every checked bus together. The progress overlay appears only
     * for user-started calls, not for the timed refresh from mapRunnable.
     */
    private void callgetBusRoutes(boolean isShowLoading) {
        if (isShowLoading) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        // Ids are joined with a dash; checked devices a and b give a-b, and with none checked the
        // string is empty but the request is still sent.
        deviceIds = "";
        // With no buses loaded, nothing is sent and no refresh is scheduled, so polling stops.
        if (mArrayBus != null && mArrayBus.size() > 0) {
            for (BusModel busModel : mArrayBus) {
                if (busModel.isChecked()) {
                    if (deviceIds.length() == 0) {
                        deviceIds = busModel.getGpsDeviceLocalId();
                    } else {
                        deviceIds += "-" + busModel.getGpsDeviceLocalId();
                    }
                }
            }

            // The request is tagged with the class name so onDestroyView can cancel it with
            // cancelAll.
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://transport.example/ws_api_v2/device_history",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Hidden first because every later branch of this reply returns
                            // without touching the overlay.
                            mProgressLayout.setVisibility(View.GONE);
                            JSONObject jsonData = null;

                            // remove PHP warning markup the server may put around the JSON
                            String sResponse = new String(response).trim();
                            if (sResponse.contains(" ")) {
                                sResponse.replace(" ", "");
                            }
                            // The styled opening div wraps each server warning block and is
                            // removed before the bare div tags below.
                            if (sResponse.contains("<div style=\"border:1px solid #990000;padding-left:20px;margin:0 0 10px 0;\">")) {
                                sResponse = sResponse.replace("<div style=\"border:1px solid #990000;padding-left:20px;margin:0 0 10px 0;\">", "");
                            }
                            if (sResponse.contains("<h4>A PHP Error was encountered</h4>")) {
                                sResponse = sResponse.replace("<h4>A PHP Error was encountered</h4>", "");
                            }
                            // The four-paragraph warning blocks must be stripped before the shorter
                            // removals after them. Once those shorter pieces are gone, the longer
                            // strings can never match.
                            if (sResponse.contains("<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>\n" +
                                    "<p>Filename: controllers/ws_api.php</p>\n" +
                                    "<p>Line Number: 3746</p>;")) {
                                sResponse = sResponse.replace("<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>\n" +
                                        "<p>Filename: controllers/ws_api.php</p>\n" +
                                        "<p>Line Number: 3746</p>;", "");
                            }
                            if (sResponse.contains("<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>")) {
                                sResponse = sResponse.replace("<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>", "");
                            }
                            if (sResponse.contains("<p>Severity: Warning</p>\n" +
                                    "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>\n" +
                                    "<p>Filename: controllers/ws_api.php</p>\n" +
                                    "<p>Line Number: 3746</p>;")) {
                                sResponse = sResponse.replace("<p>Severity: Warning</p>\n" +
                                        "<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>\n" +
                                        "<p>Filename: controllers/ws_api.php</p>\n" +
                                        "<p>Line Number: 3746</p>;", "");
                            }
                            // The bare div tags and the single warning lines are removed only
                            // after the multi-line blocks above have had their chance to match.
                            if (sResponse.contains("<div>")) {
                                sResponse = sResponse.replace("<div>", "");
                            }
                            if (sResponse.contains("<p>Severity: Warning</p>")) {
                                sResponse = sResponse.replace("<p>Severity: Warning</p>", "");
                            }
                            if (sResponse.contains("<p>Filename: controllers/ws_api.php</p>")) {
                                sResponse = sResponse.replace("<p>Filename: controllers/ws_api.php</p>", "");
                            }
                            if (sResponse.contains("<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>")) {
                                sResponse = sResponse.replace("<p>Message:  Missing argument 1 for Ws_api::get_gps_values()</p>", "");
                            }
                            if (sResponse.contains("<p>Line Number: 3746</p>")) {
                                sResponse = sResponse.replace("<p>Line Number: 3746</p>", "");
                            }
                            if (sResponse.contains("</div>")) {
                                sResponse = sResponse.replace("</div>", "");
                            }
                            if (sResponse.contains("<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>")) {
                                sResponse = sResponse.replace("<p>Message:  Missing argument 2 for Ws_api::get_gps_values()</p>", "");
                            }
                            // Trimmed again so leftover whitespace around the removed markup does
                            // not come before the JSON.
                            sResponse = sResponse.trim();
                            try {
                                // The response must be an object with a "device_marker" object
                                // keyed by gps device local id. If that key is missing,
                                // loadBusRoutesArray is not called, no refresh is scheduled, and
                                // polling stops until the next bus click. A body that does not
                                // parse shows an error and is polled again 15 s later.
                                jsonData = new JSONObject(sResponse);
                                JSONObject devicesObj = jsonData.optJSONObject("device_marker");
                                if (devicesObj != null) {
                                    loadBusRoutesArray(devicesObj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                                initHandler();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request still reschedules, so a network error only delays
                            // the next poll by 15 s.
                            mProgressLayout.setVisibility(View.GONE);
                            ToastUtil.getInstance().showToast(getActivity(), "Something Error..!");
                            initHandler();
                            if (error != null) {
                                NetworkResponse response = error.networkResponse;
                                if (response != null && response.data != null) {
                                    switch (response.statusCode) {
                                        case 500:
                                        case 400:
                                            String res = new String(response.data);
                                            break;
                                    }
                                }
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("device_id", deviceIds);
                    // gps_date is always today's date as yyyy-MM-dd, whatever range is chosen.
                    SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd");
                    Date now = new Date();
                    params.put("gps_date", formatDateTime.format(now));
                    // from and to are the labels' raw text. Volley reads them when it builds the
                    // request body, so a placeholder is sent if no date has been picked.
                    params.put("from", mbtnFromDate.getText().toString());
                    params.put("to", mbtnToDate.getText().toString());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(postRequest, "GpsHistoryActivity");
        }
    }

    /**
     * Redraws the history of every checked device from the device_marker object. Markers are
     * pruned or moved, and the paths are replaced.
     */
    protected void loadBusRoutesArray(JSONObject responseData) {
        // Ids of checked buses, matched exactly (case-sensitive) against marker keys and JSON
        // keys.
        ArrayList<String> mCheckedBuses = new ArrayList<>();
        for (BusModel model : mArrayBus) {
            if (model.isChecked()) {
                mCheckedBuses.add(model.getGpsDeviceLocalId());
            }
        }

        // Ids are gathered first and removed afterwards, because removing from a HashMap while
        // iterating its entrySet would throw ConcurrentModificationException.
        ArrayList<String> uncheckedBuses = new ArrayList<>();
        // Markers of devices that are no longer checked are removed from the map and from
        // mStartMarkers and mEndMarkers.
        for (Map.Entry<String, Marker> entry : mStartMarkers.entrySet()) {
            if (!mCheckedBuses.contains(entry.getKey())) {
                uncheckedBuses.add(entry.getKey());
            }
        }
        for (String id : uncheckedBuses) {
            mStartMarkers.get(id).remove();
            mStartMarkers.remove(id);
        }

        ArrayList<String> uncheckedEndBuses = new ArrayList<>();
        for (Map.Entry<String, Marker> entry : mEndMarkers.entrySet()) {
            if (!mCheckedBuses.contains(entry.getKey())) {
                uncheckedEndBuses.add(entry.getKey());
            }
        }
        for (String id : uncheckedEndBuses) {
            mEndMarkers.get(id).remove();
            mEndMarkers.remove(id);
        }

        // The paths of the last response are cleared before the checked devices' paths are drawn.
        removeCurrentRoutePath();
        if (responseData != null) {
            for (int i = 0; i < mCheckedBuses.size(); i++) {
                // A checked device with no array under its id gets no path, and its existing
                // markers stay where they were.
                JSONArray arrayLatLng = responseData.optJSONArray(mCheckedBuses.get(i));
                if (arrayLatLng != null) {
                    mArrayloc = new ArrayList<>();
                    for (int j = 0; j < arrayLatLng.length(); j++) {
                        JSONObject obj = arrayLatLng.optJSONObject(j);
                        if (obj != null) {
                            // A point without lat or lng uses 0 for that coordinate instead of
                            // being skipped.
                            double lng = obj.has("lng") ? obj.optDouble("lng") : 0;
                            double lat = obj.has("lat") ? obj.optDouble("lat") : 0;
                            LatLng location = new LatLng(lat, lng);
                            mArrayloc.add(location);
                            // The start pin is placed while mArrayloc holds only the first point,
                            // which dropStartLocation reads as index 0.
                            if (j == 0) {
                                dropStartLocation(mCheckedBuses.get(i));
                            }
                            // The path and end marker are drawn only when the final array entry is
                            // an object, using the first and last collected points.
                            if (arrayLatLng.length() - 1 == j) {
                                drawRoutePath(mArrayloc.get(0), mArrayloc.get(mArrayloc.size() - 1));
                                dropBusLocation(mCheckedBuses.get(i));
                            }
                        }
                    }
                }
            }
        }
        // Each handled response leaves exactly one refresh pending.
        initHandler();
    }

    /**
     * Only the bus selector and Go button go through onClick; the date labels get their own
     * listeners in getLayoutReferences.
     */
    private void setClickListeners() {
        mbtnSelectBus.setOnClickListener(this);
        mbtnGo.setOnClickListener(this);
    }

    /**
     * Creates the refresh handler and runnable before anything can schedule them, then binds views
     * and the date pickers.
     */
    private void getLayoutReferences() {
        mHandler = new Handler(Looper.getMainLooper());
        mRunnable = new mapRunnable();
        mbtnGo = mCurrentView.findViewById(R.id.btnGo);
        // Go stays hidden because every bus toggle already runs btnGoClicked.
        mbtnGo.setVisibility(View.GONE);
        mProgressLayout = mCurrentView.findViewById(R.id.progressLayout);
        mAdapter = new BusAdapter(getActivity(), this);
        mbtnSelectBus = mCurrentView.findViewById(R.id.selectBus);

        mbtnFromDate = mCurrentView.findViewById(R.id.btnFromDate);
        mbtnToDate = mCurrentView.findViewById(R.id.btnToDate);

        // Picking a from date writes it into the label, which callgetBusRoutes later sends as the
        // from parameter.
        mbtnFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerUtility(getActivity(), new DatePickerUtility.IDatePickListener() {
                    @Override
                    public void onDateSet(Calendar calendar, Date date, int year, String monthString, String monthStringShort, int monthNumber, int day, String weekString, String weekStringShort, int weekNumber, int hour, int min, int sec, String amPm) {
                        // monthNumber arrives zero-based, so index 2 becomes 3 and then "03".
                        // Hour, minute and second are also padded to two digits, but the day is
                        // not, so day 5 prints as 5.
                        monthNumber = monthNumber + 1;
                        String sMonth = monthNumber < 10 ? "0" + monthNumber : monthNumber + "";
                        String sHour = hour < 10 ? "0" + hour : hour + "";
                        String sMin = min < 10 ? "0" + min : min + "";
                        String sSec = sec < 10 ? "0" + sec : sec + "";
                        mbtnFromDate.setText(year + "-" + sMonth + "-" + day + " " + sHour + ":" + sMin + ":" + sSec);
                        // The bus section appears only when the other date label no longer shows
                        // its placeholder, so both dates must be picked first.
                        if (!mbtnToDate.getText().toString().equalsIgnoreCase("Select To Date")) {
                            mCurrentView.findViewById(R.id.busLayout).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDatePickerCancel() {

                    }
                }, true, false).showDialog();
            }
        });

        mbtnToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerUtility(getActivity(), new DatePickerUtility.IDatePickListener() {
                    @Override
                    public void onDateSet(Calendar calendar, Date date, int year, String monthString, String monthStringShort, int monthNumber, int day, String weekString, String weekStringShort, int weekNumber, int hour, int min, int sec, String amPm) {
                        monthNumber = monthNumber + 1;
                        String sMonth = monthNumber < 10 ? "0" + monthNumber : monthNumber + "";
                        String sHour = hour < 10 ? "0" + hour : hour + "";
                        String sMin = min < 10 ? "0" + min : min + "";
                        String sSec = sec < 10 ? "0" + sec : sec + "";
                        mbtnToDate.setText(year + "-" + sMonth + "-" + day + " " + sHour + ":" + sMin + ":" + sSec);
                        if (!mbtnFromDate.getText().toString().equalsIgnoreCase("Select From Date")) {
                            mCurrentView.findViewById(R.id.busLayout).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onDatePickerCancel() {

                    }
                }, true, false).showDialog();
            }
        });

    }

    /**
     * Map setup runs here, after the view exists, because it adds a child map fragment into
     * mapContainer.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initializeMap catches its own exceptions, so failures are only logged and the screen
        // stays without a map.
        try {
            initializeMap();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        setTitle();
    }


    /**
     * Stores the map, turns on the location button, compass and zoom controls, and gives the
     * wrapper layout the map and an offset of -29 px from getPixelsFromDp.
     */
    public void setMap(GoogleMap mMap) {
        this.mapView = mMap;
        mapView.getUiSettings().setMyLocationButtonEnabled(true);
        mapView.getUiSettings().setCompassEnabled(true);
        mapView.getUiSettings().setZoomControlsEnabled(true);
        mapWrapperLayout = mCurrentView.findViewById(R.id.map_relative_layout);
        // getPixelsFromDp gives -20 × 1.5 + 0.5 = -29.5, which the int cast truncates to -29.
        mapWrapperLayout.init(getMap(), getPixelsFromDp(getActivity(), -20));
        initMap();
    }

    /**
     * Registers onCameraChange, which does nothing.
     */
    public void initMap() {
        mapView.setOnCameraChangeListener(this);
    }

    /**
     * Returns null until setMap has run; callers such as btnGoClicked and the marker methods
     * dereference it directly.
     */
    public GoogleMap getMap() {
        return mapView;
    }

    /**
     * Records the location only when a map exists; a null location is ignored.
     */
    public void onLocatinChange(Location location) {
        if (location != null && getMap() != null) {
            currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Moves the camera to the point at zoom 15 with animation.
     */
    private void animateToLocation(LatLng location) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.zoom(15f);
        builder.target(location);
        getMap().getUiSettings().setZoomControlsEnabled(true);
        getMap().animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    // 1 = bus marker, 2 = pin marker, anything else = default marker drawable
    private Bitmap createClusterBitmap(int markerType) {
        // Renders the bus or pin layout into a bitmap sized to its natural size. Any failure falls
        // back to the drawable marker.
        try {
            switch (markerType) {
                case 1:
                    View busView = LayoutInflater.from(getActivity()).inflate(R.layout.bus_view, null);
                    // UNSPECIFIED specs let the view report its wrap-content size, and layout must
                    // follow measure before draw can paint it.
                    busView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    busView.layout(0, 0, busView.getMeasuredWidth(), busView.getMeasuredHeight());

                    final Bitmap busBitmap = Bitmap.createBitmap(busView.getMeasuredWidth(), busView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    busView.draw(new Canvas(busBitmap));
                    return busBitmap;
                case 2:
                    View pinView = LayoutInflater.from(getActivity()).inflate(R.layout.pin_view, null);
                    pinView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    pinView.layout(0, 0, pinView.getMeasuredWidth(), pinView.getMeasuredHeight());

                    final Bitmap pinBitmap = Bitmap.createBitmap(pinView.getMeasuredWidth(), pinView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    pinView.draw(new Canvas(pinBitmap));
                    return pinBitmap;
                default:
                    // Any other markerType, and any exception, yields the plain marker drawable.
                    return BitmapFactory.decodeResource(getResources(), R.drawable.marker);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapFactory.decodeResource(getResources(), R.drawable.marker);
        }
    }

    /**
     * Adds the history map fragment only when mapContainer is empty, so a recreated view does not
     * stack a second map.
     */
    private void initializeMap() throws GooglePlayServicesNotAvailableException {
        try {
            MapsInitializer.initialize(getActivity());
            if (getFragmentManager().findFragmentById(R.id.mapContainer) == null) {
                mapSupportFragment = MyHistorySupportMapFragment.newInstatnce(new Bundle());
                // This fragment is set as the target with request code 100, and any arguments of
                // this fragment are passed on to the map fragment.
                mapSupportFragment.setTargetFragment(this, 100);
                if (getArguments() != null)
                    mapSupportFragment.setArguments(getArguments());
                getFragmentManager().beginTransaction().add(R.id.mapContainer, mapSupportFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitle() {
    }

    /**
     * Removes the child map fragment with commitAllowingStateLoss, so it also works after state
     * has been saved, then stops polling and cancels requests.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment f = null;
        // Uses getFragmentManager, matching initializeMap, so the fragment it removes is the one
        // that method added.
        if ((f = getFragmentManager().findFragmentById(R.id.mapContainer)) != null) {
            getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        // This stops the pending refresh and the requests in flight so no request or map work
        // runs after the view is gone. removeCallbacksAndMessages(null) drops everything posted to
        // this handler.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
        AppController.getInstance().getRequestQueue().cancelAll("GpsHistoryActivity");
    }

    /**
     * Camera moves are ignored; the listener is registered only through initMap.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Toggles one bus, rebuilds the label from all checked buses, fetches routes and closes the
     * popup. The index must address the same bus in the adapter and in mArrayBus.
     */
    @Override
    public void onbusClicked(int index) {
        BusModel item = mAdapter.getItem(index);
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        // Writes back into mArrayBus by the adapter's index, so the checked flag reaches the list
        // that callgetBusRoutes reads.
        mArrayBus.set(index, item);
        // The label is cleared first so the loop rebuilds it. Checked buses A and C give "A,C",
        // and none checked leaves it empty, which makes btnGoClicked clear the map.
        mbtnSelectBus.setText("");
        for (BusModel model : mArrayBus) {
            if (model.isChecked()) {
                if (mbtnSelectBus.getText().toString().equalsIgnoreCase("Select Bus")) {
                    mbtnSelectBus.setText(model.getBusName());
                } else if (mbtnSelectBus.getText().toString().length() == 0) {
                    mbtnSelectBus.setText(model.getBusName());
                } else {
                    mbtnSelectBus.setText(mbtnSelectBus.getText().toString() + "," + model.getBusName());
                }
            }
        }
        // Every toggle immediately refreshes the map; the hidden Go button is not needed.
        btnGoClicked();

        // The popup is dismissed after each toggle, so picking several buses means reopening it
        // each time.
        if (popUpBus != null) {
            popUpBus.dismiss();
        }
    }

    /**
     * Starts a route task from the first to the last point; each polyline it produces is added to
     * the map and recorded in polylinesarr.
     */
    private void drawRoutePath(LatLng fromLocation, LatLng toLocation) {
        if (fromLocation != null && toLocation != null) {
            // Polylines arrive through onPolyInit after the task runs, not before this method
            // returns.
            GetDirection gd = new GetDirection(getActivity(), false) {
                @Override
                public void onPolyInit(PolylineOptions polyline) {
                    polylinesarr.add(getMap().addPolyline(polyline));
                }
            };
            // The current device's full point list is handed to the task as well as the two end
            // points.
            if (mArrayloc != null) {
                gd.setLalLng(mArrayloc);
            }
            gd.setPoints(fromLocation, toLocation);
            // Above API 10, the thread pool executor lets route tasks for several devices run
            // together instead of one after another.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                gd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                gd.execute();
            }
        }
    }

    /**
     * Runs on the main looper and reloads routes without the progress overlay.
     */
    class mapRunnable implements Runnable {
        @Override
        public void run() {
            callgetBusRoutes(false);
        }
    }

    /**
     * Cancels any pending refresh before posting, so there is never more than one refresh queued
     * on this handler.
     */
    public void initHandler() {
        // 15000 ms gives one refresh 15 s after the last handled route response.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 15000);
    }

    /**
     * Clicks are told apart by view id; the date labels have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectBus:
                btnSelectBusClicked(v);
                break;
            case R.id.btnGo:
                btnGoClicked();
                break;
        }
    }

    /**
     * An empty or placeholder label wipes every map overlay and forgets all markers. Any other
     * label loads the routes of the checked buses.
     */
    private void btnGoClicked() {
        // The placeholder test ignores case, matching the label shown before any bus is chosen.
        if (mbtnSelectBus.getText().toString().equalsIgnoreCase("Select Bus")) {
            getMap().clear();
            mStartMarkers.clear();
            mEndMarkers.clear();
        } else if (mbtnSelectBus.getText().toString().length() == 0) {
            getMap().clear();
            mStartMarkers.clear();
            mEndMarkers.clear();
        } else {
            // The map wrapper is shown only once at least one bus is named in the label.
            mapWrapperLayout.setVisibility(View.VISIBLE);
            callgetBusRoutes(true);
            // These fresh instances replace the fields, so the refresh pending on the old ones is
            // cancelled first. onDestroyView cancels callbacks through the instances held then.
            mHandler.removeCallbacks(mRunnable);
            mHandler = new Handler(Looper.getMainLooper());
            mRunnable = new mapRunnable();
        }
    }

    /**
     * The popup opens only after the bus list has loaded, and a new popup is built on each click.
     */
    private void btnSelectBusClicked(View v) {
        if (mArrayBus != null && mArrayBus.size() > 0) {
            // The field keeps the newest popup so onbusClicked can dismiss it.
            popUpBus = popupWindowBuses();
            popUpBus.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Builds a focusable popup listing the buses from the shared adapter.
     */
    private PopupWindow popupWindowBuses() {
        PopupWindow popup = new PopupWindow(getActivity());
        ListView listViewSort = new ListView(getActivity());
        listViewSort.setAdapter(mAdapter);
        // onItemClick does nothing, so toggling relies on onbusClicked, the IBusClick callback
        // given to the adapter.
        listViewSort.setOnItemClickListener(this);
        popup.setFocusable(true);
        // The width is 350 raw pixels, not dp, so it looks narrower on denser screens.
        popup.setWidth(350);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setContentView(listViewSort);
        return popup;
    }

    /**
     * Places or moves the start pin at the first point in mArrayloc and does nothing when that
     * list is empty.
     */
    private void dropStartLocation(String deviceLocalId) {
        if (mArrayloc != null && mArrayloc.size() > 0) {
            double latitude = mArrayloc.get(0).latitude;
            double longitude = mArrayloc.get(0).longitude;
            LatLng updatedLatLng = new LatLng(latitude, longitude);

            // A known id either has its marker re-created, if the stored value is null, or has it
            // moved, if the bus is still checked.
            if (mStartMarkers.containsKey(deviceLocalId)) {
                String mBusName = "";
                for (BusModel model : mArrayBus) {
                    if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                        mBusName = model.getBusName();
                        break;
                    }
                }
                // A key mapped to null gets a new pin, which then replaces the null entry.
                if (mStartMarkers.get(deviceLocalId) == null) {
                    MarkerOptions options = new MarkerOptions().position(updatedLatLng).
                            icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(2)))
                            .title(mBusName + " Starting Point");
                    Marker mStartMarker = getMap().addMarker(options);
                    mStartMarkers.put(deviceLocalId, mStartMarker);
                } else {
                    // The marker is kept and moved only if the bus is still checked. Otherwise it
                    // is removed from the map, though its key stays in mStartMarkers.
                    boolean isStillExists = false;
                    for (BusModel model : mArrayBus) {
                        if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                            isStillExists = true;
                            break;
                        }
                    }
                    if (isStillExists) {
                        mStartMarkers.get(deviceLocalId).setPosition(updatedLatLng);
                    } else {
                        mStartMarkers.get(deviceLocalId).remove();
                    }
                }
            } else {
                // The bus name is looked up case-insensitively and stays empty if no checked bus
                // matches, giving the title " Starting Point".
                String mBusName = "";
                for (BusModel model : mArrayBus) {
                    if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                        mBusName = model.getBusName();
                        break;
                    }
                }

                MarkerOptions options = new MarkerOptions().position(updatedLatLng).
                        icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(2)))
                        .title(mBusName + " Starting Point");
                Marker mStartMarker = getMap().addMarker(options);
                mStartMarkers.put(deviceLocalId, mStartMarker);
            }
        }
    }

    /**
     * Places or moves the end marker at the last point in mArrayloc and does nothing when that
     * list is empty.
     */
    private void dropBusLocation(String deviceLocalId) {
        if (mArrayloc != null && mArrayloc.size() > 0) {
            double latitude = mArrayloc.get(mArrayloc.size() - 1).latitude;
            double longitude = mArrayloc.get(mArrayloc.size() - 1).longitude;
            LatLng updatedLatLng = new LatLng(latitude, longitude);
            // Same reuse rules as dropStartLocation, applied to mEndMarkers.
            if (mEndMarkers.containsKey(deviceLocalId)) {
                String mBusName = "";
                for (BusModel model : mArrayBus) {
                    if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                        mBusName = model.getBusName();
                        break;
                    }
                }
                // A key mapped to null is rebuilt with the pin bitmap and a "Starting Point"
                // title.
                if (mEndMarkers.get(deviceLocalId) == null) {
                    MarkerOptions options = new MarkerOptions().position(updatedLatLng).
                            icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(2)))
                            .title(mBusName + " Starting Point");
                    Marker mEndMarker = getMap().addMarker(options);
                    mEndMarkers.put(deviceLocalId, mEndMarker);
                } else {
                    boolean isStillExists = false;
                    for (BusModel model : mArrayBus) {
                        if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                            isStillExists = true;
                            break;
                        }
                    }
                    if (isStillExists) {
                        mEndMarkers.get(deviceLocalId).setPosition(updatedLatLng);
                    } else {
                        mEndMarkers.get(deviceLocalId).remove();
                    }
                }
            } else {
                String mBusName = "";
                for (BusModel model : mArrayBus) {
                    if (model.isChecked() && model.getGpsDeviceLocalId().equalsIgnoreCase(deviceLocalId)) {
                        mBusName = model.getBusName();
                        break;
                    }
                }
                // A new end marker uses the bus bitmap (type 1) and a "Current Point" title.
                MarkerOptions options = new MarkerOptions().position(updatedLatLng).
                        icon(BitmapDescriptorFactory.fromBitmap(createClusterBitmap(1)))
                        .title(mBusName + " Current Point");
                Marker mEndMarker = getMap().addMarker(options);
                mEndMarkers.put(deviceLocalId, mEndMarker);
                // Only the first end marker ever created moves the camera, so later refreshes
                // leave the user's view where it is.
                if (!animateLocation) {
                    animateLocation = true;
                    animateToLocation(updatedLatLng);
                }
            }
        }
    }

    /**
     * Computes a heading in degrees from two points, choosing a formula by the quadrant the new
     * point lies in relative to the old one.
     */
    private float getBearing(LatLng mPrevloc, LatLng mNewloc) {
        double latDelta;
        double lngDelta;
        double tempAngle;
        float angle = -1;
        latDelta = Math.abs(mPrevloc.latitude - mNewloc.latitude);
        lngDelta = Math.abs(mPrevloc.longitude - mNewloc.longitude);
        // Both coordinates rising: prev (0,0) to new (1,1) gives atan(1/1) = 45°.
        if (mPrevloc.latitude < mNewloc.latitude && mPrevloc.longitude < mNewloc.longitude) {
            tempAngle = Math.atan((lngDelta) / (latDelta));
            tempAngle = Math.toDegrees(tempAngle);
            angle = (float) tempAngle;
            return angle;
        } else if (mPrevloc.latitude >= mNewloc.latitude && mPrevloc.longitude < mNewloc.longitude) {
            // Latitude falling, longitude rising: prev (1,0) to new (0,1) gives (90 − 45) + 90 =
            // 135°.
            tempAngle = (Math.atan((lngDelta) / (latDelta)));
            tempAngle = (90 - Math.toDegrees(tempAngle)) + 90;
            angle = (float) tempAngle;
            return angle;
        } else if (mPrevloc.latitude >= mNewloc.latitude && mPrevloc.longitude >= mNewloc.longitude) {
            // Both falling or equal: atan(1) = 45 plus 180 gives 225° for prev (1,1) to new (0,0).
            tempAngle = (Math.atan((lngDelta) / (latDelta)));
            tempAngle = Math.toDegrees(tempAngle);
            angle = (float) (tempAngle + 180);
            return angle;
        } else if (mPrevloc.latitude < mNewloc.latitude && mPrevloc.longitude >= mNewloc.longitude) {
            // Latitude rising, longitude falling or equal: prev (0,1) to new (1,0) gives (90 − 45)
            // + 270 = 315°.
            tempAngle = Math.atan((lngDelta) / (latDelta));
            tempAngle = (90 - Math.toDegrees(tempAngle)) + 270;
            angle = (float) tempAngle;
            return angle;
        }
        return angle;
    }

    // uses a fixed density of 1.5 instead of the device density
    public static int getPixelsFromDp(Context context, float dp) {
        // 20 dp gives 20 × 1.5 + 0.5 = 30.5, which the cast truncates to 30.
        final float scale = 1.5f;
        // Adding 0.5 rounds positive results to the nearest integer; negative results are
        // truncated toward zero instead.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Row clicks in the bus popup do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
