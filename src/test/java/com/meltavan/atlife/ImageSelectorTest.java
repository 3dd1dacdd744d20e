/*
 * Tests the image picker and camera screens against a fake media content provider registered under
 * the "media" authority. Media returns three fixed rows out of date order and sorts them only when
 * the sort order starts with DATE_ADDED, so a newest-first grid shows that the picker asked for
 * that order. Its call method records the path it is asked to scan and answers with a fixed Uri.
 * Helpers build the picker with a maxNum extra, tap grid cells once the main looper has laid them
 * out, and press enter to read back the returned pathList. Camera tests point mounted external
 * storage at a temporary folder and check the capture intent and the result the camera screen
 * returns.
 */
package com.meltavan.atlife;

import static com.meltavan.atlife.AttendTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.meltavan.imageselector.CameraActivity;
import com.meltavan.imageselector.ImageItem;
import com.meltavan.imageselector.ImagesSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {

    @Rule public TemporaryFolder sd = new TemporaryFolder();

    /**
     * Media gives these the added times 100, 200 and 300.
     */
    static final String OLD = "/sdcard/DCIM/old.png", MID = "/sdcard/DCIM/mid.png", NEW = "/sdcard/DCIM/new.png";

    /** The device's media store: three images, sorted as the query's sort order asks; scans files. */
    public static class Media extends ContentProvider {
        static final Uri SCANNED = Uri.parse("content://media/external/images/media/9");
        /**
         * Static so the test can read it after the activity has made the call; it holds only the
         * last path asked for.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED); // the Uri the store gives the scanned file
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows are deliberately unsorted (MID, OLD, NEW), so a query without a date order
            // would show them in that order.
            Object[][] rows = {{MID, "mid.png", 200L}, {OLD, "old.png", 100L}, {NEW, "new.png", 300L}};
            // A null sortOrder becomes "null" and matches nothing, so the rows stay unsorted;
            // lowercasing lets " DESC" match as well.
            String order = String.valueOf(sortOrder).toLowerCase();
            if (order.startsWith(MediaStore.Images.Media.DATE_ADDED)) {
                // For "date_added desc" the sign is -1, the keys become -200, -100 and -300, and
                // the ascending sort yields NEW, MID, OLD.
                int sign = order.endsWith(" desc") ? -1 : 1;
                Arrays.sort(rows, Comparator.comparingLong(r -> sign * (Long) r[2]));
            }
            // The cursor columns use the MediaStore names so the picker can look them up by name.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED});
            for (Object[] r : rows) c.addRow(r);
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void media() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(Media.class).create(info);
    }

    private static ImagesSelectorActivity selector(int maxNum) {
        media();
        // setup() takes the activity through create, start and resume, so the grid is filled
        // before the test reads it.
        return Robolectric.buildActivity(ImagesSelectorActivity.class, new Intent().putExtra("maxNum", maxNum)).setup().get();
    }

    private static void tap(Activity a, int position, int view) {
        GridView grid = a.findViewById(R.id.grid_imagesSelector);
        // Idling the main looper lets the grid lay out its children; before that, getChildAt can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(position).findViewById(view).performClick();
    }

    private static List<String> enter(Activity a) {
        a.findViewById(R.id.enter_imagesSelector).performClick();
        assertTrue(a.isFinishing());
        // The expected result code is 1, which is RESULT_FIRST_USER, not RESULT_OK.
        assertEquals(1, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringArrayListExtra("pathList");
    }

    @Test
    public void listsNewestFirstAllowsMaxNumAndReturnsChosenPaths() {
        ImagesSelectorActivity a = selector(2);
        GridView grid = a.findViewById(R.id.grid_imagesSelector);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            shown.add(((ImageItem) grid.getAdapter().getItem(i)).getPath());
        }
        assertEquals(asList(NEW, MID, OLD), shown);

        // Picks OLD and then NEW; the third tap, on MID, is over the maximum of 2 and only raises
        // a toast.
        tap(a, 2, R.id.image_imagesGridItem);
        tap(a, 0, R.id.image_imagesGridItem);
        assertEquals("已选择2张", text(a, R.id.selectNum_imagesSelector));
        tap(a, 1, R.id.image_imagesGridItem);
        assertEquals("已达到最大选择数", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择2张", text(a, R.id.selectNum_imagesSelector));
        // The result lists NEW before OLD, although OLD was tapped first.
        assertEquals(asList(NEW, OLD), enter(a));
    }

    @Test
    public void removingAPickFreesItsSlot() {
        ImagesSelectorActivity a = selector(1);
        tap(a, 0, R.id.image_imagesGridItem);
        // The second image on the same cell undoes the pick, so with maxNum 1 the next pick must
        // be accepted without a toast.
        tap(a, 0, R.id.image2_imagesGridItem);
        assertEquals("已选择0张", text(a, R.id.selectNum_imagesSelector));
        tap(a, 1, R.id.image_imagesGridItem);
        assertEquals("已选择1张", text(a, R.id.selectNum_imagesSelector));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(asList(MID), enter(a));
    }

    /** The camera screen on a device with its SD card mounted. */
    private CameraActivity camera() {
        media();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The photo folder is created under this temporary root.
        ShadowEnvironment.setExternalStorageDirectory(sd.getRoot().toPath());
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    @Test
    public void cameraShootsIntoPhotoFileAndReturnsItsPath() {
        CameraActivity a = camera();
        // Creating the camera screen is enough to start the capture request.
        IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Android (target SDK < 30) has the EXTRA_OUTPUT file scanned and hands the camera its Uri
        assertEquals(Media.SCANNED, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File photo = new File(sd.getRoot(), "photo/photo_meltavan.png");
        // The picture file is created and handed to the media scanner before the camera is called.
        assertEquals(photo.getPath(), Media.scanned);
        assertTrue(photo.isFile());
        // Feeding RESULT_OK back should make the screen finish with the file path as "image_path".
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(photo.getPath(), shadowOf(a).getResultIntent().getStringExtra("image_path"));
    }

    @Test
    public void cameraWithoutItsPhotoFileFinishesWithoutResult() throws Exception {
        sd.newFile("photo"); // a file where the photo folder goes: the photo file can't be made
        CameraActivity a = camera();
        assertTrue(a.isFinishing());
        // RESULT_CANCELED is the result code of an activity that finishes without setting a
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void cancelledCameraFinishesWithoutResult() {
        CameraActivity a = camera();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A cancelled capture sets no result intent at all.
        assertNull(shadowOf(a).getResultIntent());
    }
}
