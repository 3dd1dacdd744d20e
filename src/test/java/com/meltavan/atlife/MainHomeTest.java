/*
 * Exercises the main screen: the bottom tabs and their fragments, recreation, the supermarket tab,
 * the home function grid with its notice dot, and three screens opened from that grid. putNotices
 * writes notices.json into the TestServer data folder so the notice check sees a chosen count.
 * focus gives the window focus, which starts that check, then waits for it and idles the main
 * looper so its result reaches the views. Intents captured from grid clicks are used to build the
 * screens they start.
 */
package com.meltavan.atlife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v4.content.*;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.*;
import com.meltavan.atlife.modle.notice.*;
import com.meltavan.atlife.ui.activity.*;
import com.meltavan.atlife.ui.fragment.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Kept so focus and recreate act on the controller that open built.
     */
    private ActivityController<MainActivity> main;

    private MainActivity open() {
        // visible() attaches the window so grid children exist; the idle then runs any work posted
        // during setup.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The main screen gets the focus back; waits for the notice check that starts. */
    private void focus() {
        main.windowFocusChanged(true);
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one after another, so this countdown runs only
        // after tasks queued before it; the later idle then delivers their results to the main
        // thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        TestServer.waitFor(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void putNotices(int count) throws Exception {
        String one = "{\"notice_title\":\"公告\",\"notice_date\":\"2024-05-01 08:00:00\",\"notice_pic\":\"p.png\"}";
        // Joins count copies of one notice into a JSON array, e.g. 2 gives "[{...},{...}]",
        // written as UTF-8 so the title survives.
        Files.write(new File(server.data, "notices.json").toPath(), ("[" + String.join(",", Collections.nCopies(count, one)) + "]").getBytes("UTF-8"));
    }

    private static GridView funGrid(Activity a) {
        return (GridView) a.findViewById(R.id.funGrid_home);
    }

    private static Intent clickFunction(Activity a, int position) {
        // Clicks the cell at position, passing position as the id as well.
        funGrid(a).performItemClick(funGrid(a).getChildAt(position), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static int dot(Activity a) {
        // Reads the note mark on the first cell, which is the notice entry.
        return funGrid(a).getChildAt(0).findViewById(R.id.note_funGridItem).getVisibility();
    }

    private static Fragment fragment(Activity a, Class<?> type) {
        // The first attached fragment of the type; get() throws if there is none.
        return a.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static int colour(Activity a, int textId) {
        return ((TextView) a.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchFragmentsAndColours() {
        MainActivity a = open();
        int chosen = ContextCompat.getColor(a, R.color.orangered), grey = ContextCompat.getColor(a, R.color.grey1);
        // Visits the circle, my and home tabs in turn, each given as its clickable layout and its
        // label.
        int[][] tabs = {{R.id.ll3_main, R.id.textView3_main}, {R.id.ll4_main, R.id.textView4_main}, {R.id.ll1_main, R.id.textView1_main}};
        Class<?>[] shows = {AtCircleFragment.class, MyFragment.class, HomeFragment.class};
        int before = R.id.textView1_main;
        Class<?> was = HomeFragment.class;
        // At start the home label is highlighted.
        assertEquals(chosen, colour(a, before));
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i][0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment(a, shows[i]).isVisible());
            assertTrue(fragment(a, was).isHidden());
            assertEquals(chosen, colour(a, tabs[i][1]));
            // The label chosen before turns grey again.
            assertEquals(grey, colour(a, before));
            before = tabs[i][1];
            was = shows[i];
        }
    }

    @Test
    public void recreatedMainStartsAgainFromHomeAlone() {
        open().findViewById(R.id.ll4_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = main.recreate().get();
        focus();
        // After recreation only the home fragment is attached, so the tab picked before is not
        // restored.
        assertEquals(1, a.getFragmentManager().getFragments().size());
        assertTrue(fragment(a, HomeFragment.class).isVisible());
        a.findViewById(R.id.ll4_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs still switch after recreation.
        assertTrue(fragment(a, HomeFragment.class).isHidden());
    }

    @Test
    public void supermarketTabOpensMallsAndKeepsTab() {
        MainActivity a = open();
        // Both the label and the icon open MallsActivity.
        for (int id : new int[] {R.id.textView2_main, R.id.imageView2_main}) {
            a.findViewById(id).performClick();
            assertEquals(MallsActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab stays chosen because the supermarket opens a separate screen.
        assertEquals(ContextCompat.getColor(a, R.color.orangered), colour(a, R.id.textView1_main));
        assertTrue(fragment(a, HomeFragment.class).isVisible());
    }

    @Test
    public void functionGridOpensEachEntryAndGiftsMore() throws Exception {
        putNotices(2);
        MainActivity a = open();
        focus();
        // Grid positions 0 to 7 open these screens in order.
        Class<?>[] screens = {NoticeActivity.class, RepairActivity.class, PaymentActivity.class, MyServiceActivity.class,
                AtLifeActivity.class, LuckActivity.class, GiftsActivity.class, AttendActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = clickFunction(a, i);
            assertEquals(screens[i].getName(), started(next));
            if (i == 0) {
                // The notice screen receives the list fetched during focus, here the two written
                // by putNotices.
                List<Notice> list = (List<Notice>) next.getSerializableExtra("noticeList");
                assertEquals(2, list.size());
                assertEquals("公告", list.get(0).getNotice_title());
            }
        }
        a.findViewById(R.id.more_homeListHead).performClick();
        assertEquals(GiftsActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void noticeDotShowsWhileCountDiffersFromLastOpened() throws Exception {
        putNotices(2);
        MainActivity a = open();
        // Before any check has run the dot stays hidden.
        assertEquals(View.INVISIBLE, dot(a));
        focus();
        assertEquals(View.VISIBLE, dot(a)); // never opened

        clickFunction(a, 0);
        assertEquals(View.INVISIBLE, dot(a));
        // Opening notices saves the current count under "size" in the "NOTICE" preferences.
        assertEquals(2, a.getSharedPreferences("NOTICE", Context.MODE_PRIVATE).getInt("size", -1));
        focus();
        assertEquals(View.INVISIBLE, dot(a)); // same count as when opened

        // Now one notice against a saved count of 2.
        putNotices(1);
        focus();
        assertEquals(View.VISIBLE, dot(a)); // fewer differs too
        server.stop();
        focus();
        assertEquals(View.VISIBLE, dot(a)); // a failed check changes nothing
        // The notice entry still opens with the server down.
        assertEquals(NoticeActivity.class.getName(), started(clickFunction(a, 0)));
    }

    @Test
    public void butlerFeeAndConvenienceOpenFromHomeAndGoBack() {
        MainActivity a = open();
        // Each screen is built from the intent the click started, so its extras carry over.
        Activity butler = Robolectric.buildActivity(MyServiceActivity.class, clickFunction(a, 3)).setup().visible().get();
        Activity fee = Robolectric.buildActivity(PaymentActivity.class, clickFunction(a, 2)).setup().visible().get();
        Activity life = Robolectric.buildActivity(AtLifeActivity.class, clickFunction(a, 4)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty lists show a single placeholder text row.
        assertEquals("暂无人员..", onlyRow((ListView) butler.findViewById(R.id.list_myService)));
        assertEquals("暂无帖子..", onlyRow(((PullToRefreshListView) life.findViewById(R.id.list_atl)).getRefreshableView()));
        for (Activity screen : new Activity[] {butler, fee, life}) {
            screen.findViewById(R.id.backImage).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** The text of the list's only text row. */
    private static String onlyRow(ListView list) {
        String found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                // Fails if more than one row is a bare TextView.
                assertNull(found);
                found = ((TextView) list.getChildAt(i)).getText().toString();
            }
        }
        return found;
    }
}
