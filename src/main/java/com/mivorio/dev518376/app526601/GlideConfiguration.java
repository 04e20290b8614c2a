/*
 * Configures Glide through its module hook to prefer decoding bitmaps as ARGB_8888, four bytes per
 * pixel with alpha; it registers no extra components.
 */
package com.mivorio.dev518376.app526601;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule 
{
	
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
	}    

	@Override
	public void registerComponents(Context context, Glide glide) {
	}
}
