// Stand-in for AppAlarm Pro's AlarmList screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class AlarmList extends android.app.Activity {
}
