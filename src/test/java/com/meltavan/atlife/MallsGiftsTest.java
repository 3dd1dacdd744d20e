/*
 * Checks the luck wheel, the points-mall gift list, the circle tab, the supermarket screen and row
 * recycling in several adapters. rows builds every row straight from the adapter with getView, so
 * results don't depend on what is on screen. assertFilterDialog checks that the latest dialog is a
 * showing TypeSelectDialog and compares its tab, two labels and two grids with expected texts, the
 * grids as comma-joined string resources. recycled binds a row made for one position to another to
 * catch state left over from the first.
 */
package com.meltavan.atlife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.*;
import com.meltavan.atlife.adapter.*;
import com.meltavan.atlife.modle.atcircle.*;
import com.meltavan.atlife.ui.activity.*;
import com.meltavan.atlife.ui.widget.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MallsGiftsTest {

    /** The texts of view id (or of whole text rows for 0) in every row the adapter view's adapter makes. */
    private static List<String> rows(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            // With id 0 the row itself is read, so only rows that are plain TextViews, such as
            // placeholders, are collected; others are skipped.
            View text = id == 0 ? row : row.findViewById(id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    private static ListView pulled(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The filter dialog just opened shows its tab, both labels and both grids. */
    private static void assertFilterDialog(Activity a, String... texts) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TypeSelectDialog && d.isShowing());
        int[] ids = {R.id.tab_tsd, R.id.text1_tsd, R.id.text2_tsd, R.id.typeGrid_atlTypeDialog, R.id.communityGrid_atlTypeDialog};
        for (int i = 0; i < ids.length; i++) {
            View v = d.findViewById(ids[i]);
            // texts must give five values in the order of ids; a grid's value is its item texts
            // joined by commas.
            assertEquals(texts[i], v instanceof TextView ? ((TextView) v).getText().toString()
                    : String.join(",", rows((AdapterView<?>) v, R.id.text_tsdGridItem)));
        }
    }

    private static String array(Activity a, int id) {
        return String.join(",", a.getResources().getStringArray(id));
    }

    /** Lets ms go by frame after frame. */
    private static void advance(long ms) {
        // Steps one frame delay at a time so each paused Choreographer frame fires; ms is rounded
        // up to a whole number of frames.
        for (long t = 0; t < ms; t += ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    @Test
    public void luckWheelSpinsTwoSecondsThenAwardsPoints() {
        ShadowChoreographer.setPaused(true); // frames come only as the clock goes on
        LuckActivity a = Robolectric.buildActivity(LuckActivity.class).setup().visible().get();
        a.findViewById(R.id.wheel_luck).performClick();
        // No prize after 1.9 seconds, but one of six point amounts after 2.5 seconds.
        advance(1900);
        assertNull(ShadowToast.getTextOfLatestToast());
        advance(600);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("获得(1000|500|100|50|10|5)积分"));
    }

    @Test
    public void pointsMallListsGiftsAndFilterDialog() {
        GiftsActivity a = Robolectric.buildActivity(GiftsActivity.class).setup().visible().get();
        assertEquals(Arrays.asList("优模多功能电热杯", "雅诚德25头骨瓷餐具套装", "旭强防滑梅花砧板", "富光双层玻璃杯", "齐飞扬方形小号易扣罐1.2L"),
                rows(pulled(a, R.id.list_gifts), R.id.giftName_gridListItem));
        a.findViewById(R.id.sift_gifts).performClick();
        assertFilterDialog(a, "积分商城", "商品类型", "排序类型", array(a, R.array.giftType_gifts), array(a, R.array.sortType_gifts));
    }

    @Test
    public void circleShowsPlaceholderFilterDialogAndPost() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        a.findViewById(R.id.ll3_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("暂无帖子.."), rows(pulled(a, R.id.list_atl), 0));
        a.findViewById(R.id.sift_atl).performClick();
        assertFilterDialog(a, "帖子筛选", "帖子类型", "小区", array(a, R.array.type_postType), array(a, R.array.community_postType));
        a.findViewById(R.id.add_atl).performClick();
        assertEquals(PostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row view that adapter made for position from, bound again to position to, as a list recycles it. */
    private static View recycled(Adapter adapter, int from, int to) {
        View row = adapter.getView(from, null, null);
        // assertSame checks that the adapter reuses the convertView it is given.
        assertSame(row, adapter.getView(to, row, null));
        return row;
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnState() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Adapter grid = ((GridView) a.findViewById(R.id.grid_home)).getAdapter();
        TextView title = grid.getView(0, null, null).findViewById(R.id.title_homeGridItem);
        View row = recycled(grid, 1, 0);
        // Row 0 rebound from position 1 must show the same title colour as a fresh row 0.
        assertEquals(title.getCurrentTextColor(), ((TextView) row.findViewById(R.id.title_homeGridItem)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.playImage_homeGridItem).getVisibility());
        // After first being bound to position 1, the row must show the play image and no
        // background.
        assertNull(row.findViewById(R.id.playll_homeGridItem).getBackground());

        GiftsActivity gifts = Robolectric.buildActivity(GiftsActivity.class).setup().visible().get();
        // The pull-to-refresh list wraps the adapter with headers, so it is unwrapped to reach the
        // gift rows; position 1 must hide the recommend mark left from position 0.
        row = recycled(((WrapperListAdapter) pulled(gifts, R.id.list_gifts).getAdapter()).getWrappedAdapter(), 0, 1);
        assertEquals(View.GONE, row.findViewById(R.id.recommend_gridListItem).getVisibility());

        // The same Post sits at both positions, so the check state that follows position below
        // must be kept by position, not in the post.
        Post post = new Post(R.mipmap.gift1, 3, "小王", "阳光小区", "求推荐", "闲聊", "08:00", 1, 0);
        Adapter circle = new AtCircleListAdapter(a, Arrays.asList(post, post));
        row = circle.getView(0, null, null);
        CheckBox praise = row.findViewById(R.id.praiseCheck_atCircleListItem);
        praise.performClick();
        circle.getView(1, row, null);
        assertFalse(praise.isChecked());
        circle.getView(0, row, null);
        assertTrue(praise.isChecked());
    }

    @Test
    public void supermarketShowsEntriesAndNoGoods() {
        MallsActivity a = Robolectric.buildActivity(MallsActivity.class).setup().visible().get();
        // Entry names must follow the resource array's order.
        assertEquals(array(a, R.array.e2ames_malls), String.join(",", rows(a.findViewById(R.id.grid_malls), R.id.name_mallsGridItem)));
        // With no goods the list shows only its placeholder row.
        assertEquals(Arrays.asList("暂无商品.."), rows(a.findViewById(R.id.mList_malls), 0));
    }
}
