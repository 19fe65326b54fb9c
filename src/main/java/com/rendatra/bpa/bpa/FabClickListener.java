/*
 * Shared click handler for the floating action button; each click shows a long Snackbar with a
 * placeholder message and an "Action" button that has no listener.
 */
package com.rendatra.bpa.bpa;

import android.support.design.widget.Snackbar;
import android.view.View;

final class FabClickListener implements View.OnClickListener {
    public static final FabClickListener INSTANCE = new FabClickListener();

    @Override
    public final void onClick(View it) {
        Snackbar.make(it, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
