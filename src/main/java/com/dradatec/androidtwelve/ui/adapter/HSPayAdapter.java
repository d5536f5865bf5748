/*
 * Lists recharge options as selectable cards, one per PayEntity passed to setPayEntities, which
 * also refreshes the list. Each card shows the amount, what the user receives, an optional bonus
 * and an optional tip, and takes the selected or normal background from the entity's select flag.
 * Taps go to the PayItemOnClickListener with the whole list and the tapped position; the adapter
 * itself never changes the select flags, so the selection shown only changes after the entities
 * are updated and the list refreshed.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.PayEntity;

import java.util.List;

public class HSPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    public HSPayAdapter(Context context) {
        mContext = context;
    }

    public void setPayEntities(List<PayEntity> payEntities) {
        this.payEntities = payEntities;
        notifyDataSetChanged();
    }

    /**
     * Null until setPayEntities is called; getItemCount then reports 0, so no card is bound.
     */
    private List<PayEntity> payEntities;

    private static int PAY_FIRST_STYLE = 6400;
    private static int PAY_NORMAL_STYLE = 6401;
    private PayItemOnClickListener mPayItemOnClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_recyclerview_item, parent, false);
        return new HSPayViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (payEntities == null) {
            return;
        }
        PayEntity entity = payEntities.get(position);
        HSPayViewHolder payHolder = (HSPayViewHolder) holder;

        payHolder.moneyTextView.setText(entity.getMoney());
        // The amount received, followed by the person_money unit string.
        payHolder.getMoneyTextView.setText(entity.getGetemoney() + mContext.getString(R.string.person_money));
        if (entity.isSelect()) {
            payHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.pay_item_select_shape));
        } else {
            payHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.pay_item_normal_shape));
        }

        // A bonus shows as "+" plus the amount and the person_egold string; otherwise the text is
        // cleared so a recycled card does not keep an old bonus.
        if (entity.getZsmoney() != null && entity.getZsmoney().length() != 0) {
            payHolder.zsMoenyTextView.setText("+" + entity.getZsmoney() + mContext.getString(R.string.person_egold));
        } else {
            payHolder.zsMoenyTextView.setText("");
        }
        //是否需要显示充值提示语
        if (!TextUtils.isEmpty(entity.getConf())) {
            payHolder.payTip.setVisibility(View.VISIBLE);
            payHolder.payTip.setText(entity.getConf());
        } else {
            payHolder.payTip.setVisibility(View.GONE);
        }

        // The listener is read when the tap happens, so one set after the cards were bound still
        // receives taps, and with none set taps are ignored.
        payHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayItemOnClickListener != null) {
                    // Passes the adapter's list with the position captured at bind time, so the
                    // receiver can look up or change the tapped entity.
                    mPayItemOnClickListener.onClickItem(payEntities,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        if (payEntities == null) {
            return 0;
        }
        return payEntities.size();
    }

    class HSPayViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyTextView;
        private TextView getMoneyTextView;
        private TextView zsMoenyTextView;
        private TextView payTip;
        private RelativeLayout root;

        public HSPayViewHolder(View itemView) {
            super(itemView);
            moneyTextView = itemView.findViewById(R.id.pay_recy_item_money_tv);
            getMoneyTextView = itemView.findViewById(R.id.pay_get_money_tv);
            zsMoenyTextView = itemView.findViewById(R.id.pay_zs_money_tv);
            payTip = itemView.findViewById(R.id.pay_item_pay_tip);
            root = itemView.findViewById(R.id.pay_recyclerview_root);

        }


    }

    public void setmPayItemOnClickListener(PayItemOnClickListener mPayItemOnClickListener) {
        this.mPayItemOnClickListener = mPayItemOnClickListener;
    }

    public interface PayItemOnClickListener {
        void onClickItem(List<PayEntity> payEntities,int pos);
    }
}
