/*
 * Shows a RecyclerView of menu cells for the "nan" audience and works the same way as its "nv"
 * counterpart. Each cell shows the entry's image URL and name. A tap logs the raw linkmore value
 * and an analytics event. Entries with doclient true route known linkmore keys to the rank,
 * category, boutique, jingpin or wanben screens. All other entries pass linkmore to
 * Tools.openBroActivityWithSex. Every destination receives "nan" as its sex value.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.List;

public class MHMenuNanAdapter extends RecyclerView.Adapter<MHMenuNanAdapter.ViewHolder> {

    private Context context;
    private List<ListmodulesBean.DataBean.ContentBean> data;
    private ClickListener clickListener;

    public interface ClickListener{
        public void onItemClick(String title, String link, String id, String name);
    }

    public MHMenuNanAdapter(Context context, List<ListmodulesBean.DataBean.ContentBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_* attributes, so the layout manager
        // alone decides the cell size.
        return new ViewHolder(View.inflate(context, R.layout.index_top_menu,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The captured entry and position are the ones from this bind, and the listener is
        // replaced on every rebind.
        final ListmodulesBean.DataBean.ContentBean contentBean = data.get(position);
        GlideUtils.getInstance().loadImageNoPlaceholder(contentBean.getImgurl(), holder.imageView);
        holder.bottom.setText(contentBean.getM_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf makes a null linkmore log as "null" instead of throwing.
                Log.e("点击是--->", String.valueOf(contentBean.getLinkmore()));
                // The event is named from the 1-based position and the current audience, for
                // example position 0 as a girl reader gives "store_menu_1_nv".
                EventTool.pointCount("store_menu_"+(position+1)+"_"+(Tools.isCurrentBoy()?"nan":"nv"));
                // An empty linkmore on a doclient entry stops here after the event is logged. A
                // key not listed below falls through all branches and does nothing.
                if(contentBean.getDoclient()){
                    if(TextUtils.isEmpty(contentBean.getLinkmore())){
                        return;
                    }
                    if(contentBean.getLinkmore().equals("ranklists.do")){
                        //排行榜
                        Intent intent = new Intent(context, RankActivity.class);
                        intent.putExtra("sex", "nan");
                        context.startActivity(intent);
                    }else if (contentBean.getLinkmore().equals("category.do")){
                        //分类
                        SharedPreferencesUtil.getInstance().putString("categoryIndexSelect", "0");
                        // The category tab selection is stored as "0" first, so the category
                        // screen opens on its first tab.
                        Tools.openBroActivityWithSex(context, Constant.CATEGORY,"nan");

                    }else if (contentBean.getLinkmore().equals("newbooks.do")){
                        //精品
                        Intent intent = new Intent(context, BoutiqueActivity.class);
                        intent.putExtra("sex", "nan");
                        context.startActivity(intent);

                    }else if (contentBean.getLinkmore().equals("jingpin.do")){
                        Intent intent = new Intent(context, JingPinActivity.class);
                        intent.putExtra("sex", "nan");
                        context.startActivity(intent);

                    }else if (contentBean.getLinkmore().equals("wanben.do")){
                        //完结
                        Intent intent = new Intent(context, WanjieActivity.class);
                        intent.putExtra("sex", "nan");
                        context.startActivity(intent);

                    }
                }else{
                    // Non-client entries treat linkmore as the target itself and pass it on
                    // without an emptiness check.
                    Tools.openBroActivityWithSex(context, contentBean.getLinkmore(),"nan");

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView bottom;
        ImageView hotImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            bottom = (TextView) itemView.findViewById(R.id.text_icon);
            imageView =  itemView.findViewById(R.id.icon);
        }
    }


}
