/*
 * Geofence screens of the fuel car under Robolectric, on a phone-sized screen. setUp signs in
 * through MapTestSupport and waits for the list to hold the one seeded fence. The tests then add
 * and open a fence from the form, view the alarms of the open fence, and check that the fence
 * radius follows the circle's pixel size times the map's scale. Each screen is built from the
 * Intent the list would start, because Robolectric only records it.
 */
package com.peldeto.component.ui.dstravelmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.peldeto.component.ui.dstravelmap.geofence.GeoFenceMapFragment;
import com.peldeto.component.ui.dstravelmap.geofence.GeofenceListActivity;
import com.peldeto.component.ui.dstravelmap.geofence.info.GeoFenceInfoFragment;
import com.peldeto.component.widget.CustomDialog;
import com.peldeto.component.widget.GeofenceCircle;
import com.peldeto.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Geofences of the fuel car (seeded: "Home", open, with two alarms), on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class GeofenceTest {

    /**
     * A new list instance is built in setUp for each test.
     */
    private GeofenceListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        MapTestSupport.signIn(RuntimeEnvironment.getApplication());
        list = Robolectric.buildActivity(GeofenceListActivity.class).setup().get();
        rows = list.findViewById(R.id.rv_geo_list);
        // The adapter is set only once the reply arrives, so the wait checks it for null first.
        MapTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void fenceAddedAndOpenedFromTheFormIsListedOpenAndClosesTheOther() throws Exception {
        // The title bar's right button starts the form for a new fence.
        list.findViewById(R.id.tv_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        GeofenceActivity screen = Robolectric.buildActivity(GeofenceActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.et_genfence_name)).setText("公司");
        // This ticks the enter alarm for the new fence.
        screen.findViewById(R.id.cb_enter).performClick();
        screen.findViewById(R.id.tv_time_edit).performClick();
        GeoFenceInfoFragment info = (GeoFenceInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content_info);
        // The picker is kept in a private field of a private holder, so it is reached by
        // reflection.
        PopupWindow picker = (PopupWindow) field(field(info, "mSelectScrollPopupWindow"), "popupWindow");
        // Confirming without a scroll keeps the first choice, shown as 1 day.
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("1天", ((TextView) screen.findViewById(R.id.tv_time_edit)).getText().toString());

        // Opening asks for confirmation in a dialog, and the form closes once the backend accepts.
        screen.findViewById(R.id.btn_open).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        MapTestSupport.await(screen::isFinishing);

        // The list refreshes itself and shows both fences.
        MapTestSupport.await(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are bound again
        assertEquals("Home", title(0));
        // The seeded fence is now off: opening the new fence switched the other one off.
        assertFalse(toggle(0).isChecked());
        assertEquals("公司", title(1));
        assertTrue(toggle(1).isChecked());
        // named after the nearest place of the map data (the car park at the car)
        assertEquals("人民大道200号地下", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_geofence_location)).getText().toString());
    }

    @Test
    public void openFenceShowsItsAlarms() {
        // A tap on the row's content opens the fence for viewing, with geo_type 1.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_content).performClick();
        Intent look = shadowOf(list).getNextStartedActivity();
        assertEquals(1, look.getIntExtra("geo_type", 0));
        GeofenceActivity screen = Robolectric.buildActivity(GeofenceActivity.class, look).setup().get();

        RecyclerView alarms = screen.findViewById(R.id.rv_geofence_alarm);
        // the header with the fence, then its two alarms
        MapTestSupport.await(() -> alarms.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the header, so the two alarms sit at 1 and 2, enter first and then out.
        TextView first = alarms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_alarm_type);
        TextView second = alarms.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_alarm_type);
        assertEquals(screen.getString(R.string.geofence_enter) + screen.getString(R.string.geofence_out),
                first.getText().toString() + second.getText().toString());
    }

    @Test
    public void radiusIsTheGroundSizeOfTheCircleOverTheMap() {
        // geo_type 3 opens the form for a new fence.
        Intent add = new Intent(list, GeofenceActivity.class).putExtra("geo_type", 3);
        GeofenceActivity screen = Robolectric.buildActivity(GeofenceActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GeoFenceMapFragment map = screen.getGeoFenceMapFragment();
        // the map goes to the car once its position is known
        MapTestSupport.await(() -> map.getCarLocationMarker() != null);
        shadowOf(Looper.getMainLooper()).idle();
        AMap amap = ((MapView) screen.findViewById(R.id.mv_amap)).getMap();
        GeofenceCircle circle = screen.findViewById(R.id.geo_circle);

        // The radius is half the circle's pixel width times the metres per pixel; 2 % tolerance
        // allows for rounding.
        double expected = circle.getModifyWidth() / 2.0 * amap.getScalePerPixel();
        assertEquals(expected, map.getNewRadius(), expected * 0.02);

        // one zoom level out: the same circle covers twice the ground
        amap.moveCamera(CameraUpdateFactory.zoomTo(amap.getCameraPosition().zoom - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // Zooming out one level doubles the metres per pixel, so the expected radius doubles and
        // the tolerance doubles with it.
        assertEquals(expected * 2, map.getNewRadius(), expected * 0.04);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Reads the title of a bound row; the row must have a view holder or this fails.
     */
    private String title(int row) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.geofence_title)).getText().toString();
    }

    /**
     * The toggle of a bound row, read for its checked state.
     */
    private Switch toggle(int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.switch_toggle);
    }
}
