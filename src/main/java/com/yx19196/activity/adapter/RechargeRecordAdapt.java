/*
 * Lists recharge records for MyPayRecordActivity in a RecyclerView with one extra footer row that
 * drives paged loading. Binding the footer either shows an end-of-list text or, when the activity
 * reports more data, shows a loading text and starts a PayRecordThread that works through the
 * activity's handler. The lock flag lets that start happen once; something must call setLock(true)
 * before the footer can request another page.
 */
package com.yx19196.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.bean.PayRecord;
import com.yx19196.handler.PayRecordThread;
import com.yx19196.utils.OftenTools;

import java.util.List;

public class RechargeRecordAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyPayRecordActivity context;
    private List<PayRecord> dataList;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    /**
     * True means the footer may start a load; cleared as soon as one starts.
     */
    private boolean lock = true;

    public RechargeRecordAdapt(MyPayRecordActivity context, List<PayRecord> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer; a null list gives 0 rows, while
        // an empty list gives 1, a lone footer.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    /**
     * With 3 records the count is 4, so position 3 is the footer and positions 0 to 2 are items.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these two types, so one of the branches always assigns the
        // holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(OftenTools.getResourceId(context, "my_pay_record_item", "layout"), parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(OftenTools.getResourceId(context, "footview", "layout"), parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tvOrderId.setText(dataList.get(position).getRecharge_pidOrder());
            ((ItemViewHolder) holder).tvOrderTime.setText(dataList.get(position).getRecharge_finishTime());
            ((ItemViewHolder) holder).tvOrderType.setText(dataList.get(position).getRecharge_bank());
            ((ItemViewHolder) holder).tvOrderAmount.setText(dataList.get(position).getRecharge_amount());
        }
        //是否需要上拉加载
        if (holder instanceof FooterViewHolder) {
            if (!context.isMore()) {
                ((FooterViewHolder) holder).textView.setText("没有更多");
            } else {
                ((FooterViewHolder) holder).textView.setText("加载中...");
                // Every rebind of the footer while more data exists reaches this point, so without
                // the lock each scroll to the bottom would start another thread. Type 2 is set on
                // the handler and the refresh spinner is shown before the thread starts.
                if (lock){
                    context.getHandler().setType(2);
                    context.getSwipeRefreshLayout().setRefreshing(true);
                    PayRecordThread thread = new PayRecordThread(context, context.getHandler());
                    thread.start();// 重新刷新数据
                    lock = false;
                }
            }
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method for the change to appear; setDataList does the same.
     */
    public void setList(List<PayRecord> mDataset) {
        dataList = mDataset;
    }

    public List<PayRecord> getDataList() {
        return dataList;
    }

    public void setDataList(List<PayRecord> dataList) {
        this.dataList = dataList;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * Both holders are inner classes because they read the adapter's context to resolve IDs by
     * name.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(OftenTools.getResourceId(context, "yl_more_loading", "id"));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public View view;
        TextView tvOrderId, tvOrderTime, tvOrderType, tvOrderAmount;

        public ItemViewHolder(View view) {
            super(view);
            // IDs are looked up by name against the activity's package, then ViewHolder.get finds
            // each TextView in the row.
            int mOrderId = view.getResources().getIdentifier("tv_orderid", "id", context.getPackageName());
            int mOrderTimeId = view.getResources().getIdentifier("tv_order_time", "id", context.getPackageName());
            int mOrderTypeId = view.getResources().getIdentifier("tv_order_type", "id", context.getPackageName());
            int mOrderAmountId = view.getResources().getIdentifier("tv_order_amount", "id", context.getPackageName());

            tvOrderId = ViewHolder.get(view, mOrderId);
            tvOrderTime = ViewHolder.get(view, mOrderTimeId);
            tvOrderType = ViewHolder.get(view, mOrderTypeId);
            tvOrderAmount = ViewHolder.get(view, mOrderAmountId);
        }
    }

}
