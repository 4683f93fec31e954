/*
 * Every field is final and set once by the six-argument constructor, so an instance never changes
 * after it is built.
 */
package com.evratix.thinksnsplus.data.beans.image_list;

/** One image of the large-image viewer. */
public class ImageListPopBean {
    public final String url;
    public final String uri;
    /**
     * Typed as Object, so any loader model fits here; this class never reads it.
     */
    public final Object glideUrl;
    public final boolean isLongImage;
    public final boolean isGif;
    public final boolean isBigLarge;

    public ImageListPopBean(String url, String uri, Object glideUrl, boolean isLongImage, boolean isGif, boolean isBigLarge) {
        this.url = url;
        this.uri = uri;
        this.glideUrl = glideUrl;
        this.isLongImage = isLongImage;
        this.isGif = isGif;
        this.isBigLarge = isBigLarge;
    }
}
