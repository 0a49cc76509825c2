/*
 * Displays one image, taken from the IMAGE argument, in a zoomable drawee view and toggles the
 * host's toolbar on a tap. The view is bound and its tap listener set, then the full-size Fresco
 * hierarchy and controller are applied with the image string.
 */
package caltaza.im.atfield.ui.fragment.slide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.support.config.FrescoController;
import caltaza.im.atfield.support.config.FrescoHierarchy;
import caltaza.im.atfield.ui.activity.SlideActivity;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class SlideImageFragment extends Fragment {
    @Bind(R.id.pdv_slide_image)
    protected PhotoDraweeView mImageView;

    private String mImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide_image, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        mImage = bundle.getString(AtString.IMAGE);

        // The cast requires the host activity to be a SlideActivity.
        mImageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ((SlideActivity) getActivity()).toggleToolbar();
            }
        });

        mImageView.update(0, 0);

        // The hierarchy is set before the controller that loads mImage.
        FrescoHierarchy.full(mImageView);
        FrescoController.full(mImageView, mImage);

        return view;
    }
}
