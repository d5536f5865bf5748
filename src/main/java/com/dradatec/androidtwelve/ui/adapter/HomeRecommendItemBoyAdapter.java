/*
 * Feeds one section of a home recommendation screen into a RecyclerView, where the type number
 * given to the constructor fixes both the item layout and the binding rules for every row. setData
 * copies the items into the adapter's own list. onCreateViewHolder inflates the layout matched to
 * the type. onBindViewHolder fills titles, covers or category icons, and installs a click handler
 * that either opens a category search page or records a statistics key and opens the book detail
 * page. The host RecyclerView is shared state: setData and getItemCount both hide it when the list
 * is empty and show it otherwise.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves many section styles, but the style is chosen once per instance by type, not
 * per row, so every row of one adapter uses the same holder class.
 */
public class HomeRecommendItemBoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cover height is the measured width divided by this value, so a 240 px wide cover becomes 300
     * px tall, a width to height ratio of 4:5.
     */
    private static final float RATIO_PIC = 0.8f;//宽高比

    /**
     * The adapter owns this list and never replaces it; setData only clears and refills it, so a
     * reference obtained from getData stays the live list across updates.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();

    private Context context;
    /**
     * Section selector read by onCreateViewHolder, onBindViewHolder and the click handler. Values
     * 1 to 11 and 15 to 17 have branches, and the holder created for a value must match the
     * instanceof check in its bind branch.
     */
    private int type;

    private OnItemClickListener listener;
    /**
     * Held so the adapter can switch the list's visibility from setData and getItemCount.
     */
    private RecyclerView recyclerView;

    /**
     * The RecyclerView passed here is the one whose visibility the adapter toggles, so it should
     * be the view this adapter is attached to.
     */
    public HomeRecommendItemBoyAdapter(Context context, int type,RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the internal list itself, not a copy. Edits made through it show up at the next bind
     * but do not notify the adapter.
     */
    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Copies the given items into the adapter's own list. Later changes to the caller's list do
     * not reach the adapter. Only the list's visibility is updated here, so the caller has to
     * notify the adapter after this call.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
        recyclerView.setVisibility(this.data.isEmpty() ? View.GONE : View.VISIBLE);
    }


    /**
     * Ignores viewType and switches on the adapter-wide type, because each instance shows a single
     * section style. Types 2, 10, 11 and 16 share the hot layout, 5 and 15 share the latent
     * layout, and 6 and 17 share the category layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 1:
                View editorView = LayoutInflater.from(context).inflate(R.layout.item_recommend_editor, parent, false);
                return new EditorViewHolder(editorView);
            case 2:
                View hotView = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(hotView);
            case 3:
                View freeView = LayoutInflater.from(context).inflate(R.layout.item_recommend_free, parent, false);
                return new FreeViewHolder(freeView);
            case 4:
                View weightView = LayoutInflater.from(context).inflate(R.layout.item_recommend_weight, parent, false);
                return new WeightViewHolder(weightView);
            case 5:
                View latentView = LayoutInflater.from(context).inflate(R.layout.item_recommend_latent, parent, false);
                return new LatentViewHolder(latentView);
            case 6:
                View categoryView = LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false);
                return new CategoryViewHolder(categoryView);
            case 7:
                View newBookView = LayoutInflater.from(context).inflate(R.layout.item_recommend_new, parent, false);
                return new NewBookViewHolder(newBookView);
            case 8:
                View shortView = LayoutInflater.from(context).inflate(R.layout.item_recommend_short, parent, false);
                return new ShortViewHolder(shortView);
            case 9:
                View rankView = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
                return new RankViewHolder(rankView);
            case 10:
                View hotView10 = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(hotView10);
            case 11:
                View hotView11 = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(hotView11);
            // Types 15, 16 and 17 reuse the layouts and holders of types 5, 2 and 6; only their
            // click keys and, for 17, the id used in the search address differ.
            case 15:
                View latentViewmima = LayoutInflater.from(context).inflate(R.layout.item_recommend_latent, parent, false);
                return new LatentViewHolder(latentViewmima);
            case 16:
                View hotViewMima = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(hotViewMima);
            case 17:
                View categoryViewMima = LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false);
                return new CategoryViewHolder(categoryViewMima);
        }
        return null;
    }

    /**
     * Sets a new click handler on every bind, then fills the holder for the current type. Each
     * branch first checks the holder class and returns early if it does not match, which leaves
     * the views unfilled while the click handler stays in place.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the click handler is built, so the handler acts on the item shown at bind
        // time even if the list is refilled later without a rebind.
        final ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        //设置通用点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBean != null) {
                    // Category sections open a search page instead of a book. The item's id (type
                    // 17) or class id (type 6) replaces the {classid} placeholder in the category
                    // search address, and the "nan" argument is passed through unchanged.
                    if (type == 6||type == 17)
                    {
                        if(type == 17){
                            Tools.openBroActivityWithSex(context, Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getId())),"nan");
                        } else{
                        Tools.openBroActivityWithSex(context, Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getClassid())),"nan");}
                    } else {
                        // Statistics keys count from one. With position 0, type 1 gives
                        // new_dashen_1_nan, while type 4 adds one more and leaves out the
                        // underscore, giving zhongbangtuijian2_nan.
                        int index = position + 1;
                        String key ="";
                        if (type == 1){
                            key = "new_dashen_"+index+"_nan";
                        }
                        if (type == 2){
                            key = "huoretuijian_"+index+"_nan";
                        }
                        if (type == 3){
                            key = "jinrimianfei_"+index+"_nan";
                        }
                        if (type == 4){
                            key = "zhongbangtuijian"+(index + 1)+"_nan";
                        }
                        if (type == 5){
                            key = "qianlituijian_"+index+"_nan";
                        }
                        if (type == 7){
                            // Also shifted by one, so position 2 gives index 3 and the key
                            // xinshushangjia_4_nan.
                            key = "xinshushangjia_"+(index+1)+"_nan";
                        }
                        if (type == 8){
                            key = "duanpian_"+index+"_nan";
                        }
                        if (type == 11){
                            // Shifted by two, so position 0 reports like_reader_3_nan.
                            key = "like_reader_"+(index+2)+"_nan";
                        }
                        if (type == 10){
                            key = "hot_good_"+index+"_nan";
                        }
                        if (type == 16){
                            key = "lishijunshu"+index+"_nan";
                        }
                        if (type == 15){
                            key = "wuxiaxianxia"+index+"_nan";
                        }

                        // Records the key, then opens the detail page for the item's bid. The rank
                        // section (type 9) matches none of the key branches above but still
                        // reaches both calls.
                        EventTool.pointCount(key);
                        Tools.openBookDetailActivity(context, itemBean.getBid());
                        }
                }
            }
        });
        // Per-type binding. The branches differ in which text fields they fill, whether they skip
        // reloading a cover already shown, and whether they resize the cover after layout.
        switch (type) {

            case 1://编辑推荐
                if (!(holder instanceof EditorViewHolder)) return;
                EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                System.out.println("作者名字"+itemBean.getAuthor());
                editorViewHolder.tvTitle.setText(itemBean.getCatename());
                // Type 1 loads the cover on every bind, with no check of the URL tag used by the
                // other branches.
                GlideUtils.getInstance().loadImage(itemBean.getCover(),editorViewHolder.ivCover);
                // The cover's width is only known after layout, so its height is set from a
                // one-shot global layout listener rather than directly during bind.
                editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + editorViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editorViewHolder.ivCover.getLayoutParams();
                        // The result is truncated to int: a measured width of 250 gives 250 / 0.8
                        // = 312.5, stored as 312. The cast of the params requires the cover's
                        // parent to be a RelativeLayout.
                        params.height = (int) (editorViewHolder.ivCover.getMeasuredWidth() / RATIO_PIC);
                        editorViewHolder.ivCover.setLayoutParams(params);

                        // Removing itself makes the resize run once per registration. Without
                        // this, every later layout pass would reset the params and request yet
                        // another layout.
                        editorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                try {
                // Alignment cycles every four positions: the first of each four is left-aligned,
                // the next two are centred, and the fourth is right-aligned. Position 5 gives 5 %
                // 4 = 1, so that row is centred.
                if (position % 4 == 0) {
                    editorViewHolder.rootView.setGravity(Gravity.LEFT);
                } else if (position % 4 == 1) {
                    editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (position % 4 == 2) {
                    editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (position % 4 == 3) {
                    editorViewHolder.rootView.setGravity(Gravity.RIGHT);
                }}catch (Exception e){

                }
                break;
            case 2://火热推荐
                if (!(holder instanceof HotViewHolder)) return;
                final HotViewHolder hotViewMima = (HotViewHolder) holder;
                hotViewMima.tvTitle.setText(itemBean.getCatename());
                // The ImageView's tag holds the URL last loaded into it, so a recycled holder
                // rebound to the same cover skips the reload. The tag is cleared before the load
                // and set to the new URL after it.
                if(!itemBean.getCover().equals(hotViewMima.ivCover.getTag()))
                {hotViewMima.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewMima.ivCover);
                    hotViewMima.ivCover.setTag(itemBean.getCover());
            }
                hotViewMima.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewMima.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotViewMima.ivCover.getLayoutParams();
                        params.height = (int) (hotViewMima.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewMima.ivCover.setLayoutParams(params);

                        hotViewMima.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 3://今日免费
                if (!(holder instanceof FreeViewHolder)) return;
                FreeViewHolder freeViewHolder = (FreeViewHolder) holder;
                freeViewHolder.tvTitle.setText(itemBean.getCatename());
                // Uses the same URL tag check as type 2 but registers no layout listener, so the
                // cover keeps the height given by its layout file.
                if(!itemBean.getCover().equals(freeViewHolder.ivCover.getTag()))
                {freeViewHolder.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), freeViewHolder.ivCover);
                    freeViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 4://重磅推荐
                if (!(holder instanceof WeightViewHolder)) return;
                WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                weightViewHolder.tvTitle.setText(itemBean.getCatename());
                if(!itemBean.getCover().equals(weightViewHolder.ivCover.getTag()))
                {weightViewHolder.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), weightViewHolder.ivCover);
                    weightViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 5://潜力推荐
                if (!(holder instanceof LatentViewHolder)) return;
                LatentViewHolder latentViewHolder = (LatentViewHolder) holder;
                latentViewHolder.tvTitle.setText(itemBean.getCatename());
                if(!itemBean.getCover().equals(latentViewHolder.ivCover.getTag()))
                {latentViewHolder.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolder.ivCover);
                    latentViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 6://底部分类
                if (!(holder instanceof CategoryViewHolder)) return;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Category rows show getTitle, where the other sections show getCatename.
                categoryViewHolder.tvTitle.setText(itemBean.getTitle());

                // Icons follow the row position, not the item. Positions 0 to 5 get fixed
                // drawables; from position 6 on no background is set, so a recycled image keeps
                // the one it had before.
                switch (position){
                    case 0:
                        Drawable dushi = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_dushi);
                        categoryViewHolder.image.setBackground(dushi);
                        break;
                    case 1:
                        Drawable xuanhuan = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuanhuan);
                        categoryViewHolder.image.setBackground(xuanhuan);
                        break;
                    case 2:
                        Drawable lishi = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_lishi);
                        categoryViewHolder.image.setBackground(lishi);
                        break;
                    case 3:
                        Drawable kehuan = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_kehuan);
                        categoryViewHolder.image.setBackground(kehuan);
                        break;
                        case 4:
                            Drawable xuxia = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuxia);
                            categoryViewHolder.image.setBackground(xuxia);
                            break;
                            case 5:
                                Drawable zonghe = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_zonghe);
                                categoryViewHolder.image.setBackground(zonghe);
                            break;
                }
                break;
            case 7://新书上架
                if (!(holder instanceof NewBookViewHolder)) return;
                NewBookViewHolder newBookViewHolder = (NewBookViewHolder) holder;
                // The new-book section is the only branch that also fills an author field.
                newBookViewHolder.tvAuthor.setText(itemBean.getAuthor());
                newBookViewHolder.tvTitle.setText(itemBean.getCatename());
                if(!itemBean.getCover().equals(newBookViewHolder.ivCover.getTag()))
                {newBookViewHolder.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), newBookViewHolder.ivCover);
                    newBookViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 8://短篇
                if (!(holder instanceof ShortViewHolder)) return;
                ShortViewHolder shortViewHolder = (ShortViewHolder) holder;
                shortViewHolder.tvTitle.setText(itemBean.getCatename());
                if(!itemBean.getCover().equals(shortViewHolder.ivCover.getTag()))
                {shortViewHolder.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), shortViewHolder.ivCover);
                    shortViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 9://排行榜
                if (!(holder instanceof RankViewHolder)) return;
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                // The rank shown is one-based, so position 0 displays "1".
                rankViewHolder.tvIndex.setText(String.valueOf(position + 1));
                rankViewHolder.tvTitle.setText(itemBean.getCatename());
                // The class name, followed by a separator, goes into the author field.
                rankViewHolder.tvAuthor.setText(itemBean.getClassname() + " | ");
                // The first three positions get their own badge backgrounds. Every later position
                // is set to the shared background, which also replaces a top badge left on a
                // recycled holder.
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
            case 10:
                if (!(holder instanceof HotViewHolder)) return;
                HotViewHolder hotViewHolder10 = (HotViewHolder) holder;
                hotViewHolder10.tvTitle.setText(itemBean.getCatename());
                // Types 10 and 11 reload the cover on every bind, with no URL tag check, then
                // resize it after layout the same way as type 2.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder10.ivCover);
                hotViewHolder10.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewHolder10.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotViewHolder10.ivCover.getLayoutParams();
                        params.height = (int) (hotViewHolder10.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder10.ivCover.setLayoutParams(params);

                        hotViewHolder10.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 11:
                if (!(holder instanceof HotViewHolder)) return;
                final HotViewHolder hotViewHolder11 = (HotViewHolder) holder;
                hotViewHolder11.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder11.ivCover);
                hotViewHolder11.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotViewHolder11.ivCover.getLayoutParams();
                        params.height = (int) (hotViewHolder11.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder11.ivCover.setLayoutParams(params);

                        hotViewHolder11.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;

            case 15:
                if (!(holder instanceof LatentViewHolder)) return;
                LatentViewHolder latentViewHolderm = (LatentViewHolder) holder;
                latentViewHolderm.tvTitle.setText(itemBean.getCatename());
                // Type 15 binds exactly like type 5, including the URL tag check.
                if(!itemBean.getCover().equals(latentViewHolderm.ivCover.getTag()))
                {latentViewHolderm.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolderm.ivCover);
                    latentViewHolderm.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 16:
                if (!(holder instanceof HotViewHolder)) return;
                // Type 16 binds like type 2: it checks the URL tag and also resizes the cover
                // after layout.
                final HotViewHolder hotViewHolderMima = (HotViewHolder) holder;
                hotViewHolderMima.tvTitle.setText(itemBean.getCatename());
                if(!itemBean.getCover().equals(hotViewHolderMima.ivCover.getTag()))
                {hotViewHolderMima.ivCover.setTag(null);
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolderMima.ivCover);
                hotViewHolderMima.ivCover.setTag(itemBean.getCover());}
                hotViewHolderMima.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewHolderMima.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hotViewHolderMima.ivCover.getLayoutParams();
                        params.height = (int) (hotViewHolderMima.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolderMima.ivCover.setLayoutParams(params);

                        hotViewHolderMima.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 17://分类
                if (!(holder instanceof CategoryViewHolder)) return;
                CategoryViewHolder categoryViewHolderM = (CategoryViewHolder) holder;
                categoryViewHolderM.tvTitle.setText(itemBean.getTitle());
                // Same position-based icon table as type 6, so the same rule applies: positions
                // past 5 keep whatever background the recycled image had.
                switch (position){
                    case 0:
                        Drawable dushi = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_dushi);
                        categoryViewHolderM.image.setBackground(dushi);
                        break;
                    case 1:
                        Drawable xuanhuan = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuanhuan);
                        categoryViewHolderM.image.setBackground(xuanhuan);
                        break;
                    case 2:
                        Drawable lishi = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_lishi);
                        categoryViewHolderM.image.setBackground(lishi);
                        break;
                    case 3:
                        Drawable kehuan = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_kehuan);
                        categoryViewHolderM.image.setBackground(kehuan);
                        break;
                    case 4:
                        Drawable xuxia = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuxia);
                        categoryViewHolderM.image.setBackground(xuxia);
                        break;
                    case 5:
                        Drawable zonghe = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_zonghe);
                        categoryViewHolderM.image.setBackground(zonghe);
                        break;
                }
                break;
        }

    }

    /**
     * Besides reporting the size, this toggles the RecyclerView so that an empty section takes no
     * space. RecyclerView calls it often, so the visibility follows the list even when the list is
     * edited through getData.
     */
    @Override
    public int getItemCount() {
        int size = data == null ? 0 : data.size();
        if (size==0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        return size;
    }


    /**
     * Holder for type 1. rootView is the layout whose gravity is set by the position cycle during
     * bind.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;

        public EditorViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Shared by types 2, 10, 11 and 16. The layout's iv_cover must sit inside a RelativeLayout,
     * because the resize casts its params to RelativeLayout.LayoutParams.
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

    class FreeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public FreeViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    class WeightViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public WeightViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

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
     * Shared by types 6 and 17. category_img receives the position-based background rather than a
     * loaded cover.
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
     * Holder for type 9. tvIndex shows both the one-based rank and its badge background.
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
     * Replaces any earlier listener; at most one is held at a time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback shape taking the row position and the book id.
     */
    public interface OnItemClickListener {
        void onClickItem(int position, String bid);
    }
}
