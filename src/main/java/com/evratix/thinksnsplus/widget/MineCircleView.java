/*
 * Adds no behaviour to FrameLayout. It only has the two-argument constructor that layout inflation
 * uses.
 */
package com.evratix.thinksnsplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The Mine page's circle entry. */
public class MineCircleView extends FrameLayout {
    public MineCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
