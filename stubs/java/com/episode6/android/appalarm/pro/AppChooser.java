// Stand-in for AppAlarm Pro's AppChooser screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class AppChooser extends android.app.Activity {
}
