/*
 * Binds a five-row reader menu, positions 0 to 4, to list rows through a ViewHolder, picking each
 * icon by position, so the titles must follow the switch order. Row 3 is the update-reminder
 * toggle. On every bind it asks whether notifications are allowed and, if so, reads keyid2 of the
 * first bookshelf record for bookId, then sets its own label, its icon and the check field. Row 4
 * takes the share icon. Callers read check through getCheck and force a rebind through setBookId
 * or changeLanage.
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

public class ReadSettingMenuMoreContentAdapter2 extends BaseAdapter
{

    private List<String> mListdata;

    private Context mContext;

    private View redPoint;

    private Dialog mLoadingDialog;

    static class ViewHolder
    {
        TextView textView1;//标题

        View redView;

        ImageView img_list;
    }

    private int bookId;

    /**
     * Holds the result of the last bind of row 3. It starts true and turns false only when
     * notifications are on and keyid2 is 1.
     */
    private boolean check = true;

    /**
     * listdata is stored as given, so writes to its backing array appear after the next
     * notifyDataSetChanged.
     */
    public ReadSettingMenuMoreContentAdapter2(Context mContext, List<String> listdata, int bookId)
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
        // Ids are positions, which holds only while the title order stays fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh row is inflated and its three child views are cached in the tag. A recycled row
        // takes them back from getTag without new lookups.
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
        SharedPreferences preferences = mContext.getSharedPreferences("share_new_function",
                Context.MODE_PRIVATE);
        boolean share_function_alert = preferences.getBoolean("share_function_alert", true);
        // The preference is read on each bind, but redView ends up GONE in both branches, so the
        // dot never shows.
        if (position == 4 && share_function_alert)
        {
            holder.redView.setVisibility(View.GONE);
        }
        else
        {
            holder.redView.setVisibility(View.GONE);
        }

        String bean = mListdata.get(position);
        // The translated title is set for every row, and row 3 overwrites it below with its own
        // toggle label.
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
            case 3://关闭更新提醒   开启更新提醒
                // When notifications are blocked, row 3 shows 开启更新提醒 and sets check to true, and
                // the shelf record is never consulted.
                if (!checkPushStatus())
                {//是否启动推送

                    check = true;
                    holder.textView1.setText(Tools.convertToReadCurrentLanguage("开启更新提醒"));
                    holder.img_list.setImageDrawable(MyApplication.getMyApplication().getResources().getDrawable(R
                            .drawable.ic_read_topnav_open_gengxinopen_18));
                }
                else
                {
                    // A null or empty shelf result for bookId takes the final else branch, which
                    // shows the open state.
                    if (DbSeeionHelper.getInstance().getBookShelf(bookId) != null && DbSeeionHelper.getInstance
                            ().getBookShelf(bookId).size() > 0)
                    {
                        // Only the first record matters. keyid2 equal to 1 selects the stop icon,
                        // the 关闭更新提醒 label and check false.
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
            case 4:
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
        NotificationManagerCompat manager = NotificationManagerCompat.from(MyApplication.getMyApplication());
        // Uses the application context, so the answer reflects the app-wide notification
        // permission.
        return manager.areNotificationsEnabled();
    }


    public void setBookId(int bookId)
    {
        if (this.bookId != bookId)
            this.bookId = bookId;

        // The refresh runs whether or not the id changed, so this doubles as a way to rebind row
        // 3.
        this.notifyDataSetChanged();
    }

    public boolean getCheck()
    {
        // Valid only after row 3 has been bound, since getView is the only place check changes.
        return check;
    }

    /*
    * 切换语言后的更新改变
    * */
    public void changeLanage()
    {
        // A rebind reruns Tools.convertToReadCurrentLanguage on every title and on row 3's own
        // label.
        notifyDataSetChanged();
    }
}
