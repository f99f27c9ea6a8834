// Stand-in for AppAlarm Pro's RepeatChooser screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class RepeatChooser extends android.app.Activity {
}
