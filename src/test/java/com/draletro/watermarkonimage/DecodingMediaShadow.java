/*
 * Serves picture loading through MediaStore in tests by opening the URI's stream from the given
 * resolver and decoding it with BitmapFactory.
 */
package com.draletro.watermarkonimage;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow answers MediaStore.Images.Media.getBitmap with a blank 100x100 picture;
 * this one decodes the picture, as the platform does. robolectric.properties sets it.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // Try-with-resources closes the stream once decoding ends; an IOException from opening
        // reaches the caller unchanged.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
