/*
 * Binds a list of bookstore modules, one row per ListmodulesBean.DataBean, into a RecyclerView.
 * Every row uses the same inflated layout and CommmonViewHolder. onBindViewHolder first clears
 * whatever a recycled holder showed for its last module, then switches on the module's m_id to
 * fill up to two featured book cards, an optional ad area and a nested RecyclerView. Each module
 * id that shows a nested list keeps its own child adapter in a field of this outer adapter, and
 * every bind pushes that module's content into it. setData replaces the data and rebinds every
 * row; any exception thrown while binding is caught and printed.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.layoutmanager.NoScrollGridLayoutManager;
import com.dradatec.androidtwelve.layoutmanager.NoScrollLinearLayoutManager;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.ui.widght.MarqueeView;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城 男生
 */
public class BookStoreIndexBoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, loading images, building layout managers, converting dp to pixels
     * and opening activities from click handlers.
     */
    private Context context;
    /**
     * A single placeholder view shared by every holder of this adapter. A View can have only one
     * parent, so module 1 detaches it before adding it to a holder.
     */
    private ImageView imageView;
    /**
     * Both the constructor and setData store the caller's list reference, so the starting
     * ArrayList is replaced at once. A null list gives zero rows through getItemCount.
     */
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();
    /**
     * Each child adapter below belongs to this outer adapter, not to a holder. It is created again
     * whenever its module is bound to a holder whose inner list does not show it; modules 1, 3, 4,
     * 5, 7, 8, 9, 10 and 11 get their layout manager and padding only then. Other binds only push
     * new data into it.
     */
    private HomeRecommendItemBoyAdapter editorRecommendItemAdapter;    //主编推荐
    private HomeRecommendItemBoyAdapter hotRecommondItemAdapter;    //熱門推薦
    private HomeRecommendItemBoyAdapter weightRecommendItemAdapter;    //重量推薦
    private HomeRecommendItemBoyAdapter freeRecommendItemAdapter;    //免費推薦
    private HomeRecommendItemBoyAdapter latentRecommendItemAdapter;  //最近更新
    private HomeRecommendItemBoyAdapter shortRecommendItemAdapter;  // 短篇
    private HomeRecommendItemBoyAdapter duShiYanQingRecommendItemAdapter; //都市言情
    private HomeRecommendItemBoyAdapter newBookRecommendItemAdapter;  //新书上架
    private HomeRecommendItemBoyAdapter rankRecommendItemAdapter;  //最新排名
    private HomeRecommendItemBoyAdapter peopleseeRecommendItemAdapter; //大家都爱看
    private HomeRecommendItemBoyAdapter goodbookRecommendItemAdapter; //好书推荐
    private HomeRecommendItemBoyAdapter categoryRecommendItemAdapter; //分类推荐

    /**
     * Serves module 15. Unlike module 5, it gets a fresh horizontal LinearLayoutManager and its
     * left padding on every bind, not only when the adapter is rebuilt.
     */
    private HomeRecommendItemBoyAdapter latentRecommendItemAdapter15; //男频最近更新
    /**
     * Module 12 replaces this with a new MHMenuNanAdapter on every bind that has content, so no
     * state carries over between binds.
     */
    private MHMenuNanAdapter menuAdapter;

    /**
     * Builds the shared placeholder once: it loads the boy-channel holder drawable into it and
     * gives it a click handler that opens the shudancenter.do? page with sex "nan" through Tools.
     * Child adapters are created lazily during binding, not here.
     */
    public BookStoreIndexBoyAdapter(Context context, List<ListmodulesBean.DataBean> list) {
        Log.e("更新数据男", "更新书籍男");
        this.context = context;
        this.list = list;
        imageView = new ImageView(context);

        GlideUtils.getInstance().loadImage(R.drawable.ad_holder_boy, imageView);
        imageView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Tools.openBroActivityWithSex(context, "shudancenter.do?", "nan");

            }
        });
    }

    /**
     * Replaces the row data and rebinds every visible row. The child adapter fields are kept, so a
     * module rebound into a holder that already shows its adapter just receives the new content.
     */
    public void setData(List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object this adapter reads, so changes to it show up only after a
     * notify call.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    /**
     * Delegates to RecyclerView.Adapter, which returns RecyclerView.NO_ID for every position.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * Ignores the position and returns ITEM_COMMENT's ordinal, 1, for every row, printing it to
     * stdout on each call. Every bind therefore takes the CommmonViewHolder branch of
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("itemviewtypeboy--->" + ITEM_TYPE.ITEM_COMMENT.ordinal());
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    /**
     * Only the ordinals are used, as view type codes: ITEM_TODAY is 0 and ITEM_COMMENT is 1.
     * Reordering the constants changes the codes that onBindViewHolder compares against.
     */
    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT,

    }

    /**
     * The viewType argument is passed to getItemViewType, which ignores it, so each holder is
     * created with type 1. The result of the first call is discarded.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        getItemViewType(type);
        View view;
        // Inflating with the parent and attachToRoot false gives the root view layout params
        // generated by the RecyclerView. CommmonViewHolder reads width and height from those
        // params, so inflating with a null root would leave nothing to read.
        view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, viewGroup, false);
        return new BookStoreIndexBoyAdapter.CommmonViewHolder(view, getItemViewType(type));
    }

    /**
     * Fills the holder for row i. It resets the shared views, restores the row's size if it was
     * collapsed, then applies the single branch whose m_id matches. A module id with no branch
     * keeps only the reset state, with its group title shown.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // Any exception raised below, such as get(0) on an empty content list or equals on a null
        // cover, stops the bind at that point. It is printed, and the holder keeps whatever had
        // been set so far.
        try {
            int itemViewType = getItemViewType(i);
            if (itemViewType != ITEM_TYPE.ITEM_TODAY.ordinal()) {
                CommmonViewHolder commmonViewHolder = (CommmonViewHolder) viewHolder;
                // The group title comes from the module name for every module. Modules 12 and 17
                // then hide the header that shows it.
                commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
                int m_id = list.get(i).getM_id();
                Log.e("现在的", list.get(i).getM_name() + "--------" + m_id + "");
                // Holders are recycled across modules, so each bind first undoes what the previous
                // module may have shown: the ad frame, the placeholder container, the more link,
                // both featured cards and the hidden header.
                if (commmonViewHolder.frameLayout.getVisibility() == View.VISIBLE) {
                    commmonViewHolder.frameLayout.setVisibility(View.GONE);
                }
                if (commmonViewHolder.linearLayout.getChildCount() != 0) {
                    commmonViewHolder.linearLayout.removeAllViews();
                }
                commmonViewHolder.tvMore.setVisibility(View.GONE);
                commmonViewHolder.llRecommond.setVisibility(View.GONE);
                commmonViewHolder.llRecommond1.setVisibility(View.GONE);
                commmonViewHolder.tvGroupTitle.setVisibility(View.VISIBLE);
                commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
                // Module 12 with no content hides the row and sets its size to 0 by 0. When such a
                // holder is reused, this puts back the width and height captured when the holder
                // was created, so the next module is laid out at full size.
                if (commmonViewHolder.itemView.getVisibility() != View.VISIBLE) {
                    ViewGroup.LayoutParams itemParams = commmonViewHolder.itemView.getLayoutParams();
                    itemParams.width = commmonViewHolder.defaultWidth;
                    itemParams.height = commmonViewHolder.defaultHeight;
                    commmonViewHolder.itemView.setLayoutParams(itemParams);
                    commmonViewHolder.itemView.setVisibility(View.VISIBLE);
                }
                // Module 1 can show an ad, then one featured book from content[0], then the
                // remaining entries in a 4-column grid.
                if (m_id == 1) {//主编推荐
                    commmonViewHolder.ivCover.getLayoutParams();
                    boolean isAd = list.get(i).isAd();
                    // For an ad module, a View supplied in the bean's object is shown in the frame
                    // and the divider is hidden. Without one, the shared placeholder goes into the
                    // linear container instead, and the frame stays visible but empty.
                    if (isAd) {
                        commmonViewHolder.frameLayout.setVisibility(View.VISIBLE);
                        commmonViewHolder.view_line.setVisibility(View.GONE);
                        // Clearing the frame before adding keeps a single ad in it.
                        // detachFromParent comes first because adding a view that still belongs to
                        // another holder's frame throws IllegalStateException.
                        commmonViewHolder.frameLayout.removeAllViews();
                        if (list.get(i).getObject() != null) {
                            detachFromParent((View) list.get(i).getObject());
                            commmonViewHolder.frameLayout.addView((View) list.get(i).getObject());
                        } else {
                            detachFromParent(imageView);
                            commmonViewHolder.linearLayout.addView(imageView);
                        }
                    } else {
                        // A module without an ad clears both containers and shows the divider
                        // line.
                        commmonViewHolder.linearLayout.removeAllViews();
                        commmonViewHolder.frameLayout.removeAllViews();
                        commmonViewHolder.view_line.setVisibility(View.VISIBLE);
                    }
                    List<ListmodulesBean.DataBean.ContentBean> content = list.get(i).getContent();
                    final ListmodulesBean.DataBean.ContentBean contentBean = content.get(0);
                    commmonViewHolder.tvTitle.setText(contentBean.getCatename());
                    // The tag holds the cover URL last loaded into this ImageView. The image is
                    // reloaded only when the URL differs. For example, a rebind after setData with
                    // the same cover string skips the load, while a recycled holder that showed
                    // another book gets the new cover.
                    if (!contentBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);//设置旧数据为空
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(contentBean.getCover());//回填新的数据
                    }
                    // The author line joins author, class name, five spaces and the character
                    // count. That count is parsed to a long and formatted by StringUtils.
                    commmonViewHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(contentBean.getIntro());
                    // A new listener replaces the previous one on each bind. It captures this
                    // bind's contentBean, so a click opens the book shown now, not one from an
                    // earlier module.
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventTool.pointCount("new_dashen_0_nan");
                            Tools.openBookDetailActivity(context, contentBean.getBid());

                        }
                    });
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    // The copy is needed so that removing the featured book does not shrink the
                    // module's own content list, which later binds read again. For example, 5
                    // entries give 1 featured card and 4 grid items.
                    List<ListmodulesBean.DataBean.ContentBean> recommonds = new ArrayList<>();
                    recommonds.addAll(list.get(i).getContent());
                    recommonds.remove(0);
                    // Module 1 builds its 4-column grid and sets its padding only here, when this
                    // holder's inner list does not show its adapter yet.
                    if (editorRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 4);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        editorRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(editorRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));
                    }
                    // The child adapter gets the new list on every bind, whether it was just
                    // created or reused.
                    editorRecommendItemAdapter.setData(recommonds);
                    editorRecommendItemAdapter.notifyDataSetChanged();

                } else if (m_id == 2) {//热门推荐
                    // Module 2 builds a new 3-column grid manager and sets its padding on every
                    // bind. The child adapter itself is reused while this holder's inner list
                    // already shows it.
                    NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                    if (hotRecommondItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != hotRecommondItemAdapter) {
                        hotRecommondItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                    }
                    commmonViewHolder.recyclerView.setAdapter(hotRecommondItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));
                    hotRecommondItemAdapter.setData(list.get(i).getContent());
                    hotRecommondItemAdapter.notifyDataSetChanged();
                } else if (m_id == 3) {//免费推荐
                    if (!TextUtils.isEmpty(list.get(i).getLinkmore())) {
                        commmonViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    // The more link is shown for module 3 whatever linkmore holds. A click
                    // listener is attached only when linkmore is non-empty.
                    commmonViewHolder.tvMore.setVisibility(View.VISIBLE);
                    // The grid manager and adapter are set only when rebuilding. No padding is set
                    // in this branch, so the inner list keeps the padding it already has.
                    if (freeRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != freeRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        freeRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(freeRecommendItemAdapter);
                    }
                    freeRecommendItemAdapter.setData(list.get(i).getContent());
                    freeRecommendItemAdapter.notifyDataSetChanged();

                } else if (m_id == 4) {//重量推荐
                    // Module 4 follows the featured-card pattern of module 1 without the ad area:
                    // the first entry becomes the card and the rest fill a 3-column grid. Right
                    // and bottom padding are set only when the adapter is rebuilt.
                    List<ListmodulesBean.DataBean.ContentBean> content = list.get(i).getContent();
                    final ListmodulesBean.DataBean.ContentBean contentBean = content.get(0);
                    commmonViewHolder.tvTitle.setText(contentBean.getCatename());
                    if (!contentBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);//设置旧数据为空
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(contentBean.getCover());//回填新的数据
                    }
                    commmonViewHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(contentBean.getIntro());
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("zhongbangtuijian_1_nan");
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    List<ListmodulesBean.DataBean.ContentBean> recommonds = new ArrayList<>();
                    recommonds.addAll(list.get(i).getContent());
                    recommonds.remove(0);
                    if (weightRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != weightRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        weightRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(weightRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));

                    }
                    weightRecommendItemAdapter.setData(recommonds);
                    weightRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 5) {//最近更新
                    // Module 5 shows its whole content in a horizontally scrolling
                    // LinearLayoutManager with 20dp left padding, both set only when its adapter
                    // is rebuilt.
                    if (latentRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != latentRecommendItemAdapter) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        linearLayoutManager.setOrientation(NoScrollLinearLayoutManager.HORIZONTAL);
                        commmonViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                        latentRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(latentRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context,20),0, 0, 0);

                    }
                    latentRecommendItemAdapter.setData(list.get(i).getContent());
                    latentRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 17) {//分类推荐
                    commmonViewHolder.tvGroupTitle.setVisibility(View.GONE);
                    commmonViewHolder.rlGroup.setVisibility(View.GONE);
                    // Module 17 builds a fresh grid manager and reattaches its adapter on every
                    // bind, so whichever holder it lands in gets the right layout. It hides the
                    // header, which the next bind of this holder shows again.
                    NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                    if (categoryRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != categoryRecommendItemAdapter) {
                        categoryRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                    }
                    commmonViewHolder.recyclerView.setAdapter(categoryRecommendItemAdapter);
                    // Padding is 20dp left, 15dp top, 10dp right and 5dp bottom, applied on every
                    // bind of module 17.
                    commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context,20),DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,10), DensityUtil.dip2px(context,5));
                    categoryRecommendItemAdapter.setData(list.get(i).getContent());
                    categoryRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 7) {//新书上架排名
                    // Module 7 shows the featured card for content[0] and puts the remaining
                    // entries in a 2-column grid. The child adapter is built with the module id
                    // read again from the bean, which equals m_id here.
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    List<ListmodulesBean.DataBean.ContentBean> content = list.get(i).getContent();
                    final ListmodulesBean.DataBean.ContentBean contentBean = content.get(0);
                    commmonViewHolder.tvTitle.setText(contentBean.getCatename());
                    if (!contentBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);//设置旧数据为空
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(contentBean.getCover());//回填新的数据
                    }
                    commmonViewHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(contentBean.getIntro());
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("点击事件ID" + "xinshushangjia_1_nan");
                            EventTool.pointCount("xinshushangjia_1_nan");
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    List<ListmodulesBean.DataBean.ContentBean> recommonds = new ArrayList<>();
                    recommonds.addAll(list.get(i).getContent());
                    recommonds.remove(0);
                    if (newBookRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != newBookRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 2);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        newBookRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(newBookRecommendItemAdapter);
                    }
                    newBookRecommendItemAdapter.setData(recommonds);
                    newBookRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 8) {//短篇

                    // Module 8 matches module 3: the more link is shown, and a 3-column grid holds
                    // the full content, with its manager set only when the adapter is rebuilt.
                    if (!TextUtils.isEmpty(list.get(i).getLinkmore())) {
                        commmonViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    commmonViewHolder.tvMore.setVisibility(View.VISIBLE);
                    if (shortRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != shortRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        shortRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(shortRecommendItemAdapter);
                    }
                    shortRecommendItemAdapter.setData(list.get(i).getContent());
                    shortRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 9) {//最近排名
                    // Module 9 lists all entries in a single vertical NoScrollLinearLayoutManager,
                    // set only when its adapter is rebuilt.
                    if (rankRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != rankRecommendItemAdapter) {
                        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
                        linearLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                        rankRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(rankRecommendItemAdapter);
                    }
                    rankRecommendItemAdapter.setData(list.get(i).getContent());
                    rankRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 11) {//大家都爱看

                    // Module 11 shows two featured cards, filled from content[0] and content[1],
                    // so it needs at least two entries. With only one, get(1) throws after the
                    // first card is filled. Unlike modules 1, 4 and 7, both covers are loaded on
                    // every bind without the tag check.
                    commmonViewHolder.llRecommond1.setVisibility(View.VISIBLE);
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
                    final ListmodulesBean.DataBean.ContentBean contentBean2 = list.get(i).getContent().get(0);
                    Log.e("安迪等将爱多久", String.valueOf(contentBean2.getCover()));
                    commmonViewHolder.tvTitle.setText(contentBean2.getCatename());
                    GlideUtils.getInstance().loadImage(contentBean2.getCover(), commmonViewHolder.ivCover);
                    commmonViewHolder.tvAuthor.setText(contentBean2.getAuthor() + contentBean2.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean2.getCharnum())));
                    commmonViewHolder.tvIntro.setText(contentBean2.getIntro());
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_1_nan");
                            Tools.openBookDetailActivity(context, contentBean2.getBid());
                        }
                    });
                    final ListmodulesBean.DataBean.ContentBean contentBean = list.get(i).getContent().get(1);
                    Log.e("安迪等将爱多久1", String.valueOf(contentBean.getCover()));
                    commmonViewHolder.tvTitle1.setText(contentBean.getCatename());
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), commmonViewHolder.ivCover1);
                    commmonViewHolder.tvAuthor1.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commmonViewHolder.tvIntro1.setText(contentBean.getIntro());
                    commmonViewHolder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_2_nan");
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    List<ListmodulesBean.DataBean.ContentBean> recommonds = new ArrayList<>();
                    recommonds.addAll(list.get(i).getContent());
                    recommonds.remove(0);
                    // Removing index 0 twice drops the first two entries, because the second call
                    // removes what had shifted into index 0. For example, 8 entries give 2 cards
                    // and 6 grid items, which is two rows of 3.
                    recommonds.remove(0);
                    if (peopleseeRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != peopleseeRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        peopleseeRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(peopleseeRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));

                    }
                    peopleseeRecommendItemAdapter.setData(recommonds);
                    peopleseeRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 10) {//好书推荐
                    // Module 10 shows all entries in a 3-column grid with 10dp bottom padding, set
                    // only when its adapter is rebuilt.
                    if (goodbookRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != goodbookRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        goodbookRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(goodbookRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,10));

                    }
                    goodbookRecommendItemAdapter.setData(list.get(i).getContent());
                    goodbookRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 12) {//菜单
                    // An empty or null menu collapses the row: it is hidden and its existing
                    // params object is set to 0 by 0, then the bind returns. The restore step near
                    // the top of the next bind undoes this.
                    if (list.get(i).getContent() == null || list.get(i).getContent().size() == 0) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commmonViewHolder.itemView.getLayoutParams();
                        commmonViewHolder.itemView.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        layoutParams.width = 0;
                        return;
                    }
                    commmonViewHolder.rlGroup.setVisibility(View.GONE);
                    // The span count equals the number of menu entries, so they all sit in one
                    // row. For example, 5 entries make 5 columns. The header is hidden for the
                    // menu.
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, list.get(i).getContent().size());
                    commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                    menuAdapter = new MHMenuNanAdapter(context, list.get(i).getContent());
                    commmonViewHolder.recyclerView.setAdapter(menuAdapter);
                } else if (m_id == 15) {//男频最近更新
                    // The adapter is reused while this holder shows it; the layout manager,
                    // adapter attachment and left padding are applied on every bind regardless.
                    if (latentRecommendItemAdapter15 == null || commmonViewHolder.recyclerView.getAdapter() != latentRecommendItemAdapter15) {
                        latentRecommendItemAdapter15 = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(NoScrollLinearLayoutManager.HORIZONTAL);
                    commmonViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                    commmonViewHolder.recyclerView.setAdapter(latentRecommendItemAdapter15);
                    commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context,20),0, 0, 0);
                    Log.i("", "onBindViewHolder: " + list.get(i).getM_name());
                    commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
                    commmonViewHolder.tvGroupTitle.setVisibility(View.VISIBLE);
                    latentRecommendItemAdapter15.setData(list.get(i).getContent());
                    latentRecommendItemAdapter15.notifyDataSetChanged();
                } else if (m_id == 16) {//都市言情
                    // Module 16 builds a new 3-column grid manager on every bind, reuses its
                    // adapter while this holder shows it, and sets 10dp bottom padding each time.
                    NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    gridLayoutManager.setOrientation(NoScrollGridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                    if (duShiYanQingRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != duShiYanQingRecommendItemAdapter) {
                        duShiYanQingRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                    }
                    commmonViewHolder.recyclerView.setAdapter(duShiYanQingRecommendItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0,0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,10));
                    commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);

                    duShiYanQingRecommendItemAdapter.setData(list.get(i).getContent());
                    duShiYanQingRecommendItemAdapter.notifyDataSetChanged();
                }
            } else {
                // 其他类型不显示，折叠为零尺寸
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                viewHolder.itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }


    /**
     * One holder type for every module. It carries the header, two featured cards, the ad frame,
     * the placeholder container, the divider and a nested RecyclerView; each module shows only the
     * parts it needs.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupTitle;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        RecyclerView recyclerView;
        TextView tvMore;
        LinearLayout llRecommond1, llRecommond;
        ImageView ivCover1;
        TextView tvAuthor1;
        TextView tvTitle1;
        TextView tvIntro1;
        RelativeLayout rlGroup;
        LinearLayout linearLayout;
        FrameLayout frameLayout;
        View view_line;
        ImageView iv_ad_holder;
        /**
         * The root's layout width and height captured at creation, which the bind uses to restore
         * a row after module 12 has collapsed it to 0 by 0.
         */
        int defaultWidth, defaultHeight;

        public CommmonViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            // These reads rely on the root view having layout params, which onCreateViewHolder
            // provides by inflating against the parent.
            defaultWidth = itemView.getLayoutParams().width;
            defaultHeight = itemView.getLayoutParams().height;

            linearLayout = itemView.findViewById(R.id.ll_holder);
            frameLayout = itemView.findViewById(R.id.fragment1_layout);
            view_line = itemView.findViewById(R.id.view_gray);
            tvGroupTitle = itemView.findViewById(R.id.tv_group_title);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            ivCover1 = itemView.findViewById(R.id.iv_cover1);
            tvTitle1 = itemView.findViewById(R.id.tv_title1);
            tvAuthor1 = itemView.findViewById(R.id.tv_author1);
            tvIntro1 = itemView.findViewById(R.id.tv_intro1);
            llRecommond1 = itemView.findViewById(R.id.ll_recommond1);
            // Turning off nested scrolling leaves scrolling to the outer list. setHasFixedSize
            // tells the inner list that adapter changes do not alter its own size. The inner list
            // is also made not focusable in touch mode, and focus is requested on it.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            tvMore = itemView.findViewById(R.id.tv_more);
            llRecommond = itemView.findViewById(R.id.ll_recommond);
            rlGroup = itemView.findViewById(R.id.rl_group);
            // Applies the starting visibility and padding defaults, and turns off change
            // animations on the inner list, before the first bind.
            settingTypeView(this, type);
        }
    }

    /**
     * Looks up a MarqueeView, a LinearLayout container and a title TextView by id from its item
     * view.
     */
    class TodayRecommondViewHodler extends RecyclerView.ViewHolder {
        MarqueeView marqueeView;
        LinearLayout liner;
        TextView tvTitle;

        public TodayRecommondViewHodler(@NonNull View itemView) {
            super(itemView);
            marqueeView = itemView.findViewById(R.id.marqueeView);
            liner = itemView.findViewById(R.id.liner);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Removes the view from its current parent so it can be added elsewhere. It does nothing when
     * the parent is null or is not a ViewGroup.
     */
    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * These defaults are applied when a holder is created: no "more" link, no featured cards,
     * header shown, no padding. Each bind restores the visibility ones; a module that changes the
     * padding must set it again wherever it needs a different value.
     */
    private void settingTypeView(CommmonViewHolder commmonViewHolder, int type) {
        // The more link and both featured cards start hidden and the header starts shown, matching
        // what each bind resets before applying a module.
        commmonViewHolder.tvMore.setVisibility(View.GONE);
        commmonViewHolder.llRecommond.setVisibility(View.GONE);
        commmonViewHolder.tvGroupTitle.setVisibility(View.VISIBLE);
        commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
        // Starting from zero padding means a module that never sets padding shows its inner list
        // with none until another module changes it.
        commmonViewHolder.recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) commmonViewHolder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        commmonViewHolder.llRecommond1.setVisibility(View.GONE);
    }
}
