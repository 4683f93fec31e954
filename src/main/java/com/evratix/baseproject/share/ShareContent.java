package com.evratix.baseproject.share;

import android.graphics.Bitmap;

public class ShareContent {
    public String title;
    public String content;
    public String url;
    /** The mini-program page path. */
    public String path;
    public Bitmap bitmap;
    /** The app-download QR code drawn on Moments posters. */
    public Bitmap catLogoBitmap;
    public int type;
}
