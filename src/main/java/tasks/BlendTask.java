/*
 * Composites the overlay onto the base off the main thread and installs the result in the preview.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import app.ui.preview.PreviewActivityHolder;

/**
 * Draws the overlay, scaled by scale, with its top-left corner at (left, top) and at opacity (0 to
 * 255), over a copy of the base; the result is what the preview shows and saves.
 */
public final class BlendTask extends AsyncTask<Object, Void, Bitmap> {
    public Bitmap baseBitmap, overlayBitmap;
    public PreviewActivityHolder callback;
    public float scale;
    public int top, left, opacity;

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap result = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Matrix matrix = new Matrix();
        // The scale is applied before the translation, so left and top are unscaled base pixels:
        // scale 0.5 at left 10 puts overlay pixel (40, 0) at (30, 10).
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(opacity);
        new Canvas(result).drawBitmap(overlayBitmap, matrix, paint);
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread; the copy made above leaves baseBitmap unchanged for the next
        // blend.
        callback.activity.textBitmap = result;
        callback.activity.imageHolder.setImageBitmap(result);
    }
}
