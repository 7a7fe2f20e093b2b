package com.mivorio.dev660614.app800365;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

	@Override
	public void a(GlideBuilder builder) {
		// Prefer 32-bit ARGB_8888 bitmaps, four bytes per pixel.
		builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
	}

}
