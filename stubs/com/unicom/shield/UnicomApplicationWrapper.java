// Stand-in for a billing SDK's Application wrapper: a plain Application.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application{
}
