package com.rendatra.bpa.bpa.notification;

import android.app.Activity;
import android.graphics.Color;

public class ProgressHelper {

    static b.a.a.b_2 progressDialog;

    public static void showProgress(Activity activity) {
        progressDialog = new b.a.a.b_2.a_2(activity)
                .c(100)
                .a(-1)
                .a("Please wait")
                .b(Color.DKGRAY)
                .a();

        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public static void hideProgress(Activity activity) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
