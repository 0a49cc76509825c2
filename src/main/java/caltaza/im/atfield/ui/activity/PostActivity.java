/*
 * Shows one post, found by the id passed in its intent, inside a PostFragment and fetches that
 * post over Retrofit. When the answer arrives, setPost stores it, tells every registered
 * OnPostLoadedListener and refreshes the favourite icon; listeners added later are called at once
 * with the stored post. The options menu toggles the favourite flag through AtApi, saves all
 * images, shares the post link or opens it in a browser.
 */
package caltaza.im.atfield.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import java.util.ArrayList;

import caltaza.im.atfield.R;
import caltaza.im.atfield.support.api.AtApi;
import caltaza.im.atfield.support.api.bean.AtCategory;
import caltaza.im.atfield.support.api.bean.AtPost;
import caltaza.im.atfield.support.config.AtStatic;
import caltaza.im.atfield.support.config.AtString;
import caltaza.im.atfield.ui.AtApplication;
import caltaza.im.atfield.ui.fragment.post.PostFragment;
import caltaza.im.libs.utils.AppUtils;
import caltaza.im.libs.utils.NetworkUtils;
import caltaza.im.libs.utils.ToastUtils;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class PostActivity extends BaseActivity {
  /**
   * Read from the intent in onCreate; it is 0 when the extra is missing.
   */
  private int mPid;

  /**
   * Null until the load succeeds; menu actions that need the post do nothing or show a toast
   * before then.
   */
  private AtPost mPost;
  /**
   * Set in onCreateOptionsMenu, so updateFavor does nothing until the menu exists.
   */
  private MenuItem mFavorItem;

  /**
   * Created on the first registration and never cleared, so a listener added twice is called
   * twice.
   */
  private ArrayList<OnPostLoadedListener> mOnPostLoadedListeners;

  /**
   * Both starters pass only the post id; the activity loads the full post itself.
   */
  public static void start(BaseActivity from, AtCategory.PostsEntity post) {
    Intent intent = new Intent(from, PostActivity.class);
    intent.putExtra(AtString.PID, post.getId());
    from.startActivity(intent);
  }

  public static void start(BaseActivity from, AtPost post) {
    Intent intent = new Intent(from, PostActivity.class);
    intent.putExtra(AtString.PID, post.getPost().getId());
    from.startActivity(intent);
  }

  public int getPid() {
    return mPid;
  }

  public AtPost getPost() {
    return mPost;
  }

  public void addOnPostLoadedListener(OnPostLoadedListener onPostLoadedListener) {
    assert (onPostLoadedListener instanceof OnPostLoadedListener);
    if (mOnPostLoadedListeners == null) {
      mOnPostLoadedListeners = new ArrayList<>();
    }
    mOnPostLoadedListeners.add(onPostLoadedListener);
    // A listener registered after the load still gets the post, so the order of fragment setup and
    // network answer does not matter.
    if (mPost != null) {
      onPostLoadedListener.onLoaded(mPost);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        /* Init Layout */
    setContentView(R.layout.activity_post);
    ButterKnife.bind(this);

        /* Get Post ID */
    Intent intent = getIntent();
    mPid = intent.getIntExtra(AtString.PID, 0);

        /* Fragment Start */
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The fragment is attached before loadData starts, so it can register its listener before the
    // answer arrives.
    fragmentTransaction.add(R.id.fragment_post, new PostFragment());
    fragmentTransaction.commitAllowingStateLoss();
    fragmentManager.executePendingTransactions();

        /* Load Data */
    loadData();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_post, menu);
    mFavorItem = menu.findItem(R.id.favor_btn);
    updateFavor();
    return true;
  }

  private void loadData() {
    Call<AtPost> call = AtApi.post().load(mPid);
    call.enqueue(new retrofit.Callback<AtPost>() {
      @Override
      public void onResponse(Response<AtPost> response, Retrofit retrofit) {
        AtPost post = response.body();
        // An error answer has no post, and fails as a lost connection does.
        if (post == null) {
          onFailure(null);
          return;
        }
        setPost(post);
        AtApi.savePost(post);
      }

      @Override
      public void onFailure(Throwable t) {
        ToastUtils
            .Short(AtApplication.getInstance().getApplicationContext(), "网络异常");
      }
    });
  }

  /**
   * Each call replaces the stored post and notifies all listeners again.
   */
  private void setPost(AtPost post) {
    mPost = post;
    if (mOnPostLoadedListeners != null) {
      for (OnPostLoadedListener onPostLoadedListener : mOnPostLoadedListeners) {
        onPostLoadedListener.onLoaded(mPost);
      }
    }
    updateFavor();
  }

  public void updateFavor() {
    if (mFavorItem != null) {
      // The icon follows AtApi's favourite state for this id, not the loaded post, so it is
      // correct before the post arrives.
      boolean hasFavor = AtApi.hasFavor(mPid);
      if (hasFavor) {
        mFavorItem.setIcon(AtStatic.IC_FAVOR);
      } else {
        mFavorItem.setIcon(AtStatic.IC_UNFAVOR);
      }
    }
  }

  public void saveImages() {
    // With no post yet or an empty image list, only a toast is shown.
    if (mPost != null && mPost.getImages().size() > 0) {
      ToastUtils.Short(this, String.format("保存到%s", AtString.DIRECTORY_DOWNLOD));
      for (String url : mPost.getImages()) {
        // Downloads run without a listener, so no success or failure is reported for each image.
        NetworkUtils.downloadImage(this, AtString.DIRECTORY_DOWNLOD, url, null);
      }
    } else {
      ToastUtils.Short(this, "木有图片啊");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean state = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        setResult(RESULT_CANCELED);
        finish();
        state = true;
        break;
      case R.id.favor_btn:
        // Flips the stored flag, for example favourite true becomes false, then redraws the icon
        // from the new state.
        AtApi.setFavor(mPid, !AtApi.hasFavor(mPid));
        updateFavor();
        state = super.onOptionsItemSelected(item);
        break;
      case R.id.save_btn:
        saveImages();
        state = super.onOptionsItemSelected(item);
        break;
      case R.id.share_btn:
        if (mPost != null) {
          String shareText = String.format("看我发现了什么: %s", mPost.getPost().getUrl());
          AppUtils.shareText(this, shareText);
        }
        state = super.onOptionsItemSelected(item);
        break;
      case R.id.browser_btn:
        if (mPost != null) {
          AppUtils.openUrl(this, mPost.getPost().getUrl());
        }
        state = super.onOptionsItemSelected(item);
        break;
      default:
        state = super.onOptionsItemSelected(item);
        break;
    }
    return state;
  }

  public interface OnPostLoadedListener {
    void onLoaded(AtPost post);
  }
}
