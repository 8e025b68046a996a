/*
 * Bound to the looper of the thread that created the activity, it does the lock screen's view work
 * for messages posted by ScreenOnActivity, switched on msg.what. Cases that touch a page use
 * circlePager's child at currentPage modulo the circle view count and skip that step when the
 * child is null. Messages 7 (playback started) and 11 (first fill after onCreate) run the same
 * page-filling steps: ready state, cover, column and program names, cache badge and time label.
 * Message 11 first reads the current audio and its length from the player. Message 8 blanks the
 * page and calls PlaybackManager.swipeNext, 9 sets the play icon, 10 advances one page, 2
 * finishes, and 3 and 5 rewrite the time label.
 */
package com.valrorel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.settings.DeviceUtils;
import com.selranex.util.TimeUtils;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.ui.CircleImageView;
import com.galradex.PlayerHolder;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

final class ScreenOnHandler extends Handler {
	/**
	 * Messages read and write this activity's fields directly, including currentPage, currentAudio
	 * and the loading flags.
	 */
	final ScreenOnActivity activity;

	ScreenOnHandler(ScreenOnActivity paramScreenOnActivity) {
		this.activity = paramScreenOnActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Posted by ScreenOnActivity.unlock after the keyguard flag is added.
		case 2: {
            SdAnalyticHelper.reportLockScreen("锁屏解锁");
	    	activity.finish();
	    	activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
			break;
		// Posted by onBufferingUpdate after playMode has been updated.
		case 5: {
			View parent = ScreenOnActivity.circlePager
					.getChildAt(activity.currentPage
							% activity.circleViews.size());

			if (parent != null) {
				// Seconds become milliseconds, e.g. 90 becomes 90000, for both halves of the
				// "elapsed/total" label.
				int totalDuration = activity.lengthSeconds * 1000;
				String duration = TimeUtils.formatDuration(totalDuration);
				// The elapsed half is formatted with playMode as the second argument; cases 3, 7
				// and 11 pass 0 instead.
				String timeText = TimeUtils.formatDuration(
						activity.lengthSeconds * 1000, activity.playMode);
				((TextView) parent.findViewById(R.id.audio_time))
						.setText(timeText + "/" + duration);
			}

			break;
		}
		// Posted by onLengthChanged; it redraws the label for the new length with 0 as the second
		// argument.
		case 3: {
			View parent = ScreenOnActivity.circlePager
					.getChildAt(activity.currentPage
							% activity.circleViews.size());

			if (parent != null) {
				int totalDuration = activity.lengthSeconds * 1000;
				String duration = TimeUtils.formatDuration(totalDuration);
				String timeText = TimeUtils.formatDuration(
						activity.lengthSeconds * 1000, 0);
				((TextView) parent.findViewById(R.id.audio_time))
						.setText(timeText + "/" + duration);
			}

			break;
		}
		case 7: {
			// Runs first so the spinner and loading layout are hidden and the page info is shown
			// before the fields are filled.
			ScreenOnActivity.showAudioReady(activity);

			if (activity.currentAudio != null) {
				String columnImageUrl = activity.currentAudio
						.getColumnImageURL();

				// Fetches the network cover only with a URL and Wi-Fi; otherwise it decodes the
				// bundled default at once. ScreenOnImageListener drops results whose URL no longer
				// matches.
				if (columnImageUrl != null
						&& DeviceUtils.isWifiConnected()) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
							columnImageUrl, new ScreenOnImageListener(activity));
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.fm_audio_default_color);
					activity.setCoverBitmap(bitmap);
				}

				String u = activity.currentAudio.getColumnName();
				View parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					TextView v = (TextView) parent.findViewById(R.id.album_text);
					v.setText(u);
				}

				String programName = activity.currentAudio.getProgramName();
				parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					TextView text = (TextView) parent
							.findViewById(R.id.audio_text);
					text.setText(programName);
				}

                parent = ScreenOnActivity.circlePager
                        .getChildAt(activity.currentPage
                                % activity.circleViews.size());
                if (parent != null) {
                    // The badge shows only for audio with a local path. It reads "已缓存" (cached)
                    // when CacheManager holds the id and "已下载" (downloaded) when it does not.
                    if (activity.currentAudio.getLocalPath() != null) {
                        parent.findViewById(R.id.fm_large_has_cache).setVisibility(View.VISIBLE);

                        if (CacheManager.getInstance().findById(activity.currentAudio.getId()) == null) {
                            ((TextView) parent.findViewById(R.id.fm_large_has_cache_text)).setText("已下载");
                        }
                        else {
                            ((TextView) parent.findViewById(R.id.fm_large_has_cache_text)).setText("已缓存");
                        }
                    }

                    else {
                        parent.findViewById(R.id.fm_large_has_cache).setVisibility(View.GONE);
                    }
                }
			}

			// The time label is drawn even when currentAudio is null, using the current
			// lengthSeconds.
			View parent = ScreenOnActivity.circlePager
					.getChildAt(activity.currentPage
							% activity.circleViews.size());

			if (parent != null) {
				int totalDuration = activity.lengthSeconds * 1000;
				String duration = TimeUtils.formatDuration(totalDuration);
				String timeText = TimeUtils.formatDuration(
						activity.lengthSeconds * 1000, 0);
				((TextView) parent.findViewById(R.id.audio_time))
						.setText(timeText + "/" + duration);
			}

			break;
		}
		// Posted 500 ms after a page selection that was not an automatic advance.
		case 8: {
			activity.loading = false;

			// Starts the spinner at most once until showAudioReady clears loadingShown.
			if (!activity.loadingShown) {
				activity.loadingShown = true;

				View parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					View loading = parent.findViewById(R.id.audio_loading);
					loading.setVisibility(View.VISIBLE);

					// A linear interpolator keeps the loading animation at a constant rate.
					Animation anim = AnimationUtils.loadAnimation(activity,
							R.anim.fm_audio_loading_anim);
					LinearInterpolator alphaInterpolator = new LinearInterpolator();
					anim.setInterpolator(alphaInterpolator);
					loading.startAnimation(anim);
				}
			}

			View parent = ScreenOnActivity.circlePager
					.getChildAt(activity.currentPage
							% activity.circleViews.size());

            if (parent != null) {
                // Shows the loading layout, which showAudioReady hides again when playback starts.
                parent.findViewById(R.id.audio_loading_layout).setVisibility(View.VISIBLE);
            }

			int position = activity.currentPage;
			if (position >= 0) {
				parent = ScreenOnActivity.circlePager
						.getChildAt(position % activity.circleViews.size());

				if (parent != null) {
					CircleImageView coverImage = (CircleImageView) parent
							.findViewById(R.id.audio_img);
					// Swaps the cover back to the default so the earlier audio's image does not
					// stay on the new page.
					coverImage.setImageResource(R.drawable.fm_audio_default);
				}
			}

			// Hides the page info before handing over to PlaybackManager.swipeNext.
			activity.setPageVisibility(activity.currentPage, 4);
			PlaybackManager.getInstance().swipeNext();
		}
			break;
		// Posted by onPlayStateChanged with a Boolean payload; the play analytics are reported
		// only when the current child exists.
		case 9: {
			boolean play = (Boolean) msg.obj;

			if (play) {
				View parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					ImageView playImage = (ImageView) parent
							.findViewById(R.id.audio_play_switch);
					// Shows the pause icon while playing and the play icon otherwise.
					playImage.setImageResource(R.drawable.fm_pause_large);
                    SdAnalyticHelper.reportLockScreen("锁屏播放");
				}
			}

			else {
				View parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					ImageView playImage = (ImageView) parent
							.findViewById(R.id.audio_play_switch);
					playImage.setImageResource(R.drawable.fm_play_large);
                    SdAnalyticHelper.reportLockScreen("锁屏暂停");
				}
			}

			break;
		}
		// Posted by onCompletion. currentPage is incremented before the scroll, and skipNextSwitch
		// keeps the resulting selection from posting message 8.
		case 10: {
			activity.currentPage += 1;
			ScreenOnActivity.circlePager.scrollToPage(activity.currentPage);
			break;
		}

		// Posted once by initPager, 200 ms after the pager is built.
		case 11: {
            SdAnalyticHelper.reportLockScreen("进入锁屏");
			ImageView slideImg = (ImageView) activity.pageTwo.findViewById(R.id.screen_lock_slide_img);
			// The slide image's drawable must be an AnimationDrawable for this cast and start.
			AnimationDrawable animDrawable = (AnimationDrawable) slideImg.getDrawable();
			animDrawable.start();
            // Takes the audio from the player rather than from onAudioChanged; with no audio,
            // lengthSeconds keeps its previous value.
            activity.currentAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
			if (activity.currentAudio != null) {
				activity.lengthSeconds = activity.currentAudio.getAudioLength();
			}
			// From here on the steps match message 7.
			ScreenOnActivity.showAudioReady(activity);

			if (activity.currentAudio != null) {
				String columnImageUrl = activity.currentAudio
						.getColumnImageURL();

				if (columnImageUrl != null
						&& DeviceUtils.isWifiConnected()) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
                            columnImageUrl, new ScreenOnImageListener(activity));
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.fm_audio_default_color);
					activity.setCoverBitmap(bitmap);
				}

				String u = activity.currentAudio.getColumnName();
				View parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					TextView v = (TextView) parent.findViewById(R.id.album_text);
					v.setText(u);
				}

				String programName = activity.currentAudio.getProgramName();
				parent = ScreenOnActivity.circlePager
						.getChildAt(activity.currentPage
								% activity.circleViews.size());

				if (parent != null) {
					TextView text = (TextView) parent
							.findViewById(R.id.audio_text);
					text.setText(programName);
				}

                parent = ScreenOnActivity.circlePager
                        .getChildAt(activity.currentPage
                                % activity.circleViews.size());
                if (parent != null) {
                    if (activity.currentAudio.getLocalPath() != null) {
                        parent.findViewById(R.id.fm_large_has_cache).setVisibility(View.VISIBLE);

                        if (CacheManager.getInstance().findById(activity.currentAudio.getId()) == null) {
                            ((TextView) parent.findViewById(R.id.fm_large_has_cache_text)).setText("已下载");
                        }
                        else {
                            ((TextView) parent.findViewById(R.id.fm_large_has_cache_text)).setText("已缓存");
                        }
                    }

                    else {
                        parent.findViewById(R.id.fm_large_has_cache).setVisibility(View.GONE);
                    }
                }
			}

			View parent = ScreenOnActivity.circlePager
					.getChildAt(activity.currentPage
							% activity.circleViews.size());

			if (parent != null) {
				int totalDuration = activity.lengthSeconds * 1000;
				String duration = TimeUtils.formatDuration(totalDuration);
				String timeText = TimeUtils.formatDuration(
						activity.lengthSeconds * 1000, 0);
				((TextView) parent.findViewById(R.id.audio_time))
						.setText(timeText + "/" + duration);
			}

			break;
		}

		}
	}
}
