// Stand-in for the exit SDK: it ends the game by finishing the activity.
package com.JiFei;

import android.app.Activity;

public class SDK_Jd{
	public static void jd_exitGame(Activity activity){
		activity.finish();
	}
}
