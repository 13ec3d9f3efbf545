/*
 * Opens the trip map with a TrackDetail passed as the trip_route extra and checks the shown
 * figures and the two route markers. The trip carries no start or end coordinates, so the marker
 * positions checked at the end depend on the route loaded for trip T1001. The test runs with a 360
 * by 760 dp screen configuration.
 */
package com.peldeto.component.ui.lovecar.cartrack;

import static com.peldeto.component.ui.lovecar.LoveCarRig.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.peldeto.component.bean.track.TrackDetail;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.lovecar.cartrack.each.newtrack.CarTrackActivity;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CarTrackActivityTest {

    @Before
    public void setUp() {
        // Each test starts with a reset Backend and the fuel car's owner logged in.
        LoveCarRig.loginFuelOwner();
    }

    @Test
    public void tripIsDrawnFromItsFirstToItsLastPointWithItsFigures() {
        // a trip handed over without its end points: the start and end markers come from the route
        TrackDetail trip = new TrackDetail();
        trip.setTripId("T1001");
        trip.setVin(LoveCarRig.VIN);
        trip.setStartTime("2026-12-07 08:02:10");
        trip.setEndTime("2026-12-07 08:41:55");
        // Mileage is passed as a string, and the screen appends a km suffix, so "18.6" is shown as
        // "18.6km".
        trip.setMileage("18.6");
        trip.setHarshAccelerationTimes("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarTrackActivity.class).putExtra("trip_route", trip);
        CarTrackActivity activity = Robolectric.buildActivity(CarTrackActivity.class, intent).setup().get();

        assertEquals("18.6km", ((TextView) activity.findViewById(R.id.tv_miles)).getText().toString());
        // The harsh-acceleration count is shown exactly as given, with no unit.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_harsh_acceleration)).getText().toString());
        AMap map = ((MapView) activity.findViewById(R.id.mv_amap)).getMap();
        // Markers appear only after the route answer arrives, so the wait polls
        // getMapScreenMarkers until exactly two exist.
        await(() -> map.getMapScreenMarkers().size() == 2);
        List<Marker> markers = map.getMapScreenMarkers();
        // Index 0 is expected to be the start marker and index 1 the end, so the test relies on
        // the order in which getMapScreenMarkers returns them.
        assertEquals(new LatLng(31.2284, 121.4701), markers.get(0).getPosition());
        assertEquals(new LatLng(31.2551, 121.5063), markers.get(1).getPosition());
    }
}
