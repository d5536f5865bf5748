/*
 * Shows a centred dialog with a title and a non-scrolling list of task prompts, which
 * TaskDialogListAdapter fills from a TaskGoEntity's prompt title, code and data. Only the
 * four-argument constructor builds the views. The caller's click listener goes on the change-book
 * row, and the close image dismisses. Item-view clicks reported by the adapter are forwarded to
 * TaskDialogViewOnclickListener. setTaskGoEntity and setTaskPromptEntities later update the same
 * adapter in place.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.TaskGoEntity;
import com.dradatec.androidtwelve.entity.TaskPromptEntity;
import com.dradatec.androidtwelve.ui.adapter.TaskDialogListAdapter;
import com.dradatec.androidtwelve.ui.widght.NoScrollListView;

import java.util.List;

public class TaskDialog extends Dialog {

    private List<TaskPromptEntity> taskPromptEntities;
    TaskDialogListAdapter adapter;
    private Context mContext;
    private ImageView image;
    private TextView title;
    private TaskGoEntity taskGoEntity;
    /**
     * Holds the change-book row, not the root layout; initDialog's local variable of the same name
     * is the root.
     */
    private LinearLayout linearLayout;
    private TaskDialogViewOnclickListener taskDialogViewOnclickListener;

    public TaskDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Needs the views from the four-argument constructor, since title and adapter are used without
     * a null check. It updates the title and prompt code only; the list data stays until
     * setTaskPromptEntities replaces it.
     */
    public void setTaskGoEntity(TaskGoEntity taskGoEntity) {
        this.taskGoEntity = taskGoEntity;
        title.setText(taskGoEntity.getPrompt_title());
        adapter.setmPromptCode(taskGoEntity.getPrompt_code());
        adapter.notifyDataSetChanged();
    }

    public TaskDialog(Context context, int themeResId, TaskGoEntity taskGoEntity, View.OnClickListener onClickListener) {
        super(context, themeResId);
        mContext = context;
        this.taskGoEntity = taskGoEntity;
        initDialog(taskGoEntity, onClickListener);
    }

    public TaskDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    private void initDialog(TaskGoEntity taskGoEntity, View.OnClickListener onClickListener) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.task_dialog, null);
        NoScrollListView listView = linearLayout.findViewById(R.id.task_dialog_list);
        image = linearLayout.findViewById(R.id.task_dialog_close_img);
        // "this." selects the field; the unqualified name on the other lines is the inflated root.
        this.linearLayout = linearLayout.findViewById(R.id.tas_dialog_change_book);
        this.linearLayout.setOnClickListener(onClickListener);
        title = linearLayout.findViewById(R.id.task_dialog_title);
        title.setText(taskGoEntity.getPrompt_title());

        adapter = new TaskDialogListAdapter(mContext, taskGoEntity.getPrompt_code());
        adapter.setPromptEntities(taskGoEntity.getPrompt_data());
        listView.setAdapter(adapter);

        setContentView(linearLayout);
        setContentView(linearLayout);
        // A touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        //设置弹窗位于屏幕中间
        window.setGravity(Gravity.CENTER);
        //设置弹窗动画
        window.setWindowAnimations(R.style.dialogstyle);


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks; with none set, clicks are dropped.
        adapter.setTaskDialogListViewItemViewClickListener(new TaskDialogListAdapter.TaskDialogListViewItemViewClickListener() {
            @Override
            public void onclickItemView(View view, TaskPromptEntity taskPromptEntity) {
                if (taskDialogViewOnclickListener != null) {
                    taskDialogViewOnclickListener.taskDialogItemClick(view, taskPromptEntity);
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    public void setTaskPromptEntities(List<TaskPromptEntity> taskPromptEntities) {
        this.taskPromptEntities = taskPromptEntities;
        // Checked here, so on instances without views this call only stores the list in the field
        // and changes no view.
        if (adapter != null) {
            adapter.setPromptEntities(taskPromptEntities);
        }
    }


    public void setTaskDialogViewOnclickListener(TaskDialogViewOnclickListener taskDialogViewOnclickListener) {
        this.taskDialogViewOnclickListener = taskDialogViewOnclickListener;
    }

    public interface TaskDialogViewOnclickListener {
        void taskDialogItemClick(View view, TaskPromptEntity data);
    }
}
