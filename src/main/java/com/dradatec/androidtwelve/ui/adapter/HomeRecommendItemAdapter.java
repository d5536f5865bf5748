/*
 * Renders one horizontal or grid strip of recommended books or categories, where a single type
 * code passed to the constructor picks the row layout, holder class and binding for every row.
 * onCreateViewHolder inflates a layout by that code, and onBindViewHolder fills the matching
 * holder and installs a click handler. The click handler either opens a category search page
 * (types 6 and 17) or records an event tag and opens the book detail page. The adapter keeps a
 * reference to the RecyclerView it feeds and hides it while the list is empty, from both setData
 * and getItemCount. Several bind branches remember the last cover URL in the ImageView tag so a
 * recycled holder showing the same book skips reloading it.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Width-to-height factor for covers that are resized after layout: height = measured width /
     * 0.8, so a cover measured 200 px wide becomes 250 px tall, a 4:5 shape.
     */
    private static final float RATIO_PIC = 0.8f;

    /**
     * Backing list owned by the adapter; setData copies the caller's elements into it rather than
     * keeping the caller's list, so later changes to that list appear only after another setData.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();

    private Context context;

    /**
     * Fixed for the life of the adapter, so every row uses the same layout; the viewType argument
     * of onCreateViewHolder is never consulted.
     */
    private int type;

    /**
     * The list this adapter fills; held so the adapter can switch it between VISIBLE and GONE
     * depending on whether there is anything to show.
     */
    private RecyclerView recyclerView;

    /**
     * Returns the live internal list, not a copy, so edits through it change what the rows bind to
     * without any notify call.
     */
    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Replaces the contents in place and shows the list only when at least one item arrived. No
     * notify call is made here, so rows redraw only once the caller notifies the adapter.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
        recyclerView.setVisibility(this.data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The RecyclerView passed here must be the one this adapter is attached to, since setData and
     * getItemCount change its visibility.
     */
    public HomeRecommendItemAdapter(Context context, int type, RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses by the adapter's type field: types 6 and 17 share the category layout, and types
        // 2, 10, 11, 13 and 14 all use item_recommend_hot with HotViewHolder.
        switch (type) {
            // 新书上架
            case 7:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_recommend_new, parent, false);
                return new NewBookViewHolder(view3);
            // 今日免费
            case 3:
                View view5 = LayoutInflater.from(context).inflate(R.layout.item_recommend_free, parent, false);
                return new FreeViewHolder(view5);
            // 短篇
            case 8:
                View view6 = LayoutInflater.from(context).inflate(R.layout.item_recommend_short, parent, false);
                return new ShortViewHolder(view6);
            // 分类
            case 6:
            case 17:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false);
                return new CategoryViewHolder(view1);
            // 潜力
            case 5:
                View view4 = LayoutInflater.from(context).inflate(R.layout.item_recommend_latent, parent, false);
                return new LatentViewHolder(view4);
            // 重磅
            case 4:
                View view7 = LayoutInflater.from(context).inflate(R.layout.item_recommend_weight, parent, false);
                return new WeightViewHolder(view7);
            // 编辑
            case 1:
                View view8 = LayoutInflater.from(context).inflate(R.layout.item_recommend_editor, parent, false);
                return new EditorViewHolder(view8);
            // 人气榜
            case 9:

                View vie = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
                return new RankViewHolder(vie);
            // Falls through, so type 11 builds the same hot layout and holder as 10, 13 and 14.
            case 11:

            case 10:
            case 13:
            case 14:
                View view9 = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(view9);
//                city
            case 15:
                View view10 = LayoutInflater.from(context).inflate(R.layout.item_recommend_city, parent, false);
                return new ViewHoler15(view10);

            // 热销
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(view2);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // itemBean and position are captured by the click listener below, which is created anew on
        // every bind, so a recycled holder always opens the item it currently shows.
        final ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemBean != null) {
                    // Category rows build the search URL by putting an id into the {classid}
                    // placeholder of NEW_SEARCH_CATEGORY: type 17 uses the item's id, type 6 its
                    // classid. Both pass "nv" as the sex argument.
                    if (type == 6 || type == 17) {
                        if (type == 17) {
                            Tools.openBroActivityWithSex(context,
                                    Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getId())), "nv");

                        } else {

                            Tools.openBroActivityWithSex(context,
                                    Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getClassid())), "nv");

                        }

                    } else {
                        // Event tag built from the 1-based row number. Types 4 and 7 add one more
                        // and type 11 adds two. For example, position 0 gives
                        // "zhongbangtuijian2_nv" for type 4 and "like_reader_3_nv" for type 11.
                        // Types 9 and 15 match no branch and send the empty tag.
                        String countTag = "";
                        if (type == 1) {
                            countTag = "new_dashen_" + (position + 1) + "_nv";
                        } else if (type == 2) {
                            countTag = "huoretuijian_" + (position + 1) + "_nv";
                        } else if (type == 3) {
                            countTag = "jinrimianfei_" + (position + 1) + "_nv";
                        } else if (type == 4) {
                            countTag = "zhongbangtuijian" + (position + 1 + 1) + "_nv";
                        } else if (type == 5) {
                            countTag = "qianlituijian_" + (position + 1) + "_nv";
                        } else if (type == 7) {
                            countTag = "xinshushangjia_" + (position + 1 + 1) + "_nv";
                        } else if (type == 8) {
                            countTag = "duanpian_" + (position + 1) + "_nv";
                        } else if (type == 11) {
                            countTag = "like_reader_" + (position + 1 + 2) + "_nv";
                        } else if (type == 10) {
                            countTag = "hot_good_" + (position + 1) + "_nv";
                        } else if (type == 13) {
                            countTag = "gudaiyanqing" + (position + 1) + "_nv";
                        } else if (type == 14) {
                            countTag = "dushiyanqing" + (position + 1) + "_nv";
                        }
                        EventTool.pointCount(countTag);
                        // Detail opens after the event is recorded, for every non-category type
                        // including 9 and 15.
                        Tools.openBookDetailActivity(context, itemBean.getBid());
                    }
                }


            }
        });

        // Each case checks the holder class first and returns without binding if it is not the one
        // onCreateViewHolder builds for this type.
        switch (type) {
            // 编辑推荐
            case 1:
                if (!(holder instanceof EditorViewHolder)) {
                    return;
                }
                EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                // VIP badge shows only when the flag is exactly "1"; a null, empty or any other
                // value hides it, so a recycled holder never keeps an old badge.
                if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")) {

                    editorViewHolder.vip_status.setVisibility(View.VISIBLE);
                } else {
                    editorViewHolder.vip_status.setVisibility(View.GONE);

                }
                System.out.println("作者名字" + itemBean.getAuthor());
                editorViewHolder.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), editorViewHolder.ivCover);
                // Cover height can only be derived once the view has a measured width, so it waits
                // for the next global layout and sets height = width / RATIO_PIC. The listener
                // removes itself after one run; without that, the relayout caused by
                // setLayoutParams would fire it again. A new listener is added on each bind.
                editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + editorViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams laps = (RelativeLayout.LayoutParams)editorViewHolder.ivCover.getLayoutParams();
                        laps.height = (int)(editorViewHolder.ivCover.getMeasuredWidth()/RATIO_PIC);
                        editorViewHolder.ivCover.setLayoutParams(laps);
                        editorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                try {
                    // Horizontal placement repeats every four positions: remainder 0 aligns left,
                    // 1 and 2 center, 3 right. For example, position 6 gives remainder 2 and is
                    // centered, and position 7 gives 3 and is right-aligned.
                    if (position % 4 == 0) {
                        editorViewHolder.rootView.setGravity(Gravity.LEFT);
                    } else if (position % 4 == 1) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if (position % 4 == 2) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    else if (position % 4 == 3) {
                        editorViewHolder.rootView.setGravity(Gravity.RIGHT);
                    }
                }catch (Exception e){

                }

                break;
            // 热销推荐
            case 10:

            case 13:
            case 14:
            case 11:
            case 2:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                final HotViewHolder hotViewHolder = (HotViewHolder) holder;
                hotViewHolder.tvTitle.setText(itemBean.getCatename());
                // Type 2 reloads the cover only when the tag differs from the item's cover URL.
                // The tag is cleared before the load and set to the URL after it, so it names the
                // cover last requested for this ImageView. The other hot types load on every bind.
                if (type != 2) {
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder.ivCover);

                } else {
                    if (!itemBean.getCover().equals(hotViewHolder.ivCover.getTag())) {
                        hotViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder.ivCover);
                        hotViewHolder.ivCover.setTag(itemBean.getCover());
                    }
                }
                // Type 11 keeps the layout's own cover height; the other hot types get the same
                // width-based resize as the editor rows.
                if (type != 11) {
                    hotViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            System.out.println("item宽度-->" + hotViewHolder.ivCover.getMeasuredWidth());
                            RelativeLayout.LayoutParams laps = (RelativeLayout.LayoutParams)hotViewHolder.ivCover.getLayoutParams();
                            laps.height = (int)(hotViewHolder.ivCover.getMeasuredWidth()/RATIO_PIC);
                            hotViewHolder.ivCover.setLayoutParams(laps);
                            hotViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                break;

            //人气榜
            case 9:
                if (!(holder instanceof RankViewHolder)) {
                    return;
                }
                Log.e("人气榜", itemBean.toString());
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                // Rank number is 1-based. Positions 0, 1 and 2 each get their own badge
                // background, and every later row shares one, so position 3 shows "4" on the
                // shared background.
                rankViewHolder.tvIndex.setText(String.valueOf(position + 1));
                rankViewHolder.tvTitle.setText(itemBean.getCatename());
                // Second line shows the item's classname followed by a " | " separator.
                rankViewHolder.tvAuthor.setText(itemBean.getClassname() + " | ");
                if (position == 0) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top1_back);
                } else if (position == 1) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top2_back);
                } else if (position == 2) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top3_back);
                } else {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_other_back);

                }
                break;
            // 分类
            case 17:
            case 6:
                if (!(holder instanceof CategoryViewHolder)) {
                    return;
                }
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Category rows take their text from getTitle, unlike the other types, which use
                // getCatename.
                categoryViewHolder.tvTitle.setText(itemBean.getTitle());
                Drawable drawable;
                // Icon is chosen by row position, not by any field of the item: positions 0 to 5
                // each map to one fixed drawable, and a position above 5 sets no background.
                switch (position) {
                    case 4:
                        //悬疑
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_xuanyi);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 1:
                        //穿越
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chuanyue);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 2:
                        //纯爱
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chunai);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 0:
                        //总裁
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zongcai);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 3:
                        //历史
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_lishi);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 5:
                        //综合
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zonghe);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    default:
                        break;
                }

                break;

            // 潜力
            case 5:
                    if (!(holder instanceof LatentViewHolder)) {
                        return;
                    }
                    LatentViewHolder latentViewHolder = (LatentViewHolder) holder;
                    latentViewHolder.tvTitle.setText(itemBean.getCatename());
                    // Same tag check as type 2: the cover is requested only when the tag does not
                    // already hold this item's cover URL.
                    if (!itemBean.getCover().equals(latentViewHolder.ivCover.getTag())) {
                        latentViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolder.ivCover);
                        latentViewHolder.ivCover.setTag(itemBean.getCover());
                    }

                    break;
                case 7:
                    if (!(holder instanceof NewBookViewHolder)) {
                        return;
                    }
                    NewBookViewHolder newViewHolder = (NewBookViewHolder) holder;
                    // New-book rows are the only ones besides the city rows that show an author
                    // line, filled directly from getAuthor.
                    newViewHolder.tvAuthor.setText(itemBean.getAuthor());
                    newViewHolder.tvTitle.setText(itemBean.getCatename());
                    if (!itemBean.getCover().equals(newViewHolder.ivCover.getTag())) {
                        newViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(itemBean.getCover(), newViewHolder.ivCover);
                        newViewHolder.ivCover.setTag(itemBean.getCover());
                    }
                    break;
//            city
            case 15:
                if (!(holder instanceof ViewHoler15)) {
                    return;
                }
                // Steps run in order inside one try, so if converting the character count fails,
                // the badge, cover, title and intro are already set while the author line keeps
                // its previous text. The exception is only printed.
                try {
                    ViewHoler15 holer = (ViewHoler15) holder;
                    if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")) {
                        holer.vip_status.setVisibility(View.VISIBLE);
                    } else {
                        holer.vip_status.setVisibility(View.GONE);

                    }
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), holer.iv_cover);
                    holer.title.setText(itemBean.getCatename());
                    holer.cont.setText(itemBean.getIntro());
                    // Author line shows the classname, six spaces, then the character count parsed
                    // with Long.valueOf and formatted by StringUtils.numConvertString. A charnum
                    // that is not a whole number throws here.
                    holer.tv_author.setText(itemBean.getClassname() + "      " + StringUtils.numConvertString(Long.valueOf(itemBean.getCharnum())));
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case 8:
                if (!(holder instanceof ShortViewHolder)) {
                    return;
                }
                ShortViewHolder viewHolder = (ShortViewHolder) holder;
                viewHolder.tvTitle.setText(itemBean.getCatename());
                // Cover reload is skipped when the tag already holds this cover URL.
                if (!itemBean.getCover().equals(viewHolder.ivCover.getTag())) {
                    viewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), viewHolder.ivCover);
                    viewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 4:
                // 重磅
                if (!(holder instanceof WeightViewHolder)) {
                    return;
                }
                WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                weightViewHolder.tvTitle.setText(itemBean.getCatename());
                // Weight rows combine both techniques: the tag check avoids reloading an unchanged
                // cover, and the layout listener below resizes it to the 4:5 shape.
                if (!itemBean.getCover().equals(weightViewHolder.ivCover.getTag())) {
                    weightViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), weightViewHolder.ivCover);
                    weightViewHolder.ivCover.setTag(itemBean.getCover());
                }
                weightViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + weightViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams laps = (RelativeLayout.LayoutParams)weightViewHolder.ivCover.getLayoutParams();
                        laps.height = (int)(weightViewHolder.ivCover.getMeasuredWidth()/RATIO_PIC);
                        weightViewHolder.ivCover.setLayoutParams(laps);
                        weightViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 3:
                // 今日免费
                if (!(holder instanceof FreeViewHolder)) {
                    return;
                }
                FreeViewHolder freeViewHolder = (FreeViewHolder) holder;
                freeViewHolder.tvTitle.setText(itemBean.getCatename());
                // Free rows use the tag-cached cover load with no resize, so their cover height
                // comes from the layout.
                if (!itemBean.getCover().equals(freeViewHolder.ivCover.getTag())) {
                    freeViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), freeViewHolder.ivCover);
                    freeViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Count is 0 for an empty list. Visibility is set again on every count query, so the list
        // stays hidden or shown even when data changed through getData without setData.
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        return size;
    }

    /**
     * Holder for type 1, built from item_recommend_editor. rootView is the LinearLayout whose
     * gravity onBindViewHolder sets from the position.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView vip_status;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;

        public EditorViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            vip_status = itemView.findViewById(R.id.vip_status);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Holder for types 2, 10, 11, 13 and 14, which all inflate item_recommend_hot. Only the cover
     * and title are bound.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public HotViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 3, built from item_recommend_free, binding title and cover.
     */
    class FreeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public FreeViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 4. Its cover is both tag-cached and resized to height = width / RATIO_PIC.
     */
    class WeightViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public WeightViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 5, built from item_recommend_latent.
     */
    class LatentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public LatentViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for types 6 and 17. The icon is applied with setBackground, not as the ImageView
     * source.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.category_img);
        }
    }

    /**
     * Holder for type 7, the only image-plus-author holder besides the one for type 15.
     */
    class NewBookViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;

        public NewBookViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Holder for type 8, built from item_recommend_short.
     */
    class ShortViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public ShortViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 9, built from item_rank: a rank badge, title and classname line with no
     * cover.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvAuthor;
        TextView tvTitle;

        public RankViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Holder for type 15. It extends the adapter library's BaseViewHolder, which is itself a
     * RecyclerView.ViewHolder, so it can be returned from onCreateViewHolder like the others.
     */
    class ViewHoler15 extends BaseViewHolder {
        ImageView iv_cover;
        ImageView vip_status;

        TextView title;
        TextView cont;
        TextView tv_author;

        public ViewHoler15(View view) {
            super(view);

            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            vip_status = (ImageView) view.findViewById(R.id.vip_status);

            title = (TextView) view.findViewById(R.id.tv_title);
            cont = (TextView) view.findViewById(R.id.tv_intro);
            tv_author = (TextView) view.findViewById(R.id.tv_author);


        }
    }

    /**
     * Set only through setListener.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback shape that receives the adapter's type code together with a URL.
     */
    public interface OnItemClickListener {
        void onClickItem(int type, String url);
    }
}
