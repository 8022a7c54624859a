/*
 * Robolectric tests that open the admin's GPS screen from home pager tiles, find the map fragment
 * it hosts and drive it as a user would: picking buses from the popup list, setting time windows
 * through the date and time dialogs, and stopping the stub server to force failures. Assertions
 * read the map's polylines and markers and count the requests the stub SchoolApiServer recorded.
 * idle(15000) lets 15 seconds of scheduled work run, after which the tests count how many refresh
 * requests followed.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.school.littleflower_abids.admin.GpsHistoryActivity;
import com.school.littleflower_abids.gps.GpsActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.loadmap.LoadMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.List;

import schoolstub.SchoolApiServer;

/** Admin jobs 29 (live bus map) and 30 (bus route history), from the "Gps" and "Gps History" tiles. */
public class AdminGpsTest extends AdminBase {

    private Fragment map(GpsActivity gps) {
        // Lets 300 ms of queued work run so the fragment GpsActivity adds is attached before it is
        // looked up by container.
        idle(300);
        return gps.getSupportFragmentManager().findFragmentById(R.id.map_container);
    }

    /** Opens the bus list popup and ticks the bus in row `row`. */
    private void pickBus(Fragment f, int row) {
        View select = f.getView().findViewById(R.id.selectBus);
        // Retries the click on each poll until Robolectric records a popup window, so the pick
        // works whether or not the first click opened it.
        waitFor(() -> {
            select.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicking the row view built by the popup's adapter acts as the tap; in these tests row 0
        // is Bus 1 and row 1 is Bus 2.
        list.getAdapter().getView(row, null, list).performClick();
    }

    /** Picks a bus while the server is down: the overlay goes and the error is told; then the server is back. */
    private void pickBusOffline(Fragment f, int row) {
        View progress = f.getView().findViewById(R.id.progressLayout);
        // Waiting for the first loading overlay to clear means the later GONE check proves the
        // failed pick hid the overlay, not that it never showed.
        waitFor(() -> progress.getVisibility() == View.GONE);
        server.stop();
        pickBus(f, row);
        settle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Something Error..!", toast());
        // A new server instance starts with its own request log, so calls counted afterwards
        // include only requests made after the restart.
        server = SchoolApiServer.start();
    }

    /** Sets a from/to button through its date dialog, then its time dialog. */
    private void pickTime(Fragment f, int button, LocalDateTime t) {
        f.getView().findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so LocalDateTime's 1-12 month is lowered by one.
        d.updateDate(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog opens only after the date is confirmed, so the looper runs briefly
        // before it is fetched as the latest dialog.
        idle(10);
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        tp.updateTime(t.getHour(), t.getMinute());
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private boolean sent(String endpoint, String param) {
        // Requests are logged as "endpoint {params}" strings, so the endpoint plus a space anchors
        // the name and contains() finds one parameter.
        return server.requests().stream().anyMatch(r -> r.startsWith(endpoint + " ") && r.contains(param));
    }

    /**
     * A 1e-6 degree tolerance, about a tenth of a metre, absorbs floating-point rounding in the
     * coordinates.
     */
    private static void assertAt(LatLng p, double lat, double lng) {
        assertEquals(lat, p.latitude, 1e-6);
        assertEquals(lng, p.longitude, 1e-6);
    }

    @Test
    public void gpsTileTracksTheChosenBus() {
        LoadMap live = (LoadMap) map(tile(1, R.id.library, GpsActivity.class));
        pickBus(live, 0);
        GoogleMap m = live.getMap();
        // Waits for at least four polylines, since the next lines read the fourth.
        waitFor(() -> m.getPolylines().size() >= 4);
        assertAt(m.getPolylines().get(0).getPoints().get(0), 17.385, 78.4867);
        assertAt(m.getPolylines().get(3).getPoints().get(1), 17.3952, 78.4741);
        assertTrue(sent("get_gps_values", "device_ids=DEV1001"));
        Marker bus = m.getMarkers().get(m.getMarkers().size() - 1);
        assertEquals("Bus 1 - Abids Current Point", bus.getTitle());
        // The list itself is the failure message, so a failing run shows what was in
        // plainRequests.
        assertFalse(server.plainRequests().toString(), server.plainRequests().contains("get_gps_values"));
    }

    @Test
    public void gpsTilePollsOnceForTwoPickedBuses() {
        LoadMap live = (LoadMap) map(tile(1, R.id.library, GpsActivity.class));
        pickBus(live, 0);
        waitFor(() -> calls("get_gps_values") == 1);
        pickBus(live, 1);
        waitFor(() -> calls("get_gps_values") == 2);
        settle();
        idle(15000);
        settle();
        // One more call after 15 seconds, three in all, means the two picked buses share one
        // refresh rather than each polling separately.
        assertEquals(3, calls("get_gps_values"));
    }

    @Test
    public void gpsTileReportsAFailedTrackAndPollsOn() {
        LoadMap live = (LoadMap) map(tile(1, R.id.library, GpsActivity.class));
        pickBusOffline(live, 0);
        idle(15000);
        // The failed fetch went to the stopped server, so one call on the restarted server shows
        // polling went on after the error.
        waitFor(() -> calls("get_gps_values") == 1);
    }

    @Test
    public void gpsScreenWithoutArgShowsTheLiveMap() {
        login("9000000009", HomeActivity.class);
        // Launched directly after an admin login with no argument, GpsActivity must still host the
        // live LoadMap fragment.
        assertTrue(map(launch(GpsActivity.class)) instanceof LoadMap);
    }

    @Test
    public void historyDrawsTheRouteInTheWindow() {
        GpsHistoryActivity h = (GpsHistoryActivity) map(tile(2, R.id.gallery, GpsActivity.class));
        View buses = h.getView().findViewById(R.id.busLayout);
        // The bus selector stays hidden until both ends of the time window are set.
        assertEquals(View.GONE, buses.getVisibility());
        LocalDateTime now = LocalDateTime.now();
        pickTime(h, R.id.btnFromDate, now.minusHours(3));
        // The window runs from three hours ago to the last minute of today, so it includes the
        // current time.
        pickTime(h, R.id.btnToDate, now.withHour(23).withMinute(59));
        assertEquals(View.VISIBLE, buses.getVisibility());
        pickBus(h, 1);
        assertEquals("Bus 2 - Koti", ((android.widget.TextView) h.getView().findViewById(R.id.selectBus)).getText().toString());
        GoogleMap m = h.getMap();
        waitFor(() -> m.getPolylines().size() > 0);
        List<LatLng> route = m.getPolylines().get(0).getPoints();
        // The history draws one polyline through all the points of the track, four here.
        assertEquals(4, route.size());
        assertAt(route.get(0), 17.384, 78.495);
        assertAt(route.get(3), 17.3921, 78.48);
        assertTrue(sent("device_history", "device_id=DEV1002"));
        idle(15000);
        waitFor(() -> calls("device_history") == 2);
        settle();
        // Still one polyline after the refresh, so the redraw replaces the route instead of adding
        // a second copy.
        assertEquals(1, m.getPolylines().size());
    }

    @Test
    public void historyPollsOnceAndRedrawsARepickedBus() {
        GpsHistoryActivity h = (GpsHistoryActivity) map(tile(2, R.id.gallery, GpsActivity.class));
        LocalDateTime now = LocalDateTime.now();
        pickTime(h, R.id.btnFromDate, now.minusHours(3));
        pickTime(h, R.id.btnToDate, now.withHour(23).withMinute(59));
        for (int row : new int[]{1, 0, 0, 0}) { // Bus 2, Bus 1, Bus 1 off, Bus 1 on again
            long n = calls("device_history");
            pickBus(h, row);
            // Every pick, the untick included, must reach the server before the next one is made.
            waitFor(() -> calls("device_history") > n);
            settle();
        }
        long n = calls("device_history");
        idle(15000);
        settle();
        // One refresh period adds exactly one call after all the repicks, so no pick left an extra
        // poller running.
        assertEquals(n + 1, calls("device_history"));
        assertEquals(4, h.getMap().getMarkers().size());
    }

    @Test
    public void historyReportsAFailedRouteAndStopsWhenLeft() {
        GpsActivity gps = tile(2, R.id.gallery, GpsActivity.class);
        GpsHistoryActivity h = (GpsHistoryActivity) map(gps);
        LocalDateTime now = LocalDateTime.now();
        pickTime(h, R.id.btnFromDate, now.minusHours(3));
        pickTime(h, R.id.btnToDate, now.withHour(23).withMinute(59));
        pickBusOffline(h, 1);
        // leaveDuringRefresh exits the screen around refresh time; fewer than two calls on the
        // restarted server means polling stopped with it.
        leaveDuringRefresh(gps);
        assertTrue(calls("device_history") < 2);
    }

    @Test
    public void historyWindowWithoutTracksDrawsNothing() {
        GpsHistoryActivity h = (GpsHistoryActivity) map(tile(2, R.id.gallery, GpsActivity.class));
        // A one-hour window two days back holds no points, so the fetch leaves nothing to draw: no
        // polyline and no marker.
        LocalDateTime day = LocalDateTime.now().minusDays(2);
        pickTime(h, R.id.btnFromDate, day.withHour(8).withMinute(0));
        pickTime(h, R.id.btnToDate, day.withHour(9).withMinute(0));
        pickBus(h, 0);
        // Waits only until the request is made; settle() then lets the empty answer be handled
        // before the map is checked.
        waitFor(() -> server.requests().toString().contains("device_history"));
        settle();
        assertTrue(h.getMap().getPolylines().isEmpty());
        assertTrue(h.getMap().getMarkers().isEmpty());
    }
}
