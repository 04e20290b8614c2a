package com.mivorio.dev518376.app526601;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.b_2;

/**
 * Glide target that only holds its request in a RequestHolder; it displays nothing and ignores all
 * callbacks.
 */
public final class ClearingTarget<Z> implements com.bumptech.glide.f.b.i<Z> {
    private RequestHolder request;

    public ClearingTarget(RequestHolder request) {
        super();
        this.request = request;
    }

    @Override
    public b_2 a() {
        return request.getRequest();
    }

    @Override
    public void a(b_2 request) {
        this.request.setRequest(request);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // Reports the size and then always throws, so a request needing a size ends here.
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        throw new IllegalArgumentException( "May need to properly implement getSize() in ClearingTarget. (Didn't expect this to get called!)");
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void a(Exception e, Drawable drawable) {
    }

    @Override
    public void a(Z resource, com.bumptech.glide.f.a.c<? super Z> tCPCBuilder) {
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e_() {
    }
 
}
