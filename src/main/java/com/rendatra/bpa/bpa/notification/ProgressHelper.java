/*
 * Shows and hides one shared, blocking "Please wait" spinner dialog. showProgress builds and shows
 * a new dialog and stores it in a static field. hideProgress dismisses whatever that field holds.
 */
package com.rendatra.bpa.bpa.notification;

import android.app.Activity;
import android.graphics.Color;

public class ProgressHelper {

    /**
     * Holds only the most recently shown dialog, so hideProgress can dismiss only that one.
     */
    static cc.cloudist.acplibrary.ACProgressFlower progressDialog;

    public static void showProgress(Activity activity) {
        progressDialog = new cc.cloudist.acplibrary.ACProgressFlower.Builder(activity)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Please wait")
                .fadeColor(Color.DKGRAY)
                .build();

        progressDialog.show();
        // A touch outside the dialog does not dismiss it; only hideProgress or the back key can.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public static void hideProgress(Activity activity) {
        // Calling this before any showProgress, or after dismissal, does nothing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
