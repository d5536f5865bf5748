/*
 * A dialog where the user types a friend's invite code. The views are created in onCreate, which
 * runs the first time the dialog is shown, so setData called before show changes nothing. The
 * confirm button hands the trimmed input to the confirmClickListener given at construction or
 * through setListener. Closing the dialog by any path through dismiss also hides the soft
 * keyboard.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.InvitedStatusBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;

public class InputInviteCodeDialog extends Dialog {
    Context context;

    private TextView tv_title;
    private TextView tv_intro;
    private TextView btn_confirm;
    private EditText editText;
    ImageView closeBtn;

    confirmClickListener listener;

    public InputInviteCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InputInviteCodeDialog(@NonNull Context context, int themeResId, confirmClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    protected InputInviteCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Centers the dialog and sizes the window to its content, using the shared dialog animation
     * style.
     */
    private void setUpWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        getWindow().getWindowManager().getDefaultDisplay();
        //获得dialog的window窗口
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(lp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before the content view is inflated.
        setUpWindow();
        View view = View.inflate(getContext(), R.layout.invitecode_dialog, null);
        this.setContentView(view);

        tv_title = view.findViewById(R.id.tv_diaolg_title);
        tv_intro = view.findViewById(R.id.tv_intro);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        editText = view.findViewById(R.id.et_invitecode);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        closeBtn = findViewById(R.id.close_btn);
        // The hint is drawn at 16 dp whatever the edit field's own text size is.
        setEditTextHintSize(editText, Tools.convertToCurrentLanguage("请输入好友邀请码"), 16);
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Without a listener the confirm tap is dropped. For example, input "  AB12 "
                // reaches the listener as "AB12".
                if (listener != null) {
                    listener.click(editText.getText().toString().trim());
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is turned on only once the field has been tapped.
                editText.setCursorVisible(true);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface confirmClickListener {
        void click(String inviteCode);
    }

    public void setListener(confirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * Works only after onCreate has run. getPop() must not return null. Appending "" turns a null
     * message into the text "null" before translation.
     */
    public void setData(InvitedStatusBean result) {
        if (tv_title != null && tv_intro != null && btn_confirm != null) {
            tv_title.setText(Tools.convertToCurrentLanguage(result.getPop().getTop_message() + ""));
            tv_intro.setText(Tools.convertToCurrentLanguage("邀请码一旦提交，不可更改"));
            btn_confirm.setText(Tools.convertToCurrentLanguage(result.getPop().getBtn_message() + ""));
        }
    }

    /**
     * The span covers the whole hint from 0 to its length. The true flag makes the size count as
     * dp, so 16 means 16 dp. An empty hint gives a zero-length span.
     */
    public static void setEditTextHintSize(EditText editText, String hintText, int size) {
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }
    @Override
    public void dismiss() {
        // Focus is read before super.dismiss, while the window still exists. A null focus fails
        // the instanceof test, so nothing is hidden.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
