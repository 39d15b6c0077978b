/*
 * Connects the native game code to Android and the billing API through static state: the activity
 * and instance stored by init. A purchase goes from buy through mHandler to doBilling, and
 * payCallback queues the result to the native callbacks on the GL thread. It also keeps integer
 * preferences, checks the network and opens wireless settings.
 */
package com.fd.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JniHelper
{
	private final String FILENAME = "asdfgadklf";
	private final String TAG = "JniHelper[sampledev]";

	private static Activity sActivity = null;
	private static JniHelper instance = null;

	/**
	 * init must run before any other member, because they all dereference sActivity or instance.
	 */
	public JniHelper(Activity appactivity) {
		sActivity = appactivity;
		instance = this;
		sActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		
	}

	public static void init(final Activity appactivity) {
		new JniHelper(appactivity);
	}

	private static Object getSingletonInstance() {
		return instance;
	}

	private static Object getSingletonInstanceForApp() {
		return sActivity;
	}
	
	
// 打电话 	
	public void  phoneCall (){
		// ACTION_CALL places the call directly rather than opening the dialer.
		Intent intent =  new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
		sActivity.startActivity(intent);
	}

// 退出游戏 	cmgame

	private void quitDialog()
	{
		// Confirming the exit calls native quit; cancelling does nothing.
		GameInterface.exit(sActivity, new GameInterface.GameExitCallback() {

			/**
			 * 确认退出游戏回调
			 */
			
			public void onConfirmExit() {
				quit();
			}

			/**
			 * 取消退出
			 */
			
			public void onCancelExit() {
				
			}
		});
	}

	/**
	 * These are message codes for mHandler, which also handles the literals 4 and 5.
	 */
	private static final int quit_dlg  = 0x1;//退出提示框
	
	private static final int buy = 10;
	
/*
 * 游戏币的list数据
 * 
 * 
 */

	private static String[] unionIds = new String [] { "001","002","003","004","005","006","007","008","009","010","011","012","013","014"}; 
			
/*
 * 用来获得运营商类型
 * 
 * 
 */
	static int noSim = 10000; //没有运营商
	/**
	 * buy sets both indexes to the same value, and they are static. payCallback therefore reports
	 * the index of the most recent buy, and a second buy before the first result overwrites it.
	 */
	static int moneyIndex = 0; //用来辨别充值点，实现全局变量
	static int realIndex = 0; //用来辨别充值点，实现全局变量
	
// 获得用户的运营商类型
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context 
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With no subscriber ID it returns fifteen zeros, so isUnion falls through to noSim.
		return tm.getSubscriberId() == null ? "000000000000000" : tm.getSubscriberId();
	}
	
	/**
	 * The result comes from the IMSI prefix. For example, "46002..." gives 2, and an unmatched
	 * prefix gives noSim (10000).
	 */
	public static int isUnion(){
		String imsi = getIMSI(sActivity);
		
		if(imsi.startsWith("46001")){
			return 1;
		}else if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
			return 2;
		}else if(imsi.startsWith("46003")){
			return 3;
		}else{
			return noSim;
		}
	} 
	
// 打开购买界面

	public void buy(int index){
		// index must be 0 to 13, since unionIds has 14 entries. buy(2) bills "003", and buy(14)
		// throws in handleMessage.
		realIndex = index;
		moneyIndex = index;
		Log.e("buy-----------------------realIndex begin :", realIndex+"");
		Log.e("buy-----------------------moneyIndex begin :", moneyIndex+"");
		cppDialog(buy);
	}
	
// 购买回调 cmgame

	final static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		// Only resultCode 1 or 2 reaches native code, and billingIndex is ignored in favour of the
		// static realIndex.
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) {
				case 1 :
					buySuccessJava(realIndex);
					break;
				case 2 :
					buyFailedJava(realIndex);
					break;
				default :
					break;
			}
		}
	};
	
// 发送消息到主线程处理
	public void cppDialog(int index){

        // The no-argument Handler binds to the looper of the thread that initializes this class.
        // When init from AppActivity.onCreate is the first use, that thread is onCreate's.
        mHandler.sendEmptyMessage(index);
	}
	
// 支付回调处理
	
	private static Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case quit_dlg:
				// instance is null until init has run.
				instance.quitDialog();
            	break;
            case buy:
				GameInterface.doBilling(sActivity,true,true,unionIds[moneyIndex],null,payCallback);
            	break;
			// Codes 4 and 5 only show a toast and change no state.
			case 4:
				Toast.makeText(sActivity, "支付失败！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(sActivity, "支付成功!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
            }
		}
	};
	
// java方法调用，然后回调cpp方法

	public static void buySuccessJava(int realIndex){
    	// queueEvent runs the native callback on the GL render thread instead of the billing
    	// callback's thread.
    	Cocos2dxGLSurfaceView.getInstance().queueEvent(
    			new Runnable() {  
    				@Override
    				public void run() {  
    					buySuccess(realIndex);
    				}
    			}
    	);
	}
    	
	public static void buyFailedJava(int realIndex){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(
				new Runnable() {  
					@Override
					public void run() {  
						buyFailed(realIndex);
					} 
				} 
		);
	}
	
// 定义cpp方法
	
	public static native void buySuccess(int realIndex);
	public static native void buyFailed(int realIndex);
    
// 游戏关于音乐
    
    public static native void isMusicOn(int index);

    public static native void quit();
	
// 事件触发日志
	
	public static void eventTrigger(int pos, int index) {		 
		Log.e("eventTrigger : ", "pos : " + pos + " ; index : " + index);
	}
	
// 存取xml数据
	
    public void saveToXML(String key, int value){
    	SharedPreferences settings = sActivity.getSharedPreferences(
    			FILENAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt(key, value);
    	// commit writes synchronously, so the value is stored when this returns.
    	editor.commit();
    }
    
    public int getValueFromXML(String key){
    	SharedPreferences settings = sActivity.getSharedPreferences(
    			FILENAME, Context.MODE_PRIVATE);

    	// A missing key returns -1, which cannot be told apart from a stored -1.
    	return settings.getInt(key, -1);
    }
    
// 检测网络连接
    public static int checkNetworkAvailable() {
		// The result is the type of the first connected mobile or Wi-Fi network in
		// getAllNetworkInfo order, or -1 when there is none. For example, with only Wi-Fi
		// connected it returns TYPE_WIFI.
		int nNetType = -1;
		
		ConnectivityManager connectMgr = (ConnectivityManager) sActivity
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			// 获取所有注册的网络信息
			NetworkInfo[] networkInfo = connectMgr.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						NetworkInfo netWorkInfo = networkInfo[i];
						if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE
												|| (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI)){
							return netWorkInfo.getType();
						}
					}
				}
			}
		}

		return nNetType;
    }
    
// 开启无线
    
    public static void openNetwork(){
    	Intent intent;
		// Above API 10 this uses the wireless settings action; older releases name the settings
		// component explicitly.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			//3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面  
		    intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
		} else {  
		    intent = new Intent();  
		    ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");  
		    intent.setComponent(comp);  
		    intent.setAction(Intent.ACTION_VIEW);    
		}  
    	sActivity.startActivity(intent);
    }
 
}
