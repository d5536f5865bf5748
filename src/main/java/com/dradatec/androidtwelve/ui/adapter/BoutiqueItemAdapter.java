/*
 * Binds a list of book entries to one of three item layouts, chosen once by the type passed to the
 * constructor: 4 and 13 share the hot layout, 5 uses the editor layout, and 14 the layout with
 * author and intro. Data enters through setData, which copies the entries into the adapter's own
 * list and hides the host RecyclerView when that list is empty; getItemCount repeats the same
 * visibility check on every call. Each bound row shows a title, a cover and a VIP badge, and in
 * the image layouts the cover is resized once after layout so its height is its width divided by
 * RATIO_PIC. Tapping a row records an analytics event whose key depends on type, the sex string
 * and the position, then opens the book detail screen for the entry's bid.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData copies into it rather than keeping the caller's list, so
     * getData returns this same live list.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();
    private Context context;

    /**
     * Picks the layout and the binding branch for every row; only the values 4, 5, 13 and 14 are
     * handled by onCreateViewHolder and onBindViewHolder.
     */
    private int type;
    /**
     * Host view whose visibility setData and getItemCount switch between GONE and VISIBLE
     * according to the item count.
     */
    private RecyclerView recyclerView;
    /**
     * Compared with "nan" on each click to choose between the two event-key prefixes of each type.
     */
    private String mSex;

    public BoutiqueItemAdapter(Context context,int type,RecyclerView recyclerView,String sex) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
        this.mSex=sex;
    }

    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Clears first and then adds, so entries from an earlier call never remain; an empty list
     * empties the adapter and hides the RecyclerView.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
        recyclerView.setVisibility(this.data.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // The switch is on the adapter-wide type, not on viewType, so every row in one adapter
        // gets the same layout and holder class.
        switch (type){
            case 4:
                v= LayoutInflater.from(context).inflate(R.layout.item_recommend_hot,parent,false);
                holder = new HotViewHolder(v);
                break;
            case 5:
                v= LayoutInflater.from(context).inflate(R.layout.item_recommend_editor,parent,false);
                holder = new EditorViewHolder(v);
                break;
            case 13:
                v= LayoutInflater.from(context).inflate(R.layout.item_recommend_hot,parent,false);
                holder = new HotViewHolder(v);
                break;

            case 14:
                v= LayoutInflater.from(context).inflate(R.layout.new_books_dushi_item,parent,false);
                holder = new DusshiViewHolder(v);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // itemBean and position are captured by the click listener below, so a click reports the
        // values from the latest bind of this holder.
        final ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemBean != null) {

                	// Stays empty when type matches none of the branches, and that empty key is
                	// still passed to pointCount.
                	String occasion = "";
                	// The number appended to the key is the position plus a per-type offset: 3 for
                	// type 4, 1 for types 13 and 14, and 2 for type 5; for example, type 4 at
                	// position 0 gives the suffix 3.
                	if (type == 4) {
                		if (mSex.equals("nan")) {
							occasion = "newbooks_dushshenghuo_" + (position +
									3);
						} else {
							occasion = "newbooks_zongcaihaomen_" + (position +
									3);
						}
					} else if (type == 13) {
                		if (mSex.equals("nan")) {
							occasion = "newbooks_xuanhuanxiaoshuo_" + (position +
									1);
						} else {
							occasion = "newbooks_gudaiyanqing_" + (position +
									1);
						}
					} else if (type == 5) {
                		if (mSex.equals("nan")) {
							occasion = "newbooks_kehuanlingyi_" + (position +
									2);
						} else {
							occasion = "newbooks_chuanyueshikong_" + (position +
									2);
						}
					} else if (type == 14) {
                		if (mSex.equals("nan")) {
							occasion = "newbooks_wuxiaxianxia_" + (position +
									1);
						} else {
							occasion = "newbooks_dushiyanqing_" + (position +
									1);
						}
					}
                	// The event is recorded before navigating, and the detail screen is opened
                	// with getBid of the tapped entry.
                	EventTool.pointCount(occasion);

                    Tools.openBookDetailActivity(context,itemBean.getBid());
                }
            }
        });

        switch (type) {
            case 4:
                if(holder instanceof HotViewHolder){
                    HotViewHolder hotViewHolder = (HotViewHolder) holder;
                    hotViewHolder.tvTitle.setText(itemBean.getCatename());
                    GlideUtils.getInstance().loadImage(itemBean.getCover(),hotViewHolder.ivCover);
                    final HotViewHolder finalHotViewHolder = hotViewHolder;
                    // The height can only be set once the cover's measured width is known, so this
                    // waits for a layout pass; for example, a width of 200 px gives a height of
                    // 200 / 0.8 = 250 px, making the cover 25% taller than it is wide.
                    hotViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            System.out.println("item宽度-->"+finalHotViewHolder.ivCover.getMeasuredWidth());
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)finalHotViewHolder.ivCover.getLayoutParams();
                            params.height = (int) (finalHotViewHolder.ivCover.getMeasuredWidth()/ RATIO_PIC);
                            finalHotViewHolder.ivCover.setLayoutParams(params);
                            // The listener removes itself after the first pass so the height
                            // change does not trigger it again; each later bind registers a fresh
                            // one.
                            finalHotViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

					// The badge shows only when getIsVipBook is exactly "1"; an empty or any other
					// value hides it, and the else branch matters because a recycled holder may
					// still show the badge from an earlier row.
					if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")) {
						hotViewHolder.vip.setVisibility(View.VISIBLE);
					} else {
						hotViewHolder.vip.setVisibility(View.GONE);
					}
                }
                break;
            case 5:
            	// 小编推荐
                if(holder instanceof EditorViewHolder){
                    EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                    String author=itemBean.getAuthor();
                    System.out.println("作者名字"+author);
                    editorViewHolder.tvTitle.setText(itemBean.getCatename());
                    GlideUtils.getInstance().loadImage(itemBean.getCover(),editorViewHolder.ivCover);
					if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")){
						editorViewHolder.vip.setVisibility(View.VISIBLE);
					} else {
						editorViewHolder.vip.setVisibility(View.GONE);
					}
                    final EditorViewHolder finalEditorViewHolder = editorViewHolder;
                    editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            System.out.println("item宽度-->"+finalEditorViewHolder.ivCover.getMeasuredWidth());
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)finalEditorViewHolder.ivCover.getLayoutParams();
                            params.height = (int) (finalEditorViewHolder.ivCover.getMeasuredWidth()/ RATIO_PIC);
                            finalEditorViewHolder.ivCover.setLayoutParams(params);
                            finalEditorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
					try {
						// Alignment cycles over groups of four positions: 0 is left, 1 and 2 are
						// centred, and 3 is right; for example, position 6 gives 6 % 4 = 2, so the
						// row is centred.
						if (position % 4 == 0) {
							editorViewHolder.rootView.setGravity(Gravity.LEFT);
						} else if (position % 4 == 1) {
							editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
						} else if (position % 4 == 2) {
							editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
						} else if (position % 4 == 3) {
							editorViewHolder.rootView.setGravity(Gravity.RIGHT);
						}
					} catch (Exception ee) {
						
					}
                }
                break;
            case 13:
                if(holder instanceof HotViewHolder){
                    HotViewHolder hotViewHolder = (HotViewHolder) holder;
					if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")) {
						hotViewHolder.vip.setVisibility(View.VISIBLE);
					} else {
						hotViewHolder.vip.setVisibility(View.GONE);
					}

                    hotViewHolder.tvTitle.setText(itemBean.getCatename());
                    GlideUtils.getInstance().loadImage(itemBean.getCover(),hotViewHolder.ivCover);

                    final HotViewHolder finalHotViewHolder1 = hotViewHolder;
                    hotViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            System.out.println("item宽度-->"+finalHotViewHolder1.ivCover.getMeasuredWidth());
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)finalHotViewHolder1.ivCover.getLayoutParams();
                            params.height = (int) (finalHotViewHolder1.ivCover.getMeasuredWidth()/ RATIO_PIC);
                            finalHotViewHolder1.ivCover.setLayoutParams(params);
                            finalHotViewHolder1.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });





                }
                break;

            case 14:
                if(holder instanceof DusshiViewHolder){
                    DusshiViewHolder dusshiViewHolder = (DusshiViewHolder) holder;
                    dusshiViewHolder.tvTitle.setText(itemBean.getCatename());
                    GlideUtils.getInstance().loadImage(itemBean.getCover(),dusshiViewHolder.ivCover);
                    // Joins author and class name with no separator, then adds five spaces and the
                    // character count, parsed from its string form and reformatted by StringUtils.
                    String authorstr=itemBean.getAuthor()+itemBean.getClassname()+"     "+ StringUtils.numConvertString(StringUtils.stringConvertLong(itemBean.getCharnum()));
                    dusshiViewHolder.tvAuthor.setText(authorstr);
                    dusshiViewHolder.tvIntro.setText(itemBean.getIntro());
					if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")){
						dusshiViewHolder.vip.setVisibility(View.VISIBLE);
					} else {
						dusshiViewHolder.vip.setVisibility(View.GONE);
					}
                }
                break;



        }
    }

    @Override
    public int getItemCount() {
        // Runs on every count query, so the RecyclerView's visibility follows the list size even
        // when the list returned by getData is changed directly.
        int count = data==null?0:data.size();

        if(count==0)
        {
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
        }

        return count;
    }

    /**
     * Holder shared by types 4 and 13, with the cover, title and VIP badge.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView vip;
        ImageView ivCover;
        TextView tvTitle;

        public HotViewHolder(View itemView) {
            super(itemView);
            vip = (ImageView) itemView.findViewById(R.id.vip_status);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }


    }


    /**
     * Holder for type 14, adding author and intro text to the cover, title and badge.
     */
    class DusshiViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;
        ImageView vip;
        public DusshiViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            vip = (ImageView) itemView.findViewById(R.id.vip_status);
        }


    }

    /**
     * Holder for type 5; rootView is the LinearLayout whose gravity sets each row's alignment.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;
        ImageView vip;
        public EditorViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            vip = (ImageView) itemView.findViewById(R.id.vip_status);
        }


    }


    /**
     * Width-to-height ratio of the covers: the height is the measured width divided by this value.
     */
    private static  final  float RATIO_PIC =0.8f;

    //设置监听
    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    //定义接口
    public interface OnItemClickListener {
        void onClickItem(int position, String ContentBean);
    }

    //定义接口对象
    private OnItemClickListener listener;
}
