/*
 * The two callbacks the presenter uses to deliver a fetched report or to signal that none is
 * available.
 */
package com.peldeto.component.ui.lovecar.velcondition;

import com.peldeto.component.bean.velservice.velcondition.VelConditionReport;
import com.peldeto.component.library.basemvp.BaseView;

public interface VelConditionReportView extends BaseView {
    void setVelConditionReport(VelConditionReport data);
    void onDataEmpty();
}
