/*
 * Shows a plain list of strings in a RecyclerView using the history_adapter layout, one row per
 * string. Each row shows its text, shows the history icon only when isHis is true, and passes its
 * string to the click callback when tapped. The list is read directly, so its size is the item
 * count and it must not be null.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;

import java.util.List;

public class HistoryAdapter1 extends RecyclerView.Adapter<HistoryAdapter1.ViewHolder> {
  private Context context;
  private List<String> strings;
  private boolean isHis;

  public HistoryAdapter1(boolean isHis, Context context, List<String> strings, HistoryAdapter1.click click) {
    this.context = context;
    this.strings = strings;
    this.click = click;
    this.isHis = isHis;
  }

  public interface click {
    void onItemClick(String str);
  }

  private click click;

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.history_adapter, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(HistoryAdapter1.ViewHolder holder, final int position) {
    holder.text_view.setText(strings.get(position));
    if (isHis) {
      holder.history_image.setVisibility(View.VISIBLE);
    } else {
      holder.history_image.setVisibility(View.GONE);
    }
    // The listener captures the position given at bind time and reads the string at that index
    // when tapped.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click.onItemClick(strings.get(position));
      }
    });
  }

  @Override
  public int getItemCount() {
    return strings.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView text_view;
    ImageView history_image;

    public ViewHolder(View itemView) {
      super(itemView);
      history_image = (ImageView) itemView.findViewById(R.id.history_image);
      text_view = (TextView) itemView.findViewById(R.id.text_view);
    }
  }
}
