package com.meltavan.atlife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The stand-in server on a free loopback port with a fresh data folder, reached as at run time
 * through the JVM's http proxy settings; the SD card is mounted, so that the app keeps its files in
 * the test's own folder, not in the host's /data.
 */
public class TestServer extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public File data;
    private AppServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.getRoot();
        server = AppServer.start(0, data);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    /** Stops the server: requests then find nothing listening on its port. */
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until cond holds, while background work goes on (10 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!cond.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
