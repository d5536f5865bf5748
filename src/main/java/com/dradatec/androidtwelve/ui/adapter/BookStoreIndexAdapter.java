/*
 * Binds the book store home page as a RecyclerView of modules from a list of
 * ListmodulesBean.DataBean. Every row inflates one common layout with optional parts: a title
 * header, up to two featured book panels, an ad area and an inner RecyclerView. onBindViewHolder
 * picks a branch by the module's m_id. That branch sets a grid, linear or horizontal layout
 * manager on the inner list, fills the featured panels from the first one or two content entries,
 * and passes the remaining entries to a HomeRecommendItemAdapter kept in one field per module id.
 * Those child adapters, the menu adapter and the placeholder ad image belong to this adapter
 * rather than to a holder, so each field points at the child adapter of whichever holder last
 * rebuilt it for that module. Each bind resets the optional parts before the module's branch runs,
 * and any exception thrown during a bind is printed and leaves the holder as far as the bind got.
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
 * One row per module in list. All rows share one view type and one layout, so any holder can be
 * recycled for any m_id.
 */
public class BookStoreIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds module 12's content as a one-row menu grid. It is rebuilt on every bind of that
     * module.
     */
    private MHMenuAdapter menuAdapter;
    /**
     * One child adapter per module id: hot is 2, editor 1, free 3, weight 4, latent 5, newBook 7,
     * short 8, rank 9, goodbook 10, peoplesee 11, guDaiYanQing 13, duShiYanQing 14 and category
     * 17. Each is null until its module is first bound, then refers to the adapter most recently
     * created for that module.
     */
    private HomeRecommendItemAdapter hotRecommondItemAdapter;
    private HomeRecommendItemAdapter editorRecommendItemAdapter;
    private HomeRecommendItemAdapter categoryRecommendItemAdapter;
    private HomeRecommendItemAdapter newBookRecommendItemAdapter;
    private HomeRecommendItemAdapter latentRecommendItemAdapter;
    private HomeRecommendItemAdapter weightRecommendItemAdapter;
    private HomeRecommendItemAdapter freeRecommendItemAdapter;
    private HomeRecommendItemAdapter peopleseeRecommendItemAdapter;

    private HomeRecommendItemAdapter shortRecommendItemAdapter;
    private HomeRecommendItemAdapter rankRecommendItemAdapter;
    private HomeRecommendItemAdapter goodbookRecommendItemAdapter;
    private HomeRecommendItemAdapter guDaiYanQingRecommendItemAdapter;
    private HomeRecommendItemAdapter duShiYanQingRecommendItemAdapter;

    /**
     * Holds the same reference the caller passes to the constructor or setData. The adapter does
     * not copy it, so the caller's later changes show up after the next notify.
     */
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();

    /**
     * A single placeholder view for the whole adapter, shown in module 1's linearLayout when the
     * ad row has no View object. A View can have only one parent, so every use first detaches it
     * from wherever it was.
     */
    private ImageView imageView;

    /**
     * Stores the list and builds the placeholder image. It loads the ad_holder_girl drawable into
     * the image through GlideUtils, and a click calls Tools.openBroActivityWithSex with the
     * "shudancenter.do?" path and "nv".
     */
    public BookStoreIndexAdapter(Context context, List<ListmodulesBean.DataBean> list) {

        Log.e("更新数据","更新书籍");
        this.context = context;
        this.list = list;
        imageView = new ImageView(context);
        GlideUtils.getInstance().loadImage(R.drawable.ad_holder_girl, imageView);
        imageView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Tools.openBroActivityWithSex(context, "shudancenter.do?", "nv");
            }
        });
    }

    /**
     * Swaps the list reference and redraws every row. Passing null shows no rows, because
     * getItemCount returns 0 for null.
     */
    public void setData( List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Delegates to RecyclerView.Adapter's default, which returns NO_ID, so rows have no stable
     * ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    /**
     * Returns 1, the ordinal of ITEM_COMMENT, for every position, whatever the module's m_id.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("itemviewtype--->"+ITEM_TYPE.ITEM_COMMENT.ordinal() );
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType ignores its argument and returns 1, so item_type is always ITEM_COMMENT
        // and the common recommend layout is inflated here.
        ITEM_TYPE item_type = ITEM_TYPE.values()[getItemViewType(viewType)];
        View view = null;
        switch (item_type) {
            case ITEM_COMMENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, viewGroup, false);
                return new CommmonViewHolder(view, getItemViewType(viewType));
        }
        return new TodayRecommondViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, final int position) {
        // The try covers the whole bind. For example, empty content makes get(0) throw
        // IndexOutOfBoundsException in modules 1, 4, 7 and 11; the holder then keeps whatever was
        // set before the throw.
        try {
        // The view type is always 1, so every bind runs the else branch.
        if (getItemViewType(position) == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
            view.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            CommmonViewHolder holder = (CommmonViewHolder) view;
            // Gives back the size of a holder collapsed earlier; module 12 with no content sets it
            // to 0 by 0 and GONE. The width and height come from the holder's own inflated layout
            // params. Without this step, a recycled holder would stay collapsed for any other
            // module.
            if (holder.itemView.getVisibility() != View.VISIBLE) {
                RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                itemParams.width = holder.itemWidth;
                itemParams.height = holder.itemHeight;
                holder.itemView.setLayoutParams(itemParams);
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // These parts are reset on every bind because the holder may last have shown a
            // different module. Only the module's branch below turns on the parts it needs.
            holder.tvMore.setVisibility(View.GONE);
            holder.llRecommond.setVisibility(View.GONE);
            holder.llRecommond1.setVisibility(View.GONE);
            holder.tvGroupTitle.setVisibility(View.VISIBLE);
            holder.rlGroup.setVisibility(View.VISIBLE);
            holder.tvGroupTitle.setText(list.get(position).getM_name());
            final int m_id = list.get(position).getM_id();

            Log.e("现在的",list.get(position).getM_name()+"--------"+m_id);

            // Clears the ad containers a previous module 1 bind may have filled. Emptying
            // linearLayout also detaches the shared placeholder image. Module 1 adds its ad back
            // below.
            if (holder.frameLayout.getVisibility() == View.VISIBLE){
                holder.frameLayout.setVisibility(View.GONE);
            }
            if (holder.linearLayout.getChildCount() != 0) {
                holder.linearLayout.removeAllViews();
            }

             // Module 1 shows an optional ad, then one featured book in llRecommond, then the
             // remaining entries in a 4-column grid.
             if(m_id == 1) {

                // An ad row carries its View in getObject. That View is detached from any earlier
                // parent before being added, because addView throws IllegalStateException for a
                // child that already has a parent.
                if (list.get(position).isAd()) {
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    holder.view_line.setVisibility(View.GONE);
                    holder.frameLayout.removeAllViews();
                    if (list.get(position).getObject() != null) {
                        View ad = (View) list.get(position).getObject();
                        if (ad.getParent() != null) {
                            ((ViewGroup) ad.getParent()).removeView(ad);
                        }
                        holder.frameLayout.addView(ad);
                    } else {
                        // Without an ad View, the shared placeholder image goes into linearLayout
                        // rather than frameLayout.
                        if (imageView.getParent() != null) {
                            ((ViewGroup) imageView.getParent()).removeView(imageView);
                        }
                        holder.linearLayout.addView(imageView);
                    }
                } else {
                    // A non-ad module 1 row empties both ad containers and shows the view_line
                    // divider, which the ad branch hides.
                    holder.linearLayout.removeAllViews();
                    holder.frameLayout.removeAllViews();
                    holder.view_line.setVisibility(View.VISIBLE);
                }
                // The first content entry feeds the featured panel.
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                holder.tvTitle.setText(contentBean.getCatename());
                // ivCover's tag holds the cover URL, so a rebind with the same book skips the
                // Glide load. A null cover throws at equals, and the outer catch ends the bind
                // there.
                if (!contentBean.getCover().equals(holder.ivCover.getTag())) {
                    holder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), holder.ivCover);
                    holder.ivCover.setTag(contentBean.getCover());
                }

                // Author and class name run together, then five spaces, then the word count.
                // charnum is parsed to a long by StringUtils.stringConvertLong and then formatted
                // by numConvertString.
                holder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                holder.tvIntro.setText(contentBean.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each featured click records a fixed EventTool point id, then opens the
                        // book detail by its bid.
                        EventTool.pointCount("new_dashen_0_nv");
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });

                holder.llRecommond.setVisibility(View.VISIBLE);


                // Copies content and drops the first entry, which llRecommond already shows. For
                // example, 9 entries give 1 featured book and 8 grid cells, which is two rows of
                // 4. Removing from the bean's own list instead would lose one more entry on every
                // rebind.
                List<ListmodulesBean.DataBean.ContentBean> recommondList = new ArrayList<>();
                recommondList.addAll(list.get(position).getContent());
                recommondList.remove(0);
                // Child adapters are adapter fields shared by every holder. The layout manager,
                // the child adapter and the padding are applied on the first bind of this
                // module id and again whenever the module lands in a holder whose inner list
                // shows another adapter. Other binds only replace the data.
                if (editorRecommendItemAdapter == null || holder.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 4);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    editorRecommendItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(editorRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                // setData followed by notifyDataSetChanged refreshes the child list even when its
                // adapter was created just above.
                editorRecommendItemAdapter.setData(recommondList);
                editorRecommendItemAdapter.notifyDataSetChanged();

            }  else if (m_id == 2) {

                // Module 2 puts all its content in a 3-column grid, with no featured panel.
                if (hotRecommondItemAdapter == null || holder.recyclerView.getAdapter() != hotRecommondItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    hotRecommondItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(hotRecommondItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                hotRecommondItemAdapter.setData(list.get(position).getContent());
                hotRecommondItemAdapter.notifyDataSetChanged();
            } else if (m_id == 3) {
                if (!TextUtils.isEmpty(list.get(position).getLinkmore())) {
                    holder.tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // tvMore is shown for module 3 whether or not linkmore is set.
                holder.tvMore.setVisibility(View.VISIBLE);
                // No padding is set when this adapter is installed, so the inner list keeps its
                // current padding. That is zero on a fresh holder, or whatever an earlier module
                // left on this holder.
                if (freeRecommendItemAdapter == null || holder.recyclerView.getAdapter() != freeRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    freeRecommendItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(freeRecommendItemAdapter);
                }
                freeRecommendItemAdapter.setData(list.get(position).getContent());
                freeRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id  == 4) {
                // Module 4 follows module 1's featured-panel pattern without the ad area. It uses
                // a 3-column grid for the entries after the first, and its own point id.
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                holder.tvTitle.setText(contentBean.getCatename());
                if (!contentBean.getCover().equals(holder.ivCover.getTag())) {
                    holder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), holder.ivCover);
                    holder.ivCover.setTag(contentBean.getCover());
                }
                holder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                holder.tvIntro.setText(contentBean.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTool.pointCount("zhongbangtuijian_1_nv");
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });

                holder.llRecommond.setVisibility(View.VISIBLE);
                List<ListmodulesBean.DataBean.ContentBean> recommondList1 = new ArrayList<>();
                recommondList1.addAll(list.get(position).getContent());
                recommondList1.remove(0);
                if (weightRecommendItemAdapter == null || holder.recyclerView.getAdapter() != weightRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    weightRecommendItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(weightRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                weightRecommendItemAdapter.setData(recommondList1);
                weightRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id  == 5) {

                // Module 5 scrolls horizontally in a plain LinearLayoutManager, with 20dp left
                // padding and zero on the other sides.
                if (latentRecommendItemAdapter == null || holder.recyclerView.getAdapter() != latentRecommendItemAdapter) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayout.HORIZONTAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    latentRecommendItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(latentRecommendItemAdapter);
                    holder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
                }
                latentRecommendItemAdapter.setData(list.get(position).getContent());
                latentRecommendItemAdapter.notifyDataSetChanged();
            }  else if (m_id  == 17) {

                // Module 17 hides its header and title, so the grid fills the whole row. Padding
                // is 20dp left, 15dp top, 10dp right and 5dp bottom.
                holder.tvGroupTitle.setVisibility(View.GONE);
                holder.rlGroup.setVisibility(View.GONE);
                if (categoryRecommendItemAdapter == null || holder.recyclerView.getAdapter() != categoryRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    categoryRecommendItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(categoryRecommendItemAdapter);
                    holder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5));
                }
                categoryRecommendItemAdapter.setData(list.get(position).getContent());
                categoryRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id  == 7) {

                // Module 7 shows a featured panel plus a 2-column grid of the remaining entries.
                // Like module 3, it sets no padding.
                holder.llRecommond.setVisibility(View.VISIBLE);
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                holder.tvTitle.setText(contentBean.getCatename());
                if (!contentBean.getCover().equals(holder.ivCover.getTag())) {
                    holder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), holder.ivCover);
                    holder.ivCover.setTag(contentBean.getCover());
                }
                holder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                holder.tvIntro.setText(contentBean.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gender suffix is read at click time, so the point id follows the
                        // current setting. For example, it is "xinshushangjia_1_nan" when
                        // Tools.isCurrentBoy() returns true.
                        final String sex = Tools.isCurrentBoy() ? "nan" : "nv";
                        final String pointID = "xinshushangjia_1_" + sex;

                        System.out.println("点击事件ID" +pointID);
                        EventTool.pointCount(pointID);

                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });
                List<ListmodulesBean.DataBean.ContentBean> recommondList6 = new ArrayList<>();
                recommondList6.addAll(list.get(position).getContent());
                recommondList6.remove(0);
                if (newBookRecommendItemAdapter == null || holder.recyclerView.getAdapter() != newBookRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 2);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    newBookRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(newBookRecommendItemAdapter);
                }
                newBookRecommendItemAdapter.setData(recommondList6);
                newBookRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id  == 8) {
                if (!TextUtils.isEmpty(list.get(position).getLinkmore())) {
                    holder.tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // Module 8 shows tvMore and a 3-column grid, and like module 3 it sets no padding.
                holder.tvMore.setVisibility(View.VISIBLE);
                if (shortRecommendItemAdapter == null || holder.recyclerView.getAdapter() != shortRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    shortRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(shortRecommendItemAdapter);
                }
                shortRecommendItemAdapter.setData(list.get(position).getContent());
                shortRecommendItemAdapter.notifyDataSetChanged();
            }  else if (m_id  == 9) {
                // Module 9 lists its content in a single vertical column through
                // NoScrollLinearLayoutManager, with no padding set.
                if (rankRecommendItemAdapter == null || holder.recyclerView.getAdapter() != rankRecommendItemAdapter) {
                    NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    rankRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(rankRecommendItemAdapter);
                }
                rankRecommendItemAdapter.setData(list.get(position).getContent());
                rankRecommendItemAdapter.notifyDataSetChanged();
            }  else if (m_id  == 11) {

                // Module 11 uses both featured panels, filled from content entries 0 and 1, each
                // with its own point id. It needs at least two entries: with only one, get(1)
                // throws and the catch ends the bind after the first panel.
                holder.llRecommond1.setVisibility(View.VISIBLE);
                holder.llRecommond.setVisibility(View.VISIBLE);
                holder.tvGroupTitle.setText(list.get(position).getM_name());
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                Log.e("安迪等将爱多久", String.valueOf(contentBean.getCover()));
                holder.tvTitle.setText(contentBean.getCatename());
                // Covers here are loaded on every bind, without the tag comparison the other
                // featured panels use.
                GlideUtils.getInstance().loadImage(contentBean.getCover(), holder.ivCover);
                holder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                holder.tvIntro.setText(contentBean.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTool.pointCount("like_reader_1_nv");
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });

                final ListmodulesBean.DataBean.ContentBean contentBean1 = list.get(position).getContent().get(1);
                Log.e("安迪等将爱多久1", String.valueOf(contentBean1.getCover()));
                holder.tvTitle1.setText(contentBean1.getCatename());
                GlideUtils.getInstance().loadImage(contentBean1.getCover(), holder.ivCover1);
                holder.tvAuthor1.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                holder.tvIntro1.setText(contentBean1.getIntro());
                holder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTool.pointCount("like_reader_2_nv");
                        Tools.openBookDetailActivity(context, contentBean1.getBid());
                    }
                });

                // Drops both featured entries. For example, 8 entries leave 6 for the 3-column
                // grid, which is two rows.
                List<ListmodulesBean.DataBean.ContentBean> recommondList4 = new ArrayList<>();
                recommondList4.addAll(list.get(position).getContent());
                recommondList4.remove(0);
                recommondList4.remove(0);

                if (peopleseeRecommendItemAdapter == null || holder.recyclerView.getAdapter() != peopleseeRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    peopleseeRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(peopleseeRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                peopleseeRecommendItemAdapter.setData(recommondList4);
                peopleseeRecommendItemAdapter.notifyDataSetChanged();

            }  else if (m_id  == 10) {
                // Module 10 puts all its content in a 3-column grid, with 20dp right and 10dp
                // bottom padding.
                if (goodbookRecommendItemAdapter == null || holder.recyclerView.getAdapter() != goodbookRecommendItemAdapter) {
                    goodbookRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    holder.recyclerView.setAdapter(goodbookRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                }
                goodbookRecommendItemAdapter.setData(list.get(position).getContent());
                goodbookRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id == 12) {
                // Module 12 with null or empty content collapses the row to 0 by 0 and hides it.
                // The restore step at the start of a later bind gives the holder its size back.
                if (list.get(position).getContent() == null || list.get(position).getContent().size() == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.itemView.getLayoutParams();
                    view.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    view.itemView.setLayoutParams(layoutParams);
                } else {
                    holder.rlGroup.setVisibility(View.GONE);
                    // Uses one column per entry, so all entries sit in a single row; for example,
                    // 5 entries give a 5-span grid. The header is hidden for this module.
                    holder.recyclerView.setLayoutManager(new NoScrollGridLayoutManager(context, list.get(position).getContent().size()));
                    // The menu adapter is rebuilt on every bind, unlike the module adapters, which
                    // are rebuilt only when their module lands in a holder that does not show them.
                    menuAdapter = new MHMenuAdapter(context, list.get(position).getContent());
                    holder.recyclerView.setAdapter(menuAdapter);
                }
            } else if (m_id  == 13) {
                // Modules 13 and 14 differ only in the field that holds their adapter. Both use a
                // 3-column grid with 20dp right and 10dp bottom padding.
                if (guDaiYanQingRecommendItemAdapter == null || holder.recyclerView.getAdapter() != guDaiYanQingRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    guDaiYanQingRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(guDaiYanQingRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                }
                guDaiYanQingRecommendItemAdapter.setData(list.get(position).getContent());
                guDaiYanQingRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id  == 14) {

                if (duShiYanQingRecommendItemAdapter == null || holder.recyclerView.getAdapter() != duShiYanQingRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(LinearLayout.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    duShiYanQingRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(), holder.recyclerView);
                    holder.recyclerView.setAdapter(duShiYanQingRecommendItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                }
                duShiYanQingRecommendItemAdapter.setData(list.get(position).getContent());
                duShiYanQingRecommendItemAdapter.notifyDataSetChanged();

            }
        }
}catch(Exception e) {
            // Exceptions are only printed, and RecyclerView still treats the holder as bound.
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // A null list gives no rows; otherwise there is one row per module.
        return list == null ? 0 : list.size();
    }
    /**
     * The ordinals are the view-type values: ITEM_TODAY is 0 and ITEM_COMMENT is 1. Reordering the
     * constants changes what getItemViewType returns and which branch of onBindViewHolder runs.
     */
    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT
    }
    /**
     * Looks up a marquee, a container and a title from its itemView.
     */
    class TodayRecommondViewHodler extends RecyclerView.ViewHolder {
        MarqueeView marqueeView;
        LinearLayout liner;
        TextView tvTitle;

        public TodayRecommondViewHodler(View itemView) {
            super(itemView);
            marqueeView = (MarqueeView) itemView.findViewById(R.id.marqueeView);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Holds every optional part of the common module layout. Each module's branch shows only a
     * subset of them.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvGroupTitle;
        ImageView iv_ad_holder;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        ImageView ivCover1;
        TextView tvTitle1;
        TextView tvAuthor1;
        TextView tvIntro1;
        LinearLayout llRecommond1;
        LinearLayout llRecommond;
        TextView tvMore;
        RelativeLayout rlGroup;
        LinearLayout linearLayout;
        FrameLayout frameLayout;
        View view_line;
        /**
         * Taken from the inflated layout params, so a row collapsed to 0 by 0 can later be given
         * its size back.
         */
        int itemWidth;
        int itemHeight;

        public CommmonViewHolder(View itemView, int viewType) {
            super(itemView);
            // getLayoutParams is non-null here because onCreateViewHolder inflates with the parent
            // and attachToRoot false, which applies the layout's params to the root view.
            itemWidth = itemView.getLayoutParams().width;
            itemHeight = itemView.getLayoutParams().height;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_holder);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fragment1_layout);
            view_line = itemView.findViewById(R.id.view_gray);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_group_title);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            ivCover1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
            tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
            tvAuthor1 = (TextView) itemView.findViewById(R.id.tv_author1);
            tvIntro1 = (TextView) itemView.findViewById(R.id.tv_intro1);
            llRecommond1 = (LinearLayout) itemView.findViewById(R.id.ll_recommond1);
            // Turning off nested scrolling keeps the inner list out of the outer list's nested
            // scroll chain. setHasFixedSize lets RecyclerView skip relaying itself out when the
            // adapter's content changes.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            llRecommond = (LinearLayout) itemView.findViewById(R.id.ll_recommond);
            rlGroup = (RelativeLayout) itemView.findViewById(R.id.rl_group);
            // This runs only when the holder is created. Visibility changed during a later bind,
            // such as tvMore, rlGroup or llRecommond, is reset at the start of the next bind.
            settingTypeView(this, viewType);
        }
    }


    // Resets the holder to its default state before a module is bound.
    private void settingTypeView(CommmonViewHolder holder, int viewType) {
        holder.tvMore.setVisibility(View.GONE);
        holder.llRecommond.setVisibility(View.GONE);
        holder.tvGroupTitle.setVisibility(View.VISIBLE);
        holder.rlGroup.setVisibility(View.VISIBLE);
        // Zero padding is the baseline. Only some module branches set padding, and only at the
        // moment they install their adapter.
        holder.recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.llRecommond1.setVisibility(View.GONE);
    }

}
