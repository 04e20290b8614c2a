package com.mivorio.dev518376.app526601;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 
{
	
	@Override
	public void a(f_2 builder) {
		// Glide decodes images as 32-bit ARGB_8888, which uses more memory than RGB_565.
		com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
		builder.g = decodeFormat;					
	}    
}
