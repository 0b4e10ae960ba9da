/*
 * A text span that applies a typeface, chosen by font id from TypefaceCache, to text in both the
 * measure and draw passes, and turns on subpixel text positioning.
 */
package com.jalvitro.styles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface mTypeface;
	private static LruCache sTypefaceCache = new LruCache(12);

	 
	public TypefaceSpan(Context context,   int fontTypeId) {
		 
		// Uses the application context's assets for the cache lookup. An id outside 0 to 6 leaves
		// mTypeface null.
		mTypeface =TypefaceCache.get(context.getApplicationContext().getAssets(),fontTypeId);
		
	}

	/**
	 * Measuring and drawing get the same typeface and flags, so measured widths match the drawn
	 * text.
	 */
	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);

		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);

		tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
