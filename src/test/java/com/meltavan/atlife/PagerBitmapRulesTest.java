/*
 * Checks two things. First, that AutoSlidePager with three images builds four pages, moves the
 * current-page dot as pages change, and jumps from the extra page back to page 0. Second, that
 * PostActivity leaves its picture grid alone on cancelled album or camera results and on an
 * unknown request code. The grid steps reuse the static png, album and tapLast helpers of
 * RepairPostTest.
 */
package com.meltavan.atlife;

import static com.meltavan.atlife.RepairPostTest.album;
import static com.meltavan.atlife.RepairPostTest.png;
import static com.meltavan.atlife.RepairPostTest.tapLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meltavan.atlife.ui.activity.PostActivity;
import com.meltavan.atlife.ui.view.AutoSlidePager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerBitmapRulesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Which dot is marked current (disabled): "x" for it, "." for the others. */
    private static String dots(LinearLayout ll) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ll.getChildCount(); i++) {
            // A disabled dot is the current one: with three dots and page 1 showing, this gives
            // ".x.".
            s.append(ll.getChildAt(i).findViewById(R.id.dotImage).isEnabled() ? "." : "x");
        }
        return s.toString();
    }

    @Test
    public void pagerWrapsFromBlankPageToFirstAndMovesTheDot() {
        // A plain Activity only hosts the pager.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AutoSlidePager pager = new AutoSlidePager(a);
        a.setContentView(pager);
        pager.setViewList(new int[] {R.mipmap.home_1, R.mipmap.home_2, R.mipmap.home_3});
        ViewPager vp = pager.findViewById(R.id.viewpage);
        LinearLayout ll = pager.findViewById(R.id.ll_dot);
        // Runs the setup work the pager posted before the adapter and dots are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Three images plus the one extra page.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("x..", dots(ll));
        vp.setCurrentItem(1);
        assertEquals(".x.", dots(ll));
        vp.setCurrentItem(2);
        assertEquals("..x", dots(ll));
        vp.setCurrentItem(3);
        // The jump from the extra page back to page 0 happens only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, vp.getCurrentItem());
        assertEquals("x..", dots(ll));
    }

    private PostActivity post() {
        return Robolectric.buildActivity(PostActivity.class).setup().get();
    }

    @Test
    public void cancelledAlbumOrCameraAndUnknownRequestLeaveTheGrid() throws Exception {
        PostActivity a = post();
        GridView grid = a.findViewById(R.id.imageGrid_post);
        // Before any picture the grid holds only the add cell; it is kept so its identity can be
        // compared later.
        Object add = grid.getAdapter().getItem(0);
        // One picture with maxNum 6 leaves two cells: the picture and the add cell.
        album(a, grid, 6, png(tmp, "1.png"));
        tapLast(grid).findViewById(R.id.formAlbum_SelectDialog).performClick();
        // The album screen answers RESULT_CANCELED.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Request code 1 is the camera, here cancelled.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        // Request code 3 is neither album (2) nor camera (1), so even an OK result with a path
        // must be ignored.
        shadowOf(a).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("image_path", png(tmp, "2.png")));
        assertEquals(2, grid.getCount());
        assertSame(add, grid.getAdapter().getItem(1));
        // The next album request must ask for 5, which is 6 minus the one picture kept; with no
        // paths it answers with an empty list.
        album(a, grid, 5);
    }
}
