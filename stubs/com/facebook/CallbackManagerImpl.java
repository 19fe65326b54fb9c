// Stand-in for Facebook log-in: the CallbackManager. A result for LoginManager.REQUEST_CODE
// (64206) reaches the registered callback: RESULT_OK with the user's id extra (LoginManager.EXTRA_ID)
// as onSuccess, RESULT_CANCELED as onCancel, anything else as onError.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public final class CallbackManagerImpl implements CallbackManager {
    private FacebookCallback<LoginResult> callback;

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) return false;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(LoginManager.EXTRA_ID)) {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(LoginManager.EXTRA_ID),
                    data.getStringExtra(LoginManager.EXTRA_NAME), data.getStringExtra(LoginManager.EXTRA_EMAIL))));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Log-in failed"));
        }
        return true;
    }
}
