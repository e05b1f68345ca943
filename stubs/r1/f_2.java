/*
 * Stand-in for the crop library's options holder (the library is not served): f is the Bundle of
 * options that the caller fills and merges into the crop screen's extras.
 */
package r1;

import android.os.Bundle;

public final class f_2 {
    public final Object f = new Bundle();

    public f_2(int kind) {
    }
}
