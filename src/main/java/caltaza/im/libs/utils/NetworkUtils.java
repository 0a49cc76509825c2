package caltaza.im.libs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import caltaza.im.atfield.support.config.OkHttp;

public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Downloads the image into the directory, under the last segment of its URL, on a thread of its
     * own; the listener, which may be null, is called on that thread.
     */
    public static void downloadImage(final Context context, final String directory, final String url,
                                     final OnDownloadImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri;
                try {
                    uri = download(directory, url);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException | RuntimeException e) {
                    uri = null;
                }
                if (listener == null) return;
                if (uri != null) listener.onSucceed(uri);
                else listener.onFailed();
            }
        }).start();
    }

    private static Uri download(String directory, String url) throws IOException {
        Response response = OkHttp.client().newCall(new Request.Builder().url(url).build()).execute();
        // Reading the body closes it, so no error below leaves the connection open.
        byte[] body = response.body().bytes();
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    public interface OnDownloadImageListener {
        void onSucceed(Uri downloadedUri);

        void onFailed();
    }
}
