/*
 * Supplies rows of TaskPromptEntity items to a ListView-style widget, each row with a book cover,
 * name, introduction, a button image and a "look" view. Data arrives through setPromptEntities,
 * which refreshes the list; until then the count is 0. Taps on the row or the "look" view go to
 * the registered listener. A tap on the button image depends on the entity's button type: 1 goes
 * to the listener, 0 opens the entity's button URL through Tools.openBroActivity, and any other
 * value does nothing.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.TaskPromptEntity;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

public class TaskDialogListAdapter extends BaseAdapter {

    private List<TaskPromptEntity> promptEntities;
    private String mPromptCode = "";
    private TaskDialogListViewItemViewClickListener taskDialogListViewItemViewClickListener;
    private Context mContex;

    public TaskDialogListAdapter(Context mContex, String promptCode) {
        this.mContex = mContex;
        this.mPromptCode = promptCode;
    }

    public void setmPromptCode(String mPromptCode) {
        this.mPromptCode = mPromptCode;
        notifyDataSetChanged();
    }

    public void setPromptEntities(List<TaskPromptEntity> promptEntities) {
        this.promptEntities = promptEntities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget asks for no rows before data is set.
        return promptEntities == null ? 0 : promptEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return promptEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so no views or
        // listeners carry over from an earlier row. The cast requires the item layout's root to be
        // a LinearLayout.
        final LinearLayout view = (LinearLayout) LayoutInflater.from(mContex).inflate(R.layout.task_dialog_listview_item, null);

        if (promptEntities == null) {
            return view;
        }

        // Held as final so the click listeners below report the entity of this exact row.
        final TaskPromptEntity entity = promptEntities.get(position);

        TextView name_view = (TextView) view.findViewById(R.id.task_dialog_item_name);
        TextView introduce_view = (TextView) view.findViewById(R.id.task_dialog_item_introduce);
        final ImageView share_view = (ImageView) view.findViewById(R.id.task_dialog_item_share);
        TextView look_view = (TextView) view.findViewById(R.id.task_dialog_item_look);

        // The button image is loaded only when a URL is present; otherwise the drawable from the
        // layout stays.
        if (!TextUtils.isEmpty(entity.getButton_client_img())) {
            GlideUtils.getInstance().loadImageNoPlaceholder(entity.getButton_client_img(), share_view);
        }

        ImageView bookCover = (ImageView) view.findViewById(R.id.task_dialog_book_cover);
        GlideUtils.getInstance().loadImageNoPlaceholder(entity.getB_img(), bookCover);

        name_view.setText(entity.getB_catename());
        // The row and the "look" view both call the same callback. The listener can tell them
        // apart by the view it receives.
        look_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskDialogListViewItemViewClickListener != null) {
                    taskDialogListViewItemViewClickListener.onclickItemView(v, entity);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskDialogListViewItemViewClickListener != null) {
                    taskDialogListViewItemViewClickListener.onclickItemView(v, entity);
                }
            }
        });
        introduce_view.setText(entity.getB_intro());
        // Example: an entity with button type 1 calls the listener with share_view, while type 0
        // opens its button URL.
        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getButton_type() == 1) {
                    if (taskDialogListViewItemViewClickListener != null) {
                        taskDialogListViewItemViewClickListener.onclickItemView(share_view, entity);
                    }
                } else if (entity.getButton_type() == 0) {
                    Tools.openBroActivity(mContex, entity.getButton_url());
                }
            }
        });
        return view;
    }

    public void setTaskDialogListViewItemViewClickListener(TaskDialogListViewItemViewClickListener taskDialogListViewItemViewClickListener) {
        this.taskDialogListViewItemViewClickListener = taskDialogListViewItemViewClickListener;
    }


    public interface TaskDialogListViewItemViewClickListener {
        void onclickItemView(View view, TaskPromptEntity entity);
    }
}
