// Replacement for Fast Android Networking: the error of a failed request (network failure, HTTP
// error status or a body that is not JSON), with the cause.
package com.androidnetworking.error;

public class ANError extends Exception {
    /**
     * Only the cause is kept in this stub; the library's ANError also carries an error code, body
     * and detail.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
