/*
 * Runs once at process start, before any screen is created, so the Facebook SDK and the networking
 * library are set up with the long-lived application context rather than a screen's.
 */
package com.rendatra.bpa.bpa;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.facebook.FacebookSdk;

/**
 * Initialises Facebook log-in and the networking library with the application context before any
 * screen runs.
 */
public class BpaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AndroidNetworking.initialize(getApplicationContext());
    }
}
