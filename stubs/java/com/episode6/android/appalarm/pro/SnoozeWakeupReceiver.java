// Stand-in for AppAlarm Pro's SnoozeWakeupReceiver (another app's code, not here): a plain receiver that does nothing.
package com.episode6.android.appalarm.pro;

public class SnoozeWakeupReceiver extends android.content.BroadcastReceiver {
    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
    }
}
