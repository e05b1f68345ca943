/*
 * Writes the activity's text bitmap as a PNG to its output path on a background thread, showing a
 * progress dialog while it runs and a toast with the outcome afterwards. The three callbacks share
 * the dialog field and the activity, whose textBitmap and outputPath must be set before the task
 * is executed.
 */
package app.ui.preview;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.draletro.watermarkonimage.WatermarkPreviewActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asynchronous task to save the watermark text bitmap to storage.
 */
public final class SaveImageTask extends AsyncTask<String, String, String> {
    public ProgressDialog progressDialog;
    public final WatermarkPreviewActivity activity;

    public SaveImageTask(WatermarkPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostExecute(String result) {
        // The dialog was created in onPreExecute, which AsyncTask runs before the background work.
        progressDialog.dismiss();
        Toast.makeText(this.activity, result != null ? "Image saved successfully." : "Image could not be saved.", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Stored so onPostExecute can dismiss it.
        this.progressDialog = ProgressDialog.show(this.activity, "Please wait", "Saving image...");
    }

    @Override
    public final String doInBackground(String... args) {
        WatermarkPreviewActivity activity = this.activity;
        // The stream is closed on every path out of this block.
        try (FileOutputStream out = new FileOutputStream(activity.outputPath)) {
            // PNG is a lossless format, the compression factor (100) is ignored
            if (!activity.textBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                // A false return from compress means the bitmap was not written, so it is reported
                // as failure.
                return null;
            }
        } catch (IOException e) {
            // A null result makes onPostExecute report the failure.
            e.printStackTrace();
            return null;
        }
        // Any non-null result, here an empty string, counts as success.
        return "";
    }
}
