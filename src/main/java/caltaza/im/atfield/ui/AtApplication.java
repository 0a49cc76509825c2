/*
 * Sets up process-wide services when the app process starts. It keeps a static handle to itself,
 * installs LeakCanary and keeps its RefWatcher, and turns off ButterKnife debug logging. It then
 * starts Fresco with an image pipeline that fetches over the shared OkHttp client.
 */
package caltaza.im.atfield.ui;

import android.app.Application;
import android.content.Context;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.HashSet;
import java.util.Set;

import caltaza.im.atfield.support.config.OkHttp;

public class AtApplication extends Application {
  /**
   * Set in onCreate, so getInstance returns null if it is called before the application is
   * created.
   */
  private static AtApplication instance;
  private RefWatcher refWatcher;

  public static AtApplication getInstance() {
    return instance;
  }

  public static RefWatcher getRefWatcher(Context context) {
    // The cast assumes the application context belongs to this class; any other Application class
    // would throw ClassCastException here.
    AtApplication application = (AtApplication) context.getApplicationContext();
    return application.refWatcher;
  }

  @Override
  public void onCreate() {
    super.onCreate();

        /* init instance */
    instance = this;
    refWatcher = LeakCanary.install(instance);

        /* init butter knife */
    ButterKnife.setDebug(false);

        /* init fresco */
    Set<RequestListener> frescoRequestListners = new HashSet<>();
    ImagePipelineConfig frescoConfig = OkHttpImagePipelineConfigFactory
        .newBuilder(this, OkHttp.client())
        .setRequestListeners(frescoRequestListners)
        .build();
    Fresco.initialize(instance, frescoConfig);
  }
}
