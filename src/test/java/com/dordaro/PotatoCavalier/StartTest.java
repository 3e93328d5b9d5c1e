/*
 * Holds the helpers that the activity tests share, plus one start-up test. sim sets the operator
 * on Robolectric's TelephonyManager, start sets it before launching the activity, and logged reads
 * lines back from ShadowLog, which callers clear first to isolate one action.
 */
package com.dordaro.PotatoCavalier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as its Android host does: MyApplication from the manifest, then UnityPlayerActivity. Never destroy it: onDestroy calls System.exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest{
	static void sim(String operator){
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	static ActivityController<UnityPlayerActivity> start(String operator){
		sim(operator);
		// The SIM is set before setup because the carrier is read at start-up; setup runs create,
		// start, postCreate, resume and visible.
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	}

	/** The messages logged under tag that start with prefix, less the prefix. */
	static List<String> logged(String tag, String prefix){
		List<String> lines = new ArrayList<>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if(item.msg.startsWith(prefix))
				lines.add(item.msg.substring(prefix.length()));
		return lines;
	}

	@Test
	public void startsMyApplicationThenTheActivityOnTheSimCarrier(){
		UnityPlayerActivity activity = start("46001").get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// An empty tag and prefix return every message logged under the empty tag, whole.
		List<String> app = logged("", "");
		assertEquals("app-StartApplication:onCreate函数结束", app.get(app.size() - 1));
		assertTrue(activity.isResumed());
		assertTrue(((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		// 46001 maps to carrier type 2.
		assertEquals(2, UnityPlayerActivity.simType);
	}
}
