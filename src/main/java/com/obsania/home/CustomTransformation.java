/*
 * Glide transformation that stretches a bitmap to exactly the requested size, ignoring aspect
 * ratio. equals, hashCode and the disk cache key rest only on the fixed ID, so every instance
 * counts as the same transformation.
 */
package com.obsania.home;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CustomTransformation extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.transformations.FillSpace";
    private static final byte[] ID_BYTES=ID.getBytes(Charset.forName("UTF-8"));

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {

            return source;
        }

            // Filtering is on. A 400x300 source asked for 200x200 is squashed, not cropped.
            return  Bitmap.createScaledBitmap(source, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CustomTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
