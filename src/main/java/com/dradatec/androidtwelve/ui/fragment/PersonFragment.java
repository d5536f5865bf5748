/*
 * Builds the personal-center screen of a lazily loaded fragment. A ListView of menu rows sits
 * under an inflated header that holds the avatar, nickname, VIP card and a one-row grid of top
 * buttons. Lifecycle hooks ask PersonPresenter for user info, the menu list, unread counts and the
 * button grid. The presenter answers through the PersonView callbacks, which post onto mHandler to
 * fill the adapters and views. Tapping the avatar, or receiving a broadcast, opens a camera/album
 * chooser; PhotoUtils then calls onFinish, which uploads the picture, and updateUserIcon stores
 * the returned URL.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.base.NeedPermissions;
import com.dradatec.androidtwelve.dialog.CommonActionSheetDialog;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.DialogEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.RefreshUserInfoMessage;
import com.dradatec.androidtwelve.entity.TaskGetRewardEntity;
import com.dradatec.androidtwelve.entity.TaskGoEntity;
import com.dradatec.androidtwelve.entity.TaskGroupEntity;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.glide.CircleTransform;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.About;
import com.dradatec.androidtwelve.ui.activity.LikeActivity;
import com.dradatec.androidtwelve.ui.activity.SettingActivity;
import com.dradatec.androidtwelve.ui.adapter.PersonAdapter;
import com.dradatec.androidtwelve.ui.adapter.PersonHeaderRecyclerViewAdapter;
import com.dradatec.androidtwelve.ui.presenter.PersonPresenter;
import com.dradatec.androidtwelve.ui.view.PersonContact;
import com.dradatec.androidtwelve.ui.widght.BottomAnimDialog;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.BitmapUtil;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the photo picker's listener, so a picked image comes back
 * through onFinish.
 */
public class PersonFragment extends BaseLazyFragment<PersonPresenter> implements PersonContact.PersonView, PhotoUtils.OnSelectListener {

    private PersonAdapter personAdapter;

    private View personHeader;
    private ListView personListView;

    /**
     * Round avatar in the header. It shows a placeholder until showUserInfo loads either the saved
     * "avaimage" URL or the user's server avatar.
     */
    private CircleImageView person_upload_icon;

    private TextView usernameTextView;

    private ActionSheetDialog switchLanguageDialog;

    private boolean isPickPhoto = false;

    /**
     * Registered in initView for the action "android.intent.action.showSelectPhoto" and
     * unregistered in onDestroyView. Any component can open the photo chooser by sending that
     * broadcast while the view exists.
     */
    private BroadcastReceiver showSelectPhoto = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPhotoSelect();
        }
    };

    /**
     * Stays false until the first onResume has finished. That first resume therefore skips the
     * reload, because initData and onVisible have already started it; later resumes, such as
     * returning from a page this fragment opened, fetch again.
     */
    private boolean first = false;

    private BottomAnimDialog mDialog;
    private boolean isShow = true;

    private ImageView vipIcon;

    private TextView buy_vip;
    private TextView vip_quanyi;
    private TextView vip_time;
    private LinearLayout vip_status_bg;
    private TextView xing_vip;

    private RecyclerView recyclerView;
    private PersonHeaderRecyclerViewAdapter headerRecyclerViewAdapter;

    /**
     * Created in initData, so it is bound to the looper of the thread that runs initData.
     * requestUserButton, getPersonMenuList, getUserInfo and getMessageNumber post their view
     * updates through it, so they rely on initData having run.
     */
    private Handler mHandler;

    private Dialog mLoadingDialog;
    /**
     * Holds the groups last passed to requestUserButton. While it is null, getUserButtonData first
     * shows the cached copy so the grid has content before the network answer arrives.
     */
    private List<PersonMenuGroupEntity> personMenuEntities = null;

    private Context mContext;

    private FrameLayout ll_ad_view;

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter();
    }



    /**
     * Undoes both registrations made in initView. Any exception thrown by the EventBus unregister
     * is swallowed so view teardown continues.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (showSelectPhoto != null) {
            mContext.unregisterReceiver(showSelectPhoto);
        }

        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            //异常处理
        }

    }

    /**
     * On every resume after the first, re-requests the button grid, user info and unread messages.
     * The menu list is reloaded only in onVisible and initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("PersonFragment", "onResume");
        if (first) {
            getUserButtonData();
            getUserData();
            mPresenter.getUserMessage();

            if (isPickPhoto) {
                isPickPhoto = false;
            }
        }

        first = true;

    }

    /**
     * Called by BaseLazyFragment when the page becomes visible. It refreshes all four data sets;
     * each result arrives later through its PersonView callback.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("PersonFragment", "onVisible");
        mPresenter.getUserMessage();
        getUserButtonData();
        mPresenter.getPersonMenuData(getContext());

        getUserData();

        if (isPickPhoto) {
            isPickPhoto = false;
        }

    }



    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Runs at the end of initView. It replaces mContext with the host activity and creates
     * mHandler before any request goes out, so the posting callbacks have a handler when results
     * return.
     */
    @Override
    protected void initData() {
        super.initData();
        Log.e("PersonFragment", "initData");

        String Write = NeedPermissions.STORAGE[0];
        String Read = NeedPermissions.STORAGE[1];

        mContext = getActivity();


        mHandler = new Handler();


        getUserData();
        mPresenter.getPersonMenuData(getContext());

        getUserButtonData();

        if (isPickPhoto) {
            isPickPhoto = false;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * The order matters here. EventBus and the broadcast receiver are registered first. The header
     * and footer are then wired and added to the ListView before setAdapter, and initData is
     * called last so requests only start once every view they update exists.
     */
    @Override
    protected void initView() {

        mContext = getContext();

        // Lets refreshUserInfo receive RefreshUserInfoMessage events until onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
        try{
            // Pads the title bar for the status bar. A failure is only printed, so the rest of the
            // view still gets built.
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext.registerReceiver(showSelectPhoto, new IntentFilter("android.intent.action.showSelectPhoto"));

        personListView = (ListView) getView(R.id.person_listview);

        personAdapter = new PersonAdapter(mContext);

        // Inflated without a parent and added as the ListView header, so the avatar, VIP card and
        // grid scroll together with the menu rows.
        personHeader = LayoutInflater.from(mContext).inflate(R.layout.person_header_view, null);

        ll_ad_view = (FrameLayout) personHeader.findViewById(R.id.container);

        vip_status_bg = personHeader.findViewById(R.id.vip_status_bg);

        xing_vip = personHeader.findViewById(R.id.xing_vip);
        buy_vip = personHeader.findViewById(R.id.buy_vip);
        vip_time = personHeader.findViewById(R.id.vip_time);
        vip_quanyi = personHeader.findViewById(R.id.vip_quanyi);

        // Tapping the VIP card records "vip_card_click" and opens the buy-VIP page, whether or not
        // the user is logged in.
        vip_status_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTool.pointCount("vip_card_click");
                Tools.openBroActivity(getContext(), Constant.EGODLE_BUY_VIP);
            }
        });

        personListView.addHeaderView(personHeader);

        View div_footer = LayoutInflater.from(mContext).inflate(R.layout.div_footer, null);
        personListView.addFooterView(div_footer);

        person_upload_icon = (CircleImageView) personHeader.findViewById(R.id.person_user_icon);
        // Placeholder shown until showUserInfo loads a real avatar URL.
        Glide.with(getContext()).load(R.drawable.dradatec_cover_pl).transform(new CircleTransform(getContext())).into(person_upload_icon);
        // The avatar and the top section share PersonViewClick, which tells them apart by view id.
        person_upload_icon.setOnClickListener(new PersonViewClick());

        usernameTextView = (TextView) personHeader.findViewById(R.id.person_username);


        RelativeLayout top = (RelativeLayout) personHeader.findViewById(R.id.person_top_section);
        top.setOnClickListener(new PersonViewClick());

        personListView.setAdapter(personAdapter);
        personAdapter.setPersonMenuItemClickListener(new PersonMenuClickListener());


        vipIcon = personHeader.findViewById(R.id.vip_tip);


        recyclerView = personHeader.findViewById(R.id.person_header_top_recycleryview);
        headerRecyclerViewAdapter = new PersonHeaderRecyclerViewAdapter(mContext);
        // A grid tap records the item position in the event name, e.g. "person_top_menu2", and
        // passes the item's title string to openBroActivity as its target.
        headerRecyclerViewAdapter.setOnItemClickListener(new PersonHeaderRecyclerViewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, String title, PersonMenuEntity menuEntity) {
                EventTool.pointCount("person_top_menu" + postion);
                Tools.openBroActivity(mContext, title);
            }
        });

        initData();

        //页面统计
        System.out.println("页面统计显示2" + this.getClass().getSimpleName());
        // Starts TalkingData page timing under the class's simple name.
        TCAgent.onPageStart(getContext(), this.getClass().getSimpleName());
    }



    private void getUserData() {
        mPresenter.getUserInfo();

    }

    /**
     * EventBus delivers on the main thread. Any RefreshUserInfoMessage triggers a new user-info
     * request, whose answer arrives through getUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoMessage message) {
        mPresenter.getUserInfo();
    }

    private void getUserButtonData() {
        try {
            // Until a menu has been set, show the copy cached for the current language so the grid
            // is not empty while waiting. The simplified Chinese country reads key "person_hor_menu_jianti"; any
            // other country reads "person_hor_menu_fanti". A fresh request is sent in both cases.
            if (personMenuEntities == null) {
                String fileName;
                Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                    fileName = "person_hor_menu" + "_jianti";
                } else {
                    fileName = "person_hor_menu" + "_fanti";
                }
                String resut = ACache.get(MyApplication.getMyApplication()).getAsString(fileName);
                if (!TextUtils.isEmpty(resut)) {
                    showUserButtonData(resut);
                }
            }
            // Sent whether or not the cache held anything; the reply also comes through
            // requestUserButton. Any exception in this method, including from an empty cached
            // list, is printed and dropped.
            mPresenter.requestUserButton();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses a cached response: a "status" of 0 means there is nothing to show, otherwise the
     * "data" array is read by Gson into groups and handed to requestUserButton, the same path as a
     * live reply. A missing "status" or "data" key throws JSONException, which is caught here.
     */
    private void showUserButtonData(String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            if (jsonObject.getInt("status") == 0) {
                return;
            }
            JSONArray data = jsonObject.getJSONArray("data");
            if (data == null) {
                return;
            }
            Type type = new TypeToken<List<PersonMenuGroupEntity>>(){}.getType();
            List<PersonMenuGroupEntity> groupEntities = new Gson().fromJson(data.toString(), type);
            if (groupEntities == null) return;

            requestUserButton(groupEntities);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The top section opens the profile page, which openNewWebPage swaps for the login page when
     * the user has no usercode. The avatar opens the login page when no user or an empty usercode
     * is stored, and otherwise opens the photo chooser.
     */
    class PersonViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.person_top_section:
                    openNewWebPage(Constant.MY_PROFILE);
                    EventTool.pointCount("my_nickname");
                    break;
                case R.id.person_user_icon:
                    MyApplication myApplication = MyApplication.getMyApplication();
                    UserEntity userEntity = myApplication.getUserEntity(MyApplication.getMyApplication());
                    if (userEntity == null || userEntity.usercode.length() == 0) {
                        openNewWebPage(Constant.PHONE_LOGIN);

                    } else {
                        showPhotoSelect();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public boolean canShow() {
        return isShow;
    }


    /**
     * 显示上传进度条
     */
    public void showUploadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);// 不可以用“返回键”取消
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);

            Window window =  mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);  //设置对话框位置
            window.setDimAmount(0.1F); //设置阴影度
        }
        mLoadingDialog.show();
    }

    /**
     * Stores the list but shows only its first group. The span count equals that group's item
     * count, so the items fill exactly one row; for example, 4 sub items give 4 columns. An empty
     * list throws at get(0) before anything is posted.
     */
    @Override
    public void requestUserButton(List<PersonMenuGroupEntity> groupEntities) {

        this.personMenuEntities = groupEntities;
        final PersonMenuGroupEntity groupEntity = groupEntities.get(0);
        // Posted to mHandler so the RecyclerView is touched on the handler's thread whichever
        // thread the presenter answers on.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, groupEntity.getSub().size());
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(headerRecyclerViewAdapter);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                headerRecyclerViewAdapter.setPersonMenuEntities(groupEntity.getSub());
            }
        });
    }

    /**
     * 关闭上传进度条
     */
    @Override
    public void dismissUploadDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ignores a null Uri. Otherwise it shows the loading dialog on the caller's thread, then
     * decodes the image and encodes it as Base64 on a new thread so the UI is not blocked. A null
     * bitmap or an IOException dismisses the dialog here; on success, updateUserIcon dismisses it.
     */
    @Override
    public void onFinish(File outputFile, final Uri outputUri) {


        if (null == outputUri) {

            return;
        }
        showUploadDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    final Bitmap bitmap = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);
                    if (bitmap != null) {
                        String file = BitmapUtil.Bitmap2StrByBase64(bitmap, 0); //convert to base64 string
                        mPresenter.uploadUserIcon(bitmap, file, outputUri);
                    } else {
                        dismissUploadDialog();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    dismissUploadDialog();
                }
            }
        }.start();
    }

    /**
     * Builds a new chooser on each call. Item 0 starts the camera and item 1 the album, both with
     * this fragment as listener, so the result returns to onFinish. The window width is set to
     * MATCH_PARENT only after show, once the dialog window exists.
     */
    public void showPhotoSelect() {

        String[] list = {"拍照", "从相册选择"};

        mDialog = new BottomAnimDialog(getContext(), list);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int position) {

                if (position == 0) {
                    //相机
                    pickOnCamera(true, PersonFragment.this);
                } else if (position == 1) {
                    //本地相册
                    pickOnAlbum(true, PersonFragment.this);
                }
                mDialog.dismiss();
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(p);
        }
    }

    /**
     * 打开网页，未登录时打开登录页
     *
     */
    private void openNewWebPage(String urlString) {

        MyApplication myApplication = MyApplication.getMyApplication();
        UserEntity userEntity = myApplication.getUserEntity(MyApplication.getMyApplication());
        if (userEntity == null || userEntity.usercode == null || userEntity.usercode.length() == 0) {
            urlString = Constant.PHONE_LOGIN;
            Tools.openBroActivity(mContext, urlString);
            return;
        }

        Tools.openBroActivity(mContext, urlString);
    }

    /**
     * 获取用户中心菜单
     *
     */

    @Override
    public void getPersonMenuList(final List<PersonMenuEntity> menuEntities) {
        if (menuEntities == null) {
            return;
        }
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setData(menuEntities);
            }
        });

    }

    /**
     * 刷新用户头像
     *
     */
    @Override
    public void updateUserIcon(UploadResult result) {
        dismissUploadDialog();
        if (result.getStatus() != 1) {
            return;
        }
        SharedPreferencesUtil.getInstance().putString("avaimage", result.getUrl());
        GlideUtils.getInstance().loadAvaImage(result.getUrl(), person_upload_icon);
    }




    @Override
    public void vipRechargeResult(String message) {

    }

    /**
     * 获取用户信息
     *
     */
    @Override
    public void getUserInfo(final UserEntity result) {
        if (result == null) return;
        if (result.status == 0) return;

        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication myApplication = MyApplication.getMyApplication();
                UserEntity userEntity = myApplication.getUserEntity(MyApplication.getMyApplication());
                result.usercode = userEntity.usercode;
                userEntity.money = result.money;
                myApplication.saveDATA(MyApplication.getMyApplication(), result);
                showUserInfo(result);
            }
        });
    }

    /**
     * Wrapped again in AppUtils.runOnUI and a catch-all, so a view that is missing or not ready
     * only prints a stack trace. A null user shows the login prompt text and nothing else.
     */
    private void showUserInfo(final UserEntity userEntity) {

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userEntity == null) {
                        usernameTextView.setText("请登录");
                        return;
                    }
                    usernameTextView.setText(userEntity.nickname);

                    if (headerRecyclerViewAdapter != null) {
                        headerRecyclerViewAdapter.setEgoldnumber(userEntity.money + "");
                    }


                    // The VIP flag picks backgrounds, the button text, and whether the expiry line
                    // is shown. Every text goes through Tools.convertToCurrentLanguage so it
                    // follows the selected Chinese script.
                    if (userEntity.is_ad_vip) {
                        vip_status_bg.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_bg_ing));
                        vipIcon.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_ing));
                        buy_vip.setBackground(getResources().getDrawable(R.drawable.xu_vip_bg));
                        buy_vip.setText(Tools.convertToCurrentLanguage("立即续期"));
                        vip_time.setVisibility(View.VISIBLE);
                        vip_time.setText(Tools.convertToCurrentLanguage(userEntity.ad_vip_expire_time + "到期"));
                        xing_vip.setText(Tools.convertToCurrentLanguage("快看免费小说VIP会员"));
                        vip_quanyi.setText(Tools.convertToCurrentLanguage("音量键翻页权益全新上线"));

                    } else {
                        vip_status_bg.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_bg_no));
                        vipIcon.setBackground(getResources().getDrawable(R.drawable.ic_user_vip_no));
                        buy_vip.setBackground(getResources().getDrawable(R.drawable.open_vip_bg));
                        buy_vip.setText(Tools.convertToCurrentLanguage("立即开通"));
                        vip_time.setVisibility(View.GONE);
                        xing_vip.setText(Tools.convertToCurrentLanguage("未开通VIP会员"));
                        vip_quanyi.setText(Tools.convertToCurrentLanguage("音量键翻页权益全新上线"));
                    }

                    // A URL saved by a successful upload takes priority. The server avatar is used
                    // only when no URL has been stored under "avaimage".
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("avaimage", ""))) {
                        Log.e("jijadsijasdi",userEntity.avatar);
                        GlideUtils.getInstance().loadAvaImage(userEntity.avatar, person_upload_icon);
                    } else {
                        GlideUtils.getInstance().loadAvaImage(SharedPreferencesUtil.getInstance().getString("avaimage", ""), person_upload_icon);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取未读消息数
     *
     * @param messageEntity
     */
    @Override
    public void getMessageNumber(final UserMessageEntity messageEntity) {
        if (messageEntity == null) {
            return;
        }
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                personAdapter.setUserMessageEntity(messageEntity);
            }
        });

    }

    /**
     * 切换语言
     */

    private void showSwitchlanguageSelector() {
        if (switchLanguageDialog == null) {
            String[] stringArray = new String[]{getResources().getString(R.string.simple_chinese), getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(getContext(), stringArray, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                    switchLanguageDialog.dismiss();
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(),getString(R.string.change_language_toast));
                        return;
                    } else if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(),getString(R.string.change_language_toast));
                        return;
                    }

                    // Toggling works only because the same-script choice has already returned. For
                    // example, when simplified is active, picking position 1 reaches here, and if
                    // getLanage reports "zh" the language becomes "zh-hant".
                    if (Tools.getLanage().equals("zh")) {
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanas体", "这只蚊子就啊是第几啊冻死");
                    }
                    // 延时500ms后重启页面
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getMyApplication().resetActivity();
                        }
                    }, 500);


                }
            });
        }
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }

    /**
     * Only logs the task entity. The task, dialog, sign-in and book callbacks that follow have
     * empty bodies and exist to satisfy PersonContact.PersonView.
     */
    @Override
    public void getTaskGoSuccess(final TaskGoEntity taskGoEntity, final String id) {
        Log.e("daskdas", taskGoEntity.toString());
    }

    @Override
    public void getTaskDialogBook(final TaskGoEntity taskGoEntity) {


    }

    @Override
    public void getTaskRewardResult(final TaskGetRewardEntity taskGetRewardEntity) {


    }

    @Override
    public void dialogMessage(DialogEntity dialogEntity) {

    }

    @Override
    public void getUserSignInStatus(final CheckPointEntity checkPointEntity) {


    }

    @Override
    public void getTaskSucess(final List<TaskGroupEntity> taskGroupEntities) {

    }

    @Override
    public void getBookInfo(BookEntity bookEntity, String chapterID) {
    }




    /**
     * Checks item_id against substrings in a fixed order; the first branch that returns wins. For
     * example, an id containing both "gy" and "sz" opens About. The analytics checks never return,
     * so they always fall through to the later branches.
     */
    class PersonMenuClickListener implements PersonAdapter.PersonMenuItemClickListener {

        @Override
        public void clickPersonMenu(PersonMenuEntity personMenuEntity) {
            Log.e("点击进入", personMenuEntity.getItem_id());

            if(personMenuEntity.getItem_id().contains("wdrw")){
                EventTool.pointCount("wdrw");//我的任务
            }
            if(personMenuEntity.getItem_id().contains("wdxx")){
                EventTool.pointCount("wdxx");//我的消息
            }
            if(personMenuEntity.getItem_id().contains("bzyfk")){
                EventTool.pointCount("bzyfk");
            }


            // Matches by substring, so any id that contains "gy" opens About and skips everything
            // below.
            if (personMenuEntity.getItem_id().contains("gy")) {
                Intent intent = new Intent(mContext, About.class);
                startActivity(intent);
                return;
            }

            if (personMenuEntity.getItem_id().contains("sz")) {
                EventTool.pointCount("sz");//设置
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                return;
            }

            // Clears the "jifen_function_alert" flag in the "jifen_new_function" preferences,
            // written synchronously with commit, and then goes on to open the item's target.
            if (personMenuEntity.getItem_id().contains("yqhyzxj")) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("jifen_new_function", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("jifen_function_alert", false).commit();
            }

            // An exact match, unlike most checks here, so only the id "wdysj" is reported to both
            // Umeng and TalkingData.
            if (personMenuEntity.getItem_id().equals("wdysj")) {
                MobclickAgent.onEvent(getContext(), "wdysj");
                TCAgent.onEvent(getContext(), "wdysj");
            }



            if (personMenuEntity.getItem_id().contains("yyqh")) {
                EventTool.pointCount("yyqh");
                showSwitchlanguageSelector();
                return;
            }

            //  自己的喜欢列表
            if (personMenuEntity.getItem_id().equals("wdph")) {
                EventTool.pointCount("wdph");
                Intent intent = new Intent(mContext, LikeActivity.class);
                startActivity(intent);
                return;
            }


            // Requires a stored usercode and sends a logged-out user to the login page. A
            // logged-in user gets the target opened directly; an empty target does nothing.
            if (personMenuEntity.getItem_id().contains("zddy")) {

                MyApplication myApplication = MyApplication.getMyApplication();
                UserEntity userEntity = myApplication.getUserEntity(myApplication);

                if (userEntity == null || userEntity.usercode.length() == 0) {
                    String url = Constant.PHONE_LOGIN;
                    Tools.openBroActivity(mContext, url);
                    return;
                }

                String url = personMenuEntity.getItem_target();
                if (url.length() == 0) {
                    return;
                }
                Tools.openBroActivity(mContext, url);

                return;
            }

            // Any other item opens its target through openNewWebPage, which applies the same login
            // redirect. An empty target string is ignored.
            String url = personMenuEntity.getItem_target();
            if (url.length() == 0) {
                return;
            }

            openNewWebPage(url);



        }


    }


}
