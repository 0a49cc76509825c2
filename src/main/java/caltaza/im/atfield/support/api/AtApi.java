/*
 * Gives the app its Retrofit service interfaces for the gallery site and keeps small local state
 * in SharedPreferences: the set of favorited post ids, cached post JSON and two boolean settings.
 * Each accessor such as post() builds a new Retrofit from one shared builder and the shared OkHttp
 * client, then creates a proxy for its interface. Favorites and cached posts are both keyed by
 * getPostKey, so a post id maps to the same string in both stores. Every write calls commit, which
 * saves synchronously before returning.
 */
package caltaza.im.atfield.support.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import caltaza.im.atfield.support.api.bean.AtAuth;
import caltaza.im.atfield.support.api.bean.AtCategory;
import caltaza.im.atfield.support.api.bean.AtComment;
import caltaza.im.atfield.support.api.bean.AtNonce;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.support.config.OkHttp;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

import static caltaza.im.atfield.support.config.AtStatic.API_BASE;
import static caltaza.im.atfield.support.config.AtStatic.API_PATH_AUTH;
import static caltaza.im.atfield.support.config.AtStatic.API_PATH_COMMENT;
import static caltaza.im.atfield.support.config.AtStatic.API_PATH_NONCE;
import static caltaza.im.atfield.support.config.AtStatic.API_PATH_POST;
import static caltaza.im.atfield.support.config.AtString.CFG_ENABLE_CELLULAR_LOAD;
import static caltaza.im.atfield.support.config.AtString.CFG_ENABLE_WEBVIEW;
import static caltaza.im.atfield.support.config.AtString.FAVOR;

public class AtApi {

    /**
     * Created lazily by getBuilder and reused by every getRetrofit call.
     */
    private static Retrofit.Builder builder;

    private static SharedPreferences mFavors = AtApplication.getInstance().getSharedPreferences(FAVOR, Context.MODE_PRIVATE);

    private static SharedPreferences.Editor mFavorsEditor = mFavors.edit();

    private static SharedPreferences mPref = AtApplication.getInstance().getSharedPreferences("", Context.MODE_PRIVATE);

    private static SharedPreferences.Editor mPrefEditor = mPref.edit();

    private static Retrofit.Builder getBuilder() {

        // The second null check, made while holding the class lock, stops two threads that both
        // saw null from each creating a builder.
        if (builder == null) synchronized (AtApi.class) {
            if (builder == null) builder = new Retrofit.Builder();
        }
        return builder;
    }

    private static Retrofit getRetrofit() {

        // Builds a fresh Retrofit on each call; relative endpoint paths resolve against API_BASE,
        // and Gson parses responses into the bean types.
        return getBuilder().client(OkHttp.client()).addConverterFactory(GsonConverterFactory.create()).baseUrl(API_BASE).build();
    }

    public static AtCategoryLoader category() {

        return getRetrofit().create(AtCategoryLoader.class);
    }

    public static AtPostLoader post() {

        return getRetrofit().create(AtPostLoader.class);
    }

    public static AtNonceLoader nonce() {

        return getRetrofit().create(AtNonceLoader.class);
    }

    public static AtAuthLoader auth() {

        return getRetrofit().create(AtAuthLoader.class);
    }

    public static AtCommentLoader comment() {

        return getRetrofit().create(AtCommentLoader.class);
    }

    public static Set<String> getFavors() {

        Set<String> favor = mFavors.getStringSet(FAVOR, null);
        if (favor == null) favor = new HashSet<>();

        return favor;
    }

    /**
     * Turns a post id into its decimal string, e.g. 42 becomes "42"; the favor set and the post
     * cache both key on it.
     */
    public static String getPostKey(int pid) {

        return pid + "";
    }

    public static void setFavor(int pid, boolean isFavor) {

        String favor = getPostKey(pid);
        Set<String> favors = getFavors();

        // Adding an id already present, or removing one that is absent, leaves the set unchanged,
        // so repeated calls have no further effect.
        if (isFavor) favors.add(favor);
        else favors.remove(favor);

        saveFavors(favors);
    }

    public static boolean hasFavor(int pid) {

        String favor = getPostKey(pid);
        Set<String> favors = getFavors();

        return favors.contains(favor);
    }

    public static void saveFavors(Set<String> favors) {

        // clear() first empties the whole FAVOR file, so after commit it holds only the FAVOR key
        // with the given set.
        mFavorsEditor.clear().putStringSet(FAVOR, favors).commit();
    }

    public static AtPost getPost(int pid) {

        // Returns null when no post with this id was saved; otherwise Gson rebuilds the AtPost
        // from the stored JSON.
        String json = mPref.getString(getPostKey(pid), null);
        return json == null ? null : new Gson().fromJson(json, AtPost.class);
    }

    public static void savePost(AtPost post) {

        // The key comes from the nested post's id, so getPost with that id reads this entry back,
        // and a later save for the same id overwrites it.
        mPrefEditor.putString(getPostKey(post.getPost().getId()), new Gson().toJson(post)).commit();
    }

    public static boolean getEnableWebview() {

        // Defaults to true when never set.
        return mPref.getBoolean(CFG_ENABLE_WEBVIEW, true);
    }

    public static void setEnableWebview(boolean isOk) {

        mPrefEditor.putBoolean(CFG_ENABLE_WEBVIEW, isOk).commit();
    }

    public static boolean getEnableCellularLoad() {

        // Defaults to false when never set.
        return mPref.getBoolean(CFG_ENABLE_CELLULAR_LOAD, false);
    }

    public static void setEnableCellularLoad(boolean isOk) {

        mPrefEditor.putBoolean(CFG_ENABLE_CELLULAR_LOAD, isOk).commit();
    }

    public static boolean getLogin() {

        return false;
    }

    public interface AtCategoryLoader {

        /**
         * url: API_PATH_CATEGORY for the category's path; Retrofit would encode the slash of a @Path.
         */
        @GET
        Call<AtCategory> load(@Url String url, @Query("page") int pageIndex);
    }

    public interface AtPostLoader {

        /**
         * Retrofit puts pid into {pid}, e.g. pid 42 requests API_BASE followed by "42/?json=1".
         */
        @GET(API_PATH_POST)
        Call<AtPost> load(@Path("pid") int pid);
    }

    public interface AtNonceLoader {

        /**
         * Its path names the generate_auth_cookie method that API_PATH_AUTH posts to, and
         * AtAuthLoader.load takes a nonce as its first field.
         */
        @GET(API_PATH_NONCE)
        Call<AtNonce> load();
    }

    public interface AtAuthLoader {

        /**
         * The credentials go in the body, kept out of URLs and their logs.
         */
        @FormUrlEncoded
        @POST(API_PATH_AUTH)
        Call<AtAuth> load(@Field("nonce") String nonce, @Field("username") String username, @Field("password") String password);
    }

    public interface AtCommentLoader {

        /**
         * post_id and content are appended after the name and email already fixed in
         * API_PATH_COMMENT's query, so the comment text travels in the GET query string.
         */
        @GET(API_PATH_COMMENT)
        Call<AtComment> load(@Query("post_id") int pid, @Query("content") String content);
    }
}
