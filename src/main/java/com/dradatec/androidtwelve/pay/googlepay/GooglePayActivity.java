/*
 * Runs one Google Play purchase and then has the app server verify it. onCreate reads the product
 * ID, the app's own pay ID and a subscription flag from the Intent, then init registers that
 * single SKU with GoogleBillingUtil and builds it with OnMyGoogleBillingListener. A successful SKU
 * query starts the purchase. An acknowledge or consume callback saves the order locally and asks
 * the presenter to verify it, and verifyPaymentResult finishes the flow. The listener callbacks
 * share orderId, mPurchase and the loading dialog, so their order matters.
 */
package com.dradatec.androidtwelve.pay.googlepay;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.pay.googlepay.util.Purchase;
import com.dradatec.androidtwelve.service.RequestVipService;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.presenter.GooglePayPresneter;
import com.dradatec.androidtwelve.ui.view.GooglePayContact;
import com.dradatec.androidtwelve.utils.AppUtils;
import com.dradatec.androidtwelve.utils.GsonUtil;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;
import com.tjbaobao.gitee.billing.OnGoogleBillingListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayActivity extends BaseActivity<GooglePayPresneter> implements GooglePayContact.GooglePayContactView {

	private String TAG = "GooglePayActivity";
	GoogleBillingUtil googleBillingUtil;
	/**
	 * Google Play SKU taken from the "productid" extra; it is the only SKU queried and bought.
	 */
	String productId = "";
	/**
	 * The app's own payment ID; it is passed to the purchase calls, stored with the order and sent
	 * for verification.
	 */
	private String payid = "";
	/**
	 * Set once init has run, so the billing setup in init is not repeated.
	 */
	private boolean isloadData = false;
	/**
	 * True for a subscription; it picks the SKU list in init and the purchase call in
	 * onQuerySuccess.
	 */
	private boolean dingyue = false;
	/**
	 * Filled by onPurchaseSuccess and read in onAcknowledgePurchaseSuccess for the purchase token,
	 * so the purchase callback must come first.
	 */
	private Purchase mPurchase;
	private Dialog mLoadingDialog;
	private String orderId;

	@Override
	protected GooglePayPresneter initPresenter() {
		return new GooglePayPresneter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_px);
		Log.e(TAG, "google支付");
		Log.e("hello", "onCreate");
		initGooglepayData();
		init();
	}

	/**
	 * Must run before init, because init builds the SKU array from productId.
	 */
	protected void initGooglepayData() {
		Intent mintent = getIntent();
		productId = mintent.getStringExtra("productid");
		payid = mintent.getStringExtra("payid");
		dingyue = mintent.getBooleanExtra("dingyue", false);
		Log.e("productId:", productId);
		Log.e("payId:", payid);

	}

	@Override
	protected void configViews() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_one_px;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Releases the billing helper for this activity. The null check covers the case where building
	 * it in init threw.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("hello", "destory");
		if (googleBillingUtil != null) {
			googleBillingUtil.onDestroy(this);
		}
	}

	private void init() {
		if (!isloadData) {
			try {
				GoogleBillingUtil.isDebug(false);//是否查看日志
				// A one-element array, because each launch of this activity handles exactly one
				// product.
				String skus[] = {productId};
				// setSkus takes the in-app list first and the subscription list second, so the
				// unused slot is passed as null.
				if (dingyue) {
					//订阅
					GoogleBillingUtil.setSkus(null, skus);
				} else {
					//非订阅
					GoogleBillingUtil.setSkus(skus, null);
				}

				GoogleBillingUtil.setIsAutoAcknowledgePurchase(true);//购买确认失败时的发送自动确认
				// The listener is added before build, so setup and query results reach
				// OnMyGoogleBillingListener.
				googleBillingUtil = GoogleBillingUtil.getInstance().addOnGoogleBillingListener(this, new OnMyGoogleBillingListener()).build(this);//添加监听
			} catch (Exception e) {
				// If setup throws, the only cleanup is dismissing the dialog; the activity stays
				// open and the flag below is still set.
				dissLoadingDialog();
			}
			isloadData = true;
		}
	}

	/**
	 * Called by the presenter with the server reply, possibly off the main thread, so all UI work
	 * is posted to the UI thread. selfpayid names the local order row to delete on success.
	 */
	@Override
	public void verifyPaymentResult(final String response,final String selfpayid) {
		System.out.println("验证谷歌订单结果" + response);
		AppUtils.runOnUI(new Runnable() {
			@Override
			public void run() {
				dissLoadingDialog();
				// A null or empty reply counts as a failed verification and leaves the saved order
				// in the database.
				if (response == null || response.length() == 0) {
					MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage("验证失败,请稍候再试"));
					return;
				}
				try {
					JSONObject json = new JSONObject(response);
					int code = json.getInt("status");
					String message = json.getString("message");//提示信息
					// Status 2 means verified: the code sets the result, stores the ad-VIP flag,
					// starts RequestVipService, posts the three bus events, drops the local order
					// and closes the activity.
					if (code == 2) {
						//保存用户信息

						setResult(RESULT_OK);
						SharedPreferences mysp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", MODE_PRIVATE);
						SharedPreferences.Editor edit = mysp.edit();
						edit.putInt("isAdVip", 1);
						// commit writes synchronously, so the flag is saved before the service and
						// events run.
						edit.commit();

						MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
						RxBus.getInstance().post(new Event.PaySuccess());
						RxBus.getInstance().post(new Event.closeAdView());
						RxBus.getInstance().post(new Event.WebFinish());

						mPresenter.deleteGoogleOrderToDb(selfpayid);
						//不可以再使用此交易信息
						MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage("交易完成"));
						finish();
					} else if (code == 1) {
						MyToast.showShortToast(GooglePayActivity.this, getResources().getString(R.string.isverifying_please_later_search));
					} else {
						MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage(message));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Bridges billing callbacks into the flow in this order: query, purchase, then acknowledge or
	 * consume, then server verification.
	 */
	private class OnMyGoogleBillingListener extends OnGoogleBillingListener {

		@Override
		public boolean onPurchaseSuccess(com.android.billingclient.api.Purchase purchase, boolean isSubscribe) {
			Log.e("hello", "onPurchaseSuccess   支付 " + isSubscribe + "   " + purchase.toString());
			// Kept in a field because the acknowledge and consume callbacks do not receive the
			// order ID.
			orderId = purchase.getOrderId();
			String productJson = purchase.toString();
			// Parses the JSON that follows the first "Json:" marker in the purchase's toString.
			// For example, "Purchase. Json: {...}" yields " {...}", which is mapped onto the local
			// Purchase type.
			mPurchase = (Purchase) GsonUtil.fromJson(productJson.split("Json:")[1], Purchase.class);
			return super.onPurchaseSuccess(purchase, isSubscribe);
		}

		@Override
		public void onSetupSuccess(boolean isSubscribeUpdate) {
			super.onSetupSuccess(isSubscribeUpdate);
		}

		@Override
		public void onQuerySuccess(String tag, List<SkuDetails> skuDetailsList, boolean isSubscribeUpdate) {
			super.onQuerySuccess(tag, skuDetailsList, isSubscribeUpdate);
			Log.e("hello", "onQuerySuccess   支付 " + skuDetailsList.toString());
			dissLoadingDialog();
			// An empty list means the SKU was not found, so no purchase starts.
			if (skuDetailsList.size() == 0) {
				MyToast.showShortToast(GooglePayActivity.this, "商品不存在。");
				return;
			}
			if (dingyue) {
				googleBillingUtil.purchaseSubs(GooglePayActivity.this,
						productId, payid);
			} else {
				googleBillingUtil.purchaseInApp(
						GooglePayActivity.this, productId, payid);
			}
		}

		@Override
		public void onQueryHistory(List<PurchaseHistoryRecord> PurchaseHistoryList) {
			super.onQueryHistory(PurchaseHistoryList);
		}

		/**
		 * On a recheck, the order ID is taken and the purchase is consumed. The verification then
		 * happens in onConsumeSuccess.
		 */
		@Override
		public boolean onRecheck(String type, com.android.billingclient.api.Purchase purchase, boolean isSubscribe) {
			Log.e("hello", "onRecheck   支付 " + purchase.toString() + "   " + type);

			orderId = purchase.getOrderId();

			GoogleBillingUtil.getInstance().consumeAsync(GooglePayActivity.this, purchase.getPurchaseToken());// 消耗商品

			return super.onRecheck(type, purchase, isSubscribe);
		}

		@Override
		public void onAcknowledgePurchaseSuccess(boolean isSubscribeUpdate) {
			super.onAcknowledgePurchaseSuccess(isSubscribeUpdate);

			// The order is saved before verification so it can be verified again if the result
			// never arrives; on status 2 it is deleted again by payid.
			addGoolepayOrderEntityToDB(payid, mPurchase.getPurchaseToken(), productId, getPackageName(), orderId);

			Log.e("hello", "确认购买商品成功   支付 " + isSubscribeUpdate);

			showLoadingDialog();
			mPresenter.verifyPayment(payid,mPurchase.getPurchaseToken(), productId, getPackageName(), orderId);

		}

		@Override
		public void onConsumeSuccess(String purchaseToken, boolean isSubscribeUpdate) {
			super.onConsumeSuccess(purchaseToken, isSubscribeUpdate);

			// Same save-then-verify steps as the acknowledge path, but with the consumed token.
			addGoolepayOrderEntityToDB(payid, purchaseToken, productId, getPackageName(), orderId);

			Log.e("hello", "消耗商品成功   支付 " + purchaseToken.toString());

			showLoadingDialog();
			mPresenter.verifyPayment(payid,purchaseToken, productId, getPackageName(), orderId);
		}

		/**
		 * Any billing error closes the activity without a message.
		 */
		@Override
		public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSubscribeUpdate) {
			super.onError(tag, isSubscribeUpdate);
			Log.e("hello", "onError   支付 " + tag.tag);
			finish();
			dissLoadingDialog();
		}

		@Override
		public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int subResponseCode, boolean isSubscribeUpdate) {
			super.onFail(tag, subResponseCode, isSubscribeUpdate);
			Log.e("hello", "onFail   支付 " + tag.tag + " " + subResponseCode);

			// Only sub-codes 1, 2 and 3 get a message; other codes close the activity silently.
			if (subResponseCode == 1) {
				MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage("用户取消了购买 !"));
			} else if (subResponseCode == 2) {
				MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage("内部错误"));
			} else if (subResponseCode == 3) {
				MyToast.showShortToast(GooglePayActivity.this, Tools.convertToCurrentLanguage("账单服务在此设备上不可用"));
			}

			Log.e("hello", "send broadcast");

			finish();

			dissLoadingDialog();
		}
	}

	/**
	 * Copies the purchase data into a GoogleOrderEntity and hands it to the presenter to store.
	 * recp holds the purchase token.
	 */
	private void addGoolepayOrderEntityToDB(String payid, String recp, String productid, String packageName, String orderid) {
		Log.e("payid",payid+"aaa");
		GoogleOrderEntity googleOrderEntity = new GoogleOrderEntity();
		googleOrderEntity.setPayid(payid);
		googleOrderEntity.setRecp(recp);
		googleOrderEntity.setOrderid(orderid);
		googleOrderEntity.setProductid(productid);
		googleOrderEntity.setPackageName(packageName);
		mPresenter.saveGoogleOrderToDb(googleOrderEntity);
	}


	//显示加载等待
	private void showLoadingDialog() {
		// The dialog is built lazily once and reused on later calls.
		if (mLoadingDialog == null) {
			mLoadingDialog = new Dialog(this, R.style.loading_dialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);

			// 设置不可取消，点击其他区域不能取消
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);

			ImageView loadingImageView = (ImageView) view.findViewById(R.id.loading_image);


			Glide.with(this).load(R.drawable.xing_loading).into(loadingImageView);

			// 设置布局
			mLoadingDialog.setContentView(view);

			// 居中显示，背景只轻微变暗
			Window window = mLoadingDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setDimAmount(0.1f);
		}

		mLoadingDialog.show();

	}

	//取消等待加载
	private void dissLoadingDialog() {
		// Safe to call when no dialog exists. Exceptions from dismiss are ignored so that
		// callbacks after finish do not crash.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
