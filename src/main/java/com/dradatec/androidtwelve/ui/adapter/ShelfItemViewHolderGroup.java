/*
 * Holds the views of a shelf cell that shows a group of books: a group cover with four book slots,
 * the group's name and count, and selection controls. Every lookup runs once in the constructor.
 * Fields without a modifier are package-private, so adapters in this package read them directly.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;

public class ShelfItemViewHolderGroup extends RecyclerView.ViewHolder {
    public TextView tvUpdate_img;
    public ImageView selectImage;
    /**
     * The three arrays are parallel: index i refers to the views whose ids end in i+1. For
     * example, index 0 maps to rl_book1, shelf_book_cover1 and shelf_update_img1.
     */
    RelativeLayout[] coverList = new RelativeLayout[4];
    ImageView[] shelf_update_img = new ImageView[4];
    ImageView[] shelf_book_cover = new ImageView[4];
    TextView select_num;
    RelativeLayout rl_group_cover;
    TextView cover_group_name_tv;
    TextView cover_group_num_tv;
    RelativeLayout rl_select;

    public ShelfItemViewHolderGroup(View itemView) {
        super(itemView);
        rl_group_cover = (RelativeLayout) itemView.findViewById(R.id.rl_group_cover);
        rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
        // This TextView uses the unnumbered shelf_update_img id, separate from the numbered
        // ImageViews held in the shelf_update_img array.
        tvUpdate_img = (TextView) itemView.findViewById(R.id.shelf_update_img);
        cover_group_name_tv = (TextView) itemView.findViewById(R.id.cover_group_name_tv);
        cover_group_num_tv = (TextView) itemView.findViewById(R.id.cover_group_num_tv);
        select_num = (TextView) itemView.findViewById(R.id.select_num);
        selectImage = (ImageView) itemView.findViewById(R.id.shelf_selector);
        // The slots are filled in fixed order 0 to 3, so code reading the arrays can rely on every
        // index being assigned.
        coverList[0] = (RelativeLayout)itemView.findViewById(R.id.rl_book1);
        coverList[1] = (RelativeLayout)itemView.findViewById(R.id.rl_book2);
        coverList[2] = (RelativeLayout)itemView.findViewById(R.id.rl_book3);
        coverList[3] = (RelativeLayout)itemView.findViewById(R.id.rl_book4);
        shelf_book_cover[0] = (ImageView) itemView.findViewById(R.id.shelf_book_cover1);
        shelf_update_img[0] = (ImageView) itemView.findViewById(R.id.shelf_update_img1);
        shelf_book_cover[1] = (ImageView) itemView.findViewById(R.id.shelf_book_cover2);
        shelf_update_img[1] = (ImageView) itemView.findViewById(R.id.shelf_update_img2);
        shelf_book_cover[2] = (ImageView) itemView.findViewById(R.id.shelf_book_cover3);
        shelf_update_img[2] = (ImageView) itemView.findViewById(R.id.shelf_update_img3);
        shelf_book_cover[3] = (ImageView) itemView.findViewById(R.id.shelf_book_cover4);
        shelf_update_img[3] = (ImageView) itemView.findViewById(R.id.shelf_update_img4);
    }

}
