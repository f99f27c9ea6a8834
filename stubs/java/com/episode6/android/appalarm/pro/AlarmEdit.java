// Stand-in for AppAlarm Pro's AlarmEdit screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class AlarmEdit extends android.app.Activity {
}
