package com.jalvitro.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvitro.app.R;

public class TypefacedTextView extends TextView{
	public TypefacedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TypefacedTextView(Context context) {
		super(context);
		init(context, null);
	}

	public TypefacedTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads the font id from the typefaceId attribute. A missing attribute gives -1, which the cache
	 * maps to null. Views built from code without attributes keep the default font.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
			int typefaceId = a.getInt(R.styleable.TypefacedTextView_typefaceId, -1);
			
			a.recycle();
			
			// Fonts are loaded only when not in the layout editor preview.
			if (!isInEditMode()) {
				setTypeface(TypefaceCache.get(context.getAssets(), typefaceId));
			}
			
		}
	}
}
