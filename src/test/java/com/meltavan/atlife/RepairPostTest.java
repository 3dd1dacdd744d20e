/*
 * Checks RepairActivity's location text and its grid of up to four pictures, and PostActivity's
 * character count and album pictures. The static helpers are also used by PagerBitmapRulesTest:
 * png writes a real image file, tap and tapLast click a grid cell and report any new dialog, and
 * album and camera go through the select dialog and answer the started screen with a result.
 * Location goes through the AttendTest.FixedGeocoder shadow, whose answer the first test holds
 * back and then releases.
 */
package com.meltavan.atlife;

import static com.meltavan.atlife.AttendTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavan.atlife.ui.activity.PostActivity;
import com.meltavan.atlife.ui.activity.RepairActivity;
import com.meltavan.imageselector.CameraActivity;
import com.meltavan.imageselector.ImagesSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendTest.FixedGeocoder.class)
public class RepairPostTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A real 24x16 PNG file. */
    static String png(TemporaryFolder tmp, String name) throws IOException {
        // newFile refuses a name already in the folder, so each name is used once per test.
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 24 × 16, so a grid item can be recognised by its width of 24.
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Taps a grid cell as the user does; returns the dialog it opened, or null. */
    static Dialog tap(GridView grid, int position) {
        // Runs the pending layout first, so that getChildAt finds the cell.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        grid.performItemClick(grid.getChildAt(position), position, position);
        Dialog d = ShadowDialog.getLatestDialog();
        // Compares with the dialog that was latest before the click, so it returns null when the
        // tap opened nothing, for example on a full grid.
        return d == before ? null : d;
    }

    /**
     * While the grid is not full, the last cell is the add cell.
     */
    static Dialog tapLast(GridView grid) { return tap(grid, grid.getCount() - 1); }

    /** Select dialog → album, which must be asked for maxNum pictures; answers with the paths. */
    static void album(Activity a, GridView grid, int maxNum, String... paths) {
        tapLast(grid).findViewById(R.id.formAlbum_SelectDialog).performClick();
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagesSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        // Album requests use code 2 and camera requests code 1; the screens tell results apart by
        // these codes.
        assertEquals(2, album.requestCode);
        assertEquals(maxNum, album.intent.getIntExtra("maxNum", -1));
        // Answers with result code 1, not RESULT_OK (-1), together with the chosen paths.
        shadowOf(a).receiveResult(album.intent, 1,
                new Intent().putStringArrayListExtra("pathList", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Select dialog → camera, answered with a photo at path. */
    static void camera(Activity a, GridView grid, String path) {
        tapLast(grid).findViewById(R.id.tackPhoto_SelectDialog).performClick();
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1, camera.requestCode);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("image_path", path));
    }

    @Test
    public void repairLocatesAndTakesUpToFourPictures() throws Exception {
        AttendTest.locatable();
        // Holds the geocoder's answer back, so that the waiting text can be seen first.
        AttendTest.FixedGeocoder.hold();
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        assertEquals("正在定位...", text(a, R.id.location_repair));
        AttendTest.FixedGeocoder.release();
        // The answer arrives in the background; the wait ends once the text ends with "附近".
        TestServer.waitFor(() -> text(a, R.id.location_repair).endsWith("附近"));
        assertEquals("阳光小区 [3号楼]附近", text(a, R.id.location_repair));

        GridView grid = a.findViewById(R.id.grid_repair);
        Object add = grid.getAdapter().getItem(0);
        // An empty repair grid asks for 4; three pictures give four cells, with the add cell last.
        album(a, grid, 4, png(tmp, "1.png"), png(tmp, "2.png"), png(tmp, "3.png"));
        assertEquals(4, grid.getCount());
        // Each item is a Bitmap decoded from its file, hence the width of 24.
        assertEquals(24, ((Bitmap) grid.getAdapter().getItem(0)).getWidth());
        assertSame(add, grid.getAdapter().getItem(3));
        camera(a, grid, png(tmp, "4.png"));
        // The fourth picture takes the add cell's place, so the count stays at 4 with no add cell
        // left.
        assertEquals(4, grid.getCount());
        for (int i = 0; i < 4; i++) assertNotSame(add, grid.getAdapter().getItem(i));
        // On a full grid a tap on the last cell opens no select dialog.
        assertNull(tapLast(grid));
    }

    @Test
    public void repairShowsFirstWordOfLocationError() {
        // no location permission: the stand-in answers "定位失败 缺少定位权限"
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        // Waits for any change from the waiting text.
        TestServer.waitFor(() -> !text(a, R.id.location_repair).equals("正在定位..."));
        // Only the text before the first space of the error is shown.
        assertEquals("定位失败", text(a, R.id.location_repair));
    }

    @Test
    public void postCountsTextAndAddsAlbumPictures() throws Exception {
        PostActivity a = Robolectric.buildActivity(PostActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_post)).setText("楼下有只猫");
        // Five characters typed, out of a limit of 1000.
        assertEquals("5/1000", text(a, R.id.num_post));

        GridView grid = a.findViewById(R.id.imageGrid_post);
        Object add = grid.getAdapter().getItem(0);
        // PostActivity asks for up to 6 pictures; two give three cells, with the add cell last.
        album(a, grid, 6, png(tmp, "1.png"), png(tmp, "2.png"));
        assertEquals(3, grid.getCount());
        assertSame(add, grid.getAdapter().getItem(2));
    }
}
