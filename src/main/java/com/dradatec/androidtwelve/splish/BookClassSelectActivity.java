/*
 * Runs a one-time choice screen between two option views: the first tap on either saves a flag,
 * starts a background book import, writes class-id strings to the "select_class_id_file"
 * preferences and asks the presenter for the bookshelf. The presenter's callbacks then chain the
 * flow: getAllBookShelfSuccess requests the built-in book data, and getNeiZhiBookSuccess opens
 * HomeActivity and finishes this screen. Separately, category data requested at setup comes back
 * through resolveCategoryData, which marks two category ids as selected depending on
 * Tools.isCurrentBoy. The mSexChosen flag is the only state shared by both tap handlers.
 */
package com.dradatec.androidtwelve.splish;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.NeiZhiBookEntity;
import com.dradatec.androidtwelve.thread.GeekThreadManager;
import com.dradatec.androidtwelve.thread.ThreadPriority;
import com.dradatec.androidtwelve.thread.ThreadType;
import com.dradatec.androidtwelve.thread.task.GeekThread;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.adapter.BookClassSelectRecyAdapter;
import com.dradatec.androidtwelve.ui.presenter.BookClassSelectPresenter;
import com.dradatec.androidtwelve.ui.view.BookClassSelectContact;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

/**
 * Acts as the view side of the presenter, which reports results through resolveCategoryData,
 * getAllBookShelfSuccess and getNeiZhiBookSuccess.
 */
public class BookClassSelectActivity extends BaseActivity<BookClassSelectPresenter> implements BookClassSelectContact.BookClassSelectContactView {

    /**
     * Category list last handed over by the presenter; resolveCategoryData rewrites every item's
     * select flag.
     */
    private List<BookSelectBean> contentBeanList;
    private BookClassSelectRecyAdapter adapter;
    private Context mContext;
    /**
     * Fade-out animation shared by both option views; its end listener works out which view to
     * hide by checking which one currently holds it.
     */
    private Animation alphaOutAnimation;
    private RelativeLayout mRelativeBoy;
    private RelativeLayout mRelativeGirl;
    List<BookShelfBean> list;
    NeiZhiBookEntity mNeiZhiBookEntity;
    /**
     * Set by the first tap on either option and never cleared here, so any later tap on either
     * view returns at once and the import and preference writes run once per screen.
     */
    private boolean mSexChosen;

    @Override
    protected BookClassSelectPresenter initPresenter() {
        return new BookClassSelectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_class_select;
    }

    @Override
    protected void configViews() {
        mContext = this;
        // A failure to pad the title bar is only printed, so the rest of the setup still runs.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRelativeBoy = (RelativeLayout) getView(R.id.boy_select);
        mRelativeGirl = (RelativeLayout) getView(R.id.girl_select);
        alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        alphaOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // getAnimation returns the animation last set on the view; if the boy view holds
                // this one it is hidden, otherwise the girl view is hidden.
                if(mRelativeBoy.getAnimation() == alphaOutAnimation){
                    mRelativeBoy.setVisibility(View.INVISIBLE);
                }else{
                    mRelativeGirl.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The presenter answers this request through resolveCategoryData.
        mPresenter.queryCategoryData();
        getView(R.id.boy_select).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                System.out.println("iii->"+System.currentTimeMillis());
                // The flag is checked and set before any work, so a second tap, on either view,
                // does nothing.
                if (mSexChosen) return;
                mSexChosen = true;
                Tools.saveSexFlag(BookClassSelectActivity.this,"nan");
                // The import runs on a NORMAL_THREAD pool worker with the application context
                // rather than this activity, keeping it off the UI thread.
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL){
                    @Override
                    public void run() {
                        super.run();
                        Tools.importBook(MyApplication.getMyApplication(),null);
                    }
                }, ThreadType.NORMAL_THREAD);

                // Three keys are written: the current selection plus a stored list for each
                // option, so both lists exist whichever option was picked; each edit() and apply()
                // pair saves one key asynchronously.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("select_class_id", "60,61").apply();
                sharedPreferences.edit().putString("nan_select_class_id", "60,61").apply();
                sharedPreferences.edit().putString("nv_select_class_id", "101,100").apply();
                // getAllBookShelfSuccess continues the flow once the shelf is loaded.
                mPresenter.getAllBookShelf();
                System.out.println("iii"+System.currentTimeMillis());
            }
        });
        getView(R.id.girl_select).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mSexChosen) return;
                mSexChosen = true;
                Tools.saveSexFlag(BookClassSelectActivity.this,"nv");
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL){
                    @Override
                    public void run() {
                        super.run();
                        Tools.importBook(MyApplication.getMyApplication(),null);
                    }
                }, ThreadType.NORMAL_THREAD);

                SharedPreferences sharedPreferences = mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
                // Same keys as the other handler, with the current selection set to this option's
                // ids.
                sharedPreferences.edit().putString("select_class_id", "100,101").apply();
                sharedPreferences.edit().putString("nan_select_class_id", "60,61").apply();
                sharedPreferences.edit().putString("nv_select_class_id", "100,101").apply();
                mPresenter.getAllBookShelf();
            }
        });
    }

    /**
     * Animates translationX from its current value to a quarter of the usable width, which is the
     * screen width minus 40dp, over 400 ms; e.g. with 960px usable, integer division gives 960/2 -
     * 960/4 = 480 - 240 = 240px.
     */
    private void slideRight(final View view) {
        float startX = view.getTranslationX();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - Utils.dip2px(this,40);

        Log.i("", "slideRight: "+startX);
        Log.i("", "slideRight: "+screenWidth);

        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(view, "translationX", startX, screenWidth/2 - screenWidth/4);
        mAnimatorTranslate.setDuration(400);
        mAnimatorTranslate.start();
    }

    /**
     * Mirror of slideRight: ends at the negated quarter width, e.g. -240px for 960px of usable
     * width.
     */
    private void slideLeft(final View view) {
        float startX = view.getTranslationX();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - Utils.dip2px(this,40);

        Log.i("", "slideRight: "+startX);
        Log.i("", "slideRight: "+screenWidth);

        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(view, "translationX", startX, -(float)(screenWidth/2 - screenWidth/4));
        mAnimatorTranslate.setDuration(400);
        mAnimatorTranslate.start();
    }

    /**
     * Animates translationY from its current value to 86dp below the layout position over 400 ms.
     */
    private void slideBottom(final View view){
        float startX = view.getTranslationY();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(view, "translationY", startX, Utils.dip2px(this, 86));
        mAnimatorTranslate.setDuration(400);
        mAnimatorTranslate.start();
    }

    /**
     * Same as slideBottom but ends 86dp above the layout position.
     */
    private void slideTop(final View view) {
        float startX = view.getTranslationY();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(view, "translationY", startX, -Utils.dip2px(this, 86));
        mAnimatorTranslate.setDuration(400);
        mAnimatorTranslate.start();
    }


    @Override
    protected void initData() {
    }

    @Override
    public void resolveCategoryData(List<BookSelectBean> response) {
        // A null reply leaves the previous list and the adapter untouched.
        if (response == null) {
            return;
        }
        this.contentBeanList = response;
        // Marks exactly the two category ids that match the current choice and clears all others;
        // ids are compared as strings, so every item needs a non-null getId.
        if(!Tools.isCurrentBoy()){
            for (int i = 0; i < contentBeanList.size(); i++) {
                BookSelectBean contentBean = contentBeanList.get(i);
                if (contentBean.getId().equals("100")||contentBean.getId().equals("101")) {
                    contentBean.setSelect(true);
                }else{
                    contentBean.setSelect(false);
                }
            }
        }else{
            for (int i = 0; i < contentBeanList.size(); i++) {
                BookSelectBean contentBean = contentBeanList.get(i);
                if (contentBean.getId().equals("60")||contentBean.getId().equals("61")) {
                    contentBean.setSelect(true);
                }else{
                    contentBean.setSelect(false);
                }
            }
        }
        // The adapter is refreshed only when one exists; otherwise the flags stay in
        // contentBeanList.
        if (contentBeanList != null && adapter != null) {
            adapter.setBookClassEntities(contentBeanList);
        }
    }

    @Override
    public void getAllBookShelfSuccess(final List<BookShelfBean> list) {
        // Stores the shelf list, then chains the second request, whose result arrives in
        // getNeiZhiBookSuccess.
        this.list = list;
        mPresenter.getNeiZhiBook("neizhishu");
    }

    /**
     * Gives every item the same padding on all four sides, from a pixel value or from a dimension
     * resource.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(Context context, int itemOffsetId) {
            // getDimensionPixelSize converts the dimension resource to whole pixels.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever offsets the superclass call set.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    private class ViewOnClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    @Override
    public void getNeiZhiBookSuccess(final NeiZhiBookEntity neiZhiBookEntity) {
        // The entity is attached under "neizhi" only when present, so a null result opens
        // HomeActivity with no extras.
        final Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        if(neiZhiBookEntity != null) {
            bundle.putSerializable("neizhi", neiZhiBookEntity);
            intent.putExtras(bundle);
        }
        // Launch and finish wait 200 ms on the boy view's message queue, so both run on the main
        // thread; finishing takes this screen off the back stack.
        mRelativeBoy.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                BookClassSelectActivity.this.finish();
            }
        },200);
    }

    /**
     * Counts the items whose select flag is set; a null list counts as 0.
     */
    private int getSelectedNumber(List<ListmodulesBean.DataBean.ContentBean> contentBeanList) {
        if (contentBeanList == null) {
            return 0;
        }
        int selectedNumber = 0;
        for (int i = 0; i < contentBeanList.size(); i++) {
            if (contentBeanList.get(i).isSelect()) {
                selectedNumber++;
            }
        }
        return selectedNumber;
    }

    private void saveSelectClassId(List<ListmodulesBean.DataBean.ContentBean> contentBeanList) {
        if (contentBeanList == null) {
            return;
        }
        // Builds a comma-joined id string with a trailing comma, e.g. selected ids 60 and 61 give
        // "60,61,"; when nothing is selected an empty string is stored over any earlier value.
        String selectClassId = "";
        for (int i = 0; i < contentBeanList.size(); i++) {
            ListmodulesBean.DataBean.ContentBean contentBean = contentBeanList.get(i);
            if (contentBean.isSelect()) {
                selectClassId += contentBean.getClassid() + ",";
            }
        }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("select_class_id", selectClassId).apply();
    }
}
