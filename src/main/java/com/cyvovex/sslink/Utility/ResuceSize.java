package com.cyvovex.sslink.Utility;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Compresses an app icon to PNG bytes, small enough to travel as an intent extra.
 */
public class ResuceSize {
    Bitmap bitmap;

    public ResuceSize(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] toPngBytes() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
