/*
 * Sends share requests from a Context: web pages and images to WeChat through its open SDK, and
 * page details to FaceBookShareActivity through an Intent. The WeChat web page methods first
 * reject an empty contentUrl with a toast. They then load a 40x50 thumbnail with Glide on a new
 * thread, encode it as PNG through bmpToByteArray, stamp a transaction id from buildWXTransaction
 * and send the request to the chosen scene. The reward variant also reports the share through
 * JiFenTool after sending. The static helpers pick a scene from a WebShareEntity or check whether
 * a package is installed.
 */
package com.dradatec.androidtwelve.otherapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.entity.WebShareEntity;
import com.dradatec.androidtwelve.ui.FaceBookShareActivity;
import com.dradatec.androidtwelve.utils.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HSShareTool {

    /**
     * Supplies resources, toast strings, Glide requests, the WeChat API and activity starts for
     * every instance method.
     */
    private Context mContext;

    public HSShareTool(Context context) {
        this.mContext = context;
    }

    public void shareToFacebook(String title, String des, String imgUri, String contentUrl) {
        // An empty or null contentUrl stops here with a toast, so no activity is started.
        if (TextUtils.isEmpty(contentUrl)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), mContext.getString(R.string.website_error));
            return;
        }
        Log.e(title, des + imgUri + contentUrl);
        // The four values travel as string extras under the keys title, des, imgUri and
        // contentUrl; any of them except contentUrl may be null.
        Intent mIntent = new Intent(mContext, FaceBookShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title",title);
        mBundle.putString("des",des);
        mBundle.putString("imgUri",imgUri);
        mBundle.putString("contentUrl",contentUrl);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    public void shareToFacebook(Activity activity, String contentUrl) {

    }

    /**
     * Runs on the calling thread. A type of exactly "wx" sends to a chat session, and any other
     * value, null included, sends to the timeline.
     */
    public void shareToWechatImage(Bitmap bm, String type) {
        try {
            WXImageObject mImageObject = new WXImageObject(bm);
            WXMediaMessage mWXMediaMessage = new WXMediaMessage();
            mWXMediaMessage.mediaObject = mImageObject;
            // The thumbnail must be scaled before bm is recycled on the next line, because scaling
            // reads the source pixels.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 40, 50, true);
            bm.recycle();
            // Passing true frees the thumbnail once its PNG bytes are taken.
            mWXMediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildWXTransaction("img");
            req.message = mWXMediaMessage;
            if ("wx".equals(type)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            Log.e("dedede-->", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }


    //分享文章到微信
    public static void WebShareUrl(WebShareEntity webShareEntity, Context context) {
        // A new tool is built from the given context, so this helper needs no instance.
        HSShareTool mHSShareTool = new HSShareTool(context);
        String title = webShareEntity.getShareTitle();//分享标题
        String des = webShareEntity.getShareDes();//分享描述
        String url = webShareEntity.getShareUrl();//分享链接
        String shareimg = webShareEntity.getShareImg();
        // Any sharetype containing "wx", such as "wxfriend", goes to a chat session and anything
        // else goes to the timeline; a null sharetype throws before any share starts.
        if (webShareEntity.getSharetype().contains("wx")) {
            mHSShareTool.shareToWechat(title, des, shareimg, url, SendMessageToWX.Req.WXSceneSession);//分享到微信好友
        } else {
            mHSShareTool.shareToWechat(title, des, shareimg, url, SendMessageToWX.Req.WXSceneTimeline);//分享到微信朋友圈
        }
    }


    /**
     * Compares each installed package name exactly with packname; any exception during the lookup
     * makes the result false.
     */
    public static boolean isSinaInstall(Context context, String packname) {
        List<PackageInfo> packages;
        try {
            PackageManager pckMan = context.getPackageManager();
            packages = pckMan.getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String packageName = packages.get(i).packageName;
                    if (packageName.equals(packname))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private String buildWXTransaction(final String type) {
        // Appends the current time in milliseconds to the prefix, so "img" at time 12345 gives
        // "img12345"; a null prefix gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享抽奖
     */
    public void shareToWechatReward(final String title, final String des, final String imgUri, final String contentUrl, final String taskid, final String code, final String opition, final int mTargetScene) {
        // The URL check runs on the caller's thread before any background work starts.
        if (TextUtils.isEmpty(contentUrl)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), mContext.getString(R.string.website_error));
            return;
        }
        // Glide's get() blocks until the image is ready, so the load and the send run on their own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike shareToWechat there is no logo fallback, so an empty or failing
                    // imgUri ends in the catch block and neither the share nor the reward report
                    // happens.
                    Bitmap bitmap = Glide.with(mContext).load(imgUri)
                            .asBitmap()
                            .centerCrop()
                            .into(40, 50).get();
                    WXWebpageObject webpageObj = new WXWebpageObject();
                    webpageObj.webpageUrl = contentUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpageObj);
                    msg.title = title;
                    msg.description = des;
                    msg.thumbData = bmpToByteArray(bitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildWXTransaction("webpage");
                    req.message = msg;
                    req.scene = mTargetScene;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                    // Runs once sendReq returns, whatever its result, so the reward report does
                    // not depend on the user finishing the share.
                    JiFenTool.rewardshareJudge(code,opition,taskid);
                } catch (Exception e) {
                    Log.e("dedede-->", Log.getStackTraceString(e));
                    e.printStackTrace();
                }

            }
        }).start();

    }


    /**
     * @param title
     * @param des
     * @param mTargetScene 0 会话    1 朋友圈   2  收藏
     */
    public void shareToWechat(final String title, final String des, final String imgUri, final String contentUrl,  final int mTargetScene) {
        if (TextUtils.isEmpty(contentUrl)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), mContext.getString(R.string.website_error));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap  ;
                                    // A null imgUri throws here and is caught, so nothing is sent;
                                    // an empty one falls back to the bundled logo.
                                    if (!imgUri.isEmpty()){
                        bitmap = Glide.with(mContext).load(imgUri)
                                .asBitmap()
                                .centerCrop()
                                .into(40, 50).get();
                    }else {
                        // The logo is decoded at its resource size, not scaled to 40x50 like the
                        // Glide thumbnail.
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);

                    }
                    WXWebpageObject webpageObj = new WXWebpageObject();
                    webpageObj.webpageUrl = contentUrl;

                    WXMediaMessage msg = new WXMediaMessage(webpageObj);
                    msg.title = title;
                    msg.description = des;
                    msg.thumbData = bmpToByteArray(bitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildWXTransaction("webpage");
                    req.message = msg;
                    req.scene = mTargetScene;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    api.sendReq(req);
                } catch (Exception e) {
                    Log.e("dedede-->", Log.getStackTraceString(e));
                    e.printStackTrace();
                }

            }
        }).start();

    }


    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        Bitmap bitmap;
        // A bitmap that is already recycled cannot be compressed, so the bundled logo is encoded
        // in its place.
        if (bmp.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
        } else {
            bitmap = bmp;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bytes are copied out before closing; closing a ByteArrayOutputStream has no effect
        // on data already written.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling sits in finally, so it runs even if close throws; with needRecycle false
            // the caller keeps ownership of bmp.
            if (needRecycle) {
                bitmap.recycle();
            }
        }

        return result;
    }


}
