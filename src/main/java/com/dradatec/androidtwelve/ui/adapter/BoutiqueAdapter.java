/*
 * Builds a store page section in which each outer row is one module (a DataBean), and its m_id
 * picks a layout of up to two large book cards plus an inner RecyclerView for the remaining books.
 * onCreateViewHolder inflates one shared layout and resets it through settingTypeView.
 * onBindViewHolder then fills the cards and installs or reuses one of four child
 * BoutiqueItemAdapter fields for the inner list. Taps on cards send a tracking event chosen by
 * mSex and by which card was tapped, then open the book detail page. Data is replaced wholesale
 * through setData.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品
 */

public class BoutiqueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so it may end up null; getItemCount
     * treats null as zero rows.
     */
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();
    private Context context;
    /**
     * Each child adapter is created again whenever its section is bound to a holder whose inner
     * list does not already show that adapter.
     */
    private BoutiqueItemAdapter zongcaiItemAdapter , chuanyueItemAdapter, dushiItemAdapter, gudaiyanqingItemAdapter;
    /**
     * Compared with "nan" in click handlers to pick the event name, and handed to every child
     * adapter.
     */
    private String mSex;


    public BoutiqueAdapter(Context context, List<ListmodulesBean.DataBean> list , String mSex) {
        Log.e("更新数据","更新书籍");
        this.context = context;
        this.list = list;
        this.mSex = mSex;
    }

    /**
     * Swaps the list reference and redraws every row; child adapters are refreshed as each row is
     * bound again.
     */
    public void setData(List<ListmodulesBean.DataBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, viewGroup, false);
        // getItemViewType is not overridden, so RecyclerView's default returns 0 for every row and
        // the m_id handed to the holder is always the first module's.
        int m_id = list.get(viewType).getM_id();
        return new CommmonViewHolder(view, m_id);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Any exception while binding is caught and printed, so the row keeps whatever had been
        // set before the failure.
        try {
            final CommmonViewHolder holder = (CommmonViewHolder) viewHolder;
            holder.tvGroupTitle.setText(list.get(position).getM_name());

            final int m_id = list.get(position).getM_id();
            Log.e("现在的", list.get(position).getM_name()+"--------"+m_id);
            // Both cards are hidden first because holders are reused; only the m_id 4 and 5
            // branches turn them on again.
            holder.llRecommond.setVisibility(View.GONE);
            holder.llRecommond1.setVisibility(View.GONE);
            // m_id 4: the first two books fill the two cards and the rest go to a three column
            // grid.
            if (m_id == 4) {
                holder.llRecommond1.setVisibility(View.VISIBLE);
                holder.llRecommond.setVisibility(View.VISIBLE);

                holder.tvGroupTitle.setText(list.get(position).getM_name());
                // Reads index 0 here and index 1 below, so this branch needs at least two content
                // entries or it ends in the catch.
                final ListmodulesBean.DataBean.ContentBean contentBean2 = list.get(position).getContent().get(0);
                Log.e("安迪等将爱多久", String.valueOf(contentBean2.getCover()));
                holder.tvTitle.setText(contentBean2.getCatename());
                GlideUtils.getInstance().loadImage(contentBean2.getCover(), holder.ivCover);
                if(!TextUtils.isEmpty(contentBean2.getIsVipBook())&&contentBean2.getIsVipBook().equals("1")){
                    holder.vip.setVisibility(View.VISIBLE);
                }else {
                    holder.vip.setVisibility(View.GONE);
                }
                // Author, category and formatted character count are joined, with no space between
                // author and category.
                holder.tvAuthor.setText(contentBean2.getAuthor() + contentBean2.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean2.getCharnum())));
                holder.tvIntro.setText(contentBean2.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The suffix _1 or _2 tells which card was tapped; the prefix depends only
                        // on whether mSex equals "nan".
                        if (mSex.equals("nan")) {
                            EventTool.pointCount("newbooks_dushshenghuo_1");
                        } else {
                            EventTool.pointCount("newbooks_zongcaihaomen_1");
                        }
                        Tools.openBookDetailActivity(context, contentBean2.getBid());
                    }
                });
                final ListmodulesBean.DataBean.ContentBean contentBean1 = list.get(position).getContent().get(1);
                if(!TextUtils.isEmpty(contentBean1.getIsVipBook())&&contentBean1.getIsVipBook().equals("1")){
                    holder.vip1.setVisibility(View.VISIBLE);
                }else {
                    holder.vip1.setVisibility(View.GONE);
                }
                Log.e("安迪等将爱多久1", String.valueOf(contentBean1.getCover()));
                holder.tvTitle1.setText(contentBean1.getCatename());
                GlideUtils.getInstance().loadImage(contentBean1.getCover(), holder.ivCover1);
                holder.tvAuthor1.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                holder.tvIntro1.setText(contentBean1.getIntro());
                holder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSex.equals("nan")) {
                            EventTool.pointCount("newbooks_dushshenghuo_2");
                        } else {
                            EventTool.pointCount("newbooks_zongcaihaomen_2");
                        }
                        Tools.openBookDetailActivity(context, contentBean1.getBid());
                    }
                });

                // A copy is trimmed so the module's own content list is untouched; removing index
                // 0 twice drops the first two books, e.g. 8 books leave 6 in the grid.
                List<ListmodulesBean.DataBean.ContentBean> list1 = new ArrayList<>();
                list1.addAll(list.get(position).getContent());
                list1.remove(0);
                list1.remove(0);

                // The layout manager, adapter and padding are set when this holder's inner list does
                // not already show this section's adapter. Otherwise binds just swap the data.
                if (zongcaiItemAdapter == null || holder.recyclerView.getAdapter() != zongcaiItemAdapter) {
                    // A new layout manager is set together with the new adapter so the grid
                    // matches this branch; padding is set only here, so a kept adapter keeps the
                    // padding it got then.
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);

                    zongcaiItemAdapter = new BoutiqueItemAdapter(context, list.get(position).getM_id(), holder.recyclerView, mSex);
                    holder.recyclerView.setAdapter(zongcaiItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                // Runs on every bind, including when the adapter was kept, so the grid always
                // shows this module's current books.
                zongcaiItemAdapter.setData(list1);
                zongcaiItemAdapter.notifyDataSetChanged();

            } else if (m_id == 13) {

                // m_id 13 has no cards: all of the module's books go to a three column grid with
                // bottom padding from dip2px(context, 10).
                if (gudaiyanqingItemAdapter == null || holder.recyclerView.getAdapter() != gudaiyanqingItemAdapter) {

                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);

                    gudaiyanqingItemAdapter = new BoutiqueItemAdapter(context, list.get(position).getM_id(), holder.recyclerView, mSex);
                    holder.recyclerView.setAdapter(gudaiyanqingItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                }
                gudaiyanqingItemAdapter.setData(list.get(position).getContent());
                gudaiyanqingItemAdapter.notifyDataSetChanged();

            } else if (m_id == 5) {

                // m_id 5: the first book fills the single large card and the rest go to a four
                // column grid.
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                holder.tvTitle.setText(contentBean.getCatename());
                // The cover URL is kept as the ImageView tag so the image is loaded only when the
                // URL differs from the last one shown; a null cover throws here and ends the bind
                // in the catch.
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
                        if (mSex.equals("nan")) {
                            EventTool.pointCount("newbooks_kehuanlingyi_1");
                        } else {
                            EventTool.pointCount("newbooks_chuanyueshikong_1");
                        }
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });
                if(!TextUtils.isEmpty(contentBean.getIsVipBook())&&contentBean.getIsVipBook().equals("1")){
                    holder.vip.setVisibility(View.VISIBLE);
                }else {
                    holder.vip.setVisibility(View.GONE);
                }
                holder.llRecommond.setVisibility(View.VISIBLE);

                List<ListmodulesBean.DataBean.ContentBean> list1 = new ArrayList<>();
                list1.addAll(list.get(position).getContent());
                // One removal drops the card's book, e.g. 9 books leave 8 in the grid, two rows of
                // four.
                list1.remove(0);


                if (chuanyueItemAdapter == null || holder.recyclerView.getAdapter() != chuanyueItemAdapter) {
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 4);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);

                    chuanyueItemAdapter = new BoutiqueItemAdapter(context, m_id, holder.recyclerView, mSex);
                    holder.recyclerView.setAdapter(chuanyueItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                }
                chuanyueItemAdapter.setData(list1);
                chuanyueItemAdapter.notifyDataSetChanged();

            } else if (m_id == 14) {

                // m_id 14: all books go to a single vertical list with only bottom padding; any
                // other m_id sets just the title and leaves the inner list as it was.
                if (dushiItemAdapter == null || holder.recyclerView.getAdapter() != dushiItemAdapter) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);

                    dushiItemAdapter = new BoutiqueItemAdapter(context, list.get(position).getM_id(), holder.recyclerView, mSex);
                    holder.recyclerView.setAdapter(dushiItemAdapter);
                    holder.recyclerView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
                }


                dushiItemAdapter.setData(list.get(position).getContent());
                dushiItemAdapter.notifyDataSetChanged();

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    /**
     * Puts a new holder in its default state: more link and both cards hidden, group title and
     * header shown, inner list padding zero. Change animations are turned off on the inner list;
     * the cast relies on its item animator being a SimpleItemAnimator, which RecyclerView's
     * default animator is.
     */
    private void settingTypeView(CommmonViewHolder holder, int type) {

        holder.tvMore.setVisibility(View.GONE);
        holder.llRecommond.setVisibility(View.GONE);
        holder.tvGroupTitle.setVisibility(View.VISIBLE);
        holder.rlGroup.setVisibility(View.VISIBLE);
        holder.recyclerView.setPadding(0, 0, 0, 0);

        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.llRecommond1.setVisibility(View.GONE);
    }

    /**
     * Holds the views of both card slots and the inner list, since one layout serves every m_id
     * branch.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupTitle;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        RecyclerView recyclerView;

        ImageView ivCover1;
        TextView tvTitle1;
        TextView tvAuthor1;
        TextView tvIntro1;
        LinearLayout llRecommond1;

        TextView tvMore;
        LinearLayout llRecommond;
        RelativeLayout rlGroup;

        ImageView vip ;
        ImageView vip1 ;

        public CommmonViewHolder(final View itemView, final int type) {
            super(itemView);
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

            vip = itemView.findViewById(R.id.vip_status);
            vip1 = itemView.findViewById(R.id.vip_status1);
            // Nested scrolling is off so the inner list moves with the outer one instead of taking
            // scroll gestures itself.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            llRecommond = (LinearLayout) itemView.findViewById(R.id.ll_recommond);
            rlGroup = (RelativeLayout) itemView.findViewById(R.id.rl_group);

            // Runs last because it uses view fields that are all looked up above.
            settingTypeView(this, type);

        }
    }
}
