/*
 * Runs as an AsyncTask: setLalLng or setPoints is called before execute, doInBackground assembles
 * the PolylineOptions off the UI thread, and onPostExecute hides the optional progress bar before
 * passing the result on. The point list is copied when set, so later changes to the caller's list
 * do not alter the line.
 */
package com.school.littleflower_abids.util.map;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a route line through the recorded points (setLalLng), or straight from the start to
 * the end point (setPoints) when there are none, and hands it to onPolyInit on the UI thread.
 */
public abstract class GetDirection extends AsyncTask<Void, Void, PolylineOptions> {

    private final Context context;
    private final boolean showProgress;
    private List<LatLng> latLngs;
    private LatLng from, to;

    public GetDirection(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public void setLalLng(List<LatLng> latLngs) {
        this.latLngs = new ArrayList<>(latLngs);
    }

    public void setPoints(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    public abstract void onPolyInit(PolylineOptions polyline);

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            ProgressBarUtil.getInstance().showProgress(context);
        }
    }

    @Override
    protected PolylineOptions doInBackground(Void... voids) {
        // Width 15 px, colour from the googlemap resource; geodesic makes each segment follow the
        // earth's curvature.
        PolylineOptions options = new PolylineOptions().width(15)
                .color(context.getResources().getColor(R.color.googlemap)).geodesic(true);
        // Recorded points take priority whenever setLalLng was called, even with an empty list,
        // which yields a line with no points; from and to are used only otherwise.
        if (latLngs != null) {
            for (LatLng point : latLngs) {
                options.add(point);
            }
        } else {
            options.add(from, to);
        }
        return options;
    }

    @Override
    protected void onPostExecute(PolylineOptions polyline) {
        if (showProgress) {
            ProgressBarUtil.getInstance().closeProgressBar();
        }
        onPolyInit(polyline);
    }
}
