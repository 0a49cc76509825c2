/*
 * Holds layout and image-size constants, the site's base URL and the endpoint paths for AtApi's
 * Retrofit interfaces, and the scale rules the Fresco classes use to downsample images.
 * SCREEN_WIDTH and the widths derived from it are computed once, when the class first loads.
 */
package caltaza.im.atfield.support.config;

import com.facebook.imagepipeline.common.ResizeOptions;

import caltaza.im.atfield.R;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.libs.utils.AppUtils;

public class AtStatic {

    public static final int IC_FAVOR = R.drawable.ic_favorite_white_48dp;
    public static final int IC_UNFAVOR = R.drawable.ic_favorite_border_white_48dp;

    public static final int COLUMN_GALLERY_LIST = 2;

    public static final int SCREEN_WIDTH = AppUtils.getScreenWidth(AtApplication.getInstance());

    /**
     * Three quarters of the screen width, rounded up, e.g. 1080 gives 810.
     */
    public static final int PREVIEW_WIDTH = (int) Math.ceil(SCREEN_WIDTH * 0.75);

    public static final int THUMB_WIDTH = 256;  // 宽
    public static final int THUMB_HEIGHT = 384; // 高
    public static final ResizeOptions THUMB_RESIZE = new ResizeOptions(THUMB_WIDTH, THUMB_HEIGHT);

    public static final int AVATAR_WIDTH = 96;
    public static final int AVATAR_HEIGHT = 96;
    public static final ResizeOptions AVATAR_RESIZE_OPTIONS = new ResizeOptions(AVATAR_WIDTH, AVATAR_HEIGHT);

    public static final String API_BASE = "https://www.gallery.example/";

    public static final String API_PATH_POST = "{pid}/?json=1";

    public static final String API_PATH_CATEGORY = "{category}?json=1";

    public static final String API_PATH_NONCE = "api/get_nonce/?controller=user&method=generate_auth_cookie";

    public static final String API_PATH_AUTH = "api/auth/generate_auth_cookie/";

    public static final String API_PATH_COMMENT = "api/?json=submit_comment&name=匿名网友&email=app@gallery.example";

    /**
     * Formatted with an index for %d, e.g. 3 gives "banner/banner (3).jpg".
     */
    public static final String BANNERS_PATH = "banner/banner (%d).jpg";
    public static final int BANNERS_AMOUNT = 17;

    /**
     * Integer division picks the downsampling step: with PREVIEW_WIDTH 810, width 2000 gives 2,
     * while 1600 gives 1 and stays full size.
     */
    public static int getPreviewScale(int width) {

        return width / PREVIEW_WIDTH;
    }

    public static final int FULL_WIDTH = (int) Math.ceil(SCREEN_WIDTH * 1);

    /**
     * Same rule against the whole screen width, e.g. width 3000 on a 1080 screen gives 2.
     */
    public static int getFullScale(int width) {

        return width / FULL_WIDTH;
    }

    /**
     * These are color resource ids rather than color values, so they must be resolved through
     * resources before use.
     */
    public static final int[] DEFAULT_COLORS = {
            android.R.color.holo_blue_light, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light};

}
