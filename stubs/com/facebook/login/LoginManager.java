// Stand-in for Facebook log-in: logInWithReadPermissions starts, for result from the fragment with
// REQUEST_CODE 64206, an Intent with action ACTION_LOG_IN ("com.facebook.login.LOG_IN") and the
// permissions in the String-list extra "permissions", which the log-in host answers. Its result
// Intent carries the user as String extras EXTRA_ID ("id"), EXTRA_NAME ("name") and EXTRA_EMAIL
// ("email"); the CallbackManager hands it to the registered callback. No session is kept.
package com.facebook.login;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOG_IN = "com.facebook.login.LOG_IN";
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOG_IN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Does nothing in this stub, which keeps no session; the SDK's logOut clears the current
     * access token and profile.
     */
    public void logOut() {
    }
}
