/*
 * Shows a post's images full screen in a SlideFragment, starting at a given position, with an
 * overlay bar for download, share and back. The post id and position go from the intent into the
 * fragment's arguments, and the bar asks the fragment for the current image URL. Download and
 * share each keep a busy flag that blocks a second request until the previous one has ended and a
 * short delay has passed.
 */
package caltaza.im.atfield.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.ui.fragment.slide.SlideFragment;
import caltaza.im.libs.utils.AppUtils;
import caltaza.im.libs.utils.NetworkUtils;
import caltaza.im.libs.utils.ToastUtils;

public class SlideActivity extends BaseActivity {
  @Bind(R.id.ll_slide)
  protected LinearLayout mToolbar;

  @Bind(R.id.iv_download)
  protected ImageView mDownload;

  @Bind(R.id.iv_share)
  protected ImageView mShare;

  @Bind(R.id.iv_back)
  protected ImageView mBack;

  /**
   * Created in onCreate and read by getCurrentImage for every download or share.
   */
  protected SlideFragment mFragment;

  /**
   * Startup
   *
   * @param from     Previous activity
   * @param pid      PID of the post
   * @param position Position of the image to be showed first
   */
  public static void start(BaseActivity from, int pid, int position) {
    Intent intent = new Intent(from, SlideActivity.class);
    intent.putExtra(AtString.PID, pid);
    intent.putExtra(AtString.POSITION, position);
    from.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        /* Init Layout */
    setContentView(R.layout.activity_slide);
    ButterKnife.bind(this);
    // Raised above the fragment container so the bar stays visible and clickable over the images.
    mToolbar.bringToFront();

        /* Get Intent Parameter */
    Intent intent = getIntent();
    int pid = intent.getIntExtra(AtString.PID, 0);
    // Missing extras fall back to post id 0 and position 1; both are copied into the fragment
    // arguments under the same keys.
    int position = intent.getIntExtra(AtString.POSITION, 1);
    Bundle bundle = new Bundle();
    bundle.putInt(AtString.PID, pid);
    bundle.putInt(AtString.POSITION, position);

        /* Load Fragment */
    mFragment = new SlideFragment();
    mFragment.setArguments(bundle);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.fragment_slide, mFragment);
    transaction.commitAllowingStateLoss();
    // Executing now attaches the fragment at once, so it is in place before the first button tap
    // reaches getCurrentImage.
    fragmentManager.executePendingTransactions();
  }

  public void toggleToolbar() {
    if (mToolbar.getVisibility() == View.VISIBLE) {
      // INVISIBLE keeps the bar's space in the layout, unlike GONE.
      mToolbar.setVisibility(View.INVISIBLE);
    } else {
      mToolbar.setVisibility(View.VISIBLE);
    }
  }

  private String getCurrentImage() {
    return mFragment.getCurrentImage();
  }

  /**
   * True from the start of a download until the delayed reset after its result; shared by the
   * click handler and both download callbacks.
   */
  private boolean mIsDownloading;

  public synchronized void setDownloading(boolean state) {
    mIsDownloading = state;
  }

  @OnClick(R.id.iv_download)
  public void onDownloadClicked() {
    // While a download is pending, a second tap only shows a toast instead of starting another
    // download.
    if (mIsDownloading) {
      ToastUtils.Short(this, "别急, 图片加载中...");
    } else {
      setDownloading(true);
      NetworkUtils.downloadImage(
          AtApplication.getInstance(),
          AtString.DIRECTORY_DOWNLOD,
          getCurrentImage(),
          new NetworkUtils.OnDownloadImageListener() {
            @Override
            public void onSucceed(final Uri downloadedUri) {
              ToastUtils.Short(SlideActivity.this, "已保存到" + AtString.DIRECTORY_DOWNLOD);
              // The flag is reset through AppUtils.runInMainThread with a delay argument of 1000,
              // so taps during that window are still refused.
              AppUtils.runInMainThread(
                  SlideActivity.this,
                  new Runnable() {
                    @Override
                    public void run() {
                      setDownloading(false);
                    }
                  },
                  1000);
            }

            @Override
            public void onFailed() {
              ToastUtils.Short(SlideActivity.this, "保存失败了...");
              AppUtils.runInMainThread(
                  SlideActivity.this,
                  new Runnable() {
                    @Override
                    public void run() {
                      setDownloading(false);
                    }
                  },
                  1000);
            }
          });
    }
  }

  /**
   * Kept apart from mIsDownloading, so a share and a download can run at the same time.
   */
  private boolean mIsSharing;

  public synchronized void setSharing(boolean state) {
    mIsSharing = state;
  }

  @OnClick(R.id.iv_share)
  public void onShareClicked() {
    if (mIsSharing) {
      ToastUtils.Short(this, "别急, 图片加载中...");
    } else {
      setSharing(true);
      // Sharing first downloads the current image to the download folder, then hands the saved
      // file's Uri to the share action.
      NetworkUtils.downloadImage(
          AtApplication.getInstance(),
          AtString.DIRECTORY_DOWNLOD,
          getCurrentImage(),
          new NetworkUtils.OnDownloadImageListener() {
            @Override
            public void onSucceed(final Uri downloadedUri) {
              AppUtils.shareImage(SlideActivity.this, downloadedUri);
              AppUtils.runInMainThread(
                  SlideActivity.this,
                  new Runnable() {
                    @Override
                    public void run() {
                      setSharing(false);
                    }
                  },
                  1000);
            }

            @Override
            public void onFailed() {
              // On failure nothing is shared, and the flag is cleared after the same delay as on
              // success.
              ToastUtils.Short(SlideActivity.this, "发生错误了...");
              AppUtils.runInMainThread(
                  SlideActivity.this,
                  new Runnable() {
                    @Override
                    public void run() {
                      setSharing(false);
                    }
                  },
                  1000);
            }
          });
    }
  }

  @OnClick(R.id.iv_back)
  public void onBackClicked() {
    finish();
  }
}
