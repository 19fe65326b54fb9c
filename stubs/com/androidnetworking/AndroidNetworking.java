// Replacement for Fast Android Networking: the entry point; post(url) and get(url) start a request
// that ANRequest hands on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    /** OkHttp needs no set-up; kept because the app calls it once at start. */
    public static void initialize(Context context) {
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder(url, true);
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url, false);
    }
}
