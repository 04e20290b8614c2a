/*
 * Acts as a Glide target that draws nothing: all load, lifecycle and resource callbacks are empty,
 * so its only job is to carry a request. Getting and setting that request go through the
 * RequestHolder given to the constructor rather than through a field of the target's own. Whoever
 * holds that holder therefore sees the same request Glide does.
 */
package com.mivorio.dev518376.app526601;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

public final class ClearingTarget<Z> implements com.bumptech.glide.request.target.Target<Z> {
    private RequestHolder request;

    /**
     * The holder must not be null, because both request accessors dereference it without a check.
     */
    public ClearingTarget(RequestHolder request) {
        super();
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request.getRequest();
    }

    @Override
    public void setRequest(Request request) {
        this.request.setRequest(request);
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException( "May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.animation.GlideAnimation<? super Z> animation) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
 
}
