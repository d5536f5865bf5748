/*
 * Binds a list of BookMark records to RecyclerView rows that show a title and a chapter name, and
 * forwards taps on a row or its delete icon to two optional listeners. The title and page label
 * take their text colour from the page style in ReadSettingManager. Chapter names come from a
 * linear scan of the chapter list passed to setmChapterList; until that list is set, every page
 * label stays empty.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.db.BookMark;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import java.util.List;

public class ShuQianAdapter extends RecyclerView.Adapter<ShuQianAdapter.ViewHoler> {

    private Context context;
    private List<BookMark> bookMarks;
    private DeleteBookMarkListener deleteBookMarkListener;
    private ItemClickListener itemClickListener;
    private List<ChapterEntity> mChapterList;

    public ShuQianAdapter(Context context, List<BookMark> bookMarks) {
        this.context = context;
        this.bookMarks = bookMarks;
    }

    public void setmChapterList(List<ChapterEntity> mChapterList) {
        this.mChapterList = mChapterList;
    }

    @Override
    public ViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent passed to inflate, the layout_ attributes on the item's root element in
        // XML are not turned into layout params here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.shuqian_item, null);
        return new ViewHoler(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHoler viewHoler, int i) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever text and
        // listeners it already had.
        try {
            // The page style supplies a colour resource id, which getColor resolves to the actual
            // colour.
            viewHoler.tv_name.setTextColor(context.getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getFontColor()));
            viewHoler.page.setTextColor(context.getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getFontColor()));
            // TextUtils.isEmpty treats null and "" alike, so markname is shown whenever info is
            // missing or blank.
            if (!TextUtils.isEmpty(bookMarks.get(i).getInfo())) {
                viewHoler.tv_name.setText(Tools.convertToReadCurrentLanguage(bookMarks.get(i).getInfo()));
            } else {
                viewHoler.tv_name.setText(Tools.convertToReadCurrentLanguage(bookMarks.get(i).getMarkname()));
            }
            // A chapter id of 0 skips the name lookup and clears the page label.
            if (bookMarks.get(i).getChapterid() != 0) {
                viewHoler.page.setText(getChapterName(bookMarks.get(i).getChapterid()));
            } else {
                viewHoler.page.setText("");
            }
            // The listener field is read at click time, not bind time, so setItemClickListener can
            // be called after rows are bound. The bookmark is looked up again with the bind-time
            // position i.
            viewHoler.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.click(bookMarks.get(i).getChapterid(), bookMarks.get(i).getPos(), bookMarks.get(i).getProgress());
                }
            });
            viewHoler.iv_shuqian_delete.setOnClickListener(view -> {
                if (deleteBookMarkListener != null) {
                    // The adapter only reports which bookmark was tapped; removing it from the
                    // list and refreshing the rows is left to the listener.
                    deleteBookMarkListener.click(bookMarks.get(i).getBookid(), bookMarks.get(i).getChapterid(), bookMarks.get(i).getPos());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据章节id，获取章节名称
     */
    private String getChapterName(int chapterid) {
        // The first chapter whose Chapter_ID matches wins. A null list or no match yields "",
        // which the page label shows as blank.
        if (mChapterList != null) {
            for (int i = 0; i < mChapterList.size(); i++) {
                if (mChapterList.get(i).Chapter_ID == chapterid) {
                    return Tools.convertToReadCurrentLanguage(mChapterList.get(i).ChapterName);
                }
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return bookMarks.size();
    }

    /**
     * Looks up the three views once per holder so binding does not search the item layout again.
     */
    public class ViewHoler extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView page;
        ImageView iv_shuqian_delete;

        public ViewHoler(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            page = itemView.findViewById(R.id.page);
            iv_shuqian_delete = itemView.findViewById(R.id.iv_shuqian_delete);
        }
    }

    public interface DeleteBookMarkListener {
        void click(int bookId, int chapterId, int pos);
    }

    public void setDeleteBookMarkListener(DeleteBookMarkListener deleteBookMarkListener) {
        this.deleteBookMarkListener = deleteBookMarkListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(int chapterId, int pos, float progress);
    }
}
