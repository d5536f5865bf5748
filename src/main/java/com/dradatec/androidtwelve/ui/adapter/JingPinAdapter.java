/*
 * Lists book entries from ListmodulesBean content in a RecyclerView using the new_books_dushi_item
 * layout. Each row shows a cover, title, author line and intro, and tapping it opens the book
 * detail screen by bid. The adapter keeps its own list, filled by setData. getItemCount also hides
 * the RecyclerView passed to the constructor whenever that list is empty, and shows it otherwise.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JingPinAdapter extends RecyclerView.Adapter<JingPinAdapter.DusshiViewHolder> {
  private List<ListmodulesBean.DataBean.ContentBean> data;
  private Context context;
  private int type;
  private OnItemClickListener listener;
  private String mSex;

  private static final float RATIO_PIC = 0.8f;// 图片宽高比

  public interface OnItemClickListener {
    void onClickItem(int clickType, String report);
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  private RecyclerView recyclerView;

  public JingPinAdapter(Context context, RecyclerView recyclerView, String sex) {
    this.data = new ArrayList<>();
    this.context = context;
    this.recyclerView = recyclerView;
    mSex = sex;
  }

  public List<ListmodulesBean.DataBean.ContentBean> getData() {
    return data;
  }

  /**
   * Copies the entries into the adapter's own list instead of keeping the caller's list, so the
   * argument must not be null. It does not notify the adapter, so rows change only after a
   * separate notify call.
   */
  public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
    this.data.clear();
    this.data.addAll(data);
  }

  @Override
  public DusshiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = null;
    itemView = LayoutInflater.from(context).inflate(R.layout.new_books_dushi_item, parent, false);

    return new DusshiViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(DusshiViewHolder holder, final int position) {
    ListmodulesBean.DataBean.ContentBean bean = data.get(position);
    if ((holder instanceof DusshiViewHolder)) {
      holder.tvTitle.setText(bean.getCatename());
      // Cover loading is handed to GlideUtils with the entry's cover value and the target image
      // view.
      GlideUtils.getInstance().loadImage(bean.getCover(), holder.ivCover);
      //作者分类  总字数
      holder.tvAuthor.setText(bean.getAuthor() + bean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(bean.getCharnum())));
      //简介
      holder.tvIntro.setText(bean.getIntro());

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // The click reads the entry at the bind-time position from the current list, so it opens
          // whichever book sits at that index when tapped.
          Tools.openBookDetailActivity(context, data.get(position).getBid());
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // The list view's visibility is toggled as a side effect of every count query, so an empty
    // list hides the whole RecyclerView, e.g. after setData with an empty list followed by a
    // notify.
    int size = data == null ? 0 : data.size();
    if (size == 0) {
      recyclerView.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.VISIBLE);
    }
    return size;
  }

  class DusshiViewHolder extends RecyclerView.ViewHolder {
    ImageView ivCover;
    LinearLayout rootView;
    TextView tvTitle, tvAuthor, tvIntro;

    public DusshiViewHolder(View itemView) {
      super(itemView);
      ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
      tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
      tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
      tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
      rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
    }
  }

}
