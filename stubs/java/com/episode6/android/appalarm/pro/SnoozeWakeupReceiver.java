// Stand-in for AppAlarm Pro's SnoozeWakeupReceiver screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class SnoozeWakeupReceiver extends android.app.Activity {
}
