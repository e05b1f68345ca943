/*
 * Renders one string into a bitmap just big enough to hold it and sets that bitmap as the
 * preview's overlay, after which updateWatermark blends it.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;

import app.ui.preview.PreviewActivityHolder;

/**
 * Draws text on backColor into a bitmap that fits it, and hands it to the preview as its overlay.
 */
public final class TextRenderTask extends AsyncTask<Object, Void, Bitmap> {
    public CharSequence text;
    public int textColor, alpha, backColor, textSize;
    public Typeface typeface;
    public PreviewActivityHolder callback;

    @Override
    protected Bitmap doInBackground(Object... params) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // setAlpha after setColor replaces the alpha of textColor with alpha.
        paint.setAlpha(alpha);
        String line = text.toString();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // At least one pixel each way: a text size of 0 still gives a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(line))),
                Math.max(1, metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        // Drawing at y = -ascent puts the tallest glyph's top on row 0: with ascent -30 and
        // descent 8, the baseline falls on row 30 of a 38-row bitmap, leaving 8 rows below it.
        canvas.drawText(line, 0, -metrics.ascent, paint);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.activity.overlayBitmap = bitmap;
        callback.activity.updateWatermark();
    }
}
