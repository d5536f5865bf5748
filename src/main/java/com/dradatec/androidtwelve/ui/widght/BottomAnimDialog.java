/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists the given strings
 * vertically and reports the tapped row's position to a registered listener. The constructor
 * stores the array and builds all views at once, so the list must be supplied at construction. Row
 * taps go from DialogAdapter's click callback to BottonAnimDialogListener. A separate cancel row
 * only dismisses the dialog.
 */
package com.dradatec.androidtwelve.ui.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.ui.adapter.DialogAdapter;

public class BottomAnimDialog extends Dialog {
    private final Context mContext;
    private String[] mList;
    private DialogAdapter mDialogAdapter;
    private LinearLayout mLayout_canlcle;
    private RecyclerView mRecyclerView;
    private BottonAnimDialogListener mListener;
    public BottomAnimDialog(Context context,  String[] list) {
        super(context, R.style.BottomAnimDialogStyle);
        mContext = context;
        mList=list;
        initView();
    }
    private void initView() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bottom_anim_dialog_layout, null);

        // The window can be null, so gravity and size are only applied when it exists.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width
            // and grow only as tall as its rows need.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        mLayout_canlcle = view.findViewById(R.id.cancle);
        mRecyclerView = view.findViewById(R.id.recy_dialog_item);
        // mList must already be set here, because initView runs inside the constructor right after
        // the assignment.
        mDialogAdapter = new DialogAdapter(mContext, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mDialogAdapter);
        mDialogAdapter.setItemClickListener(new DialogAdapter.ItemClickListener() {
            @Override
            public void ItemClickListener(int pos) {

                // The listener is read at tap time, so it can be registered after construction or
                // even after show. Without one, taps do nothing, and an item tap never dismisses
                // the dialog.
                if (mListener!=null){
                    mListener.onItemListener(pos);
                }

            }
        });
        setContentView(view);
        mLayout_canlcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only dismisses the dialog and does not notify mListener.
                dismiss();
            }
        });


    }

    /**
     * Makes the cancel row visible; no method here hides it again.
     */
    public void showcancleBtn(){
        mLayout_canlcle.setVisibility(View.VISIBLE);
    }

    public  void  setClickListener(BottonAnimDialogListener listener){

        mListener=listener;
    }
    public  interface  BottonAnimDialogListener{

        public  void  onItemListener(int pos);
    }

}
