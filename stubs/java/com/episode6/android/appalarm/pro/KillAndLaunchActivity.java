// Stand-in for AppAlarm Pro's KillAndLaunchActivity screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class KillAndLaunchActivity extends android.app.Activity {
}
