/*
 * Lock-screen player whose main pager has two pages; the second holds a circular pager of four
 * reused views showing the current audio's cover, names, time and cache badge. The activity
 * registers as a player listener and turns player callbacks into Messages for ScreenOnHandler,
 * which updates the views on the activity's thread. The current page's view is circlePager's child
 * at currentPage modulo the circle view count. Selecting a new circle page reports the old audio,
 * clears currentAudio and, 500 ms later, blanks the page and calls PlaybackManager.swipeNext; the
 * player's start callback then refills the page.
 */
package com.valrorel.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.valrorel.DownloadManager;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.fragment.FmFragment;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.stats.StatsReporter;
import com.valrorel.ui.CircleImageView;
import com.valrorel.ui.ScreenOnMainViewPager;
import com.valrorel.ui.ScreenOnPagerContainer;
import com.valrorel.ui.ScreenOnPagerListener;
import com.valrorel.ui.ScreenOnViewPager;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenOnActivity extends Activity implements ScreenOnPagerListener,
		PlayerListener {
	private RelativeLayout mainLayout;
	private ScreenOnMainViewPager mainPager;
    private ScreenOnPagerContainer pagerContainer;
	/**
	 * The two main pages, in order, handed to MainPagerAdapter.
	 */
	private List<View> pageViews;
    /**
     * Second main page; it holds the circle pager container, the dog status text and the slide
     * image that message 11 animates.
     */
    ViewGroup pageTwo;
    /**
     * The four inflated circle views. Their count is the modulus that maps page positions to child
     * indices, e.g. page 6 maps to child 2.
     */
    List<View> circleViews;
	private String logTag = "ScreenOnActivity";
	private ImageView coverImage = null;
	/**
	 * Audio length in seconds, from onLengthChanged or, at start, from the current audio; the
	 * handler multiplies it by 1000 before formatting.
	 */
	public int lengthSeconds = 0;
	/**
	 * Holds the last buffering percentage from onBufferingUpdate; it goes into the elapsed-time
	 * format of message 5 and into reportPlay.
	 */
	int playMode = 0;
    /**
     * Static, so the handler and the static helpers reach it through the class; it is set in
     * initPager.
     */
    public static ScreenOnViewPager circlePager;
    /**
     * Position of the selected circle page: set in onPageSelected and bumped by message 10.
     */
    int currentPage = 0;
    private Handler uiHandler = new Handler();

	/**
	 * Set true by showAudioReady and cleared by page selection and message 8. While it is true,
	 * touches reach the circle pager and onCompletion may advance the page.
	 */
	boolean loading = false;
	/**
	 * Audio shown on the current page; it is null from a page selection until the next KaoLaAudio
	 * arrives through onAudioChanged.
	 */
	KaoLaAudio currentAudio = null;

    Handler handler = new ScreenOnHandler(this);
    /**
     * Whether the spinner on the current page runs. Message 8 sets it and showAudioReady clears
     * it, so each is done once per swipe.
     */
    boolean loadingShown = false;

    /**
     * Set when onCompletion advances the page itself, so the onPageSelected that follows skips
     * message 8 and the swipe reports.
     */
    private boolean skipNextSwitch = false;

    /**
     * Only the play switch reacts. The icon is not changed here; it follows onPlayStateChanged
     * through message 9.
     */
    public void onButtonClicked(View paramView) {
        switch (paramView.getId()) {
            case R.id.audio_play_switch:
                PlayerHolder.getPlayer().togglePlayPause();
                break;
            default:
                break;
        }
    }

    private void initPager()
    {
      this.circleViews = new ArrayList();

      // Inflates four circle views with pageTwo supplying layout params but without attaching
      // them; the adapter places them.
      for (int i = 0; i < 4; i++)
      {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.screen_on_page2_circle_img, pageTwo, false);
        circleViews.add(view);
      }
      this.pagerContainer = ((ScreenOnPagerContainer)pageTwo.findViewById(R.id.pager_container_large));
      this.circlePager = this.pagerContainer.getPager();
      this.circlePager.setPageAdapter(new CirclePagerAdapter(this, circleViews));
      // The activity itself receives the circle pager's selection and refresh events.
      this.circlePager.setPageListener(this);

      // Delayed by 200 ms, so the first fill with the player's current audio runs after onCreate
      // has returned.
      Message message = Message.obtain();
      message.what = 11;
      handler.sendMessageDelayed(message, 200);

      // Reflects DogApp.dogEnabled as it is when the pager is built; it is not updated later.
      if (DogApp.dogEnabled)
        ((TextView)pageTwo.findViewById(R.id.screen_on_is_dog_open)).setText("电子狗已开启");
      else
        ((TextView)pageTwo.findViewById(R.id.screen_on_is_dog_open)).setText("电子狗已关闭");
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Static reference to this activity, published before any view is set up.
    PlayerHolder.screenOnActivity = this;
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Show the activity above the lock screen
    getWindow().addFlags(524288);
    setContentView(R.layout.screen_on_activity);
    // Paired with removeListener in onDestroy; until then, player callbacks post messages to
    // handler.
    PlayerHolder.getPlayer().addListener((PlayerListener)this);
    this.mainLayout = ((RelativeLayout)findViewById(R.id.screen_on_mainLayout));
    this.mainPager = ((ScreenOnMainViewPager)findViewById(R.id.viewpager));

    this.pageViews = new ArrayList();
    LayoutInflater inflater = getLayoutInflater();
    this.pageViews.add(inflater.inflate(R.layout.screen_on_page1, null));
    this.pageTwo = ((ViewGroup)inflater.inflate(R.layout.screen_on_page2, null));
    this.pageViews.add(this.pageTwo);
    this.mainPager.setPageAdapter(new MainPagerAdapter(this, this.pageViews));
    this.mainPager.init();
    this.mainPager.setPageListener(new MainPageChangeListener(this));

    // Must run after pageTwo is inflated, because it looks up the pager container inside it.
    initPager();
  }

    @Override
    public final void refreshView()
    {
      this.pageTwo.postInvalidate();
    }

	/**
	 * Negative positions are ignored, so currentPage - 1 at page 0 does nothing, and a missing
	 * child is skipped. The five info views always share one visibility.
	 */
	void setPageVisibility(int position, int visibility) {
		if (position >= 0) {
			int index = position % circleViews.size();
			View parent = circlePager.getChildAt(index);

			if (parent != null) {
				parent.findViewById(R.id.audio_info_layout).setVisibility(
						visibility);
				parent.findViewById(R.id.album_text_layout).setVisibility(visibility);
                parent.findViewById(R.id.fm_large_has_cache).setVisibility(visibility);
				parent.findViewById(R.id.audio_dark_layer).setVisibility(
						visibility);
				parent.findViewById(R.id.audio_play_switch).setVisibility(
						visibility);
			}
		}
	}

	/**
	 * Used by messages 7 and 11 and by ScreenOnImageListener; it does nothing when the current
	 * child is absent.
	 */
	void setCoverBitmap(Bitmap bitmap) {
		int index = currentPage % circleViews.size();
		View parent = circlePager.getChildAt(index);

		if (parent != null) {
			CircleImageView coverImage = (CircleImageView) parent
					.findViewById(R.id.audio_img);
			coverImage.setImageBitmap(bitmap);
		}
	}

	// Hides the loading indicator and shows the info of the current page
	static void showAudioReady(ScreenOnActivity activity) {
		// Enables touch forwarding to the circle pager and the auto-advance in onCompletion.
		activity.loading = true;

		// Stops the spinner only if message 8 started it, then marks it stopped.
		if (activity.loadingShown) {
			activity.loadingShown = false;

			View parent = circlePager.getChildAt(activity.currentPage
					% activity.circleViews.size());

			if (parent != null) {
				View loadingView = parent.findViewById(R.id.audio_loading);
				loadingView.clearAnimation();
				loadingView.setVisibility(View.INVISIBLE);
			}
		}

		// Pages are refreshed before the current child is looked up again.
		circlePager.refreshPages();

		View parent = circlePager.getChildAt(activity.currentPage
				% activity.circleViews.size());

		if (parent != null) {
			ViewGroup loadingLayout = (ViewGroup) parent
					.findViewById(R.id.audio_loading_layout);
			if (loadingLayout.getVisibility() == View.VISIBLE) {
				loadingLayout.setVisibility(View.INVISIBLE);
			}
		}

		// The page before the current one gets one visibility and the current page the other; at
		// page 0 the first call is dropped by the negative check.
		activity.setPageVisibility(activity.currentPage - 1, 4);
		activity.setPageVisibility(activity.currentPage, 0);
	}

	// Dismisses the keyguard and lets the handler close the activity
	static void unlock(ScreenOnActivity activity) {
		activity.getWindow().addFlags(4194304);

		Message msg = Message.obtain();
		// Message 2 reports the unlock, finishes the activity and plays a fade transition.
		msg.what = 2;

		activity.handler.sendMessage(msg);
	}

	/**
	 * Finishes whenever the activity stops, so it does not stay in the task once hidden.
	 */
	@Override
	protected void onStop() {
		super.onStop();
        finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// Stops player callbacks from posting to this activity's handler after destruction.
		PlayerHolder.getPlayer().removeListener(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the play or pause icon with the player's state on every resume through message 9.
		onPlayStateChanged(PlayerHolder.getPlayer().isPlaying());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (loading)
			circlePager.handleTouch(event);
		mainPager.handleTouch(event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so this screen is left only through unlock, a stop or finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onPageScrolled(int position) {
	}

	@Override
	public final void onPageSelected(int position) {
		Log.e(logTag, "onPageSelected: " + position);
		currentPage = position;

        for (int i = 0; i < circlePager.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup)circlePager.getChildAt(i).findViewById(R.id.screen_on_page_circle);
            // Hides the circle of child (position - 1) modulo 4, e.g. position 5 hides child 0. At
            // position 0 the Java remainder is -1, so no child is hidden.
            if (((position - 1) % circleViews.size()) == i) {
                viewGroup.setVisibility(View.INVISIBLE);
            }
            else {
                viewGroup.setVisibility(View.VISIBLE);
            }
        }
		loading = false;

        // After an automatic advance from onCompletion, this call only consumes the flag.
        if (skipNextSwitch) {
            skipNextSwitch = false;
        }
        else {
            // Message 8 runs 500 ms later to blank the page and call PlaybackManager.swipeNext.
            Message msg = Message.obtain();
            msg.what = 8;
            handler.sendMessageDelayed(msg, 500);

            // currentAudio still holds the audio that was shown before this selection, so the
            // reports describe what was swiped away.
            SdAnalyticHelper.reportSwipeNext(PlaybackManager.getInstance().getCurrentChannel(), currentAudio, "锁屏");
            SdAnalyticHelper.reportLockScreen("锁屏切换下一首");
            if (currentAudio != null) {
                StatsReporter.getInstance().reportPlay(currentAudio.getProgramId(),
                                                          currentAudio.getColumnId(), currentAudio.getClassId(), playMode, currentAudio.getDuration());
            }

            // Clears DownloadManager's pending index and position to -1 on each reported swipe.
            DownloadManager.pendingIndex = -1;
            DownloadManager.pendingPosition = -1;
            // Passes -1 as the id when no audio was shown.
            CacheManager.getInstance().markPlayed(currentAudio != null ? currentAudio.getId() : -1L);
        }

        // Without Wi-Fi on the PERSONAL channel, the previous audio's cache entry is removed.
        if (!DeviceUtils.isWifiConnected() && currentAudio != null && ChannelItem.ChannelType.PERSONAL == PlaybackManager.getInstance().getCurrentChannel()) {
            CacheManager.getInstance().removeCache(currentAudio.getId());
        }
		// Cleared so the next KaoLaAudio from onAudioChanged or message 11 becomes the current
		// audio.
		currentAudio = null;
	}

	@Override
	public final void onLengthChanged(int length) {
		lengthSeconds = length;

		Message msg = Message.obtain();
		msg.what = 3;

		handler.sendMessage(msg);
	}

	@Override
	public final void onAudioChanged(Audio audio) {
		// Only KaoLaAudio instances replace currentAudio; any other Audio leaves the previous
		// value.
		if (audio instanceof KaoLaAudio)
			currentAudio = (KaoLaAudio) audio;

		Message msg = Message.obtain();
		msg.what = 4;

		handler.sendMessage(msg);
	}

    @Override
    public final void onPlayStateChanged(boolean play)
    {
      Message msg = Message.obtain();
      msg.what = 9;
      // Autoboxed to Boolean; message 9 unboxes it to pick the icon.
      msg.obj = play;

      handler.sendMessage(msg);
    }

	@Override
	public final void onBufferingUpdate(int percentage) {
		Message msg = Message.obtain();
		msg.what = 5;
		// The buffering percentage is stored in playMode before message 5 reads it.
		playMode = percentage;

		handler.sendMessage(msg);
	}

    @Override
    public final void onError() {
     }

    @Override
    public final void onBufferingStart() {
    }

    @Override
	public final void onBufferingEnd() {
	}

	@Override
	public final void onPrepared() {
		Message msg = Message.obtain();
		msg.what = 6;

		handler.sendMessage(msg);
	}

	@Override
	public final void onCompletion() {
		Log.e(logTag, "onCompleted");

		// Advances only while FmFragment reports a page scroll and this page's audio was ready.
		if (FmFragment.pageScrolling && loading) {
			Message msg = Message.obtain();
			msg.what = 10;
			handler.sendMessage(msg);

            // Set after posting, but the message runs later on the handler's looper, so the flag
            // is in place before the resulting page selection.
            skipNextSwitch = true;
		}
	}

    @Override
    public final void onStartPlay()
    {
      Message msg = Message.obtain();
      msg.what = 7;

      handler.sendMessage(msg);
    }
}
