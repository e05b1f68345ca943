/*
 * Runs WatermarkPreviewActivity under Robolectric on a 400x300 picture of one colour and compares
 * shown or saved pixels with SOURCE. Each test acts through views, menu items and dialogs, idling
 * the main looper before reading results. It also checks toasts, preferences and a restart with
 * the same intent.
 */
package com.draletro.watermarkonimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.preview.FontLoader;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {
    /**
     * Fill colour of the test picture; any pixel still equal to it was left untouched by the
     * watermark.
     */
    static final int SOURCE = Color.rgb(40, 120, 200);

    private WatermarkPreviewActivity preview;

    @Before
    public void openOnPicture() throws Exception {
        new AppTest().setUp();
        // Written at 400x300, the sizes that the width, height and corner checks below depend on.
        File picture = AppTest.png(new File(System.getProperty("java.io.tmpdir"), "source.png"), 400, 300, SOURCE);
        preview = AppTest.start(WatermarkPreviewActivity.class, new Intent().putExtra("extraUri", Uri.fromFile(picture)));
    }

    /**
     * Idles the main looper first so posted redraws land before the ImageView's bitmap is read.
     */
    private Bitmap shown() {
        shadowOf(getMainLooper()).idle();
        return ((android.graphics.drawable.BitmapDrawable) preview.imageHolder.getDrawable()).getBitmap();
    }

    private Bitmap convert(String text) {
        preview.watermarkTextInput.setText(text);
        preview.findViewById(R.id.convert_text_to_bmp).performClick();
        return shown();
    }

    @Test
    public void convertShowsTextOverPictureAndDoneSavesIt() {
        // MainActivity is set up and paused now, so resuming it after the save shows whether its
        // list picks up the new file.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals(400, shown().getWidth());
        assertEquals(SOURCE, shown().getPixel(5, 5));
        // Pressing Done before any conversion must not write a file.
        shadowOf(preview).clickMenuItem(R.id.done);
        assertFalse(new File(preview.outputPath).exists());
        // Converting empty text leaves the picture as it was.
        assertEquals(SOURCE, convert("").getPixel(5, 5));

        Bitmap watermarked = convert("Hello");
        // Non-empty text changes pixel (5,5), near the top-left corner.
        assertNotEquals(SOURCE, watermarked.getPixel(5, 5));
        shadowOf(preview).clickMenuItem(R.id.done);
        shadowOf(getMainLooper()).idle();
        assertEquals("Image saved successfully.", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(preview.outputPath);
        assertEquals(400, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertEquals(watermarked.getPixel(5, 5), saved.getPixel(5, 5));
        // The opposite corner (399,299) keeps the source colour, so only the watermarked area
        // changed in the file.
        assertEquals(SOURCE, saved.getPixel(399, 299));
        main.resume();
        shadowOf(getMainLooper()).idle();
        // After resume the list shows exactly one row.
        assertEquals(1, main.get().recyclerView.getChildCount());
    }

    @Test
    public void unreadablePictureAndUnwritableFileAreReported() throws Exception {
        convert("Hello");
        // A path inside a folder that does not exist makes the write fail.
        preview.outputPath = new File(System.getProperty("java.io.tmpdir"), "no-such-folder/out.png").getPath();
        shadowOf(preview).clickMenuItem(R.id.done);
        shadowOf(getMainLooper()).idle();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());

        File text = new File(System.getProperty("java.io.tmpdir"), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        // A text file that cannot be decoded must close the activity at once with a toast.
        WatermarkPreviewActivity failed = AppTest.start(WatermarkPreviewActivity.class, new Intent().putExtra("extraUri", Uri.fromFile(text)));
        assertTrue(failed.isFinishing());
        assertEquals("Image could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blendPlacesScalesAndFadesTheText() {
        // Worked numbers: the 4x4 overlay at scale 2 covers 8x8 pixels, x 10 to 17 and y 20 to 27,
        // so columns 9 and 18 and row 28 keep SOURCE while corners (10,20) and (17,27) darken.
        // Opacity 128 of 255 leaves about half, blue 200 to about 100, green 120 to about 60,
        // within 2.
        Bitmap black = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        preview.overlayBitmap = black;
        preview.leftOffset = 10;
        preview.topOffset = 20;
        preview.scale = 2;
        preview.opacity = 128;
        preview.updateWatermark();
        Bitmap blended = shown();
        // The blend is drawn into textBitmap itself, which is the bitmap the view shows.
        assertSame(preview.textBitmap, blended);
        assertEquals(SOURCE, blended.getPixel(9, 25));
        assertEquals(SOURCE, blended.getPixel(18, 25));
        assertEquals(SOURCE, blended.getPixel(12, 28));
        for (int[] at : new int[][] {{10, 20}, {17, 27}}) {
            int pixel = blended.getPixel(at[0], at[1]);
            assertEquals(Color.blue(SOURCE) / 2, Color.blue(pixel), 2);
            assertEquals(Color.green(SOURCE) / 2, Color.green(pixel), 2);
        }
    }

    @Test
    public void barsColoursAndFontChangeTheWatermarkAndStay() {
        assertNotEquals(SOURCE, convert("Hello").getPixel(5, 5));
        CustomSeekBar left = preview.findViewById(R.id.left_seek);
        left.seekBar.setProgress(50);
        // The listener is called directly with fromUser true, as a user drag would report it.
        shadowOf(left.seekBar).getOnSeekBarChangeListener().onProgressChanged(left.seekBar, 50, true);
        assertEquals("50", left.valueLabel.getText().toString());
        assertEquals("From left: 50", ((TextView) preview.findViewById(R.id.left_label)).getText().toString());
        // Left offset 50 moves the text, so column 49 keeps the source and column 52 is covered.
        assertEquals(SOURCE, shown().getPixel(49, 5));
        assertNotEquals(SOURCE, shown().getPixel(52, 5));
        // The plus and minus buttons step the left offset by one and store it under
        // PositionFromLeft.
        preview.findViewById(R.id.imgIncrease).performClick();
        assertEquals(51, App.preferences.getInt("PositionFromLeft", 0));
        preview.findViewById(R.id.imgDecrease).performClick();
        assertEquals(50, App.preferences.getInt("PositionFromLeft", 0));

        pickColour(R.id.imgTextColor, Color.BLUE);
        pickColour(R.id.imgBackColor, Color.YELLOW);
        assertEquals(Color.BLUE, ((ColorDrawable) preview.textColorView.getDrawable()).getColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) preview.backColorView.getDrawable()).getColor());
        Bitmap overlay = preview.overlayBitmap;
        // The overlay's top-left pixel is its background colour; the text colour is found by
        // scanning.
        assertEquals(Color.YELLOW, overlay.getPixel(0, 0));
        assertTrue(hasBlueText(overlay));

        Spinner fonts = preview.findViewById(R.id.spinnerFont);
        TextView serifItem = (TextView) fonts.getAdapter().getView(1, null, fonts);
        // assertSame passes only if FontLoader returns the same Typeface instance for the same
        // file each time.
        assertSame(FontLoader.loadTypeface(preview, "DejaVuSerif.ttf"), serifItem.getTypeface());
        int sansWidth = overlay.getWidth();
        fonts.setSelection(1);
        shown();
        // The serif font changes the overlay width, which shows the selection rebuilt the overlay.
        assertNotEquals(sansWidth, preview.overlayBitmap.getWidth());

        // A new activity with the same intent must restore offset, colour and font.
        WatermarkPreviewActivity reopened = AppTest.start(WatermarkPreviewActivity.class, preview.getIntent());
        assertEquals(50, ((CustomSeekBar) reopened.findViewById(R.id.left_seek)).value);
        assertEquals(Color.BLUE, ((ColorDrawable) reopened.textColorView.getDrawable()).getColor());
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinnerFont)).getSelectedItemPosition());
    }

    /**
     * Sets the colour dialog's red, green and blue bars to the colour's parts and confirms;
     * shown() then idles so the redraw finishes.
     */
    private void pickColour(int swatch, int colour) {
        preview.findViewById(swatch).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.seekRed)).setProgress(Color.red(colour));
        ((SeekBar) picker.findViewById(R.id.seekGreen)).setProgress(Color.green(colour));
        ((SeekBar) picker.findViewById(R.id.seekBlue)).setProgress(Color.blue(colour));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown();
    }

    private static boolean hasBlueText(Bitmap overlay) {
        for (int x = 0; x < overlay.getWidth(); x++) {
            for (int y = 0; y < overlay.getHeight(); y++) {
                int pixel = overlay.getPixel(x, y);
                // Blue over 200 with red under 80 accepts anti-aliased blue text and rejects the
                // yellow background, whose blue is 0.
                if (Color.blue(pixel) > 200 && Color.red(pixel) < 80) {
                    return true;
                }
            }
        }
        return false;
    }
}
