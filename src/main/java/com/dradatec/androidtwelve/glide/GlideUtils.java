/*
 * Starts Glide image requests into an ImageView through a lazily created singleton, one method per
 * display style. Each method chains placeholder and error drawables, a disk cache strategy and an
 * optional transformation, then hands the request to Glide, which loads asynchronously. Any
 * exception thrown while building the request, including a NullPointerException from a null view,
 * is caught and printed, so callers never see a failure. The instance holds no state, so methods
 * can be called in any order; resume restarts requests that have been paused for a context.
 */
package com.dradatec.androidtwelve.glide;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.utils.GlideRoundTransform;

public class GlideUtils {

    /**
     * Created on the first getInstance call.
     */
    private static GlideUtils instance = null;

    private GlideUtils() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        // An empty or null url or a null view returns at once, so the view keeps whatever it
        // showed and no placeholder is set.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        try {
            // ALL caches both the source and the resized result on disk; dontTransform removes the
            // scale-type-based default crop or fit, and dontAnimate removes the fade-in.
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageInBookShelf(String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        try {
            // Loading into a SimpleTarget instead of the view means the no-argument constructor
            // requests the original image size, and the drawable reaches the view only through
            // onResourceReady below.
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .dontTransform()
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            Log.e("图片加载完成", "diadjsiajsd");
                            if (null != imageView) {
                                imageView.setImageDrawable(resource);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRoundRecImage(String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url) || imageView == null) {
                return;
            }

            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new CenterCrop(imageView.getContext()), new GlideRoundTransform(imageView.getContext(), 3)})
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadRoundRecImageFitXY(String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url) || imageView == null) {
                return;
            }

            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), 3)})
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadBnnaerImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        try {
            // Uses the banner placeholder, and without dontTransform Glide applies its default
            // transformation from the view's scale type.
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.ic_banner_pl)
                    .error(R.drawable.ic_banner_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadImageWith(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        try {
            // Same as loadImage but with the pic_cover_default placeholder and without
            // dontTransform.
            Glide.with(imageView.getContext()).load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.pic_cover_default)
                    .error(R.drawable.pic_cover_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadImage(int url, ImageView imageView) {
        try {
            // Integer.valueOf selects Glide's load(Integer) overload, which treats the value as a
            // drawable resource id; there is no guard, so a null view ends in the catch below.
            Glide.with(imageView.getContext()).load(Integer.valueOf(url))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restarts requests paused for this context's request manager.
     */
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }


    /**
     * The view's context drives Glide.with, while the context argument is used only to build the
     * two transformations.
     */
    public void loadRoundCornerImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url)
                    .dontAnimate()
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 3)})
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadOvalImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url)
                    .dontAnimate()
                    .transform(new BitmapTransformation[]{new CircleTransform(imageView.getContext())})
                    .placeholder(R.drawable.pic_cover_default)
                    .error(R.drawable.pic_cover_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAvaImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url)
                    .dontAnimate()
                    .error(R.drawable.dradatec_cover_pl)
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .transform(new BitmapTransformation[]{new CircleTransform(imageView.getContext())})
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this sets the same cover placeholder and error drawable as loadImage; it
     * differs by having no empty-url or null-view check.
     */
    public void loadImageNoPlaceholder(final String button_client_img, final ImageView shareImage) {
        try {
            Glide.with(shareImage.getContext()).load(button_client_img)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .placeholder(R.drawable.dradatec_cover_pl)
                    .error(R.drawable.dradatec_cover_pl)
                    .into(shareImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载动态图片gif
    public void loadImageWithGif(final String img,final ImageView flooat) {
        try {
            // asGif makes the request fail with onException when the url is not a GIF; the
            // listener records the url in the view's tag on success and clears the tag on failure,
            // and returning false in both lets Glide still show the result or error itself.
            Glide.with(flooat.getContext()).load(img).asGif().listener(new RequestListener<String, GifDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                    flooat.setTag(null);
                    return false;
                }
                @Override
                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    flooat.setTag(img);
                    return false;
                }
            }).into(flooat);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
