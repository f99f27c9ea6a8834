// Stand-in for the Facebook SDK's app links (Facebook's servers are not here): no deferred link unless a test sets one.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {

    public static AppLinkData deferredAppLinkData;

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /**
     * Calls back at once on the caller's thread; the SDK fetches first and calls back later.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(deferredAppLinkData);
    }
}
