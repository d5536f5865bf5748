/*
 * Lists recently read books in a RecyclerView. Each BookBean given to setDatas shows its name,
 * description, cover, last chapter and a shelf button. The shelf button's state is read from the
 * local database on every bind: books already on a shelf get a grey label, and the others get a
 * highlighted label for adding. Delete and add taps go through OnDoubleClickListener to the
 * ItemClickListener, which does the actual work. After an add, the adapter only changes the
 * button's look.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.db.BookBean;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

import java.util.List;

public class RecentReadAdapter extends RecyclerView.Adapter<RecentReadAdapter.ViewHolder> {

    private Context mContext;
    private List<BookBean> mBookBeanList;
    public ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public RecentReadAdapter(Context context) {
        mContext = context;
    }


    @Override
    public RecentReadAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the XML layout params apply and the
        // RecyclerView can add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_read, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentReadAdapter.ViewHolder holder, int i) {
        holder.tv_book_name.setText(Tools.convertToCurrentLanguage(mBookBeanList.get(i).getBookname() + ""));
        holder.tv_desc.setText(Tools.convertToCurrentLanguage(mBookBeanList.get(i).getBookdesc() + ""));
        GlideUtils.getInstance().loadImage(mBookBeanList.get(i).getBookimg() + "", holder.iv_book);
        // The last chapter number is placed inside a fixed sentence and converted to the current
        // script, like every label in this row.
        holder.tv_process.setText(Tools.convertToCurrentLanguage("上次阅读：到第" + mBookBeanList.get(i).getLastchapter() + "章"));

        /*** 如果书已经在书架了就显示已在书架**/
        List<BookShelf> bookShelf = DbSeeionHelper.getInstance().getBookShelf(mBookBeanList.get(i).getBookid());
        if (bookShelf != null && bookShelf.size() > 0) {
            holder.tv_join_shelf.setText(Tools.convertToCurrentLanguage("已在书架"));
            holder.tv_join_shelf.setTextColor(Color.parseColor("#cbcbcb"));
            holder.tv_join_shelf.setBackgroundResource(R.drawable.book_class_shape_unselected);
        } else {
            holder.tv_join_shelf.setText(Tools.convertToCurrentLanguage("加入书架"));
            holder.tv_join_shelf.setTextColor(Color.parseColor("#fdb933"));
            holder.tv_join_shelf.setBackgroundResource(R.drawable.book_join_shape_selected);
        }
        // Both handlers are attached only when a listener exists at bind time.
        if (mItemClickListener != null) {
            holder.iv_delete.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Reads the book id through the index captured at bind time, so it names the
                    // book that was at that index when the row was bound.
                    mItemClickListener.deletebookListener(mBookBeanList.get(i).getBookid());
                }
            });

            //加入书架
            holder.tv_join_shelf.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Compares against the converted label so the check works in whichever script
                    // is current. After the first add the button shows the shelf state without
                    // another database query, and further taps do nothing.
                    if (!holder.tv_join_shelf.getText().equals(Tools.convertToCurrentLanguage("已在书架"))) {
                        // The book id goes out as a string here, but as an int to
                        // deletebookListener.
                        mItemClickListener.insertBookShelf(String.valueOf(mBookBeanList.get(i).getBookid()));
                        holder.tv_join_shelf.setText(Tools.convertToCurrentLanguage("已在书架"));
                        holder.tv_join_shelf.setTextColor(Color.parseColor("#cbcbcb"));
                        holder.tv_join_shelf.setBackgroundResource(R.drawable.book_class_shape_unselected);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mBookBeanList == null ? 0 : mBookBeanList.size();
    }


    /**
     * Replaces the list reference and redraws all rows. Before this is called, getItemCount
     * reports 0.
     */
    public void setDatas(List<BookBean> bookBeanList) {
        this.mBookBeanList = bookBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_book_name, tv_desc, tv_process, tv_join_shelf;
        ImageView iv_delete, iv_book;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_book_name = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_intro);
            tv_process = (TextView) itemView.findViewById(R.id.tv_last_process);
            tv_join_shelf = (TextView) itemView.findViewById(R.id.tv_join);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_book = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }


    /**
     * Implemented by the host, which performs the deletion and the shelf insertion. The adapter
     * passes only book ids.
     */
    public interface ItemClickListener {

        void deletebookListener(int bookId);

        void itemClickListener(int postion, int bookId);

        //插入书架
        void insertBookShelf(String bookId);
    }
}
