// Stand-in for Facebook log-in: the error of a failed log-in.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
