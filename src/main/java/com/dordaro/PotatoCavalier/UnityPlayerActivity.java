package com.dordaro.PotatoCavalier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.JiFei.SDKControler;
import com.JiFei.SDK_Jd;
import com.JiFei.SDK_Mi;
import com.JiFei.ServiceControler;
import com.LCSDK.TelephoneUtils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity{
	//声明变量
	protected UnityPlayer mUnityPlayer;
	private Activity mActivity = null;
	private String mPayCode = "";
	//移动1时间2--其他时间
	private boolean isMobile = false;
	
	public static long prelongTim = 0; 
	public static int simType=0;
	public static boolean setlib=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		//存储当前Activity
		mActivity = this;
		//获取SIM卡类型 0123
		simType = TelephoneUtils.getProvidersType(this);
		SDKControler.onCreate(this);
		SDK_Mi.login(this);
	}
	
	//unity传过来的参数
	public static void setParam(){
		setlib=false;
		SendUnityMsg("setShowPrice", String.valueOf(true));
		Log.e("", "app-simType = "+simType);
		if(simType==1||simType==0)
			SendUnityMsg("setOperators", String.valueOf(1));
		else
			SendUnityMsg("setOperators", String.valueOf(2));

		String about = "游戏名称:土豆侠功夫乐跑\r\n\r\n客服电话:4000000000";
		SendUnityMsg("setAboutString", about);
		SendUnityMsg("setShowMoreGames",  String.valueOf(false));

		Log.e("", "app-isGouMai = " + ServiceControler.buySwitch);
		if(ServiceControler.buySwitch==0) {
			SendUnityMsg("setPriceOpacity", String.valueOf(160));
			SendUnityMsg("SetGiftBtnBig", String.valueOf(true));
			SendUnityMsg("setPriceTextType", String.valueOf(1));
			SendUnityMsg("SetButtonType", String.valueOf(3));
		}
		else if(ServiceControler.buySwitch==2) {
			SendUnityMsg("setPriceOpacity", String.valueOf(160));
			SendUnityMsg("SetGiftBtnBig", String.valueOf(true));
			SendUnityMsg("setPriceTextType", String.valueOf(1));
			SendUnityMsg("SetButtonType", String.valueOf(3));
		}
		else {
			SendUnityMsg("setPriceOpacity", String.valueOf(255));
			SendUnityMsg("SetGiftBtnBig", String.valueOf(false));
			SendUnityMsg("setPriceTextType", String.valueOf(1));
			SendUnityMsg("SetButtonType", String.valueOf(1));
		}

		Log.e("", "apple-isDrop = " + ServiceControler.dropSwitch);
		Log.e("", "apple-isDropB = " + ServiceControler.dropSwitchB);
		if(ServiceControler.dropSwitch==0&&ServiceControler.dropSwitchB==0){
			SendUnityMsg("SetPackage", String.valueOf(3));
			SendUnityMsg("setReward", String.valueOf(false));
			SendUnityMsg("setKey", String.valueOf(false));
			SendUnityMsg("setOpenTwiceLibao",String.valueOf(false));
			SendUnityMsg("setWinGift", "1/2");
			SendUnityMsg("setFailGift", "10006/10004");

			SendUnityMsg("setQuitPackage", String.valueOf(false));
		}
		else if(ServiceControler.dropSwitch==0&&ServiceControler.dropSwitchB==1){
			SendUnityMsg("SetPackage", String.valueOf(2));
			SendUnityMsg("setReward", String.valueOf(false));
			SendUnityMsg("setKey", String.valueOf(false));
			SendUnityMsg("setOpenTwiceLibao", String.valueOf(true));
			SendUnityMsg("setWinGift", "1/2");
			SendUnityMsg("setFailGift", "10006/10004");
			SendUnityMsg("setQuitPackage", String.valueOf(true));
		}
		else{
			SendUnityMsg("SetPackage", String.valueOf(1));
			SendUnityMsg("setReward", String.valueOf(false));
			SendUnityMsg("setKey", String.valueOf(false));
			SendUnityMsg("setOpenTwiceLibao", String.valueOf(true));
			SendUnityMsg("setWinGift", "1/2");
			SendUnityMsg("setFailGift", "10006/10004");
			SendUnityMsg("setQuitPackage", String.valueOf(true));
		}

	}
	
	//更多游戏
	void MoreGames(){
	}

	// unity----pay
	void Pay(int id){
		//产生计费点
		mPayCode = getBillingIndex(id);
		Log.e("", "app-paycode="+mPayCode);
		//运行主View,安全处理
		mActivity.runOnUiThread(new Runnable()	{
			@Override
			public void run() {
				//获取sim卡类型0123--
				switch(TelephoneUtils.getProvidersType(mActivity)){
				case 1://移动
					isMobile = true;
					if(ServiceControler.buySwitch == 1 && ServiceControler.payGateSwitch != 0 && ServiceControler.payBypassSwitch != 1)	{
						SDKControler.pay_LC(mActivity, mPayCode);
					}else	{
						Log.e("","app-移动黑包");
						toPay();
					}
					break;
					
				case 2://联通
					isMobile = false;
					if(ServiceControler.buySwitch == 1 || ServiceControler.payGateSwitch == 1 || ServiceControler.payBypassSwitch == 0) {
						Log.e("","app-联通白包");
						toPay();
					}else	{
						Log.e("","app-联通黑包");
						SDKControler.pay_LC(mActivity, mPayCode);
					}
					break;
					
				default:
					Log.e("","app-其它");
					SDKControler.pay_LC(mActivity, mPayCode);
					break;
				}
			}
		});
	}
	
	private void toPay()
	{		
		//记录时间--毫秒
		long curTime = new java.util.Date().getTime();
		long jianGe = curTime-prelongTim;
		final ProgressDialog dialog = new ProgressDialog(mActivity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER );
		dialog.setMessage("请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		Log.e("","app-time="+(isMobile? "19000":"18000"));
		if(jianGe > (!isMobile? 18000:19000))		{// 18000--19000
			Log.e("","app-大于时间正常购买");
			SDKControler.pay_LC(mActivity, mPayCode);
		}else	{
			Log.e("","app-小于时间");
			mActivity.runOnUiThread(new Runnable()	{
				@Override
				public void run() {
					dialog.show();
				    new Handler().postDelayed(new Runnable() {
				        public void run() {
				        	if(dialog!=null){
								if(dialog.isShowing())
									dialog.dismiss();
							}
							SDKControler.pay_LC(mActivity, mPayCode);
				        }
				    }, !isMobile? 18000-jianGe:19000-jianGe);
				}
			});
		}
	}
	
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					exitGame();
				}
			});
			ret = true;
		} else {
			ret= super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void exitGame(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确定要退出游戏吗?");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						SDK_Jd.jd_exitGame(mActivity);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
   		alertDialog.show();
	}
	
	public static void SendUnityMsg(String functionName, String arg){
		UnityPlayer.UnitySendMessage("GameSystem",functionName,arg);
	}
	
	public static void PaySuccess(){
		SendUnityMsg("OnPayFinish", String.valueOf(1));
	}	
	public static void PayFailure(){
		SendUnityMsg("OnPayFinish", String.valueOf(0));	
	}	
	
	
	/*************************************************************************/
	//生命周期
	@Override
	protected void onDestroy(){
		mUnityPlayer.quit();
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	
	public static Map<String,String> goodNames =new HashMap<String, String>(){{
        put("001","60元宝");
        put("002","320元宝");
        put("003","550元宝");
        put("004","复活");
		put("005","土豆侠的惠赠");
		put("006","阿逗见面礼");
		put("007","顺利通关");
		put("008","豪华通关");
		put("009","武林宝箱");
		put("010","武林至尊");
		put("011","土豆侠");
		put("012","麒麟筷");
		put("013","兰花扇");
		put("014","神器满级");
		put("015","一键满级");
    }};

	String getBillingIndex(int id){
        return id<=9?"00"+id:"0"+id;
	}
	
}
