// Stand-in for Google sign-in: getSignInIntent() is an Intent with action ACTION_SIGN_IN
// ("com.google.android.gms.auth.api.signin.SIGN_IN") that the sign-in host answers; its result
// Intent carries the chosen account's e-mail in the String extra EXTRA_EMAIL ("email").
// getSignedInAccountFromIntent gives that account (kept as the last signed-in one), or fails with
// ApiException status 12501 (cancelled) when the Intent is null or has no e-mail.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    public static final String EXTRA_EMAIL = "email";

    /**
     * The account is held only in this static field, so it is lost when the process ends; the
     * library keeps the signed-in account across restarts.
     */
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL));
        return Tasks.forResult(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
