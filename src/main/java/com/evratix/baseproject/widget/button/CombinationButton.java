/*
 * Reads android:text from the attributes into a TextView that becomes the row's only child;
 * without the attribute the text is empty. The TypedArray is recycled once read, as Android
 * requires.
 */
package com.evratix.baseproject.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row entry: its left text comes from android:text. */
public class CombinationButton extends LinearLayout {
    public CombinationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView left = new TextView(context);
        left.setText(array.getText(0));
        array.recycle();
        addView(left);
    }
}
