package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for banner 1.x's ImageLoaderInterface: makes the view of one banner page and shows the
 * page's image (the element of the list given to Banner.setImages) in it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
