/*
 * Abstract activity base that wraps each subclass layout in a shared frame with lazily inflated
 * loading, error and no-network placeholders, and drives a presenter and photo picking. onCreate
 * inflates base_view, inserts the subclass content view, attaches the presenter from
 * initPresenter, then calls configViews and initData. The showView variants swap which cached
 * child is visible, and error pages re-run initData on click. Photo selection goes from
 * pickOnCamera or pickOnAlbum through runtime permission checks and onRequestPermissionsResult
 * into the PhotoUtils singleton, which also receives onActivityResult. Resume and pause report
 * page analytics, and the application tracks live activities through insertActivity and
 * removeActivity.
 */
package com.dradatec.androidtwelve.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.photo.PhotoUtils.OnSelectListener;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.CipherUtils;
import com.dradatec.androidtwelve.utils.LanguageUtil;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity {

    /**
     * Created by initPresenter in onCreate and may be null, so attach and detach are both guarded.
     */
    protected T mPresenter;
    private boolean mPickPhotoWithCut = false;
    private InputMethodManager imm;
    /**
     * Request codes for the permission dialogs; onRequestPermissionsResult switches on the camera
     * and storage ones.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0x1001;
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 0x1002;
    private static final int REQUEST_CAMERA_CODE = 0x1003;
    private static final int REQUEST_GALLERY_CODE = 0x1004;
    private static final int REQUEST_CUT_IMAGE_CODE = 0x1005;
    /**
     * Computed once when the class loads: the DCIM directory plus an md5 of the load time, so
     * every camera capture in the process targets the same file name.
     */
    private static final String PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + CipherUtils.md5(System.currentTimeMillis() + "");
    private static String CROP_PATH;

    private OnSelectListener mPickPhotoListener;

      private Uri imageUri;
    private Uri cropImageUri;
             /**
              * Cache of inflated child views keyed by layout or ViewStub id; showView hides every
              * entry before showing one, and onCreate seeds it with the content view under
              * getLayoutId().
              */
             SparseArray<View> sparseArray = new SparseArray<>();



    /**
     * Picks the locale from Tools.getLanage(): the value "zh" applies "zh", and any other value
     * applies "zh-hant", wrapping the base context before the activity uses it. A null value would
     * throw in the string switch.
     */
    @Override
    protected void attachBaseContext(Context newBase){
            switch (Tools.getLanage()){

                case "zh":
                    Log.e("设置文字为","繁体");
                    super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, "zh"));

                    break;
                default:
                    Log.e("设置文字为","简体");
                    super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, "zh-hant"));
                    break;
            }

    }

    /**
     * Records the listener and crop flag, initialises PhotoUtils with this activity, then opens
     * the gallery either immediately or after READ_EXTERNAL_STORAGE is granted.
     */
    public void pickOnAlbum(boolean withCut, OnSelectListener listener) {
        mPickPhotoListener = listener;
        mPickPhotoWithCut = withCut;
        setSelectListener(listener);
        requestAlbumPermisson();
    }
    static {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File photoPath = new File(path);
        if (!photoPath.exists()) {
            photoPath.mkdirs();
        }
    }
    /**
     * Same setup as pickOnAlbum, but routes through the camera permission check to openCamera.
     */
    public void pickOnCamera(boolean withCut, OnSelectListener listener) {
        mPickPhotoListener = listener;
        mPickPhotoWithCut = withCut;
             setSelectListener(listener);
        requestCameraPermisson();
    }

    /**
     * Before Android M permissions are granted at install time, so the camera opens directly. From
     * M on, both CAMERA and READ_EXTERNAL_STORAGE must be granted; a toast appears for each one
     * the user has already denied, and both are requested together under one code.
     */
    private void requestCameraPermisson() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您已经拒绝过一次相机权限请求！"));
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您已经拒绝过一次sd卡读写请求！"));
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION_CODE);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Below Android Q a missing storage permission only shows a toast. Otherwise imageUri points
     * at PHOTO_PATH, as a file Uri or, from Android N, a FileProvider content Uri under the app's
     * authority, and PhotoUtils.takePhoto starts the capture.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q&&Tools.lacksPermissions(this)) {
            MyToast.showShortToast(this, getString(R.string.storage_permission));
         } else {
            imageUri = Uri.fromFile(new File(PHOTO_PATH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(BaseActivity.this, "com.dradatec.androidtwelve.fileprovider", new File(PHOTO_PATH));
            }
            PhotoUtils.getInstance().takePhoto();
        }
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE and has no SDK-level branch; a denial's outcome arrives in
     * onRequestPermissionsResult under REQUEST_STORAGE_PERMISSION_CODE.
     */
    private void requestAlbumPermisson() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION_CODE);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        PhotoUtils.getInstance().selectPhoto();
    }


    /**
     * Called by both pick methods before any permission request, so PhotoUtils is initialised with
     * this activity and listener before takePhoto or selectPhoto runs.
     */
    public void setSelectListener(OnSelectListener listener){
            this.selectListener=listener;
        PhotoUtils.getInstance().init(this,true, listener);
    }
    private OnSelectListener selectListener ;
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception is printed and the activity finishes, so the steps after the failing one do
        // not run.
        try {

            // The content is inflated without a parent, so MATCH_PARENT params are set explicitly
            // before it is added to the base_contentView frame.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.base_view, null, false);
             contentView = getLayoutInflater().inflate(getLayoutId(), null, false);
              sparseArray.put(getLayoutId(), contentView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            FrameLayout contentViewGroup = (FrameLayout) rootView.findViewById(R.id.base_contentView);
            contentViewGroup.addView(contentView);

            // Presenter and status bar are set up before setContentView; configViews and initData
            // run last so subclasses can look up views in the installed layout.
            mPresenter = initPresenter();
            if (isImmersionBarEnabled()) {
                // Devices that can tint status-bar text get dark text on the default bar; others
                // also get a gray bar colour.
                if (ImmersionBar.isSupportStatusBarDarkFont()) {
                    ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
                } else {
                    ImmersionBar.with(this).statusBarColor(R.color.gray).keyboardEnable(true).statusBarDarkFont(true).navigationBarEnable(false).init();
                }
            }
            if (null != mPresenter) {
                mPresenter.attachView(this);
            }
            setContentView(rootView);
            configViews();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The subclass layout inflated in onCreate, also stored in sparseArray under getLayoutId().
     */
    private View contentView;

    /**
     * position reaches the loading branch of showView(int, int): 0 centres the spinner, 1 pins it
     * near the top.
     */
    public void showLoadView(int position) {
        showView(R.id.base_loading_viewstub,position);
    }

    /**
     * The message reaches the error text only when this call inflates the stub; later calls reuse
     * the cached view and keep the first text.
     */
    public void showloadErrorView(String message) {
        showView(R.id.base_loading_error_viewstub,message);
    }

    public void showloadNoNetView() {
        showView(R.id.base_nonet_viewstub);
    }

    public void showNetErrorView() {
        showView(R.id.base_network_error_viewstub);
    }

    /**
     * Needs no inflation because onCreate already cached the content view under this key.
     */
    public void showContextView() {
        showView(getLayoutId());
    }

    /**
     * Runs on the UI thread through AppUtils.runOnUI and hides every cached view first. The id
     * must already be cached or name a ViewStub in the current layout. Error stubs wire error_page
     * to re-run initData, and the loading stub starts the xing_loading drawable through Glide.
     */
    public void showView(final int layoutid) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    View childView = sparseArray.get(key);
                    childView.setVisibility(View.GONE);
                }
                View childView = sparseArray.get(layoutid);
                if (null == childView) {
                    // ViewStub is inflated on first use and cached
                    ViewStub contentViewStub = getView(layoutid);
                    childView = contentViewStub.inflate();
                    sparseArray.put(layoutid, childView);
                    if (layoutid == R.id.base_loading_error_viewstub || layoutid == R.id.base_network_error_viewstub) {
                         View rectview = childView.findViewById(R.id.error_page);
                        if (rectview != null) {
                            rectview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData();
                                }
                            });
                        }
                    }
                    if (layoutid == R.id.base_loading_viewstub) {
                        ImageView gifImageView = (ImageView) childView.findViewById(R.id.loading);
                        GlideUtils.getInstance().loadImage(R.drawable.xing_loading, gifImageView);
                    }
                }
                childView.setVisibility(View.VISIBLE);

            }
        });
    }
    /**
     * Reports the page start to both analytics agents under the class's simple name and registers
     * this activity with the application; onPause sends the matching end event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
                System.out.println("页面统计activity显示2"+this.getClass().getSimpleName());
        TCAgent.onPageStart( this,this.getClass().getSimpleName()); // 统计页面，以类名作为页面名称
        MyApplication.getMyApplication().insertActivity(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        System.out.println("页面统计activity隐藏2"+this.getClass().getSimpleName());
        TCAgent.onPageEnd(this,this.getClass().getSimpleName());// 统计页面，以类名作为页面名称
    }
    /**
     * Same flow as showView(int), except that the error stubs also set errror_describe to message;
     * that text view is dereferenced without a check, so both error layouts must contain it.
     */
    public void showView(final int layoutid,final String message) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    View childView = sparseArray.get(key);
                    childView.setVisibility(View.GONE);
                }
                View childView = sparseArray.get(layoutid);
                if (null == childView) {
                    ViewStub contentViewStub = getView(layoutid);
                    childView = contentViewStub.inflate();
                    sparseArray.put(layoutid, childView);
                    if (layoutid == R.id.base_loading_error_viewstub || layoutid == R.id.base_network_error_viewstub) {
                        View rectview = childView.findViewById(R.id.error_page);
                        TextView textView = childView.findViewById(R.id.errror_describe);
                            textView.setText(message);
                        if (rectview != null) {
                            rectview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData();
                                }
                            });
                        }
                    }
                    if (layoutid == R.id.base_loading_viewstub) {
                        ImageView gifImageView = childView.findViewById(R.id.loading);
                        GlideUtils.getInstance().loadImage(R.drawable.xing_loading, gifImageView);
                    }
                }
                childView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Variant used by showLoadView; the error stubs wire loading_again_btn rather than error_page
     * to initData.
     */
    public void showView(final int layoutid,final int position) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sparseArray.size(); i++) {
                    int key = sparseArray.keyAt(i);
                    View childView = sparseArray.get(key);
                    childView.setVisibility(View.GONE);
                }
                    View childView = sparseArray.get(layoutid);
                if (null == childView) {
                    ViewStub contentViewStub = getView(layoutid);
                    childView = contentViewStub.inflate();
                    sparseArray.put(layoutid, childView);
                    if (layoutid == R.id.base_loading_error_viewstub || layoutid == R.id.base_network_error_viewstub) {
                        View rectview = childView.findViewById(R.id.loading_again_btn);
                        if (rectview != null) {
                            rectview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData();
                                }
                            });
                        }
                    }
                    if (layoutid == R.id.base_loading_viewstub) {
                        ImageView gifImageView = childView.findViewById(R.id.loading);
                        GlideUtils.getInstance().loadImage(R.drawable.xing_loading, gifImageView);
                    }
                }
                // Runs on every call, not only on first inflation. The content view is made
                // visible again beneath the loading overlay and the layout is adjusted by
                // position. For example, position 1 centres horizontally and sets a top margin of
                // 50dp converted by Utils.dip2px, while any value other than 0 or 1 leaves the
                // gravity unchanged.
                if (layoutid == R.id.base_loading_viewstub) {
                    Log.e("当前显示的是加油","当前现实加油");
                    View  view = sparseArray.get(getLayoutId());
                    view.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = childView.findViewById(R.id.loadingview);

                    switch (position){

                        case 0:
                            linearLayout.setGravity(Gravity.CENTER);
                            break;
                        case 1:
                            ImageView gifImageView = childView.findViewById(R.id.loading);
                            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                            LinearLayout.LayoutParams layoutParams= ((LinearLayout.LayoutParams)gifImageView.getLayoutParams());
                            layoutParams.setMargins(0,Utils.dip2px(MyApplication.getMyApplication(),50),0,0);
                            gifImageView.setLayoutParams(layoutParams);
                            break;
                    }

                }
                childView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Only grantResults[0] is checked, which for the camera request is the CAMERA result;
     * openCamera then checks storage itself below Q. An empty result, such as from a cancelled
     * dialog, takes the toast branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), "请允许打开相机！！");
                }
                break;
            }
            case REQUEST_STORAGE_PERMISSION_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     openAlbum();
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.storage_permission));
                }
                break;
            }
        }
    }

    /**
     * The cast is unchecked because of erasure, so a mismatched type surfaces as
     * ClassCastException where the caller assigns the result; an absent id yields null.
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            throw ex;
        }
    }
    /**
     * Varargs helpers for toggling several views at once; a null element throws.
     */
    protected void VISIBLE(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void GONE(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after super.onDestroy: detaches the presenter, unregisters from the application, drops
     * the input manager and releases ImmersionBar. Any exception is swallowed, so a failure skips
     * the remaining steps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (null != mPresenter) {
                mPresenter.detachView();
            }
            MyApplication.getMyApplication().removeActivity(this);
            imm = null;
            ImmersionBar.with(this).destroy();
        } catch (Exception e2) {
        }
    }

    /**
     * Layout resource inflated into the base frame; its id also keys the content view in
     * sparseArray.
     */
    protected abstract int getLayoutId();

    protected abstract void configViews();

    /**
     * Called at the end of onCreate and again whenever an error page is tapped, so it has to cope
     * with repeated calls.
     */
    protected abstract void initData();

    /**
     * Subclasses return false to skip ImmersionBar setup in onCreate and onConfigurationChanged.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    protected abstract T initPresenter();

    /**
     * Pixel sizes come from the given context's display metrics, not necessarily this activity's.
     */
    protected int getScreenW(Context aty) {
        DisplayMetrics displayMetrics = aty.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    protected int getScreenH(Context aty) {
        DisplayMetrics displayMetrics = aty.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Re-applies the ImmersionBar defaults after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isImmersionBarEnabled()) {
            ImmersionBar.with(this).init();
        }
    }

    /**
     * The keyboard is hidden after super.finish(), which also covers the finish() issued when
     * onCreate fails.
     */
    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * Fetches the InputMethodManager lazily, again after onDestroy has cleared it, and does
     * nothing when no view has focus.
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (null == imm) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if ((localView != null) && (imm != null)) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Results for every request code go to PhotoUtils unless the activity is finishing; any
     * exception from it is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (!isFinishing()) {
                PhotoUtils.getInstance().bindForResult(requestCode, resultCode, data);
                 }
        } catch (Exception e) {
        }
    }

    // Keeps the requested uiMode while taking everything else from the base configuration
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The base context is the one wrapped in attachBaseContext, so the copy carries the
        // configuration LanguageUtil's context provides; a null override goes straight to super.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
