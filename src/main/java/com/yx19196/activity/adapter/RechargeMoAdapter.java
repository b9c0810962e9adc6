/*
 * Renders payment vouchers as a selectable list during recharge. Each row shows the voucher's type
 * name, a check icon and background that follow its isSelect flag, and a status label driven by
 * its using code. Row views are recycled through a tagged holder, so the by-name resource lookups
 * happen once per inflated row. The caller swaps data with setList.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.utils.OftenTools;

import java.util.List;

public class RechargeMoAdapter extends BaseAdapter {
    Context context;
    List<PayVoucher> list;
    public RechargeMoAdapter(Context context, List<PayVoucher> list) {
        this.context = context;
        this.list = list;
    }
    public void setList(List<PayVoucher> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoViewHolder hold = null;
        if (convertView == null) {
            hold = new MoViewHolder();
            // The layout and the three view IDs are looked up by name in the app package;
            // getIdentifier gives 0 for a missing name.
            convertView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("activity_payment_v_listadapter", "layout", context.getPackageName()), null);
            int checkIconId = context.getResources().getIdentifier("recharge_chit_check", "id", context.getPackageName());
            hold.imageView = (ImageView) convertView.findViewById(checkIconId);
            int textId = context.getResources().getIdentifier("recharge_chit_text", "id", context.getPackageName());
            hold.textView = (TextView) convertView.findViewById(textId);
            int stateId = context.getResources().getIdentifier("voucher_state", "id", context.getPackageName());
            hold.tvVouState = (TextView) convertView.findViewById(stateId);
            convertView.setTag(hold);
        } else {
            hold = (MoViewHolder) convertView.getTag();
        }
        // Both branches set the icon and the background, because a recycled row may still carry
        // the selected look of an earlier item; setBackgroundResource(0) removes the gray
        // background.
        if (list.get(position).getIsSelect().equals("1")){
        	convertView.setBackgroundResource(OftenTools.getResourceId(context,"recharge_item_gray", "drawable"));
        	hold.imageView.setImageResource(OftenTools.getResourceId(context, "recharge_choose_press", "drawable"));
        } else {
            hold.imageView.setImageResource(OftenTools.getResourceId(context,"recharge_choose", "drawable"));
            convertView.setBackgroundResource(0);
        }
        // Using code "0" hides the label; "1" and "2" each get their own text, and any other value
        // falls through to the third text. Visibility is set back to VISIBLE afterwards because a
        // recycled row may have been hidden by a "0" item.
        if (list.get(position).getUsing().equals("0")){
            hold.tvVouState.setVisibility(View.GONE);
        } else {
            if (list.get(position).getUsing().equals("1")){
                hold.tvVouState.setText("使用中");
            } else {
                if (list.get(position).getUsing().equals("2")){
                    hold.tvVouState.setText("已失效");
                } else {
                    hold.tvVouState.setText("不可在该区使用");
                }
            }
            hold.tvVouState.setVisibility(View.VISIBLE);
        }
        hold.textView.setText(list.get(position).getType_name());

        return convertView;
    }

    static class MoViewHolder {
        ImageView imageView;
        TextView textView;
        TextView tvVouState;
    }
}
