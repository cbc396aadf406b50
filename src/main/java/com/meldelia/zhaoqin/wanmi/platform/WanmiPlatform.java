/*
 * Connects the game's platform hooks to QuickSDK. initSDK registers callback notifiers and then
 * starts the SDK. A successful login sends an openid and sign JSON object to the Cocos2d-x view,
 * and a cancelled or failed login reopens the SDK login. Logout and account-switch success both go
 * to Test.changeAccountOrGotoSDKLogin. Activity lifecycle calls are forwarded to Sdk with the
 * static game activity. Role login, level-up and creation all go through setUserInfo, which
 * fetches the role's creation time over HTTP and caches it in timeInSeconds and timeRole.
 */
package com.meldelia.zhaoqin.wanmi.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.message.MyHandler;
import com.meldelia.zhaoqin.platform.AbstractPlatform;
import com.meldelia.zhaoqin.platform.PlatformType;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class WanmiPlatform extends AbstractPlatform {
	/**
	 * Role creation time from getCreateTime, where 0 means not fetched yet. It holds for the
	 * player and server in timeRole only, and is cleared on login.
	 */
	private long timeInSeconds = 0;
	/**
	 * Key of the cached time in the form playerId_serverId, for example "p9_s1"; it stays empty
	 * until the first successful fetch.
	 */
	private String timeRole = "";
	/** Init retries made after failures, at most three. */
	private int initRetries = 0;

	@Override
	public int getPlatformType() {
		return PlatformType.WanMi;
	}

	@Override
	public void initSDK(Context activity) {
        QuickSDK.getInstance().setIsLandScape(false);
        // Notifiers are registered before Sdk.init so that the init result and every later
        // callback has a listener. The activity argument is unused; the static game activity is
        // passed instead.
        initQkNotifiers();
	    Sdk.getInstance().init(GameActivity.getGameActivity(),
	            "YOUR_PRODUCT_CODE",
	            "YOUR_PRODUCT_KEY");
	}
	/**
	 * 初始化function
	 */
	private void initQkNotifiers(){
		//QuickSDK SDK Listener
		QuickSDK.getInstance()
		.setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				System.out.println("初始化成功");
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("初始化失败:"+message);
				// Retries init up to three times, three seconds apart, and registers all notifiers
				// again each time.
				if (initRetries++ < 3) {
					// initRetries is never reset, so the cap covers the object's whole life: the
					// counts 0, 1 and 2 pass the check and the fourth failure, at count 3, stops
					// retrying.
					GameActivity.getGameActivity().getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Calling initSDK again sets the orientation, replaces every notifier
							// and calls Sdk.init.
							initSDK(GameActivity.getGameActivity());
						}
					}, 3000);
				}
			}
		})
		.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo is ignored: no JSON is sent and the login scene is not reopened.
				if (userInfo != null) {
					System.out.println("登陆成功\n\r"
							+ "UserID:  "
							+ userInfo.getUID()
							+ "\n\r"
							+ "UserName:  "
							+ userInfo.getUserName()
					);
					LoginSuccess(userInfo);
				}
			}

			@Override
			public void onCancel() {
				System.out.println("取消登陆");
				// Cancel and failure both call User.login again, so the player stays in the SDK
				// login flow until a login succeeds.
				showLoginScene();
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("登陆失败:"+message);
				showLoginScene();
			}
		})
		.setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				System.out.println("注销成功");
				// switchAccount calls User.logout, so an account switch started from the game
				// arrives here.
				Test.changeAccountOrGotoSDKLogin();
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("注销失败:"+message);
			}
		})
		.setSwitchAccountNotifier(new SwitchAccountNotifier() {


			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
					System.out.println("切换账号成功\n\r"
							+ "UserID:  "
							+ userInfo.getUID()
							+ "\n\r"
							+ "UserName:  "
							+ userInfo.getUserName()
					);
					// The new userInfo is only logged and is not passed on; the game leaves the
					// switch to changeAccountOrGotoSDKLogin.
					Test.changeAccountOrGotoSDKLogin();
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("切换账号失败:"+message);
			}

			@Override
			public void onCancel() {
				System.out.println("取消切换账号");
			}
		})
		.setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String  sdkOrderID, String cpOrderID, String extrasParams) {
				// The payment callbacks only log. No game state changes here, whatever the
				// outcome.
				System.out.println("支付成功，sdkOrderID:"+sdkOrderID+",cpOrderID:"+cpOrderID);
			}

			@Override
			public void onCancel(String cpOrderID) {
				System.out.println("支付取消，cpOrderID:"+cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				System.out.println("支付失败:pay failed,cpOrderID:"+cpOrderID+",message:"+message);
			}
		})
		.setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// 当调用Sdk.exit接口后，CP接收到回调后退出游戏
				GameActivity.getGameActivity().deallocInstance();
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("退出失败："+message);
			}

		});
	}
	
	protected void LoginSuccess(UserInfo userInfo)
	{
		final JSONObject loginobj = new JSONObject();
		try {
			// The openid joins the channel type and the UID with an underscore, so channel 12 and
			// UID abc give "12_abc". The sign is the SDK token, and the timestamp is always "0".
			// If a put throws, the stack trace is printed and the partly filled object is still
			// sent.
			loginobj.put("openid", Extend.getInstance().getChannelType()+"_"+userInfo.getUID());
			loginobj.put("sign", userInfo.getToken());
			loginobj.put("timestamp", "0");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView().returnLogin(loginobj,true);
		// Clearing the cache makes the next setUserInfo query the server again, even for the same
		// player and server.
		timeInSeconds = 0;
	}
	

	@Override
	public void start() {
		// Each lifecycle method passes the static game activity to the matching Sdk call and takes
		// no activity of its own.
		Sdk.getInstance().onStart(GameActivity.getGameActivity());
	}

	@Override
	public void restart() {
		Sdk.getInstance().onRestart(GameActivity.getGameActivity());
	}

	@Override
	public void pause() {
		Sdk.getInstance().onPause(GameActivity.getGameActivity());
	}

	@Override
	public void resume() {
		Sdk.getInstance().onResume(GameActivity.getGameActivity());
	}

	@Override
	public void stop() {
		Sdk.getInstance().onStop(GameActivity.getGameActivity());
	}

	@Override
	public void destroy() {
		Sdk.getInstance().onDestroy(GameActivity.getGameActivity());
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are passed to the SDK unchanged, together with the game activity.
		Sdk.getInstance().onActivityResult(GameActivity.getGameActivity(), requestCode, resultCode, data);
	}

	@Override
	public void switchAccount() {
		User.getInstance().logout(GameActivity.getGameActivity());
	}

	@Override
	public void showLoginScene() {
		// Also reached from the login cancel and failure notifiers.
		User.getInstance().login(GameActivity.getGameActivity());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent pKeyEvent) {
		boolean result = false;
		// Both Back and Menu are consumed by returning true, so the base class never sees them.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			// When the SDK provides an exit dialog, Sdk.exit is used and ExitNotifier decides what
			// happens next. Otherwise CLOSE_APP is posted to the game's handler.
			if(QuickSDK.getInstance().isShowExitDialog()){
				Sdk.getInstance().exit(GameActivity.getGameActivity());
			}else{
				GameActivity activity = GameActivity.getGameActivity();
				MyHandler handler = activity.getHandler();
				Message msg = new Message();
				// show the game's own exit dialog
				msg.what = MyHandler.CLOSE_APP;
				msg.arg1 = MyHandler.CLOSEDIALOGWITHOUTKEYEVENT;
				handler.sendMessage(msg);
			}			
			result = true;
		}
		else{
			// Other keys fall through to the base class, and its result is returned.
			result = super.onKeyDown(keyCode, pKeyEvent);
		}
		return result;
	}

	@Override
	public void showPayScene(String serverId, String playerId,
			String playerName, int money, String amount, int playerLevel,
			String serverName, String vipLevel, int shengyuyuanbao) {
        //下单参数
		String cExtraSign = serverId + "_" + playerId + "_" + System.currentTimeMillis();

        //定义游戏角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId); //游戏服务器ID
        gameRoleInfo.setServerName(serverName); //游戏服务器名称
        gameRoleInfo.setGameRoleName(playerName); //游戏角色名
        gameRoleInfo.setGameRoleID(playerId); //游戏角色ID
        gameRoleInfo.setGameUserLevel(""+playerLevel); //角色等级
        // vipLevel is already a String; the concatenation only turns a null into the text "null".
        gameRoleInfo.setVipLevel(""+vipLevel); //游戏VIP等级
        gameRoleInfo.setGameBalance(""+shengyuyuanbao); //角色游戏余额
        gameRoleInfo.setPartyName(""); //公会名称

        OrderInfo order = new OrderInfo();
        // The CP order ID is a random UUID with its dashes removed, so it is 32 hex characters and
        // differs on every call.
        order.setCpOrderID(UUID.randomUUID().toString().replace("-", "")); // 订单号
        order.setGoodsName("元宝"); // 商品名称
        // The count is ten times the price, so money 6 orders 60 units at amount 6.
        order.setCount(money * 10); // 商品数量
        order.setAmount(money); // 支付价格
        order.setGoodsID("101"); // 商品ID
        // The pass-through value is serverId_playerId_millis, which ties the order to its server
        // and role.
        order.setExtrasParams(cExtraSign);//透传参数

        //支付
        Payment.getInstance().pay(GameActivity.getGameActivity(), order, gameRoleInfo);
	}

	@Override
	public void loginGame(String serverId, String serverName,
			String playerLevel, String playerId, String playerName,
			String vipLevel, String money) {
		// The arguments are reordered to match setUserInfo: money becomes the balance, and
		// isCreate is false.
		setUserInfo(playerName,playerId,serverId,serverName,playerLevel,money,vipLevel,false);
	}

	@Override
	public void onRoleLevelUp(String playerName, String playerId,
			String serverId, String serverName, int playerLevel,
			int shengyuyuanbao, int vipLevel) {
		// The integers are turned into strings by concatenation before being passed to
		// setUserInfo.
		setUserInfo(playerName,playerId,serverId,serverName,""+playerLevel,""+shengyuyuanbao,""+vipLevel,false);
	}

	@Override
	public void onRoleCreate(String playerName, String playerId,
			String serverId, String serverName) {
		// A new role is reported as level "1", balance "0" and VIP "0", with isCreate true.
		setUserInfo(playerName,playerId,serverId,serverName,"1","0","0",true);
	}
	
	/**
	 * Returns the cached time when it is nonzero and for this player and server. Otherwise
	 * blocks on an HTTP GET and parses the first line of the response. Any failure returns 0 and
	 * caches nothing for this player and server, so the next call asks again.
	 */
	public long getCreateTime(String pId,String sId){
		// A cached value of 0 counts as missing, so a server reply of 0 causes a new request on
		// every call.
		if(timeInSeconds != 0 && timeRole.equals(pId + "_" + sId)){
			System.out.println("timeInSeconds="+timeInSeconds);
			return timeInSeconds;
		}
		try{
			URL url = new URL("http://game-server.example/client/uc/query?player_id=" + pId + "&server_id=" + sId);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
            // The connect and the read are each bounded, at 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
			conn.connect();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			// readLine returns null for an empty body; parseLong(null) then throws, and the catch
			// returns 0.
			String result = bufferedReader.readLine();
			bufferedReader.close();
			conn.disconnect();
			System.out.println("result="+result);

			// The time is parsed before timeRole is set. A parse failure therefore leaves the
			// previous role's time and key unchanged.
			timeInSeconds = Long.parseLong(result);
			timeRole = pId + "_" + sId;
		}catch(Exception ex){
			ex.printStackTrace();
			return 0;
		}
		System.out.println("timeInSeconds="+timeInSeconds);
		return timeInSeconds;
	}
	
	public void setUserInfo(String roleName,String roleId,String serverId,String serverName,String level,String yuanbaoNum,String vipLevel,boolean isCreate){
        //定义游戏角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId); //游戏服务器ID
        gameRoleInfo.setServerName(serverName); //游戏服务器名称
        gameRoleInfo.setGameRoleName(roleName); //游戏角色名
        gameRoleInfo.setGameRoleID(roleId); //游戏角色ID
        gameRoleInfo.setGameUserLevel(level); //角色等级
        gameRoleInfo.setVipLevel(vipLevel); //游戏VIP等级
        gameRoleInfo.setGameBalance(yuanbaoNum); //角色余额
        gameRoleInfo.setPartyName(""); //公会名称
        // The creation time is "0" whenever the fetch fails. This call can block for up to the two
        // 5000 ms timeouts.
        gameRoleInfo.setRoleCreateTime("" + getCreateTime(roleId,serverId)); //角色创建时间
        gameRoleInfo.setPartyId("");  //工会ID
        gameRoleInfo.setGameRoleGender(""); //性别
        gameRoleInfo.setGameRolePower(""); //角色战力
        gameRoleInfo.setPartyRoleId(""); //角色工会ID
        gameRoleInfo.setPartyRoleName(""); //角色工会名称
        gameRoleInfo.setProfessionId(""); //角色职业ID
        gameRoleInfo.setProfession(""); //角色职业名称
        gameRoleInfo.setFriendlist(""); //好友列表
        // isCreate tells the SDK whether this report is a role creation or an ordinary update.
        User.getInstance().setGameRoleInfo(GameActivity.getGameActivity(), gameRoleInfo, isCreate);
	}
}
