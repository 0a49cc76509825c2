package caltaza.im.atfield.support;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import caltaza.im.atfield.ui.AtApplication;

/**
 * Resources of the running application.
 */
public class AtUtils {

    public static Resources getResources() {
        return AtApplication.getInstance().getResources();
    }

    public static AssetManager getAssets() {
        return AtApplication.getInstance().getAssets();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AtApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AtApplication.getInstance(), resId);
    }
}
