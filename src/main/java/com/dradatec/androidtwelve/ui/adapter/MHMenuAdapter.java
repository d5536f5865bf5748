/*
 * Shows a list of menu entries as icon-and-name cells in a RecyclerView and turns a tap on a cell
 * into navigation for the "nv" audience. Binding fills each cell from the entry's image URL and
 * name. Clicking first records an analytics event and then picks the target from two fields. When
 * doclient is true, a known linkmore key such as "ranklists.do" opens a matching activity. When it
 * is false, linkmore itself is handed to Tools.openBroActivityWithSex. Every destination opened
 * here gets "nv" as its sex value.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.BoutiqueActivity;
import com.dradatec.androidtwelve.ui.activity.JingPinActivity;
import com.dradatec.androidtwelve.ui.activity.RankActivity;
import com.dradatec.androidtwelve.ui.activity.WanjieActivity;
import com.dradatec.androidtwelve.utils.EventTool;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MHMenuAdapter extends RecyclerView.Adapter<MHMenuAdapter.ViewHolder> {

    private Context context;
    private List<ListmodulesBean.DataBean.ContentBean> data;
    private ClickListener clickListener;

    public interface ClickListener{
        public void onItemClick(String title, String link, String id, String name);
    }

    public MHMenuAdapter(Context context, List<ListmodulesBean.DataBean.ContentBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the root of index_top_menu
        // are not applied, so the cell takes the size RecyclerView's layout manager gives it.
        return new ViewHolder(View.inflate(context, R.layout.index_top_menu,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The row is read once per bind and captured by the click listener, so a tap acts on the
        // entry this holder was last bound to.
        final ListmodulesBean.DataBean.ContentBean contentBean = data.get(position);
        GlideUtils.getInstance().loadImageNoPlaceholder(contentBean.getImgurl(), holder.imageView);
        holder.bottom.setText(contentBean.getM_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name uses the 1-based position plus the current audience, so a tap on
                // position 2 while Tools.isCurrentBoy() is true logs "store_menu_3_nan". The
                // suffix can be "nan" even though every destination below is given "nv".
                EventTool.pointCount("store_menu_"+(position+1)+"_"+(Tools.isCurrentBoy()?"nan":"nv"));
                // The event is logged before this check, so a doclient entry with an empty
                // linkmore still counts a click but goes nowhere. A linkmore value that matches
                // none of the five keys also opens nothing.
                if(contentBean.getDoclient()){
                    if(TextUtils.isEmpty(contentBean.getLinkmore())){
                        return;
                    }
                    if(contentBean.getLinkmore().equals("ranklists.do")){
                        //排行榜
                        Intent intent = new Intent(context, RankActivity.class);
                        intent.putExtra("sex", "nv");
                        context.startActivity(intent);

                    }else if (contentBean.getLinkmore().equals("category.do")){
                        //分类
                        SharedPreferencesUtil.getInstance().putString("categoryIndexSelect", "0");
                        // The stored category tab index is reset to "0" before opening, so the
                        // category page starts on its first tab.
                        Tools.openBroActivityWithSex(context, Constant.CATEGORY,"nv");

                    }else if (contentBean.getLinkmore().equals("newbooks.do")){
                        //精品
                        Intent intent = new Intent(context, BoutiqueActivity.class);
                        intent.putExtra("sex", "nv");
                        context.startActivity(intent);

                    }else if (contentBean.getLinkmore().equals("jingpin.do")){
                        Intent intent = new Intent(context, JingPinActivity.class);
                        intent.putExtra("sex", "nv");
                        context.startActivity(intent);

                    }else if (contentBean.getLinkmore().equals("wanben.do")){
                        //完结
                        Intent intent = new Intent(context, WanjieActivity.class);
                        intent.putExtra("sex", "nv");
                        context.startActivity(intent);

                    }
                }else{
                    // For entries not handled by the client, linkmore is passed through unchecked
                    // and is treated as the target, including when it is empty.
                    Tools.openBroActivityWithSex(context, contentBean.getLinkmore(),"nv");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView bottom;
        ImageView hotImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            bottom = (TextView) itemView.findViewById(R.id.text_icon);
            // The generic findViewById infers CircleImageView here, so the icon view in the layout
            // must be of that type or a ClassCastException follows.
            imageView =  itemView.findViewById(R.id.icon);
        }
    }


}
