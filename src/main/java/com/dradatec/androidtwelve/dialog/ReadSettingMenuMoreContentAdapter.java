/*
 * Binds a fixed menu of reader options into a list, one row per title string, using a ViewHolder
 * so recycled rows skip the view lookups. Each row's icon is chosen by its position, 0 to 5, so
 * the title list must stay in the same order as the switch cases. Position 4 is a toggle whose
 * label and icon come from two sources read on every bind: whether the app may post notifications,
 * and the keyid2 flag of the first bookshelf record for bookId. The outcome for that row is kept
 * in check, which callers read through getCheck after the list has been drawn.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class ReadSettingMenuMoreContentAdapter extends BaseAdapter
{

    private List<String> mListdata;

    private Context mContext;

    private View redPoint;

    private Dialog mLoadingDialog;

    private int bookId;

    /**
     * Last outcome of binding row 4: false only after that row found notifications on and keyid2
     * equal to 1, and true until row 4 has been bound at least once.
     */
    private boolean check = true;

    static class ViewHolder
    {
        TextView textView1;//标题

        View redView;

        ImageView img_list;
    }

    /**
     * The list is kept by reference, so a caller that writes into the array behind it changes the
     * labels on the next refresh.
     */
    public ReadSettingMenuMoreContentAdapter(Context mContext, List<String> listdata, int bookId)
    {
        this.mListdata = listdata;
        this.mContext = mContext;
        this.bookId = bookId;
    }

    @Override
    public int getCount()
    {
        return mListdata.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mListdata.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Item ids are plain positions, so they stay stable only while the order of the titles
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means a fresh row, so the layout is inflated and its three child
        // views are cached in the tag. A recycled row reuses that tag instead of calling
        // findViewById again.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.booksetting_readsettingmenumore_content_item
                    , null);
            holder = new ViewHolder();
            holder.textView1 = (TextView) convertView.findViewById(R.id.name);
            holder.redView = convertView.findViewById(R.id.reader_top_new_function);
            holder.img_list = (ImageView) convertView.findViewById(R.id.img_list);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The preference is read on each bind, but redView is set to GONE whatever it holds, so no
        // row shows the dot.
        SharedPreferences preferences = mContext.getSharedPreferences("share_new_function",
                Context.MODE_PRIVATE);
        boolean share_function_alert = preferences.getBoolean("share_function_alert", true);
        if (position == 5 && share_function_alert)
        {
            holder.redView.setVisibility(View.GONE);
        }
        else
        {
            holder.redView.setVisibility(View.GONE);
        }

        String bean = mListdata.get(position);
        // Every row first gets its translated title; row 4 then replaces it with one of its own
        // two labels.
        holder.textView1.setText(Tools.convertToReadCurrentLanguage(bean));
        switch (position)
        {
            case 0://书籍信息
                holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                        .drawable.ic_read_topnav_open_xiangqing_18));
                break;
            case 1://书签
                holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                        .drawable.ic_read_topnav_open_shuqian_18));
                break;
            case 2://打赏作者
                holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                        .drawable.ic_read_topnav_open_dashang_18));
                break;
            case 3: //下载本书
                holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                        .drawable.ic_read_topnav_open_xiazai_18));
                break;
            case 4://关闭更新提醒   开启更新提醒
                // With notifications switched off, the row always offers 开启更新提醒 and check becomes
                // true, without looking at the shelf record.
                if (!checkPushStatus())
                {//是否启动推送

                    check = true;
                    holder.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                    holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                            .drawable.ic_read_topnav_open_gengxinopen_18));
                }
                else
                {
                    // getBookShelf is called up to three times for the same bookId. A null or
                    // empty result falls through to the 开启更新提醒 branch below.
                    if (DbSeeionHelper.getInstance().getBookShelf(bookId) != null && DbSeeionHelper.getInstance
                            ().getBookShelf(bookId).size() > 0)
                    {
                        // Only the first shelf record is checked. A keyid2 of 1 shows the stop
                        // icon with 关闭更新提醒 and sets check to false; any other value shows the open
                        // state.
                        if (DbSeeionHelper.getInstance().getBookShelf(bookId).get(0).getKeyid2() == 1)//关闭提醒
                        {
                            check = false;
                            holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources()
                                    .getDrawable(R.drawable.ic_read_topnav_open_gengxinostop_18));
                            holder.textView1.setText(Tools.convertToReadCurrentLanguage("关闭更新提醒"));
                        }
                        else
                        {
                            check = true;
                            holder.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                            holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources()
                                    .getDrawable(R.drawable.ic_read_topnav_open_gengxinopen_18));
                        }
                    }
                    else
                    {
                        check = true;
                        holder.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                        holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                                .drawable.ic_read_topnav_open_gengxinopen_18));
                    }
                }
                break;
            case 5:
                holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                        .drawable.ic_read_topnav_open_share_18));
                break;
        }
        return convertView;
    }

    /*
     * 判断是否启动推送功能
     * */
    private boolean checkPushStatus()
    {
        // Asks the system whether this app may post notifications at all, using the application
        // context rather than mContext.
        NotificationManagerCompat manager = NotificationManagerCompat.from(MyApplication.getMyApplication());
        return manager.areNotificationsEnabled();
    }


    public void setBookId(int bookId)
    {
        if (this.bookId != bookId)
            this.bookId = bookId;
        // This runs even when the id is unchanged, so calling setBookId always forces row 4 to
        // re-read the shelf record and the notification setting.
        this.notifyDataSetChanged();
    }

    public boolean getCheck()
    {
        // Reflects only the most recent bind of row 4, so it is accurate only after the list has
        // drawn that row.
        return check;
    }

    public void changeLanage()
    {
        // Rebinding reruns Tools.convertToReadCurrentLanguage on every title, including the toggle
        // row's own label.
        notifyDataSetChanged();
    }


}
