/*
 * Stand-in for the crop library's UCrop (the library is not served): only its Options holder, whose
 * f is the Bundle of options that the caller fills and merges into the crop screen's extras.
 */
package com.yalantis.ucrop;

import android.os.Bundle;

public final class UCrop {
    public static final class Options {
        /**
         * The library keeps this Bundle private behind getOptionBundle().
         */
        public final Object f = new Bundle();
    }
}
