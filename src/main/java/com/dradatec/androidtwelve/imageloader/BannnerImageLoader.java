/*
 * Supplies the banner widget with an image loader that draws each path into its ImageView through
 * Glide, center-cropped, using one drawable as both the placeholder and the error image.
 */
package com.dradatec.androidtwelve.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.youth.banner.loader.ImageLoader;

public class BannnerImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        try {
            // The view's own scale type governs drawables that Glide does not transform, such as
            // the placeholder.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(path).placeholder(R.drawable.ic_banner_pl).error(R.drawable.ic_banner_pl).dontAnimate().centerCrop().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
