package com.dordaro.PotatoCavalier;

import android.content.Context;
import android.util.Log;

import com.JiFei.SDK_Mi;
import com.secneo.mmb.Helper;
import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper{
	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		Helper.install(MyApplication.this);
	}

	@Override
	public void onCreate() {
		Log.e("", "app-进入StartApplication:onCreate函数");
		super.onCreate();
		try
		{
		System.loadLibrary("megjb");
		Log.e("", "app-StartApplication:onCreate1");
		System.loadLibrary("gugame108");
		Log.e("", "app-StartApplication:onCreate2");
		}
		catch (Exception e){
		e.printStackTrace();
		}
		SDK_Mi.initApp(this);
		Log.e("", "app-StartApplication:onCreate函数结束");
	}
}
