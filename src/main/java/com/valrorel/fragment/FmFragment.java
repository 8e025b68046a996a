/*
 * Drives the player screen: two looping cover carousels (a large and a small pager, three recycled
 * pages each) and a channel bar, kept in step with the shared player and playback manager. Player,
 * cache and audio callbacks mostly store a value and post a numbered message, to uiHandler from
 * instance methods or to the static fmHandler from the static post helpers, so the view changes
 * happen when those handlers run. Both pagers address pages by a growing position taken modulo the
 * page count, and DownloadManager.pagerMode picks the pager that follows swipes. onCreateView
 * builds the views, onViewCreated registers listeners and waits for the first page child, onResume
 * registers the broadcast receiver and redraws the current audio, and onPause unregisters that
 * receiver. Scroll positions in onPageScrolled switch between the large and small layouts with
 * animations whose factors come from computeTransitionScale.
 */
package com.valrorel.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.task.TaskCache;
import com.selranex.util.TimeUtils;
import com.valrorel.CacheSettings;
import com.valrorel.ChannelChangeListener;
import com.valrorel.DownloadManager;
import com.valrorel.FlowActivity;
import com.valrorel.activity.AlbumActicity;
import com.valrorel.activity.CommonActivity;
import com.valrorel.activity.LibraryActivity;
import com.valrorel.api.RadioApi;
import com.valrorel.cache.AudioTable;
import com.valrorel.cache.CacheListener;
import com.valrorel.cache.CacheManager;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.cache.PlaybackListener;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.valrorel.loader.AudioListener;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.loader.WeatherHotWordManager;
import com.valrorel.request.HttpRequestTask;
import com.valrorel.stats.StatsReporter;
import com.valrorel.ui.CircleImageView;
import com.valrorel.ui.FmViewPager;
import com.valrorel.ui.PagerContainer;
import com.valrorel.ui.PagerScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galradex.AppPaths;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.domain.Audio;
import com.galradex.util.NetworkUtil;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements six listener interfaces, so a single instance is registered with the player, the
 * playback manager and the cache manager at once; each registration happens in onViewCreated and
 * again in onResume when audio is present.
 */
public final class FmFragment extends BaseFragment implements PlaybackListener,
        CacheListener, AudioListener, ChannelChangeListener,
        PagerScrollListener, PlayerListener {
    /**
     * Log tag used by every Log call in the class.
     */
    String tag = "FmFragment";

    /**
     * Static, so it is shared by all instances and reachable from dispatchTouch; initViews
     * overwrites it each time views are rebuilt, including on configuration changes.
     */
    public static FmViewPager smallPager;
    private PagerContainer smallPagerContainer;
    View smallLayout;
    /**
     * Static for the same reason as smallPager; showLoading and the other static helpers read it
     * directly rather than through the fragment passed in.
     */
    public static FmViewPager largePager;
    private PagerContainer largePagerContainer;
    View largeLayout;
    /**
     * Chooses which layout initViews shows first and whether computeTransitionScale replays the
     * shrink animation; only exitSmallMode changes it here, and it takes effect at the next
     * rebuild.
     */
    private boolean smallModeActive = false;

    /**
     * Three inflated small pages; their size is the modulus for every small-pager lookup, so it
     * must stay non-zero.
     */
    List<View> smallPages;
    List<View> largePages;

    /**
     * Set while a page change is in progress (startPageTransition) and cleared by onPageSelected,
     * showLoading and resetCurrentPages; dispatchTouch and onCompletion both test it.
     */
    public static boolean pageScrolling = false;
    private LayoutInflater inflater;
    public ViewGroup rootView;

    private PopupWindow settingsPopup = null;
    private ImageView downloadIcon = null;
    private ImageView personalIcon = null;
    private ImageView newsIcon = null;
    private ImageView musicIcon = null;
    private ImageView funIcon = null;
    private ImageView ondemandIcon = null;
    private TextView downloadText = null;
    private TextView personalText = null;
    private TextView newsText = null;
    private TextView musicText = null;
    private TextView funText = null;
    private TextView ondemandText = null;
    TextView columnNameText = null;
    private TextView downloadTimeText = null;
    /**
     * Static, so the new-downloads badge is shown at most once per process even across fragment
     * instances.
     */
    public static boolean badgeShown = false;
    ImageView newBadge = null;

    private TextView channelNameText = null;
    private ViewGroup albumInfoLayout = null;
    private View demandLayout = null;

    /**
     * Ever-growing page position of the large pager; child lookups use largePageIndex %
     * largePages.size(), e.g. 7 % 3 selects child 1.
     */
    int largePageIndex = 0;
    int smallPageIndex = 0;
    private boolean isBuffering = false;
    boolean isDirty = false;
    /**
     * Set by onAudioChanged and onResume, cleared to null at the end of onPageSelected; several
     * click cases dereference it without a null check.
     */
    KaoLaAudio currentAudio = null;
    /**
     * Audio length as stored by onLengthChanged; updateTimeText multiplies it by 1000 before
     * formatting.
     */
    public int currentDuration = 0;
    /**
     * Latest buffering progress, reported by reportPlayStat as the listened amount.
     */
    int playProgress = 0;
    private boolean isLoved = false;
    /**
     * Starts true and tracks onPause/onResume; onAudioLoaded skips cover preloading and
     * onCompletion skips straight to the next audio while it is true.
     */
    boolean isPaused = true;

    /**
     * scaleRatio, scaleInverse, translateX and translateY are filled by computeTransitionScale and
     * read by both layout animations; they stay 0 until that runs.
     */
    private float scaleRatio = 0;
    private float scaleInverse = 0;
    private float translateX = 0;
    private float translateY = 0;

    /**
     * Receives the numbered messages posted by the instance callbacks below, e.g. 12 for a refresh
     * and 14 for play progress.
     */
    Handler uiHandler = new MainHandler(this);
    boolean bootPushShown = false;
    /**
     * Static target of postProgress, postStatus, postTick and postClearState; it is null until
     * onViewCreated assigns it, and those helpers drop their message while it is null.
     */
    public static DownloadProgressHandler fmHandler;

    /**
     * Guards the rotating loading indicator so showLoading starts the animation once and
     * stopLoadingAnimation clears it once.
     */
    boolean loadingShown = false;
    /**
     * Last layout state chosen in onPageScrolled; starting at -1 lets the first threshold crossing
     * in either direction take effect.
     */
    int lastPageState = -1;

    /**
     * Set to 1 by animateToLargeLayout and to 2 by animateToSmallLayout; stays -1 before any
     * animation.
     */
    int animationState = -1;
    boolean pendingRefresh = false;
    boolean configChanged = false;
    /**
     * Set by onCompletion when an audio ends during a page change, so the next onPageSelected
     * skips the swipe report and the listen-time reset once, then clears it.
     */
    private boolean skipNextSwitch = false;
    /**
     * Registered in onResume for AppPaths.ACTION_AUDIO and unregistered in onPause; those two
     * calls must stay paired.
     */
    private BroadcastReceiver audioReceiver = new StatusReceiver(this);

    /**
     * Reports the current audio's ids together with playProgress and its full duration; with no
     * current audio nothing is sent, so callers invoke it before currentAudio is replaced or
     * cleared.
     */
    private void reportPlayStat() {
        if (currentAudio != null) {
            StatsReporter reporter = StatsReporter.getInstance();
            int progress = playProgress;
            reporter.reportPlay(currentAudio.getProgramId(), currentAudio.getColumnId(),
                    currentAudio.getClassId(), progress, currentAudio.getDuration());
        }
    }

    /**
     * Dismisses the settings popup only when it exists and is showing; settingsPopup is not
     * assigned anywhere in this class, so it stays null unless set elsewhere.
     */
    private void dismissPopup() {
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        }
    }

    /**
     * Posts message 4 to fmHandler with the type in arg1 and the progress boxed as a Float in obj;
     * Message.obtain reuses pooled messages.
     */
    public static void postProgress(int type, float progress) {
        if (fmHandler != null) {
            DownloadProgressHandler handler = fmHandler;
            Message message = Message.obtain();
            message.what = 4;
            message.arg1 = type;
            message.obj = progress;
            handler.sendMessage(message);
        }
    }

    /**
     * Puts the default cover back on the page at position in the large pager (pageType 3) or small
     * pager (pageType 4); a negative position, other page types or a missing child leave
     * everything unchanged.
     */
    private void resetPageImage(int pageType, int position) {
        if (position >= 0)
            switch (pageType) {
                case 3:
                    View localView2 = largePager.getChildAt(position
                            % largePages.size());
                    if (localView2 == null)
                        return;
                    ((CircleImageView) localView2
                            .findViewById(R.id.audio_img))
                            .setImageResource(R.drawable.fm_audio_default);
                    return;
                case 4:
                    View localView1 = smallPager.getChildAt(position
                            % smallPages.size());
                    if (localView1 == null)
                        return;
                    ((CircleImageView) localView1
                            .findViewById(R.id.audio_img))
                            .setImageResource(R.drawable.fm_audio_default);
                    return;
            }
    }

    /**
     * Shows or hides the info overlays of one page; pageType 3 addresses the large pager and 4 the
     * small one, and negative positions are ignored, so callers may pass index - 1 at the first
     * page (0 - 1 = -1).
     */
    final void setPageVisibility(int pageType, int position,
                                 final int visibility) {
        if (position >= 0)
            switch (pageType) {
                case 3:
                    View localView3 = largePager.getChildAt(position
                            % largePages.size());
                    if (localView3 == null)
                        return;
                    localView3.findViewById(R.id.audio_info_layout).setVisibility(
                            visibility);
                    localView3.findViewById(R.id.album_text_layout)
                            .setVisibility(visibility);
                    localView3.findViewById(R.id.fm_large_has_cache)
                            .setVisibility(visibility);
                    localView3.findViewById(R.id.audio_dark_layer).setVisibility(
                            visibility);
                    localView3.findViewById(R.id.audio_play_switch).setVisibility(
                            visibility);
                    // Outside compact mode the love icon is redrawn from the current audio's
                    // red-heart flag; it uses largePageIndex rather than position, so it always
                    // targets the current large page and keeps isLoved in sync for the audio_love
                    // click.
                    if (!(DownloadManager.compactMode)) {
                        if (largePageIndex >= 0 && currentAudio != null) {
                            if (this.currentAudio.getIsRedHearted() == 0)
                                this.isLoved = false;
                            else
                                this.isLoved = true;
                            int index = largePageIndex % largePages.size();
                            ImageView love = (ImageView) largePager.getChildAt(
                                    index).findViewById(R.id.audio_love);
                            if (this.isLoved)
                                love.setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.fm_audio_love_select_selector));

                            else
                                love.setImageDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.fm_audio_love_unselect_selector));
                        }
                    }
                    return;
                // The small page has only the info block and the play switch to toggle.
                case 4:
                    View localView2 = smallPager.getChildAt(position
                            % smallPages.size());
                    if (localView2 == null)
                        return;
                    localView2.findViewById(R.id.small_audio_info).setVisibility(
                            visibility);
                    localView2.findViewById(R.id.audio_play_switch).setVisibility(
                            visibility);
                    return;
            }
    }

    /**
     * Shows one bitmap on the current page of both pagers; both current children must already
     * exist, since neither lookup is checked for null.
     */
    void setCurrentImage(Bitmap bitmap) {
        CircleImageView smallImg;
        int normLPindex = largePageIndex % largePages.size();
        smallImg = (CircleImageView) largePager
                .getChildAt(normLPindex).findViewById(R.id.audio_img);
        smallImg.setImageBitmap(bitmap);
        normLPindex = smallPageIndex % smallPages.size();
        smallImg = (CircleImageView) smallPager
                .getChildAt(normLPindex).findViewById(R.id.audio_img);
        smallImg.setImageBitmap(bitmap);
        // postInvalidate queues a redraw and can be called from any thread.
        this.rootView.postInvalidate();
    }

    /**
     * Forwards a touch to the pager that follows swipes only while a page change is active and
     * FlowActivity.touchState is 0; pagerMode 0 selects the small pager, 1 the large one, any
     * other value forwards nothing.
     */
    public static void dispatchTouch(MotionEvent ev) {
        if (pageScrolling && FlowActivity.touchState == 0) {
            switch (DownloadManager.pagerMode) {
                case 0:
                    smallPager.forwardTouch(ev);
                    break;
                case 1:
                    largePager.forwardTouch(ev);
                    break;
            }
        }
    }

    /**
     * Preloads a cover on the page after the current one in both pagers, e.g. with largePageIndex
     * 5 and three pages, child (5 + 1) % 3 = 0; a missing child is logged and skipped.
     */
    void setNextImage(Bitmap bitmap) {
        View localView2 = largePager.getChildAt((largePageIndex + 1)
                % largePages.size());
        if (localView2 != null) {
            CircleImageView largeImg = (CircleImageView) localView2
                    .findViewById(R.id.audio_img);
            largeImg.setImageBitmap(bitmap);
        } else {
            Log.e(tag, "large is null mLargePageCurrentPosition: "
                    + largePageIndex);
        }

        View localView1 = smallPager.getChildAt((smallPageIndex + 1)
                % smallPages.size());
        if (localView1 != null) {
            CircleImageView smallImg = (CircleImageView) localView1
                    .findViewById(R.id.audio_img);
            smallImg.setImageBitmap(bitmap);
        } else {
            Log.e(tag, "small is null mSmallPageCurrentPosition: "
                    + smallPageIndex);
        }
        this.rootView.postInvalidate();
    }

    /**
     * Short toast on the hosting activity; getActivity() must not be null, so it is only usable
     * while the fragment is attached.
     */
    public final void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // Shows that caching is switched off for the personal (3) or music (5) channel.
    static void showCacheDisabled(FmFragment fragment, int channelType) {
        // Any channel type other than 3 or 5 leaves both labels unchanged.
        if (channelType == 3)
            ((TextView) fragment.rootView.findViewById(R.id.fm_personal_download_time))
                    .setText("缓存未开启");
        else if (channelType == 5)
            ((TextView) fragment.rootView.findViewById(R.id.fm_music_download_time))
                    .setText("缓存未开启");
    }

    /**
     * Posts message 2 with the status in arg1; dropped while fmHandler is null.
     */
    public static void postStatus(int status) {
        if (fmHandler != null) {
            DownloadProgressHandler handler = fmHandler;
            Message message = Message.obtain();
            message.what = 2;
            message.arg1 = status;
            handler.sendMessage(message);
        }
    }

    /**
     * Posts message 3 with the position in arg1; dropped while fmHandler is null.
     */
    public static void postTick(int position) {
        if (fmHandler != null) {
            DownloadProgressHandler handler = fmHandler;
            Message message = Message.obtain();
            message.what = 3;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }

    /**
     * Writes "current/total" into the current large page's time label; currentDuration is scaled
     * by 1000 before TimeUtils formats it, and a missing child skips the update.
     */
    final void updateTimeText(int progress) {
        View localView = largePager.getChildAt(largePageIndex
                % largePages.size());
        if (localView == null)
            return;
        String duration = TimeUtils.formatDuration(this.currentDuration * 1000);
        String curTime = TimeUtils.formatDuration(this.currentDuration * 1000,
                progress);
        ((TextView) localView.findViewById(R.id.audio_time)).setText(curTime
                + "/" + duration);
    }

    /**
     * State 0 grows back to the large layout and 1 shrinks to the small one; other values do
     * nothing.
     */
    private void handleScrollState(int state) {
        if (state == 0)
            animateToLargeLayout();
        else if (state == 1)
            animateToSmallLayout();
    }

    /**
     * Builds the cached-time label for channel 3 (personal) or 5 (music) from the summed cache
     * durations, e.g. 5,400,000 gives "已缓存1小时"; other ids write nothing.
     */
    final void updateCacheText(int channelId) {
        String Text = "";
        if (channelId == 3)
            Text = "已缓存" + formatCacheDuration(sumCacheDuration(3));
        else if (channelId == 5)
            Text = "已缓存" + formatCacheDuration(sumCacheDuration(5));
        if (channelId == 3)
            ((TextView) rootView.findViewById(R.id.fm_personal_download_time))
                    .setText(Text);
        else if (channelId == 5)
            ((TextView) rootView.findViewById(R.id.fm_music_download_time))
                    .setText(Text);
    }

    /**
     * Turns a millisecond duration into whole minutes, or whole hours from 60 minutes up,
     * truncating the remainder: 5,400,000 ms is 90 minutes and becomes "1小时", while 1,800,000 ms
     * becomes "30分钟".
     */
    private static String formatCacheDuration(int Duration) {
        int minutes = Duration / 1000 / 60;
        if (minutes < 60)
            return new StringBuilder(String.valueOf(minutes)).append("分钟")
                    .toString();
        else
            return new StringBuilder(String.valueOf(minutes / 60)).append("小时")
                    .toString();
    }

    /**
     * Adds the durations of every offline cache of channel 3 (personal list) or 5 (music list);
     * any other id, or an empty list, returns 0.
     */
    private static int sumCacheDuration(int channelId) {
        int sum = 0;
        if (channelId == 3) {
            Iterator<OfflineCache> iter = CacheManager.getInstance().getPersonalCaches().iterator();
            while (iter.hasNext()) {
                OfflineCache caches = iter.next();
                sum = caches.getDuration() + sum;
            }
        } else if (channelId == 5) {
            Iterator<OfflineCache> iter = CacheManager.getInstance().getMusicCaches().iterator();
            while (iter.hasNext()) {
                OfflineCache caches = iter.next();
                sum = caches.getDuration() + sum;
            }
        }
        return sum;
    }

    // Shows the loading spinner on the current pages and hides their info.
    static void showLoading(FmFragment fragment) {
        // Clearing pageScrolling stops dispatchTouch from forwarding touches while loading is
        // shown.
        pageScrolling = false;
        // The loading flag keeps a repeated call from restarting the rotation, while the loading
        // layout and the hidden info below are reapplied on every call.
        if (!fragment.loadingShown) {
            fragment.loadingShown = true;
            View largeLoading = largePager.getChildAt(fragment.largePageIndex
                    % fragment.largePages.size()).findViewById(R.id.audio_loading);
            largeLoading.setVisibility(View.VISIBLE);
            // Each view gets its own Animation from createLoadingAnimation, so the two spinners do
            // not share one animation object.
            largeLoading.startAnimation(fragment.createLoadingAnimation());
            View smallLoading = smallPager.getChildAt(fragment.smallPageIndex
                    % fragment.smallPages.size()).findViewById(R.id.audio_loading);
            smallLoading.setVisibility(View.VISIBLE);
            smallLoading.startAnimation(fragment.createLoadingAnimation());
        }
        largePager.getChildAt(fragment.largePageIndex % fragment.largePages.size())
                .findViewById(R.id.audio_loading_layout).setVisibility(View.VISIBLE);
        smallPager.getChildAt(fragment.smallPageIndex % fragment.smallPages.size())
                .findViewById(R.id.audio_loading_layout).setVisibility(View.VISIBLE);
        fragment.setPageVisibility(3, fragment.largePageIndex, View.INVISIBLE);
        fragment.setPageVisibility(4, fragment.smallPageIndex, View.INVISIBLE);
    }

    /**
     * Posts message 5 with no arguments; dropped while fmHandler is null.
     */
    public static void postClearState() {
        if (fmHandler != null) {
            DownloadProgressHandler handler = fmHandler;
            Message message = Message.obtain();
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    /**
     * Measures the current large and small pages to derive the shrink animation: e.g. child widths
     * 300/600 give scaleRatio 0.5, image widths 150/400 give 0.375, divided by 0.5 to 0.75; image
     * lefts 100 and 40 give horizontalDiff -60 and translateX -60 / 0.75 / 0.5 = -160. Both
     * current children must already be laid out, otherwise the widths are 0.
     */
    final void computeTransitionScale() {
        ViewGroup largeImgLayout;

        View largeChild = largePager
                .getChildAt(largePageIndex % largePages.size());
        largeImgLayout = (ViewGroup) largeChild
                .findViewById(R.id.audio_img_layout);
        View smallChild = smallPager.getChildAt(smallPageIndex
                % smallPages.size());
        ViewGroup smallImgLayout = (ViewGroup) smallChild
                .findViewById(R.id.audio_img_layout);
        this.scaleRatio = (float) smallChild.getWidth()
                / (float) largeChild.getWidth();
        this.scaleInverse = (float) smallImgLayout.getWidth()
                / (float) largeImgLayout.getWidth();
        int largeOffsetLeft = largeImgLayout.getLeft();
        int smallOffsetLeft = smallImgLayout.getLeft();
        int horizontalDiff = -(largeOffsetLeft - smallOffsetLeft);
        // The vertical offset includes 7 dp (7 * FlowActivity.density) beyond the difference of
        // the two image tops; with density 2, tops 50 and 20, verticalDiff is -(50 + 14 - 20) =
        // -44 and translateY is -44 / 0.75.
        float verticalDiff = -(largeImgLayout.getTop() + 7.0F * FlowActivity.density
                - smallImgLayout.getTop());
        this.scaleInverse /= this.scaleRatio;
        this.translateX = (horizontalDiff / this.scaleInverse / this.scaleRatio);
        this.translateY = (verticalDiff / this.scaleInverse);
        // When the fragment starts in small mode, the large layout is made visible under the small
        // one and the shrink animation runs so the large page matches the small layout.
        if (smallModeActive) {
            largeLayout.setVisibility(View.VISIBLE);
            smallLayout.bringToFront();
            animateToSmallLayout();
        }
    }

    /**
     * Static entry that runs the boot-time channel start and then measures the transition; it
     * requires both pagers' current children to exist.
     */
    static void onPagesReady(FmFragment fragment) {
        fragment.checkBootPush();
        fragment.computeTransitionScale();
    }

    /**
     * Rebuilds all view state from rootView: three fresh pages per pager, new looping adapters,
     * and both pager indices reset to 0; it runs from onCreateView and onConfigurationChanged, so
     * any view held from before a rebuild goes stale.
     */
    private void initViews() {
        this.largePages = new ArrayList<View>();
        this.smallPages = new ArrayList<View>();

        this.largePageIndex = 0;
        this.smallPageIndex = 0;
        for (int index = 0; index < 3; index++) {
            View largePage = inflater.inflate(R.layout.fm_page_large, rootView,
                    false);
            View smallPage = inflater.inflate(R.layout.fm_page_small,
                    rootView, false);
            largePages.add(largePage);
            smallPages.add(smallPage);
        }
        this.largePagerContainer = (PagerContainer) rootView
                .findViewById(R.id.pager_container_large);
        // Assigns the static pager fields through this, replacing whatever an earlier build
        // stored.
        this.largePager = largePagerContainer.getViewPager();
        LoopPagerAdapter largeAdapter = new LoopPagerAdapter(this, largePages);
        this.largePager.setPagerAdapter(largeAdapter);
        // The fragment is the scroll listener for both pagers, so onPageScrolled and
        // onPageSelected must tell the pagers apart through pagerMode rather than through the
        // caller.
        this.largePager.setScrollListener(this);
        this.smallPagerContainer = (PagerContainer) rootView
                .findViewById(R.id.pager_container_small);
        this.smallPager = smallPagerContainer.getViewPager();
        LoopPagerAdapter smallAdapter = new LoopPagerAdapter(this, smallPages);
        this.smallPager.setPagerAdapter(smallAdapter);
        this.smallPager.setScrollListener(this);
        this.largeLayout = rootView.findViewById(R.id.pager_layout_large);
        this.smallLayout = rootView.findViewById(R.id.pager_layout_small);
        // Only one of the two layouts starts visible; the animations and onPageScrolled switch
        // between them afterwards.
        if (smallModeActive) {
            this.largeLayout.setVisibility(View.INVISIBLE);
            this.smallLayout.setVisibility(View.VISIBLE);
        } else {
            this.largeLayout.setVisibility(View.VISIBLE);
            this.smallLayout.setVisibility(View.INVISIBLE);
        }
        this.demandLayout = rootView.findViewById(R.id.fm_album_demand_layout);
        this.downloadIcon = ((ImageView) rootView
                .findViewById(R.id.fm_album_download_img));
        this.personalIcon = ((ImageView) rootView
                .findViewById(R.id.fm_album_personal_img));
        this.newsIcon = ((ImageView) rootView
                .findViewById(R.id.fm_album_news_img));
        this.musicIcon = ((ImageView) rootView
                .findViewById(R.id.fm_album_music_img));
        this.funIcon = ((ImageView) rootView.findViewById(R.id.fm_album_fun_img));
        this.ondemandIcon = ((ImageView) rootView
                .findViewById(R.id.fm_album_ondemand_img));
        this.downloadText = ((TextView) rootView
                .findViewById(R.id.fm_album_download_text));
        this.personalText = ((TextView) rootView
                .findViewById(R.id.fm_album_personal_text));
        this.newsText = ((TextView) rootView
                .findViewById(R.id.fm_album_news_text));
        this.musicText = ((TextView) rootView
                .findViewById(R.id.fm_album_music_text));
        this.funText = ((TextView) rootView.findViewById(R.id.fm_album_fun_text));
        this.ondemandText = ((TextView) rootView
                .findViewById(R.id.fm_album_ondemand_txt));
        this.columnNameText = ((TextView) rootView
                .findViewById(R.id.fm_ondemand_column_name));
        this.downloadTimeText = ((TextView) rootView
                .findViewById(R.id.fm_download_time));
        this.newBadge = ((ImageView) rootView.findViewById(R.id.fm_download_new));
        this.newBadge.setVisibility(View.GONE);
        this.channelNameText = ((TextView) rootView
                .findViewById(R.id.main_current_channel_name));
        this.albumInfoLayout = ((ViewGroup) rootView
                .findViewById(R.id.main_current_album_info));

        // Cache labels can be filled only after the lookups above, since updateCacheText searches
        // rootView directly.
        updateCacheText(5);
        updateCacheText(3);
    }

    /**
     * Loads the rotation animation and forces a linear interpolator so the spin runs at a constant
     * speed.
     */
    final Animation createLoadingAnimation() {
        Animation rotation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fm_audio_loading_anim);
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }

    /**
     * Moves the active pager one page forward by pre-incrementing its index, e.g. smallPageIndex 4
     * scrolls to 5; pagerMode other than 0 or 1 does nothing.
     */
    final void advancePage() {
        switch (DownloadManager.pagerMode) {
            case 0:
                smallPager.scrollToPage(++smallPageIndex);
                break;
            case 1:
                largePager.scrollToPage(++largePageIndex);
        }
    }

    /**
     * Marks a page change as active, removes the loading state, hides the previous page's overlays
     * (index - 1) and shows the current ones in both pagers; onResume calls it to redraw the
     * current audio.
     */
    final void startPageTransition() {
        pageScrolling = true;
        stopLoadingAnimation();
        hideLoadingIcons();
        setPageVisibility(4, smallPageIndex - 1, View.INVISIBLE);
        setPageVisibility(3, largePageIndex - 1, View.INVISIBLE);
        setPageVisibility(4, smallPageIndex, View.VISIBLE);
        setPageVisibility(3, largePageIndex, View.VISIBLE);
    }

    /**
     * Hides each loading layout only if it is currently visible; both current children must exist.
     */
    final void hideLoadingIcons() {
        View largeChild = largePager
                .getChildAt(largePageIndex % largePages.size());
        ViewGroup largeLoading = (ViewGroup) largeChild
                .findViewById(R.id.audio_loading_layout);
        if (largeLoading.getVisibility() == View.VISIBLE)
            largeLoading.setVisibility(View.INVISIBLE);

        View smallChild = smallPager
                .getChildAt(smallPageIndex % smallPages.size());
        ViewGroup smallLoading = (ViewGroup) smallChild
                .findViewById(R.id.audio_loading_layout);
        if (smallLoading.getVisibility() == View.VISIBLE)
            smallLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills both current pages from currentAudio: cover, album and program names, the album link
     * icon, the cache badge and, outside compact mode, the bottom buttons; with no current audio
     * it does nothing.
     */
    final void updateCurrentAudioUi() {
        if (currentAudio != null) {
            loadCurrentImage();

            // Set album name
            String albumName = currentAudio.getColumnName();
            View largeChild = largePager.getChildAt(largePageIndex
                    % largePages.size());
            TextView largeAlbumText = (TextView) largeChild
                    .findViewById(R.id.album_text);
            largeAlbumText.setText(albumName);

            // Set "view" icon visibility
            int channelId = currentAudio.getContentType();
            // The link icon shows only for content types other than 6, 3 and -1 whose column id
            // differs from the audio id, the same test the album_text_layout click uses before
            // opening the album screen.
            if ((channelId != 6)
                    && (channelId != 3)
                    && (channelId != -1)
                    && (currentAudio.getColumnId() != currentAudio.id)) {
                largeChild.findViewById(R.id.album_text_img).setVisibility(
                        View.VISIBLE);
            } else {
                largeChild.findViewById(R.id.album_text_img).setVisibility(
                        View.GONE);
            }

            View smallChild = smallPager.getChildAt(smallPageIndex
                    % smallPages.size());
            TextView smallAlbumText = (TextView) smallChild
                    .findViewById(R.id.album_text);
            smallAlbumText.setText(albumName);
            String audioName = currentAudio.getProgramName();
            largeAlbumText = (TextView) largePager.getChildAt(largePageIndex
                    % largePages.size()).findViewById(R.id.audio_text);
            largeAlbumText.setText(audioName);
            smallAlbumText = (TextView) smallPager.getChildAt(smallPageIndex
                    % smallPages.size()).findViewById(R.id.audio_text);
            smallAlbumText.setText(audioName);
            largeChild = largePager.getChildAt(largePageIndex
                    % largePages.size());
            smallChild = smallPager.getChildAt(smallPageIndex
                    % smallPages.size());
            // A local path marks the audio as stored; "已下载" is shown when the cache manager has no
            // record of the id, "已缓存" when it does.
            if (currentAudio.getLocalPath() != null) {
                Log.d(tag, "currAudio.getLocalPath():"
                        + currentAudio.getLocalPath());
                largeChild.findViewById(R.id.fm_large_has_cache)
                        .setVisibility(View.VISIBLE);
                smallChild.findViewById(R.id.fm_small_has_cache)
                        .setVisibility(View.VISIBLE);
                if (CacheManager.getInstance().findById(
                        currentAudio.getId()) == null) {
                    TextView largeHasCacheText = (TextView) largeChild
                            .findViewById(R.id.fm_large_has_cache_text);
                    largeHasCacheText.setText("已下载");
                    TextView smallHasCacheText = (TextView) smallChild
                            .findViewById(R.id.fm_small_has_cache_text);
                    smallHasCacheText.setText("已下载");
                } else {
                    TextView largeHasCacheText = (TextView) largeChild
                            .findViewById(R.id.fm_large_has_cache_text);
                    largeHasCacheText.setText("已缓存");
                    TextView smallHasCacheText = (TextView) smallChild
                            .findViewById(R.id.fm_small_has_cache_text);
                    smallHasCacheText.setText("已缓存");
                }
            } else {
                largeChild.findViewById(R.id.fm_large_has_cache)
                        .setVisibility(View.GONE);
                smallChild.findViewById(R.id.fm_small_has_cache)
                        .setVisibility(View.GONE);
            }
            // Content types 6, 3 and -1 hide the bottom button row; compact mode leaves the row
            // untouched.
            if (!(DownloadManager.compactMode)) {
                channelId = currentAudio.getContentType();
                if ((channelId == 6)
                        || (channelId == 3)
                        || (channelId == -1)) {
                    largeChild.findViewById(R.id.audio_bottom_buttons_layout)
                            .setVisibility(View.INVISIBLE);
                } else {
                    largeChild.findViewById(R.id.audio_bottom_buttons_layout)
                            .setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Uses the bundled default cover when the audio has no column image URL or Wi-Fi is off;
     * otherwise ImageLoader fetches it asynchronously and CoverLoadListener receives the result. A
     * null current audio only logs.
     */
    final void loadCurrentImage() {
        // Load the new album cover
        Log.e(tag, "setCurrentImg");
        Bitmap bitmap = null;
        if (this.currentAudio == null) {
            Log.e(tag, "setCurrentImg audio is null");
        } else {
            String imgUrl = this.currentAudio.getColumnImageURL();
            if (imgUrl == null) {
                Log.e(tag, "imgUrl is null");
            }
            if (!DeviceUtils.isWifiConnected()) {
                Log.e(tag, "is not wifi");
            }
            if ((imgUrl == null) || (!DeviceUtils.isWifiConnected())) {
                Log.e(tag, "setCurrentAudioImgDefault");
                Resources resources = getResources();
                bitmap = BitmapFactory.decodeResource(resources,
                        R.drawable.fm_audio_default_color);
                setCurrentImage(bitmap);
            } else {
                Log.e(tag, "ImageLoader.loadImage");
                ImageLoader.getInstance().loadImage(imgUrl,
                        new CoverLoadListener(this));
            }
        }
    }

    /**
     * Clears the rotation and hides the spinner on both current pages, only if showLoading had
     * started it, and resets the flag so showLoading can start it again.
     */
    final void stopLoadingAnimation() {
        if (loadingShown) {
            loadingShown = false;
            int index = largePageIndex % largePages.size();
            View largeChild = largePager.getChildAt(index);
            View largeLoading = largeChild.findViewById(R.id.audio_loading);
            largeLoading.clearAnimation();
            largeLoading.setVisibility(View.INVISIBLE);
            index = smallPageIndex % smallPages.size();
            View smallChild = smallPager.getChildAt(index);
            View smallLoading = smallChild.findViewById(R.id.audio_loading);
            smallLoading.clearAnimation();
            smallLoading.setVisibility(View.INVISIBLE);
        }
    }

    // Clears loading state and the images and info of the current pages.
    static void resetCurrentPages(FmFragment fragment) {
        pageScrolling = false;
        fragment.stopLoadingAnimation();
        fragment.hideLoadingIcons();
        fragment.resetPageImage(3, fragment.largePageIndex);
        fragment.setPageVisibility(3, fragment.largePageIndex, View.INVISIBLE);
        fragment.resetPageImage(4, fragment.smallPageIndex);
        fragment.setPageVisibility(4, fragment.smallPageIndex, View.INVISIBLE);
    }

    /**
     * Grows the large pager back: pagerview_large scales from scaleRatio to 1 over 300 ms,
     * pivoting at its horizontal centre and top edge, while the current image layout moves from
     * (translateX, translateY) to 0 and scales from scaleInverse to 1 over 400 ms.
     */
    final void animateToLargeLayout() {
        ViewGroup largeImgLayout;
        animationState = 1;
        View largeChild = largePager
                .getChildAt(largePageIndex % largePages.size());
        View largeParent = rootView.findViewById(R.id.pagerview_large);
        ScaleAnimation scaleAnim = new ScaleAnimation(scaleRatio, 1, scaleRatio,
                1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0);
        scaleAnim.setDuration(300);
        // fillAfter keeps the final frame applied after the animation ends.
        scaleAnim.setFillAfter(true);
        largeParent.startAnimation(scaleAnim);
        largeImgLayout = (ViewGroup) largeChild
                .findViewById(R.id.audio_img_layout);
        // true makes the translate and scale in the set share one interpolator, so they stay in
        // step.
        AnimationSet transAnim = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE,
                this.translateX, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, this.translateY, Animation.ABSOLUTE, 0);
        trans.setDuration(400);

        scaleAnim = new ScaleAnimation(scaleInverse, 1, scaleInverse, 1);
        scaleAnim.setDuration(400);
        transAnim.addAnimation(trans);
        transAnim.addAnimation(scaleAnim);
        transAnim.setFillAfter(true);
        // ViewSwapAnimationListener receives the set's callbacks; the parent scale ends 100 ms
        // earlier than the image set.
        transAnim.setAnimationListener(new ViewSwapAnimationListener(this));
        largeImgLayout.startAnimation(transAnim);
    }

    /**
     * Mirror of animateToLargeLayout: the parent shrinks from 1 to scaleRatio and the image moves
     * to (translateX, translateY) while scaling to scaleInverse, both held with fillAfter;
     * ViewSwapBackAnimationListener receives the set's callbacks.
     */
    final void animateToSmallLayout() {
        ViewGroup largeImgLayout;
        animationState = 2;
        View largeChild = largePager
                .getChildAt(largePageIndex % largePages.size());
        View largeParent = rootView.findViewById(R.id.pagerview_large);
        ScaleAnimation scaleAnim = new ScaleAnimation(1, scaleRatio, 1,
                scaleRatio, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0);
        scaleAnim.setDuration(300);
        scaleAnim.setFillAfter(true);
        largeParent.startAnimation(scaleAnim);
        largeImgLayout = (ViewGroup) largeChild
                .findViewById(R.id.audio_img_layout);
        AnimationSet transAnim = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, this.translateX, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, this.translateY);
        trans.setDuration(400);

        scaleAnim = new ScaleAnimation(1, scaleInverse, 1, scaleInverse);
        scaleAnim.setDuration(400);
        transAnim.addAnimation(trans);
        transAnim.addAnimation(scaleAnim);
        transAnim.setFillAfter(true);
        transAnim.setAnimationListener(new ViewSwapBackAnimationListener(this));
        largeImgLayout.startAnimation(transAnim);
    }

    /**
     * Sends message 12, the same code onUiRefresh sends.
     */
    @Override
    public final void onRefreshRequested() {
        Message message = Message.obtain();
        message.what = 12;
        this.uiHandler.sendMessage(message);
    }

    /**
     * Shows the large layout whenever offset is 0, then picks a layout near two scroll positions:
     * with pagerTop 200 and screenHeight 1000 the base is 0.2, the large-layout point 0.2 + 0.8 /
     * 5 = 0.36 (offset 0) and the small-layout point 0.2 + 0.8 / 6 ≈ 0.333 (offset 1), each with a
     * tolerance of 0.1.
     */
    @Override
    public final void onPageScrolled(float position, int offset) {
        if (offset == 0) {
            smallLayout.setVisibility(View.INVISIBLE);
            largeLayout.setVisibility(View.VISIBLE);
        }

        float scrollThreshold = (float) FlowActivity.pagerTop / (float) FlowActivity.screenHeight;
        // Only fractional positions strictly between 0 and 1 are considered; lastPageState keeps
        // each animation from restarting on every scroll event inside the same window.
        if (position > 0 && position < 1) {
            float threshHigh = scrollThreshold
                    + (1 - scrollThreshold) / 5.0F;
            if (Math.abs(position - threshHigh) < 0.1 && offset == 0) {
                if (lastPageState != 0) {
                    handleScrollState(0);
                    lastPageState = 0;
                }
            } else {
                float threshLow = scrollThreshold
                        + (1 - scrollThreshold) / 6.0F;

                if ((Math.abs(position - threshLow) < 0.1) && (offset == 1)
                        && (lastPageState != 1)) {
                    handleScrollState(1);
                    lastPageState = 1;
                }
            }
        }
    }

    /**
     * Progress reaches uiHandler as message 14 after a 200 ms delay.
     */
    @Override
    public final void onPlayProgress(int progress) {
        Message msg = Message.obtain();
        msg.what = 14;
        msg.arg1 = progress;
        uiHandler.sendMessageDelayed(msg, 200);
    }

    /**
     * Preloads the cover of the next audio onto the page after the current one, skipped while
     * paused; without a URL or Wi-Fi the bundled default is used, otherwise CoverLoadCallback
     * receives the loaded image for that audio.
     */
    @Override
    public final void onAudioLoaded(KaoLaAudio audio) {
        if (!isPaused) {
            String imageUrl = audio.getColumnImageURL();
            if (imageUrl == null || !DeviceUtils.isWifiConnected()) {
                Resources res = getResources();
                Bitmap b = BitmapFactory.decodeResource(res,
                        R.drawable.fm_audio_default_color);
                setNextImage(b);
            } else {
                ImageLoader.getInstance().loadImage(imageUrl,
                        new CoverLoadCallback(this, audio));
            }
        }
    }

    /**
     * Only audio of the expected subclass replaces currentAudio; any other type leaves the
     * previous value, which may be null after onPageSelected, yet message 4 is sent in both cases.
     */
    @Override
    public final void onAudioChanged(Audio audio) {
        if (audio instanceof KaoLaAudio)
            this.currentAudio = (KaoLaAudio) audio;
        Message msg = Message.obtain();
        msg.what = 4;
        uiHandler.sendMessage(msg);
    }

    /**
     * The play state travels as a boxed Boolean in obj with message 9.
     */
    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        Message msg = Message.obtain();
        msg.what = 9;
        msg.obj = isPlaying;
        uiHandler.sendMessage(msg);
    }

    /**
     * Handles a settled page in the pager chosen by pagerMode: stores the new index, clears the
     * other pager's current page, and shows all inner layouts except the one just left, at
     * (curPage - 1) % size, e.g. curPage 4 with three pages hides child 0; for curPage 0 the Java
     * remainder is -1, so nothing is hidden.
     */
    @Override
    public final void onPageSelected(int curPage) {
        switch (DownloadManager.pagerMode) {
            case 0:
                smallPageIndex = curPage;
                resetPageImage(3, largePageIndex);
                setPageVisibility(3, largePageIndex, View.INVISIBLE);
                for (int index = 0; index < smallPager.getChildCount(); ++index)
                    if ((curPage - 1) % smallPages.size() == index) {
                        View child = smallPager.getChildAt(index);
                        ViewGroup innerLayout = (ViewGroup) child
                                .findViewById(R.id.fm_page_small_layout);
                        TranslateAnimation translate = new TranslateAnimation(
                                0, -100, 0, 0);
                        translate.setDuration(200);
                        translate
                                .setAnimationListener(new PanelHideAnimationListener(
                                        this, innerLayout));
                        innerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        View largeChild = smallPager.getChildAt(index);
                        ViewGroup innerLayout = (ViewGroup) largeChild
                                .findViewById(R.id.fm_page_small_layout);
                        innerLayout.setVisibility(View.VISIBLE);
                    }

                break;
            case 1:
                largePageIndex = curPage;
                resetPageImage(4, smallPageIndex);
                setPageVisibility(4, smallPageIndex, View.INVISIBLE);
                for (int index = 0; index < largePager.getChildCount(); ++index) {
                    if ((curPage - 1) % largePages.size() == index) {

                        View child = largePager.getChildAt(index);
                        ViewGroup innerLayout = (ViewGroup) child
                                .findViewById(R.id.fm_page_large_layout);

                        TranslateAnimation translate = new TranslateAnimation(
                                0, -100, 0, 0);
                        translate.setDuration(200);
                        translate
                                .setAnimationListener(new PanelHideAnimationListenerAlt(
                                        this, innerLayout));
                        innerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        View largeChild = largePager.getChildAt(index);
                        ViewGroup innerLayout = (ViewGroup) largeChild
                                .findViewById(R.id.fm_page_large_layout);
                        innerLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Any other pagerMode leaves without the bookkeeping below.
            default:
                return;
        }

        // Message 8 follows 500 ms later; play stats are reported here while currentAudio still
        // holds the page just left.
        pageScrolling = false;
        Message msg = Message.obtain();
        msg.what = 8;
        uiHandler.sendMessageDelayed(msg, 500);

        reportPlayStat();

        // A manual swipe is reported with the view name for the pager mode, resets both
        // listen-time counters to -1 and marks the audio as played (-1 when none); an automatic
        // advance flagged by onCompletion skips this once.
        if (!skipNextSwitch) {
            SdAnalyticHelper.reportSwipeNext(PlaybackManager.getInstance()
                            .getCurrentChannel(),
                    currentAudio,
                    DownloadManager.pagerMode == 0 ? "电子狗"
                            : "播放器");
            DownloadManager.totalListenTime = -1;
            DownloadManager.classListenTime = -1;
            CacheManager.getInstance().markPlayed(
                    currentAudio != null ? currentAudio.getId() : -1L);
        } else {
            skipNextSwitch = false;
        }

        // Off Wi-Fi on the personal channel, the cache of the audio just left is removed.
        if (!DeviceUtils.isWifiConnected()
                && (currentAudio != null && ChannelType.PERSONAL == PlaybackManager
                .getInstance().getCurrentChannel()))
            CacheManager.getInstance().removeCache(currentAudio.getId());
        dismissPopup();
        // Cleared last so the next onAudioChanged supplies the new audio; until then click cases
        // that dereference currentAudio cannot be used.
        currentAudio = null;
    }

    /**
     * Stores the new length before sending message 3, so the handler reads the updated value.
     */
    @Override
    public final void onLengthChanged(int length) {
        this.currentDuration = length;
        Message msg = Message.obtain();
        msg.what = 3;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * playProgress is updated before message 5 is sent.
     */
    @Override
    public final void onBufferingUpdate(int progress) {
        Message msg = Message.obtain();
        msg.what = 5;
        this.playProgress = progress;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * 1 marks buffering and 0 clears it; any other value leaves isBuffering unchanged.
     */
    @Override
    public final void onBufferingChanged(int stateChange) {
        if (stateChange == 1) {
            this.isBuffering = true;
        } else if (stateChange == 0) {
            this.isBuffering = false;
        }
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
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public final void onError() {
    }

    /**
     * The error type is shifted by 100 into the message code, e.g. type 2 becomes 102.
     */
    @Override
    public final void onError(int errorType) {
        Message msg = Message.obtain();
        msg.what = errorType + 100;
        msg.obj = null;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * While paused the playback manager moves to the next audio directly; while visible and a page
     * change is active it accumulates listen time per class, sends message 10 and sets
     * skipNextSwitch so the next onPageSelected treats the change as automatic.
     */
    @Override
    public final void onCompletion() {
        if (this.isPaused) {
            PlaybackManager.getInstance().swipeNext();
        } else if (pageScrolling) {
            if (this.currentAudio != null) {
                // lastClassId -1 only records the first class; afterwards the same class adds
                // currentDuration to classListenTime and a new class resets it to 0, while
                // totalListenTime grows in both cases.
                if (DownloadManager.lastClassId == -1) {
                    DownloadManager.lastClassId = this.currentAudio.getClassId();
                } else {
                    if (DownloadManager.lastClassId == this.currentAudio.getClassId()) {
                        DownloadManager.classListenTime += this.currentDuration;
                    } else {
                        DownloadManager.classListenTime = 0;
                    }
                    DownloadManager.totalListenTime += this.currentDuration;
                    DownloadManager.lastClassId = this.currentAudio.getClassId();
                }
            }
            Message msg = Message.obtain();
            msg.what = 10;
            this.uiHandler.sendMessage(msg);
            this.skipNextSwitch = true;
        }
    }

    /**
     * Message 7 follows 500 ms after playback starts.
     */
    @Override
    public final void onStartPlay() {
        Message msg = Message.obtain();
        msg.what = 7;
        this.uiHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    public final void onUiRefresh() {
        Message msg = Message.obtain();
        msg.what = 12;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Redraws the root view; postInvalidate can be called from any thread.
     */
    @Override
    public final void onUiInvalidate() {
        this.rootView.postInvalidate();
    }

    /**
     * Rebuilds the screen for the new configuration: listeners are removed first so callbacks do
     * not touch the old views, the layout is inflated again, initViews replaces pages and pager
     * fields, and the new root replaces the old one inside the existing container.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.configChanged = true;
        PlayerHolder.getPlayer().removeListener(this);
        PlaybackManager.getInstance().removeAudioListener(this);
        this.inflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.rootView = ((ViewGroup) inflater.inflate(R.layout.main_fm, null));
        ViewGroup parentLayout = (ViewGroup) getView();
        initViews();
        parentLayout.removeAllViews();
        parentLayout.addView(rootView);
        View largeChild = largePager.getChildAt(largePageIndex
                % largePages.size());
        // If the current large child is not attached yet, ChildWaitMessageThread is started;
        // otherwise message 15 follows after 100 ms.
        if (largeChild == null) {
            new ChildWaitMessageThread(this).start();
        } else {
            Message msg = Message.obtain();
            msg.what = 15;
            this.uiHandler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only for the side effect of obtaining the playback manager singleton before views
        // exist.
        PlaybackManager.getInstance();
    }

    /**
     * Inflates main_fm without attaching it, builds the pages and hands this fragment to
     * FlowActivity.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootView = ((ViewGroup) inflater.inflate(R.layout.main_fm, container, false));
        initViews();
        FlowActivity.setFmFragment(this);
        return this.rootView;
    }

    /**
     * Routes every button of the screen by view id; channel buttons report the switch, reject
     * disabled channels with a toast, and otherwise report play stats and restart the chosen
     * channel only when it differs from the current one.
     */
    public final void onFmButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.fm_album_download_layout:
                SdAnalyticHelper.reportSwitchChannel("下载");
                if (ChannelType.DOWNLOAD != PlaybackManager.getInstance().getCurrentChannel()) {

                    // A disabled download text means no local downloads, so "本地没有下载节目" is shown
                    // instead of switching.
                    if (!downloadText.isEnabled()) {
                        showToast("本地没有下载节目");
                        break;
                    }
                    reportPlayStat();
                    PlaybackManager.getInstance().restartChannel(ChannelType.DOWNLOAD);
                    updateChannelUi();
                    break;
                }
                break;

            case R.id.fm_download_detail:
                CommonActivity.startWithFragment(getActivity(), new DownloadBoxFragment());
                break;

            case R.id.fm_album_personal_layout:
                SdAnalyticHelper.reportSwitchChannel("私人");
                if (!personalText.isEnabled())
                    showToast("网络未连接");
                else if (ChannelType.PERSONAL != PlaybackManager.getInstance().getCurrentChannel()) {
                    reportPlayStat();
                    PlaybackManager.getInstance().restartChannel(ChannelType.PERSONAL);
                    updateChannelUi();
                }
                break;
            // Opens a full-screen dialog for personal channel settings; the content view is set
            // after show(), and layout -1, -1 is MATCH_PARENT in both directions.
            case R.id.fm_album_personal_setting:
                final AlertDialog dialog = new AlertDialog.Builder(this
                        .getActivity()).create();
                dialog.show();
                dialog.setCancelable(true);

                Window window = dialog.getWindow();
                window.setLayout(-1, -1);
                window.setContentView(R.layout.fm_channel_personal_settings);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(0);
                TextView titleText = (TextView) window
                        .findViewById(R.id.fm_setting_channel_name);
                titleText.setText("私人频道");
                TextView infoTimeText = (TextView) window
                        .findViewById(R.id.fm_setting_info_time);
                // With caching on, the label shows cached time, e.g. 90 minutes gives
                // "已缓存1小时30分钟"; a low-space warning then overrides it and a missing SD card
                // overrides both, since the last setText wins.
                if (CacheSettings.getInstance().isPersonalCacheEnabled()) {
                    int downloadTime = sumCacheDuration(3) / 1000 / 60;
                    if (downloadTime < 60) {
                        infoTimeText.setText("已缓存" + downloadTime + "分钟");
                    } else {
                        infoTimeText.setText("已缓存" + downloadTime / 60 + "小时"
                                + (downloadTime - downloadTime / 60 * 60)
                                + "分钟");
                    }
                    if (!NetworkUtil.hasEnoughSpace()) {
                        SdAnalyticHelper.reportGenericEvent("存储空间不足");
                        infoTimeText.setText("手机存储空间小于100M，已停止缓存");
                    }
                    if (!NetworkUtil.hasStorage(false)) {
                        infoTimeText.setText("没有SD卡，无法缓存");
                        SdAnalyticHelper.reportGenericEvent("没有存储卡");
                    }
                } else {
                    infoTimeText.setText("缓存未开启");
                }
                window.findViewById(R.id.fm_channel_Settings_bg)
                        .setOnClickListener(new SettingsDismissListener(this,
                                dialog));
                window.findViewById(R.id.fm_setting_vip_layout)
                        .setOnClickListener(new VipClickListener(this, dialog));

                window.findViewById(R.id.fm_setting_personal_checkbox_layout)
                        .setOnClickListener(
                                new PersonalCheckboxListener(this, window));

                // The checkbox's initial state is applied after its click listener is attached;
                // setChecked does not fire an OnClickListener.
                final CheckBox checkBox = (CheckBox) window
                        .findViewById(R.id.fm_setting_checkbox);
                checkBox.setOnClickListener(
                        new PersonalCacheToggleListener(this, checkBox,
                                infoTimeText));
                if (CacheSettings.getInstance().isPersonalCacheEnabled()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
            case R.id.fm_album_demand_layout:
                if (!ondemandText.isEnabled()) {
                    showToast("网络未连接");
                    break;
                }

                SdAnalyticHelper.reportSwitchChannel("点播");
                // Off Wi-Fi on the personal channel, the current audio's cache is removed before
                // switching away.
                if (ChannelType.ONDEMAND != PlaybackManager.getInstance().getCurrentChannel()) {
                    if ((!DeviceUtils.isWifiConnected())
                            && (this.currentAudio != null)
                            && (ChannelType.PERSONAL == PlaybackManager
                            .getInstance().getCurrentChannel())) {
                        CacheManager.getInstance().removeCache(
                                this.currentAudio.getId());
                    }
                    reportPlayStat();
                    PlaybackManager.getInstance().restartChannel(ChannelType.ONDEMAND);
                    break;
                }
                break;
            case R.id.fm_album_music_layout:
                SdAnalyticHelper.reportSwitchChannel("音乐");
                if (!musicText.isEnabled()) {
                    showToast("网络未连接");
                    break;
                }

                if (ChannelType.MUSIC != PlaybackManager.getInstance().getCurrentChannel()) {
                    if ((!DeviceUtils.isWifiConnected())
                            && (this.currentAudio != null)
                            && (ChannelType.PERSONAL == PlaybackManager
                            .getInstance().getCurrentChannel())) {
                        CacheManager.getInstance().removeCache(
                                this.currentAudio.getId());
                    }
                    reportPlayStat();
                    PlaybackManager.getInstance().restartChannel(ChannelType.MUSIC);
                    updateChannelUi();
                    break;
                }

                break;
            case R.id.fm_album_music_setting:
                final AlertDialog dialog2 = new AlertDialog.Builder(this
                        .getActivity()).create();
                dialog2.show();
                dialog2.setCancelable(true);
                Window window2 = dialog2.getWindow();
                window2.setLayout(-1, -1);
                window2.setContentView(R.layout.fm_channel_music_settings);
                window2.setWindowAnimations(0);
                TextView titleText2 = (TextView) window2
                        .findViewById(R.id.fm_setting_channel_name);
                titleText2.setText("音乐频道");
                TextView infoTimeText2 = (TextView) window2
                        .findViewById(R.id.fm_setting_info_time);
                if (CacheSettings.getInstance().isMusicCacheEnabled()) {
                    int downloadTime2 = sumCacheDuration(5) / 1000 / 60;
                    if (downloadTime2 < 60) {
                        infoTimeText2.setText("已缓存" + downloadTime2 + "分钟");
                    } else {
                        infoTimeText2.setText("已缓存" + downloadTime2 / 60 + "小时"
                                + (downloadTime2 - downloadTime2 / 60 * 60)
                                + "分钟");
                    }
                    if (!NetworkUtil.hasEnoughSpace()) {
                        infoTimeText2.setText("手机存储空间小于100M，已停止缓存");
                        SdAnalyticHelper.reportGenericEvent("存储空间不足");
                    }
                    if (!NetworkUtil.hasStorage(false)) {
                        infoTimeText2.setText("没有SD卡，无法缓存");
                        SdAnalyticHelper.reportGenericEvent("没有存储卡");
                    }
                } else {
                    infoTimeText2.setText("缓存未开启");
                }
                // Music type 0 or 1 shows the first label; every other value shows the second.
                int musicType = CacheSettings.getInstance().getMusicType();
                TextView musicTypeText = (TextView) window2
                        .findViewById(R.id.fm_setting_music_type);
                if ((musicType == 0) || (musicType == 1)) {
                    musicTypeText.setText("经典金曲-70后");
                } else {
                    musicTypeText.setText("流行经典-80后");
                }
                window2.findViewById(R.id.fm_setting_music_checkbox_layout)
                        .setOnClickListener(
                                new MusicCheckboxListener(this, window2));

                final CheckBox checkBox2 = (CheckBox) window2
                        .findViewById(R.id.fm_setting_checkbox);

                checkBox2.setOnClickListener(
                        new MusicCacheToggleListener(this, checkBox2,
                                infoTimeText2));
                if (CacheSettings.getInstance().isMusicCacheEnabled())
                    checkBox2.setChecked(true);
                else
                    checkBox2.setChecked(false);
                window2.findViewById(R.id.fm_channel_Settings_bg)
                        .setOnClickListener(
                                new MusicDismissListener(this, dialog2));
                window2.findViewById(R.id.fm_setting_music_type_layout)
                        .setOnClickListener(
                                new MusicTypeClickListener(this, window2));
                break;
            case R.id.fm_album_news_layout:
                SdAnalyticHelper.reportSwitchChannel("新闻");
                if (!newsText.isEnabled()) {
                    showToast("网络未连接");
                    break;
                }
                if (ChannelType.NEWS != PlaybackManager.getInstance().getCurrentChannel()) {
                    if ((!DeviceUtils.isWifiConnected())
                            && (this.currentAudio != null)
                            && (ChannelType.PERSONAL == PlaybackManager
                            .getInstance().getCurrentChannel())) {
                        CacheManager.getInstance().removeCache(this.currentAudio.getId());
                    }
                    reportPlayStat();

                    PlaybackManager.getInstance().restartChannel(ChannelType.NEWS);
                    updateChannelUi();
                }
                break;
            case R.id.fm_album_fun_layout:
                SdAnalyticHelper.reportSwitchChannel("搞笑");
                if (!funText.isEnabled()) {
                    showToast("网络未连接");
                    break;
                }
                if (ChannelType.FUN != PlaybackManager.getInstance().getCurrentChannel()) {
                    if ((!DeviceUtils.isWifiConnected())
                            && (this.currentAudio != null)
                            && (ChannelType.PERSONAL == PlaybackManager
                            .getInstance().getCurrentChannel())) {
                        CacheManager.getInstance().removeCache(this.currentAudio.getId());
                    }
                    reportPlayStat();
                    PlaybackManager.getInstance().restartChannel(ChannelType.FUN);
                    updateChannelUi();
                }
                break;

            case R.id.fm_audio_menu_download:
                Toast.makeText(getActivity(), "点击了下载", Toast.LENGTH_SHORT).show();
                dismissPopup();
                break;
            case R.id.fm_audio_menu_share:
                Toast.makeText(getActivity(), "点击了分享", Toast.LENGTH_SHORT).show();
                dismissPopup();
                break;

            // Play/pause is toggled on the shared player; the resulting state returns through
            // onPlayStateChanged.
            case R.id.audio_play_switch:
                PlayerHolder.getPlayer().togglePlayPause();
                break;
            case R.id.album_text_layout:
                // Needs a current audio; the album screen receives a Column built from it under
                // the key "com.selranex.ser".
                int contentType = currentAudio.getContentType();
                if (contentType != 6
                        && contentType != 3
                        && contentType != -1
                        && currentAudio.getColumnId() != currentAudio.id) {
                    Intent intent = new Intent();
                    intent.setClass(this.getActivity(), AlbumActicity.class);
                    Bundle bundle = new Bundle();
                    Column column = new Column(currentAudio);
                    bundle.putSerializable("com.selranex.ser", column);
                    intent.putExtras(bundle);
                    this.getActivity().startActivity(intent);
                }
                break;
            // Reports action 0 for the current audio only when a network is available, then marks
            // the dislike and moves the active pager forward regardless.
            case R.id.audio_dislike:
                if (DeviceUtils.isNetworkAvailable()) {
                    StatsReporter.getInstance()
                            .reportAction(currentAudio.getClassId(),
                                    currentAudio.getColumnId(),
                                    currentAudio.getProgramId(),
                                    0);
                }
                PlaybackManager.getInstance().markDislike();
                advancePage();
                break;
            // Flips isLoved, stores the flag on the audio, swaps the icon and reports action 3
            // when unloving or 1 when loving, then passes the new state to the playback manager;
            // requires a current audio.
            case R.id.audio_love:

                if (isLoved) {
                    isLoved = false;
                    currentAudio.setIsRedHearted(0);
                    ((ImageView) view).setImageDrawable(getResources()
                            .getDrawable(R.drawable.fm_audio_love_unselect_selector));
                    StatsReporter.getInstance()
                            .reportAction(currentAudio.getClassId(),
                                    currentAudio.getColumnId(),
                                    currentAudio.getProgramId(),
                                    3);
                } else {
                    isLoved = true;
                    currentAudio.setIsRedHearted(1);
                    ((ImageView) view).setImageDrawable(getResources()
                            .getDrawable(R.drawable.fm_audio_love_select_selector));
                    StatsReporter.getInstance()
                            .reportAction(currentAudio.getClassId(),
                                    currentAudio.getColumnId(),
                                    currentAudio.getProgramId(),
                                    1);
                }
                PlaybackManager.getInstance().toggleRedHeart(isLoved);
                break;

            // Needs storage; an audio already in the audio table or already tracked in the
            // download status table only gets a toast, and a new download starts only on Wi-Fi.
            case R.id.audio_download:
                if (NetworkUtil.hasStorage(true)) {
                    if (AudioTable.getInstance().isDownloaded(currentAudio)) {
                        showToast("已经下载过了");
                    } else {
                        if (DownloadStatusTable.getInstance().findById(currentAudio.id) == null) {
                            AnalyticsTracker.onUiEvent("首页下载", DeviceUtils.getNetworkType());
                            if (DeviceUtils.isWifiConnected()) {
                                DownloadManager.getInstance().download(currentAudio);
                            } else {
                                showToast("请在wifi环境下下载");
                            }
                        } else {
                            showToast("正在下载此音频");
                        }
                    }
                }
                break;

            // main_show_column and fm_show_column open the same library screen and differ only in
            // the view name they report.
            case R.id.main_show_column:
                startActivity(new Intent(getActivity(), LibraryActivity.class));
                getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
                SdAnalyticHelper.reportEnterLibrary("电子狗");
                break;


            case R.id.fm_show_column:
                startActivity(new Intent(getActivity(), LibraryActivity.class));
                getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
                SdAnalyticHelper.reportEnterLibrary("播放器");
                break;
        }
    }

    /**
     * isPaused is set before the receiver is removed; unregistering a receiver that was not
     * registered throws IllegalArgumentException, so onResume's registration must have run.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.isPaused = true;
        getActivity().unregisterReceiver(this.audioReceiver);
    }

    /**
     * Runs at most once per instance: with no push audio playing and a system ID present, the
     * personal channel starts from 0, and if a network is available a trip-info request (task id
     * 2, result to the hot-word manager) is sent and its time saved; otherwise only a log line is
     * written.
     */
    public final void checkBootPush() {
        if (!FlowActivity.playingPushAudio
                && UserSettings.getInstance().getSystemID() != null
                && !this.bootPushShown) {
            PlayerHolder.getPlayer().firstPlayPending = true;
            PlaybackManager.getInstance().playChannel(ChannelType.PERSONAL, 0);
            if (DeviceUtils.isNetworkAvailable()
                    && System.currentTimeMillis() - CacheSettings.getInstance().getLastRequestTime() > 0L) {
                WeatherHotWordManager hotWordManager = WeatherHotWordManager
                        .getInstance();
                RadioApi.getInstance();
                HttpRequestTask task = RadioApi.tripInfoRequest();
                task.setTaskId(2);
                task.setListener(hotWordManager);
                task.execute(new TaskCache[0]);
                CacheSettings.getInstance().setLastRequestTime(
                        System.currentTimeMillis());
            }
            bootPushShown = true;
        } else {
            Log.i("First boot", "is playing push audio");
        }
    }

    /**
     * Redraws channel state, the new-downloads badge and the downloaded-time label, registers the
     * audio receiver, and when the player holds an audio rebuilds the current pages from it and
     * re-adds the listeners that onConfigurationChanged removed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.isPaused = false;
        updateChannelUi();

        // The badge appears only when it has not been shown before and the download manager
        // reports new downloads; badgeShown then blocks it for later resumes.
        if (!this.badgeShown && DownloadManager.getInstance() != null
                && DownloadManager.getInstance().hasNewDownloads()) {
            this.newBadge.setVisibility(View.VISIBLE);
            this.badgeShown = true;
        } else
            this.newBadge.setVisibility(View.GONE);
        PlaybackManager.getInstance().restoreDownloadPosition();
        this.downloadTimeText.setText("已下载"
                + formatCacheDuration(DownloadBoxFragment.totalSize));
        updateChannelButtons();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppPaths.ACTION_AUDIO);
        getActivity().registerReceiver(audioReceiver, filter);
        // The player's audio is cast to the subclass this screen uses; its length seeds
        // currentDuration before the time label is drawn from lastReportedPosition.
        if (PlayerHolder.getPlayer().getCurrentAudio() != null) {
            currentAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
            currentDuration = currentAudio.getAudioLength();
            startPageTransition();
            updateCurrentAudioUi();
            updateTimeText(PlayerHolder.getPlayer().lastReportedPosition);
            loadCurrentImage();
            PlayerHolder.getPlayer().addListener(this);
            PlaybackManager.getInstance().addAudioListener(this);
            // Replays the current play state through the same message path the player uses.
            onPlayStateChanged(PlayerHolder.getPlayer().isPlaying());
            this.configChanged = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Only clears the flag; the layouts change at the next initViews or computeTransitionScale.
     */
    public final void exitSmallMode() {
        this.smallModeActive = false;
    }

    /**
     * Resets all six channel buttons to enabled and unselected, disables the text of each type in
     * the list from getAvailableChannels, then selects the current channel; onFmButtonClicked
     * reads these enabled flags to refuse a switch.
     */
    public final void updateChannelButtons() {
        ArrayList<ChannelType> lockedTypes = PlaybackManager
                .getInstance().getAvailableChannels();
        downloadIcon.setVisibility(View.GONE);
        downloadText.setEnabled(true);
        ondemandIcon.setVisibility(View.GONE);
        ondemandText.setEnabled(true);
        personalIcon.setVisibility(View.GONE);
        personalText.setEnabled(true);
        newsIcon.setVisibility(View.GONE);
        newsText.setEnabled(true);
        musicIcon.setVisibility(View.GONE);
        musicText.setEnabled(true);
        funIcon.setVisibility(View.GONE);
        funText.setEnabled(true);
        downloadText.setSelected(false);
        ondemandText.setSelected(false);
        personalText.setSelected(false);
        newsText.setSelected(false);
        musicText.setSelected(false);
        funText.setSelected(false);
        Iterator<ChannelType> iter = lockedTypes.iterator();
        while (iter.hasNext()) {
            switch (iter.next()) {
                case DOWNLOAD:
                    downloadIcon.setVisibility(View.GONE);
                    downloadText.setEnabled(false);
                    break;
                case ONDEMAND:
                    ondemandIcon.setVisibility(View.GONE);
                    ondemandText.setEnabled(false);
                    break;
                case PERSONAL:
                    personalIcon.setVisibility(View.GONE);
                    personalText.setEnabled(false);
                    break;
                case NEWS:
                    newsIcon.setVisibility(View.GONE);
                    newsText.setEnabled(false);
                    break;
                case MUSIC:
                    musicIcon.setVisibility(View.GONE);
                    musicText.setEnabled(false);
                    break;
                case FUN:
                    funIcon.setVisibility(View.GONE);
                    funText.setEnabled(false);
                    break;
                default:
                    break;
            }

        }

        // Exactly one button is marked selected for the six known channels; any other channel
        // leaves all unselected.
        ChannelType currChannel = PlaybackManager
                .getInstance().getCurrentChannel();
        switch (currChannel) {
            case DOWNLOAD:
                downloadIcon.setVisibility(View.VISIBLE);
                downloadText.setSelected(true);
                break;
            case ONDEMAND:
                ondemandIcon.setVisibility(View.VISIBLE);
                ondemandText.setSelected(true);
                break;
            case PERSONAL:
                personalIcon.setVisibility(View.VISIBLE);
                personalText.setSelected(true);
                break;
            case NEWS:
                newsIcon.setVisibility(View.VISIBLE);
                newsText.setSelected(true);
                break;
            case MUSIC:
                musicIcon.setVisibility(View.VISIBLE);
                musicText.setSelected(true);
                break;
            case FUN:
                funIcon.setVisibility(View.VISIBLE);
                funText.setSelected(true);
                break;
            default:
                break;
        }

    }

    /**
     * Marks the current channel and sets its display name; the album info block stays hidden
     * unless the channel is one of the six handled cases. The on-demand entry shows only while the
     * playback manager reports pending on-demand audio. Enabled state is left to
     * updateChannelButtons.
     */
    public final void updateChannelUi() {
        ChannelType currChannel = PlaybackManager
                .getInstance().getCurrentChannel();

        downloadIcon.setVisibility(View.GONE);
        downloadText.setSelected(false);
        ondemandIcon.setVisibility(View.GONE);
        ondemandText.setSelected(false);
        if (PlaybackManager.getInstance().hasOnDemandPending())
            demandLayout.setVisibility(View.VISIBLE);
        else
            demandLayout.setVisibility(View.GONE);
        personalIcon.setVisibility(View.GONE);
        personalText.setSelected(false);
        newsIcon.setVisibility(View.GONE);
        newsText.setSelected(false);
        musicIcon.setVisibility(View.GONE);
        musicText.setSelected(false);
        funIcon.setVisibility(View.GONE);
        funText.setSelected(false);
        this.albumInfoLayout.setVisibility(View.INVISIBLE);

        switch (currChannel) {
            case DOWNLOAD:
                downloadIcon.setVisibility(View.VISIBLE);
                downloadText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("我的下载");
                break;
            case ONDEMAND:
                ondemandIcon.setVisibility(View.VISIBLE);
                ondemandText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("发现");
                break;
            case PERSONAL:
                personalIcon.setVisibility(View.VISIBLE);
                personalText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("私人");
                break;
            case NEWS:
                newsIcon.setVisibility(View.VISIBLE);
                newsText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("新闻");
                break;
            case MUSIC:
                musicIcon.setVisibility(View.VISIBLE);
                musicText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("音乐");
                break;
            case FUN:
                funIcon.setVisibility(View.VISIBLE);
                funText.setSelected(true);
                this.albumInfoLayout.setVisibility(View.VISIBLE);
                this.channelNameText.setText("搞笑");
                break;
            default:
                break;
        }


    }

    /**
     * Registers this fragment with the player, the playback manager and both cache-manager
     * listener slots, creates fmHandler, then waits for the first large page: ChildWaitThread if
     * it is not attached yet, otherwise message 13 after 100 ms.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlayerHolder.getPlayer().addListener(this);
        PlaybackManager.getInstance().addAudioListener(this);
        CacheManager.getInstance();
        CacheManager.setPlaybackListener((PlaybackListener) this);
        CacheManager.getInstance();
        CacheManager.setCacheListener((CacheListener) this);
        fmHandler = new DownloadProgressHandler(this);
        View largeChild = largePager
                .getChildAt(largePageIndex % largePages.size());
        if (largeChild == null) {
            new ChildWaitThread(this).start();
        } else {
            Message msg = Message.obtain();
            msg.what = 13;
            this.uiHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Page name used for page statistics in place of the class name.
     */
    @Override
    public final String getPageName() {
        return "/播放器";
    }
}
