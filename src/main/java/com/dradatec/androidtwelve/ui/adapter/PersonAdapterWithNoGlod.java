/*
 * Backs a ListView menu built from a list of PersonMenuEntity rows. A row whose title is empty is
 * drawn as a section header, and every other row is drawn as a clickable menu entry. setData
 * supplies the list. setUserMessageEntity then rewrites red-point flags and subtitles on
 * particular rows in place, using the message counts, the current language and a stored
 * preference, and refreshes the list. getView reads those flags on each row as it builds it, and
 * passes taps on any row to the registered PersonMenuItemClickListener. setUserMessageEntity has
 * no effect until setData has been given a non-null list.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class PersonAdapterWithNoGlod extends BaseAdapter {

    /**
     * Menu rows held by reference. setUserMessageEntity changes these entities in place, and a
     * null list makes getCount report 0.
     */
    private List<PersonMenuEntity> data;
    private UserMessageEntity userMessageEntity;
    private Context mContext;
    //头部条目和普通条目的类型
    private static final int PERSON_ITEM_HEADER = 0;
    private static final int PERSON_ITEM_NORMAL = 1;
    //条目点击事件
    private PersonMenuItemClickListener personMenuItemClickListener;

    public void setPersonMenuItemClickListener(PersonMenuItemClickListener personMenuItemClickListener) {
        this.personMenuItemClickListener = personMenuItemClickListener;
    }

    public List<PersonMenuEntity> getData() {
        return data;
    }

    /**
     * Replaces only the reference, with no copy. Red points and subtitles live on the entities, so
     * a new list shows none until setUserMessageEntity runs again.
     */
    public void setData(List<PersonMenuEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public PersonAdapterWithNoGlod(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 我的消息还有多少条记录
     * 特殊消息 还有多少条记录
     */
    public void setUserMessageEntity(UserMessageEntity userMessageEntity) {
        // With no list there are no rows to mark, so the entity is not even stored. setData must
        // come first.
        if (data == null) {
            return;
        }
        this.userMessageEntity = userMessageEntity;
        int specmsgnum = userMessageEntity.getSpecmsgnum();
        int has_point = userMessageEntity.getHas_point();
        int mymsgnum = userMessageEntity.getMymsgnum();
        // Each row is matched by its item id. The ids below are distinct, so a row takes at most
        // one branch, and rows with any other id are left unchanged.
        for (int i = 0; i < data.size(); i++) {
            PersonMenuEntity personMenuEntity = data.get(i);
            String item_id = personMenuEntity.getItem_id();
            if (item_id.equals("wdxx")) {
                // Any nonzero count turns the red point on. For example, mymsgnum 3 shows the
                // point and the fixed subtitle, while 0 hides the point and clears the subtitle,
                // so getView hides the subtitle view.
                if (mymsgnum != 0) {
                    personMenuEntity.setShowRedPoint(true);
                    personMenuEntity.setItem_subtitle("您有新的未读消息");
                } else {
                    personMenuEntity.setShowRedPoint(false);
                    personMenuEntity.setItem_subtitle("");
                }
            }
            if (item_id.equals("wdrw")) {
                if (has_point != 0) {
                    personMenuEntity.setShowRedPoint(true);
                    personMenuEntity.setItem_subtitle("做任务,赢代金券");
                } else {
                    personMenuEntity.setShowRedPoint(false);
                }
            }
            //设置语言切换的文字
            if (item_id.equals("yyqh")) {
                String currentLanage = Tools.getLanage();
                // Any code other than zh, including one for a non-Chinese locale, selects the
                // tradition_chinese label.
                if (currentLanage.equals("zh")) {
                    personMenuEntity.setItem_subtitle(mContext.getResources().getString(R.string.simple_chinese));
                } else {
                    personMenuEntity.setItem_subtitle(mContext.getResources().getString(R.string.tradition_chinese));
                }
            }

            if (item_id.equals("wdkb")) {
                if (specmsgnum != 0) {
                    personMenuEntity.setShowRedPoint(true);
                } else {
                    personMenuEntity.setShowRedPoint(false);
                }
            }
            //积分
            if(item_id.equals("yqhyzxj")){
                //是否展示红点
                SharedPreferences jifen_new_function = mContext.getSharedPreferences("jifen_new_function", Context.MODE_PRIVATE);
                Boolean aBoolean = jifen_new_function.getBoolean("jifen_function_alert", true);
                if(aBoolean){
                    personMenuEntity.setShowRedPoint(true);
                }else{
                    personMenuEntity.setShowRedPoint(false);
                }
            }
        }
        // One refresh runs after every row has been updated, not once per row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        //标题为空的条目是头部, 头部的类型 PERSON_ITEM_HEADER = 0;
        if (data == null) {
            return PERSON_ITEM_NORMAL;
        }
        // A title of length 0 marks a header. Each row therefore needs a non-null title, or
        // length() throws.
        PersonMenuEntity personMenuEntity = data.get(position);
        int length = personMenuEntity.getItem_title().length();
        if (length == 0) {
            return PERSON_ITEM_HEADER;
        }
        return PERSON_ITEM_NORMAL;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order and change when rows move.
        return i;
    }

    class ViewHolder {
        TextView textView;
        ImageView leftImageView;
        View redPoint;
        TextView subTextView;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        //填充布局
        if (data == null) {
            return null;
        }
        final PersonMenuEntity personMenuEntity = data.get(position);
        int itemViewType = getItemViewType(position);
        // Header rows get only the section layout, with nothing bound to it. Normal rows get the
        // entry layout, filled in below.
        if (itemViewType == PERSON_ITEM_HEADER) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_section_header_withnoglod, null);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_common_item_withnoglod, null);
            TextView textView = (TextView) convertView.findViewById(R.id.person_normal_item_textview);
            TextView subTextView = (TextView) convertView.findViewById(R.id.person_normal_item_subtitle);
            View redPoint = convertView.findViewById(R.id.person_normal_item_red_point);
            ImageView leftImageView = (ImageView) convertView.findViewById(R.id.person_normal_item_icon);
            /**控制分隔符的显示和隐藏**/
            LinearLayout commonItemSplitView = (LinearLayout) convertView.findViewById(R.id.common_split_line);
            try {
                // The divider under a normal row is hidden when the next row is a header. The last
                // row keeps the layout's default visibility because it has no next row. For
                // example, with rows [header, A, B, header, C], A shows its line and B hides it.
                int pos = position + 1;
                if (pos < data.size()) {
                    int itemViewType1 = getItemViewType(pos);
                    if (itemViewType1 == 0) {
                        commonItemSplitView.setVisibility(View.GONE);
                    } else {
                        commonItemSplitView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
            // A null or empty subtitle hides the view. This is how a subtitle cleared in
            // setUserMessageEntity disappears from the screen.
            if (!TextUtils.isEmpty(personMenuEntity.getItem_subtitle())) {
                subTextView.setVisibility(View.VISIBLE);
                subTextView.setText(Tools.convertToCurrentLanguage(personMenuEntity.getItem_subtitle()));
            } else {
                subTextView.setVisibility(View.GONE);
            }
            //是否显示红点
            if (personMenuEntity.isShowRedPoint()) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
            Log.e("图片名称是：", String.valueOf(personMenuEntity.getItem_icon()));
            // Rows without an icon name keep the layout's default image.
            if (personMenuEntity.getItem_icon() != null) {
                leftImageView.setImageResource(getDrableId(mContext, personMenuEntity.getItem_icon()));
            }
            textView.setText(Tools.convertToCurrentLanguage(personMenuEntity.getItem_title()));
        }
        // Set on header rows as well as normal rows, so taps on a header also reach the listener.
        // Nothing happens until setPersonMenuItemClickListener has been called.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personMenuItemClickListener != null) {
                    personMenuItemClickListener.clickPersonMenu(personMenuEntity);
                }
            }
        });
        return convertView;
    }


    /**
     * Resolves a drawable by its resource name within this app's package at run time.
     * getIdentifier returns 0 when no such drawable exists.
     */
    public int getDrableId(Context context, String aDrableName) {
        return getResId(context, aDrableName, "drawable");
    }

    private int getResId(Context context, String aResName, String aResType) {
        return context.getResources().getIdentifier(aResName, aResType, context.getPackageName());
    }


    /**
     * Implemented by the hosting screen. It receives the same entity object that is held in the
     * data list, not a copy.
     */
    public interface PersonMenuItemClickListener {

        /**
         * 触发事件
         *
         * @param personMenuEntity PersonMenuEntity
         */
        void clickPersonMenu(PersonMenuEntity personMenuEntity);
    }


}
