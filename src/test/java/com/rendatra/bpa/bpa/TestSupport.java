/*
 * Shared helpers for the test classes. One BackendStub is created on first use and its JVM
 * properties are reapplied on every call. Screens are left while a reply is held, then checked to
 * stay quiet. waitFor polls a condition while draining the main looper, which is how work posted
 * from HTTP or timer threads becomes visible to the tests.
 */
package com.rendatra.bpa.bpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** What the jobs' tests share: the backend stand-in behind the JVM's HTTPS proxy setting, and waiting. */
public final class TestSupport {
    /**
     * Null until the first backend() call. Nothing here stops it, so its users and results carry
     * over between the tests that share it.
     */
    private static BackendStub backend;

    /** Starts the stand-in with stubs/backend/data once and points the app's HTTPS at it. */
    public static BackendStub backend() throws IOException {
        if (backend == null) {
            // Port 0 lets the system pick a free proxy port. The relative data path assumes the
            // working directory is the project root.
            backend = BackendStub.start(0, Paths.get("stubs/backend/data"));
        }
        // Applied on every call, not just the first, so each caller gets the properties even if
        // they were changed after the first start.
        backend.useFromThisJvm();
        return backend;
    }

    /**
     * Leaves the screen (its activity destroyed) while the stand-in holds its request (stub.hold()
     * before the request), then lets the reply come: it must hide the progress and show no message.
     */
    public static void leaveBeforeTheReply(ActivityController<?> screen, BackendStub stub) throws InterruptedException {
        // Counted before leaving, so only a toast shown after the activity is gone changes the
        // count.
        int toasts = ShadowToast.shownToastCount();
        screen.pause().stop().destroy();
        stub.release();
        // Assumes the latest dialog is the progress the screen opened for the held request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Runs the main looper until done holds (work from HTTP or Timer threads), ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // One idle before the first check, so work that is already posted counts without a sleep.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives up after ten seconds without failing. Callers assert the condition again
        // themselves.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
