/*
 * Feeds a RecyclerView of community posts owned by a WinBbsListActivity, plus one footer row after
 * the data that shows the load-more state. Item rows show the title, summary, time and a colored
 * type label. A row shows the first picture when the post has any, loaded through the shared
 * ImageLoader, and the row's image view is tagged with that URL so a late result cannot land on a
 * recycled row. Tapping a row opens WinBBsActivity on the post's url. Binding the footer while
 * more data exists starts one GetMoreThread, and lock blocks repeats until the owner calls
 * setLock(true).
 */
package com.yx19196.activity.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.bean.BBsInfo;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.GetMoreThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 *  社区帖子
 */

public class BbsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The items to display in your RecyclerView
    private List<BBsInfo> mDataset;
    private WinBbsListActivity context;
    /**
     * When true, binding the footer may start a load-more request; it is cleared once one starts.
     */
    private boolean lock = true;
    private BagGetHandler bagGetHandler;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position; with 5 posts the count is 6, so position 5 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    public BbsListAdapter(List<BBsInfo> mDataset, WinBbsListActivity context) {
        this.mDataset = mDataset;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(OftenTools.getResourceId(context, "item_community_new", "layout"), parent, false);
            holder = new ItemViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(OftenTools.getResourceId(context, "footview", "layout"), parent, false);
            holder = new FooterViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).new_title.setText(mDataset.get(position).getTitle());

            ((ItemViewHolder) holder).new_summary.setText(mDataset.get(position).getContent());

            ((ItemViewHolder) holder).new_time.setText(mDataset.get(position).getTime());


            // Only the first picture is shown, and only when the pics array is non-null and
            // non-empty.
            if (mDataset.get(position).getPics() != null && mDataset.get(position).getPics().length > 0) {
                ((ItemViewHolder) holder).pic.setTag(mDataset.get(position).getPics()[0]);
                ImageLoader.getInstance().loadImage(mDataset.get(position).getPics()[0],
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                                ((ItemViewHolder) holder).pic.setImageBitmap(null);

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                // the row may have been bound to another post meanwhile
                                if (imageUri.equals(((ItemViewHolder) holder).pic.getTag())) {
                                    ((ItemViewHolder) holder).pic.setImageBitmap(loadedImage);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });

                ((ItemViewHolder) holder).pic.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).pic.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to find the url; also passes a fixed
                    // title and a two-flag boolean array to the detail screen.
                    Intent intent = new Intent(context, WinBBsActivity.class);
                    intent.putExtra("url", mDataset.get(position).getUrl());
                    intent.putExtra("title", "详情");
                    intent.putExtra("visible", new boolean[]{true, false});
                    context.startActivity(intent);
                }
            });

            // Sets the label text and background color from the post's community_type.
            setTypeStyle(position,mDataset.get(position).getCommunity_type(),holder);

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
                    context.getBbsListHandler().setType(2);
                    context.getSwipeRefreshLayout().setRefreshing(true);
                    GetMoreThread getMoreThread = new GetMoreThread(context, context.getBbsListHandler(),
                            context.getMoreUrl());
                    getMoreThread.start();
                    lock = false;
                }
            }
        }
    }

    private void setTypeStyle(int position, int type, RecyclerView.ViewHolder holder) {
        // Types 0 to 4 each get their own text and color; any other value leaves whatever an
        // earlier binding set on this recycled view.
        switch (type){
            case 0:
                ((ItemViewHolder) holder).new_type.setText("活动中心");
                ((ItemViewHolder) holder).new_type.setBackgroundColor(Color.parseColor("#f47920"));
                break;
            case 1:
                ((ItemViewHolder) holder).new_type.setText("游戏视频");
                ((ItemViewHolder) holder).new_type.setBackgroundColor(Color.parseColor("#33a3dc"));
                break;
            case 2:
                ((ItemViewHolder) holder).new_type.setText("美女图鉴");
                ((ItemViewHolder) holder).new_type.setBackgroundColor(Color.parseColor("#ef5b9c"));
                break;
            case 3:
                ((ItemViewHolder) holder).new_type.setText("游戏攻略");
                ((ItemViewHolder) holder).new_type.setBackgroundColor(Color.parseColor("#7fb80e"));
                break;
            case 4:
                ((ItemViewHolder) holder).new_type.setText("搞笑八卦");
                ((ItemViewHolder) holder).new_type.setBackgroundColor(Color.parseColor("#f58220"));
                break;

        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView new_title, new_summary, new_time, new_type;
        public View itemView;
        public ImageView pic;

        public ItemViewHolder(View view) {
            super(view);
            // The row view is also kept in a public field of the same name as
            // RecyclerView.ViewHolder's itemView.
            itemView = view;
            new_title = (TextView) view.findViewById(OftenTools.getResourceId(context, "new_title", "id"));
            new_summary = (TextView) view.findViewById(OftenTools.getResourceId(context, "new_summary", "id"));
            new_time = (TextView) view.findViewById(OftenTools.getResourceId(context, "new_time", "id"));
            pic = (ImageView) view.findViewById(OftenTools.getResourceId(context, "pic1", "id"));
            new_type = (TextView) view.findViewById(OftenTools.getResourceId(context, "new_type", "id"));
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

    public List<BBsInfo> getmDataset() {
        return mDataset;
    }

    /**
     * Does not notify the RecyclerView; the caller must do that after replacing the list.
     */
    public void setmDataset(List<BBsInfo> mDataset) {
        this.mDataset = mDataset;
    }


    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
