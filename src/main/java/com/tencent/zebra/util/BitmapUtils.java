package com.tencent.zebra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes the file name in the folder dir, or from the app's assets when dir is null, with
     * inSampleSize put into opts. Returns what BitmapFactory returns: null for a file that is
     * missing or no image. A missing asset throws IOException.
     */
    public static Bitmap decodeBitmap(Context context, String dir, String name, int inSampleSize,
                                      BitmapFactory.Options opts) throws IOException {
        opts.inSampleSize = inSampleSize;
        if (dir == null) {
            InputStream is = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(is, null, opts);
            } finally {
                is.close();
            }
        }
        return BitmapFactory.decodeFile(new File(dir, name).getPath(), opts);
    }
}
