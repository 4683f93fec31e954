package com.evratix.thinksnsplus.modules.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class TSRichTextEditor {

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
