/*
 * Text view that swaps in the font asset font3.ttf whenever it is inflated with XML attributes.
 */
package com.quabelio.sapsidi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {
	private static final int[] TEXT_ATTRS = new int[] { android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor };

	public MetaFont(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);
	}
	
	/**
	 * Null attrs leave the default typeface. The literal is the same file name that
	 * AppConstants.FONT_FILE starts with.
	 */
	private void applyFont(final AttributeSet attrs) {
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, TEXT_ATTRS);
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font3.ttf"));
			a.recycle();
		}
	}
}
