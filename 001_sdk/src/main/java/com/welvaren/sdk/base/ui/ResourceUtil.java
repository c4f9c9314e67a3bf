package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/** Images bundled as assets; {@link com.welvaren.sdk.WelvarenSDK#init} sets the context. */
public class ResourceUtil {
    public static Context context;

    /** The asset {@code fileName} as a Drawable, null when it is not bundled. */
    public static Drawable getDrawable(String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                return Drawable.createFromStream(in, fileName);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
