/*
 * Shares a link to Facebook from a near-empty screen. onCreate copies the title, description,
 * image and link URL extras from the launching intent and builds the share dialog and its
 * callback. onResume opens the dialog with that content, and onActivityResult hands the returned
 * result to the callback manager, then closes the activity. A successful share posts a
 * share-success event on EventBus and a web-refresh event on RxBus, shows a toast and runs the
 * points reward check; cancel and error only show toasts. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.dradatec.androidtwelve.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.otherapp.JiFenTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceBookShareActivity extends BaseActivity{
    private static final String TAG = "FaceBookShareActivity";
    private ShareDialog mFBShareDialog;
    /**
     * Links the dialog's registered callback to onActivityResult. Without the forwarding there,
     * none of the callback methods would run.
     */
    private CallbackManager mCManager;

    private String title;
    private String des;
    private String imgUri;
    private String contentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_px);
        Intent intent = getIntent();
        EventBus.getDefault().register(this);
        // With no intent, all four fields stay null, and onResume passes a null title,
        // description, image and link to the builder.
        if (intent != null){
            title = intent.getStringExtra("title");
            des = intent.getStringExtra("des");
            imgUri = intent.getStringExtra("imgUri");
            contentUrl = intent.getStringExtra("contentUrl");
        }
        init();
    }

    @Override
    protected void configViews() {

    }

    private void init(){
        /*分享接口*/
        mCManager = CallbackManager.Factory.create();
        mFBShareDialog = new ShareDialog(this);
        // The callback is registered once, from onCreate, before onResume can show the dialog, so
        // every share result has a listener.
        mFBShareDialog.registerCallback(mCManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Event.ShareSuccess success = new Event.ShareSuccess();;
                success.setType("facebook");
                EventBus.getDefault().post(success);
                RxBus.getInstance().post(new Event.WebRefesh());
                MyToast.showShortToast(MyApplication.getMyApplication(),getString(R.string.share_sucess));
                //给予积分奖励
                JiFenTool.shareJudge();
            }

            @Override
            public void onCancel() {
                MyToast.showShortToast(MyApplication.getMyApplication(),getString(R.string.share_canceled));
            }

            @Override
            public void onError(FacebookException error) {
                error.printStackTrace();
                MyToast.showShortToast(MyApplication.getMyApplication(),getString(R.string.share_failed));

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // canShow checks whether the dialog can present link content. When it returns false, no
        // dialog opens.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            Uri imgR = null;
            // Null or empty strings leave the URIs null instead of parsing them; for example, with
            // no "imgUri" extra the link is shared without an image.
            if (!TextUtils.isEmpty(imgUri))
                imgR = Uri.parse(imgUri);
            Uri contentUri = null;
            if (!TextUtils.isEmpty(contentUrl)) {
                contentUri = Uri.parse(contentUrl);
            }
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(des)
                    .setImageUrl(imgR)
                    .setContentUrl(contentUri)
                    .build();
            mFBShareDialog.show(linkContent);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccessCallBack(Event.ShareSuccess message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded first so the registered callback runs. finish() then closes the
        // activity whatever the request or result code.
        mCManager.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
