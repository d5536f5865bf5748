/*
 * Lets the user choose reading-preference categories for the boys' ("nan") or girls' ("nv") side
 * and save them. configViews takes the starting side from Tools.isCurrentBoy and builds a
 * three-column grid. NormalAdapterWrapper wraps it with a header, holding the side switch, and a
 * footer, holding the save button. The presenter's categories arrive in resolveCategoryData, which
 * marks the ones found in the stored comma-separated ids. Toggling the header flips selectSex and
 * requests that side's categories. Saving needs at least two selections: it switches the app's
 * side if needed, stores the ids per side and under a shared key, reports them, posts a refresh
 * event and closes. Every click handler reads the shared contentBeanList and selectSex.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.entity.BookSelectBean;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.NeiZhiBookEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.BookClassSelectRecyAdapter;
import com.dradatec.androidtwelve.ui.adapter.NormalAdapterWrapper;
import com.dradatec.androidtwelve.ui.presenter.BookClassSelectPresenter;
import com.dradatec.androidtwelve.ui.view.BookClassSelectContact;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.RxBus;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>desc   : 修改阅读偏好
 * <p>
 */

public class LikeActivity extends BaseActivity<BookClassSelectPresenter> implements BookClassSelectContact.BookClassSelectContactView {
    private RecyclerView likeRecyclerView;
    /**
     * Null until resolveCategoryData first receives data; getSelectedNumber counts a null list as
     * zero selections.
     */
    private List<BookSelectBean> contentBeanList;
    private BookClassSelectRecyAdapter adapter;

    private TextView title;
    private TextView subTile;

    /**
     * The side active in Tools when the screen opened; the save handler reads it again before
     * comparing.
     */
    private String localSex;
    /**
     * The side currently shown. The header button toggles it between "nan" and "nv", and saving
     * stores under it.
     */
    private String selectSex;

    /**
     * Wraps the category adapter to add the header and footer rows. Refreshes are sent to this
     * wrapper so those rows update too.
     */
    private NormalAdapterWrapper newAdapter;
    private Context mContext;

    @Override
    protected BookClassSelectPresenter initPresenter() {
        return new BookClassSelectPresenter();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void configViews() {
        mContext = this;
        if (Tools.isCurrentBoy()) {
            localSex = "nan";
        } else {
            localSex = "nv";
        }
        selectSex = localSex;

        title=(TextView)findViewById(R.id.top_nav_title);
        title.setText(Tools.convertToCurrentLanguage("修改阅读偏好"));
        subTile=(TextView)findViewById(R.id.sub_title);
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.titlebar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.top_nav_back_image);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeActivity.this.finish();
            }
        });
        likeRecyclerView = (RecyclerView) findViewById(R.id.like_recyclerview);
        // Three categories per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        likeRecyclerView.setLayoutManager(manager);
        adapter = new BookClassSelectRecyAdapter(mContext);
        newAdapter = new NormalAdapterWrapper(adapter);
        adapter.setSex(selectSex);
        // Categories are requested before the header and footer are added; the presenter returns
        // them through resolveCategoryData.
        mPresenter.queryCategoryData();

        View headView = LayoutInflater.from(this).inflate(R.layout.item_header, likeRecyclerView, false);
        final View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, likeRecyclerView, false);
        final TextView second=(TextView)headView.findViewById(R.id.head_like);
        second.setText(Tools.convertToCurrentLanguage(second.getText().toString()));

        final View finalHeadView = headView;
        headView.findViewById(R.id.bottom_change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the side and requests its categories. The save button is dimmed to alpha
                // 0.5 while fewer than two are selected, and each side has its own background
                // drawable.
                if (selectSex.equals("nv")) {
                    selectSex = "nan";
                    adapter.setSex(selectSex);
                    mPresenter.queryLocalCategoryData(selectSex);
                    TextView bottom_change_btn = (TextView) finalHeadView.findViewById(R.id.bottom_change_btn);
                    // subTile now points at the header's sub_title, replacing the title-bar view
                    // found earlier in configViews.
                    subTile=(TextView)finalHeadView.findViewById(R.id.sub_title);
                    TextView txt_save_like = footerView.findViewById(R.id.save_like);
                    if (getSelectedNumber(contentBeanList) < 2) {
                        txt_save_like.setAlpha(0.5f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
                    } else {
                        txt_save_like.setAlpha(1.0f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
                    }
                    bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至女频 >"));
                    subTile.setText(mContext.getString(R.string.boy_class));
                } else {
                    selectSex = "nv";
                    mPresenter.queryLocalCategoryData(selectSex);
                    adapter.setSex(selectSex);
                    TextView bottom_change_btn = (TextView) finalHeadView.findViewById(R.id.bottom_change_btn);
                    subTile=(TextView)finalHeadView.findViewById(R.id.sub_title);
                    TextView txt_save_like = footerView.findViewById(R.id.save_like);
                    if (getSelectedNumber(contentBeanList) < 2) {
                        txt_save_like.setAlpha(0.5f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    } else {
                        txt_save_like.setAlpha(1.0f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    }
                    bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至男频 >"));
                    subTile.setText(mContext.getString(R.string.girl_class));
                }
                newAdapter.notifyDataSetChanged();
            }
        });

        footerView.findViewById(R.id.save_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-category minimum is enforced only here. The dimmed alpha elsewhere is
                // visual, and the button stays clickable.
                if (getSelectedNumber(contentBeanList) < 2) {
                    Toast.makeText(mContext, "请您至少选择两个分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the current app side again before comparing. For example, if the screen
                // opened on "nv" and the user toggled to "nan", saving calls Tools.switchBoyGril
                // so the app follows the chosen side.
                localSex = Tools.isCurrentBoy() ? "nan" : "nv";
                if (!selectSex.equals(localSex)) {
                    Tools.switchBoyGril();
                }
                // Runs after the possible side switch, so pushToService sees the new side when it
                // checks Tools.isCurrentBoy.
                saveSelectClassId(contentBeanList, selectSex);
                RxBus.getInstance().post(new Event.RefreshNeizhi());
                LikeActivity.this.finish();
            }
        });
        newAdapter.addHeaderView(headView);
        newAdapter.addFooterView(footerView);
        likeRecyclerView.setAdapter(newAdapter);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        // Spaces the grid cells by the item_offset dimension.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mContext, R.dimen.item_offset);
        likeRecyclerView.addItemDecoration(itemOffsetDecoration);

        //预备两个按钮，
        final TextView bottom_change_btn = (TextView) headView.findViewById(R.id.bottom_change_btn);
        final TextView txt_save_like = (TextView) footerView.findViewById(R.id.save_like);
        subTile=(TextView)headView.findViewById(R.id.sub_title);

        // Sets the first header and footer state from the app side, matching the initial
        // selectSex. If no categories have arrived yet, the count is 0 and the save button starts
        // dimmed.
        if (Tools.isCurrentBoy()) {//男频显示切换女频
            bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至女频 >"));
            subTile.setText(mContext.getString(R.string.boy_class));
            if (getSelectedNumber(contentBeanList) < 2) {
                txt_save_like.setAlpha(0.5f);
                txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
            } else {
                txt_save_like.setAlpha(1.0f);
                txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
            }
        } else {
            bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至男频 >"));
            subTile.setText(mContext.getString(R.string.girl_class));
            if (getSelectedNumber(contentBeanList) < 2) {
                txt_save_like.setAlpha(0.5f);
                txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
            } else {
                txt_save_like.setAlpha(1.0f);
                txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
            }
        }

        Log.i("", "configViews: " + txt_save_like.getText());
        newAdapter.notifyDataSetChanged();
        // The position indexes contentBeanList directly. Each tap inverts that category's
        // selection, passes the list back to the adapter, then updates the header text and the
        // save button's dimming for the shown side.
        adapter.setBookClassOnItemClickListener(new BookClassSelectRecyAdapter.BookClassOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookSelectBean entity = contentBeanList.get(position);
                entity.setSelect(!entity.isSelect());
                adapter.setBookClassEntities(contentBeanList);
                if (selectSex.equals("nan")) {
                    bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至女频 >"));
                    subTile.setText(mContext.getString(R.string.boy_class));
                    if (getSelectedNumber(contentBeanList) < 2) {
                        txt_save_like.setAlpha(0.5f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
                    } else {
                        txt_save_like.setAlpha(1.0f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape);
                    }
                } else {
                    bottom_change_btn.setText(Tools.convertToCurrentLanguage("切换至男频 >"));
                    subTile.setText(mContext.getString(R.string.girl_class));
                    if (getSelectedNumber(contentBeanList) < 2) {
                        txt_save_like.setAlpha(0.5f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    } else {
                        txt_save_like.setAlpha(1.0f);
                        txt_save_like.setBackgroundResource(R.drawable.save_like_btn_shape_nv);
                    }
                }
                newAdapter.notifyDataSetChanged();
            }

        });
        // Reports that this screen was opened, under the tag "like".
        EventTool.submitClientActive("like");
    }



    /**
     * Insets every child, including the header and footer, by the same pixel amount on all four
     * sides. Neighbouring cells are therefore separated by twice the offset: an 8 px dimension
     * gives 16 px between cells and 8 px at the edges.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);

        }
    }

    @Override
    public void resolveCategoryData(List<BookSelectBean> contentBeanList) {
        // A null result is ignored and any list already shown stays.
        if (contentBeanList == null) return;
        try {
            this.contentBeanList = contentBeanList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved ids are matched as whole entries of the stored comma-separated string. For example,
        // "3,7," marks the categories with ids 3 and 7.
        String saveClassId = getSelectClassId(selectSex);
        List<String> savedIds = Arrays.asList(saveClassId.split(","));
        for (int i = 0; i < this.contentBeanList.size(); i++) {
            BookSelectBean entity = this.contentBeanList.get(i);
            // Ids are compared as whole strings, so id 3 does not match a stored "13".
            if (savedIds.contains("" + entity.getId()))
                entity.setSelect(true);
            else
                entity.setSelect(false);
        }

        adapter.setBookClassEntities(this.contentBeanList);
        // Refreshes through the wrapper so the header and footer rows are rebuilt along with the
        // categories.
        newAdapter.notifyDataSetChanged();
    }

    /**
     * 按男女分别读取已选中的分类id
     *
     * @param sex 男频为"nan"，女频为"nv"
     * @return 以逗号分隔的分类id
     */
    private String getSelectClassId(String sex) {
        // Reads the side's own key first. It falls back to the shared "select_class_id" only when
        // the requested side equals localSex, so the side not active at open never inherits the
        // shared list.
        if (TextUtils.isEmpty(sex)) {
            return "";
        }
        if (sex.equals("nan")) {
            String select_class_id = mContext.getSharedPreferences("select_class_id_file",
                    Context.MODE_PRIVATE).getString("nan_select_class_id", "");
            if (select_class_id.length() == 0 && sex.equals(localSex)) {//如果存本地为空，则使用固化的key获取
                select_class_id = mContext.getSharedPreferences("select_class_id_file",
                        Context.MODE_PRIVATE).getString("select_class_id", "");
            }
            return select_class_id;
        } else {
            String select_class_id = mContext.getSharedPreferences("select_class_id_file",
                    Context.MODE_PRIVATE).getString("nv_select_class_id", "");
            if (select_class_id.length() == 0 && sex.equals(localSex)) {//如果存本地为空，则使用固化的key获取
                select_class_id = mContext.getSharedPreferences("select_class_id_file",
                        Context.MODE_PRIVATE).getString("select_class_id", "");
            }
            return select_class_id;
        }
    }

    /**
     * 存入选中的分类id
     *
     * @param contentBeans     分类列表
     * @param currentSelectSex 当前选择的男女频
     */
    private void saveSelectClassId(List<BookSelectBean> contentBeans, String currentSelectSex) {
        // Joins the selected ids with a trailing comma; for example, ids 3 and 7 give "3,7,". The
        // string goes to the side's own key, to Tools.LikeChange, and to the shared key whichever
        // side is saved. A null list or empty side returns before anything is reported or stored.
        List<String> selectClassIds = new ArrayList<>();
        if (contentBeans == null)
            return;
        if (TextUtils.isEmpty(currentSelectSex)) {
            return;
        }
        String select_class_id = "";
        for (int i = 0; i < contentBeans.size(); i++) {
            BookSelectBean entity = contentBeans.get(i);
            if (entity.isSelect()) {
                select_class_id = select_class_id + entity.getId() + ",";
                selectClassIds.add(entity.getId());
            }
        }
        // Reported before the preferences are written, once per selected id.
        pushToService(selectClassIds);
        if (currentSelectSex.equals("nan")) {
            mContext.getSharedPreferences("select_class_id_file",
                    Context.MODE_PRIVATE).edit().putString("nan_select_class_id", select_class_id).apply();
        } else {
            mContext.getSharedPreferences("select_class_id_file",
                    Context.MODE_PRIVATE).edit().putString("nv_select_class_id", select_class_id).apply();
        }
        Tools.LikeChange(select_class_id);
        mContext.getSharedPreferences("select_class_id_file",
                Context.MODE_PRIVATE).edit().putString("select_class_id", select_class_id).apply();

    }

    /**
     * 提交选中的分类id到统计，按当前男女频加前缀
     */
    private void pushToService(List<String> classid) {
        // The prefix comes from the app's current side, which the save handler has already
        // switched to match selectSex.
        if (!Tools.isCurrentBoy()) {//如果不是男频
            for (int i = 0; i < classid.size(); i++) {
                EventTool.pointCount("nv_classid_" + classid.get(i));
            }
        } else {
            for (int i = 0; i < classid.size(); i++) {
                EventTool.pointCount("nan_classid_" + classid.get(i));
            }
        }
    }

    /**
     * Counts selected categories; returns 0 for a null list, so checks made before data arrives
     * treat the selection as empty.
     */
    private int getSelectedNumber(List<BookSelectBean> contentBeanList) {
        if (contentBeanList == null) return 0;
        int result = 0;
        for (int i = 0; i < contentBeanList.size(); i++) {
            BookSelectBean entity = contentBeanList.get(i);
            if (entity.isSelect()) {
                result++;
            }
        }
        return result;
    }

    @Override
    public void getNeiZhiBookSuccess(NeiZhiBookEntity neiZhiBookEntity) {

    }

    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> bookShelfBeans) {

    }

}
