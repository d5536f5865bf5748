/*
 * Shows a full-width confirmation dialog centred on screen, with a message, a cancel button that
 * dismisses it, and a yes button that calls a registered listener. All views are found in the
 * constructor, so setMessage, setYesString and setClickListener can be called at any point
 * afterwards. The yes button's callback runs through onNoDoubleClick of OnDoubleClickListener
 * rather than a plain click handler. Confirming does not dismiss the dialog, so the listener must
 * call dismiss itself if needed.
 */
package com.dradatec.androidtwelve.ui.widght;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.ui.adapter.DialogAdapter;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

//自定义Dialog:居中显示的确认Dialog
public class CenterAnimDialog extends Dialog {
    private final Context mContext;
    private String[] mList;
    private DialogAdapter mDialogAdapter;
    private LinearLayout mLayout_canlcle;
    private RecyclerView mRecyclerView;
    private CenterAimDialogLisener mListener;
    private String yesString;
    private TextView tv;
    private TextView mTextView;

    public CenterAnimDialog(Context context) {
        // It reuses the bottom dialog's style resource, but the gravity set below places it in the
        // centre.
        super(context, R.style.BottomAnimDialogStyle);
        mContext = context;
        initView();
    }
    private void initView() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_center, null);

        Window window = this.getWindow();
        // Gravity and size are only applied when the window exists.
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        mTextView = view.findViewById(R.id.tv_message);
        tv = view.findViewById(R.id.btn_yes);
        // The cancel button is not kept in a field; its only job is to dismiss without calling
        // mListener.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // If no listener is registered, tapping yes does nothing and the dialog stays
                // open.
                if (mListener != null) {
                    mListener.confirmListneer();
                }
            }
        });
        setContentView(view);


    }
    public  void  setYesString( String yesString){
       this.yesString=yesString;
        if(tv!=null){
            // An empty or null label keeps the button's current text. For example,
            // setYesString("") leaves it unchanged, while setYesString("Delete") replaces it.
            if(!TextUtils.isEmpty( yesString))
            tv.setText(yesString);
        }

    }
    public  void setMessage(String message){
        // The guard only skips the call if the message view was not found in dialog_center.
        if(mTextView!=null){
            mTextView.setText(message);
        }
    }

    public  void  setClickListener(CenterAimDialogLisener listener){

        mListener=listener;
    }
    public  interface  CenterAimDialogLisener{

        public  void  confirmListneer();
    }

}
