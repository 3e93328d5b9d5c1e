// Stand-in for the sign-in SDK: it signs nobody in.
package com.JiFei;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class SDK_Mi{
	public static void initApp(Application app){
		Log.i("SDK_Mi", "initApp");
	}

	public static void login(Activity activity){
		Log.i("SDK_Mi", "login: no sign-in service here");
	}
}
