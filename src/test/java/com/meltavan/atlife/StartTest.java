/*
 * Checks the start-up path. LaunchActivity opens LoginActivity by default and AdvertActivity once
 * "ISFIRST" is false in the "USER" preferences. AdvertActivity counts down and opens MainActivity
 * when the countdown ends or on a skip, and opens nothing after a skip's countdown ends or after
 * back. The opened helper requires the screen to be finishing and returns the class of the next
 * screen it started.
 */
package com.meltavan.atlife;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.meltavan.atlife.ui.activity.AdvertActivity;
import com.meltavan.atlife.ui.activity.LaunchActivity;
import com.meltavan.atlife.ui.activity.LoginActivity;
import com.meltavan.atlife.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static String opened(Activity a) {
        // A routing screen must close itself as well as start the next one.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchOpensLoginWithoutUserAndAdvertAfterLogin() {
        assertEquals(LoginActivity.class.getName(),
                opened(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        // commit writes at once, so the second launch reads false.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE)
                .edit().putBoolean("ISFIRST", false).commit();
        assertEquals(AdvertActivity.class.getName(),
                opened(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
    }

    @Test
    public void advertCountsDownAndOpensMainAtEndOrOnSkip() {
        AdvertActivity a = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        TextView count = a.findViewById(R.id.countTime_advert);
        // Advances the looper's clock by 1 s, firing the countdown's ticks on the way.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // whole seconds left, rounded down as CountDownTimer reports them: 1 s in, "3s"
        assertEquals("3s", count.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At 3 s in, the display shows "1s".
        assertEquals("1s", count.getText().toString());
        // Before the end nothing has been started.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At 5 s the countdown has ended and MainActivity is opened.
        assertEquals(MainActivity.class.getName(), opened(a));

        AdvertActivity b = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        b.findViewById(R.id.skip_advert).performClick();
        // A skip opens MainActivity at once and finishes the screen.
        assertEquals(MainActivity.class.getName(), opened(b));
        // the skip stops the countdown: its end opens no second MainActivity
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(b).getNextStartedActivity());

        // back closes the screen: the countdown's end opens no MainActivity
        ActivityController<AdvertActivity> c = Robolectric.buildActivity(AdvertActivity.class).setup();
        c.get().onBackPressed();
        // Runs the rest of the lifecycle down to destroy before the clock moves on.
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Nothing was started after the back press, not even when the countdown's time ran out.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
