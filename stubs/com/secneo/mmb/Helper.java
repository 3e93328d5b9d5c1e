// Stand-in for an app packer's loader: there is nothing packed to load.
package com.secneo.mmb;

import android.app.Application;

public class Helper{
	public static void install(Application app){
	}
}
