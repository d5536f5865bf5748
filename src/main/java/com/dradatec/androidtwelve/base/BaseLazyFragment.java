package com.dradatec.androidtwelve.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.Utils;

/**
 * Fragment counterpart of BaseActivity: the subclass layout is wrapped in base_view, the presenter
 * is attached before initView, and the loading view overlays the content.
 * <p>
 * Loading is lazy. onVisible runs when the fragment becomes visible to the user: once after
 * initView if it is visible then, on show after a hide, and when a pager marks it as the current
 * page. The first onVisible after the view is built runs initData; later ones do not, until the view
 * is built again. onInvisible runs on hide and when a pager moves away from it. Calls made before
 * initView has finished (a subclass calling onVisible from initView) do not load anything.
 * <p>
 * The camera and album pickers run through PhotoUtils on the host activity, which forwards the
 * results (BaseActivity does); the permissions they need are asked here.
 */
public abstract class BaseLazyFragment<T extends BaseContract.BasePresenter> extends Fragment {

    private static final int REQUEST_CAMERA_PERMISSION_CODE = 0x1101;
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 0x1102;

    protected T mPresenter;
    protected View mRootView;
    protected Activity mActivity;

    /** True from the end of initView until the view is destroyed. */
    private boolean isPrepared;
    /** True once initData has run for the current view. */
    private boolean isLoaded;
    /** The content view under setLayoutId() and the inflated status views under their stub ids. */
    private final SparseArray<View> stateViews = new SparseArray<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_view, container, false);
        FrameLayout contentViewGroup = mRootView.findViewById(R.id.base_contentView);
        View contentView = inflater.inflate(setLayoutId(), contentViewGroup, false);
        contentViewGroup.addView(contentView);
        stateViews.clear();
        stateViews.put(setLayoutId(), contentView);
        // The presenter outlives a rebuilt view, so it is made and attached once.
        if (mPresenter == null) {
            mPresenter = initPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * Runs initData the first time it is reached after initView.
     */
    protected void onVisible() {
        if (isPrepared && !isLoaded) {
            isLoaded = true;
            initData();
        }
    }

    protected void onInvisible() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected abstract int setLayoutId();

    protected abstract T initPresenter();

    /**
     * Finds a view in this fragment's layout; usable from initView on.
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E getView(int id) {
        return (E) mRootView.findViewById(id);
    }

    /**
     * position 0 centres the loader over the content. position 1 pins it to the top with a 50dp
     * margin.
     */
    public void showLoadView(final int position) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                View contentView = stateViews.get(setLayoutId());
                if (contentView == null) {
                    // No view yet, or it has been destroyed.
                    return;
                }
                hideStateViews();
                View loadingView = stateViews.get(R.id.base_loading_viewstub);
                if (loadingView == null) {
                    // A ViewStub inflates only once, so the inflated view is kept for later calls.
                    ViewStub stub = getView(R.id.base_loading_viewstub);
                    loadingView = stub.inflate();
                    stateViews.put(R.id.base_loading_viewstub, loadingView);
                    ImageView gifImageView = loadingView.findViewById(R.id.loading);
                    GlideUtils.getInstance().loadImage(R.drawable.xing_loading, gifImageView);
                }
                // The content stays visible under the loader.
                contentView.setVisibility(View.VISIBLE);
                LinearLayout linearLayout = loadingView.findViewById(R.id.loadingview);
                switch (position) {
                    case 0:
                        linearLayout.setGravity(Gravity.CENTER);
                        break;
                    case 1:
                        ImageView gifImageView = loadingView.findViewById(R.id.loading);
                        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gifImageView.getLayoutParams();
                        layoutParams.setMargins(0, Utils.dip2px(loadingView.getContext(), 50), 0, 0);
                        gifImageView.setLayoutParams(layoutParams);
                        break;
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the loader and shows the content.
     */
    public void showContextView() {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                View contentView = stateViews.get(setLayoutId());
                if (contentView == null) {
                    return;
                }
                hideStateViews();
                contentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Takes a photo with the camera once CAMERA and READ_EXTERNAL_STORAGE are granted (asked first
     * when missing); listener gets the result, cropped to a square when withCut is true.
     */
    public void pickOnCamera(boolean withCut, PhotoUtils.OnSelectListener listener) {
        PhotoUtils.getInstance().init(getActivity(), withCut, listener);
        if (isGranted(Manifest.permission.CAMERA) && isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoUtils.getInstance().takePhoto();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION_CODE);
        }
    }

    /**
     * Picks a photo from the album once READ_EXTERNAL_STORAGE is granted (asked first when
     * missing).
     */
    public void pickOnAlbum(boolean withCut, PhotoUtils.OnSelectListener listener) {
        PhotoUtils.getInstance().init(getActivity(), withCut, listener);
        if (isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoUtils.getInstance().selectPhoto();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION_CODE);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only grantResults[0] is checked: CAMERA for the camera request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION_CODE:
                if (granted) {
                    PhotoUtils.getInstance().takePhoto();
                } else {
                    MyToast.showShortToast(getContext(), "请允许打开相机！！");
                }
                break;
            case REQUEST_STORAGE_PERMISSION_CODE:
                if (granted) {
                    PhotoUtils.getInstance().selectPhoto();
                } else {
                    MyToast.showShortToast(getContext(), getString(R.string.storage_permission));
                }
                break;
        }
    }

    private void hideStateViews() {
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
        stateViews.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
