// Stand-in for AppAlarm Pro's ProviderList screen (another app's code, not here): a plain empty Activity.
package com.episode6.android.appalarm.pro;

public class ProviderList extends android.app.Activity {
}
