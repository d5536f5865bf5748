/*
 * Application subclass that initialises the app's ad, toast, image-loading, analytics and push
 * libraries at startup, keeps a list of open activities, and holds process-wide state in static
 * fields that other code reads directly. onCreate sets up the libraries, assigns the static
 * instance, reads the version and channel, deletes status-0 downloads, requests a push token and
 * sends it to the server, and finally loads offline routes into sRouterBeanList. User, misc and
 * preference data live in three SharedPreferences files, each opened on first use and read or
 * written key by key, so every getter and its matching save method must use the same keys.
 * ClientId derives mDeviceId and mClientId and builds USER_AGENT from them, so it should run after
 * onCreate has set mVersionName.
 */
package com.dradatec.androidtwelve.application;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.base.BaseApplication;
import com.dradatec.androidtwelve.db.DbSeeionHelper;
import com.dradatec.androidtwelve.download.DownLoadService;
import com.dradatec.androidtwelve.entity.DownloadEntity;
import com.dradatec.androidtwelve.entity.RegisterResponse;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.db.BookShelf;
import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.activity.ReadActivity;
import com.dradatec.androidtwelve.utils.RxEncryptUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.dradatec.androidtwelve.utils.TostBlackStyle;
import com.dradatec.androidtwelve.utils.net.Utils;
import com.dradatec.androidtwelve.uuidUtils.DeviceUuidFactory;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.hjq.toast.ToastUtils;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One instance per process; besides lifecycle setup it acts as a shared store, with most state
 * kept in static fields readable without a reference to the instance.
 */
public class MyApplication extends BaseApplication {

    /**
     * Assigned only in the API 29 and later branch of ClientId; the id itself is read back through
     * the static DeviceUuidFactory.getUuid().
     */
    DeviceUuidFactory uuidFactory;
    public boolean showMoney = true;

    public void setShowMoney(boolean b) {
        showMoney = true;
    }
	// 存放activity的list。
	private List<Activity> list_activity = new ArrayList<Activity>();

	/**
	 * Plain holder; oldBookShelf stays null until a caller sets it.
	 */
	public void setOldBookShelf(List<BookShelf> oldBookShelf) {
		this.oldBookShelf = oldBookShelf;
	}

	public List<BookShelf> getOldBookShelf() {
		return oldBookShelf;
	}

	/**
	 * Callers pair this with removeActivity; an entry stays in the list until removed, and
	 * resetActivity, resetActivity2 and exit act on every entry still present.
	 */
	public void insertActivity(Activity activity) {
		list_activity.add(activity);
	}

	public void removeActivity(Activity activity) {
		list_activity.remove(activity);
	}

	/**
	 * Walks the registered activities: a ReadActivity is left untouched, a HomeActivity is handled
	 * through the static HomeActivity.getActivity() by removing its fragment instead of recreating
	 * it, and every other activity is recreated.
	 */
	public void resetActivity() {
		for (int i = 0; i < list_activity.size(); i++) {
			if (list_activity.get(i) instanceof ReadActivity) {
			} else if (list_activity.get(i) instanceof HomeActivity) {
				HomeActivity.getActivity().removeFragment();
			} else {
				list_activity.get(i).recreate();
			}
		}
	}

	/**
	 * Same walk as resetActivity, except the home screen gets removeFragment2.
	 */
	public void resetActivity2() {
		for (int i = 0; i < list_activity.size(); i++) {
			if (list_activity.get(i) instanceof ReadActivity) {
			} else if (list_activity.get(i) instanceof HomeActivity) {
				HomeActivity.getActivity().removeFragment2();
			} else {
				list_activity.get(i).recreate();
			}
		}
	}

	/**
	 * Asks each registered activity to finish, then ends the whole process.
	 */
	public void exit() {
		for (Activity activity : list_activity) {
			activity.finish();
		}
		// Runs straight after the finish requests, so the finished activities may not get to run
		// their own teardown before the process stops.
		System.exit(0);
	}

	private static MyApplication myApplication;

	private static NotificationManager manager;

	/**
	 * Returns null until onCreate has reached the assignment of myApplication.
	 */
	public static MyApplication getMyApplication() {
		return myApplication;

	}

	/**
	 * Each handle is opened on first use by whichever get or save method runs first, with the
	 * Context passed to it, and reused afterwards.
	 */
	private SharedPreferences mUserSettings, mMiscSettings, mFavSettings;
	private List<BookShelf> oldBookShelf = null;
	/**
	 * Builds a fresh UserEntity from the UserDATA file on every call; keys missing from the file
	 * fall back to 0, an empty string or false, except maxDay, which defaults to 7.
	 */
	public UserEntity getUserEntity(Context mContext) {
		if (mUserSettings == null)
			mUserSettings = mContext
					.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		UserEntity info = new UserEntity();
		info.uid = mUserSettings.getInt("userid", 0);
		info.username = mUserSettings.getString("username", "");
		info.nickname = mUserSettings.getString("nickname", "");
		// An empty nickname falls back to the value under loginname.
		if("".equals(info.nickname)){
			info.nickname =  mUserSettings.getString("loginname","");
		}
		// Side effect: refreshes the static mUserName, using the username when the nickname is
		// still empty after the fallback.
		mUserName = (TextUtils.isEmpty(info.nickname) ? info.username : info.nickname);
		info.usercode = mUserSettings.getString("password", "");
		info.viplevel = mUserSettings.getInt("viplevel", 0);
		info.groupid = mUserSettings.getInt("groupid", 0);
		info.groupname = mUserSettings.getString("groupname", "");
		info.avatar = mUserSettings.getString("avatar", "");
		info.isauthor = mUserSettings.getInt("author", 0);
		info.money = mUserSettings.getInt("money", 0);
		info.redticket  = mUserSettings.getInt("ticket", 0);
		info.is_vip = mUserSettings.getInt("isVip",0);
		info.vip_money_consume = mUserSettings.getInt("vipMoney",0);
		info.vip_stop_time = mUserSettings.getInt("vipStop",0);
		info.vip_day_add = mUserSettings.getInt("vipDayAdd",0);
		info.max_online_day = mUserSettings.getInt("maxDay",7);

		info.is_default_avatar = mUserSettings.getInt("is_default_avatar", 0);
		info.ad_vip_expire_time = mUserSettings.getString("ad_vip_expire_time", "");
		info.is_ad_vip = mUserSettings.getBoolean("is_ad_vip", false);
		return info;
	}
	/**
	 * Writes the same keys getUserEntity reads, so a key renamed here must be renamed there and in
	 * getUserRedTicket, saveTicket and saveUserMoney.
	 */
	public void saveDATA(final Context mContext, UserEntity info) {
        Log.e("保存用户信息application", info.avatar);
		if (mUserSettings == null)
			mUserSettings = mContext.getSharedPreferences(FILENAME,
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mUserSettings.edit();
		editor.putInt("userid", info.uid);
		editor.putString("username", info.username);
		editor.putString("nickname", info.nickname);
		editor.putString("password", info.usercode);
		editor.putInt("viplevel", info.viplevel);
		editor.putInt("groupid", info.groupid);
		editor.putString("groupname", info.groupname);
		editor.putString("avatar", info.avatar);
		editor.putInt("author", info.isauthor);
		editor.putInt("money", info.money);
		editor.putInt("ticket", info.redticket);
		editor.putInt("isVip",info.is_vip);
		editor.putInt("vipDayAdd",info.vip_day_add);
		editor.putInt("vipMoney",info.vip_money_consume);
		editor.putInt("vipStop",info.vip_stop_time);
		editor.putInt("maxDay",info.max_online_day);
		editor.putInt("is_default_avatar", info.is_default_avatar);
        editor.putString("ad_vip_expire_time", info.ad_vip_expire_time);
        editor.putBoolean("is_ad_vip", info.is_ad_vip);
		// commit writes synchronously on the calling thread; its success flag is not checked.
		editor.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Utils.init(this);

		AudienceNetworkAds.initialize(this);

        LoadedApkHuaWei.hookHuaWeiVerifier(this);
		// startService can throw, for example when the process is started in the background on
		// newer Android versions; the exception is swallowed so startup continues without the
		// download service.
		try {
			startService(new Intent(this, DownLoadService.class));
		} catch (Exception e) {
		}

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(
					InitializationStatus initializationStatus) {
			}
		});
		// 初始化吐司框架
		ToastUtils.init(this);
		ToastUtils.initStyle(new TostBlackStyle()); // 自定义样式
		// Toasts appear at the bottom, raised 40 pixels from the edge.
		ToastUtils.setGravity(Gravity.BOTTOM, 0, 40);

		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(configuration);
		// Only from here on does getMyApplication return this instance.
		myApplication = this;
		DbSeeionHelper.getInstance();
		// A non-empty configured path also triggers saving the preferred gender derived from
		// sex_flag: 1 for "nan", otherwise 2; with the default "nan" the stored value is 1.
		DEFAULT_IMPORT_BOOK_PATH = Tools.getConfigProperties("importBookPath");
		//防止配置输入空格
		if( !TextUtils.isEmpty( DEFAULT_IMPORT_BOOK_PATH )){
			DEFAULT_IMPORT_BOOK_PATH = DEFAULT_IMPORT_BOOK_PATH.trim();
			mFavGender = sex_flag.equals("nan") ? 1 : 2;
			saveFavDATA(this);
		}
		mPackageName = getPackageName();

			// Version code and name are fixed here rather than read from the package, overriding
			// the field default of 5.7.5.
			try {
				mVesrionCode = 2;
				mVersionName = "1.0.0";
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				// Bundle.getString returns null when the key is absent, which would replace the
				// default channel with null.
				mChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				// Only a missing package lands here, marking the version code as -1.
				mVesrionCode = -1;
				mVersionName = "1.1.0";
			}

		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
		TCAgent.init(this);
		// Uncaught exceptions are reported through the analytics agent as well.
		TCAgent.setReportUncaughtExceptions(true);
		FacebookSdk.setIsDebugEnabled(false);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		//启动时删除状态为0的下载任务
		try {
			List<DownloadEntity> list = DbSeeionHelper.getInstance().getDownloadList(0);
			for(int i =0 ;i<list.size();i++) {
				DownloadEntity entity = list.get(i);
				DbSeeionHelper.getInstance().deleteDownload(entity.getBookid() + "");
			}
		}catch (Exception e){
		}
		try {
			// The token arrives asynchronously; the listener stores it in pushClientID and
			// registers it on the server via submitPushId.
			FirebaseInstanceId.getInstance().getInstanceId()
					.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
						@Override
						public void onComplete(@NonNull Task<InstanceIdResult> task) {
							// On failure the error is only logged; pushClientID keeps its previous
							// value and nothing is sent.
							if (!task.isSuccessful()) {
								Log.e("BaseApplication", "getInstanceId failed", task.getException());
								return;
							}

							// Get new Instance ID token
							String token = task.getResult().getToken();

							// Log
							String msg = getString(R.string.msg_token_fmt, token);
							Log.e("BaseApplication", msg);
							pushClientID = token;
							submitPushId(token, "6");
						}
					});
		}catch (Exception e){
			e.printStackTrace();
		}
		// Runs last, so sRouterBeanList is still the empty initial list until the database query
		// completes.
		getOfflineRouter();
	}
	/**
	 * A null argument is ignored and an IOException from close is swallowed.
	 */
	private void closeQuietly(Closeable closeable){
		if(closeable == null)return;
		try {
			closeable.close();
		}catch (IOException e){
			//ignore
		}
	}




	/**
	 * Returns without a request when either argument is empty; otherwise sends the token with the
	 * device model and channel, logging a non-empty reply and printing any error.
	 */
	public static void submitPushId(String cid, String pushType) {
		if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(pushType))
			return;
		String devName = Build.MODEL;
		String channelName = MyApplication.mChannel;
		Log.e("xing_push绑定设备id", cid + "," + pushType + "," + devName + "," + channelName);
		RetrofitWithStringHelper.getService().pushBindDevice(cid, pushType, devName, channelName).compose(RxUtil::toSimpleSingle)
				.subscribe(response -> {
					if (!TextUtils.isEmpty(response))
						Log.e("xing_push绑定设备id", response);
				}, throwable -> throwable.printStackTrace());
	}


	public String getP33() {
		return p33;
	}

	public void setP33(String p33) {
		this.p33 = p33;
	}

	/**
	 * Sets IMEI, mDeviceId, mClientId and USER_AGENT; below API 29 it needs READ_PHONE_STATE, and
	 * without that grant the ids keep their previous values, initially empty, yet USER_AGENT is
	 * still rebuilt from them.
	 */
	public void ClientId() {


		if (Build.VERSION.SDK_INT <29){
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				// If getDeviceId returns null, string concatenation still succeeds and the id
				// starts with the text null.
				IMEI = telephonyManager.getDeviceId();

				mDeviceId = IMEI + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

				//把设备的“型号”也加上
				mClientId = mDeviceId+"_"+Build.MODEL;
				//插入位置 = 设备号长度 - 16 + 第一个字符的16进制值
				String firstChar = RxEncryptUtils.firstChar(mDeviceId);
				System.out.println("first char"+firstChar );
				int str2Hex_first = Integer.valueOf(RxEncryptUtils.str2HexStr(firstChar)).intValue() ;
				// The value from str2HexStr is parsed as a decimal integer; for example a
				// 36-character id with a parsed value of 5 gives position 36 - 16 + 5 = 25.
				int insertPos = mDeviceId.length()-16+str2Hex_first ;
				//取设备号倒数第一、倒数第二字符各减1的数的16进制码作为插入字符串。
				String strLast = mDeviceId.substring(mDeviceId.length()-1) ;
				// Takes the second-to-last character; both substring calls assume the id has at
				// least two characters.
				String strLast_2 = mDeviceId.substring(mDeviceId.length()-2,mDeviceId.length()-1) ;
				int str2Hex_Last = Integer.valueOf(RxEncryptUtils.str2HexStr(strLast)).intValue() - 1 ;
				int str2Hex_Last_2 = Integer.valueOf(RxEncryptUtils.str2HexStr(strLast_2)).intValue() - 1 ;
				// A parsed value of 0 would give -1 after the subtraction, so it is replaced by
				// 16.
				if ( str2Hex_Last == -1 ) str2Hex_Last = 16 ;
				if ( str2Hex_Last_2 == -1 ) str2Hex_Last_2 = 16 ;
				// The two derived numbers are turned back into text, second-to-last first, and
				// joined as the string to insert.
				String strInsert = RxEncryptUtils.strHex2Str(""+str2Hex_Last_2)+RxEncryptUtils.strHex2Str(""+str2Hex_Last);
				mDeviceId=RxEncryptUtils.insertString(mDeviceId,insertPos,strInsert);
				// This final form with a trailing underscore replaces the value set a few lines
				// earlier and is the one used in USER_AGENT.
				mClientId = mDeviceId+"_"+Build.MODEL+"_";

				System.out.println("混淆后的clientid"+mClientId);
				Log.e("P29:", mClientId);
			}
		}else {
			// From API 29 the id comes from DeviceUuidFactory rather than the phone's identifier,
			// and IMEI is set to the same string.
			uuidFactory = new DeviceUuidFactory(this);
			mDeviceId = DeviceUuidFactory.getUuid().toString();
			IMEI = mDeviceId;
			mClientId = mDeviceId+"_"+Build.MODEL;
			Log.i("", "ClientId: "+mClientId);
			//插入位置 = 设备号长度 - 16 + 第一个字符的16进制值
			String firstChar = RxEncryptUtils.firstChar(mDeviceId);
			System.out.println("first char" + firstChar);
			int str2Hex_first = Integer.valueOf(RxEncryptUtils.str2HexStr(firstChar)).intValue();
			// A UUID string has 36 characters, so the position here is 20 plus the parsed value of
			// the first character.
			int insertPos = mDeviceId.length() - 16 + str2Hex_first;
			//取设备号倒数第一、倒数第二字符各减1的数的16进制码作为插入字符串。
			String strLast = mDeviceId.substring(mDeviceId.length() - 1);
			String strLast_2 = mDeviceId.substring(mDeviceId.length() - 2, mDeviceId.length() - 1);
			int str2Hex_Last = Integer.valueOf(RxEncryptUtils.str2HexStr(strLast)).intValue() - 1;
			int str2Hex_Last_2 = Integer.valueOf(RxEncryptUtils.str2HexStr(strLast_2)).intValue() - 1;
			if (str2Hex_Last == -1) str2Hex_Last = 16;
			if (str2Hex_Last_2 == -1) str2Hex_Last_2 = 16;
			String strInsert = RxEncryptUtils.strHex2Str("" + str2Hex_Last_2) + RxEncryptUtils.strHex2Str("" + str2Hex_Last);
			mDeviceId = RxEncryptUtils.insertString(mDeviceId, insertPos, strInsert);
			mClientId = mDeviceId + "_" + Build.MODEL + "_";
			System.out.println("混淆后的clientid" + mClientId);
			Log.e("P29:", mClientId);
		}
		// Format is package/versionName/clientId, built from whatever values the branch above left
		// in place.
		USER_AGENT = mPackageName + "/" + mVersionName + "/" + mClientId;
	}

	/**
	 * Static and independent of ClientId; builds a stable id from build properties and the
	 * hardware serial.
	 */
	public static String getUUID(){
		// "35" followed by thirteen digits, each the length of one Build field modulo 10; a
		// 12-character BOARD string contributes the digit 2.
		String serial = "35"+
				Build.BOARD.length()%10+ Build.BRAND.length()%10+
				Build.CPU_ABI.length()%10+ Build.DEVICE.length()%10+
				Build.DISPLAY.length()%10+ Build.HOST.length()%10+
				Build.ID.length()%10+ Build.MANUFACTURER.length()%10+
				Build.MODEL.length()%10+ Build.PRODUCT.length()%10+
				Build.TAGS.length()%10+ Build.TYPE.length()%10+
				Build.USER.length()%10;
		try{
			String serial_no;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				// Build.getSerial requires a phone-state permission and throws a SecurityException
				// without it, which sends control to the catch block.
				serial_no = Build.getSerial();
			}else{
				serial_no = Build.SERIAL;
			}
			// The digit string's hash becomes the high 64 bits and the serial's hash the low 64
			// bits.
			UUID uuid = new UUID(serial.hashCode(),
					serial_no.hashCode());
			return uuid.toString();
		}catch(Exception e){
			// On any failure the low bits use a fixed number, so the id then depends only on the
			// build properties.
			return new UUID(serial.hashCode(),-905839116).toString();
		}

	}

	/**
	 * Reads from its own file, separate from FavDATA, and defaults to "nv" when nothing is stored.
	 */
	public String  getSexFlag(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE);

		return sharedPreferences.getString("sex_flag_key", "nv");
	}

	/**
	 * Reads the same ticket key that saveDATA and saveTicket write.
	 */
	public int getUserRedTicket(Context mContext) {
		if (mUserSettings == null)
			mUserSettings = mContext
					.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		return mUserSettings.getInt("ticket", 0);
	}

	public void saveTicket(Context mContext,int ticket) {
		if (mUserSettings == null)
			mUserSettings = mContext
					.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mUserSettings.edit();
		editor.putInt("ticket", ticket);
		editor.commit();
	}

	/**
	 * Maps a registration response into a UserEntity and saves it; a null response changes
	 * nothing.
	 */
	public void autoregisterSucess(RegisterResponse response){

		try {

			if(response != null){
				// Set before parsing, so it stays true even if a later parseInt throws and nothing
				// is saved.
				isautoRegister = true;
				UserEntity info = new UserEntity();
				// uid, viplevel and groupid arrive as strings; a non-numeric value throws
				// NumberFormatException, which the catch below swallows.
				info.uid = Integer.parseInt(response.getUid());
				info.username = response.getUsername();
				info.nickname = response.getNickname();
				info.usercode = response.getUsercode();
				info.viplevel = Integer.parseInt(response.getViplevel());
				info.groupid = Integer.parseInt(response.getGroupid());
				info.groupname = response.getGroupname();
				info.avatar = response.getAvatar();
				Integer isauthor = response.getIsauthor();
				// A null isauthor leaves the field as the new UserEntity has it.
				if(isauthor != null){
					info.isauthor = isauthor;
				}
				info.money = response.getMoney();
				info.status = response.getStatus();
				info.url = response.getUrl();
				info.egold = response.getEgold();
				info.P30 = response.getUsercode();

				saveDATA(this, info);
			}
		}catch (Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * Overwrites only the money key; the other user fields in UserDATA stay as they are.
	 */
	public void saveUserMoney(Context mContext,int money ) {

		if (mUserSettings == null)
			mUserSettings = mContext
					.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mUserSettings.edit();
		editor.putInt("money",money);
		editor.commit();
	}



	/**
	 * Loads the MiscDATA file into the static fields; saveMiscDATA assumes this has already run,
	 * since it reads mLastEmbeddedBookid.
	 */
	public void getMiscDATA(Context mContext) {
		if (mMiscSettings == null)
			mMiscSettings = mContext.getSharedPreferences(MISCFILENAME,
					Context.MODE_PRIVATE);
		mHasBookImportedToSDcard = mMiscSettings.getBoolean(
				"HasBookImportedToSDcard", false);
		mLastVersionCode = mMiscSettings.getInt("LastVersionCode", 0);
		String sLastEmbeddedBook = mMiscSettings.getString("LastEmbeddedBook",
				"");
		// Splits on commas with any surrounding spaces; an empty stored string yields a list
		// holding one empty string, not an empty list.
		mLastEmbeddedBookid = new ArrayList<String>(Arrays.asList(sLastEmbeddedBook
				.split("\\s*,\\s*")));
		mHasBookExportedToMain = mMiscSettings.getBoolean(
				"HasBookExportedToMain", false);
		mHasMainProgramInstalled = mMiscSettings.getBoolean(
				"HasMainProgramInstalled", false);
		// A missing key counts as a first run.
		mIsFirstRun = mMiscSettings.getBoolean("IsFirstRun", true);
		mMandatoryUpdate = mMiscSettings.getBoolean("MandatoryUpdate", false);
		mFirstRunDate = mMiscSettings.getString("FirstRunDate", "");
		mRunTimes = mMiscSettings.getLong("RunTimes", 0);
	}

	public void saveMiscDATA(Context mContext) {
		if (mMiscSettings == null)
			mMiscSettings = mContext.getSharedPreferences(MISCFILENAME,
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mMiscSettings.edit();
		editor.putBoolean("HasBookImportedToSDcard", mHasBookImportedToSDcard);
		editor.putInt("LastVersionCode", mLastVersionCode);
		// List.toString gives "[12, 34]" for ids 12 and 34; stripping the brackets stores "12,
		// 34", which the split in getMiscDATA reads back as the same two ids.
		editor.putString("LastEmbeddedBook", mLastEmbeddedBookid.toString()
				.substring(1, mLastEmbeddedBookid.toString().length() - 1));
		editor.putBoolean("HasBookExportedToMain", mHasBookExportedToMain);
		editor.putBoolean("HasMainProgramInstalled", mHasMainProgramInstalled);
		editor.putBoolean("IsFirstRun", mIsFirstRun);
		editor.putBoolean("MandatoryUpdate", mMandatoryUpdate);
		editor.putString("FirstRunDate", mFirstRunDate);
		editor.putLong("RunTimes", mRunTimes);
		editor.commit();
	}

	/**
	 * Gender 2 maps to "nv"; any other value, including the default 0, maps to "nan".
	 */
	public void getFavDATA(Context mContext) {
		if (mFavSettings == null)
			mFavSettings = mContext.getSharedPreferences(FAVFILENAME,
					Context.MODE_PRIVATE);
		mFavGender = mFavSettings.getInt("Gender", 0);
		mFavGenderStr = mFavGender == 2 ? "nv" : "nan";
	}

	/**
	 * Persists only mFavGender; mFavGenderStr is derived again on the next getFavDATA.
	 */
	public void saveFavDATA(Context mContext) {
		if (mFavSettings == null)
			mFavSettings = mContext.getSharedPreferences(FAVFILENAME,
					Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mFavSettings.edit();
		editor.putInt("Gender", mFavGender);
		editor.commit();
	}

	/**
	 * Queries stored offline routes and, on success, replaces the static sRouterBeanList; the
	 * doOnSuccess step does nothing.
	 */
	public void getOfflineRouter(){
		DbSeeionHelper.getInstance().getOffileRouterWithSingle().doOnSuccess(new Consumer<List<OfflineRouterBean>>() {
			@Override
			public void accept(List<OfflineRouterBean> offlineBeans) throws Exception {
			}
		}).compose(RxUtil::toSimpleSingle).subscribe(new SingleObserver<List<OfflineRouterBean>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onSuccess(List<OfflineRouterBean> offlineRouterBeans) {
				sRouterBeanList = offlineRouterBeans;
			}

			// Errors are ignored, leaving the previous list in place.
			@Override
			public void onError(Throwable e) {
			}
		});
	}

	public boolean getShowMoney() {
		return true;
	}



	public static int statusBarHeight = 20;

	public static boolean mHasChangedUser = false;

	/**
	 * Refreshed by getUserEntity as a side effect.
	 */
	public static String mUserName;

	public static int mUpdateStatus = 0;
	public static String sex_flag = "nan";
	/**
	 * Empty until ClientId runs; then holds the id with the inserted characters.
	 */
	public static String mDeviceId = "";
	public static String mClientId = "";
	/**
	 * Replaced in onCreate by the UMENG_CHANNEL meta-data value.
	 */
	public static String mChannel = "yingyongbao";
	public int mVesrionCode; // 版本号
	/**
	 * onCreate overwrites this with 1.0.0, or 1.1.0 when the package lookup fails.
	 */
	public String mVersionName = "5.7.5"; // 版本名

	/**
	 * Read from the config properties in onCreate and trimmed when non-empty.
	 */
	public static String DEFAULT_IMPORT_BOOK_PATH;

	/**
	 * Empty until ClientId builds it.
	 */
	public static String USER_AGENT = "";
	public static String IMEI = "";
	public static String mPackageName = "com.dradatec.androidtwelve";
	public static final String FILENAME = "UserDATA";
	public static final String MISCFILENAME = "MiscDATA";
	public static final String FAVFILENAME = "FavDATA";
	public static final String GUIDEFILENAME = "GuideDATA";
	public static final String LABAFILENAME = "LabaDATA";
	/**
	 * Written as 1 or 2 in onCreate; getFavDATA yields 0 when nothing is stored.
	 */
	public static int mFavGender; // 男女生
	public static String mFavGenderStr; // male or female
	public static long mRunTimes; // 此版本运行多少次了

	public static boolean mImportEmbeddedBook = false; // 直接导入内置书籍
	public static boolean mHasBookImportedToSDcard = false; // 有些书籍是否从apk导出到sdcard

	public static boolean mMandatoryUpdate = false; // 是否要强制升级

	public static int mLastVersionCode; // 上一次运行的版本号
	/**
	 * Null until getMiscDATA first runs.
	 */
	public static ArrayList<String> mLastEmbeddedBookid; // 上一次运行的书籍id
	// （逗号分隔）
	public static boolean mHasBookExportedToMain = false; // 有没有把一些书籍从assets目录导出到主程序的目录里
	public static boolean mHasMainProgramInstalled = false;
	public static boolean mIsFirstRun;

	public static String mFirstRunDate;
	//推送使用的信息
	public static String pushClientID = "";
	public static String pushMessage = "";
	//标记用户相关
	public static boolean isautoRegister = false ;
	/**
	 * Starts empty and is replaced, not appended to, when getOfflineRouter succeeds.
	 */
	public static List<OfflineRouterBean> sRouterBeanList = new ArrayList<>();

	public static Map<String,List<String>> params = new HashMap<>();
	public static List<String> messagetips = new ArrayList<>();

	public String p33 = "";
}
