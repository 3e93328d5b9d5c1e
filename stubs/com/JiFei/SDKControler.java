// Stand-in for the billing SDK: it takes no payment and answers every pay code unpaid.
package com.JiFei;

import android.app.Activity;
import android.util.Log;

import com.dordaro.PotatoCavalier.UnityPlayerActivity;

public class SDKControler{
	public static void onCreate(Activity activity){
		Log.i("SDKControler", "onCreate");
	}

	public static void pay_LC(Activity activity, String payCode){
		Log.i("SDKControler", "pay_LC " + payCode + " " + UnityPlayerActivity.goodNames.get(payCode));
		UnityPlayerActivity.PayFailure();
	}
}
