/*
 * Feeds a RecyclerView with the top menu items, each showing a title, a subtitle and a divider.
 * setPersonMenuEntities takes the list and overwrites titles in place. The item with id readtime
 * gets the stored reading time in whole minutes. The item with id egold gets the user's money, or
 * an empty string when no user entity is available. setEgoldnumber later replaces only the egold
 * title. Taps reach the onItemClickListener only for items that carry a non-empty target.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;

import java.util.List;

public class PersonHeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public onItemClickListener onItemClickListener;
    private List<PersonMenuEntity> personMenuEntities;
    private Context mContext;
    private String egoldnumber;

    public PersonHeaderRecyclerViewAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /*** 修改用户金币数量**/
    public void setEgoldnumber(String egoldnumber) {
        // Ignored until setPersonMenuEntities has supplied a list, so a value that arrives earlier
        // is lost.
        if (personMenuEntities == null) {
            return;
        }
        this.egoldnumber = egoldnumber;
        // Stops at the first egold item. If the id repeats, only that first item changes, whereas
        // setPersonMenuEntities updates every match.
        for (int i = 0; i < personMenuEntities.size(); i++) {
            PersonMenuEntity personMenuEntity = personMenuEntities.get(i);
            if (personMenuEntity.getItem_id().equals("egold")) {
                //设置金币数量
                personMenuEntity.setItem_title(egoldnumber);
                break;
            }
        }
        Log.e("金币--->", egoldnumber);
        notifyDataSetChanged();
    }


    /***
     * 设置人员中心的数据
     ***/
    public void setPersonMenuEntities(List<PersonMenuEntity> personMenuEntities) {
        this.personMenuEntities = personMenuEntities;
        int size = personMenuEntities.size();
        Log.e("设置后的数据", size + "");
        //阅读时长（分钟）
        String readTime = "" + Math.round(DbSeeionHelper.getInstance().getReadTime() / 1000L / 60L);
        String egoldnumber="";
        // With no user entity, the egold title is set to an empty string rather than left as it
        // was.
        if(MyApplication.getMyApplication().getUserEntity(mContext)!=null){
            egoldnumber = "" + MyApplication.getMyApplication().getUserEntity(mContext).money;
        }
        Log.e("时间--->", readTime);
        // Titles are written into the caller's entities, so any other holder of this list sees the
        // changed titles.
        for (int i = 0; i < this.personMenuEntities.size(); i++) {
            PersonMenuEntity personMenuEntity = this.personMenuEntities.get(i);
            if (personMenuEntity.getItem_id().equals("readtime")) {
                personMenuEntity.setItem_title(readTime);
            }
            if (personMenuEntity.getItem_id().equals("egold")) {
                personMenuEntity.setItem_title(egoldnumber);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.person_header_top_menu_item, null);
        return new PersonHeaderMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //填充数据
        if (personMenuEntities == null) {
            return;
        }
        Log.e("阿迪设计大赛", personMenuEntities.get(position).toString());
        final PersonMenuEntity personMenuEntity = personMenuEntities.get(position);
        if (personMenuEntity == null) {
            return;
        }
        String item_title = personMenuEntity.getItem_title();
        PersonHeaderMenuViewHolder personHeaderMenuViewHolder = (PersonHeaderMenuViewHolder) holder;
        // Compares before setting, so an unchanged title is not set again.
        if (!personHeaderMenuViewHolder.menutitle.getText().equals(item_title)) {
            personHeaderMenuViewHolder.menutitle.setText(item_title);
        }
        personHeaderMenuViewHolder.submenutitle.setText(personMenuEntity.getItem_subtitle());
        //是否需要显示分割线
        if (position == personMenuEntities.size() - 1) {
            personHeaderMenuViewHolder.line.setVisibility(View.GONE);
        } else {
            personHeaderMenuViewHolder.line.setVisibility(View.VISIBLE);
        }
        //设置条目的点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("onItemClick", "click");
                    // Items with a null or empty target ignore taps. The position passed on is the
                    // one captured when the item was bound.
                    if (!TextUtils.isEmpty(personMenuEntity.getItem_target())) {
                        //返回了跳转的目标
                        onItemClickListener.onItemClick(v, position, personMenuEntity.getItem_target(), personMenuEntity);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return personMenuEntities == null ? 0 : personMenuEntities.size();
    }


    class PersonHeaderMenuViewHolder extends RecyclerView.ViewHolder {
        private TextView submenutitle, menutitle;
        private View line;//分隔线

        public PersonHeaderMenuViewHolder(View itemView) {
            super(itemView);
            submenutitle = (TextView) itemView.findViewById(R.id.peson_menu_sub_title);
            menutitle = (TextView) itemView.findViewById(R.id.peson_menu_title);
            line = itemView.findViewById(R.id.person_top_menu_split);
        }
    }


    /**
     * Turns a drawable name into its resource id within this app's package, or 0 when no such
     * drawable exists.
     */
    public int getDrableId(Context context, String aDrableName) {
        return getResId(context, aDrableName, "drawable");
    }

    private int getResId(Context context, String aResName, String aResType) {
        return context.getResources().getIdentifier(aResName, aResType, context.getPackageName());
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 子条目的点击事件回调
     */
    public interface onItemClickListener {

        void onItemClick(View view, int position, String target,PersonMenuEntity personMenuEntity);
    }


}
