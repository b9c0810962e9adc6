/*
 * Runs a payment dialog for a game order. The constructor shows a loading dialog and builds the
 * window. setMess then fetches the list of payment methods on a background thread and fills in the
 * order and its vouchers. Choosing a method in the grid sets selectedPayId, and for LBPAY it
 * queries two LB balances whose handler turns the pay button on or off. The pay button builds a
 * PayInfoWrapper from orderInfo and the voucher fields and passes it to PayParamsManager; results
 * come back through mUiCallBackCallback. setMess must run before any click, because the listeners
 * and handlers read orderInfo and imageList.
 */
package com.yx19196.activity.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.adapter.RechargeGridAdapter;
import com.yx19196.activity.adapter.RechargeMoAdapter;
import com.yx19196.base.CacheManager;
import com.yx19196.base.Constant;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LBBalanceResponseVo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayImage;
import com.yx19196.bean.PayListInfo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.IPayUICallback;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayParamsManager;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;
import com.yx19196.service.PaymentService;
import com.yx19196.widget.LoadingDialog;
import com.yx19196.widget.YXAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 充值窗口主类
public class YxPayDialog {
	/**
	 * Compared with the PayImage ids from the pay list, through selectedPayId, in toPay and
	 * changeBtnPayText.
	 */
	private static final int ALIPAY = 1;//支付宝支付
	private static final int SFTPAY = 2;
	private static final int LBPAY = 3;//龙币支付
	private static final int CARDPAY = 4;//卡支付

	/**
	 * Dialog that holds the card-payment web page opened by showWebView; confirming exit in
	 * showCloseDialogCg closes it together with the main dialog.
	 */
	private Dialog alert;
	public WebView webView;

	private LoadingDialog mLoadingDialog;
	private YXAlertDialog mAlertDialog;
	private YXAlerDialogCg mAlertDialogCg;

	private RelativeLayout lbExlusiveLayout;
	private CheckBox cbUseLBOther;
	private TextView lbOtherText;
	private TextView lbBalanceText;
	private TextView lbPaymoneyText;
	private Button refresh;
	private View viewLine;
	private View payView;
	private RechargeGridAdapter rechargeGridAdapter;
	/**
	 * Reused span for lbOtherText: orange while the checkbox is checked, grey when it is unchecked
	 * or disabled by checkBalanceOther.
	 */
	ForegroundColorSpan colorSpan;

	/**
	 * Static, so one callback is shared by every instance; getPayInfo copies it into each
	 * PayInfoWrapper, so setCallBack must run before the first payment.
	 */
	private static IPaymentCallback mCallback;
	/**
	 * closePayCallback calls this without a null check, so setClosePayCallBack must run before the
	 * user can confirm exit.
	 */
	private static ClosePaymentCallBack closePaymentCallBack;

	private PayInfoWrapper mPayInfoBean;
	private AlertDialog dialog;
	private TextView accountText;
	private TextView gameText;
	private TextView moneyText;
	private GridView gridView;
	private Button payBtn;
	private TextView sumText;
	private TextView titleText;
	private ImageView closeBtn;
	private RelativeLayout chitLayout;
	private ListView chitList;
	private LinearLayout lbLayout;
	private TextView sumProcesstText;
	private RelativeLayout calculateLayout;
	private RelativeLayout paymodLayout;
	private TextView ChooseVouchersText;
	private ImageView arrowVouchers;
	private ImageView arrowPay;
	private TextView lbStateText;

	/**
	 * Comes from the order in setMess, which inserts a placeholder at index 0; an isSelect value
	 * of "1" marks the chosen entry.
	 */
	private List<PayVoucher> payVoucherList;
	private RechargeMoAdapter rechargeMoAdapter;
	private OrderInfoVo orderInfo;
	private List<PayImage> imageList;
	/**
	 * Holds the grid's current contents; it starts empty, payHandler fills it, and each grid click
	 * rebuilds it from imageList.
	 */
	private List<PayImage> imageListCp;

	/**
	 * Drawable ids are looked up by name at run time; getIdentifier returns 0 when no resource has
	 * that name.
	 */
	private int payTn; // 支付按钮背景
	private int payTn_false; // 支付按钮灰色背景

	/**
	 * Arrow drawable ids used to show whether the voucher list and the method grid are expanded or
	 * collapsed.
	 */
	private int up;
	private int down;

	private Window dialogWindow;
	private Context mContext;
	/**
	 * Stays -1 until a grid item is clicked, and toPay sends -1 down the card branch.
	 */
	private int selectedPayId = -1;
	/**
	 * Both balances stay -1 until searchLB's handler sets them, so checkBalance never treats the
	 * initial value as enough.
	 */
	private int mLBBalance = -1;//龙币余额
	private int mLBOther = -1;//龙币增送
	private String mVoucherDeducion;//代金券抵扣额
	private String mVoucherId;//代金券类型id

	/**
	 * True by default; initPayVoucher clears it when no voucher was preselected, and the list
	 * click handler sets it or clears it.
	 */
	boolean isUsingVoucher = true;//是否使用代金券
	boolean isUsingLBOther; //是否使用了龙币增送
	private boolean lbIsIce = false;//龙币是否被冻结
	private boolean lbZSIsIce = false;//龙币赠送是否被冻结

	/**
	 * Name of the applied voucher, shown in ChooseVouchersText when the list is collapsed.
	 */
	private String voucher;
	private double voucherAmount = 0;// 代金券金额
	private String mVoucherKey;
	/**
	 * The applied voucher's using flag; a value of "1" makes the pay button refuse to start
	 * payment while a voucher is applied.
	 */
	private String using = "0";

	/**
	 * Order matters here: the helper dialogs are created, the loading dialog is shown, resource
	 * ids are resolved, and only then does initDialog build the window that uses them.
	 */
	public YxPayDialog(Context ct) {
		this.mContext = ct;
		imageListCp = new ArrayList<PayImage>();

		if (mAlertDialog == null) {
			mAlertDialog = new YXAlertDialog(mContext);
		}

		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}

		if (mAlertDialogCg == null) {
			mAlertDialogCg = new YXAlerDialogCg(mContext);
		}

		mLoadingDialog.show();

		// 图片
		up = mContext.getResources().getIdentifier("arrow_up", "drawable",
				mContext.getPackageName());
		down = mContext.getResources().getIdentifier("arrow_down", "drawable",
				mContext.getPackageName());

		// 充值背景色
		payTn = mContext.getResources().getIdentifier("recharge_btn",
				"drawable", mContext.getPackageName());
		payTn_false = mContext.getResources().getIdentifier(
				"_yl_btn_phone_code_gray", "drawable",
				mContext.getPackageName());
		// payVoucherList is still null at this point; setMess later gives the adapter the real
		// list.
		rechargeMoAdapter = new RechargeMoAdapter(mContext, payVoucherList);
		initDialog();

	}

	@SuppressLint("InflateParams")
	private void initDialog() {
		// Showing and then dismissing makes the AlertDialog install its own layout first, so the
		// setContentView call that follows replaces it and is not overwritten on a later show.
		dialog = new AlertDialog.Builder(mContext).create();
		// 充值界面
		int layout = mContext.getResources().getIdentifier(
				"activity_payment_v", "layout", mContext.getPackageName());
		dialog.show();
		dialog.dismiss();
		dialog.setContentView(layout);
		dialogWindow = dialog.getWindow();
		// An empty BitmapDrawable makes the window background transparent, so only the inflated
		// layout is drawn.
		dialogWindow.setBackgroundDrawable(new BitmapDrawable());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		intView();
		addListen();

		// A back press asks for confirmation instead of cancelling. Checking for a repeat count of
		// 0 means holding the key raises one prompt, and returning true consumes the event even
		// though setCancelable(true) is set.
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					showCloseDialogCg();

					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Every view is found by resource name. If a name is missing from the layout, findViewById
	 * returns null and the first call on that view throws.
	 */
	private void intView() {

		View inView = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("recharge_bar", "id", mContext.getPackageName()));
		titleText = (TextView) inView.findViewById(mContext.getResources()
				.getIdentifier("recharge_title", "id",
						mContext.getPackageName()));
		closeBtn = (ImageView) inView.findViewById(mContext
				.getResources().getIdentifier("recharge_close", "id",
						mContext.getPackageName()));

		moneyText = (TextView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_money", "id",
						mContext.getPackageName()));
		gameText = (TextView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_game", "id",
						mContext.getPackageName()));
		accountText = (TextView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_account", "id",
						mContext.getPackageName()));
		gridView = (GridView) dialogWindow.findViewById(mContext
				.getResources().getIdentifier("recharge_grid", "id",
						mContext.getPackageName()));
		viewLine = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("view_line", "id", mContext.getPackageName()));
		payView = dialogWindow.findViewById(mContext.getResources()
				.getIdentifier("pay", "id", mContext.getPackageName()));
		payBtn = (Button) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_pay", "id", mContext.getPackageName()));

		chitLayout = (RelativeLayout) payView.findViewById(
				mContext.getResources().getIdentifier("recharge_chit", "id",
						mContext.getPackageName()));
		paymodLayout = (RelativeLayout) payView
				.findViewById(mContext.getResources().getIdentifier(
						"recharge_pay_mod", "id", mContext.getPackageName()));
		chitList = (ListView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_chit_list", "id",
						mContext.getPackageName()));
		lbLayout = (LinearLayout) payView.findViewById(mContext.getResources()
				.getIdentifier("lb", "id", mContext.getPackageName()));
		sumText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_sum", "id", mContext.getPackageName()));
		sumProcesstText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_sum_process", "id",
						mContext.getPackageName()));
		calculateLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_calculate", "id",
						mContext.getPackageName()));

		lbExlusiveLayout = (RelativeLayout) payView.findViewById(mContext
				.getResources().getIdentifier("rl_lb_exlusive", "id",
						mContext.getPackageName()));
		cbUseLBOther = (CheckBox) payView.findViewById(mContext.getResources()
				.getIdentifier("cb_lb_exlusive", "id",
						mContext.getPackageName()));
		lbOtherText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("lb_exlusive", "id", mContext.getPackageName()));
		lbBalanceText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("lb_balance", "id", mContext.getPackageName()));
		lbPaymoneyText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("lb_paymoney", "id",
						mContext.getPackageName()));

		ChooseVouchersText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("choose_vouchers", "id",
						mContext.getPackageName()));
		ChooseVouchersText = (TextView) payView.findViewById(mContext
				.getResources().getIdentifier("choose_vouchers", "id",
						mContext.getPackageName()));
		arrowVouchers = (ImageView) payView.findViewById(mContext
				.getResources().getIdentifier("recharge_arrow_1", "id",
						mContext.getPackageName()));
		arrowPay = (ImageView) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_arrow_2", "id",
						mContext.getPackageName()));
		refresh = (Button) payView.findViewById(mContext.getResources()
				.getIdentifier("recharge_refresh", "id",
						mContext.getPackageName()));
		lbStateText = (TextView) payView.findViewById(mContext.getResources()
				.getIdentifier("lbState", "id", mContext.getPackageName()));
		// 适配器
		viewLine.setVisibility(View.GONE);
		// An empty ColorDrawable removes the grid's default selection highlight.
		gridView.setSelector(new ColorDrawable());
		// rechargeGridAdapter is still null here; payHandler creates the adapter and attaches it
		// once the method list arrives.
		gridView.setAdapter(rechargeGridAdapter);
		chitList.setAdapter(rechargeMoAdapter);

	}

	private void addListen() {
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCloseDialogCg();
			}
		});

		// Payment is refused only when a voucher is applied and its using flag is "1". Otherwise
		// the request starts, the dialog closes, and the result is shown later through
		// mUiCallBackCallback.
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isUsingVoucher || !using.equals("1")){

					// getPayInfo puts a chosen voucher on the payment and leaves the game's order as
					// it was given.
					toPay(selectedPayId);
					dialog.dismiss();
				}else{
					Toast.makeText(mContext, "该代金券使用中，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		refresh.setOnClickListener(refreshClickListener);
		chitList.setOnItemClickListener(listClickListener);
		gridView.setOnItemClickListener(gridClickListener);
		chitLayout.setOnClickListener(chitClickListener);
		paymodLayout.setOnClickListener(paymodClickListener);
		// Toggling the checkbox records the opt-in, recolours the whole text of lbOtherText, and
		// runs checkBalance again so the pay button follows the new choice.
		cbUseLBOther.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder = new SpannableStringBuilder(lbOtherText.getText()
						.toString());
				if (cbUseLBOther.isChecked()) {
					setUsingLBOther(true);
					colorSpan = new ForegroundColorSpan(Color.rgb(255, 119, 0));
				} else {
					setUsingLBOther(false);
					colorSpan = new ForegroundColorSpan(Color.rgb(191, 191, 191));

				}
				builder.setSpan(colorSpan, 0, lbOtherText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				lbOtherText.setText(builder);
				checkBalance(getmLBBalance());
			}
		});
	}

	/**
	 * Double.parseDouble throws NumberFormatException if the order amount is not numeric.
	 * getPayList runs first, so the method list loads while the vouchers are set up.
	 */
	public void setMess(OrderInfoVo orderInfo) {
		this.orderInfo = orderInfo;
		getPayList();
		moneyText.setText(orderInfo.getAmount() + "元");
		gameText.setText("游 戏：" + Constant.GAMENAME);
		accountText.setText("帐 号：" + orderInfo.getUserName());
		payVoucherList = orderInfo.getVoucher();

		double amount = Double.parseDouble(orderInfo.getAmount());// 充值金额

		// getMaxVoucher preselects a voucher, and initPayVoucher then reads that choice. The
		// placeholder is inserted at index 0 only after that, so it is never preselected and every
		// real voucher moves down one position.
		if (payVoucherList != null && payVoucherList.size() != 0) {
			getMaxVoucher();
			initPayVoucher(amount);
			PayVoucher defaultVoucher = new PayVoucher();
			defaultVoucher.setType_name("未选择代金券");
			defaultVoucher.setType_id("-1");
			defaultVoucher.setType_Minimum("0");
			defaultVoucher.setType_amount("0");
			defaultVoucher.setUsing("0");
			payVoucherList.add(0, defaultVoucher);

			rechargeMoAdapter.setList(payVoucherList);

			rechargeMoAdapter.notifyDataSetChanged();

		} else {

			// With no vouchers the totals show the full amount; for example, amount 30 displays
			// "30.0-0=" and "30.0".
			sumProcesstText.setText((amount) + "-" + "0" + "=");
			sumText.setText(amount + "");
		}
		rechargeMoAdapter.setList(payVoucherList);

	}

	SpannableStringBuilder builder;

	/**
	 * The guard stops a second show call on a dialog that is already visible.
	 */
	public void show() {
		if (!dialog.isShowing())
			dialog.show();
	}

	public void dimiss() {
		dialog.dismiss();
	}

	/**
	 * Used by the close button, the back key on the main dialog and the back key on the card web
	 * view.
	 */
	private void showCloseDialogCg() {
		mAlertDialogCg.setTitle("退出支付");
		mAlertDialogCg.setMessage("交易未完成，是否结束支付?");

		mAlertDialogCg.setNegativeButton("确定退出", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close callback runs first, then the cached "isVoucher" and "index" entries
				// are reset, and then every open dialog of this instance is dismissed.
				closePayCallback(mContext, "EXIT_PAY");
				CacheManager.getIntance().setData("isVoucher", false);
				CacheManager.getIntance().setData("index", 0);
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
				}
				if (mAlertDialogCg != null) {
					mAlertDialogCg.dimiss();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				if (alert != null) {
					alert.dismiss();
				}
			}
		});

		mAlertDialogCg.setPositiveButton("继续支付", new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialogCg.dimiss();
			}
		});

		mAlertDialogCg.show();
	}

	/**
	 * Ids other than 1, 2 and 3, including the initial -1 of selectedPayId, go to card payment.
	 */
	private void toPay(int payId) {
		// The ids here are the method ids from the server list, matched against the constants at
		// the top of the class.
		if (payId == ALIPAY) {
			toAlipay();
		} else if(payId == SFTPAY){
			toYLPay();
		} else if(payId == LBPAY){
			to19196Pay();
		}else{
			toCardPay();
		}

	}

	private void toAlipay() {

		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.ALIPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();
	}

	private void toYLPay() {

		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.SFTPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();

	}
	/**
	 * The checkbox choice picks the type: when the user has opted in to the second balance the
	 * type is YLZSPAY, otherwise LBPAY.
	 */
	private void to19196Pay() {

		PAY_TYPE payType ;
				if (isUsingLBOther()) {
					payType = PAY_TYPE.YLZSPAY;
				} else {
					payType = PAY_TYPE.LBPAY;
				}
				mPayInfoBean = getPayInfo(orderInfo, payType);
				PayParamsManager payManager = new PayParamsManager(mContext,
						mPayInfoBean);
				payManager.getPayParams();
	}
	private void toCardPay() {

		mPayInfoBean = getPayInfo(orderInfo, PAY_TYPE.CARDPAY);
		PayParamsManager payManager = new PayParamsManager(mContext,
				mPayInfoBean);
		payManager.getPayParams();

	}

	/**
	 * Copies the order's fields into a new wrapper, attaches both callbacks, and sets the chosen
	 * method type.
	 */
	private PayInfoWrapper getPayInfo(OrderInfoVo orderInfo, PAY_TYPE payType) {
		PayInfoWrapper payInfo = new PayInfoWrapper();
		payInfo.setAmount(orderInfo.getAmount());
		payInfo.setUserName(orderInfo.getUserName());
		payInfo.setOrder(orderInfo.getOrder());
		payInfo.setServerNum(orderInfo.getServerNum());
		payInfo.setPlayerName(orderInfo.getPlayerName());
		payInfo.setExtra(orderInfo.getExtra());
		payInfo.setProductName(orderInfo.getProductName());
		payInfo.setVouType(orderInfo.getVouType());
		payInfo.setDeduction(orderInfo.getDeduction());
		payInfo.setPaymentCallback(mCallback);
		payInfo.setPayUICallback(mUiCallBackCallback);
		payInfo.setVoucherList(orderInfo.getVoucher());
		payInfo.setPayMethod(payType);

		// Voucher fields override the order's own values for every type except LBPAY, so YLZSPAY
		// payments also carry an applied voucher.
		if(isUsingVoucher && payType != PAY_TYPE.LBPAY){// 是否使用代金券
			payInfo.setDeduction(mVoucherDeducion);
			payInfo.setVouType(mVoucherId);
			payInfo.setVouKey(mVoucherKey);

		}
		payInfo.setCps("0");
		return payInfo;
	}

	/**
	 * Sets the title to the payname of the imageList entry whose id matches. The button text is
	 * the same on both branches; only LBPAY also starts a balance query.
	 */
	private void changeBtnPayText(int payId) {
		String text;

		// 支付方式的图标添加与选择相反效果
		tabPay(payId);
		// 设置支付方式
		for (int i = 0; i < imageList.size(); i++) {
			if (payId == imageList.get(i).getId()) {
				titleText.setText(imageList.get(i).getPayname());
			}
		}
		// The button is enabled here no matter which method was chosen; for LBPAY, checkBalance in
		// the query handler decides again once the balances arrive.
		payBtn.setEnabled(true);

		if (LBPAY == payId) {
			text = "立即支付";
			searchLB();
		} else {
			text = "立即支付";
		}
		payBtn.setText(text);
	}

	private void tabPay(int payId) {

		// LBPAY hides the voucher rows and totals and shows the balance panel; every other method
		// does the opposite.
		if (payId == LBPAY) {
			lbLayout.setVisibility(View.VISIBLE);
			chitLayout.setVisibility(View.GONE);
			chitList.setVisibility(View.GONE);
			calculateLayout.setVisibility(View.GONE);
			// The payable amount is shown exactly as the order gives it, with no voucher
			// deduction.
			lbPaymoneyText.setText(orderInfo.getAmount());

		} else {

			lbLayout.setVisibility(View.GONE);
			chitLayout.setVisibility(View.VISIBLE);
			calculateLayout.setVisibility(View.VISIBLE);
		}
	}

	public LoadingDialog getmLoadingDialog() {
		return mLoadingDialog;
	}

	/**
	 * Static setter, so the callback applies to every instance.
	 */
	public static void setCallBack(IPaymentCallback callback) {
		mCallback = callback;
	}

	/**
	 * Builds a separate dialog for the HTML page returned by a CHECKING card response. The context
	 * is cast to Activity to read the display size, so it must be an Activity.
	 */
	private void showWebView(String html) {

		LayoutInflater flater = LayoutInflater.from(mContext);
		View view = flater.inflate(mContext.getResources().getIdentifier(
				"yx_webview", "layout", mContext.getPackageName()), null);

		int webViewId = mContext.getResources().getIdentifier(
				"frag_card_webview", "id", mContext.getPackageName());
		webView = (WebView) view.findViewById(webViewId);

		int styleId = mContext.getResources().getIdentifier(
				"exit_login_dialog", "style", mContext.getPackageName());
		alert = new Dialog(mContext, styleId);
		alert.setContentView(view);
		alert.setCanceledOnTouchOutside(false);

		alert.show();

		// Only in portrait is the window sized to 90% of the display width and 80% of its height;
		// in landscape the style's size is kept.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			alert.getWindow().setLayout(
					(int) (((Activity) mContext).getWindowManager()
							.getDefaultDisplay().getWidth() * .9),
					(int) (((Activity) mContext).getWindowManager()
							.getDefaultDisplay().getHeight() * .8));
		}

		// The cache is turned off so every load fetches fresh pages; JavaScript is enabled for the
		// payment page and for the script injected in onPageFinished.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new MyWebViewClient());

		// The HTML comes from a string rather than a URL, so the base URL is null.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

		// The web view has focus while the card page is open, so it needs its own back-key handler
		// to show the same exit prompt.
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {

					showCloseDialogCg();

					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Returning false from shouldOverrideUrlLoading keeps links loading inside this web view.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Once a page loads, a script runs that passes the inner HTML of the html element,
			// wrapped in head tags, to window.local_obj.showSource.
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	// 充值完成回调
	private IPayUICallback mUiCallBackCallback = new IPayUICallback() {

		// Called before a payment starts; only the ALIPAY type gets a toast.
		@Override
		public void onPrePay() {
			if (mPayInfoBean.getPayMethod() == PAY_TYPE.ALIPAY) {
				Toast.makeText(mContext, "正在前往支付宝！", Toast.LENGTH_SHORT).show();
			}
		}

		// Maps each payment result to a user message. A network error shows a toast; a server
		// error, another error, a failure or a cancel shows a failure dialog; success shows the
		// success dialog.
		@Override
		public void onPayResponse(PayResponseBean responseBean) {
			mLoadingDialog.dismiss();
			// Also dismisses the loading dialog of the instance that PaymentService holds, which
			// may not be this instance.
			if (PaymentService.getInstance().getYxPayDialog()
					.getmLoadingDialog() != null) {
				PaymentService.getInstance().getYxPayDialog()
						.getmLoadingDialog().dismiss();
			}

			PAY_RESULT_STATE payResultState = responseBean.getPayResultState();
			if (payResultState == PAY_RESULT_STATE.ERROR) {

				if (responseBean.getErrorType() == ERROR_TYPE.NET_WORK_ERROR) {

					Toast.makeText(mContext, responseBean.getErrorMsg(),
							Toast.LENGTH_SHORT).show();

				} else if (responseBean.getErrorType() == ERROR_TYPE.SERVER_ERROR) {

					showPayAlertDialog("充值失败", responseBean.getErrorMsg(),
							mDialogButtonClick);

				} else {
					showPayAlertDialog("充值失败", "充值未成功，请返回游戏重新下单!",
							mDialogButtonClick);
				}

			} else if (payResultState == PAY_RESULT_STATE.SUCCESS) {
				showPayAlertDialog("充值成功", "充值成功，点击回到游戏！", mDialogButtonClick);
			} else if (payResultState == PAY_RESULT_STATE.CANCLE) {

				showPayAlertDialog("充值失败", "充值未成功，请返回游戏重新下单!", mDialogButtonClick);

			} else if ((payResultState == PAY_RESULT_STATE.CHECKING)
					&& (responseBean.getPaymethod() == PAY_TYPE.CARDPAY)) {
				showWebView(responseBean.getPayResult().toString());
			}
		}

	};

	/**
	 * Opens or closes the voucher list. When the list closes, the label shows the applied
	 * voucher's name if a voucher is in use, or the coupon string resource if not; with no
	 * vouchers, only a toast is shown.
	 */
	OnClickListener chitClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int couponTextId = mContext.getResources().getIdentifier("coupon", "string",
					mContext.getPackageName());
			if(payVoucherList != null && payVoucherList.size()!=0){
				if (chitList.isShown()) {
					chitList.setVisibility(View.GONE);
					arrowVouchers.setImageResource(down);

					if (isUsingVoucher) {
						ChooseVouchersText.setText(voucher);
					} else {
						ChooseVouchersText.setText(couponTextId);
					}
				} else {
					arrowVouchers.setImageResource(up);
					ChooseVouchersText.setText(couponTextId);
					chitList.setVisibility(View.VISIBLE);
				}
			}else{
				Toast.makeText(mContext,"没有代金券",Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Queries both balances again on demand.
	 */
	OnClickListener refreshClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			searchLB();
		}
	};
	/**
	 * Opens or closes the payment method grid and flips its arrow to match.
	 */
	OnClickListener paymodClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (gridView.isShown()) {
				arrowPay.setImageResource(down);
				gridView.setVisibility(View.GONE);

			} else {
				gridView.setVisibility(View.VISIBLE);
				arrowPay.setImageResource(up);
			}
		}
	};

	OnItemClickListener listClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// 获取item的选框选择情况
			String isSelect = payVoucherList.get(position).getIsSelect();
			// Like setMess, this throws if the order amount is not numeric.
			double amount = Double.parseDouble(orderInfo.getAmount());// 充值金额

			// position indexes the list including the placeholder at 0. Any flag other than "0" counts
			// as selected, so clicking a selected voucher takes the deselect path.
			if (!isSelect.equals("0")) {
				// Deselecting clears the voucher id, key and voucherAmount and clears
				// isUsingVoucher, so getPayInfo adds no voucher fields. The loop marks the clicked
				// entry and the following line clears it again, which leaves every entry at "0".
				isUsingVoucher = false;
				for (int i = 0; i < payVoucherList.size(); i++) {
					if (i == position) {
						payVoucherList.get(i).setIsSelect("1");
					} else {
						payVoucherList.get(i).setIsSelect("0");
					}
				}
				payVoucherList.get(position).setIsSelect("0");
				payVoucherList.set(position, payVoucherList.get(position));
				mVoucherId = "";
				mVoucherKey = "";
				voucherAmount = 0;
			} else {
				// Below the voucher's minimum nothing changes. For example, amount 30 with minimum
				// 50 shows a toast, and the totals are redrawn with the previous voucherAmount.
				if(amount < Double.parseDouble(payVoucherList.get(position).getType_Minimum())){
					Toast.makeText(mContext, "充值金额大于"+payVoucherList.get(position).getType_Minimum()+"元才能使用该代金券", Toast.LENGTH_SHORT).show();
				}else{
					// Choosing the placeholder at index 0 also takes this path, because its
					// minimum is "0". It then applies type id "-1" with a deduction of "0".
					isUsingVoucher = true;
					for (int i = 0; i < payVoucherList.size(); i++) {
						if (i == position) {
							payVoucherList.get(i).setIsSelect("1");
							voucher = payVoucherList.get(i).getType_name();
						} else {
							payVoucherList.get(i).setIsSelect("0");
						}
					}

					mVoucherId = payVoucherList.get(position).getType_id();
					mVoucherKey = payVoucherList.get(position).getVoucher_key();
					mVoucherDeducion = payVoucherList.get(position).getType_amount();

					// Double.parseDouble throws if the voucher's type amount is not numeric.
					voucherAmount = Double.parseDouble(mVoucherDeducion);
					using = payVoucherList.get(position).getUsing();

				}

			}
			// The payable amount never drops below zero. For example, amount 30 with a 50 voucher
			// shows "30.0-50.0=" and "0.0".
			double payable = amount - voucherAmount;
			if (payable < 0) {
				payable = 0;
			}
			rechargeMoAdapter.setList(payVoucherList);
			rechargeMoAdapter.notifyDataSetChanged();
			sumProcesstText.setText((amount) + "-" + (voucherAmount) + "=");
			sumText.setText(payable + "");
		}

	};

	OnItemClickListener gridClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The divider appears the first time any method is chosen.
			if (!viewLine.isShown()) {
				viewLine.setVisibility(View.VISIBLE);
			}

			// Restores the active button background, which an earlier checkBalance may have greyed
			// out.
			payBtn.setBackgroundResource(payTn);
			// position indexes imageListCp, the grid as currently shown, so it is mapped to a method
			// id and then to that id's index in the full imageList. The grid is rebuilt as every
			// method except the chosen one; for example, ids 1, 3, 4 with 3 chosen leave 1 and 4.
			int markId = imageListCp.get(position).getId();
			// If markId is not found in imageList, removeId stays 0 and the first method is
			// removed from the grid.
			int removeId = 0;
			for (int i = 0; i < imageList.size(); i++) {
				if (imageList.get(i).getId() == markId) {
					removeId = i;
				}
			}
			if (imageListCp != null) {
				imageListCp.clear();
			}
			imageListCp.addAll(imageList);
			imageListCp.remove(removeId);
			rechargeGridAdapter.setList(imageListCp);
			rechargeGridAdapter.notifyDataSetChanged();

			// selectedPayId holds the method id from the server list, which toPay matches against the
			// constants above.
			selectedPayId = markId;
			changeBtnPayText(markId);
			// The payment area stays hidden until a method is chosen.
			payView.setVisibility(View.VISIBLE);

		}
	};

	/**
	 * The same result dialog is reused for every message; only the title, message and button are
	 * replaced.
	 */
	private void showPayAlertDialog(String titile, String msg,
			OnClickListener listener) {
		mAlertDialog.setTitle(titile);
		mAlertDialog.setMessage(msg);
		mAlertDialog.setPositiveButton("确定", listener);
		mAlertDialog.show();
	}

	/**
	 * Closing the result dialog also closes the payment dialog, which ends the flow.
	 */
	private OnClickListener mDialogButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mLoadingDialog.dismiss();
			mAlertDialog.dimiss();
			dialog.dismiss();
		}
	};

	/**
	 * 查询龙币的方法
	 */
	private void searchLB() {

		// Creates the loading dialog only if it is missing, so the message can be set before the
		// query starts.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(mContext);
		}
		mLoadingDialog.setMessage("正在查询龙币余额!");

		// Both balance requests run one after the other on a new thread, and both results travel
		// to mHandler in one message. The handler does not check the value of what.
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpPostResultVo responseLB = HttpRequest.getInstance()
						.searchLB(Constant.LB_FLAG.GET_USER_COIN_URL,
								mContext, orderInfo.getUserName());
				HttpPostResultVo responseLBOther = HttpRequest.getInstance()
						.searchLB(Constant.LB_FLAG.GET_USER_COIN_OTHER_URL,
								mContext, orderInfo.getUserName());

				// 把结果发给UI进行相关的展示
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				Bundle data = new Bundle();
				data.putSerializable("responseLB", responseLB);
				data.putSerializable("responseLBOther", responseLBOther);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}).start();
		// The loading dialog is shown after the thread starts; mHandler dismisses it when the
		// results arrive.
		mLoadingDialog.show();
	}

	private void getPayList() {

		// The constructor has already shown the loading dialog, so the first call here normally
		// dismisses it instead of showing it.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		} else {
			mLoadingDialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpPostResultVo response = HttpRequest.getInstance()
						.searchPayList(mContext, orderInfo);

				// The message is obtained from mHandler, but sendMessage on payHandler makes
				// payHandler its target, so payHandler processes it.
				Message msg = mHandler.obtainMessage();
				msg.obj = response;
				payHandler.sendMessage(msg);
			}
		}).start();

	}
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that built this object, which must be the UI thread for these view updates.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			LBBalanceResponseVo response;
			mLoadingDialog.dismiss();
			mLoadingDialog.setMessage("");

			Bundle data = msg.getData();
			HttpPostResultVo resultLB = (HttpPostResultVo) data
					.get("responseLB");
			HttpPostResultVo resultLBOther = (HttpPostResultVo) data
					.get("responseLBOther");
			// Only a result code of 66560 is parsed. A Gson parse error is caught and leaves
			// response null, which shows a failure toast.
			if (resultLB != null
					&& resultLB.getResultCode() == 66560) {
				Gson gson = new Gson();
				response = null;
				try {
					response = gson.fromJson(resultLB.getResultContent(),
							LBBalanceResponseVo.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (response != null) {// 状态码,1代表成功
					// State "1" means success; in this block a coinstate of "0" sets the ice flag,
					// and any other coinstate clears it.
					if (response.getState().equals("1")) {
						// coinstate为0表示冻结
						if (response.getCoinstate().equals("0")) {
							setLbIsIce(true);
						}else {
							setLbIsIce(false);
						}
						setmLBBalance(response.getCoin());
						lbBalanceText.setText(getmLBBalance() + "");
					} else {
						Toast.makeText(mContext, response.getErrcMsg(), Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(mContext, "数据查询失败！", Toast.LENGTH_SHORT)
					.show();
				}
			} else {
				Toast.makeText(mContext, resultLB == null ? "数据查询失败！" : resultLB.getResultContent(), Toast.LENGTH_SHORT)
				.show();
			}
			// 设置龙币赠送（增送）
			if (resultLBOther != null
					&& resultLBOther.getResultCode() == 66560) {
				Gson gson = new Gson();
				response = null;
				try {
					response = gson.fromJson(resultLBOther.getResultContent(),
							LBBalanceResponseVo.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (response != null) {
					// 状态码,1代表成功
					if (response.getState().equals("1")) {

						if (response.getCoinstate().equals("0")) {
							setLbZSIsIce(true);
						}else {
							setLbZSIsIce(false);
						}
						setmLBOther(response.getCoin());
						// 进行UI处理
						lbOtherText.setText(getmLBOther() + "");
						lbExlusiveLayout.setVisibility(View.VISIBLE);

					} else {
						lbExlusiveLayout.setVisibility(View.GONE);
						Toast.makeText(mContext, response.getErrcMsg(), Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(mContext, "数据查询失败！", Toast.LENGTH_SHORT)
					.show();
				}
			} else {
				Toast.makeText(mContext, resultLBOther == null ? "数据查询失败！" : resultLBOther.getResultContent(), Toast.LENGTH_SHORT)
				.show();
			}
			// Runs even after failed queries; in that case the balances keep their previous
			// values, or -1 if they were never loaded.
			checkBalance(getmLBBalance());
			mLoadingDialog.dismiss();
		};

	};

	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Handles the payment method list fetched by getPayList.
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			if (result != null && result.getResultCode() == 66560) {
				PayListInfo response;
				Gson gson = new Gson();
				response = null;
				try {
					response = gson.fromJson(result.getResultContent(),PayListInfo.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (response != null) {
					// The parsed list becomes imageList, is appended to imageListCp, and gets a
					// new grid adapter.
					imageList = response.getData();
					imageListCp.addAll(imageList);
					rechargeGridAdapter = new RechargeGridAdapter(mContext,imageList);
					gridView.setAdapter(rechargeGridAdapter);

				} else {
					Toast.makeText(mContext, "获取支付列表失败", Toast.LENGTH_SHORT)
					.show();
				}
			} else {
				Toast.makeText(mContext, result == null ? "获取支付列表失败" : result.getResultContent(), Toast.LENGTH_SHORT)
				.show();
			}
		};
	};
	//检查赠送龙币余额是否足够
	private boolean checkBalanceOther(int balance) {
		// Returns true only when the balance is positive and covers the order. For example, a
		// balance of 50 against 30 enables the checkbox, while 20 against 30 unchecks it, disables
		// it and greys the text. A balance of zero or less, including the initial -1, hides the
		// layout.
		boolean isOtherChecked = true;
		if (balance > 0) {
			// 如果余额大于订单金额的话
			if (Double.valueOf(orderInfo.getAmount()) <= balance) {
				cbUseLBOther.setEnabled(true);

				if (cbUseLBOther.isChecked()) {
					setUsingLBOther(true);
				} else {
					setUsingLBOther(false);
				}
			} else {
				cbUseLBOther.setEnabled(false);
				cbUseLBOther.setChecked(false);
				setUsingLBOther(false);
				isOtherChecked = false;
				builder = new SpannableStringBuilder(lbOtherText.getText()
						.toString());
				colorSpan = new ForegroundColorSpan(Color.rgb(191, 191, 191));
				builder.setSpan(colorSpan, 0, lbOtherText.getText().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				lbOtherText.setText(builder);

			}
			// 没有赠送龙币余额，赠送龙币不可用
		} else {
			lbExlusiveLayout.setVisibility(View.GONE);
			isOtherChecked = false;
		}

		return isOtherChecked;
	}

	//检查龙币余额是否足够
	private void checkBalance(int balance) {
		// Turns on the frozen message and disables the button when the ice flag is set. The final
		// condition below then sets the button's enabled state, background and text.
		float amount = Float.valueOf(orderInfo.getAmount());
		//判断是否冻结
		if (isLbIsIce()) {
			lbStateText.setText("龙币已冻结，详情请联系客服！");
			lbStateText.setVisibility(View.VISIBLE);
			payBtn.setBackgroundResource(payTn_false);
			payBtn.setEnabled(false);
		}else {
			payBtn.setEnabled(true);
			lbStateText.setText("");
			lbStateText.setVisibility(View.GONE);
		}

		// checkBalanceOther runs first in this condition, so its checkbox and layout updates
		// happen even when the main balance alone is enough. Payment is enabled when unfrozen gift
		// coins cover the order and are opted in, or when the unfrozen main balance reaches the
		// amount. For example, balance 100 with amount 30 enables it, while the initial balance of
		// -1 never does.
		if ((checkBalanceOther(getmLBOther())&&isUsingLBOther()&&!isLbZSIsIce()) || (balance >= amount&&!isLbIsIce())) {

			payBtn.setEnabled(true);
			payBtn.setBackgroundResource(payTn);
			payBtn.setText("立即支付");

		} else {

			payBtn.setBackgroundResource(payTn_false);
			payBtn.setEnabled(false);
			payBtn.setText("余额不足请充值后再试");
		}

	}

	/**
	 * Finds the smallest type amount among the vouchers and preselects the first voucher with that
	 * amount, but only if the order amount reaches its minimum. The loop stops at that first match
	 * either way. For example, amounts 10, 5, 5 mark index 1. Integer.parseInt throws on an amount
	 * such as "5.0".
	 */
	private void getMaxVoucher() {

		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < payVoucherList.size(); i++) {
			list.add(Integer
					.parseInt(payVoucherList.get(i).getType_amount()));
		}
		String minAmount = String.valueOf(Collections.min(list));
		for (int i = 0; i < payVoucherList.size(); i++) {
			String typeAmount = payVoucherList.get(i).getType_amount();
			if (!typeAmount.equals(minAmount)) {
			}else {
				if (Double.parseDouble(orderInfo.getAmount()) >= Double.parseDouble(payVoucherList.get(i).getType_Minimum())) {
					payVoucherList.get(i).setIsSelect("1");
					payVoucherList.set(i, payVoucherList.get(i));
				}
				break;
			}
		}

	}

	private void initPayVoucher(double amount) {

		// If more than one entry is marked "1", the last one fills the voucher fields.
		for (int i = 0; i < payVoucherList.size(); i++) {
			if(payVoucherList.get(i).getIsSelect().equals("1")){
				mVoucherDeducion = payVoucherList.get(i).getType_amount();
				voucher = payVoucherList.get(i).getType_name();
				mVoucherId = payVoucherList.get(i).getType_id();
				mVoucherKey = payVoucherList.get(i).getVoucher_key();
				using = payVoucherList.get(i).getUsing();

			}
		}

		// With no voucher selected the deduction is still null, so it becomes "0.0" before it is
		// parsed.
		if (TextUtils.isEmpty(mVoucherDeducion)) {
			mVoucherDeducion = "0.0";
		}
		voucherAmount = Double.parseDouble(mVoucherDeducion);
		double payable = amount - voucherAmount;
		if (payable < 0) {
			payable = 0;
		}

		// An empty voucher name means nothing was preselected, so voucher use is switched off and
		// the default label is shown.
		if (TextUtils.isEmpty(voucher)) {
			isUsingVoucher = false;
			ChooseVouchersText.setText("选择代金券");
		} else {
			ChooseVouchersText.setText(voucher);
		}

		sumProcesstText.setText((amount) + "-" + (voucherAmount) + "=");
		sumText.setText(payable + "");


	}

	public boolean isLbIsIce() {
		return lbIsIce;
	}

	public void setLbIsIce(boolean lbIsIce) {
		this.lbIsIce = lbIsIce;
	}

	public static void setClosePayCallBack(ClosePaymentCallBack callback) {
		closePaymentCallBack = callback;
	}

	/**
	 * Passes the exit reason, for example "EXIT_PAY" from the exit prompt, to the static callback.
	 */
	public void closePayCallback(Context context, String value) {
		closePaymentCallBack.onClosePay(context, value);
	}

	public boolean isLbZSIsIce() {
		return lbZSIsIce;
	}

	public void setLbZSIsIce(boolean lbZSIsIce) {
		this.lbZSIsIce = lbZSIsIce;
	}

	public boolean isUsingLBOther() {
		return isUsingLBOther;
	}

	/**
	 * Read by to19196Pay to pick the method type, and by checkBalance to decide whether the second
	 * balance can enable payment.
	 */
	public void setUsingLBOther(boolean isUsingLBOther) {
		this.isUsingLBOther = isUsingLBOther;
	}

	public int getmLBBalance() {
		return mLBBalance;
	}

	public void setmLBBalance(int mLBBalance) {
		this.mLBBalance = mLBBalance;
	}

	public int getmLBOther() {
		return mLBOther;
	}

	public void setmLBOther(int mLBOther) {
		this.mLBOther = mLBOther;
	}

}
