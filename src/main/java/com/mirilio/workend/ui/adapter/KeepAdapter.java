/*
 * A RecyclerView adapter that lists one day's pay records. setUerPays replaces the list and
 * rebinds every row. Each row shows a signed, colored amount, the type, the time and the
 * description when there is one. A null list gives an empty list rather than an error.
 */
package com.mirilio.workend.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilio.workend.R;
import com.mirilio.workend.bean.UerPay;
import com.mirilio.workend.utils.Util;

import java.util.List;

public class KeepAdapter extends RecyclerView.Adapter<KeepAdapter.KeepHolder> {

    List<UerPay> uerPays;

    public void setUerPays(List<UerPay> uerPays) {
        this.uerPays = uerPays;
        // notifyDataSetChanged rebinds every visible row, because the new list may differ in
        // length and order from the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KeepHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_keeping, viewGroup, false);
        return new KeepHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeepHolder keepHolder, int i) {
        // This guards against a position past the end of a list that was swapped after the row was
        // laid out.
        if (uerPays != null && uerPays.size() > i) {
            keepHolder.setView(uerPays.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return uerPays != null ? uerPays.size() : 0;
    }

    class KeepHolder extends RecyclerView.ViewHolder {
        TextView bill;
        TextView desc;
        TextView date;
        TextView type;

        public KeepHolder(@NonNull View itemView) {
            super(itemView);
            bill = itemView.findViewById(R.id.keeping_tv_bill);
            desc = itemView.findViewById(R.id.keeping_tv_desc);
            date = itemView.findViewById(R.id.keeping_tv_datetime);
            type = itemView.findViewById(R.id.keeping_tv_type);
        }

        public void setView(UerPay pay) {
            // A positive state marks income, shown with "+" in onColor. Zero or negative marks
            // spending, shown with "-" in errorColor. A stored amount of 12.5 with state 0 shows
            // "-12.5".
            if (pay.getState() > 0) {
                bill.setText("+" + pay.getMoney());
                bill.setTextColor(itemView.getResources().getColor(R.color.onColor));
            } else {
                bill.setText("-" + pay.getMoney());
                bill.setTextColor(itemView.getResources().getColor(R.color.errorColor));
            }
            type.setText(pay.getType());
            // Visibility is set in both branches because holders are recycled. A row with no
            // description would otherwise keep the previous row's visibility.
            if (Util.StrIsNull(pay.getDesc())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(pay.getDesc());
            }
            date.setText(pay.getTime());
        }
    }
}
