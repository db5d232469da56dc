/*
 * Main Android activity of a Unity game, connecting the game to MSDK login, Google Play payment,
 * Facebook and WeChat sharing, analytics and ad SDKs. sdkInit binds the billing service, registers
 * MsdkCallback and SaveUpdateDemoObserver with WGPlatform, registers this activity as the pay
 * listener and starts the tracking and ad SDKs. Login requests post WGLogin to the UI thread; a
 * success in OnLoginNotify or OnWakeupNotify leads to letUserLogin, which copies the login record
 * into static Config fields and pushes the charge parameters to the Unity object mGameobject.
 * charge reads those Config values and the stored pf fields, then hands a templated charge URL to
 * Unity or starts a Google Play purchase. The IPayListener callbacks report orders back to Unity
 * and reset the shared isPay flag.
 */
package com.tencent.dragonwarriorintl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ahzs.utils.Config;
import com.ahzs.utils.MogoMainActivityParent;
import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.pay.googlewaletsdk.entity.RequestInfo;
import com.pay.googlewalletsdk.GoogleWalletPayHelper;
import com.pay.googlewalletsdk.IPayListener;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.api.CallbackRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements IPayListener because sdkInit passes this instance to GoogleWalletPayHelper.init, so
 * the purchase, order and restore results below are delivered to its on* methods.
 */
public class MainActivity extends MogoMainActivityParent implements
		IPayListener {
	protected static final String TAG = "MainActiviy_CB";
	static final String SKU_CONSUME = "flytest1";

	/**
	 * Passed to GoogleWalletPayHelper.init in sdkInit and written to the log by each charge call.
	 */
	static final String publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	private static String LANG = "java";
	private static String GAME = "demo";
	/**
	 * Static MSDK platform id, overwritten by a successful login, a share with flag 0 and every
	 * wakeup. Inside charge, a String parameter with the same name hides this field.
	 */
	private static int platform = EPlatform.ePlatform_None.val();
	/**
	 * Guards the Google Play branch of charge: set to true when pay(info) is called and reset to
	 * false by onPurchaseFinishSucess and onPurchaseFinishFailuer. While it is true, further
	 * Google Play charge calls do nothing. It is static, so the value outlives a recreated
	 * activity.
	 */
	private static boolean isPay = false;

	private Context context;

	private static final String qqAppId = "YOUR_QQ_APP_ID";
	private static final String qqAppKey = "YOUR_QQ_APP_KEY";

	private static final String wxAppId = "YOUR_WX_APP_ID";
	private static final String wxAppKey = "YOUR_WX_APP_KEY";

	// 米大师支付的 offerId，也用作支付请求的 appid
	private static final String offerId = "YOUR_OFFER_ID";

	/**
	 * mPf, mPfKey and mOpenId are filled only when OnLoginNotify reports flag 0. They go into
	 * RequestInfo in charge and to Unity in letUserLogin, and they stay null until that
	 * notification arrives.
	 */
	private String mPf;
	private String mPfKey;
	private String mOpenId;
	private String mOpenKey;
	/**
	 * Completion URL saved by the mol and bk branches of charge. onResume sends it to Unity once
	 * while charged or bkcharged is true and then resets it to "", which means nothing is pending.
	 */
	private String mChargedUrl = "";
	private UiLifecycleHelper uiHelper;
	/**
	 * Set from info.billno only on the mol branch of charge, and read by onResume as fb_content_id
	 * for the purchase event.
	 */
	private String mOrderId;
	/**
	 * Created in sdkInit on the calling thread's looper; SaveUpdateDemoObserver posts its view
	 * updates through it so the views are touched on that thread.
	 */
	private Handler mhandler;

	/**
	 * These views and progress bars are read by SaveUpdateDemoObserver's progress callbacks;
	 * SetupView returns without assigning them.
	 */
	private RelativeLayout mUpdateGame;
	private RelativeLayout mDldMyApp;
	private ProgressBar mGameUpdateProcess;
	private ProgressBar mMyappDldProcess;
	private ProgressDialog mAutoLoginWaitingDlg;
	private Dialog mUpdateDlg;
	/**
	 * Product id of the order being restored: written by RestorePay and by a code-7 purchase
	 * failure, then read by the restore runnable and by onRestoreFinishFailue to build the
	 * deleteOrder key.
	 */
	public static String mOrderProcductId = "";

	/**
	 * Public static flags that onResume reads and clears; this class never sets them to true.
	 */
	public static boolean charged = false;
	public static boolean bkcharged = false;

	static {
		// Runs once when the class is initialized, before any instance exists, so the native
		// library is loaded before any activity method executes.
		System.loadLibrary("NativeRQD");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Forwards the stop to the Facebook lifecycle helper created in sdkInit, together with
		// onResume, onPause and onActivityResult.
		uiHelper.onStop();
	}

	@Override
	public void switchAccount() {
		Log.d("MainActivity", "switchAccount()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				WGPlatform.WGLogout();
				WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
			}
		};
		runOnUiThread(runnable);
	}

	public void fbswitchAccount() {
		Log.d("MainActivity", "switchAccount()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				WGPlatform.WGLogout();
				WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
			}
		};
		runOnUiThread(runnable);
	}

	/**
	 * Like fbswitchAccount but logs in with Weixin. Unlike wxlogin, it does not first check that
	 * Weixin is installed.
	 */
	public void wxswitchAccount() {
		Log.d("MainActivity", "switchAccount()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				WGPlatform.WGLogout();
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			}
		};
		runOnUiThread(runnable);
	}

	@Override
	protected void sdkInit(Bundle savedInstanceState) {
		Log.d("MainActivity", "InAppBillingService init");
		Logger.d("InAppBillingService onCreate");
		Log.d("MainActivity", "sdk init");
		context = this;

		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		// setPackage makes the bind intent explicit, which Android requires for bindService on
		// newer versions.
		Intent serviceintent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceintent.setPackage("com.android.vending");

		// The result is only logged; mService is filled later and asynchronously by
		// conn.onServiceConnected.
		boolean isStart = this.bindService(serviceintent, conn,
				Context.BIND_AUTO_CREATE);

		Log.d("MainActivity", "BindService:" + String.valueOf(isStart));

		// When WGPlatform reports a different game activity, this instance finishes and none of
		// the code below runs, so mhandler, the MSDK observers and the pay helper are not set up
		// for it.
		if (WGPlatform.IsDifferentActivity(this)) {
			Logger.d("Warning!Reduplicate game activity was detected."
					+ "Activity will finish immediately.");
			finish();
		} else {
			Looper looper = Looper.myLooper();
			mhandler = new Handler(looper);
			Logger.d("onCreate");

			/*****************************
			 * MSDK初始化与配置
			 ********************************/
			MsdkBaseInfo baseInfo = new MsdkBaseInfo();

			baseInfo.qqAppId = qqAppId;
			baseInfo.qqAppKey = qqAppKey;
			baseInfo.wxAppId = wxAppId;
			baseInfo.wxAppKey = wxAppKey;
			baseInfo.offerId = offerId;
			baseInfo.fbAppId = "YOUR_FB_APP_ID";
			baseInfo.fbAppKey = "YOUR_FB_APP_KEY";
			baseInfo.uiHelper = uiHelper;

			// The observer is registered before Initialized and handleCallback, so notifications
			// produced while handling the launch intent already reach MsdkCallback.
			WGPlatform.WGSetObserver(new MsdkCallback());
			WGPlatform.Initialized(this, baseInfo);
			WGPlatform.handleCallback(getIntent());

			WGPlatform.WGSetPermission(16777215);
			WGPlatform.WGSetSaveUpdateObserver(new SaveUpdateDemoObserver());

			// Passing MainActivity.this as the listener routes every purchase result to the
			// IPayListener methods of this class.
			GoogleWalletPayHelper.getInstance()
					.init(this, publicKey, MainActivity.this);

			GoogleWalletPayHelper.getInstance().setEnv("release");

			// 打开支付内部日志。
			GoogleWalletPayHelper.getInstance().setDebugLog(true);

			AppEventsLogger.activateApp(context, "YOUR_FB_APP_ID");
			AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
			AppsFlyerLib.sendTracking(context);

			SetupView();

			// If MTA fails to start, the failure is only logged and the remaining SDKs are still
			// initialized.
			try {
				StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.0");
			} catch (MtaSDkException e) {
				Logger.d("mta start fail");
			}

			TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_APP_ID",
					"Google Play");

			// Chartboost is started with the app id first; then logging, the delegate and onCreate
			// are set, so callbacks from the first requests reach the delegate.
			Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
					"YOUR_CHARTBOOST_APP_SIGNATURE");
			Chartboost.setLoggingLevel(CBLogging.Level.ALL);
			Chartboost.setDelegate(delegate);
			Chartboost.onCreate(this);

		}
	}

	/**
	 * Keeps the billing service binder in mService: it is set on connect and reset to null on
	 * disconnect, so mService is null before the bind completes and after the service drops.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d("MainActivity", "onServiceConnected");
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	IInAppBillingService mService;

	/**
	 * Each callback logs the location, with null printed as "null". Every should* method returns
	 * true, so every request and display is allowed, and the failure callbacks also show a short
	 * Toast.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG, "SHOULD REQUEST INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		// Called when an interstitial has been received and cached.
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "DID CACHE INTERSTITIAL '"
					+ (location != null ? location : "null"));
		}

		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			Log.i(TAG,
					"DID FAIL TO LOAD INTERSTITIAL '"
							+ (location != null ? location : "null")
							+ " Error: " + error.name());

			Toast.makeText(getApplicationContext(),
					"INTERSTITIAL '" + location + "' REQUEST FAILED - "
							+ error.name(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.i(TAG, "DID DISMISS INTERSTITIAL: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.i(TAG, "DID CLOSE INTERSTITIAL: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG, "DID CLICK INTERSTITIAL: "
					+ (location != null ? location : "null"));
		}

		public void didDisplayInterstitial(String location) {
			Log.i(TAG, "DID DISPLAY INTERSTITIAL: "
					+ (location != null ? location : "null"));
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			Log.i(TAG, "SHOULD REQUEST MORE APPS: "
					+ (location != null ? location : "null"));
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS: "
					+ (location != null ? location : "null"));
			return true;
		}

		@Override
		public void didFailToLoadMoreApps(String location,
				CBError.CBImpressionError error) {
			Log.i(TAG,
					"DID FAIL TO LOAD MOREAPPS "
							+ (location != null ? location : "null")
							+ " Error: " + error.name());

			Toast.makeText(getApplicationContext(),
					"MORE APPS REQUEST FAILED - " + error.name(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void didCacheMoreApps(String location) {
			Log.i(TAG, "DID CACHE MORE APPS: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didDismissMoreApps(String location) {
			Log.i(TAG, "DID DISMISS MORE APPS "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didCloseMoreApps(String location) {
			Log.i(TAG, "DID CLOSE MORE APPS: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didClickMoreApps(String location) {
			Log.i(TAG, "DID CLICK MORE APPS: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didDisplayMoreApps(String location) {
			Log.i(TAG, "DID DISPLAY MORE APPS: "
					+ (location != null ? location : "null"));
		}

		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			Log.i(TAG,
					"DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null")
							+ ", error: " + error.name());

			Toast.makeText(
					getApplicationContext(),
					"FAILED TO RECORD CLICK " + (uri != null ? uri : "null")
							+ ", error: " + error.name(), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			Log.i(TAG,
					String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'",
							location != null ? location : "null"));
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CACHE REWARDED VIDEO: '%s'",
							location != null ? location : "null"));
		}

		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			Log.i(TAG,
					String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
							location != null ? location : "null", error.name()));

			Toast.makeText(
					getApplicationContext(),
					String.format("DID FAIL TO LOAD REWARDED VIDEO '%s' because %s",
							location, error.name()), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void didDismissRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID DISMISS REWARDED VIDEO '%s'",
							location != null ? location : "null"));
		}

		@Override
		public void didCloseRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CLOSE REWARDED VIDEO '%s'",
							location != null ? location : "null"));
		}

		@Override
		public void didClickRewardedVideo(String location) {
			Log.i(TAG,
					String.format("DID CLICK REWARDED VIDEO '%s'",
							location != null ? location : "null"));
		}

		// Only logs the reward amount; nothing in this delegate passes it to the game.
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			Log.i(TAG,
					String.format(
							"DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
							location != null ? location : "null", reward));
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
			Log.i(TAG, String.format(
					"DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
		}

		@Override
		public void willDisplayVideo(String location) {
			Log.i(TAG, String.format("WILL DISPLAY VIDEO '%s", location));
		}
	};

	@Override
	public void showAssistant(String serverId) {
	}

	@Override
	public boolean isLoginned() {
		return Config.isLoginDone;
	}

	@Override
	public void login() {
		Log.d("MainActivity", "login()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
			}
		};
		runOnUiThread(runnable);
	}

	/**
	 * Uses the stored login record: only a Facebook or Weixin record triggers letUserLogin. A QQ
	 * record or no record does nothing here.
	 */
	public void autologin() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		if (ret.platform == WeGame.FBPLATID || ret.platform == WeGame.WXPLATID) {
			letUserLogin();
		}
	}

	@Override
	public void fblogin() {
		Log.d("MainActivity", "fblogin()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
			}
		};
		runOnUiThread(runnable);
	}

	@Override
	public void wxlogin() {
		Log.d("MainActivity", "wxlogin()");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (!WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
					UnityPlayer.UnitySendMessage(mGameobject, "ShowErrorMsg",
							"2000");
				} else {
					WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				}
			}
		};
		runOnUiThread(runnable);
	}

	/**
	 * This four-argument overload has an empty body, so callers that use it start no payment.
	 */
	public void charge(String serverId, int amount, String callbackMsg,
			String productName) {
	}

	/**
	 * Builds one RequestInfo from Config (open id, token, comeFrom) and the pf values stored by
	 * OnLoginNotify, then branches on the String platform argument: "mol", "bk" or anything else
	 * for Google Play. For example, amount 60 and productName "gem_60" give payItem "60" and
	 * productId "gem_60" in every branch.
	 */
	public void charge(String serverId, int amount, String callbackMsg,
			String productName, String roleName, String platform,
			String tongName, String country, String currency, String rowref) {
		RequestInfo info = new RequestInfo();
		info.openid = Config.username;
		info.openkey = Config.token;
		// A Weixin login picks the wechatid/wc_actoken session pair; every other origin, QQ
		// included, picks the Facebook pair.
		if (Config.comeFrom == "wx") {
			info.session_id = "wechatid";
			info.session_type = "wc_actoken";
		} else {
			info.session_id = "hy_gameid";
			info.session_type = "fb_actoken";
		}
		info.payItem = String.valueOf(amount);
		info.productID = productName;
		info.pf = mPf;
		info.isDepostGameCoin = true;
		info.productType = RequestInfo.productType.Consumable;
		info.changeKey = RequestInfo.changkeyType.Nonmal;
		info.quantity = 1;
		info.zoneid = "1";
		info.varItem = "1";
		info.pfkey = mPfKey;
		info.setKey("changekey");
		info.keyType = RequestInfo.keytype.BaseKey;
		info.appid = offerId;
		Log.d("MainActivity", "openid=" + info.openid);
		Log.d("MainActivity", "session_id=" + info.session_id);
		Log.d("MainActivity", "session_type=" + info.session_type);
		Log.d("MainActivity", "productID=" + info.productID);
		Log.d("MainActivity", "pf=" + info.pf);
		Log.d("MainActivity", "isDepostGameCoin=" + info.isDepostGameCoin);
		Log.d("MainActivity", "productType=" + info.productType);
		Log.d("MainActivity", "changeKey=" + info.changeKey);
		Log.d("MainActivity", "quantity=" + info.quantity);
		Log.d("MainActivity", "payItem=" + info.payItem);
		Log.d("MainActivity", "zoneid=" + info.zoneid);
		Log.d("MainActivity", "pfkey=" + info.pfkey);
		Log.d("MainActivity", "varItem=" + info.varItem);
		Log.d("MainActivity", "keyType=" + info.keyType);
		Log.d("MainActivity", "appid=" + info.appid);
		Log.d("MainActivity", "publickey=" + publicKey);
		Log.d("MainActivity", "charge");
		Log.d("MainActivity", "______________charge_____________test_________________");
		Log.d("MainActivity", platform);
		mOpenKey = info.openkey;
		if (platform.equals("mol")) {
			// The {0} host and {1} dbid placeholders stay unreplaced in the string that Unity
			// receives. chargeUrl is sent now, while mChargedUrl keeps the same query on the xmwx
			// or xmfb path for onResume.
			Log.d("MainActivity", "charge——mol");

			String headUrl = "http://{0}/cgi-bin/charge/xmmol?openId=";
			String contextUrl = info.openid + "&openKey=" + info.openkey
					+ "&session_id=" + info.session_id + "&session_type="
					+ info.session_type + "&payItem=" + info.payItem
					+ "&productId=" + info.productID + "&pf=" + info.pf
					+ "&pfKey=" + info.pfkey + "&isDepositGameCoin="
					+ info.isDepostGameCoin + "&productType=" + info.productType
					+ "&quantity=" + info.quantity + "&zoneId=" + info.zoneid
					+ "&varItem=" + info.varItem + "&changeKeyType="
					+ info.changeKey + "&billno=" + info.billno + "&dbid={1}";
			String chargeUrl = headUrl + contextUrl;
			mOrderId = info.billno;
			if (Config.comeFrom == "wx") {
				mChargedUrl = "http://{0}/cgi-bin/charge/xmwx?openId="
						+ contextUrl;

			} else {
				mChargedUrl = "http://{0}/cgi-bin/charge/xmfb?openId="
						+ contextUrl;
			}
			UnityPlayer.UnitySendMessage(mGameobject, "ChargeUrlSendMol",
					chargeUrl);

		} else if(platform.equals("bk")){
			// Adds channel=1, country, currency and row-ref to the same query. On this branch
			// mOrderId is not updated, so the purchase event logged in onResume uses whatever
			// order id was stored earlier.
			Log.d("MainActivity", "charge——bk");
			String headUrl = "http://{0}/cgi-bin/charge/xmboku?openId=";
			String contextUrl = info.openid + "&openKey=" + info.openkey
					+ "&session_id=" + info.session_id + "&session_type="
					+ info.session_type + "&payItem=" + info.payItem
					+ "&productId=" + info.productID + "&pf=" + info.pf
					+ "&pfKey=" + info.pfkey + "&isDepositGameCoin="
					+ info.isDepostGameCoin + "&productType=" + info.productType
					+ "&quantity=" + info.quantity + "&zoneId=" + info.zoneid
					+ "&varItem=" + info.varItem + "&changeKeyType="
					+ info.changeKey
					+ "&billno=" + info.billno + "&channel=1"
					+ "&country="+ country +"&currency=" + currency + "&row-ref=" + rowref  
					+ "&dbid={1}";
			String chargeUrl = headUrl + contextUrl;
			if (Config.comeFrom == "wx") {
				mChargedUrl = "http://{0}/cgi-bin/charge/xmwx?openId="
						+ contextUrl;

			} else {
				mChargedUrl = "http://{0}/cgi-bin/charge/xmfb?openId="
						+ contextUrl;
			}
			Log.d("MainActivity", chargeUrl);
			UnityPlayer.UnitySendMessage(mGameobject, "ChargeUrlSendBoku",
					chargeUrl);
			
		} else{
			// Starts a Google Play purchase only when none is pending; a second call is ignored
			// until a purchase success or failure callback resets isPay.
			if(isPay==false)
			{
				Log.d("MainActivity", "charge——gp");
				GoogleWalletPayHelper.getInstance().pay(info);
			       isPay = true;
			}
		}
	}

	public void facebookShare(String link, String name, String caption,
			String pic, String desc) {
		if (!FacebookDialog.canPresentShareDialog(mContext,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			// 9001: 本地FB版本不支持分享对话框
			UnityPlayer.UnitySendMessage(mGameobject, "ShowErrorMsg", "9001");
			return;
		}
		Log.d("MainActivity", pic);
		File mfile = new File(pic);
		if (!mfile.exists()) {
			Log.d("MainActivity", pic + ":" + "file null");
			return;
		}
		WGPlatform.WGFBSharePhoto(pic);
	}

	
	public void wechatShare(String link, String name, String caption,
			String pic, String desc) {
		Log.d("MainActivity", pic);
		File mfile = new File(pic);
		if (mfile.exists()) {
			Bitmap thumb = BitmapFactory.decodeFile(pic);
			if (thumb == null) {
				Log.d("MainActivity", "thumb null");
				return;
			}
			byte[] imgData = CommonUtil.bitmap2Bytes(thumb);
			if (imgData == null) {
				// 回退为内置图标
				Log.d("MainActivity", "imgData null");
				AssetManager assets = getResources().getAssets();
				InputStream is;
				try {
					is = assets.open("mogo_icon.png");
					thumb = BitmapFactory.decodeStream( is );
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (thumb == null) {
					Log.d("MainActivity", "thumb null");
					return;
				} else {
					imgData = CommonUtil.bitmap2Bytes(thumb);
					if (imgData == null) {
						Log.d("MainActivity", "mogo icon imgData null");
						return;
					}
				}
			}
			WGPlatform.WGSendToWeixinWithPhoto(
					eWechatScene.WechatScene_Timeline, "MSG_INVITE", imgData,
					imgData.length);

		} else {
			Log.d("MainActivity", pic + ":" + "file null");
		}
	}

	@Override
	public void charge(String serverId, int amount, String callbackMsg,
			String productName, String roleName, String level, String tongName) {

	}

	@Override
	public void enterGameLog(String serverId, String roleName, String roleLevel,
			String uid) {

	}

	@Override
	public void createRoleLog(String roleName, String serverId, String userName,
			String uid) {

	}

	@Override
	public void roleLevelLog(String roleLevel, String roleName, String uid, String serverId) {
		Log.d("MainActivity", "roleLevel" + ":"
				+ roleLevel + " roleName:"
				+ roleName +" uid:" + uid + " serverId:"+ serverId );

	}

	/**
	 * "1" sends registration events to Facebook, AppsFlyer and TalkingData; any other non-null
	 * value sends login events to the last two; null sends nothing.
	 */
	public void RegisterSuccessLog(String isRegister) {
		Log.d("MainActivity", "RegisterSuccessLog" + isRegister);
		if (isRegister != null)
			if (isRegister.equals("1")) {
				AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
				Bundle parameters = new Bundle();
				parameters.putString("fb_registration_method", Config.username);
				logger.logEvent("fb_mobile_complete_registration", parameters);

				AppsFlyerLib.sendTrackingWithEvent(mContext, "registration", "");

				TalkingDataAppCpa.onRegister(Config.suid);
			} else {
				AppsFlyerLib.sendTrackingWithEvent(mContext, "login", "");
				TalkingDataAppCpa.onLogin(Config.suid);
			}
	}

	@Override
	public void gotoGameCenter() {

	}

	@Override
	public void updateVersion() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void sendLoginLog(String serverId) {

	}

	@Override
	public void smallActivate() {

	}

	@Override
	public void activityOpenLog() {

	}

	@Override
	public void activityBeforeLoginLog() {

	}

	@Override
	public void loginForm() {

	}

	@Override
	public void shareToTimeLine(String path, String title, String content,
			String androidMkt, String androidExe, String iosMkt,
			String iosExe, int width, int height) {

	}

	@Override
	public void inviteFBToFriend(String title, String msg) {
		if (!FacebookDialog.canPresentShareDialog(mContext,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			// 9001: 本地FB版本不支持分享对话框
			UnityPlayer.UnitySendMessage(mGameobject, "ShowErrorMsg", "9001");
			return;
		}
		Log.d("MainActivity", title + " " + msg);
		WGPlatform.WGFBInviteFriends(title, msg);
	}

	@Override
	public void inviteWXToFriend(String title, String msg) {
		Log.d("MainActivity", "inviteWXToFriend");
		Bitmap thumb = null;
		AssetManager assets = getResources().getAssets();
		InputStream is;
		try {
			is = assets.open("mogo_icon.png");
			thumb = BitmapFactory.decodeStream( is );
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (thumb == null) {
			Log.d("MainActivity", "thumb null");
		}
		byte[] imgData = CommonUtil.bitmap2Bytes(thumb);
		Log.d("MainActivity", title + " " + msg);
		WGPlatform.WGSendToWeixin(title, msg, "game", imgData, imgData.length,
				"");
	}

	@Override
	public void openWeb(String url) {
		Log.d("MainActivity", "open web url " + url);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}
	
	@Override
	public void callGM() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Logger.d("onConfigurationChanged");
	}

	@Override
	public void onResume() {
		super.onResume();
		WGPlatform.onResume();
		Log.d("MainActivity", "charged flag:" + String.valueOf(charged));
		if (charged || bkcharged) {
			if (!mChargedUrl.equals("")) {
				UnityPlayer.UnitySendMessage(mGameobject, "chargedUrl",
						mChargedUrl);
				AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
				Bundle parameters = new Bundle();
				parameters.putString("fb_currency", "USD");
				parameters.putString("fb_content_type", "orderId");
				parameters.putString("fb_content_id", mOrderId);
				logger.logEvent("fb_mobile_purchase", parameters);
			}
			Log.d("MainActivity", "charged Url:" + mChargedUrl);
			mChargedUrl = "";
			if (charged)
				charged = false;
			if (bkcharged)
				bkcharged = false;
		}

		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		Log.d("MainActivity", "onResume");
		super.onPause();
		WGPlatform.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		GoogleWalletPayHelper.getInstance().dispose();
		unbindService(conn);
		super.onDestroy();

		WGPlatform.onDestory(this);

		if (mUpdateDlg != null) {
			mUpdateDlg.dismiss();
		}
	}

	public void exitSdk() {
		Logger.d("MainActivity", "exit");
		WGPlatform.WGLogout();
	}

	/**
	 * Both branches pass the intent to handleCallback; they differ only in what they log.
	 */
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);

		}

	}

	public void onLoginFailed(String errorMsg) {
	}

	private void alert(String message) {
	}

	/**
	 * The pay helper sees the result first, and super receives it only when the helper returns
	 * false. uiHelper always receives it, so a Facebook share result turns into a ShareRet with
	 * type 803: an error gives flag 8005, and a completion gives 0 for the "post" gesture and 8001
	 * for anything else.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付结果未被处理时交给父类
		if (GoogleWalletPayHelper.getInstance().handleActivityResult(
				requestCode, resultCode, data) == false) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						ShareRet sr = new ShareRet();
						sr.platform = WeGame.getInstance().getPlatId();
						sr.desc = "fail";
						sr.flag = 8005;
						sr.type = 803;
						WeGameNotifyGame.getInstance().OnShareNotify(sr);
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
						String action = FacebookDialog
								.getNativeDialogCompletionGesture(data);
						ShareRet sr = new ShareRet();
						sr.platform = WeGame.getInstance().getPlatId();
						sr.desc = action;
						sr.type = 803;
						if (action.equals("post")) {
							sr.flag = 0;
						} else {
							sr.flag = 8001;
						}
						WeGameNotifyGame.getInstance().OnShareNotify(sr);
					}

				});
	}

	/**
	 * MSDK回调事件处理逻辑
	 */

	class MsdkCallback implements WGPlatformObserver {

		@Override
		public void OnLoginNotify(LoginRet ret) {
			Logger.d("called");
			Logger.d("ret.flag" + ret.flag);
			switch (ret.flag) {
			case 0:

				String open_id;
				open_id = ret.open_id;
				mOpenId = ret.open_id;
				mPf = ret.pf;
				mPfKey = ret.pf_key;

				platform = ret.platform;

				for (TokenRet tr : ret.token) {
					String token = "";
					long time = 0;
					switch (tr.type) {
					case 3:
						token = tr.value;
						time = tr.expiration;
						break;
					case 5:
						token = tr.value;
						time = tr.expiration;
						break;
					default:
						break;
					}
				}
				letUserLogin();
				break;

			// Every code from -2 through 8001 in this fall-through group is forwarded unchanged to
			// Unity's ShowErrorMsg as a decimal string.
			case -2:

			case 2000:

			case 2001:

			case 2002:

			case 2004:

			case 8001:

				Logger.d(ret.desc);

				UnityPlayer.UnitySendMessage(mGameobject, "ShowErrorMsg",
						String.valueOf(ret.flag));
				break;

			// 2007 restarts the Weixin login, 2008 refreshes the Weixin token, and 8003 restarts
			// the Facebook login; any other flag is ignored.
			case 2007:
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				break;

			case 2008:
				WGPlatform.WGRefreshWXToken();
				break;

			case 8003:
				WGPlatform.WGLogin(EPlatform.ePlatform_Facebook);
				break;

			default:
				break;
			}
		}

		@Override
		public void OnShareNotify(ShareRet ret) {
			Logger.d("called");

			switch (ret.flag) {
			case 0:
				platform = ret.platform;
				break;
			case 1001:
			case 1003:
				Logger.d(ret.desc);
				break;
			case 2000:
			case 2001:
			case 2002:
				Logger.d(ret.desc);
				break;

			default:
				break;
			}
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {

			Logger.d("OnWakeupNotify called");
			logCallbackRet(ret);
			platform = ret.platform; // 纪录拉起平台
			if (ret.flag == 0 || 3002 == ret.flag
					|| 3004 == ret.flag) {
				Logger.d("login success flag:" + ret.flag);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						letUserLogin();
					}
				});

			} else if (ret.flag == 3003) {
				Logger.d("diff account");
				showDiffLogin();
			} else if (ret.flag == 3001) {
				Logger.d("login with url");
				letUserLogout();
			} else {
				Logger.d("login with url");
				letUserLogout();
			}

		}

		private void logCallbackRet(CallbackRet cr) {
			Logger.d(cr.toString() + ":" + "flag:" + cr.flag);
			Logger.d(cr.toString() + "desc:" + cr.desc);
			Logger.d(cr.toString() + "platform:" + cr.platform);
		}

		/**
		 * On flag 0, the friends' open ids are joined with a space after each one, so friends "a"
		 * and "b" give "a b ", and an empty list sends "". Other flags send nothing.
		 */
		@Override
		public void OnRelationNotify(RelationRet relationRet) {
			Logger.d("OnRelationNotify" + relationRet);
			switch (relationRet.flag) {

			case 0: {

				// 以空格分隔的好友 openId 列表
				String ids = new String();
				for (int i = 0; i < relationRet.persons.size(); i++) {
					String city = relationRet.persons.get(i).city;
					String gender = relationRet.persons.get(i).gender;
					String nickName = relationRet.persons.get(i).nickName;
					String openId = relationRet.persons.get(i).openId;
					String pictureLarge = relationRet.persons.get(i).pictureLarge; // 大图
					String pictureMiddle = relationRet.persons.get(i).pictureMiddle;// 中图
					String pictureSmall = relationRet.persons.get(i).pictureSmall; // 小图
					String province = relationRet.persons.get(i).province;

					ids += openId;
					ids += " ";

				}

				UnityPlayer.UnitySendMessage(mGameobject, "GetFriendList", ids);
				break;
			}

			default:
				break;
			}
		}

		@Override
		public void OnLocationNotify(RelationRet relationRet) {
			// 位置信息回包
			Logger.d(relationRet);
		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {
			Logger
					.d(String.format(Locale.CHINA, "flag: %d; desc: %s;", flag,
							desc));
		}

		/**
		 * 返回附加到崩溃上报中的额外描述信息。
		 */
		@Override
		public String OnCrashExtMessageNotify() {
			Logger.d(String.format(Locale.CHINA,
					"OnCrashExtMessageNotify called"));
			Date nowTime = new Date();
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String crashMsg = "Upload extra crashing message on "
					+ time.format(nowTime);
			return crashMsg;
		};
	}

	/**
	 * 升级功能回调
	 */
	class SaveUpdateDemoObserver extends WGSaveUpdateObserver {
		@Override
		public void OnDownloadYYBProgressChanged(String url,
				final long receiveDataLen, final long totalDataLen) {
			Logger.d("called");
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					mDldMyApp.setVisibility(View.VISIBLE);
					// The (int) casts keep only the low 32 bits, so sizes above 2147483647 bytes
					// show as negative or wrong progress values.
					mMyappDldProcess.setMax((int) totalDataLen);
					mMyappDldProcess.setProgress((int) receiveDataLen);
				}
			});
		}

		@Override
		public void OnDownloadAppProgressChanged(final long receiveDataLen,
				final long totalDataLen) {
			Logger.d("called");
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					mUpdateGame.setVisibility(View.VISIBLE);
					mGameUpdateProcess.setMax((int) totalDataLen);
					mGameUpdateProcess.setProgress((int) receiveDataLen);
				}
			});
		}

		@Override
		public void OnDownloadYYBStateChanged(String url, final int state,
				final int errorCode, final String errorMsg) {
			Logger.d("called");
			Logger.d("OnDownloadAppStateChanged");
			Logger.d("arg0: " + state);
			Logger.d("arg1: " + errorCode);
			Logger.d("arg1: " + errorMsg);

			mhandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(
							getApplicationContext(),
							"state =" + state + "; errorCode=" + errorCode
									+ "; errorMsg=" + errorMsg,
							Toast.LENGTH_SHORT).show();
					Logger.d("yyb or app state: " + "state =" + state
							+ "; errorCode=" + errorCode + "; errorMsg="
							+ errorMsg);
				}
			});
		}

		@Override
		public void OnDownloadAppStateChanged(int state, int errorCode,
				String errorMsg) {
			// The switch has only a default branch, so every state is logged and nothing else
			// happens.
			switch (state) {
			default:
				Logger.d(String.format("%d, %d, %s", state, errorCode, errorMsg));
				break;
			}
		}

		@Override
		public void OnCheckNeedUpdateInfo(long newApkSize,
				String newFeature, long patchSize, final int status,
				String updateDownloadUrl, int updateMethod) {
			Logger.d("called");
			// Status 0, 1 and 2 get a text and any other status an empty one; for example, status
			// 2 shows "2: NO update package!".
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					String statusDesc = "";
					switch (status) {
					case 0:
						statusDesc = "update package ready!";
						break;
					case 1:
						statusDesc = "CheckNeedUpdate FAILURE!";
						break;
					case 2:
						statusDesc = "NO update package!";
						break;
					default:
						break;
					}
					Toast.makeText(MainActivity.this,
							status + ": " + statusDesc, Toast.LENGTH_LONG)
							.show();
				}
			});
		}

	}

	/**
	 * Runs on the UI thread and reads the stored login record, not the notification that triggered
	 * it. QQ (including the QQ hall), Weixin and Facebook each fill Config; for Weixin, signStr
	 * comes from the last token of type 5. Any other platform shows a Toast and logs out before
	 * anything is sent to Unity.
	 */
	public void letUserLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginRet ret = new LoginRet();
				WGPlatform.WGGetLoginRecord(ret);
				if (ret.platform == WeGame.QQPLATID
						|| ret.platform == WeGame.QQHALL) {
					// QQ
					Config.username = ret.open_id;
					Config.actualUsername = ret.open_id;
					Config.token = ret.getAccessToken();
					Config.suid = ret.open_id;
					Config.signStr = ret.getAccessToken();
					Config.comeFrom = "qq";
					Config.isLoginDone = true;
					onLoginDone("");
				} else if (ret.platform == WeGame.WXPLATID) {
					// WX
					Config.username = ret.open_id;
					Config.actualUsername = ret.open_id;
					Config.token = ret.getAccessToken();
					Config.suid = ret.open_id;
					Config.comeFrom = "wx";
					Config.isLoginDone = true;
					for (TokenRet tr : ret.token) {
						if (tr.type == 5) {
							Config.signStr = tr.value;
						}
					}
					onLoginDone("");
				} else if (ret.platform == WeGame.FBPLATID) {
					// Facebook
					Config.username = ret.open_id;
					Config.actualUsername = ret.open_id;
					Config.token = ret.getAccessToken();
					Config.suid = ret.open_id;
					Config.signStr = ret.getAccessToken();
					Config.comeFrom = "facebook";
					Config.isLoginDone = true;
					onLoginDone("");
				} else {
					Toast.makeText(MainActivity.this, "letUserLogin error!!!",
							Toast.LENGTH_LONG).show();
					letUserLogout();
					return;
				}

				// mPf, mPfKey and mOpenId come from OnLoginNotify, so a login reached through
				// autologin or a wakeup sends whatever those fields held before, possibly null.
				UnityPlayer.UnitySendMessage(mGameobject, "setChargePf", mPf);
				UnityPlayer.UnitySendMessage(mGameobject, "setChargePfKey",
						mPfKey);
				UnityPlayer
						.UnitySendMessage(mGameobject, "setChargeOpenId", (mOpenId));
				UnityPlayer.UnitySendMessage(mGameobject, "setChargeOpenKey",
						Config.token);
				setTitleColor(0xff00ff00);

			}
		});
	}

	/**
	 * Logs out of MSDK and turns the title red; Config, including isLoginDone, is left as it was.
	 */
	public void letUserLogout() {
		WGPlatform.WGLogout();
		setTitleColor(0xffff0000);
	}

	public void WGQueryWXGameFriendsInfo() {
		WGPlatform.WGQueryWXGameFriendsInfo();
	}

	private void SetupView() {
		return;
	}

	public void OpenbkUrl(String url) {
		Log.d("MainActivity", url);
		Intent intent = new Intent(this, ChargeBkActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);

	}

	
	/**
	 * Unless the url is "8", Unity first gets the charge platform ("wx" for a Weixin login, "fb"
	 * otherwise) and a saveConfig request, and then ChargeActivity opens with the url as an extra.
	 */
	public void OpenUrl(String url) {
		if (!url.equals("8")) {
			String pl = "fb";
			if (Config.comeFrom == "wx")
				pl = "wx";
			UnityPlayer.UnitySendMessage(mGameobject, "setChargePlatform", pl);
			UnityPlayer.UnitySendMessage(mGameobject, "saveConfig", "");
		}
		Log.d("MainActivity", url);
		Intent intent = new Intent(this, ChargeActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);

	}

	/**
	 * The positive button keeps the local account with WGSwitchUser(false), and the neutral one
	 * switches to the launching account with WGSwitchUser(true); if the switch returns false, the
	 * user is logged out.
	 */
	private void showDiffLogin() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("异账号提示");
		builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
		builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(MainActivity.this, "选择使用本地账号",
						Toast.LENGTH_LONG).show();
				if (!WGPlatform.WGSwitchUser(false)) {
					letUserLogout();
				}
			}
		});
		builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Toast.makeText(MainActivity.this, "选择使用拉起账号",
						Toast.LENGTH_LONG).show();
				if (!WGPlatform.WGSwitchUser(true)) {
					letUserLogout();
				}
			}
		});
		builder.show();
	}

	@Override
	public void onDeliverFinishSucess(RequestInfo info) {
		Log.i("MainActivity", "onDeliverFinishSucess");

	}

	@Override
	public void onDeliverFinishFailuer(RequestInfo info, String errorMessage, int code) {
		Log.i("MainActivity", "onDeliverFinishFailuer " + code + ":" + errorMessage);

	}

	@Override
	public void onSetUpFinishSucess() {
		Log.i("MainActivity", "onSetUpFinishSucess");
	}

	@Override
	public void onSetUpFinishFailure(RequestInfo info, String errorMessage, int code) {
		Log.i("MainActivity", "onSetUpFinishFailure" + code + ":" + errorMessage);

	}

	@Override
	public void onPurchaseFinishSucess(RequestInfo info) {
		Log.i("MainActivity", "onPurchaseFinishSucess");
		String pl = "fb";
		if (Config.comeFrom == "wx")
			pl = "wx";
		String chargeUrl = "http://{0}/cgi-bin/charge/xm" + pl + "?openId="
				+ info.openid + "&openKey=" + info.openkey + "&session_id="
				+ info.session_id + "&session_type=" + info.session_type
				+ "&payItem=" + info.payItem + "&productId=" + info.productID
				+ "&pf=" + info.pf + "&pfKey=" + info.pfkey
				+ "&isDepositGameCoin=" + info.isDepostGameCoin
				+ "&productType=" + info.productType + "&quantity="
				+ info.quantity + "&zoneId=" + info.zoneid + "&varItem="
				+ info.varItem + "&changeKeyType=" + info.changeKey
				+ "&billno=" + info.billno + "&dbid={1}";
		UnityPlayer.UnitySendMessage(mGameobject, "deleteOrderUrl", "{0}&"
				+ pl + "&" + info.productID);
		UnityPlayer.UnitySendMessage(mGameobject, "ChargeUrlSend", chargeUrl);
		isPay = false;
		AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
		Bundle parameters = new Bundle();
		parameters.putString("fb_currency", "USD");
		parameters.putString("fb_content_type", "orderId");
		parameters.putString("fb_content_id", info.billno);
		logger.logEvent("fb_mobile_purchase", parameters);

		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.sendTrackingWithEvent(mContext, "purchase", info.payItem);

		try {
			if (info.payItem != null && info.payItem.length() > 0) {
				int amount = Integer.parseInt(info.payItem);

				TalkingDataAppCpa.onPay(info.openid, info.billno, amount, "USD");

			} else {
				Log.i("MainActivity", "info.payItem is null");
			}
		} catch (Exception e) {
			Log.i("MainActivity", "11");
		}
	}

	/**
	 * The product id is stored first because onRestoreFinishFailue reads it to build its
	 * deleteOrder key; the restore itself runs on the UI thread.
	 */
	public void RestorePay(String productId) {
		mOrderProcductId = productId;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				GoogleWalletPayHelper.getInstance().restorPay(mOrderProcductId);
			}
		};
		runOnUiThread(runnable);
	}

	@Override
	public void onPurchaseFinishFailuer(RequestInfo info, String errorMessage, int code) {
		Log.i("MainActivity", "onPurchaseFinishFailuer " + code + ":" + errorMessage);
		isPay = false;

		if(code==7)
		{
			mOrderProcductId = info.productID;
			GoogleWalletPayHelper.getInstance().restorPay(info.productID);
		}
	}// 失败是7有订单需要补单

	@Override
	public void onNetWorkEorror(RequestInfo info, int stat) {
		Log.i("MainActivity", "onNetWorkEorror stat=" + stat);

	}

	@Override
	public void onOrderFinishFailuer(RequestInfo info, String errorMessage, int code) {
		Log.i("MainActivity", "onOrderFinishFailuer stat=" + code + ":" + errorMessage);

	}

	@Override
	public void onOrderFinishSucess(RequestInfo info) {
		Log.i("MainActivity", "onOrderFinishSucess");
		String pl = "fb";
		if (Config.comeFrom == "wx")
			pl = "wx";
		UnityPlayer.UnitySendMessage(mGameobject, "addProcdutId", "{0}&" + pl
				+ "&" + info.productID);

	}

	@Override
	public void onQueryProductInfoFailure(RequestInfo info) {
		Log.i("MainActivity", "onQueryProductInfoFailure");
	}

	@Override
	public void onRestoreFinishFailue(String errorMessage, int code) {
		Log.i("MainActivity", "onRestoreFinishFailue errorMessage="+ errorMessage + " " + String.valueOf(code));
		if (code == -1) {
			Log.i("MainActivity", "已经发货");
			String pl = "fb";
			if (Config.comeFrom == "wx")
				pl = "wx";
			UnityPlayer.UnitySendMessage(mGameobject, "deleteOrder", "{0}&"
					   + pl + "&" + mOrderProcductId);
			
		}
	}	// 补单是-1不用重发请求可以消耗

	@Override
	public void onLoginExpiry(RequestInfo info) {
		Log.i("MainActivity", "login expiry");
	}

	
}
