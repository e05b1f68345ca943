package d;

import android.view.View;

import com.draletro.watermarkonimage.MainActivity;
import com.draletro.watermarkonimage.WatermarkPreviewActivity;

/**
 * Click listeners: kind 6, MainActivity's ad placeholder, opens the app's store page; kind 7,
 * WatermarkPreviewActivity's Convert, renders the typed text.
 */
public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public b_2(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            MainActivity main = (MainActivity) activity;
            x3.d_2.g(main, main.getPackageName());
        } else {
            WatermarkPreviewActivity preview = (WatermarkPreviewActivity) activity;
            WatermarkPreviewActivity.renderText(preview, preview.watermarkTextInput.getText());
        }
    }
}
