/*
 * Lists the PayVoucher items received in the "list" extra and returns the tapped voucher's type
 * id, amount, name and using flag as result data before finishing. A touch that no child view
 * handles closes the activity. Resources are found by name through getIdentifier.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.yx19196.bean.PayVoucher;
import com.yx19196.widget.SpinnerAdapter;

import java.util.List;

/** 代金弹窗 */
public class DialogVoucherActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private Context mContext;
	private Intent intent;
	private ListView lv_vouvher;
	
	private List<PayVoucher> voucherList;
	/**
	 * Optional callback told the clicked position; only set through setItemListener, and checked
	 * for null before use.
	 */
	private SpinnerAdapter.IOnItemSelectListener mItemSelectListener;
	
	public void setItemListener(SpinnerAdapter.IOnItemSelectListener listener){
		this.mItemSelectListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getBaseContext();
		intent = getIntent();
		// Unchecked cast: the extra must hold a List of PayVoucher. The same list backs the
		// adapter and the lookup in onItemClick, so positions line up.
		voucherList = (List<PayVoucher>) intent.getSerializableExtra("list");
		
		showWindow();
	}
	
	private void showWindow(){
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(mContext.getResources().getIdentifier("voucher_list", "layout", mContext.getPackageName()), null);
		
		setContentView(mView);
		
		// The ListView id has the same name as the layout, but they are different resource types,
		// so the lookups don't clash.
		lv_vouvher = (ListView) mView.findViewById(mContext.getResources().getIdentifier("voucher_list", "id", mContext.getPackageName()));
		SpinnerAdapter<PayVoucher> voucherAdapter = new SpinnerAdapter<PayVoucher>(mContext, voucherList);
		lv_vouvher.setAdapter(voucherAdapter);
		lv_vouvher.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		ImageView iv_checked = (ImageView) view.findViewById(mContext.getResources().getIdentifier("spinner_item_checked_image", "id", mContext.getPackageName()));
		// A disabled row only clears its check mark and leaves the list open. An enabled row is
		// marked, sets the result, notifies the listener and finishes.
		if(view.isEnabled()){
			
			iv_checked.setSelected(true);
			
			Intent intent = new Intent();
			intent.putExtra("typeId", voucherList.get(position).getType_id());
			intent.putExtra("typeAmount", voucherList.get(position).getType_amount());
			intent.putExtra("typeName", voucherList.get(position).getType_name());
			intent.putExtra("using", voucherList.get(position).getUsing());
			// The caller reads the chosen voucher under result code 0 and these four extra keys.
			setResult(0, intent);
			
			if (null != this.mItemSelectListener) {
				mItemSelectListener.onItemClick(position);
			}
			
			finish();
		}else{
			iv_checked.setSelected(false);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
