/*
 * Checks NoticeActivity. Rows come from a "noticeList" extra, and their pictures are downloaded
 * from the server and cached under FileUtil.getNoticPath("notice-2"); a pull-to-refresh reloads
 * the list from the server's notices.json. The helpers write files into the server's data folder,
 * open the activity with or without a list, fake a finger drag, and read only the rows that hold
 * notice content. Pictures are told apart by their width, so 13 px marks the one from the server.
 */
package com.meltavan.atlife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.*;
import com.meltavan.atlife.modle.notice.*;
import com.meltavan.atlife.ui.activity.*;
import com.meltavan.atlife.util.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NoticeTest {

    @Rule
    public TestServer server = new TestServer();

    private static File cache(String pic) {
        // The app keeps downloaded notice pictures here; the test checks which of them exist.
        return new File(FileUtil.getNoticPath("notice-2"), pic);
    }

    private static Notice notice(String title, String date, String pic) {
        Notice n = new Notice();
        n.setNotice_title(title);
        n.setNotice_date(date);
        n.setNotice_pic(pic);
        return n;
    }

    private File putPicture(String name, int width) throws Exception {
        // Files under the server's data folder are what it serves; the picture is 9 px tall and of
        // the given width, so the width tells the picture apart.
        File f = new File(server.data, "aisinonotice/notice-2/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** notices.json with these title, date pairs. */
    private void putNotices(String... titleDate) throws Exception {
        // Takes title, date pairs: 4 arguments give 2 items, and an odd last argument is dropped
        // by the integer division.
        String[] items = new String[titleDate.length / 2];
        for (int i = 0; i < items.length; i++) {
            // Titles and dates are pasted in unescaped, so they must hold no quote or backslash;
            // every item points at x.png.
            items[i] = "{\"notice_title\":\"" + titleDate[2 * i] + "\",\"notice_date\":\"" + titleDate[2 * i + 1] + "\",\"notice_pic\":\"x.png\"}";
        }
        // UTF-8, so the Chinese titles reach the app intact.
        Files.write(new File(server.data, "notices.json").toPath(), ("[" + String.join(",", items) + "]").getBytes("UTF-8"));
    }

    private static NoticeActivity open(ArrayList<Notice> list) {
        Intent intent = new Intent();
        // A null list leaves the extra out, and the screen starts with no rows.
        if (list != null) {
            intent.putExtra("noticeList", list);
        }
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, intent).setup().visible().get();
        // Lets the layout and any posted work run, so the rows exist when they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static PullToRefreshListView ptr(NoticeActivity a) {
        return (PullToRefreshListView) a.findViewById(R.id.list_notice);
    }

    /** The notice rows the list shows. */
    private static List<View> rows(NoticeActivity a) {
        ListView lv = ptr(a).getRefreshableView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Skips list children without the notice text view, such as the refresh header, so
            // index 0 is the first notice.
            if (lv.getChildAt(i).findViewById(R.id.countent_NoticeList) != null) {
                rows.add(lv.getChildAt(i));
            }
        }
        return rows;
    }

    /** A finger pulling the list down by 400 px from its top. */
    private static void pull(NoticeActivity a) {
        PullToRefreshListView v = ptr(a);
        // Every event shares the down time t, and each later event is dated t plus its y.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 11 moves at y = 10, 50, …, 410, 40 px apart.
        for (int y = 10; y <= 410; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int pictureWidth(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.head_NoticeList)).getDrawable();
        // Returns -1 when the image holds no bitmap drawable, so the comparisons with 13 fail
        // until the download has arrived.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    @Test
    public void rowsShowNoticesWithPictureFromServerThenFromCache() throws Exception {
        File onServer = putPicture("a.png", 13);
        ArrayList<Notice> given = new ArrayList<>();
        given.add(notice("停水通知", "2024-05-02 08:00:00", "a.png"));
        given.add(notice("电梯检修", "2024-05-01 09:30:00", "b.png")); // not on the server
        NoticeActivity a = open(given);
        // The download runs in the background, so this waits until the first row shows the 13-px
        // picture.
        TestServer.waitFor(() -> pictureWidth(rows(a).get(0)) == 13);
        List<View> r = rows(a);
        assertEquals(2, r.size());
        assertEquals("停水通知", text(r.get(0), R.id.countent_NoticeList));
        assertEquals("2024-05-02 08:00:00", text(r.get(0), R.id.time_NoticeList));
        assertEquals("电梯检修", text(r.get(1), R.id.countent_NoticeList));
        assertTrue(cache("a.png").isFile());
        // b.png is not on the server, so nothing may be cached for it.
        assertFalse(cache("b.png").exists());

        // With the server copy gone, the second screen can get a.png only from the cache.
        assertTrue(onServer.delete());
        NoticeActivity again = open(given);
        TestServer.waitFor(() -> pictureWidth(rows(again).get(0)) == 13);
        // The row for b.png must not show a 13-px picture.
        assertNotEquals(13, pictureWidth(rows(again).get(1)));
    }

    @Test
    public void pullShowsServerListWithOrWithoutGivenOne() throws Exception {
        putNotices("停电通知", "2024-06-01 08:00:00");
        NoticeActivity a = open(null);
        // Opened without a list, the screen has no rows until a pull.
        assertEquals(0, rows(a).size());
        pull(a);
        TestServer.waitFor(() -> rows(a).size() == 1);
        assertEquals("停电通知", text(rows(a).get(0), R.id.countent_NoticeList));

        // The newer notice is written last in the file, yet the assertions expect it as the first
        // row, which means the newest notice is listed first.
        putNotices("停电通知", "2024-06-01 08:00:00", "新年活动", "2025-01-01 10:00:00");
        pull(a);
        TestServer.waitFor(() -> rows(a).size() == 2);
        assertEquals("新年活动", text(rows(a).get(0), R.id.countent_NoticeList));
        assertEquals("2024-06-01 08:00:00", text(rows(a).get(1), R.id.time_NoticeList));
        // After a successful load the refresh indicator must be off again.
        assertFalse(ptr(a).isRefreshing());
    }

    @Test
    public void failedPullKeepsRowsAndStopsRefreshing() {
        NoticeActivity a = open(new ArrayList<>(Arrays.asList(notice("旧公告", "2024-05-01 09:30:00", "a.png"))));
        server.stop();
        pull(a);
        // Refreshing starts right on release, before the failing request has ended.
        assertTrue(ptr(a).isRefreshing());
        TestServer.waitFor(() -> !ptr(a).isRefreshing());
        // The failed pull leaves the given rows in place.
        assertEquals("旧公告", text(rows(a).get(0), R.id.countent_NoticeList));
    }
}
