// Stand-in for the Unity engine's player view: it runs no game, and logs each call that the activity hands it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout{
	public static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context){
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Unity passes arg to that method of the named GameObject, whereas this stub only logs it.
	 */
	public static void UnitySendMessage(String object, String method, String arg){
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + arg);
	}

	public void quit(){ Log.i(TAG, "quit"); }
	public void pause(){ Log.i(TAG, "pause"); }
	public void resume(){ Log.i(TAG, "resume"); }
	public void configurationChanged(Configuration config){ Log.i(TAG, "configurationChanged " + config.orientation); }
	public void windowFocusChanged(boolean hasFocus){ Log.i(TAG, "windowFocusChanged " + hasFocus); }

	public boolean injectEvent(InputEvent event){
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
