/*
 * Callbacks through which the presenter tells the tracing screen whether an alert exists and
 * whether clearing it succeeded.
 */
package com.peldeto.component.ui.lovecar.vehicletracing;

import com.peldeto.component.bean.velservice.veltracing.TracingData;

public interface VelhicleTracingView {
    /**
     * 安全保护
     */
    void onSafeProtected();

    /**
     * 异常
     * @param tracingData
     */
     void onSVNResponse(TracingData tracingData);

    /**
     * 隐藏异常成功
     */
    void hiddenSVNResponseSuccess();

    /**
     * 隐藏异常失败
     */
    void hiddenSVNResponseFail();
}
