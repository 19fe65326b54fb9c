package com.rendatra.bpa.bpa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** What the jobs' tests share: the backend stand-in behind the JVM's proxy setting, and waiting. */
public final class TestSupport {
    private static BackendStub backend;

    /** Starts the stand-in with stubs/backend/data once and points the app's HTTP at it. */
    public static BackendStub backend() throws IOException {
        if (backend == null) {
            backend = BackendStub.start(0, Paths.get("stubs/backend/data"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    /** Runs the main looper until done holds (work from HTTP or Timer threads), ten seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
