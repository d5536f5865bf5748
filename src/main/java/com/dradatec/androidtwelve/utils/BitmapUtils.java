/*
 * Renders Android views into Bitmaps. Most public getters inflate a layout with no parent and pass
 * its TextView labels through Tools.convertToCurrentLanguage. They then call layoutView to measure
 * the view at an exact width and a height of at most 10000 px, request a GC, and copy the view
 * with loadBitmapFromView. getPicWithView and getPicWithView2 take an existing view instead, and
 * layoutView1, loadBitMap and loadBitMap2 do the layout and drawing inside AppUtils.runOnUI. The
 * finish flag, set through setFinish, is the only instance state and lets another caller stop
 * loadBitMap's wait for a nonzero size.
 */
package com.dradatec.androidtwelve.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;

public class BitmapUtils {
    /**
     * Checked on every pass of loadBitMap's two wait loops; once true, the loops stop and
     * loadBitMap returns null instead of a bitmap.
     */
    private boolean finish = false;

    public BitmapUtils() {
    }

    /**
     * 获取订阅试图bitmap
     */
    public Bitmap getPic(Context context, int width, int height) {
        // Inflated with no parent, so the view has width and height 0 until layoutView measures it
        // and lays it out.
        View dingyueview = LayoutInflater.from(context).inflate(R.layout.dingyue, null, false);
        ((TextView) dingyueview.findViewById(R.id.chunjiangbanyuedu)).setText(Tools.convertToCurrentLanguage("------纯净版阅读------"));
        ((TextView) dingyueview.findViewById(R.id.chunjiangban)).setText(Tools.convertToCurrentLanguage("点击下方按钮进入下一页"));
        ((TextView) dingyueview.findViewById(R.id.wuguangg)).setText(Tools.convertToCurrentLanguage("无广告阅读"));
        ((TextView) dingyueview.findViewById(R.id.jixu)).setText(Tools.convertToCurrentLanguage("继续阅读"));
        // Without this the view keeps a 0x0 frame, and Bitmap.createBitmap in loadBitmapFromView
        // rejects zero dimensions.
        layoutView(dingyueview, width, height);
        try {
            // Asks for a collection just before the full-size ARGB_8888 allocation; Runtime.gc is
            // only a hint to the VM.
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(dingyueview);
    }

    /**
     * Same inflate, label, measure and capture sequence as getPic, using the dingyue2 layout and
     * its nine labels.
     */
    public Bitmap getVipBookBitmap(Context context, int width, int height) {
        View dingyue2 = LayoutInflater.from(context).inflate(R.layout.dingyue2, null, false);
        ((TextView) dingyue2.findViewById(R.id.tv_intro1)).setText(Tools.convertToCurrentLanguage("本书为新引进的vip专享书籍"));
        ((TextView) dingyue2.findViewById(R.id.tv_intro2)).setText(Tools.convertToCurrentLanguage("后续章节需开通会员才可阅读"));
        ((TextView) dingyue2.findViewById(R.id.tv_huiyuantequan)).setText(Tools.convertToCurrentLanguage("————会员特权————"));
        ((TextView) dingyue2.findViewById(R.id.tv_m1)).setText(Tools.convertToCurrentLanguage("好书随心看"));
        ((TextView) dingyue2.findViewById(R.id.tv_m2)).setText(Tools.convertToCurrentLanguage("阅读无广告"));
        ((TextView) dingyue2.findViewById(R.id.tv_m3)).setText(Tools.convertToCurrentLanguage("下载次数"));
        ((TextView) dingyue2.findViewById(R.id.tv_m4)).setText(Tools.convertToCurrentLanguage("上下键翻页"));
        ((TextView) dingyue2.findViewById(R.id.tv_free)).setText(Tools.convertToCurrentLanguage("去看免费小说"));
        ((TextView) dingyue2.findViewById(R.id.tv_openvip)).setText(Tools.convertToCurrentLanguage("开通VIP看全本"));
        layoutView(dingyue2, width, height);
        try {
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(dingyue2);
    }

    /**
     * Same sequence as getPic with the quguanggao layout, which has one label.
     */
    public Bitmap getQuguangg(Context context, int width, int height) {
        View quguangg = LayoutInflater.from(context).inflate(R.layout.quguanggao, null, false);
        ((TextView) quguangg.findViewById(R.id.tv_guanggao)).setText(Tools.convertToCurrentLanguage("关闭广告"));
        if (quguangg == null) {
            return null;
        }
        layoutView(quguangg, width, height);
        try {
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(quguangg);
    }

    public Bitmap getVidio(Context context, int width, int height) {
        View quguangg = LayoutInflater.from(context).inflate(R.layout.vidio_quguangg, null, false);
        TextView vidio_quguanggao_tv = (TextView) quguangg.findViewById(R.id.vidio_quguanggao_tv);
        SharedPreferences setting;
        // The label text comes from key reader_btnname in the gdt_ad_info preferences; an absent
        // or empty value falls back to the built-in text.
        setting = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String reader_btnname = setting.getString("reader_btnname", "");
        if (!TextUtils.isEmpty(reader_btnname)){
            vidio_quguanggao_tv.setText(Tools.convertToCurrentLanguage(reader_btnname));
        }else {
            vidio_quguanggao_tv.setText(Tools.convertToCurrentLanguage("看视频免15分钟广告"));
        }
        ((TextView) quguangg.findViewById(R.id.vidio_continue_tv)).setText(Tools.convertToCurrentReadLanguage("点击/滑动可继续阅读"));
        if (quguangg == null) {
            return null;
        }
        layoutView(quguangg, width, height);
        try {
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(quguangg);
    }

    /**
     * The caller builds and fills the view; this method only sizes it through layoutView and
     * captures it.
     */
    public Bitmap getPicAd(View view, int width, int height) {
        layoutView(view, width, height);
        try {
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(view);
    }

    //设置是否停止执行抓取bitmap
    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * Draws the drawable at its intrinsic size. Drawables with no intrinsic size report -1, which
     * createBitmap rejects. Opaque drawables get RGB_565 at 2 bytes per pixel and others get
     * ARGB_8888 at 4, so a 100x50 opaque image takes 10000 bytes instead of 20000.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Drawable.draw paints into the current bounds, which start empty, so without setBounds
        // nothing would be drawn.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * layoutView1 lays out the view through AppUtils.runOnUI, then loadBitMap captures it at its
     * laid-out width and a fixed 260dp height. Returns null if finish becomes true while waiting.
     */
    public Bitmap getPicWithView(Context context, View bookView, int wi, int he) {
        layoutView1(bookView, wi, he);

        return loadBitMap(bookView, wi, he);
    }

    /**
     * Lays the view out directly at wi by 300dp and ignores any failure there. The bitmap size
     * comes from the screen width in loadBitMap2, not from wi or he.
     */
    public Bitmap getPicWithView2(Context context, View bookView, int wi, int he) {
        if (bookView == null) {
            return null;
        }
        try {
            bookView.layout(0, 0, wi,
                    DensityUtil.dip2px(bookView.getContext(), 300));
        } catch (Exception e) {
        }
        return loadBitMap2(bookView, wi, he);
    }

    /**
     * Runs on the calling thread. The first layout call gives the view a provisional frame.
     * measure then uses an exact width and an AT_MOST height of 10000, so the view takes its
     * wrapped content height capped at 10000 px, and the final layout applies that measured size.
     * Example: width 720, height 500 and content needing 1400 px end as a 720x1400 frame, so
     * height only affects the provisional frame.
     */
    private void layoutView(View v, int width, int height) {
        if (v == null) {
            return;
        }
        try {
            // 整个View的大小 参数是左上角 和右下角的坐标
            v.layout(0, 0, width, height);
            /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
             * 按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
             */
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                    View.MeasureSpec.AT_MOST);

            // 调用measure后，会把width和height的值传到onMeasure当中，然后可以在onMeasure中通过
            // setMeasuredDimension来设置控件的高度。
            /**
             * 关于View.MeasureSpec.EXACTLY和View.MeasureSpec.AT_MOST。
             * MeasureSpec.EXACTLY：表示当前的尺寸就是整个控件所设置的尺寸了
             * MeasureSpec.AT_MOST：表示当前需要的尺寸是控件还可以设置的最大尺寸
             */
            v.measure(measuredWidth, measuredHeight);
            Log.e("" + v.getMeasuredWidth(), "" + v.getMeasuredHeight());
            // Get the sizes of the mesured view in case you did not use
            // fixed values.
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } catch (Exception e) {
        }
    }

    /**
     * Copies the view at its current frame into an ARGB_8888 bitmap. The view must already be laid
     * out with positive width and height, and Bitmap.createBitmap rejects zero.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.layout(0, 0, width, height);
        v.draw(canvas);

        return bmp;
    }

    /**
     * The bitmap is the screen width minus Utils.dipTopx(30) by 260dp, in ARGB_4444. If that
     * helper returns 90 on a 1080 px screen, the bitmap is 990 px wide. The relayout and draw
     * happen in the Runnable passed to AppUtils.runOnUI, so whether the bitmap is filled on return
     * depends on when that Runnable runs.
     */
    private Bitmap loadBitMap2(final View view, int wi, int he) {
        if (view == null) {
            return null;
        }
        final int wid = DensityUtil.getScreenW(view.getContext())
                - Utils.dipTopx(30);
        final int gei = DensityUtil.dip2px(view.getContext(), 260f);
        Log.e("试图高度：" + gei, "宽度" + wid);
        try {
            Runtime.getRuntime().gc();
            Log.e("手动调用GC", "手动调用GC");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at reduced colour depth.
        Bitmap bmp = Bitmap.createBitmap(wid, gei, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bmp);
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    view.layout(0, 0, wid, gei);

                    view.draw(canvas);
                } catch (Exception e) {
                }
            }
        });

        return bmp;
    }

    /**
     * Polls until the view reports a positive height, then a positive width, calling layoutView1
     * again on each pass because that layout happens through AppUtils.runOnUI. setFinish(true)
     * from elsewhere ends both loops. The bitmap uses the laid-out width and a fixed 260dp height
     * in RGB_565, which stores no alpha.
     */
    private Bitmap loadBitMap(final View view, int wi, int he) {

        int width = view.getWidth();
        int height = view.getHeight();
        while ((height <= 0) & (!finish)) {
            Log.i("", "loadBitMap: 高度为" + height);
            View v = layoutView1(view, wi, he);
            height = v.getHeight();
        }
        while ((width <= 0) & (!finish)) {
            Log.i("", "loadBitMap: 宽度为" + width);
            View v = layoutView1(view, wi, he);
            width = v.getWidth();
        }
        if (finish) {
            return null;
        }
        Log.e("试图高度：" + height, "宽度" + width);
        int wid = width;
        final int gei = Utils.dip2px(view.getContext(), 260);
        try {
            Runtime.getRuntime().gc();
            Log.e("手动调用GC", "手动调用GC");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Bitmap bmp = Bitmap
                .createBitmap(width, gei, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bmp);
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relayouts to the bitmap size so the drawing covers exactly wid by gei;
                    // content below 260dp falls outside the canvas.
                    view.layout(0, 0, wid, gei);

                    view.draw(canvas);
                } catch (Exception e) {
                }

            }
        });
        return bmp;
    }

    /**
     * Same steps as layoutView, but posted through AppUtils.runOnUI. It returns the same view so
     * callers can read its size, which stays 0 until the Runnable has run.
     */
    private View layoutView1(final View v, final int width, final int height) {

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    // 整个View的大小 参数是左上角 和右下角的坐标
                    v.layout(0, 0, width, height);
                    /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
                     * 按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
                     */
                    int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                            View.MeasureSpec.EXACTLY);
                    int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                            View.MeasureSpec.AT_MOST);

                    // 调用measure后，会把width和height的值传到onMeasure当中，然后可以在onMeasure中通过
                    // setMeasuredDimension来设置控件的高度。
                    /**
                     * 关于View.MeasureSpec.EXACTLY和View.MeasureSpec.AT_MOST。
                     * MeasureSpec.EXACTLY：表示当前的尺寸就是整个控件所设置的尺寸了
                     * MeasureSpec.AT_MOST：表示当前需要的尺寸是控件还可以设置的最大尺寸
                     */
                    v.measure(measuredWidth, measuredHeight);
                    // Get the sizes of the mesured view in case you did not use
                    // fixed values.
                    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                } catch (Exception e) {
                }
            }
        });
        return v;
    }

    /**
     * Does no layout. The view must already have a size, and it is drawn into a screen-width by
     * 300dp ARGB_8888 bitmap, with anything outside that area clipped.
     */
    public Bitmap getPic3(View bookView) {
        Bitmap bitmap = Bitmap.createBitmap(
                DensityUtil.getScreenW(bookView.getContext()),
                DensityUtil.dip2px(bookView.getContext(), 300),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 把一个view绘制到一个bitmap上
        bookView.draw(canvas);
        return bitmap;
    }

    /**
     * Same sequence as getPic with the load_error layout, which gets no text changes.
     */
    public Bitmap getErrorBitmap(Context context, int width, int height) {
        View loadError = LayoutInflater.from(context).inflate(R.layout.load_error, null, false);
        layoutView(loadError, width, height);
        try {
            Runtime.getRuntime().gc();
            Log.e("获取订阅试图手动调用GC", "手动调用GC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadBitmapFromView(loadError);
    }
}
