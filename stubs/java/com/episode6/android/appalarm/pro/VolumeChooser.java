// Stand-in for AppAlarm Pro's VolumeChooser screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class VolumeChooser extends android.app.Activity {
}
