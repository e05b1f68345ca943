/*
 * Static helpers with no shared state, used by the main screen, the rate prompt and the colour
 * swatches.
 */
package com.draletro.watermarkonimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's utilities: the saved pictures, the store page and the colour swatches.
 */
public final class AppUtils {

    /**
     * The files in Pictures/watermark, where WatermarkPreviewActivity saves, sorted by name; an
     * absent or empty folder gives an empty list.
     */
    public static ArrayList<File> savedImages() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "watermark");
        // listFiles gives null when the folder is missing or unreadable, and the filter leaves out
        // subfolders.
        File[] files = folder.listFiles(File::isFile);
        ArrayList<File> images = new ArrayList<>();
        if (files != null) {
            // File sorts by path text, not by number, so 10.png comes before 2.png.
            Arrays.sort(files);
            images.addAll(Arrays.asList(files));
        }
        return images;
    }

    /**
     * Opens the store page of packageName.
     */
    public static void openStorePage(Context context, String packageName) {
        // The market scheme is handled by whichever store app is installed; the intent carries no
        // extras.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Paints imageView as a swatch of color.
     */
    public static void showColorSwatch(ImageView imageView, int color) {
        imageView.setImageDrawable(new ColorDrawable(color));
    }
}
