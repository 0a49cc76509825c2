/*
 * Binds images to Drawee views: each method gets an ImageRequest from FrescoRequest, wraps it in a
 * controller that takes over the view's old controller, and sets that on the view. preview and
 * full also attach listeners that size the view once the final image arrives. preview sizes by
 * aspect ratio, and full uses the same width-to-scale rule as FrescoRequest.full.
 */
package caltaza.im.atfield.support.config;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import javax.annotation.Nullable;

import me.relex.photodraweeview.PhotoDraweeView;

public class FrescoController {

    public static void avatar(final DraweeView view, String url) {

        ImageRequest request = FrescoRequest.avatar(url);

        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one when the view is rebound.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(view.getController()).setImageRequest(request).build();

        view.setController(controller);

    }

    public static void thumb(final SimpleDraweeView view, String url, boolean fullFetch) {

        ImageRequest request = FrescoRequest.thumb(url, fullFetch);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request).build();

        view.setController(controller);
    }

    public static void preview(final SimpleDraweeView view, String url, boolean fullFetch) {

        ImageRequest request = FrescoRequest.preview(url, fullFetch);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Without image info there is nothing to size from, so the view keeps its
                        // current ratio.
                        if (imageInfo == null || view == null) return;
                        // Width over height, e.g. an 800 by 1200 image gives about 0.667, so the
                        // view's height follows the image.
                        float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                        view.setAspectRatio(aspectRatio);
                    }
                }).build();

        view.setController(controller);
    }

    public static void full(final PhotoDraweeView view, String url) {

        ImageRequest request = FrescoRequest.full(url);

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo == null) {
                            return;
                        }
                        // Width 3000 on a 1080-wide screen gives scale 2, so the view is updated
                        // to 1500 wide and half the reported height.
                        int scale = AtStatic.getFullScale(imageInfo.getWidth());
                        // Scales 0 and 1 keep the reported size, so the division below never
                        // divides by zero.
                        if (scale < 2) {
                            view.update(imageInfo.getWidth(), imageInfo.getHeight());
                        } else {
                            int w = imageInfo.getWidth() / scale;
                            int h = imageInfo.getHeight() / scale;
                            view.update(w, h);
                        }
                    }
                }).build();


        view.setController(controller);
    }
}
