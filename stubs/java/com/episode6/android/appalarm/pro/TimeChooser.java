// Stand-in for AppAlarm Pro's TimeChooser screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class TimeChooser extends android.app.Activity {
}
