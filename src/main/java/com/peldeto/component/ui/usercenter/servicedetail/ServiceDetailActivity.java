/*
 * Shows the list of available services. initView wires the title, list, adapter, spacing and empty
 * layout. initData asks ServiceDetailPresenter to load, and the presenter calls back
 * getServiceDetailSuccess or getServiceDetailFailed. An empty result or a failure shows the empty
 * layout. The back icon finishes the screen.
 */
package com.peldeto.component.ui.usercenter.servicedetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.component.bean.usercenter.servicedetail.ServiceDetail;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.widget.SpaceRecylerDecoration;
import com.peldeto.library.R;

import java.util.List;

public class ServiceDetailActivity extends BaseMVPActivity<ServiceDetailPresenter> implements View.OnClickListener {
    private TextView tvTitle;
    private RecyclerView rvServiceList;
    private ServiceDetailAdapter serviceDetailAdapter;

    @Override
    public ServiceDetailPresenter createPresenter() {
        return new ServiceDetailPresenter();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_ds_service_detail;
    }

    @Override
    public void initView() {
        // Must run first: tvTitle and rvServiceList are null until it does.
        initViewClick();
        tvTitle.setText(R.string.ds_service_detail_info);
        serviceDetailAdapter = new ServiceDetailAdapter(this, R.layout.ds_item_service_detail);
        rvServiceList.setLayoutManager(new LinearLayoutManager(this));
        // The two spacing values come from the dp_15 and dp_16 dimension resources.
        rvServiceList.addItemDecoration(new SpaceRecylerDecoration(getResources().getDimensionPixelSize(R.dimen.dp_15),
                getResources().getDimensionPixelSize(R.dimen.dp_16)));
        rvServiceList.setAdapter(serviceDetailAdapter);
        // Registers the layout that showEmptyLayout displays later.
        setEmptyLayout(rvServiceList, R.layout.ds_layout_empty_data);
    }

    private void initViewClick() {
        tvTitle = findViewById(R.id.tv_title);
        rvServiceList = findViewById(R.id.rv_service_list);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The activity is passed as the Context, which the model uses for its loading dialog.
        mPresenter.queryServiceDetail(this);
    }

    public void getServiceDetailSuccess(List<ServiceDetail> serviceDetails) {
        // An empty or null list shows the empty layout, but the list is still handed to the
        // adapter on the next line.
        if (EmptyUtils.isEmpty(serviceDetails)) {
            showEmptyLayout();
        }
        serviceDetailAdapter.setDatas(serviceDetails);
    }

    /**
     * The adapter's data is left untouched on failure.
     */
    public void getServiceDetailFailed() {
        showEmptyLayout();
    }

    /**
     * No extras are put into the intent. The presenter reads the VIN from Util itself.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
