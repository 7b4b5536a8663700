// Stand-in for nanchen's com.nanchen.compresshelper.CompressHelper (the library is not served): shrinks an image file
// to fit 720 x 960 pixels (either way round, keeping its proportions; a smaller image keeps its size) and writes it
// again as a JPEG of quality 80 into the app's cache folder. A file BitmapFactory can't read is handed back as it is.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {

    private static final int MAX_SHORT_SIDE = 720;
    private static final int MAX_LONG_SIDE = 960;
    private static final int QUALITY = 80;

    private static volatile CompressHelper sDefault;

    private final File outputDir;

    private CompressHelper(Context context) {
        outputDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        if (sDefault == null) {
            synchronized (CompressHelper.class) {
                if (sDefault == null) sDefault = new CompressHelper(context.getApplicationContext() == null ? context : context.getApplicationContext());
            }
        }
        return sDefault;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file;

        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        float scale = Math.min(1f, Math.min(MAX_SHORT_SIDE / (float) shortSide, MAX_LONG_SIDE / (float) longSide));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) return file;
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = decoded.getWidth() == width && decoded.getHeight() == height
                ? decoded : Bitmap.createScaledBitmap(decoded, width, height, true);

        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(outputDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        outputDir.mkdirs();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (scaled != decoded) scaled.recycle();
            decoded.recycle();
        }
    }
}
