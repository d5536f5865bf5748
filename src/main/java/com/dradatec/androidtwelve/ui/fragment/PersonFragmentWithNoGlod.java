/*
 * Drives a profile screen: a list whose header shows the user's avatar and nickname and whose rows
 * are menu entries supplied by the presenter. Initialisation and each visible event ask the
 * presenter for user messages, user info, sign-in status and menu data, and the view callbacks
 * post the results to mHandler so the adapter and header change on that handler's thread. Tapping
 * the avatar, or the showSelectPhoto broadcast, opens a camera-or-album picker. The cropped image
 * returns through onFinish, is encoded on a worker thread and uploaded, and updateUserIcon stores
 * and shows the returned URL. Menu taps route by item id to local screens, a language switcher or
 * browser pages, with Constant.PHONE_LOGIN opened instead when no stored user code exists.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.NeedPermissions;
import com.dradatec.androidtwelve.dialog.CommonActionSheetDialog;
import com.dradatec.androidtwelve.dialog.PersonPopWindow;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.RefreshUserInfoMessage;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.About;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.SettingActivity;
import com.dradatec.androidtwelve.ui.adapter.PersonAdapterWithNoGlod;
import com.dradatec.androidtwelve.ui.presenter.PersonPresenterWithNoGlod;
import com.dradatec.androidtwelve.ui.view.PersonContactWithNoGlod;
import com.dradatec.androidtwelve.ui.widght.MarqueeView;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.BitmapUtil;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragmentWithNoGlod extends BaseLazyFragment<PersonPresenterWithNoGlod> implements PersonContactWithNoGlod.PersonView, PhotoUtils.OnSelectListener {

    private TextView usernameTextView,moneyTextView,egodTextView;
    private Context mContext;

    private ListView personListView;
    private CircleImageView circleImageView;
    private PersonAdapterWithNoGlod personAdapter;
    private View personHeader;

    private CommonActionSheetDialog shelfSheetDialog;
    private Handler mHandler;
    private ActionSheetDialog photoSelectDialog;
    private ActionSheetDialog switchLanguageDialog;
    private Dialog mLoadingDialog;
    private MarqueeView marqueeView;
    private ImageView setting;
    private PersonPopWindow homeCommonWindow;
    /**
     * Set to true once a picker option is chosen; onResume, onVisible and initData clear it again.
     */
    private boolean isPickPhoto = false;
    /**
     * Lets any sender of the showSelectPhoto action open the photo picker; it is registered in
     * initView and unregistered in onDestroyView.
     */
    private BroadcastReceiver showSelectPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPhotoSelect();
        }
    };
    private TextView mcdn_tv;
    private List<PersonMenuGroupEntity> personMenuEntities = null;
    private boolean isShow = false;

    @Override
    protected PersonPresenterWithNoGlod initPresenter() {
        return new PersonPresenterWithNoGlod();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
            // Unregisters through mContext, the value left by initData, so that each registration
            // made when the view is created is matched when it is destroyed.
            if (this.showSelectPhoto != null) {
                this.mContext.unregisterReceiver(this.showSelectPhoto);
            }
        // Mirrors the EventBus register call in initView; any exception it raises is ignored.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Makes onResume skip its first call, because initData has just requested user info on that
     * pass.
     */
    private boolean first = false;



    @Override
    public void onResume() {
        super.onResume();
        // After the first call, every resume refetches only user info, not the menu or message
        // data.
        if (first) {
            getUserData();
            if (isPickPhoto) {
                isPickPhoto = false;
            }
        }
        first = true;

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person_withnoglod;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the lazy fragment becomes visible, all four presenter requests run again, so
        // menu, message data and profile refresh together.
        mPresenter.getUserMessage();
        mPresenter.getUserInfo();
        mPresenter.getUserSignInStatus();
        mPresenter.getPersonMenuData(getContext());
        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    private void getUserData() {
        mPresenter.getUserInfo();
    }


    /**
     * Any RefreshUserInfoMessage posted on the default EventBus triggers a fresh user-info
     * request, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoMessage message) {
        mPresenter.getUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initData() {
        super.initData();
        String per = NeedPermissions.STORAGE[0];
        String per2 = NeedPermissions.STORAGE[1];
        // Replaces the context initView assigned with the host activity, and binds mHandler to the
        // looper of the calling thread; every callback below posts to mHandler, so it must exist
        // before the requests that follow.
        mContext = getActivity();
        mHandler = new Handler();
        mPresenter.getUserMessage();
        mPresenter.getUserInfo();
        mPresenter.getUserSignInStatus();
        mPresenter.getPersonMenuData(getContext());
        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    @Override
    protected void initView() {
        mContext = getContext();
        // Pairs with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        try {
            // The title-bar adjustment is optional; a failure is only printed and setup continues.
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext.registerReceiver(showSelectPhoto, new IntentFilter("android.intent.action.showSelectPhoto"));
        personListView = (ListView) getView(R.id.person_listview);
        personAdapter = new PersonAdapterWithNoGlod(mContext);
        personAdapter.setPersonMenuItemClickListener(new PersonMenuClickListener());
        // The header is inflated without a parent and added before setAdapter, the order ListView
        // requires for header views on older platform versions.
        personHeader = LayoutInflater.from(mContext).inflate(R.layout.person_header_view_withnoglod, null);
        personListView.addHeaderView(personHeader);
        setting =  (ImageView) getView(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Both header targets share PersonViewClick, which tells them apart by view id.
        circleImageView = (CircleImageView) personHeader.findViewById(R.id.person_upload_icon);
        circleImageView.setOnClickListener(new PersonViewClick());

        LinearLayout linearLayout = (LinearLayout) personHeader.findViewById(R.id.person_username);
        linearLayout.setOnClickListener(new PersonViewClick());
        usernameTextView = (TextView) personHeader.findViewById(R.id.person_username_tv);
        personListView.setAdapter(personAdapter);
        // initData runs last, after the adapter and header views exist, because the callbacks to
        // its requests write into them.
        initData();
        System.out.println("页面统计显示2" + getClass().getSimpleName());
        TCAgent.onPageStart(getContext(), getClass().getSimpleName());
    }


    /**
     * Builds the loading dialog once and reuses it. The back key and outside touches cannot cancel
     * it, so it stays until dismissUploadDialog runs.
     */
    public void showUploadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);// 不可以用“返回键”取消
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);

        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissUploadDialog() {
        // Does nothing when the dialog was never built or is already closed.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    private void postDismissUploadDialog() {
        // Lets the upload worker thread close the dialog by running the dismissal on mHandler's
        // thread instead of touching the dialog directly.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissUploadDialog();
            }
        });
    }
    /**
     * 裁剪后完成
     *
     * @param file 用于上传的图片路径
     * @param Uri  用户显示图片路径
     */
    @Override
    public void onFinish(File file, final Uri Uri) {
//        图片上传
        if (Uri == null) {
            return;
        }
        // Called after cropping with the upload file and the display Uri. Only the Uri is used,
        // and a null one aborts before the dialog appears. Decoding and Base64 encoding run on a
        // new thread, and 500 is passed unchanged to Bitmap2StrByBase64.
        showUploadDialog();
        // 上传头像
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap userIcon = null;
                try {
                    userIcon = BitmapUtil.getBitmapFormUri(getActivity(), Uri);

                    // These early returns dismiss the dialog on the main thread before ending the
                    // thread.
                    if (userIcon == null) {
                        postDismissUploadDialog();
                        return;
                    }
                    String base64Icon = BitmapUtil.Bitmap2StrByBase64(userIcon, 500);
                    if (TextUtils.isEmpty(base64Icon)) {
                        postDismissUploadDialog();
                        return;
                    }
                    // On this path the dialog stays open until dismissUploadDialog is called, as
                    // updateUserIcon does.
                    mPresenter.uploadUserIcon(userIcon, base64Icon, Uri);
                } catch (IOException e) {
                    // An I/O failure while decoding also closes the dialog.
                    e.printStackTrace();
                    postDismissUploadDialog();
                }
            }
        }.start();

    }
    /**
     * 上传头像
     */
    public void showPhotoSelect() {
        // The sheet is built once. Position 0 starts the camera and position 1 the album; both
        // calls pass true and this fragment as the OnSelectListener that later receives onFinish.
        if (photoSelectDialog == null) {
            photoSelectDialog = new CommonActionSheetDialog(getActivity(), new
                    String[]{
                    getString(R.string.pick_photo_from_camera),
                    getString(R.string.pick_photo_from_album)
            }, null);
            photoSelectDialog.setTitle(R.string.selec_photo_resource);
            photoSelectDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            pickOnCamera(true, PersonFragmentWithNoGlod.this);
                            break;
                        case 1:
                            pickOnAlbum(true, PersonFragmentWithNoGlod.this);
                            break;
                        default:
                            break;
                    }
                    // isPickPhoto is set for any tapped position, even one that matched no case,
                    // before the sheet closes.
                    isPickPhoto = true;
                    photoSelectDialog.dismiss();
                }
            });
        }
        photoSelectDialog.show();
    }

    class PersonViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.person_upload_icon:
                    MyApplication myApplication = MyApplication.getMyApplication();
                    // Only a stored user with a non-empty user code may change the avatar;
                    // otherwise the tap does nothing.
                    if (myApplication.getUserEntity(myApplication) != null && myApplication.getUserEntity(myApplication).usercode.length() != 0) {
                        showPhotoSelect();
                    }

                    break;
                case R.id.person_username:
                    // The profile opens through openNewWebPage, which substitutes the login page
                    // when no user code is stored.
                    openNewWebPage(Constant.MY_PROFILE);
                    break;
                default:
                    break;
            }
        }
    }

    class PersonMenuClickListener implements PersonAdapterWithNoGlod.PersonMenuItemClickListener {

        @Override
        public void clickPersonMenu(PersonMenuEntity personMenuEntity) {
            Log.e("点击进入",personMenuEntity.getItem_id());
            // Checks run in order and most use contains, so an id is routed by the first key it
            // holds as a substring; an id containing "gy" opens About even if it also contains a
            // later key.
            if (personMenuEntity.getItem_id().contains("gy")) {
                Intent intent = new Intent(mContext, About.class);
                startActivity(intent);

            } else if (personMenuEntity.getItem_id().contains("sz")) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            } else {
                // These two checks add side effects without ending the routing. "yqhyzxj" clears a
                // flag in the jifen_new_function preferences, and an id of exactly "wdysj" sends
                // an event to both analytics agents, then falls through the chain below and,
                // matching none of its keys, opens its target via openNewWebPage.
                if (personMenuEntity.getItem_id().contains("yqhyzxj")) {
                    mContext.getSharedPreferences("jifen_new_function", Context.MODE_PRIVATE).edit().putBoolean("jifen_function_alert", false).commit();
                }
                if (personMenuEntity.getItem_id().equals("wdysj")) {
                    MobclickAgent.onEvent(getContext(), "wdysj");
                    TCAgent.onEvent(getContext(), "wdysj");
                }
                if (personMenuEntity.getItem_id().contains("yyqh")) {
                    showSwitchlanguageSelector();

                } else if (personMenuEntity.getItem_id().equals("wdph")) {
                    MobclickAgent.onEvent(getContext(), "wdph");
                    TCAgent.onEvent(getContext(), "wdph");
                    Intent intent = new Intent(mContext, LikeActivity.class);
                    startActivity(intent);

                } else if (personMenuEntity.getItem_id().contains("zddy")) {
                    // Without a user code the login page opens. Otherwise the target opens
                    // directly, and an empty target leaves nothing to do.
                    MyApplication myApplication = MyApplication.getMyApplication();
                    if (myApplication.getUserEntity(myApplication) == null || myApplication.getUserEntity(myApplication).usercode.length() == 0) {
                        Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                    } else {
                        String url = personMenuEntity.getItem_target();
                        if (url.length() == 0) {
                            return;
                        } else {
                            Tools.openBroActivity(mContext, url);

                        }
                    }
                } else {
                    // Every remaining entry goes through openNewWebPage. An empty target is
                    // ignored, while a non-empty one is still gated by login.
                    String url = personMenuEntity.getItem_target();
                    if (url.length() == 0) {
                        return;
                    } else {
                        openNewWebPage(url);
                    }
                }


            }
        }
    }

    /**
     * Guards browser pages: a missing user entity, a null user code or an empty user code sends
     * the user to Constant.PHONE_LOGIN instead of url.
     */
    private void openNewWebPage(String url) {
        MyApplication myApplication = MyApplication.getMyApplication();
        if (myApplication.getUserEntity(MyApplication.getMyApplication()) == null || myApplication.getUserEntity(MyApplication.getMyApplication()).usercode== null ||myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {
            Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);

        } else {
            Tools.openBroActivity(mContext, url);

        }
    }


    @Override
    public void getPersonMenuList(final List<PersonMenuEntity> personMenuEntities) {
        // A null list is dropped; otherwise the adapter update is posted to mHandler's thread.
        if (personMenuEntities == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setData(personMenuEntities);
            }
        });
    }

    @Override
    public void updateUserIcon(UploadResult result) {
        // Only status 1 counts as success. The returned URL is saved under "avaimage", so later
        // getUserInfo calls show it in preference to the server's avatar.
        if(result.getStatus()!= 1){
            return;
        }

        SharedPreferencesUtil.getInstance().putString("avaimage",result.getUrl());
        GlideUtils.getInstance().loadAvaImage(result.getUrl(),circleImageView);
        dismissUploadDialog();
    }
    @Override
    public void getUserInfo(final UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        // Null entities and those with status 0 are ignored.
        if (userEntity.status == 0) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The stored entity's user code is copied into the fresh entity before saveDATA
                // overwrites the stored one, so the code the login checks depend on is kept.
                MyApplication myApplication = MyApplication.getMyApplication();
                UserEntity db_userEntity = myApplication.getUserEntity(MyApplication.getMyApplication());
                userEntity.usercode = db_userEntity.usercode;
                usernameTextView.setText(userEntity.nickname);
                myApplication.saveDATA(MyApplication.getMyApplication(), userEntity);

                // An avatar URL saved by an earlier upload wins; the server's avatar is used only
                // when none is saved.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("avaimage",""))){
                    GlideUtils.getInstance().loadAvaImage(userEntity.avatar, circleImageView);
                }else {
                    GlideUtils.getInstance().loadAvaImage(SharedPreferencesUtil.getInstance().getString("avaimage",""), circleImageView);
                }
            }
        });

    }

    @Override
    public void getMessageNumber(final UserMessageEntity userMessageEntity) {
        // Message data reaches the adapter on mHandler's thread; null is ignored.
        if (userMessageEntity == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setUserMessageEntity(userMessageEntity);
            }
        });
    }

    @Override
    public void getUserSignInStatus(final CheckPointEntity checkPointEntity) {
        if (checkPointEntity == null) {
            return;
        }
        if (isDetached()) {
            return;
        }
    }

    public boolean canShow() {
        return isShow;
    }

    /**
     * The sheet is built once, with position 0 for simplified and position 1 for traditional
     * Chinese.
     */
    private void showSwitchlanguageSelector() {
        if (switchLanguageDialog == null) {
            String[] languages = {
                    getResources().getString(R.string.simple_chinese),
                    getResources().getString(R.string.tradition_chinese)
            };
            switchLanguageDialog = new CommonActionSheetDialog(getContext(), languages, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    switchLanguageDialog.dismiss();
                    // Choosing the language already in use only shows a toast. That is position 0
                    // while the current locale's country equals that of Locale.SIMPLIFIED_CHINESE,
                    // or position 1 while it does not.
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {

                        MyToast.showShortToast(MyApplication.getMyApplication(), PersonFragmentWithNoGlod.this.getString(R.string.change_language_toast));

                        return;
                    } else if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {

                        MyToast.showShortToast(MyApplication.getMyApplication(), PersonFragmentWithNoGlod.this.getString(R.string.change_language_toast));

                        return;
                    } else {
                        // The new language is toggled from Tools.getLanage rather than from
                        // position: "zh" becomes "zh-hant" and any other value becomes "zh". For
                        // example, with a simplified locale and position 1, both earlier checks
                        // fail, and a getLanage value of "zh" switches to "zh-hant".
                        if (Tools.getLanage().equals("zh")) {
                            Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                            Tools.changeLanage("zh-hant");
                        } else {
                            Tools.changeLanage("zh");
                            Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");

                        }
                        // MyApplication.resetActivity runs after a 500 ms delay, once the sheet
                        // has been dismissed and the new language stored.
                        AppUtils.runOnUIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getMyApplication().resetActivity();
                            }
                        }, 500);
                    }
                }
            });
        }
        // The isShowing check keeps a repeated tap from showing the sheet again while it is open.
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }

}
