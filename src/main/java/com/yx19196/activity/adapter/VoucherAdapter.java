/*
 * Binds voucher rows for a list built on BaseListAdapter, which supplies the data list, inflater
 * and context. Each row shows the voucher's type name, its expiry either as a date or as a
 * countdown number, and an icon with a label chosen by its using code. Row views are reused
 * through a tagged holder, so the six view lookups by name run only when a row is inflated.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.utils.OftenTools;
import com.yx19196.utils.Utils;

import java.util.List;

public class VoucherAdapter extends BaseListAdapter<PayVoucher> {

    public VoucherAdapter(Context context, List<PayVoucher> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder holder;
        PayVoucher vo = getList().get(position);
        // Milliseconds until expiry; negative once the end time has passed.
        long currentTimeMinus;//时间差，毫秒级
        if(convertView == null){
            convertView = mInflater.inflate(mContext.getResources().getIdentifier("my_voucher_item", "layout", mContext.getPackageName()), parent, false);
            holder = new VoucherViewHolder();
            int iconId = convertView.getResources().getIdentifier("iv_voucher", "id", mContext.getPackageName());
            int nameId = convertView.getResources().getIdentifier("tv_voucher_name", "id", mContext.getPackageName());
            int dateId = convertView.getResources().getIdentifier("tv_voucher_date", "id", mContext.getPackageName());
            int stateId = convertView.getResources().getIdentifier("iv_using_state", "id", mContext.getPackageName());
            int dateHint1Id = convertView.getResources().getIdentifier("tv_date_hint1", "id", mContext.getPackageName());
            int dateHint2Id = convertView.getResources().getIdentifier("tv_date_hint2", "id", mContext.getPackageName());
            holder.voucherIcon = ViewHolder.get(convertView, iconId);
            holder.tvVouName = ViewHolder.get(convertView, nameId);
            holder.tvVouDate = ViewHolder.get(convertView, dateId);
            holder.tvVouState = ViewHolder.get(convertView, stateId);
            holder.tvDatehint1 = ViewHolder.get(convertView, dateHint1Id);
            holder.tvDatehint2 = ViewHolder.get(convertView, dateHint2Id);
            convertView.setTag(holder);
        } else {
            holder = (VoucherViewHolder) convertView.getTag();
        }
        holder.tvVouName.setText(vo.getType_name());
        String endTime = vo.getType_etime();
        // The end time is treated as seconds and scaled by 1000 to match System.currentTimeMillis;
        // a non-numeric string makes Long.valueOf throw NumberFormatException.
        currentTimeMinus = Long.valueOf(endTime)*1000 - System.currentTimeMillis();
        // Beyond 72 hours the date is shown with the first hint; inside that window a number is
        // shown with the second hint, and each branch sets both hints because rows are recycled.
        if (currentTimeMinus > Utils.hoursToMillis(72)) {
            holder.tvVouDate.setText(Utils.getDateToString(Long.valueOf(vo.getType_etime())));
            holder.tvDatehint1.setVisibility(View.VISIBLE);
            holder.tvDatehint2.setVisibility(View.GONE);
        } else {
            // Integer division drops the fraction and the +1 counts the part-hour: if
            // hoursToMillis(1) is one hour, 5.5 hours left gives 5 + 1 = 6, and exactly 5 hours
            // also gives 6.
            long hourShow = currentTimeMinus / Utils.hoursToMillis(1)+1;
            holder.tvVouDate.setText(String.valueOf(hourShow));
            holder.tvDatehint1.setVisibility(View.GONE);
            holder.tvDatehint2.setVisibility(View.VISIBLE);
        }
        // Only using code "0" gets the unused icon and the available label; every other value,
        // unknown ones included, gets vou_using_icon and the unavailable label.
        if (vo.getUsing().equals("0")){
            holder.voucherIcon.setBackgroundResource(OftenTools.getResourceId(mContext,"vou_unusing_icon","drawable"));
            holder.tvVouState.setText("可用");
        } else {
            holder.voucherIcon.setBackgroundResource(OftenTools.getResourceId(mContext,"vou_using_icon","drawable"));
            holder.tvVouState.setText("不可用");
        }
        return convertView;
    }

    static class VoucherViewHolder {
        ImageView voucherIcon;
        TextView tvVouDate;
        TextView tvVouState;
        TextView tvVouName;
        TextView tvDatehint1;
        TextView tvDatehint2;
    }

}
