package com.belteren.tswp;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once on a free loopback port and points the app at it. */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer server() throws java.io.IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Robolectric restores the system properties after each test, so they are set every time.
        String host = "http://127.0.0.1:" + server.port();
        System.setProperty("tswp.soap_url", host + "/Service.asmx");
        System.setProperty("tswp.base_path", host + "/bipt");
        return server;
    }

    /** Idles the main looper until the condition holds (the background thread's reply has been handled). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
