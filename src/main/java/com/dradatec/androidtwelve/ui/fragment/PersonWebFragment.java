/*
 * Hosts a child web fragment showing the user-center page built from Constant.HOST plus
 * "usercenter.do", and keeps it in step with the stored user. Whenever the fragment is shown or
 * resumed, it fetches user info from the presenter if no stored user or usercode exists.
 * Otherwise, from the second showing on, it posts an Event.WebUploadData over RxBus with the
 * child's id and "usercenter". An Event.uploadIcon on RxBus opens a camera/album picker once msg
 * has been set. The picked image is decoded and Base64-encoded off the main thread and sent to the
 * presenter, whose updateUserIcon callback posts the same refresh event and closes the loading
 * dialog.
 */
package com.dradatec.androidtwelve.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseLazyFragment;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.browser.AgentWebFragment;
import com.dradatec.androidtwelve.browser.SmartRefreshWebFragment;
import com.dradatec.androidtwelve.dialog.AppraiseDialog;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.DialogEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.TaskGetRewardEntity;
import com.dradatec.androidtwelve.entity.TaskGoEntity;
import com.dradatec.androidtwelve.entity.TaskGroupEntity;
import com.dradatec.androidtwelve.entity.UploadResult;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.photo.PhotoUtils;
import com.dradatec.androidtwelve.ui.presenter.PersonPresenter;
import com.dradatec.androidtwelve.ui.view.PersonContact;
import com.dradatec.androidtwelve.ui.widght.BottomAnimDialog;
import com.dradatec.androidtwelve.utils.BitmapUtil;
import com.dradatec.androidtwelve.utils.HttpUtils;
import com.dradatec.androidtwelve.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonWebFragment extends BaseLazyFragment<PersonPresenter> implements PhotoUtils.OnSelectListener, PersonContact.PersonView
{
    /**
     * Child fragment whose getId() is the id in every WebUploadData posted here, so it must be
     * assigned in onViewCreated before any delayed refresh or presenter callback reads it.
     */
    private AgentWebFragment mAgentWebFragment;
    private BottomAnimDialog mDialog;
    private Dialog mLoadingDialog;
    /**
     * Set only through setTag; while it is null, incoming Event.uploadIcon events are logged but
     * open no picker.
     */
    String msg;
    /**
     * RxBus subscription to Event.uploadIcon made in onViewCreated and unregistered in
     * onDestroyView.
     */
    Disposable subscribe;

    /**
     * Shared by onVisible, onResume and getUserInfo so the first showing with a known user posts
     * no refresh: the first pass leaves it at 1 without posting, and the second posts a refresh
     * and leaves it at 2.
     */
    private int showCount = 0;
    private Handler mHandler = new Handler();
    /**
     * Starts true and is what canShow returns.
     */
    private boolean isShow = true;
    /**
     * Stamped with the current time each time the picker opens; the previous stamp is logged
     * first.
     */
    private long showtime = 0l;

    @Override
    protected int setLayoutId()
    {
        return R.layout.web_person_fragment;
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        // A missing user or empty usercode sends the request to the presenter, and counting then
        // happens in the getUserInfo callback instead of here.
        if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) == null || TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode))
        {
            mPresenter.getUserInfo();
        } else
        {
            if (showCount > 0)
            {
                // The refresh is posted on mHandler one second (1000 ms) later rather than at
                // once.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Event.WebUploadData data = new Event.WebUploadData();
                        data.setId(mAgentWebFragment.getId());
                        data.setUrl("usercenter");
                        RxBus.getInstance().post(data);
                    }
                }, 1000);
            }
            showCount++;
        }
    }

    /**
     * Shown from dialogMessage when the server returns status 1; touching outside the dialog does
     * not close it.
     */
    private void showPingFenDialog()
    {
        AppraiseDialog appraiseDialog = new AppraiseDialog(getContext(), R.style.AppraiseDialog);
        appraiseDialog.setCanceledOnTouchOutside(false);
        appraiseDialog.show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("", "onResume: " + isResumed());
        // Runs the same user check and refresh logic as onVisible, but only while the fragment is
        // resumed and not hidden; afterwards it clears the user-visible hint.
        if (!isHidden() && isResumed())
        {
            if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) == null || TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode))
            {
                mPresenter.getUserInfo();
            } else
            {
                if (showCount > 0)
                {
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Event.WebUploadData data = new Event.WebUploadData();
                            data.setId(mAgentWebFragment.getId());
                            data.setUrl("usercenter");
                            RxBus.getInstance().post(data);
                        }
                    }, 1000);
                }
                showCount++;
            }
            setUserVisibleHint(false);

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected PersonPresenter initPresenter()
    {
        return new PersonPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The page URL passes through HttpUtils.buildP30 before it reaches the child in the
        // "url_key" argument, and "fullScreen" is passed as its type.
        String url = HttpUtils.buildP30(Constant.HOST + "usercenter.do");
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("type", "fullScreen");
        // Looking the child up by its class-name tag first means a child restored by the child
        // FragmentManager is reused instead of a second one being added to fragment1_layout.
        mAgentWebFragment = (AgentWebFragment) getChildFragmentManager().findFragmentByTag(SmartRefreshWebFragment.class.getName());
        if (mAgentWebFragment == null) {
            mAgentWebFragment = SmartRefreshWebFragment.getInstance(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fragment1_layout, mAgentWebFragment, SmartRefreshWebFragment.class.getName()).commit();
        }
        // The reply to this request arrives in dialogMessage, which may show the rating dialog.
        mPresenter.getusercentertanchuang();
    	subscribe = RxBus.getInstance().toObservable(Event.uploadIcon.class)
		         .subscribe(new Consumer<Event.uploadIcon>() {
					@Override
					public void accept(Event.uploadIcon uploadIcon) throws Exception {
						Log.i("123123", "RxBus: "+msg);
						if (msg != null)
						{
							showPhotoSelect();
						}
					}
				});

    }

    /**
     * Stores the value that gates the picker in the Event.uploadIcon subscriber; any non-null
     * value allows it.
     */
    public void setTag(String msg) {
    	this.msg = msg;
    }

    public boolean canShow()
    {
        return isShow;
    }

    /**
     * fragment1中展示头像选择器
     */
    public void showPhotoSelect()
    {
        Log.i("", "showPhotoSelect: " + showtime);
        showtime = System.currentTimeMillis();
        // Item order matters: position 0 is the camera and position 1 the album in onItemListener
        // below.
        String[] stringItems = {"拍照", "从相册选择"};
        //新实例化Dialog类
        mDialog = new BottomAnimDialog(getContext(),
                stringItems);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener()
        {
            @Override
            public void onItemListener(int pos)
            {
                // Any other position picks nothing, but the dialog is still dismissed.
                if (pos == 0)
                {
                    pickOnCamera(true, PersonWebFragment.this);
                } else if (pos == 1)
                {
                    pickOnAlbum(true, PersonWebFragment.this);
                }
                mDialog.dismiss();
            }
        });
        // A new BottomAnimDialog is built on every call, and its window width is set to
        // MATCH_PARENT after show().
        if (!mDialog.isShowing())
        {
            mDialog.show();
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();  //获取dialog布局的位置、大小
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(params);   //设置dialog的位置、大小
        }
    }

    /**
     * Builds the loading dialog once and reuses it on later calls; back press and outside touches
     * cannot close it, so only dismissUploadDialog hides it.
     */
    public void showUploadDialog()
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);// 得到加载view
            mLoadingDialog.setCancelable(false);// 不可以用“返回键”取消
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(v);// 设置布局
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);    //去背景遮盖
        }
        mLoadingDialog.show();
    }

    @Override
    public void onFinish(File outputFile, final Uri outputUri)
    {
        // A null Uri returns before the loading dialog appears, so nothing is left to dismiss.
        if (outputUri == null) return;
        showUploadDialog();
        // Decoding and encoding run on a new worker thread, and the presenter upload is called
        // from that thread; the null-bitmap and IOException paths both close the loading dialog so
        // it is not left on screen.
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                try
                {
                    Bitmap bit = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);
                    if (bit != null)
                    {
                        String bits64 = BitmapUtil.Bitmap2StrByBase64(bit, 500);
                        mPresenter.uploadUserIcon(bit, bits64, outputUri);
                    } else
                    {
                        dismissUploadDialog();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                    dismissUploadDialog();
                }
            }
        }.start();
    }

    /**
     * Server result with null or status 0 is ignored; otherwise the stored usercode is copied into
     * the new entity before it replaces the saved one, and a refresh is posted immediately (no
     * delay) from the second showing on.
     */
    @Override
    public void getUserInfo(UserEntity userEntity)
    {
        if (userEntity == null)
            return;
        if (userEntity.status == 0)
            return;
        MyApplication application = MyApplication.getMyApplication();
        userEntity.usercode = application.getUserEntity(MyApplication.getMyApplication()).usercode;
        application.saveDATA(MyApplication.getMyApplication(), userEntity);
        if (showCount > 0)
        {
            Event.WebUploadData data = new Event.WebUploadData();
            data.setId(mAgentWebFragment.getId());
            data.setUrl("usercenter");
            RxBus.getInstance().post(data);

        }
        showCount++;

    }

    /**
     * This and the other empty callbacks of PersonContact.PersonView perform no action in this
     * fragment.
     */
    @Override
    public void vipRechargeResult(String message)
    {

    }


    /**
     * Whatever the upload result, the web page refresh event is posted and the loading dialog
     * closed.
     */
    @Override
    public void updateUserIcon(UploadResult uploadResult)
    {
        Event.WebUploadData data = new Event.WebUploadData();
        data.setId(mAgentWebFragment.getId());
        data.setUrl("usercenter");
        RxBus.getInstance().post(data);
        dismissUploadDialog();
    }

    @Override
    public void requestUserButton(final List<PersonMenuGroupEntity> personMenuEntityList)
    {

    }

    /**
     * The null and isShowing checks let every path call this, including onFinish before the dialog
     * was ever created.
     */
    @Override
    public void dismissUploadDialog()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void getTaskSucess(List<TaskGroupEntity> taskGroupEntityList)
    {

    }

    @Override
    public void getTaskDialogBook(TaskGoEntity taskGoEntity)
    {

    }

    @Override
    public void getTaskRewardResult(TaskGetRewardEntity taskGetRewardEntity)
    {

    }

    @Override
    public void getTaskGoSuccess(TaskGoEntity taskGoEntity, String taskId)
    {

    }

    @Override
    public void getUserSignInStatus(CheckPointEntity checkPointEntity)
    {

    }

    @Override
    public void getPersonMenuList(List<PersonMenuEntity> personMenuEntityList)
    {

    }

    @Override
    public void getMessageNumber(UserMessageEntity userMessageEntity)
    {

    }

    @Override
    public void dialogMessage(DialogEntity superscriptEntity)
    {
        if (superscriptEntity != null && superscriptEntity.getStatus() == 1)
        {
            showPingFenDialog();
        }
    }

    @Override
    public void getBookInfo(BookEntity bean, String type)
    {

    }
    
    /**
     * Removes the RxBus subscription made in onViewCreated; any exception from EventBus
     * unregistering is caught and ignored.
     */
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if (subscribe != null) {
    		RxBus.getInstance().unregister(subscribe);
    	}
    	try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
    }

}
