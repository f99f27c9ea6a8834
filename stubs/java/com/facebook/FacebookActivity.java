// Stand-in for the Facebook SDK's login screen (Facebook's sign-in is not here): a plain empty Activity.
package com.facebook;

public class FacebookActivity extends android.app.Activity {
}
