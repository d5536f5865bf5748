/*
 * Binds each bookshelf group to a grid cell that shows the group name, a book count, an update
 * badge and up to four cover thumbnails. onBindViewHolder turns the group's stored JSON into a
 * BookShelfBean list through GsonUtil. getGroupUpdateNums counts the flagged books in that list to
 * decide whether the badge shows, and the first books fill the cover slots. Rows only respond to
 * taps if setOnItemClickListener was called before they were bound.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.utils.GsonUtil;

import java.util.List;

/**
 * 说明：书架
 */

public class AddShelfGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by setOnItemClickListener; rows bound while this is null get no click handler.
     */
    private onItemClickListener onItemClickListener;
    /**
     * Held by reference, so getItemCount reflects any later change to the caller's list; it must
     * not be null.
     */
    private List<BookShelf> mBookShelfgroup;
    private Context mContext;

    public AddShelfGroupAdapter(Context mContext, List<BookShelf> mBookShelfgrous) {
        this.mContext = mContext;
        this.mBookShelfgroup = mBookShelfgrous;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_item_add, null);
        return new ShelfItemViewHolderGroup(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShelfItemViewHolderGroup shelfItemViewHolder = (ShelfItemViewHolderGroup) holder;
        // Hide all four cover slots first, so a recycled cell does not keep covers from a larger
        // group; the loop below shows again only the slots it fills.
        for (int i = 0; i < 4; i++) {
            shelfItemViewHolder.coverList[i].setVisibility(View.GONE);
        }
        shelfItemViewHolder.cover_group_name_tv.setText(mBookShelfgroup.get(position).getGroupName());
        // Each group keeps its books as a JSON string; a null or empty result takes the else
        // branch and shows a count of zero with no badge.
        List<BookShelfBean> bookshelfBeans = GsonUtil.GsonToList(mBookShelfgroup.get(position).getBookGroup());
        if (bookshelfBeans != null && bookshelfBeans.size() > 0) {
            int updateNums = getGroupUpdateNums(bookshelfBeans);
            // Count text is the total string, then the size, then the ben string, e.g. three books
            // give total + "3" + ben.
            shelfItemViewHolder.cover_group_num_tv.setText(mContext.getString(R.string.total) + "" + bookshelfBeans.size() + mContext.getString(R.string.ben));
            if (updateNums>0){
                shelfItemViewHolder.tvUpdate_img.setVisibility(View.VISIBLE);
            }else{
                shelfItemViewHolder.tvUpdate_img.setVisibility(View.GONE);
            }
            // Caps the number of filled slots at the four views in coverList: two books fill two
            // slots, seven books fill four.
            int length = 4;
            if (bookshelfBeans != null) {
                if (bookshelfBeans.size() <= 4) {
                    length = bookshelfBeans.size();
                } else {
                    length = 4;
                }
            }
            for (int i = 0; i < length; i++) {
                shelfItemViewHolder.coverList[i].setVisibility(View.VISIBLE);
                // A book with no image URL gets the placeholder drawable; otherwise the cover is
                // loaded through GlideUtils as a rounded image.
                if (bookshelfBeans.get(i).getBookShelf().getImageurl() == null) {
                    shelfItemViewHolder.shelf_book_cover[i].setImageResource(R.drawable.dradatec_cover_pl);
                } else {
                    GlideUtils.getInstance().loadRoundRecImage(bookshelfBeans.get(i).getBookShelf().getImageurl(), shelfItemViewHolder.shelf_book_cover[i]);
                    //根据tag（即url）来判断view是被复用了
                    if (bookshelfBeans.get(i).getBookShelf().getImageurl().equals(shelfItemViewHolder.shelf_book_cover[i].getTag())) {

                    } else {
                        shelfItemViewHolder.shelf_book_cover[i].setTag(null);
                        shelfItemViewHolder.shelf_book_cover[i].setTag(bookshelfBeans.get(i).getBookShelf().getImageurl());
                    }
                    shelfItemViewHolder.shelf_book_cover[i].setTag(bookshelfBeans.get(i).getBookShelf().getImageurl());
                }

                // 书籍是否更新
                if (bookshelfBeans.get(i).getBookShelf().getNeedupdate() == 1) {
                    shelfItemViewHolder.shelf_update_img[i].setVisibility(View.GONE);
                } else {
                    shelfItemViewHolder.shelf_update_img[i].setVisibility(View.GONE);

                }
            }

        } else {
            shelfItemViewHolder.cover_group_num_tv.setText(mContext.getString(R.string.total) + "0" + mContext.getString(R.string.ben));
            shelfItemViewHolder.tvUpdate_img.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound and passed unchanged to the
                    // listener.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    public void setOnItemClickListener(AddShelfGroupAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //获取到书籍更新的数量
    private int getGroupUpdateNums(List<BookShelfBean> mBookShelfList) {
        int groupUpdateNums = 0;
        for (BookShelfBean item : mBookShelfList) {
            if (item.getBookShelf().getNeedupdate() == 1) {
                groupUpdateNums++;
            }
        }
        return groupUpdateNums;
    }

    @Override
    public int getItemCount() {
        return mBookShelfgroup.size();


    }

    /**
     * Receives the tapped row view and the position it had when it was bound.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int Position);

    }

}
