// Stand-in for AppAlarm Pro's CustomActionActivity screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class CustomActionActivity extends android.app.Activity {
}
