/*
 * Renders a loaded post's images as an HTML page in a WebView and turns a tap on an image into
 * opening the slide screen at that image. onCreateView binds the WebView and calls initialize().
 * onLoaded builds the page from the inherited mPost and installs a WebViewClient that intercepts
 * the link navigation.
 */
package caltaza.im.atfield.ui.fragment.post;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.activity.PostActivity;
import caltaza.im.atfield.ui.activity.SlideActivity;
import caltaza.im.atfield.ui.fragment.base.BasePostFragment;

public class PostWebFragment extends BasePostFragment {
    @Bind(R.id.wv_post)
    protected WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_web, container, false);
        ButterKnife.bind(this, view);

        initialize();

        return view;
    }

    @Override
    public void onLoaded(AtPost post) {
        super.onLoaded(post);

        ArrayList<String> images = mPost.getImages();
        StringBuffer buffer = new StringBuffer();

        buffer.append("<html><head>");
        buffer.append("<link href='");
        buffer.append(AtString.ASSET_CSS_POST_WEB);
        buffer.append("' type='text/css' rel='stylesheet'/>");
        buffer.append("</head><body>");

        // Each image is wrapped in a link whose href is just its index, e.g. three images give
        // hrefs 0, 1 and 2.
        int index = 0;
        for (String image : images) {
            buffer.append("<a href='");
            buffer.append(index++);
            buffer.append("'>");
            buffer.append("<img src='");
            // The image URL is HTML-escaped because it sits inside a single-quoted attribute.
            buffer.append(TextUtils.htmlEncode(image));
            buffer.append("' />");
            buffer.append("</a>");
        }

        String data = buffer.toString();

        // The asset base lets the stylesheet link resolve, and makes a tapped href such as '1'
        // arrive as that base followed by 1.
        mWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stripping the base leaves the index text, which becomes the starting position;
                // returning true keeps the WebView from navigating itself.
                url = url.replace("file:///android_asset/", "");
                SlideActivity.start((PostActivity) getActivity(), mPid, Integer.valueOf(url));
                return true;
            }
        });
    }
}
