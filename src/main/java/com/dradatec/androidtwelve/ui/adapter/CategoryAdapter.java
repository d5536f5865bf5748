/*
 * Shows a book's chapter list for the reader, marking each chapter as cached or not and
 * highlighting the one at currentSelected. The list passed to the constructor is kept and refilled
 * in place by refreshItems, so the caller's list changes along with it. refreshItems, changeLanag
 * and setChapter each redraw the whole list through AppUtils.runOnUI, and a tap on a chapter
 * passes its position to the OnItemClickListener.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.ui.widght.page.BookManager;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.ReadSettingManager;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

	private Context context;
	private List<ChapterEntity> chapterEntities;
	/**
	 * A position in chapterEntities, not a chapter ID; setChapter sets it and getCurrentSelected
	 * maps it to an ID.
	 */
	private int currentSelected = 0;

	private OnItemClickListener itemClickListener;

	public CategoryAdapter(List<ChapterEntity> chapterEntities, Context context) {
		this.chapterEntities = chapterEntities;
		this.context = context;
	}

	public void refreshItems(List<ChapterEntity> list) {
		chapterEntities.clear();
		chapterEntities.addAll(list);
		try {
			AppUtils.runOnUI(new Runnable() {
				@Override public void run() {
					notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only redraws the list, so chapter names are converted again by
	 * Tools.convertToReadCurrentLanguage when rows are bound.
	 */
	public void changeLanag() {

		try {
			AppUtils.runOnUI(new Runnable() {
				@Override public void run() {
					notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setChapter(int pos) {
		currentSelected = pos;
		try {
			AppUtils.runOnUI(new Runnable() {
				@Override public void run() {
					notifyDataSetChanged();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCurrentSelected() {
		try {
			// Returns -1 for a null or empty list, and also when currentSelected is out of range,
			// because the exception from get is caught below.
			return chapterEntities == null || chapterEntities.size() == 0 ? -1 : chapterEntities.get(currentSelected).Chapter_ID;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public int getCount() {
		return chapterEntities.size();
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_category, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override public void onBindViewHolder(ViewHolder viewHolder, final int i) {
		// The end marker sits under the last row in the normal layout, or under the first row when
		// the reading layout is reversed.
		if (!ReadActivity.isReverselayout()) {
			if (i == chapterEntities.size() - 1) {
				viewHolder.category_tv_chapter_bottom.setVisibility(View.VISIBLE);
			} else {
				viewHolder.category_tv_chapter_bottom.setVisibility(View.GONE);
			}
		} else if (i == 0) {
			viewHolder.category_tv_chapter_bottom.setVisibility(View.VISIBLE);
		} else {
			viewHolder.category_tv_chapter_bottom.setVisibility(View.GONE);
		}
		ChapterEntity entity = chapterEntities.get(i);
		Drawable drawable;
		// A BookID of 0 counts as uncached without asking BookManager; cached chapters get the
		// load icon at 0.9 alpha, and the others get the unload icon at 0.5.
		if (entity.BookID != 0 && BookManager.isChapterCached("" + entity.BookID, "" + entity.Chapter_ID)) {
			drawable = ContextCompat.getDrawable(context, R.drawable.selector_category_load);
			viewHolder.mTvChapter.setAlpha(0.9f);
		} else {
			drawable = ContextCompat.getDrawable(context, R.drawable.selector_category_unload);
			viewHolder.mTvChapter.setAlpha(0.5f);
		}
		// Selection and colour are reset on every bind because holders are recycled, then
		// overridden below only for the selected row.
		viewHolder.mTvChapter.setSelected(false);
		viewHolder.mTvChapter
			.setTextColor(ContextCompat.getColor(context, ReadSettingManager.getInstance().getPageStyle().getFontColor()));
		viewHolder.mTvChapter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		viewHolder.mTvChapter.setText(Tools.convertToReadCurrentLanguage(entity.ChapterName));
		if (i == currentSelected) {
			viewHolder.mTvChapter.setTextColor(ContextCompat.getColor(context, R.color.light_red));
			viewHolder.mTvChapter.setSelected(true);
		}

		viewHolder.mTvChapter.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (itemClickListener != null) {
					// Passes the position captured at bind time, not a chapter ID.
					itemClickListener.onClick(i);
				}
			}
		});
		// An empty listener makes the marker clickable, so taps on it do nothing.
		viewHolder.category_tv_chapter_bottom.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
			}
		});
	}

	@Override public int getItemCount() {
		return chapterEntities.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTvChapter, category_tv_chapter_bottom;

		public ViewHolder(View itemView) {
			super(itemView);
			mTvChapter = itemView.findViewById(R.id.category_tv_chapter);
			category_tv_chapter_bottom = itemView.findViewById(R.id.category_tv_chapter_bottom);
		}
	}

	public interface OnItemClickListener {
		void onClick(int pos);
	}
}
