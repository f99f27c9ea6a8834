// Stand-in for AppAlarm Pro's SnoozeActivity screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class SnoozeActivity extends android.app.Activity {
}
