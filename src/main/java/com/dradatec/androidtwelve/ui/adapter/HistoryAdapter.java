/*
 * Shows HotTag.DataBean entries as search-history rows or tag chips in a RecyclerView, always
 * inflating the history_adapter_new layout. With type 0 each row shows the plain text row plus an
 * optional history icon. Any other type shows a colored chip whose background and text colors are
 * drawn at random once per item and remembered in bgmap and tvmap, so rebinding keeps them. Type 3
 * then repaints the chip gray with black text and shortens long names. Clicks pass the bound item
 * to the click callback, and clearData forgets the remembered colors.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.HotTag;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
  private Context context;
  private List<HotTag.DataBean> strings;
  private boolean isHis;
  private int type = 0;
  /**
   * The background and text palettes are read at the same index, so a chip's background and text
   * color always come from the same slot.
   */
  private String[] bg_colors = new String[]{"#E5FBFB", "#E5F6FF", "#F9EFFF", "#FFF6E5", "#FFEBF0", "#FFEDF7"};
  private String[] tv_colors = new String[]{"#00D9D8", "#00A8FF", "#C85FFF", "#FFA300", "#FF3A68", "#FF4CAC"};
  /**
   * Remembered colors keyed by item object; only the five-argument constructor creates these maps,
   * and only non-zero types read them.
   */
  private Map<HotTag.DataBean, String> tvmap;
  private Map<HotTag.DataBean, String> bgmap;

  public HistoryAdapter(int type, boolean isHis, Context context, List<HotTag.DataBean> strings, HistoryAdapter.click click) {
    this.context = context;
    this.strings = strings;
    this.click = click;
    this.isHis = isHis;
    this.type = type;
    tvmap = new HashMap<>();
    bgmap = new HashMap<>();
  }

  /**
   * Leaves type at 0 and the color maps null; type 0 binding never touches the maps, and clearData
   * checks for null.
   */
  public HistoryAdapter(boolean isHis, Context context, List<HotTag.DataBean> strings, HistoryAdapter.click click) {
    this.context = context;
    this.strings = strings;
    this.click = click;
    this.isHis = isHis;
  }

  public interface click {
    void onItemClick(HotTag.DataBean str);
  }

  private click click;

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (type != 0) {
      View view = LayoutInflater.from(context).inflate(R.layout.history_adapter_new, parent, false);
      return new ViewHolder(view);
    } else {
      View view = LayoutInflater.from(context).inflate(R.layout.history_adapter_new, parent, false);
      return new ViewHolder(view);
    }

  }

  @Override
  public void onBindViewHolder(HistoryAdapter.ViewHolder holder, final int position) {
    // Type 0 uses the layout's history_back row with text_view and hides the chip view text_view1.
    if (type == 0) {
      holder.layout.setVisibility(View.VISIBLE);
      holder.text_view1.setVisibility(View.GONE);
      holder.text_view.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));

      if (isHis) {
        holder.history_image.setVisibility(View.VISIBLE);
      } else {
        holder.history_image.setVisibility(View.GONE);
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          click.onItemClick(strings.get(position));
        }
      });
    } else {
      holder.layout.setVisibility(View.GONE);
      holder.text_view1.setVisibility(View.VISIBLE);

      // A color pair is chosen only when neither map holds one for this item; a later bind of the
      // same item reuses the stored pair.
      if (TextUtils.isEmpty(tvmap.get(strings.get(position))) && TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
        Random rand = new Random();
        int num = bg_colors.length - 1;
        // With six colors num is 5, so rand.nextInt(5) yields 0 to 4, and the modulo by 6 leaves
        // it unchanged; the index therefore falls in the first five slots.
        int ranNum = 0 + rand.nextInt(num) % (num - 0 + 1);
        // The cast requires text_view1's background to be a GradientDrawable; setColor recolors
        // that drawable in place.
        GradientDrawable gridAdd = (GradientDrawable) holder.text_view1.getBackground();
        bgmap.put(strings.get(position), bg_colors[ranNum]);
        tvmap.put(strings.get(position), tv_colors[ranNum]);
        gridAdd.setColor(Color.parseColor(bg_colors[ranNum]));
        holder.text_view1.setTextColor(Color.parseColor(tv_colors[ranNum]));
      } else {
        GradientDrawable gridAdd = (GradientDrawable) holder.text_view1.getBackground();
        gridAdd.setColor(Color.parseColor(bgmap.get(strings.get(position))));
        holder.text_view1.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
      }
      holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));
      // A blank name hides the chip after its text has been set.
      if (TextUtils.isEmpty(strings.get(position).getName())) {
        holder.text_view1.setVisibility(View.GONE);
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          click.onItemClick(strings.get(position));
        }
      });
    }
    // Runs after the colored branch above, so for type 3 the random pair is still stored in the
    // maps, but the chip is repainted with fixed gray and black.
    if (type == 3) {
      GradientDrawable gridAdd = (GradientDrawable) holder.text_view1.getBackground();
      gridAdd.setColor(Color.parseColor("#f7f7f7"));
      holder.text_view1.setTextColor(Color.parseColor("#000000"));
      // Names longer than eight characters keep their first eight plus "...", e.g. a ten-character
      // name becomes eight characters and an ellipsis before language conversion.
      if (strings.get(position).getName() != null && strings.get(position).getName().length() > 8) {

        holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName().substring(0, 8)+"..."));
      } else {
        holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));
      }
      if (TextUtils.isEmpty(strings.get(position).getName())) {
        holder.text_view1.setVisibility(View.GONE);
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          click.onItemClick(strings.get(position));
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    return strings.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView text_view;
    TextView text_view1;
    LinearLayout layout;
    ImageView history_image;

    public ViewHolder(View itemView) {
      super(itemView);
      layout = itemView.findViewById(R.id.history_back);
      history_image = itemView.findViewById(R.id.history_image);
      text_view = itemView.findViewById(R.id.text_view);
      text_view1 = itemView.findViewById(R.id.text_view1);
    }
  }

  /**
   * Empties both color maps so the next binds draw fresh colors; does nothing when the
   * four-argument constructor left them null.
   */
  public void clearData() {
    if (bgmap != null && tvmap != null) {
      bgmap.clear();
      tvmap.clear();
    }
  }
}
