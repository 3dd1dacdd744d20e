/*
 * Runs the app once under Robolectric against a local AppServer. start copies stubs/data into
 * target/app-data on the first run only, then starts the server. It routes plain HTTP through the
 * server by setting the http.proxyHost and http.proxyPort system properties, so HttpUtil's fixed
 * base URL is sent there. It then sets up LaunchActivity, prints which activity it started next
 * and stops the server.
 */
package com.meltavan.atlife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meltavan.atlife.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import server.AppServer;

/**
 * 启动应用：先启动 stubs/ 中的替身服务器，再按清单启动 ATLifeApp 和 LaunchActivity，打印打开的界面。
 * README: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Path data = Paths.get("target/app-data");
        if (!Files.exists(data)) {
            // Files.walk yields stubs/data itself first and every parent before its children.
            // Copying a directory creates an empty one, so each folder exists before its files are
            // copied in.
            try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Files.copy(from, data.resolve(Paths.get("stubs/data").relativize(from)));
                }
            }
        }
        // Passing 0 lets the server pick a free port, which getPort reports back for the proxy
        // settings.
        AppServer server = AppServer.start(0, data.toFile());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.out.println("替身服务器: 127.0.0.1:" + server.getPort() + " 数据: " + data.toAbsolutePath());
        System.out.println("应用: " + RuntimeEnvironment.getApplication().getClass().getName());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // getNextStartedActivity returns null if LaunchActivity started nothing during setup, and
        // then the next line fails.
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("打开的界面: " + next.getComponent().getClassName());
        server.stop();
    }
}
