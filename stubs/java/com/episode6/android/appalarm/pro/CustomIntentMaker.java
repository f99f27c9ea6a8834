// Stand-in for AppAlarm Pro's CustomIntentMaker screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class CustomIntentMaker extends android.app.Activity {
}
