/*
 * Callback contract through which the presenter delivers a loaded TotalFlowBean to the screen.
 */
package com.peldeto.component.ui.lovecar.flowquery;

import com.peldeto.component.bean.flow.TotalFlowBean;
import com.peldeto.component.library.basemvp.BaseView;

public interface FlowQueryView extends BaseView {
    void getCurrentFlowSuccess(TotalFlowBean totalFlowBean);
}
