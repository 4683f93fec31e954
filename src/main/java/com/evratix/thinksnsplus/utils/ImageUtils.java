/*
 * Holds small image helpers: a default Glide load, and checks for tall, GIF or oversized images.
 */
package com.evratix.thinksnsplus.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    private static final float LONG_IMAGE_RATIO = 3f;
    /** Sides past this exceed what a GL texture takes. */
    private static final int BIG_IMAGE_SIDE = 4096;

    public static void loadImageDefault(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static boolean isLongImage(float height, int width) {
        // Long means taller than three widths. For example, width 100 and height 301 is long, but
        // height 300 is not.
        return height > width * LONG_IMAGE_RATIO;
    }

    public static boolean imageIsGif(String mimeType) {
        // A null type is false. "image/gif" is true.
        return mimeType != null && mimeType.endsWith("gif");
    }

    public static boolean isBigLargeImage(int width, int height) {
        // One side over 4096 is enough. 4097 by 10 counts as big.
        return width > BIG_IMAGE_SIDE || height > BIG_IMAGE_SIDE;
    }
}
