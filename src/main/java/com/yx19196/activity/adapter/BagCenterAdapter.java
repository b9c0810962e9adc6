/*
 * Feeds a RecyclerView of gift bags owned by a WinBagActivity, plus one footer row after the data
 * that shows the load-more state. Binding an item row fills in the name, the remaining percentage,
 * the content and the expiry date. It also hands the row's button to a BagAdapterListener and sets
 * the button's label and clickability from the activity's install state and the gift's key.
 * Binding the footer while the activity reports more data starts one GetMoreThread. The lock flag
 * then blocks further starts until the owner calls setLock(true).
 */
package com.yx19196.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.bean.BagInfo;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.GetMoreThread;
import com.yx19196.listener.BagAdapterListener;
import com.yx19196.utils.OftenTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BagCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The items to display in your RecyclerView
    private List<BagInfo> mDataset;
    private WinBagActivity context;
    /**
     * When true, binding the footer may start a load-more request; it is cleared as soon as one
     * starts.
     */
    private boolean lock = true;
    /**
     * Created once and shared by every item's BagAdapterListener.
     */
    private BagGetHandler bagGetHandler;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with 3 gifts the count is 4, so position 3 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    public BagCenterAdapter(List<BagInfo> mDataset, WinBagActivity context) {
        this.mDataset = mDataset;
        this.context = context;
        bagGetHandler = new BagGetHandler(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(OftenTools.getResourceId(context, "bag_center_item", "layout"), parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(OftenTools.getResourceId(context, "footview", "layout"), parent, false);
            holder = new FooterViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).textView.setText(mDataset.get(position).getGift_name());

            // The ratio of remaining to total is multiplied by 100 and cast to int, which drops
            // any fraction before "%" is appended.
            String surplus = ((int) (mDataset.get(position).getGift_number() / mDataset.get(position).getGift_total() * 100)) + "%";
            ((ItemViewHolder) holder).bag_surplus.setText(surplus);
            ((ItemViewHolder) holder).bag_text.setText(mDataset.get(position).getGift_content());
            String time = TimeStamp2Date(mDataset.get(position).getGift_etime(), "yyyy-MM-dd");
            ((ItemViewHolder) holder).bag_time.setText(time);

            // A new listener is built on every bind with the current install state, the shared
            // handler and this position.
            new BagAdapterListener(context, ((ItemViewHolder) holder).bag_get, context.isInstall(),bagGetHandler,position);


            // Installed and no key: claim label, clickable. Installed with a key: claimed label,
            // not clickable. Not installed: download label, clickable.
            if(context.isInstall()){
                if(mDataset.get(position).getGift_key() == null){

                    ((ItemViewHolder) holder).bag_get.setText("立即领取");
                    ((ItemViewHolder) holder).bag_get.setClickable(true);

                }else {

                    ((ItemViewHolder) holder).bag_get.setText("已领取");
                    ((ItemViewHolder) holder).bag_get.setClickable(false);

                }
            }else {

                ((ItemViewHolder) holder).bag_get.setText("下载撸撸");
                ((ItemViewHolder) holder).bag_get.setClickable(true);
            }



        }

        if (holder instanceof FooterViewHolder) {

            if (!context.isMore()) {
                ((FooterViewHolder) holder).textView.setText("没有更多");
            } else {
                ((FooterViewHolder) holder).textView.setText("加载中...");
                // Keeps repeated footer binds from starting a second request while one is pending.
                if (lock) {
                    // Handler type 2 is set before the thread that reports to that handler is
                    // started, and the refresh spinner is shown.
                    context.getBagCenterHandler().setType(2);
                    context.getSwipeRefreshLayout().setRefreshing(true);
                    GetMoreThread getMoreThread = new GetMoreThread(context, context.getBagCenterHandler(),
                            context.getMoreUrl());
                    getMoreThread.start();
                    lock = false;
                }

            }

        }
    }

    private String TimeStamp2Date(String timestampString, String formats) {
        // The string holds seconds and is scaled to milliseconds; "1500000000" becomes
        // 1500000000000. Non-numeric text makes parseLong throw NumberFormatException.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, bag_surplus, bag_text, bag_time;
        public Button bag_get;
        public View view;

        public ItemViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(OftenTools.getResourceId(context, "bag_title", "id"));
            bag_surplus = (TextView) view.findViewById(OftenTools.getResourceId(context, "bag_surplus", "id"));
            bag_text = (TextView) view.findViewById(OftenTools.getResourceId(context, "bag_text", "id"));
            bag_time = (TextView) view.findViewById(OftenTools.getResourceId(context, "bag_time", "id"));
            bag_get = (Button) view.findViewById(OftenTools.getResourceId(context, "bag_get", "id"));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(OftenTools.getResourceId(context, "yl_more_loading", "id"));
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the footer; an empty list gives the footer alone.
        return mDataset == null ? 0 : mDataset.size() + 1;
    }

    /**
     * Does the same as setmDataset; neither one notifies the RecyclerView, so the caller must.
     */
    public void setList(List<BagInfo> mDataset) {
        this.mDataset = mDataset;
    }

    public List<BagInfo> getmDataset() {
        return mDataset;
    }

    public void setmDataset(List<BagInfo> mDataset) {
        this.mDataset = mDataset;
    }


    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
