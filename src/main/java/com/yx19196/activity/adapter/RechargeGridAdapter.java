/*
 * Feeds a grid of payment images: each cell inflates a layout found by name at runtime and passes
 * the item's image address from PayImage.getPayimg to the shared Universal Image Loader, which
 * loads it into the cell's ImageView. The data can be swapped with setList, and getCount treats a
 * null list as empty.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yx19196.bean.PayImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class RechargeGridAdapter extends BaseAdapter {
	String url;
	Context context;
	List<PayImage> list;

	public RechargeGridAdapter(Context context, List<PayImage> list) {
		this.context=context;
		this.list=list;
		// Configures the ImageLoader singleton with default settings; displayImage in getView
		// relies on this having run first.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}
	public void setList(List<PayImage> list) {
		this.list = list;
	}


	@Override
	public int getCount() {
		return list==null?0:list.size();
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
		GridViewHolder hold=null;
		if (convertView==null) {
			hold = new GridViewHolder();
			// Layout and view IDs are resolved by name in the app's package, and getIdentifier
			// returns 0 when a name is missing; the holder kept as the tag means this lookup runs
			// only when a new cell is inflated.
			convertView=LayoutInflater.from(context).inflate(context.getResources().getIdentifier("activity_payment_v_gridadapter", "layout", context.getPackageName()),null);
			int imageViewId=context.getResources().getIdentifier("imageView1","id", context.getPackageName());
			hold.imageView=(ImageView) convertView.findViewById(imageViewId);
			
			convertView.setTag(hold);
		}else{
			hold=(GridViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getPayimg(), hold.imageView);
		
		return convertView;
	}

	static class GridViewHolder{
		ImageView imageView;
	}

}
