package com.peldeto.component.bean.mapservice;

/**
 * Answer of pushPoiService: the id to poll with getPoiAsynResultService.
 */
public class PushPoiResultBean {
    /**
     * This is null when the answer lacks it; nothing can be polled then.
     */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
