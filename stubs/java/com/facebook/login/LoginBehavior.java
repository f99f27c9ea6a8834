// Stand-in for the Facebook SDK's login behaviour (Facebook's sign-in is not here).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
