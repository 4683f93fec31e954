/*
 * Turns a list of image beans into the URL list the XPopup image viewer takes, then opens the
 * viewer as a custom popup anchored on the tapped view. For each bean it uses glideUrl when that
 * is set and url otherwise, so the list has one entry per bean in input order and position indexes
 * straight into it.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.content.Context;
import android.widget.ImageView;

import com.evratix.thinksnsplus.data.beans.image_list.ImageListPopBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.ArrayList;
import java.util.List;

/** Opens the large-image viewer over the images, from the tapped one. */
public class TSShowImageListPop {
    public static void showLargeImageList(Context context, List<ImageListPopBean> images, ImageView srcView, int position,
                                          OnSrcViewUpdateListener listener) {
        List<Object> urls = new ArrayList<>();
        for (ImageListPopBean image : images) urls.add(image.glideUrl != null ? image.glideUrl : image.url);
        // setSrcView anchors the viewer on srcView at position, and the listener is how the caller
        // hears that the viewer paged, as the goods banner test relies on.
        new XPopup.Builder(context).asCustom(new ImageViewerPopupView(context).setSrcView(srcView, position)
                .setImageUrls(urls).setSrcViewUpdateListener(listener)).show();
    }
}
