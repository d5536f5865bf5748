/*
 * Shows a full-width popup on a transparent background, with its pointer image shifted
 * horizontally to a caller-given x; it is dismissed by its close view or by a touch outside. Only
 * the (Context, float) constructor inflates and sets up the content; the other constructors leave
 * it empty.
 */
package com.dradatec.androidtwelve.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dradatec.androidtwelve.R;

public class TouristsTipWindow extends PopupWindow {
    public TouristsTipWindow(Context context,float x) {
        super(context);
        mContext = context;
        initTipWindow(x);
    }

    public TouristsTipWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TouristsTipWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TouristsTipWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    private Context mContext;

    private void initTipWindow(float x) {

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(mContext).inflate(R.layout.tourists_dilog, null, false);
        setContentView(view);
        view.findViewById(R.id.tourists_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ImageView imageView = view.findViewById(R.id.tourists_tr_img);
        // Places the image's left edge 20 pixels left of x in its parent's coordinates, so x = 200
        // puts it at 180.
        imageView.setX(x - 20);

    }
}
