package j3;

import android.content.DialogInterface;

import com.draletro.watermarkonimage.App;
import com.draletro.watermarkonimage.MainActivity;

/**
 * The rate prompt's "Rate Now": stores rated, so the prompt stops for good, and opens the app's
 * store page.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public f_2(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.preferences.edit().putBoolean("rated", true).commit();
        x3.d_2.g(activity, activity.getPackageName());
    }
}
