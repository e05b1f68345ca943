/*
 * End-to-end Robolectric tests that drive the app's screens through their real views: the main
 * screen and drawer, the gallery and sharing of saved pictures, picking and cropping into the
 * watermark screen, error toasts and the rate prompt. setUp makes background tasks run inline and
 * points external storage at a test folder. Every screen is started through start, which also
 * drains the main looper, so posted results and dialogs are in place before the asserts.
 * Preferences persist between launches within a test, and the rate-prompt count relies on that.
 */
package com.draletro.watermarkonimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String STORE = "market://details?id=com.draletro.watermarkonimage";

    @Before
    public void setUp() {
        // No task waits on a background thread; their posted results arrive when start or
        // nextStarted idles the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Pictures under external storage, as on a device (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStorageDirectory(savedFolder().getParentFile().getParentFile().toPath());
    }

    /**
     * Writes a solid-colour PNG of the given size, creating missing folders first, and returns the
     * file.
     */
    static File png(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The same folder that AppUtils.savedImages lists, so files written here appear in the
     * gallery.
     */
    static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "watermark");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible; idling then delivers
        // anything posted during those steps.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles first so that clicks which post their work have started their activity; returns the
     * started intent's data, here a store URI, or null when nothing started.
     */
    static String nextStarted() {
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void launcherShowsMainScreenAndItsDrawerToggle() {
        MainActivity main = start(MainActivity.class, null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar carries the title, and the empty view shows while the grid is hidden because
        // no pictures are saved yet.
        assertEquals("Watermark on Image", toolbar.getTitle());
        assertTrue(main.findViewById(R.id.txtEmptyTextView).isShown());
        assertEquals(View.GONE, main.recyclerView.getVisibility());
        assertTrue(main.findViewById(R.id.btnCrop).isShown());
        assertTrue(main.findViewById(R.id.viewAd1).isShown());
        ArrayList<View> toggle = new ArrayList<>();
        // The drawer toggle is found by its content description.
        toolbar.findViewsWithText(toggle, "Open menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        // One second lets the opening animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The drawer slides as it is drawn.
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void galleryListsOpensAndSharesSavedPictures() throws Exception {
        // Sorted by name, 1.png is cell 0 and 2.png is cell 1, so the click below opens the green
        // picture.
        png(new File(savedFolder(), "1.png"), 40, 30, Color.RED);
        File second = png(new File(savedFolder(), "2.png"), 40, 30, Color.GREEN);
        MainActivity main = start(MainActivity.class, null);
        assertEquals(2, main.recyclerView.getChildCount());
        assertEquals(View.GONE, main.emptyView.getVisibility());
        main.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tap hands over a file URI under extra_image.
        assertEquals(Uri.fromFile(second), open.getParcelableExtra("extra_image"));

        ViewImageActivity viewer = start(ViewImageActivity.class, open);
        // The viewer titles itself with the file name and shows the full path.
        assertEquals("2.png", viewer.getSupportActionBar().getTitle());
        assertEquals(second.getPath(), viewer.folderPathView.getText().toString());
        assertNotNull(((android.widget.ImageView) viewer.findViewById(R.id.image)).getDrawable());
        shadowOf(viewer).clickMenuItem(R.id.menuItem_Share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share grants read access to a content URI mapped from the saved folder, not the raw
        // file path.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.draletro.watermarkonimage.provider/watermark/2.png", shared.toString());

        File elsewhere = png(new File(main.getCacheDir(), "3.png"), 40, 30, Color.BLUE);
        // Sharing a picture from outside the saved folder starts nothing.
        ViewImageActivity other = start(ViewImageActivity.class, new Intent().putExtra("extra_image", Uri.fromFile(elsewhere)));
        shadowOf(other).clickMenuItem(R.id.menuItem_Share);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void cropButtonLeadsThroughPickerAndCropToWatermarkScreen() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        View crop = main.findViewById(R.id.btnCrop);
        crop.performClick();
        // Without the media permission, the click requests it with code 9 instead of opening the
        // picker.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(9, request.requestCode);
        shadowOf(main).clearNextStartedActivities();
        // A refusal starts nothing; after the grant, the same click goes straight to the picker.
        main.onRequestPermissionsResult(9, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        crop.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Select Picture", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The picker is limited to JPEG and PNG.
        assertArrayEquals(new String[] {"image/jpeg", "image/png"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        File picked = png(new File(main.getCacheDir(), "picked.png"), 60, 40, Color.MAGENTA);
        // Returning the picked file's URI starts the crop screen.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        UCropActivity cropScreen = start(UCropActivity.class, cropIntent);
        // Finishing the crop without changes writes CROPPED_IMAGE_NAME.png to the cache at the
        // picture's full 60x40 size, with the magenta centre pixel at 30,20.
        shadowOf(cropScreen).clickMenuItem(UCropActivity.DONE);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(new File(main.getCacheDir(), "CROPPED_IMAGE_NAME.png").getPath());
        assertEquals(60, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(Color.MAGENTA, cropped.getPixel(30, 20));

        // Passing the crop result back opens WatermarkPreviewActivity with the cropped file's URI
        // under extraUri.
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        Intent watermark = shadowOf(main).getNextStartedActivity();
        assertEquals(WatermarkPreviewActivity.class.getName(), watermark.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(main.getCacheDir(), "CROPPED_IMAGE_NAME.png")), watermark.getParcelableExtra("extraUri"));
    }

    @Test
    public void pickAndCropErrorsAreShown() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // A result with no data URI shows the retrieve-error toast.
        main.onActivityResult(main.pickRequestCode, Activity.RESULT_OK, new Intent());
        assertEquals("Can not retrieve selected image", ShadowToast.getTextOfLatestToast());

        File notAPicture = new File(main.getCacheDir(), "notes.png");
        // An empty file is not a picture, so the crop screen finishes with result code 96; fed
        // back under request code 69, that result shows the read-error toast.
        new FileOutputStream(notAPicture).close();
        main.onActivityResult(main.pickRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        UCropActivity cropScreen = start(UCropActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(96, shadowOf(cropScreen).getResultCode());
        main.onActivityResult(69, 96, shadowOf(cropScreen).getResultIntent());
        assertEquals("Can not read the picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptShowsOnLaunchesFourAndSevenUntilRatedAndStoreLinksOpenTheStore() {
        // Launches 1 to 3 show no prompt; launch 4 shows it, and it is dismissed with the negative
        // button.
        for (int launch = 1; launch <= 3; launch++) {
            assertNull(launchWithPrompt());
        }
        launchWithPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Launches 5 and 6 are quiet, launch 7 prompts again, and its positive button opens the
        // store.
        assertNull(launchWithPrompt());
        assertNull(launchWithPrompt());
        AlertDialog prompt = launchWithPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(STORE, nextStarted());
        // After rating, launches 8 to 11 never prompt.
        for (int launch = 8; launch <= 11; launch++) {
            assertNull(launchWithPrompt());
        }

        MainActivity main = start(MainActivity.class, null);
        // The toolbar menu, the drawer's menu and the ad placeholder each open the same store
        // page.
        shadowOf(main).clickMenuItem(R.id.menuItem_RateUs);
        assertEquals(STORE, nextStarted());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menuItem_RateUs, 0);
        assertEquals(STORE, nextStarted());
        main.findViewById(R.id.viewAd1).performClick();
        assertEquals(STORE, nextStarted());
    }

    /** Launches the main screen; the rate prompt when this launch showed one, else null. */
    private static AlertDialog launchWithPrompt() {
        // Comparing dialog identity before and after the launch tells a new prompt from one left
        // over by an earlier launch.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        start(MainActivity.class, null);
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        return after == before ? null : after;
    }
}
