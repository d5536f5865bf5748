/*
 * Shows the books of a bookshelf group as covers with name, VIP or update badge, an optional
 * selection mark and read-progress text. setData copies books into the adapter's own list,
 * updateData switches edit mode and supplies the selected books, and setOrders supplies per-book
 * progress values; each calls notifyDataSetChanged so every row rebinds. Click and long-click
 * listeners are attached in onBindViewHolder only if already set at that moment, so they need
 * setting before rows bind, and they report the row position.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.LanguageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter: setData clears and refills it rather than keeping the caller's list,
     * and getData returns this list itself.
     */
    private List<BookShelfBean> data = new ArrayList<>();

    public GroupBookAdapter( Context mContext) {

        this.mContext = mContext;
    }
    public void setData(List<BookShelfBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public List<BookShelfBean> getData(){
        return data;
    }
    private boolean mEditModel;
    /**
     * Books marked in edit mode; a row counts as selected when an entry matches both its book id
     * and its book name.
     */
    private List<BookShelfBean> mSelectList;
    //更新编辑状态
    public void updateData(boolean flag, List<BookShelfBean> selectList) {
        mEditModel = flag;
        mSelectList = selectList;
        notifyDataSetChanged();
    }
    /**
     * Progress values keyed by book id: either "bookid-chapter/total", turned into a percentage,
     * or a value without '-', shown as the percentage directly.
     */
    private Map<Integer,String> orders;

    public void setOrders(Map<Integer,String> orders){
        this.orders= orders;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so layout_ attributes on the item's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_item_normal,null);
        return new ShelfItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShelfItemViewHolder itemHolder = (ShelfItemViewHolder) holder;
        // With no data the holder is left as it was.
        if (data == null || data.size() == 0) {
            return;
        }

        BookShelfBean bookShelfBean = data.get(position);
        if (bookShelfBean == null || bookShelfBean.getBookShelf() == null) {
            return;
        }else {
            if(!TextUtils.isEmpty(bookShelfBean.getBookShelf().getIsVip()) && bookShelfBean.getBookShelf().getIsVip().equals("1")){
                itemHolder.vip_status.setVisibility(View.VISIBLE);
            }else {
                itemHolder.vip_status.setVisibility(View.GONE);
            }

            // Visibilities are reset on every bind because holders are recycled and may carry
            // state from another book.
            itemHolder.cover_book_process_tv.setVisibility(View.VISIBLE);
            itemHolder.bookCover.setVisibility(View.VISIBLE);
            itemHolder.cover_book_read_tv.setVisibility(View.GONE);
            itemHolder.selectImage.setVisibility(View.VISIBLE);
            itemHolder.bookNameTV.setVisibility(View.VISIBLE);
            //更新编辑状态
            if (mEditModel) {
                itemHolder.selectImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.selectImage.setVisibility(View.GONE);
            }
            // Starts from the unselected icon and switches to the active icon on any match, so a
            // recycled row with no match is reset.
            if (mSelectList != null) {
                itemHolder.selectImage.setImageResource(R.drawable.ic_bookself_select_normal);
                for (int sl = 0; sl < mSelectList.size(); sl++) {
                    if (mSelectList.get(sl).getBookShelf().getBookid() == bookShelfBean.getBookShelf().getBookid()&&
                    mSelectList.get(sl).getBookShelf().getBookname().equals(bookShelfBean.getBookShelf().getBookname())) {
                        itemHolder.selectImage.setImageResource(R.drawable.ic_bookself_select_active);
                    }
                }
            }

            // Runs after the VIP check, so a book needing an update shows the update badge and
            // hides the VIP badge even when it is VIP.
            if (bookShelfBean.getBookShelf().getNeedupdate() == 1) {
                itemHolder.shelf_update_img.setVisibility(View.VISIBLE);
                itemHolder.vip_status.setVisibility(View.GONE);
            } else {
                itemHolder.shelf_update_img.setVisibility(View.GONE);
            }

            itemHolder.bookCover.setVisibility(View.VISIBLE);
            // Without a cover URL the placeholder cover is used; in both branches the name is
            // converted to simplified characters when Tools.getLanage returns "zh" and to
            // traditional otherwise.
            if (bookShelfBean.getBookShelf().getImageurl() == null) {

                itemHolder.bookNameTV.setVisibility(View.VISIBLE);
                itemHolder.bookCover.setImageResource(R.drawable.dradatec_cover_pl);
                itemHolder.bookNameTV.setText(bookShelfBean.getBookShelf().getBookname() == null ? "" :
                        (Tools.getLanage().equals("zh") ?
                                LanguageUtil.traditionalToSimple(bookShelfBean.getBookShelf().getBookname()) : LanguageUtil.simpleToTraditional(bookShelfBean.getBookShelf().getBookname())));

            } else {

                GlideUtils.getInstance().loadRoundRecImage(bookShelfBean.getBookShelf().getImageurl(), itemHolder.bookCover);

                // Whichever way the check goes, the cover's tag ends up holding this book's image
                // URL.
                if((!bookShelfBean.getBookShelf().getImageurl().equals(itemHolder.bookCover.getTag()))){
                    itemHolder.bookCover.setTag(null);
                    itemHolder.bookCover.setTag(bookShelfBean.getBookShelf().getImageurl());
                }
                itemHolder.bookCover.setTag(bookShelfBean.getBookShelf().getImageurl());
                itemHolder.bookNameTV.setVisibility(View.VISIBLE);
                itemHolder.bookNameTV.setText(bookShelfBean.getBookShelf().getBookname() == null ? "" :
                        (Tools.getLanage().equals("zh") ?
                                LanguageUtil.traditionalToSimple(bookShelfBean.getBookShelf().getBookname()) : LanguageUtil.simpleToTraditional(bookShelfBean.getBookShelf().getBookname())));
            }
            //图书阅读进度百分比
            itemHolder.cover_book_process_tv.setText("");
            if(orders!=null&&orders.size()!=0) {
                // Any failure here leaves the progress text empty: no entry for the book, a
                // malformed value, a bad number or a zero total.
                try {
                    String order=orders.get(bookShelfBean.getBookShelf().getBookid());
                if(order.contains("-")) {
                    String bookid = order.split("-")[0];
                    String chap = order.split("-")[1];

                 // For example "123-45/90" for book 123 gives readPercent(45, 90) = 50, shown as the yidu
                 // string followed by "50%". When the id before '-' differs from this book, the
                 // text is left unchanged.
                 if(bookid.equals(""+bookShelfBean.getBookShelf().getBookid())) {

                        // The regex is a character class splitting on a quote or a slash, so
                        // "45/90" gives ["45", "90"].
                        String orderchap[] = chap.split("['/']");
                        itemHolder.cover_book_process_tv.setText(mContext.getString(R.string.yidu)+readPercent(Integer.parseInt(""+orderchap[0]),Integer.parseInt(""+orderchap[1]))  + "%");
                    }

                }else{
                    // A value without '-' is shown as it is, so "30" displays as the yidu string
                    // followed by "30%".
                    itemHolder.cover_book_process_tv.setText(mContext.getString(R.string.yidu) + order+"%");
                }
                }catch (Exception e){}
            }
            if (onItemClickListener != null)
            {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onItemClick", "click");
                        // position is fixed at bind time, so the listener receives the index the
                        // row had when it was last bound.
                        onItemClickListener.onItemClick(v,position);
                    }
                });

        }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickListener.onItemLongClick(v,position);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
            }
        }
    }



    /**
     * Divides as floats, rounds half up to two decimals, then shifts two places to a whole
     * percent: readPercent(1, 3) gives 0.33333334, rounded to 0.33, returned as 33; readPercent(2,
     * 3) gives 67. A zero count yields Infinity or NaN, which Float.toString renders as text that
     * BigDecimal rejects with NumberFormatException.
     */
    public int readPercent(int end, int count) {

        BigDecimal percent = new BigDecimal(Float.toString((float) end / count)).setScale(2, BigDecimal.ROUND_HALF_UP);

        return percent.movePointRight(2).intValue();

    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public  onItemClickListener onItemClickListener;


    /**
     * Long clicks use the listener interface declared by ShelfRecyclerViewAdapter, while plain
     * clicks use this adapter's own onItemClickListener interface.
     */
    public  ShelfRecyclerViewAdapter.onItemLongClickListener onItemLongClickListener;


    public  void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  void setOnItemLongClickListener(ShelfRecyclerViewAdapter.onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so a book's id changes when books before it are reordered
        // or removed.
        return position;
    }

    public interface onItemClickListener {
        public void onItemClick(View view, int postion);
    }

    class ShelfItemViewHolder extends RecyclerView.ViewHolder {


        public ImageView bookCover;

        public ImageView selectImage;

        public ImageView vip_status;

        public ImageView addImage;

        public TextView bookNameTV;
        //已读百分比
        public TextView cover_book_process_tv;

        //已读
        public TextView cover_book_read_tv;

        public TextView shelf_update_img;


        public ShelfItemViewHolder(View itemView) {
            super(itemView);
            bookCover = (ImageView) itemView.findViewById(R.id.shelf_book_cover);
            selectImage = (ImageView) itemView.findViewById(R.id.shelf_selector);
            bookNameTV = (TextView) itemView.findViewById(R.id.cover_book_name_tv);
            cover_book_process_tv = (TextView) itemView.findViewById(R.id.cover_book_process_tv);
            cover_book_read_tv = (TextView) itemView.findViewById(R.id.cover_book_read_tv);
            vip_status =itemView.findViewById(R.id.vip_status);
            shelf_update_img = (TextView) itemView.findViewById(R.id.shelf_update_img);
        }
    }
}
