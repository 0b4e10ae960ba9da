package com.jalvitro.styles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.b.c_2;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies one of the cached fonts to a range of text.
 */
public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface mTypeface;
	private static c_2 sTypefaceCache = new c_2(12);

	 
	public TypefaceSpan(Context context,   int fontTypeId) {
		 
		mTypeface =TypefaceCache.get(context.getApplicationContext().getAssets(),fontTypeId);
		
	}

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
