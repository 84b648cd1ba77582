/*
 * Connects the Lua game layer to an Android channel SDK. Static methods called from Lua pass
 * login, logout, payment, role reporting and activity lifecycle events to the ShunChenVSDK,
 * ShunChenVUser and ShunChenVPay singletons. Results go back to Lua as "name|payload" strings
 * through LuaJavaBridge.pushPlatformFunc. All state is held in static fields, shared by these
 * methods and by the callback object that initSDK registers; most of its handlers post their work
 * through runOnMainThread. Order matters: initSDK registers the callback before starting the SDK,
 * and a loginSDK call that arrives before the init report is held in needAutoLogin and repeated
 * when that report comes.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;
import com.shunchen.rh.sdk.u.LogUtils;
import com.shunchen.rh.sdk.u.TestLog;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK
{
	/**
	 * Tag for the android.util.Log calls only; LogUtils messages do not use it.
	 */
	private static String TAG = "xlegend";
	private static Activity mainActivity = null;
	private static String appName = null;
	private static String mDeviceId = null;	
	/**
	 * Only the type-1 result in the initSDK callback sets this to true; until then loginSDK defers
	 * instead of calling the SDK.
	 */
	private static boolean sdkInited = false;
	/**
	 * Set when loginSDK runs before init has finished; the type-1 handler reads it to repeat the
	 * login once with mainActivity.
	 */
	private static boolean needAutoLogin = false;
	/**
	 * True from a successful onTruthResult until the next logoutSucceed; it stops onLogin from
	 * being sent twice and makes logoutSDK do nothing when false.
	 */
	private static boolean isLogin = false;
	/**
	 * An empty string means no account; commitUserInfo and pay return at once while it is "".
	 */
	private static String userId = "";
	private static String userName = "";
	private static String userToken;
	/**
	 * Sent as "channel" in the onLogin payload; this class never changes it from "0".
	 */
	public static String channel = "0";
	/**
	 * realName and realAge go into the onLogin payload; this class never assigns them, so it sends
	 * false and 0.
	 */
	private static boolean realName = false;
	private static int realAge = 0;
	/**
	 * Last orientation given to statusBarOrientation; 0 means none yet, so init only repeats a
	 * non-zero value.
	 */
	private static int _orientation = 0;
	/**
	 * Labelled id, name and token strings, built on login and reset to the bare labels when the
	 * account is switched.
	 */
	private static String tv_userid1,tv_username1,tv_token1;

    //checkUpdate
    public static void checkUpdate(final Activity activity) {
    }

    //登入SDK
    public static void loginSDK(final Activity activity) {

        // A null activity drops the request; nothing is deferred in that case.
        if (activity == null) return;

        // Before init finishes, the request is only remembered; the type-1 callback in initSDK
        // calls loginSDK again.
        if (!sdkInited) {
            needAutoLogin = true;
            Log.i(TAG, "SDK未初始化完成，登录");
            return;
        }

        // Cleared so that a later init report does not repeat the login again.
        needAutoLogin = false;

        // An existing session is sent to Lua again from the cached credentials instead of opening
        // the SDK login again.
        if (isLogin) {
            loginSucceed();
        } else {
            // The result comes back later through onTruthResult in the callback registered by
            // initSDK.
            ShunChenVUser.getInstance().login();
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConf)
    {
    }
    
    public static void onSaveInstanceState(Activity activity, Bundle oldBundle)
    {
    }

    //重登
    public static void reloginSDK(Activity activity) {
        // Only local state is cleared and Lua gets onLogout; isLogin is then false, so a following
        // loginSDK opens the SDK login again.
        ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                logoutSucceed();
            }
        });
    }

    /**
     * "Label" is the clip description; if the clipboard service is null, the clipboard stays
     * unchanged.
     */
    public static void copyClipboard(Activity activity, String msg) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", msg);
        if (cmb != null) {
            cmb.setPrimaryClip(cd);
        }
    }


	public static void logoutSDK(Activity activity) {
		// Does nothing while logged out; otherwise it posts logoutSucceed to the main thread.
		// onSwitchoverAccount also calls this.
		if (isLogin)
		{
			ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
                    LogUtils.getInstance().i("个人中心退出帐号成功");
					logoutSucceed();
				}
			});
		}
	}
	
	public static void checkCanPermission(Activity activity, int permission)
	{
		// Goes through the static AppActivity.instance, which must already be set.
		AppActivity.instance.checkCanPermission(permission);
	}
	
    /**
     * Starts SDK setup and then orientation setup on AppActivity.instance; initSDK returns before
     * init completes, because completion comes through the type-1 callback.
     */
    public static void doAgreenPivacy(final Activity activity) {
		initSDK(activity);
		AppActivity.instance.initScreenOrient();
    }

    /**
     * Every key goes to the SDK first; the back key also starts the SDK exit flow, whose
     * confirmation arrives in onAffirmQuit. Always returns false.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        ShunChenVSDK.getInstance().onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击物理键盘上的返回键;
            ShunChenVUser.getInstance().exit();//结束游戏
        }
        return false;
    }

	/**
	 * Both flags are ignored; the activity is finished and the process exits with status 0.
	 */
	static void doExit(final Activity activity,boolean doneExit) {
		Log.i(TAG, "使用游戏的退出UI已经确定了");
		activity.finish();
		System.exit(0);
	}
	
	
	/**
	 * The flag is ignored; the exit flow is always given to the SDK.
	 */
	static void showExit(final Activity activity,boolean useGameQuitDialog){
		ShunChenVUser.getInstance().exit();
	}
	
	//初始化SDK
    public static void init(Activity activity) {
        // Kept for the SDK callbacks, which pass it on when they repeat a login or logout.
        mainActivity = activity;
        String versionName = "";
        int versionCode = 0;
        // If the package lookup fails, the payload carries versionName "" and versionCode 0 and
        // init goes on.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
             versionName = packageInfo.versionName;
             versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }		
		appName = activity.getResources().getString(R.string.app_name);
        // The onInit payload holds the parent_pid, pid and isLocal string resources, OS release,
        // manufacturer, model, version data, CPU ABI and notch height in pixels.
        JSONObject initInfo = new JSONObject();
        try {
			initInfo.put("parentPid", activity.getResources().getString(R.string.parent_pid));
			initInfo.put("pid", activity.getResources().getString(R.string.pid));
            initInfo.put("deviceOsVer", android.os.Build.VERSION.RELEASE);
            initInfo.put("deviceProduct", android.os.Build.MANUFACTURER);
            initInfo.put("deviceType", android.os.Build.MODEL);

			// deviceId is always sent as an empty string.
			mDeviceId="";
            initInfo.put("deviceId", mDeviceId);
            initInfo.put("isDebug", activity.getResources().getString(R.string.isLocal));
            initInfo.put("versionName", versionName);
            initInfo.put("versionCode", versionCode);
            initInfo.put("cpuabi", MyUtil.getCPUABI());
            // Height in pixels from the cutout helpers at the end of the class; it is 0 when no
            // notch is found.
            initInfo.put("notchHeight", getNotchHeight(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bar separates the Lua handler name from its argument, as in every pushPlatformFunc
        // call here.
        LuaJavaBridge.pushPlatformFunc("onInit|" + initInfo.toString());

        Log.d(TAG, "init successful");
        //将电池信息更新到平台
        AppActivity.instance.refreshbatterystate();
        AppActivity.instance.refreshNetworkState();

        // Repeats an orientation reported before init, so Lua receives it after onInit.
        if (_orientation != 0) {
            LuaJavaBridge.pushPlatformFunc("onStatusBarOrientation|" + _orientation);
        }
		// Turns on the SDK debug logging flags on every init.
		TestLog.TESTLOGPRINT = true;
		LogUtils.DEBUG_MODES = true;
    }

    //清除登录状态，已登录时通知游戏登出
    public static void logoutSucceed() {
        // With no active session, only userId is reset and Lua is not told. So the several logout
        // paths (onLogout, onAffirmQuit, logoutSDK) send at most one onLogout per session.
        if (!isLogin) {
            userId = "";
            isLogin = false;
            return;
        }

        // All cached credentials are cleared before Lua is told.
        isLogin = false;
        userId = "";
        userToken = "";
        userName = "";

        LuaJavaBridge.pushPlatformFunc("onLogout|");
    }

    //登录成功后通知游戏
    public static void loginSucceed() {
        // Built from the cached fields; e.g. after a login with suid "123" the payload is account
        // "123", the token, channel "0", isRealName false, age 0 and showQuitUI 0 (JSON key order
        // may differ).
        JSONObject loginResult = new JSONObject();
        try {
            loginResult.put("account", userId);
            loginResult.put("token", userToken);
            loginResult.put("channel", channel);
            loginResult.put("isRealName", realName);
            loginResult.put("age", realAge);
            loginResult.put("showQuitUI", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LuaJavaBridge.pushPlatformFunc("onLogin|" + loginResult.toString());
    }


    /**
     * This method and the lifecycle methods below it, down to onActivityResult, pass each Activity
     * event unchanged to the SDK singleton; the activity arguments of onNewIntent and
     * onActivityResult are not passed on.
     */
    public static void onResume() {
        ShunChenVSDK.getInstance().onResume();
    }

    public static void onPause() {
        ShunChenVSDK.getInstance().onPause();
    }

    public static void onStop() {
        ShunChenVSDK.getInstance().onStop();
    }

    public static void onStart() {
        ShunChenVSDK.getInstance().onStart();
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        ShunChenVSDK.getInstance().onNewIntent(intent);
    }

    public static void onBackPressed() {
        ShunChenVSDK.getInstance().onBackPressed();
    }

    public static void onRestart() {
        ShunChenVSDK.getInstance().onRestart();
    }

    public static void onDestroy() {
        ShunChenVSDK.getInstance().onDestroy();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShunChenVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    //设置好游戏服务器之后的回调，上报信息给后台
    public static void commitUserInfo(final Activity activity,
                                      final JSONObject jsonObject) {

        // Nothing is reported before login.
        if ("".equals(userId))
            return;

        try {
            // Only subTypes 3 to 6 are reported; any other value returns quietly.
            int subType = jsonObject.getInt("subType");
            if (subType != 3 && subType != 4 && subType != 5 && subType != 6) {
                return;
            }
            // job and roleLevelUpTime are read with getInt and getLong, so a missing or
            // non-numeric value throws JSONException; it is logged and nothing is submitted. The
            // opt reads fall back to "" or 0.
            int job = jsonObject.getInt("job");
            String curl = jsonObject.optString("curl");
			int vipLevel = jsonObject.optInt("vipLevel");
			int balance = jsonObject.optInt("balance");
			String roleId   	= jsonObject.optString("roleId");
			String roleName 	= jsonObject.optString("roleName");
			String roleLevel 	= jsonObject.optString("roleLevel");
			String zoneId 		= jsonObject.optString("zoneId");
			String zoneName 	= jsonObject.optString("zoneName");
			String createTime   = jsonObject.optString("roleCreateTimeStr");
			long lastLevelUpTimeStamp = jsonObject.getLong("roleLevelUpTime");
            // Turns a millisecond timestamp into whole seconds; e.g. 12345678 becomes 12345.
            long levelUpTimeSeconds = lastLevelUpTimeStamp / 1000;
			
            ShunChenUserExtraBean params = new ShunChenUserExtraBean();
            params.setSuid(userId);
            params.setUsername(userName);
            // zoneId must be a decimal integer string; optString gives "" when it is absent, and
            // parseInt then throws NumberFormatException, which the JSONException handler does not
            // catch.
            params.setServerID(Integer.parseInt(zoneId));
			params.setServerName(zoneName);
            params.setRoleID(roleId);
            params.setRoleName(roleName);
            params.setRoleLevel(roleLevel);
            params.setMoneyNum(balance);
            // The numeric job is sent as a string through setRoleGameName, and vipLevel through
            // setOthers.
            params.setRoleGameName(job + "");
            params.setOthers(vipLevel);
            params.setGameName(activity.getString(R.string.app_name));
            params.setMroleCTime(createTime);
            params.setRoleLevelMTime(levelUpTimeSeconds + "");
			// Maps the Lua subType to the SDK data type: 3 to 2, 4 to 4, 5 to 3, 6 to 5; e.g.
			// subType 5 is sent as data type 3.
			if (subType == 3) {
				params.setDataType(2);
			}
			else if (subType == 4) {
				params.setDataType(4);
			}
			else if (subType == 5) {
				params.setDataType(3);
			}
			else if (subType == 6) {
				params.setDataType(5);
			}
            ShunChenVUser.getInstance().submitExtraData(params);
        } catch (JSONException e) {
            Log.e(TAG, "【-----原始数据错误-----】");
            e.printStackTrace();
            Log.e(TAG, "【-----end-----】");
        }
    }

    //支付
    public static void pay(final Activity activity,
                           final JSONObject jsonObject) {

        // Payment requests are ignored before login.
        if ("".equals(userId))
            return;

        // Parsing happens inside the UI-thread Runnable, so a missing orderId is only printed and
        // pay is never called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String orderId		= jsonObject.getString("orderId");
					String goodsName	= jsonObject.optString("goodsName"); //道具描述
                    // goodsName gives the description, goodsName1 the product name and id the
                    // product id.
                    String productName  = jsonObject.optString("goodsName1");
                    String productId    = jsonObject.optString("id");
                    // Passed on as received; a missing price becomes 0.
                    int price   	    = jsonObject.optInt("price"); //实际支付金额
                    String extra 	    = jsonObject.optString("extra"); //透传字段
					String roleId   	= jsonObject.optString("roleId");
					String roleName 	= jsonObject.optString("roleName");
					String roleLevel 	= jsonObject.optString("roleLevel");
					String zoneId 		= jsonObject.optString("zoneId");
					String zoneName 	= jsonObject.optString("zoneName");
					String vipLevel     	= jsonObject.optString("vipLevel");
                    ShunChenPayParamsBean payInfo 		= new ShunChenPayParamsBean();
					// Quantity and coin count are 1 for every order.
					payInfo.setBuyNum(1);                      		// 购买数量
					payInfo.setCoinNum(1);                 			// 游戏币的数量
					payInfo.setExtension(extra);                    // 自定义字段
                    payInfo.setPrice(price);      					//价格
                    payInfo.setProductId(productId);        		// 道具ID
                    payInfo.setProductName(productName);			// 道具名称
                    payInfo.setProductDesc(goodsName);				//道具描述
					payInfo.setRoleId(roleId);                  	// 角色ID
					// roleLevel must parse as an integer; optString gives "" when it is absent,
					// and parseInt throws NumberFormatException for that.
					payInfo.setRoleLevel(Integer.parseInt(roleLevel));                // 角色等级
					payInfo.setRoleName(roleName);                	// 角色名称
					payInfo.setServerId(zoneId);                  	// 服务器ID
					payInfo.setServerName(zoneName);              	// 服务器名称
					// vipLevel is read as a string here, while commitUserInfo reads it as an int.
					payInfo.setVip(vipLevel);                   	//玩家vip等级
                    payInfo.setOrderID(orderId);
                    ShunChenVPay.getInstance().pay(payInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void enterWaitingScene() {
        LuaJavaBridge.pushPlatformFunc("onEnterWaiting|true");
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ShunChenVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void statusBarOrientation(int orientation) {
        // Pushes only on a change, so the same value sent again is ignored; the stored value also
        // lets init repeat it.
        if (_orientation != orientation) {
            _orientation = orientation;
            LuaJavaBridge.pushPlatformFunc("onStatusBarOrientation|" + orientation);
        }
    }


    public static void initSDK(final Activity activity) {
        mainActivity = activity;
		// When the isLocal resource is "1", the SDK is neither set up nor started; sdkInited stays
		// false and loginSDK only sets needAutoLogin.
		if (!activity.getResources().getString(R.string.isLocal).equals("1")){
			if (!sdkInited) {
				// Must be registered before init, because init, login and logout results all
				// arrive through this object.
				ShunChenVSDK.getInstance().setOverallCall(new IShunChenOverallCallInter() {
				   
				   @Override
				   public void onPayResult(ShunChenChPayBean payBean) {
				   }
				   @Override
				   public void onLoginCallResult(final String result) {
					   ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
						 @Override
						 public void run() {
							 LogUtils.getInstance().d("The sdk login result is : SDK 登录成功:" + result );
					   }
					 });
				   }
				   
				   @Override
				   public void onKeyDowns(int keyCode, KeyEvent event) {
				   }
				   
				   @Override
				   public void onCallResult(int type, final String message) {
					   ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
						 @Override
						 public void run() {
							 LogUtils.getInstance().d("->>>: " + message);
							 // Type 1 marks the SDK ready and repeats a deferred login; the other
							 // listed codes only log.
							 switch (type){
							   case 1:
								   sdkInited = true;
								   if (needAutoLogin == true)
								   {
									   loginSDK(mainActivity);
								   }
								 LogUtils.getInstance().d("result info:初始化成功 :" + message );
								 break;
							   case 2:
								 LogUtils.getInstance().d("result info:初始化失败:" + message );
								 break;
							   case 4:
								 LogUtils.getInstance().d("result info:登录成功:" + message );
								 break;
							   case 5:
								 LogUtils.getInstance().d("result info:登录失败:" + message );
								 break;
							   case 8:
								 LogUtils.getInstance().d("result info:退出成功:" + message );
								 break;
							   case 23:
								   LogUtils.getInstance().d("result info:分享成功:" + message );
								   break;
							   case 24:
								   LogUtils.getInstance().d("result info:分享失败:" + message );
								   break;
							   default:
								 break;
							   }
						 }
					   });
				   }
				   
				   @Override
				   public void onLogout() {
					   ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
						   @Override
						   public void run() {
							   LogUtils.getInstance().i("个人中心退出帐号成功");
							   logoutSucceed();
						   }
					   });
				   }
				   
				   @Override
				   public void onTruthResult(final ShunChenLoginBean loginBean) {
					   ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
						 @Override
						 public void run() {
						   // On success the credentials are cached. onLogin is sent only when not
						   // already logged in, so a second success just replaces the token
						   // without telling Lua.
						   if (loginBean.isSuc()){
							 String token = loginBean.getToken();
							 String suid = loginBean.getSuid();
							 String username = loginBean.getUsername();
							 LogUtils.getInstance().d("获取Token成功");
							 LogUtils.getInstance().d("获取suid成功:" + suid);
							 LogUtils.getInstance().d("获取username成功:" + username);
							 userToken = token;
							 userName = username;
							 userId = suid;
							 tv_userid1 = "顺晨用户id：" + userId;
							 tv_username1 = "顺晨用户名称：" + userName;
							 tv_token1 = "顺晨token：" + userToken;
							 if (!isLogin)
							 {
								isLogin = true;
								loginSucceed();
							 }
						   }else{
						     LogUtils.getInstance().d("获取Token失败");
						   }
						 }
					   });
				   }
				   
				   @Override
				   public void onSwitchoverAccount(final String message) {
				   }
				   
				   @Override
				   public void onSwitchoverAccount() {
					 ShunChenVSDK.getInstance().runOnMainThread(new Runnable() {
					   @Override
					   public void run() {
						   //用于切换账号清除游戏的一些数据回调之前login的状态
						   LogUtils.getInstance().i("退出当前游戏界面，切换账号成功");
						   tv_userid1 = "顺晨用户id：";
						   tv_username1 = "顺晨用户名称：";
						   tv_token1 = "顺晨token：";
						   // Lua gets onLogout only if a session was active; afterwards loginSDK
						   // opens the SDK login again.
						   logoutSDK(mainActivity);//登录成功后保持肯定绑定了一个帐号，此时游戏需注销登录后重新怕调用登录接口
						   
					    }
					 });
				   }
				   
				   @Override
				   public void onAffirmQuit() {
						// Runs logoutSucceed directly, without runOnMainThread, unlike the other
						// state-changing handlers.
						logoutSucceed();
				   }
				   
				   @Override
				   public void onCancelQuit() {
				   }
				});
				// Started with the stored activity after the callback is in place; onCreate is
				// passed on right after.
				ShunChenVSDK.getInstance().init(mainActivity);
				ShunChenVSDK.getInstance().onCreate();
			}
		}
    }

    public static void switchToolBar(final Activity activity, final boolean isShowBar) {

    }



    // 适配全面屏

    /**
     * dp转px
     */
    private static int dp2px(Context context, int dpValue) {
        // Converts using display density and truncates; e.g. 32 dp at density 3.0 gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 检测华为刘海屏
     */
    private static boolean hasNotchHw(Activity context) {
        // Any reflection failure, such as the class not being on the device, leaves the result
        // false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            //hwNotchSizeUtil类，报异常则认为无齐刘海
        }
        return ret;
    }

    /**
     * 检测小米刘海屏
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // Reads the property through hidden SystemProperties.getInt with default 0; only a
            // value of exactly 1 counts as a notch.
            ret = (int) getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 检测OPPO刘海屏幕
     */
    private static boolean hasNotchOPPO(Activity activity) {
        // Answers from a package manager system feature flag, without reflection.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 检测VIVO刘海屏
     */
    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            Class<?> c = Class.forName("android.util.FtFeature");
            Method get = c.getMethod("isFeatureSupport", int.class);
            // Reflective call with a fixed flag argument; any failure leaves the result false.
            ret = (boolean) get.invoke(c, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 是否有刘海屏
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean hasNotchInScreen(Activity activity) {
        // From API P on, only the platform DisplayCutout is checked; the manufacturer probes run
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                // 说明有刘海屏
                return true;
            }
        } else {
            //可以通过如下序列检测各个版本是否有刘海
            String manufacturer = Build.MANUFACTURER;
            // A null or empty manufacturer string counts as no notch.
            if (manufacturer == null || "".equals(manufacturer)) return false;
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                return hasNotchHw(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return hasNotchXiaoMi(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return hasNotchOPPO(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                return hasNotchVIVO(activity);
            } else {
                // isOtherBrandHasNotch can only return true on API P or later.
                return isOtherBrandHasNotch(activity);
            }
        }
        return false;
    }

    public static int getNotchSizeAtHuawei(Context context) {
        // The default {0, 0} makes any reflection failure return 0; otherwise index 1 of the
        // returned array is used.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    public static int getNotchSizeAtXiaoMi(Context context, String key) {
        int notchSizeValue = 0;
        // Other manufacturers get 0 without reflection; the caller's key is read with default 0.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                Class c = context.getClassLoader().loadClass("android.os.SystemProperties");
                notchSizeValue = (int) c.getMethod("getInt", String.class, int.class).invoke(c, key, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notchSizeValue;
    }

    public static int getNotchSizeAtOppo() {
        // A fixed pixel value, not read from the device.
        return 80;
    }

    public static int getNotchSizeAtVivo(Context context) {
        // A fixed dp value turned into pixels for the current density.
        return dp2px(context, 32);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static boolean isOtherBrandHasNotch(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets needs API M and getDisplayCutout needs P; a cutout with no bounding
        // rectangles counts as no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        final List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects == null || rects.size() <= 0) return false;
                        return true;
                    }
                    ;
                }

            }
        }
        return false;
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getSysStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = 0;
        Resources res = context.getResources();
        // Looks up the framework dimen by name; if it is not found, the id is 0 and the height
        // stays 0.
        resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public static int getNotchHeight(Activity activity) {
        int notchHeight = 0;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // A height is computed only when hasNotchInScreen reports a notch; otherwise it stays 0.
        // The branches read a vendor API, the status bar height, a fixed constant or the cutout
        // rectangles.
        if (hasNotchInScreen(activity)) {
            if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honour")) {
                notchHeight = getNotchSizeAtHuawei(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                // This branch reports the system status bar height as the notch height.
                notchHeight = getSysStatusBarHeight(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                notchHeight = getNotchSizeAtOppo();
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                notchHeight = getNotchSizeAtVivo(activity);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("smartisan")) {
                // A fixed pixel height for this manufacturer.
                notchHeight = 82;
            } else {
                // Other manufacturers use the same API M and P inset checks as
                // isOtherBrandHasNotch; e.g. a first bounding rect with left 400, top 0, right 680
                // and bottom 90 gives 90.
                if (activity == null || activity.getWindow() == null) {
                    notchHeight = 0;
                } else {
                    View decorView = activity.getWindow().getDecorView();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout != null) {
                                    final List<Rect> rects = displayCutout.getBoundingRects();
                                    // A height is taken when at least one rect is listed.
                                    // The value is the bottom edge of the first rect.
                                    if (rects == null || rects.size() <= 0) {
                                        notchHeight = 0;
                                    } else {
                                        if (rects.get(0) == null) {
                                            notchHeight = 0;
                                        } else {
                                            notchHeight = rects.get(0).bottom;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return notchHeight;
            }
        }
        return notchHeight;
    }
}
