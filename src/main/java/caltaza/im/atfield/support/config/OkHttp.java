/*
 * Lazily builds the one OkHttpClient that AtApi's Retrofit instances share, with a 15-second read
 * timeout and a 30-second connect timeout. A second null check under the class lock stops two
 * threads from each creating a client.
 */
package caltaza.im.atfield.support.config;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class OkHttp {

    private static OkHttpClient sClient;

    public static OkHttpClient client() {

        if (sClient == null) synchronized (OkHttp.class) {
            if (sClient == null) {

                sClient = new OkHttpClient();
                sClient.setReadTimeout(15, TimeUnit.SECONDS);//读取超时
                sClient.setConnectTimeout(30, TimeUnit.SECONDS);//连接超时
            }
        }

        return sClient;
    }
}
