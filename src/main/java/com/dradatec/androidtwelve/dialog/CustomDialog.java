/*
 * Builds the confirm dialog entirely in code when create is called, with no layout file. The
 * Builder setters only store texts and listeners, and each create call assembles a new dialog from
 * them. The title and the message are added only when they hold text. A divider always follows
 * them. The button row places cancel on the left and confirm on the right, with a thin separator
 * only when both buttons exist. Finally the window is made transparent and sized to 80% of the
 * screen width.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: a white rounded card with a title, a message and a row of cancel and confirm
 * buttons, built with CustomDialog.Builder. A button calls its listener with the dialog and
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; the listener decides whether to dismiss.
 * A button without a listener just dismisses.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Setters return the builder for chaining; a later call to the same setter replaces the
     * earlier value.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The resource id is turned into a string at once through the context, so the builder
         * keeps only text.
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * A null text leaves this button out of the row entirely, while a null listener keeps the
         * button and makes it just dismiss.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            card.setBackground(background);

            // TextUtils.isEmpty treats both null and "" as empty, so neither adds a title view.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 17, Color.parseColor("#333333"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // The bottom padding is 0 because the message's 12dp top padding supplies the gap
                // when a message follows.
                titleView.setPadding(dp(20), dp(20), dp(20), 0);
                card.addView(titleView, matchWrap());
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, 15, Color.parseColor("#666666"));
                messageView.setPadding(dp(20), dp(12), dp(20), dp(20));
                card.addView(messageView, matchWrap());
            }

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            // One pixel high, and added even when there are no buttons, so an empty row still has
            // a line above it.
            card.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeButtonText != null) {
                buttons.addView(button(dialog, negativeButtonText, Color.parseColor("#999999"),
                        negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE), buttonParams());
            }
            // The separator is 1px wide and full height, and sits between the two buttons only
            // when both are shown.
            if (negativeButtonText != null && positiveButtonText != null) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#e5e5e5"));
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveButtonText != null) {
                buttons.addView(button(dialog, positiveButtonText, Color.parseColor("#ff6e6e"),
                        positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE), buttonParams());
            }
            card.addView(buttons, matchWrap());

            dialog.setContentView(card);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the card's rounded corners show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // For example, a 1080px wide screen gives 1080 × 0.8 = 864px, and the height
                // follows the content.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView button(final CustomDialog dialog, String label, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView button = text(label, 16, color);
            button.setPadding(0, dp(14), 0, dp(14));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, and it
                    // must call dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private TextView text(String value, int sizeSp, int color) {
            TextView textView = new TextView(context);
            textView.setText(value);
            // Sizes are in sp, so they scale with the user's font size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        private static LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private static LinearLayout.LayoutParams buttonParams() {
            // Zero width with weight 1 makes the buttons share the row equally; a lone button
            // fills the whole row.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }

        private int dp(float value) {
            // Adding 0.5 before truncating rounds to the nearest pixel: at density 3, dp(8) is
            // 24.5, which becomes 24; at density 1.5, dp(14) is 21.5, which becomes 21.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
