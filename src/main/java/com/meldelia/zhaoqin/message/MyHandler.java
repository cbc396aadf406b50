/*
 * Runs on a Looper thread and turns integer codes in Message.what into Android UI work. This
 * includes a floating notice WebView, exit dialogs, browser, settings, SMS and image-picker
 * intents, an APK download shown in a progress dialog and a status-bar notification, and a
 * location client. Login, payment, role and account events go to the object returned by
 * GameManager.getPlatform(). Callers pass parameters in arg1 or in the data Bundle under the fixed
 * keys each case reads. The overlay, progress dialog and notification sit in fields that last
 * between messages, so the order matters: UPDATE_APK must come first to build the dialog and
 * notification that UPDATE_PROGRESS_BAR later updates.
 */
package com.meldelia.zhaoqin.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.dialogs.CloseDialog;
import com.meldelia.zhaoqin.dowload.DownLoadThread;
import com.meldelia.zhaoqin.gps.MyLocationListener;
import com.meldelia.zhaoqin.platform.GameManager;
import com.meldelia.zhaoqin.platform.PlatformType;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Handler whose handleMessage dispatches on msg.what; only the Activity constructor sets the
 * activity field, which many cases dereference.
 */
public class MyHandler extends Handler {
	

	/**
	 * OPEN_NOTICE_WEB and CLOSE_NOTICE_WEB share the values 1 and 2 with the two CLOSEDIALOG
	 * constants below. Those two are read from arg1 of a CLOSE_APP message, not from msg.what, so
	 * the switch never confuses them.
	 */
	public static final int OPEN_NOTICE_WEB = 1;
	public static final int CLOSE_NOTICE_WEB = 2;
	/**
	 * arg1 values for CLOSE_APP: CLOSEDIALOGWITHKEYEVENT selects createNoDisMissDialog, and any
	 * other arg1, including 0 when unset, selects createDisMissDialog.
	 */
	public static final int CLOSEDIALOGWITHOUTKEYEVENT = 1;
	public static final int CLOSEDIALOGWITHKEYEVENT = 2;
	public static final int CLOSE_APP = 3;
	public static final int OPEN_UPDATE_WEB = 4;
	public static final int UPDATE_APK = 5;
	/**
	 * For this code arg1 carries the download percentage, 0 to 100, or -1 or less to report a
	 * failed download.
	 */
	public static final int UPDATE_PROGRESS_BAR = 6;
	public static final int APPLY_ALIY_PAY = 7;
	public static final int OPEN_SETTING = 8;
	public static final int OPEN_LOCALPIC = 9;
	public static final int OPEN_PLATFORM_LOGIN_PANEL = 10;
	public static final int OPEN_SDK_PAY = 11;
	public static final int END_LOGIN_PART = 12;
	public static final int Enter_Channel_Center = 13;
	public static final int Show_Browser = 14;
	public static final int Upgrad_Versions = 15;
	public static final int CHOOSE_SERVER = 16;
	public static final int Exit_App = 17;
	public static final int Enter_Channel_HomePage = 18;
	public static final int Enter_Channel_BBS_Url = 19;
	public static final int Notify_Role_LevelUp = 20;
	public static final int Notify_Role_Create = 21;
	public static final int Switch_Account = 22;
	public static final int OPEN_PLATFORM_ACCOUNT_CENTER = 23;
	public static final int LOGIN_SERVER = 24;
	public static final int START_DETACT_GPS = 25;
	public static final int SDK_FANKUI = 26;
	public static final int Anti_Addicted_Message = 27;
	public static final int Real_Name_Status = 28;
	public static final int No_SDCard_Notify = 29;
	public static final int SDK_PLAY_VIDEO = 30;
	public static final int FinishPlayedVideo = 31;
	public static final int NOT_ENOUGH_SPACE = 32;
	public static final int KakaoLink = 33;
	public static final int Send_Message_Type = 34;
	public static final int showTenpayWapPay = 35;
	public static final int SDKSwitchOrLogin = 36;
	public static final int androidpnType = 37;
	public static final int ComeBackSDKLogIn = 38;
	//分享微信朋友圈
	public static final int ShareToWeiXin = 40;
	/**
	 * Single notification id used by every notify call and by the cancel in deallocMyHandler, so
	 * each update replaces the same status-bar entry instead of adding another.
	 */
	public static final int DownloadNotificationTag = 0;
	public static final int DownloadNotificationVeiwTag = 200;
	public static final int OPEN_PLATFORM_OLD_LOGIN_PANEL = 41;
	/**
	 * File name under the external storage root; both install intents build their package Uri from
	 * it, so the download thread must write the APK to this exact place.
	 */
	public static final String ApkPosition = "Zhaoqin.apk";
	/**
	 * Container handed to the WindowManager for the notice overlay; kept so CLOSE_NOTICE_WEB can
	 * remove the same view instance that was added.
	 */
	private LinearLayout weblayout;
	private static final int webViewId = 1000;
	/**
	 * Assigned only when the notice overlay is first created; CLOSE_NOTICE_WEB reuses it to remove
	 * the view.
	 */
	private WindowManager wm = null;
	/**
	 * Download progress dialog. Null means no download has started or the last one failed, and
	 * UPDATE_APK uses that to decide whether to start a new DownLoadThread.
	 */
	private ProgressDialog pBar;
	// 定义Notification的各种属性
	private NotificationManager manager;
	private Notification notif;

	/**
	 * Non-null exactly while the notice overlay is attached; CLOSE_NOTICE_WEB destroys it and
	 * resets it to null so the next OPEN_NOTICE_WEB builds a fresh one.
	 */
	public WebView webView;
	
	private Activity activity;
	
	
	/**
	 * The implicit no-argument super() binds this handler to the calling thread's Looper, so it
	 * must be built on a thread that has one, normally the UI thread that owns the activity.
	 */
	public MyHandler(Activity context) {
		
		activity = context;
	}
	
	

	/**
	 * Leaves activity null, so with this constructor only cases that reach GameManager or
	 * GameActivity statics work. Cases that touch activity, such as OPEN_LOCALPIC, OPEN_NOTICE_WEB
	 * or UPDATE_APK, would throw a NullPointerException.
	 */
	public MyHandler(Looper looper) {
		super(looper);
	}

	//定位是否在获取GPS
	private boolean isGettingGPSInfo = false;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Codes with no matching case, such as androidpnType, are ignored without error.
		switch (msg.what) {
		
		case MyHandler.OPEN_LOCALPIC:
			
			try {
				// The 100 ms sleep blocks the handler's own thread, so every message queued behind
				// this one is delayed by that much.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The picked image comes back through the activity's onActivityResult with request
			// code OPEN_LOCALPIC (9). EXTRA_LOCAL_ONLY asks the picker to offer only content
			// already on the device.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);  
			activity.startActivityForResult(intent, OPEN_LOCALPIC);
			
			break;
			
		case MyHandler.OPEN_NOTICE_WEB:

			// Width and height are raw pixel sizes from the Bundle; if either key is absent,
			// getInt returns 0 and the overlay has zero size.
			String url = msg.getData().getString("URL");
			int width = msg.getData().getInt("width");
			int height = msg.getData().getInt("height");

			// Only the first OPEN_NOTICE_WEB builds the overlay. Later ones reuse it and just load
			// the new URL, so their width and height are ignored until CLOSE_NOTICE_WEB sets
			// webView back to null.
			if (webView == null) {

				webView = new WebView(activity);
				webView.getSettings().setJavaScriptEnabled(true);
				// Returning true after loading the link in the same view keeps navigation inside
				// the overlay instead of handing links to an external browser.
				webView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						view.loadUrl(url);

						return true;
					}
				});

				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

				FrameLayout.LayoutParams box = new FrameLayout.LayoutParams(
						width, height);

				box.gravity = Gravity.CENTER;
				webView.setLayoutParams(box);
				webView.setId(webViewId);

				weblayout = new LinearLayout(activity);
				LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);

				weblayout.setLayoutParams(llParams);
				weblayout.addView(webView, box);

				// TYPE_APPLICATION_PANEL places the window above the activity's window.
				// FLAG_NOT_TOUCH_MODAL lets touches outside the overlay's bounds reach the game
				// view underneath.
				WindowManager.LayoutParams wm_Params = new WindowManager.LayoutParams();
				wm_Params.width = width;
				wm_Params.height = height;
				wm_Params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
				wm_Params.format = PixelFormat.RGBA_8888;
				wm_Params.gravity = Gravity.CENTER;
				wm_Params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
				wm_Params.flags |=  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

				wm = (WindowManager) activity
						.getSystemService(Context.WINDOW_SERVICE);
				wm.addView(weblayout, wm_Params);

			}

			// Focus is moved into the WebView so key and text input reach the page while the
			// overlay is open.
			webView.requestFocus();
			webView.loadUrl(url);

			break;

		case MyHandler.CLOSE_NOTICE_WEB:

			// A close without a prior open does nothing, because webView is null then.
			if (webView != null) {
				webView.setVisibility(View.GONE);
				webView.clearFocus();
				webView.clearView();
				// Focus is handed back to the activity view with id 8192 before the overlay leaves
				// the window, so input has a target once the WebView is gone.
				activity.findViewById(8192).requestFocus();
				// The layout is removed from the window before destroy is called, so the WebView
				// is no longer attached when it is torn down.
				wm.removeView(weblayout);
				webView.destroy();
				webView = null;
			}
			break;

		case MyHandler.CLOSE_APP:
			CloseDialog dialog = null;
			int type = msg.arg1;

			if (type == MyHandler.CLOSEDIALOGWITHKEYEVENT) {
				dialog = CloseDialog.createNoDisMissDialog(activity);
			} else {

				dialog = CloseDialog.createDisMissDialog(activity);
			}

			// Any exception from building or showing the dialog is printed and swallowed, so a
			// failed exit prompt does not stop the handler.
			try {
				
				dialog.create().show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case MyHandler.OPEN_UPDATE_WEB:

			// Opens the URL from key "URL" in whatever app handles ACTION_VIEW. No try block
			// surrounds startActivity here, so an ActivityNotFoundException would leave
			// handleMessage.
			Uri u = Uri.parse(msg.getData().getString("URL"));
			Intent it = new Intent(Intent.ACTION_VIEW, u);
			activity.startActivity(it);

			break;
		case MyHandler.UPDATE_APK:

			String UrlApk = msg.getData().getString("URL");

			System.out.println(UrlApk);

			// A non-null dialog means a download is already running or has finished. The dialog is
			// shown again instead of starting a second thread, and once progress has reached 100
			// the package installer opens directly.
			if (pBar != null && pBar.getProgress() >= 0) {

				System.out.println("pBar.getProgress() = " + pBar.getProgress());
				pBar.show();

				if (pBar.getProgress() >= 100) {
					Intent newIntent = new Intent(Intent.ACTION_VIEW);
					// The install intent points at Zhaoqin.apk in external storage with the
					// Android package MIME type, so the system installer handles it.
					newIntent.setDataAndType(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), ApkPosition)),
							"application/vnd.android.package-archive");
					activity.startActivity(newIntent);
				}
			} else {

				// The notification objects are built once and reused by every later UPDATE_APK and
				// UPDATE_PROGRESS_BAR message.
				if (manager == null) {
					initNotification();
				}

				if (pBar == null) {
					pBar = new ProgressDialog(activity);
				}

				// The shared notification is reset to 0% with an empty bar before the download
				// starts, overwriting any error text left by a previous failed attempt.
				notif.contentView.setImageViewResource(R.id.imageView, R.drawable.icon);
				notif.contentView.setTextViewText(R.id.text, 
						activity.getText(R.string.UpdateText) + "0%");
				notif.contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
				manager.notify(DownloadNotificationTag, notif);

				pBar.setTitle(activity.getText(R.string.UpdateTitle));
				pBar.setMessage(activity.getText(R.string.PleaseWait));

				// Horizontal style shows a bar whose default maximum of 100 matches the
				// percentages sent in UPDATE_PROGRESS_BAR messages.
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pBar.show();
				// 开启一个新线程，下载新版本
				new DownLoadThread(UrlApk).start();

			}

			break;
		case MyHandler.UPDATE_PROGRESS_BAR:
			int progress = msg.arg1;

			// Progress messages that arrive before UPDATE_APK has created the dialog, or after a
			// failure cleared it, are only logged.
			if (pBar == null) {
				System.out.println("pBar is null");
			} else {
				// On failure, the notification shows the error text with a -1 bar value, the
				// dialog is dismissed, and pBar is set to null. A later UPDATE_APK then takes the
				// else branch and starts a fresh download.
				if (progress <= -1) {

					notif.contentView.setTextViewText(R.id.text, 
							activity.getText(R.string.DownLoadError));
					notif.contentView.setProgressBar(R.id.progress_horizontal, 100, -1, false);
					manager.notify(DownloadNotificationTag, notif);

					pBar.setMessage(activity.getText(R.string.DownLoadError)
							+ "\n" + activity.getText(R.string.PleaseCheckNet));
					pBar.dismiss();
					pBar = null;

				} else {

					pBar.setProgress(progress);

					// Notification updates are throttled to multiples of 5. For example, 37 only
					// moves the dialog bar, while 40 also refreshes the notification. 100 is left
					// to the completion block below, which writes the final text.
					if (progress % 5 == 0 && progress != 100) {
						notif.contentView.setTextViewText(R.id.text,
								"" + activity.getText(R.string.UpdateText) + progress + "%");
						notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
						manager.notify(DownloadNotificationTag, notif);
					}

					// On completion, tapping the notification now launches the installer, and
					// FLAG_AUTO_CANCEL removes the entry after that tap. pBar.cancel hides the
					// dialog but leaves pBar non-null at progress 100, which sends later
					// UPDATE_APK messages straight to the installer.
					if (progress >= 100) {
						// 在这里安装新下载的apk
						Intent newIntent = new Intent(Intent.ACTION_VIEW);
						newIntent.setDataAndType(Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), ApkPosition)),
								"application/vnd.android.package-archive");

						// The new PendingIntent replaces the one from initNotification, which only
						// reopened the game.
						PendingIntent pIntent = PendingIntent.getActivity(activity, 0, newIntent, 0);

						notif.contentIntent = pIntent;
						notif.contentView.setTextViewText(R.id.text, "" + activity
								.getText(R.string.UpdateText)
								+ progress
								+ "%" + "\n" + activity.getText(R.string.UpdateTextEnd));
						notif.contentView.setProgressBar(R.id.progress_horizontal, 100, progress, false);
						notif.flags |= Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
						manager.notify(DownloadNotificationTag, notif);
						pBar.cancel();
					}
				}
			}

			break;

		case MyHandler.OPEN_SETTING:
			// Opens the wireless settings screen; a failure to start it is printed and ignored.
			Intent intent2 = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			try {
				activity.startActivity(intent2);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case MyHandler.OPEN_PLATFORM_LOGIN_PANEL:
			try {
				// Same 100 ms pause as the other panel-opening cases, blocking this handler's
				// thread before the platform call.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GameManager.getPlatform().showLoginScene();

			break;
		case OPEN_PLATFORM_OLD_LOGIN_PANEL:
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GameManager.getPlatform().showOldLoginScene();
			break;
		case OPEN_SDK_PAY:

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The Bundle keys read below depend on the branch. A missing string key gives null and
			// a missing int key gives 0.
			Bundle b = msg.getData();

			// Picks one showPayScene overload by comparing the platform type, calling
			// getPlatform() again for every comparison. A type that matches no branch reaches the
			// final serverId-only call.
			if (GameManager.getPlatform().getPlatformType() == PlatformType.KuGou ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WuYi || 
					GameManager.getPlatform().getPlatformType() == PlatformType.QNM_360 || 
					GameManager.getPlatform().getPlatformType() == PlatformType.SMZDY_360 || 
					GameManager.getPlatform().getPlatformType() == PlatformType.Goddess_360 || 
					GameManager.getPlatform().getPlatformType() == PlatformType.XingDa_360 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.GZMob_360 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.GZMob_Tencent_360 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Tencent_KaiPing ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Godness_OPPO){
				
				// This group passes serverId, roleId and roleName, all as strings.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), b.getString("roleName"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.PPTV || 
					GameManager.getPlatform().getPlatformType() == PlatformType.BaoRuan ||
					GameManager.getPlatform().getPlatformType() == PlatformType.KeNuo ||
					GameManager.getPlatform().getPlatformType() == PlatformType.QiTianDianJin ||
					GameManager.getPlatform().getPlatformType() == PlatformType.PPS ||
					GameManager.getPlatform().getPlatformType() == PlatformType.HaiWaiHDZ ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Sogou ||
					GameManager.getPlatform().getPlatformType() == PlatformType.SSJJ_DJ ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Gwan) {
				
				// This group passes only serverId and roleId.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.BaiDu) {

				// BaiDu receives no parameters from the Bundle at all.
				GameManager.getPlatform().showPayScene();
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.XiaoMi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.A91 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.XingDa_91 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.AnZhi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.MaoPao ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Yingyonghui ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Godness_DangLe ||
					GameManager.getPlatform().getPlatformType() == PlatformType.ChangWan ||
					GameManager.getPlatform().getPlatformType() == PlatformType.UUCun ||
					GameManager.getPlatform().getPlatformType() == PlatformType.NuoErYou ||
					GameManager.getPlatform().getPlatformType() == PlatformType.HTC ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WanDouJia ||
					GameManager.getPlatform().getPlatformType() == PlatformType.ShouMeng ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WanDouJia ||
					GameManager.getPlatform().getPlatformType() == PlatformType.ShiJia ||
					GameManager.getPlatform().getPlatformType() == PlatformType.MobageType ||
					GameManager.getPlatform().getPlatformType() == PlatformType.AiYouXi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Lenovo ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Godness_Lenovo ||
					GameManager.getPlatform().getPlatformType() == PlatformType.JiFeng ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Sina ||
					GameManager.getPlatform().getPlatformType() == PlatformType.DouWanLenovo ||
					GameManager.getPlatform().getPlatformType() == PlatformType.JINGDONG ||
					GameManager.getPlatform().getPlatformType() == PlatformType.PiPaWang ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Xingyue ||
					GameManager.getPlatform().getPlatformType() == PlatformType.ZhongShiDai ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Woniu ||
					GameManager.getPlatform().getPlatformType() == PlatformType.QiTianYingYongBao ||
					GameManager.getPlatform().getPlatformType() == PlatformType.SqMZ ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Goddess_XiaoMi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Goddess_DK ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Goddess_AnZhi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.Goddess_WDJ ||
					GameManager.getPlatform().getPlatformType() == PlatformType.DK ||
					GameManager.getPlatform().getPlatformType() == PlatformType.SSJJ_91 ||
					GameManager.getPlatform().getPlatformType() == 6 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.UC) {

				// The integer amountCount follows serverId and roleId; the bare literal 6 in this
				// condition is compared like the named constants.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), b.getInt("amountCount"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.DouWan ||
					GameManager.getPlatform().getPlatformType() == PlatformType.DangLe) {
				
				// Argument order is serverId, roleId, amountCount, roleName, serverName, and it
				// must match this overload exactly.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"),b.getInt("amountCount"),b.getString("roleName"),b.getString("serverName"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.QiTian ||
					GameManager.getPlatform().getPlatformType() == PlatformType.YiWa) {
				
				// serverName comes before amountCount here, unlike the DouWan and DangLe branch
				// above.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"),b.getString("serverName"),b.getInt("amountCount"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.ChongChong) {
				
				GameManager.getPlatform().showPayScene(b.getString("serverId"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.Vivo) {
				
				// This group passes the payCode string and the amount, with no server or role
				// data.
				GameManager.getPlatform().showPayScene(b.getString("payCode"),
						b.getInt("amountCount"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.MM ||
					GameManager.getPlatform().getPlatformType() == PlatformType.MM02 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.MeiZu ||
					GameManager.getPlatform().getPlatformType() == PlatformType.HaiWaiHD2ff_XM ||
					GameManager.getPlatform().getPlatformType() == PlatformType.HaiWaiHD2ff) {
				
				// channelId is read as an int and passed after payCode and amountCount.
				GameManager.getPlatform().showPayScene(b.getString("payCode"),
						b.getInt("amountCount"), b.getInt("channelId"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.YiDongJiDi ||
					GameManager.getPlatform().getPlatformType() == PlatformType.UniWo) {
				
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), b.getString("payCode"));
			} else if ((GameManager.getPlatform().getPlatformType() == PlatformType.HanWen && !(b.getString("payCode").isEmpty()))
					|| GameManager.getPlatform().getPlatformType() == PlatformType.DouWanAmazon) {
				
				// Reached whenever the type is DouWanAmazon, and for HanWen only when payCode is
				// non-empty. HanWen with an empty payCode continues down the chain and ends in the
				// serverId-only default call.
				GameManager.getPlatform().showPayScene(b.getString("payCode"),
						b.getInt("amountCount"),b.getInt("channelId"),b.getString("serverId"));
				
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.SSJJSY) {
				
				// Passes six values, including uid and the int level, in the order serverId,
				// roleId, roleName, amountCount, uid, level.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), b.getString("roleName"), b.getInt("amountCount"), b.getString("uid"), b.getInt("level"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.B9133) {
				
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), b.getString("roleName"), b.getInt("amountCount"), b.getInt("channelId"));
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.HuaWei || 
					GameManager.getPlatform().getPlatformType() == PlatformType.AboluoDianjin || 
					GameManager.getPlatform().getPlatformType() == PlatformType.Rockhippo || 
					GameManager.getPlatform().getPlatformType() == PlatformType.Aboluo360 || 
					GameManager.getPlatform().getPlatformType() == PlatformType.AboluoHuawei || 
					GameManager.getPlatform().getPlatformType() == PlatformType.HuaWei2 || 
					GameManager.getPlatform().getPlatformType() == PlatformType.AboluoHuanLiu || 
					GameManager.getPlatform().getPlatformType() == PlatformType.A37wan || 
					GameManager.getPlatform().getPlatformType() == PlatformType.YouAi360 ||
					GameManager.getPlatform().getPlatformType() == PlatformType.QiTian_360) {
				GameManager.getPlatform().showPayScene(
						b.getString("serverId"),
						b.getString("roleId"),
						b.getString("roleName"),
						b.getInt("amountCount"));
				
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.A9133) {
				// serverName is the second argument here, between serverId and roleId.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("serverName"),b.getString("roleId"),b.getString("roleName"), b.getInt("amountCount"));
			
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.Sohu) {
				
				// payCode must hold a decimal integer string for this branch. Integer.parseInt
				// throws NumberFormatException otherwise, and nothing here catches it.
				GameManager.getPlatform().showPayScene(b.getString("serverId"),
						b.getString("roleId"), Integer.parseInt(b.getString("payCode")));
				
			} else if (GameManager.getPlatform().getPlatformType() == PlatformType.OneNineGamePT ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WanMi) {
				
				// vipLevel is read as an int and turned into a string by concatenation with "", so
				// 3 is passed as "3".
				GameManager.getPlatform().showPayScene(
						b.getString("serverId"),
						b.getString("roleId"),
						b.getString("roleName"),
						b.getInt("amountCount"),
						b.getString("uid"),
						b.getInt("level"),
						b.getString("serverName"),
						"" + b.getInt("vipLevel"),
						b.getInt("shengyuyuanbao"));
			} else {
				
				GameManager.getPlatform().showPayScene(b.getString("serverId"));
			}
			break;

		case MyHandler.END_LOGIN_PART:

			// The loginGame overload is chosen by comparing the platform type with bare numbers.
			// Every value is read with getString, so a key the sender stored as an int would come
			// back null.
			Bundle c = msg.getData();

			if (GameManager.getPlatform().getPlatformType() == 73) {
				String serverId = c.getString("serverId");
				String serverName = c.getString("serverName");
				String playerLevel = c.getString("playerLevel");
				GameManager.getPlatform().loginGame(serverId, serverName,
						playerLevel);
				// Each branch breaks on its own; the break after the chain covers the
				// serverId-only default.
				break;
			}else if (GameManager.getPlatform().getPlatformType() == 16 ||
					GameManager.getPlatform().getPlatformType() == 2 ||
					GameManager.getPlatform().getPlatformType() == 110 ||
					GameManager.getPlatform().getPlatformType() == 119 ||
					GameManager.getPlatform().getPlatformType() == 84 || 
					GameManager.getPlatform().getPlatformType() == 64 ||
					GameManager.getPlatform().getPlatformType() == 1 ||
					GameManager.getPlatform().getPlatformType() == 9) {
				
				String serverId = c.getString("serverId");
				String serverName = c.getString("serverName");
				String playerLevel = c.getString("playerLevel");
				String playerId = c.getString("playerId");
				String playerName = c.getString("playerName");
				GameManager.getPlatform().loginGame(serverId, serverName,
						playerLevel, playerId, playerName);
				break;
			}else if (GameManager.getPlatform().getPlatformType() == 33 || 
					GameManager.getPlatform().getPlatformType() == 140 || 
					GameManager.getPlatform().getPlatformType() == 150) {
				
				String serverId = c.getString("serverId");
				String serverName = c.getString("serverName");
				String playerLevel = c.getString("playerLevel");
				String playerId = c.getString("playerId");
				String playerName = c.getString("playerName");
				String vipLevel = c.getString("vipLevel");
				String money = c.getString("money");
				GameManager.getPlatform().loginGame(serverId, serverName,
						playerLevel, playerId, playerName,vipLevel,money);
				break;
			}else if (GameManager.getPlatform().getPlatformType() == 56 || 
					GameManager.getPlatform().getPlatformType() == 52 ||
					GameManager.getPlatform().getPlatformType() == 38 ||
					GameManager.getPlatform().getPlatformType() == 59 ||
					GameManager.getPlatform().getPlatformType() == 60 ||
					GameManager.getPlatform().getPlatformType() == 66 ||
					GameManager.getPlatform().getPlatformType() == 63 ||
					GameManager.getPlatform().getPlatformType() == 124 ||
					GameManager.getPlatform().getPlatformType() == 125 ||
					GameManager.getPlatform().getPlatformType() == 74 ||
					GameManager.getPlatform().getPlatformType() == 120 ||
					GameManager.getPlatform().getPlatformType() == 114) {
				
				String serverId = c.getString("serverId");
				String serverName = c.getString("serverName");
				String playerLevel = c.getString("playerLevel");
				String playerId = c.getString("playerId");
				GameManager.getPlatform().loginGame(serverId, serverName,
						playerLevel, playerId);
				break;
			} else {

				String serverId = c.getString("serverId");
				GameManager.getPlatform().loginGame(serverId);
			}
			break;
		case MyHandler.Enter_Channel_Center:

			GameManager.getPlatform().enterChannelCenter();

			break;
		case MyHandler.Show_Browser:
			Bundle d = msg.getData();
			// This case reads lowercase "url", unlike the "URL" key in OPEN_NOTICE_WEB and
			// OPEN_UPDATE_WEB. It starts the intent from GameManager.getActivity() rather than the
			// activity field.
			Uri uri = Uri.parse(d.getString("url"));
			Intent showBrowserIntent = new Intent();
			showBrowserIntent.setAction(Intent.ACTION_VIEW);
			showBrowserIntent.setData(uri);
			GameManager.getActivity().startActivity(showBrowserIntent);
			break;

		case MyHandler.Upgrad_Versions:
			GameManager.getPlatform().upgradVersions();
			break;

		case MyHandler.CHOOSE_SERVER:
			Bundle bundle = msg.getData();
			String serverId = bundle.getString("serverId");
			String serverName = bundle.getString("serverName");
			GameManager.getPlatform().chooseServer(serverId, serverName);
			break;

		case MyHandler.Exit_App:
			// If no GameActivity instance exists, nothing happens. Otherwise both branches call
			// deallocInstance, so the platform type has no effect on the result.
			GameActivity gameAct = GameActivity.getGameActivity();
			if (gameAct != null) {
				if (GameManager.getPlatform().getPlatformType() == PlatformType.A91) {

					gameAct.deallocInstance();
				} else {

					gameAct.deallocInstance();
				}

			} else {
				break;
			}
			break;

		case MyHandler.Enter_Channel_HomePage:
			GameManager.getPlatform().enterChannelHomePage();
			break;

		case MyHandler.Enter_Channel_BBS_Url:
			GameManager.getPlatform().enterChannelBBSUrl();
			break;

		case MyHandler.Notify_Role_LevelUp:
			// All seven values are read up front, though only the OneNineGamePT and WanMi branch
			// uses them all; absent int keys read as 0.
			int level = msg.getData().getInt("level");
			String serverId_upgrad = msg.getData().getString("serverId");
			String roleName = msg.getData().getString("roleName");
			String roleId = msg.getData().getString("roleId");
			String serverName_upgrad = msg.getData().getString("serverName");
			int yuanbaoNum = msg.getData().getInt("yuanbaoNum");
			int vipLevel = msg.getData().getInt("vipLevel");
			if (GameManager.getPlatform().getPlatformType() == PlatformType.SSJJSY) {
				GameManager.getPlatform().onRoleLevelUp(level, serverId_upgrad);
			}else if (GameManager.getPlatform().getPlatformType() == PlatformType.OneNineGamePT ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WanMi) {
					
				GameManager.getPlatform().onRoleLevelUp(roleName, roleId, serverId_upgrad, serverName_upgrad, level, yuanbaoNum, vipLevel);
			} else {
				GameManager.getPlatform().onRoleLevelUp(level);
			}
			break;

		case MyHandler.Notify_Role_Create:
			String roleName_create = msg.getData().getString("roleName");
			String roleId_create = msg.getData().getString("roleId");
			String serverId_create = msg.getData().getString("serverId");
			String servername_create = msg.getData().getString("serverName");
			// These three types get the full role details; every other type receives only the role
			// name.
			if (GameManager.getPlatform().getPlatformType() == PlatformType.SSJJSY ||
					GameManager.getPlatform().getPlatformType() == PlatformType.OneNineGamePT ||
					GameManager.getPlatform().getPlatformType() == PlatformType.WanMi) {
				
				GameManager.getPlatform().onRoleCreate(roleName_create, roleId_create, serverId_create, servername_create);
			} else {
				GameManager.getPlatform().onRoleCreate(roleName_create);
			}
			
			break;
		case MyHandler.Switch_Account:
			GameManager.getPlatform().switchAccount();
			break;
		case MyHandler.OPEN_PLATFORM_ACCOUNT_CENTER:
			GameManager.getPlatform().enterChannelAccountCenter();
			break;

		case MyHandler.LOGIN_SERVER:
			Bundle dataBundle = msg.getData();
			String serverId1 = dataBundle.getString("serverId");
			String serverName1 = dataBundle.getString("serverName");
			// Forwards the chosen server's id and name, both read as strings from the Bundle.
			GameManager.getPlatform().loginServer(serverId1, serverName1);
			break;

		case MyHandler.START_DETACT_GPS:

			System.out.println("START_DETACT_GPS=================");
			GameActivity gameActivity = GameActivity.getGameActivity();
			// Only the first request after startup, or after setGettingGPSInfo(false), creates and
			// starts a client. Repeat messages while the flag is set are ignored.
			if (!isGettingGPSInfo) {
				LocationClient mLocationClient = new LocationClient(gameActivity);
				LocationClientOption option = new LocationClientOption();
				// GPS is switched off in the options, and a 3000 ms scan span asks for periodic
				// updates. The cache is disabled so each fix is fresh.
				option.setOpenGps(false);
				option.setProdName(gameActivity.getText(R.string.app_name).toString());
				option.setServiceName("com.baidu.location.service_v2.9");
				option.setScanSpan(3000);
				option.setCoorType("bd09ll");
				option.disableCache(true);
				mLocationClient.setLocOption(option);

				// The listener is given the client itself, so it can act on the same client that
				// delivers its results.
				MyLocationListener myListener = new MyLocationListener(
						mLocationClient);

				mLocationClient.registerLocationListener(myListener);
				mLocationClient.start();
				mLocationClient.requestLocation();
				// The flag is set only after start and requestLocation have been called, and stays
				// true until an outside call resets it.
				isGettingGPSInfo = true;
			}

			break;
		case MyHandler.SDK_FANKUI:
			String sdk_fankui_url = msg.getData().getString("url");
			GameManager.getPlatform().enterSdkFanKui(sdk_fankui_url);

			break;
		case MyHandler.Anti_Addicted_Message:
			GameManager.getPlatform().CheckAntiAddictedStatus();

			break;
		case MyHandler.Real_Name_Status:
			GameManager.getPlatform().GotoRealNameScene();
			break;

		case MyHandler.No_SDCard_Notify:
			System.out.println("NoSdcard in My Handler");
			// The dialog is built from GameActivity.getGameActivity() rather than the activity
			// field, so it works with either constructor.
			CloseDialog.createExitDialog(
					GameActivity.getGameActivity(),
					GameActivity.getGameActivity().getText(
							R.string.SureToExitTitle).toString(),
					GameActivity.getGameActivity().getText(R.string.NoSdCard)
							.toString()).show();
			break;

		case MyHandler.SDK_PLAY_VIDEO:
			GameManager.getPlatform().playVideo();
			break;

		case MyHandler.FinishPlayedVideo:
			// Tells the GL surface view that video playback has ended, handing control back to the
			// native side.
			Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnPlayVideoEnd();

			break;

		case MyHandler.NOT_ENOUGH_SPACE:
			System.out.println("not enough space in in My Handler");
			// Divides by 1024 twice, so a byte count of 52428800 becomes 50.0 and is shown as
			// "50M". The int cast truncates, so 1572864 (1.5) is shown as "1M".
			double needSpace = msg.getData().getDouble("needSpace");
			needSpace = needSpace / 1024 / 1024;
			String content = GameActivity.getGameActivity().getText(
					R.string.NotEnoughSpace1).toString()
					+ (int) (needSpace)
					+ "M"
					+ GameActivity.getGameActivity().getText(
							R.string.NotEnoughSpace2).toString();

			CloseDialog.createExitDialog(
					GameActivity.getGameActivity(),
					GameActivity.getGameActivity().getText(
							R.string.SureToExitTitle).toString(), content)
					.show();

			break;

		case MyHandler.KakaoLink:
			
			GameManager.getPlatform().GotoKakaoLink();
			
			break;
			
		case MyHandler.Send_Message_Type:
			try{
				Bundle msg_b = msg.getData();

				String msg_content = msg_b.getString("Data");
				// "smsto:" with no number opens the messaging app with an empty recipient and the
				// text prefilled from key "Data". Any exception instead calls cantSendMessageInfo
				// on the GL view.
				Uri smsToUri = Uri.parse("smsto:");  
				Intent msg_intent = new Intent(Intent.ACTION_SENDTO, smsToUri ); 
				msg_intent.putExtra("sms_body", msg_content);
				activity.startActivity(msg_intent);
			}catch(Exception e){
				Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().cantSendMessageInfo();
			}
			
			break;
			
		case MyHandler.showTenpayWapPay:
			Bundle b1 = msg.getData();

			String _url = b1.getString("url");
			
			String _tokenId = b1.getString("tokenId");
			
			// For url P and tokenId T the result is P?token_id=T, with no encoding. P must
			// therefore carry no query string of its own, or the URL ends up with two '?'
			// characters.
			String _payUrl = _url + "?token_id=" + _tokenId;
			
			System.out.println(_payUrl);
			
			Intent _intent = new Intent();        
			_intent.setAction(Intent.ACTION_VIEW);    
			
			Uri content_url = Uri.parse(_payUrl);   
			_intent.setData(content_url);  
			GameActivity.getGameActivity().startActivity(_intent);
			
			break;
		case SDKSwitchOrLogin:
			
			// Rather than running inline, the account change is handed to
			// SDKHelper.runAfterResume. The runnable tries Test.changeAccount and falls back to
			// Test.gotoSDKLogIn only when that returns false.
			SDKHelper.runAfterResume(new Runnable() {
				
				@Override
				public void run() {
					
					boolean suc = Test.changeAccount();
					if (!suc)
						Test.gotoSDKLogIn();
				}
			});
			
			break;
		case ComeBackSDKLogIn:
			GameManager.getPlatform().comeBackSDKLogIn();
			break;
		case ShareToWeiXin:
			System.out.println("-------------------------------------sharedToWeiXin----------------------------");
			Bundle shareToWeiXinBundle = msg.getData();
			// Keys are "send" (boolean, false if absent), "msg" (text) and "pic" (image path),
			// passed unchanged to showWeiXinScene.
			boolean friend = shareToWeiXinBundle.getBoolean("send");
			String textContent = shareToWeiXinBundle.getString("msg");
			String picPath = shareToWeiXinBundle.getString("pic");
			GameManager.getPlatform().showWeiXinScene(friend,textContent,picPath);
			break;
		}
		

	}
	
	
	/**
     * 该方法中主要初始化Notification的各种属性，以及设置RemoteView作为Notification的ContentView。
     */
    private void initNotification()
    {
    	// Uses the static GameActivity instance rather than the activity field, so this method
    	// needs GameActivity.getGameActivity() to be non-null.
    	GameActivity gameAct = GameActivity.getGameActivity();
    	
        // 获取系统服务来初始化对象
        manager = (NotificationManager) gameAct.getSystemService(Context.NOTIFICATION_SERVICE);
        // 初始化Notification对象
        CharSequence title = gameAct.getText(R.string.UpdateTitle);
        int icon = R.drawable.icon;
        long when = System.currentTimeMillis();
        // Icon, title and timestamp are fixed here once; later updates change only the RemoteViews
        // content and flags.
        notif = new Notification(icon, title, when);
        // 给Notification设置标题和内容
        // 这里只实例化
        notif.contentView = new RemoteViews(gameAct.getPackageName(), R.layout.notification);
        // Until the download completes, tapping the notification reopens the game with its
        // original launch intent. UPDATE_PROGRESS_BAR replaces this with the installer intent at
        // 100%.
        PendingIntent pIntent = PendingIntent.getActivity(gameAct, 0, gameAct.getIntent(), 0);
        // 将该Notification的通知内容和意图相关联
        // 这里因为只实现Notification，所以只简单的将自己再一次启动。
        notif.contentIntent = pIntent;
    }

    
    /**
     * Only removes the download notification, and only if it was ever created. Any notice overlay,
     * progress dialog or location client is left as it is.
     */
    public void deallocMyHandler() {
    	
    	if (manager != null) {
    		manager.cancel(DownloadNotificationTag);
    	}
    }
    
    /**
     * The only way to clear the location guard, allowing the next START_DETACT_GPS to create a new
     * client.
     */
    public void setGettingGPSInfo(boolean isGettingGPSInfo) {
    	this.isGettingGPSInfo = isGettingGPSInfo;
    }
}
