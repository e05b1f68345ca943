/*
 * Keeps a final reference to a WatermarkPreviewActivity; nothing else is stored or done.
 */
package app.ui.preview;

import com.draletro.watermarkonimage.WatermarkPreviewActivity;

public final class PreviewActivityHolder {
    public final WatermarkPreviewActivity activity;

    public PreviewActivityHolder(WatermarkPreviewActivity activity) {
        this.activity = activity;
    }
}
