// Stand-in for the Facebook SDK's login result (Facebook's sign-in is not here).
package com.facebook.login;

public class LoginResult {
}
