// Stand-in for the Facebook SDK's exception (Facebook's services are not here).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
