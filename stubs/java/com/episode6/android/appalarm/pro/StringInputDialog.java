// Stand-in for AppAlarm Pro's StringInputDialog screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class StringInputDialog extends android.app.Activity {
}
