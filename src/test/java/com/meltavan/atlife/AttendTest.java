/*
 * Robolectric tests for AttendActivity's check-in flow, run against a TestServer rule and a
 * temporary folder for photos. FixedGeocoder shadows Geocoder so any location resolves to 阳光小区 /
 * 3号楼, and its latch lets a test hold the reverse-geocode answer back. locatable grants fine
 * location and plants a GPS last fix. takePhoto clicks the photo button, checks that
 * CameraActivity was requested and returns a photo path as the result. The three tests cover a
 * full successful check-in, the guards that block submitting before a photo and a place exist, and
 * a failed upload.
 */
package com.meltavan.atlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.atlife.ui.activity.AttendActivity;
import com.meltavan.imageselector.CameraActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Config annotation below installs FixedGeocoder for every test in this class, so geocoding
 * never leaves the test process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendTest.FixedGeocoder.class)
public class AttendTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own server; assertions read
     * uploaded photos and checks.json from its data folder.
     */
    @Rule public TestServer server = new TestServer();
    /**
     * Also fresh per test; takePhoto passes it to RepairPostTest.png to produce the path returned
     * from the camera.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Every Geocoder names any fix 阳光小区 / 3号楼; hold() keeps the answer back until release(). */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * A count of zero makes await return at once. volatile makes a latch swapped in by hold
         * visible to whichever thread calls getFromLocation.
         */
        static volatile CountDownLatch gate = new CountDownLatch(0);

        /**
         * Must run before the activity starts geocoding, or the earlier zero-count latch has
         * already let the answer through.
         */
        static void hold() { gate = new CountDownLatch(1); }
        static void release() { gate.countDown(); }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws InterruptedException {
            // The ten-second bound keeps a held geocode from hanging a test if release is never
            // called. The return value is ignored, so the answer is still given on timeout.
            gate.await(10, TimeUnit.SECONDS);
            Address a = new Address(Locale.CHINA);
            a.setSubLocality("阳光小区");
            // The first test expects these two names to appear as 阳光小区 [3号楼]附近.
            a.setFeatureName("3号楼");
            return Collections.singletonList(a);
        }
    }

    /** Location permission and a last GPS fix, as on a device that has located itself. */
    static void locatable() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The coordinates are arbitrary, since FixedGeocoder ignores lat and lng.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static String text(Activity a, int id) {
        // EditText extends TextView, so this reads both labels and the input box.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void takePhoto(Activity a) throws Exception {
        a.findViewById(R.id.tackPhoto_attend).performClick();
        // Takes the pending startActivityForResult from the click; the assertion then checks that
        // it targets CameraActivity.
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // receiveResult delivers the result to the activity's onActivityResult, with image_path
        // set to a path from RepairPostTest.png.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_path", RepairPostTest.png(tmp, "photo.png")));
    }

    private void submit(Activity a) {
        a.findViewById(R.id.submit_atrtend).performClick();
    }

    @Test
    public void checkInUploadsPhotoPostsRecordAndClosesOnConfirm() throws Exception {
        // User id 7 in the USER preferences becomes the 7_ prefix of the uploaded photo name
        // asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER", 0).edit().putString("id", "7").commit();
        locatable();
        AttendActivity a = Robolectric.buildActivity(AttendActivity.class).setup().get();
        // The location text is set only after the geocode answers, so the test polls for the 附近
        // suffix instead of asserting at once.
        TestServer.waitFor(() -> text(a, R.id.location_attend).endsWith("附近"));
        assertEquals("阳光小区 [3号楼]附近", text(a, R.id.location_attend));
        ((EditText) a.findViewById(R.id.edit_attend)).setText("按时到岗");
        // 按时到岗 is four characters, so the counter reads 4/1000.
        assertEquals("4/1000", text(a, R.id.numb_attend));
        takePhoto(a);
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.photoImage_attend)).getDrawable()).getBitmap();
        // Checking the decoded bitmap's width proves the camera result was loaded into
        // photoImage_attend, not just accepted.
        assertEquals(24, shown.getWidth());
        String time = text(a, R.id.dateText_attend); // yyyy.MM.dd HH:mm:ss, as in the photo's name

        submit(a);
        // Upload and record post finish asynchronously; the success dialog's title is the signal
        // that both are done.
        TestServer.waitFor(() -> "提交成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Each dot, space and colon becomes '-', so a label of the form yyyy.MM.dd HH:mm:ss gives
        // the file name 7_yyyy-MM-dd-HH-mm-ss.png.
        String name = "7_" + time.replaceAll("[. :]", "-") + ".png";
        assertTrue(new File(server.data, "asinolocation/" + name).length() > 0);
        JSONArray checks = new JSONArray(new String(Files.readAllBytes(new File(server.data, "checks.json").toPath()), "UTF-8"));
        // Exactly one record proves that a single submit posted a single check.
        assertEquals(1, checks.length());
        JSONObject check = checks.getJSONObject(0);
        assertEquals("7", check.getString("user_id"));
        assertEquals(name, check.getString("check_pic"));
        assertEquals("按时到岗", check.getString("check_content"));
        assertEquals("阳光小区 [3号楼]附近", check.getString("check_gps_content"));

        // Success alone must not close the screen; the activity finishes only after the dialog's
        // positive button is pressed.
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are handled through a queued message, so the main looper must be
        // idled before isFinishing can change.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitWaitsForPhotoAndPlace_thenUploadsAsUser0WhenNoneSaved() throws Exception {
        locatable();
        // Holding the geocoder keeps the location label at its loading text, so the test can
        // submit with a photo but no place.
        FixedGeocoder.hold();
        AttendActivity a = Robolectric.buildActivity(AttendActivity.class).setup().get();
        a.findViewById(R.id.tackPhoto_attend).performClick(); // a cancelled camera gives no photo
        // A cancelled result with no data must leave the activity without a photo, which the next
        // submit proves.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        submit(a);
        // The photo check comes first: with neither photo nor place, the toast asks for the photo.
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
        takePhoto(a);
        assertEquals("正在定位...", text(a, R.id.location_attend));
        submit(a);
        assertEquals("正在定位请稍后", ShadowToast.getTextOfLatestToast());
        // With a photo but no place, the submit is refused before any dialog is created.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        FixedGeocoder.release();
        TestServer.waitFor(() -> text(a, R.id.location_attend).endsWith("附近"));
        submit(a);
        File bucket = new File(server.data, "asinolocation");
        TestServer.waitFor(() -> bucket.list() != null && bucket.list().length == 1);
        // Nothing stored an id in USER, so the uploaded name starts with 0_; the poll above waits
        // because the upload finishes asynchronously.
        assertTrue(bucket.list()[0], bucket.list()[0].startsWith("0_"));
    }

    @Test
    public void failedUploadToastsAndPostsNoRecord() throws Exception {
        locatable();
        AttendActivity a = Robolectric.buildActivity(AttendActivity.class).setup().get();
        TestServer.waitFor(() -> text(a, R.id.location_attend).endsWith("附近"));
        takePhoto(a);
        // Stopping the server once the photo and place are ready makes the upload itself fail.
        server.stop();
        submit(a);
        TestServer.waitFor(() -> "提交失败，检查网络后请重新提交".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog exists but is no longer showing, so one was opened for the upload and
        // closed on failure.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No checks.json means the record is posted only after a successful upload.
        assertFalse(new File(server.data, "checks.json").exists());
    }
}
