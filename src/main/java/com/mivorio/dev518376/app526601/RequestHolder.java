package com.mivorio.dev518376.app526601;

import com.bumptech.glide.request.Request;

/**
 * Holds a Glide request for a target that keeps none itself.
 */
public class RequestHolder {
    private Request request;

    public Request getRequest() {
        return request;
    }

    /**
     * Only the latest request is kept; setting one replaces the last.
     */
    public void setRequest(Request request) {
        this.request = request;
    }
}
