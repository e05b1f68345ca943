/*
 * Reads the picture at uri through contentResolver, scales it and sets it as the preview's base,
 * after which updateWatermark blends it.
 */
package tasks;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import app.ui.preview.PreviewActivityHolder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes uri at width x height and hands it to the preview as its base bitmap.
 */
public final class LoadBitmapTask extends AsyncTask<Object, Void, Bitmap> {
    public int mode;
    public Uri uri;
    public ContentResolver contentResolver;
    public int width, height;
    public PreviewActivityHolder callback;

    /**
     * Null when the picture can't be read.
     */
    @Override
    protected Bitmap doInBackground(Object... params) {
        try (InputStream in = contentResolver.openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Scaling ignores the aspect ratio, so a 60x40 picture loaded at 30x30 is stretched to
            // a square; decodeStream gives null for unreadable data.
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap is passed on as well, so updateWatermark must allow for a missing base.
        callback.activity.baseBitmap = bitmap;
        callback.activity.updateWatermark();
    }
}
