package com.mivorio.dev692039.app729747;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(GlideBuilder builder)
	{
		// Prefers 32-bit ARGB_8888 bitmaps, four bytes per pixel, over lower-color formats.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
