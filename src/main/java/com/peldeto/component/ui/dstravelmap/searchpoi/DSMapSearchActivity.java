/*
 * Hosts the map search screen. launch stores the current location, and optionally the car
 * position, in the Intent. initView reads these back with an optional periphery-search flag and
 * POI name and passes all four to a MapSearchFragment placed in the framelayout container. The
 * back button is the activity's only own control and ignores rapid repeated taps.
 */
package com.peldeto.component.ui.dstravelmap.searchpoi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.peldeto.component.library.base.BaseActivity;
import com.peldeto.component.library.utils.BarUtils;
import com.peldeto.component.library.utils.NoDoubleClickUtil;
import com.peldeto.component.ui.dstravelmap.MapSearchFragment;
import com.peldeto.library.R;

public class DSMapSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView dsBack;

    /**
     * The two overloads differ only in the car position extra; without it the fragment receives
     * null for carPosition.
     */
    public static void launch(Context context, LatLonPoint currentLonPoint, LatLng carPosition) {
        Intent intent = new Intent(context, DSMapSearchActivity.class);
        intent.putExtra("latlon_point", currentLonPoint);
        intent.putExtra("car_position", carPosition);
        context.startActivity(intent);
    }

    public static void launch(Context context, LatLonPoint currentLonPoint) {
        Intent intent = new Intent(context, DSMapSearchActivity.class);
        intent.putExtra("latlon_point", currentLonPoint);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.ds_activity_map_search;
    }

    @Override
    public void initView() {
        initViewClick();
        // The status bar changes are applied only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            BarUtils.setStatusBarAlpha(this,1);
            BarUtils.setStatusImmersive(this);
            BarUtils.setStatusBarLightMode(this,false);
        }
        Intent intent = getIntent();
        LatLonPoint latLonPoint = intent.getParcelableExtra("latlon_point");
        LatLng carPosition = intent.getParcelableExtra("car_position");
        // Neither launch overload sets "is_search_periphery" or "poi_name", so through them these
        // come out as false and null.
        boolean isSearchPeriphery = intent.getBooleanExtra("is_search_periphery", false);
        String poiName = intent.getStringExtra("poi_name");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 将搜索Fragment添加到framelayout中
        if (fragmentManager.findFragmentById(R.id.framelayout) == null) {
            // The fragment is added only when the container is empty. After recreation the
            // fragment manager restores the existing fragment, and adding again would stack a
            // second copy.
            MapSearchFragment mapSearchFragment = MapSearchFragment.newInstance(latLonPoint, carPosition, isSearchPeriphery, poiName);
            fragmentManager.beginTransaction().add(R.id.framelayout, mapSearchFragment).commit();
        }
    }

    private void initViewClick() {
        dsBack = findViewById(R.id.dsBack);
        dsBack.setOnClickListener(this);
    }

    /**
     * Left empty; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view id are dropped before dispatch.
        if(NoDoubleClickUtil.isFastDoubleClick(v.getId()))return;
        final int id = v.getId();
        if (id == R.id.dsBack) {
            onBackPressed();
        }
    }
}
