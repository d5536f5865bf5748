/*
 * Binds a list of module records to rows that all use one layout, each row showing a group title
 * and, depending on the record's m_id, up to two featured books plus an inner list of more books.
 * The constructor or setData supplies the list, and onBindViewHolder reads the record at each
 * position and branches on m_id 0, 1, 2 or 3. Each branch fills or hides the featured slots and
 * hands book content to one of four HomeRecommendItemAdapter fields shared across rows. Every
 * holder is reset by settingTypeView when it is created, so the featured slots stay hidden until a
 * branch shows them.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.layoutmanager.NoScrollGridLayoutManager;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.widght.MyLinearLayoutManager;
import com.dradatec.androidtwelve.utils.DensityUtil;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All rows share one view type, so any holder can be rebound to any record; branches 1 to 3 hide
 * both featured slots and the more label, and branch 0 shows both slots again.
 */
public class WanbenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so counting works before data arrives; the constructor and setData replace it
     * with the caller's list object itself.
     */
    private List<ListmodulesBean.DataBean> list=new ArrayList<>();
    /**
     * getItemViewType returns ITEM_COMMENT's ordinal, which is 1 because ordinals follow
     * declaration order.
     */
    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT
    }

    private Context context;

    /**
     * Replaces the whole list and redraws every row; later edits made by the caller to the same
     * list object show only after another notify.
     */
    public void setData(List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the list the adapter reads from, so edits through it change rows on their next bind.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    /**
     * The context is kept for inflating rows and for opening book details from click handlers; a
     * null list yields zero items.
     */
    public WanbenAdapter(Context context,List<ListmodulesBean.DataBean> list) {
        Log.e("更新数据","更新书籍");
        this.context = context;
        this.list=list;
    }

    /**
     * Every position maps to the same type, so the position is ignored and all holders come from
     * one pool.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("itemviewtype--->"+ITEM_TYPE.ITEM_COMMENT.ordinal());
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the view itself; the holder
     * then looks up its views and resets them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        getItemViewType(viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, parent, false);
        return new CommmonViewHolder(view, getItemViewType(viewType));
    }

    /**
     * Any exception in a bind, such as a record with fewer than two content entries in the m_id 0
     * branch, is caught and printed, leaving that row partly bound; m_id values outside 0 to 3 set
     * only the group title.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            CommmonViewHolder common = (CommmonViewHolder) holder;
            common.tvGroupTitle.setText(list.get(position).getM_name());
            int m_id=list.get(position).getM_id();
            Log.e("现在的",list.get(position).getM_name()+"--------"+m_id);

            // m_id 0: the first two content entries fill the two featured slots and the rest go to
            // a three-column grid.
            if (m_id==0) {
                ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                common.tvTitle.setText(contentBean.getCatename());
                // The cover URL is stored as the ImageView's tag, so rebinding a holder with the
                // same book skips a new image load; the tag is cleared first and set after the
                // request.
                if (!contentBean.getCover().equals(common.ivCover.getTag())) {
                    common.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), common.ivCover);
                    common.ivCover.setTag(contentBean.getCover());
                }
                // The VIP badge appears only when the flag equals "1"; an empty or null flag hides
                // it.
                if (!TextUtils.isEmpty(contentBean.getIsVipBook()) && contentBean.getIsVipBook().equals("1")) {
                    common.vip_status.setVisibility(View.VISIBLE);
                } else {
                    common.vip_status.setVisibility(View.GONE);
                }
                // Author and class name are joined with no separator, followed by five spaces and
                // the character count, which is parsed to a long and then formatted by
                // StringUtils.
                common.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                common.tvIntro.setText(contentBean.getIntro());
                // Copied into an effectively final local so the listener keeps the first book,
                // since contentBean is reassigned to the second one below.
                ListmodulesBean.DataBean.ContentBean finalContentBean = contentBean;
                common.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTool.pointCount("new_dashen_0_nv");
                        Tools.openBookDetailActivity(context, finalContentBean.getBid());
                    }
                });

                // The same local is reused for the second featured book.
                contentBean = list.get(position).getContent().get(1);
                common.llRecommond.setVisibility(View.VISIBLE);
                common.tvTitle1.setText(contentBean.getCatename());
                if (!contentBean.getCover().equals(common.ivCover1.getTag())) {
                    common.ivCover1.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), common.ivCover1);
                    common.ivCover1.setTag(contentBean.getCover());
                }
                if (!TextUtils.isEmpty(contentBean.getIsVipBook()) && contentBean.getIsVipBook().equals("1")) {
                    common.vip_status1.setVisibility(View.VISIBLE);
                } else {
                    common.vip_status1.setVisibility(View.GONE);
                }
                common.tvAuthor1.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                common.tvIntro1.setText(contentBean.getIntro());

                ListmodulesBean.DataBean.ContentBean finalContentBean1 = contentBean;
                common.llRecommond1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTool.pointCount("new_dashen_0_nv");
                        Tools.openBookDetailActivity(context, finalContentBean1.getBid());
                    }
                });
                common.llRecommond1.setVisibility(View.VISIBLE);
                // the first two books are shown above, the grid gets the rest
                List<ListmodulesBean.DataBean.ContentBean> list1 = new ArrayList<>();
                // The content is copied so removing the first two entries leaves the record's own
                // list intact; with exactly two entries the grid gets an empty list.
                list1.addAll(list.get(position).getContent());
                list1.remove(0);
                list1.remove(0);
                // The four child adapters are fields of this adapter, not of the holder. Each is
                // created, given its layout manager and attached whenever this holder's inner list
                // is not already showing it; otherwise only its data is replaced.
                if (editorRecommendItemAdapter == null || common.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                    // Three columns laid out vertically; the right and bottom padding set below
                    // replaces the zero padding from settingTypeView.
                    NoScrollGridLayoutManager linearLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    common.recyclerView.setLayoutManager(linearLayoutManager);
                    editorRecommendItemAdapter = new HomeRecommendItemAdapter(context, 1, common.recyclerView);
                    common.recyclerView.setAdapter(editorRecommendItemAdapter);
                    common.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20f), DensityUtil.dip2px(context, 5f));
                }
                // Whether setData already notifies is not shown here, so an explicit full refresh
                // follows.
                editorRecommendItemAdapter.setData(list1);
                editorRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id==1) {
                // m_id 1: both featured slots and the more label are hidden and the whole content
                // goes to a three-column grid.
                common.llRecommond1.setVisibility(View.GONE);
                common.llRecommond.setVisibility(View.GONE);
                common.tvMore.setVisibility(View.GONE);
                if (hotRecommondItemAdapter == null || common.recyclerView.getAdapter() != hotRecommondItemAdapter) {
                    NoScrollGridLayoutManager linearLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    common.recyclerView.setLayoutManager(linearLayoutManager);
                    hotRecommondItemAdapter = new HomeRecommendItemAdapter(context, m_id, common.recyclerView);
                    common.recyclerView.setAdapter(hotRecommondItemAdapter);
                    common.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20f), DensityUtil.dip2px(context, 5f));
                }
                hotRecommondItemAdapter.setData(list.get(position).getContent());
                hotRecommondItemAdapter.notifyDataSetChanged();
            } else if (m_id==2) {
                // m_id 2 repeats the m_id 1 layout with its own adapter field; here the padding is
                // set before the adapter is attached.
                common.llRecommond1.setVisibility(View.GONE);
                common.llRecommond.setVisibility(View.GONE);
                common.tvMore.setVisibility(View.GONE);
                if (freeRecommendItemAdapter == null || common.recyclerView.getAdapter() != freeRecommendItemAdapter) {
                    NoScrollGridLayoutManager linearLayoutManager = new NoScrollGridLayoutManager(context, 3);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    common.recyclerView.setLayoutManager(linearLayoutManager);
                    freeRecommendItemAdapter = new HomeRecommendItemAdapter(context, 1, common.recyclerView);
                    common.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20f), DensityUtil.dip2px(context, 5f));
                    common.recyclerView.setAdapter(freeRecommendItemAdapter);
                }
                freeRecommendItemAdapter.setData(list.get(position).getContent());
                freeRecommendItemAdapter.notifyDataSetChanged();
            } else if (m_id==3) {
                // m_id 3 uses a vertical linear list, passes 15 to the child adapter and sets no
                // padding, so the inner list keeps whatever padding it had from creation or from
                // an earlier bind.
                common.llRecommond1.setVisibility(View.GONE);
                common.llRecommond.setVisibility(View.GONE);
                common.tvMore.setVisibility(View.GONE);
                if (weightRecommendItemAdapter == null || common.recyclerView.getAdapter() != weightRecommendItemAdapter) {
                    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    common.recyclerView.setLayoutManager(linearLayoutManager);
                    weightRecommendItemAdapter = new HomeRecommendItemAdapter(context, 15, common.recyclerView);
                    common.recyclerView.setAdapter(weightRecommendItemAdapter);
                }
                weightRecommendItemAdapter.setData(list.get(position).getContent());
                weightRecommendItemAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Held per adapter, not per holder: when a holder with the same m_id shows a different
     * instance, a new one is created and replaces the field, while the holder that showed the old
     * one keeps it.
     */
    private HomeRecommendItemAdapter editorRecommendItemAdapter,hotRecommondItemAdapter,freeRecommendItemAdapter,weightRecommendItemAdapter;

    @Override
    public int getItemCount() {
        // Null-safe, since setData can store a null list.
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the view lookups for the single row layout so binds don't search the tree again.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvGroupTitle;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        TextView tvTitle1;
        TextView tvAuthor1;
        TextView tvIntro1;
        TextView tvMore;
        ImageView ivCover;
        ImageView vip_status,vip_status1;
        ImageView ivCover1;
        LinearLayout llRecommond, llRecommond1;
        RelativeLayout rlGroup;

        /**
         * The position argument receives the value onCreateViewHolder passes and is only forwarded
         * to settingTypeView, which does not read it.
         */
        public CommmonViewHolder(View itemView, int position) {
            super(itemView);
            tvGroupTitle=itemView.findViewById(R.id.tv_group_title);
            ivCover=itemView.findViewById(R.id.iv_cover);
            vip_status=itemView.findViewById(R.id.vip_status);
            vip_status1=itemView.findViewById(R.id.vip_status1);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvAuthor=itemView.findViewById(R.id.tv_author);
            tvIntro=itemView.findViewById(R.id.tv_intro);

            recyclerView=itemView.findViewById(R.id.recyclerview);

            ivCover1=itemView.findViewById(R.id.iv_cover1);
            tvTitle1=itemView.findViewById(R.id.tv_title1);
            tvAuthor1=itemView.findViewById(R.id.tv_author1);
            tvIntro1=itemView.findViewById(R.id.tv_intro1);
            llRecommond1=itemView.findViewById(R.id.ll_recommond1);

            // With nested scrolling off, drags on the inner list scroll the outer list; fixed size
            // tells RecyclerView that adapter changes don't resize the inner list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            tvMore=itemView.findViewById(R.id.tv_more);
            llRecommond=itemView.findViewById(R.id.ll_recommond);
            rlGroup=itemView.findViewById(R.id.rl_group);
            settingTypeView(this, position);
        }
    }

    /**
     * Puts a new holder in its default state: featured slots and the more label hidden, title and
     * group header visible, no padding, and change animations off so item changes in the inner
     * list redraw without a cross-fade; the cast requires the inner list's item animator to be a
     * SimpleItemAnimator.
     */
    private void settingTypeView(CommmonViewHolder holder, int position) {
            holder.tvMore.setVisibility(View.GONE);
            holder.llRecommond.setVisibility(View.GONE);
            holder.tvGroupTitle.setVisibility(View.VISIBLE);
            holder.rlGroup.setVisibility(View.VISIBLE);
            holder.recyclerView.setPadding(0, 0, 0, 0);
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) holder.recyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            holder.llRecommond1.setVisibility(View.GONE);
    }
}
