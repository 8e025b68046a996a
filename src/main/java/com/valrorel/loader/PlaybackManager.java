/*
 * Keeps a play queue and a saved position for each channel and chooses what to play when a channel
 * is selected. It falls back to the cached personal and music lists when the network changes or
 * there is no Wi-Fi. Network requests run as HttpRequestTask instances whose listeners call back
 * into package-private members such as notifyError, playAudio, removeQueuedAudio, location and
 * channelQueues. Switching is asynchronous: postChannelIndex and sendSwitchMessage queue messages
 * on the handler of the looper thread started by the constructor, and playChannel does the
 * selection itself. Registered AudioListeners receive numeric status codes through notifyError and
 * loaded audio through notifyAudio.
 */
package com.valrorel.loader;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selranex.settings.DeviceUtils;
import com.selranex.task.TaskListener;
import com.valrorel.DownloadManager;
import com.valrorel.Preferences;
import com.valrorel.api.RadioApi;
import com.valrorel.cache.CacheManager;
import com.valrorel.cache.ChannelPlayRecordManager;
import com.valrorel.domain.AudioHolder;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.ChannelItem.PlayType;
import com.valrorel.domain.ChannelPlayRecord;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.fragment.DownloadBoxFragment;
import com.valrorel.request.HttpRequestTask;
import com.valrorel.request.RequestListener;
import com.galradex.PlayerHolder;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.domain.Audio;
import com.galradex.manager.ActivityCallback;
import com.galradex.manager.KeepScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs as its own thread with a Looper. handler is created by run() on this thread; the
 * constructor waits for it, so sendSwitchMessage and postChannelIndex can follow at once.
 */
public final class PlaybackManager extends Thread implements ActivityCallback {

    /**
     * Static, so it is shared by every instance. onNetworkChanged clears it whenever Wi-Fi is not
     * connected. While it is false and a non-Wi-Fi network is available, playChannel sends code 8
     * and returns instead of streaming.
     */
    public static boolean forceSwitch = false;
    /**
     * Volatile because run() assigns it on the looper thread while the constructor spins reading
     * it from the calling thread.
     */
    public volatile Handler handler;
    String TAG = "PlayManager";
    /**
     * loadChannelById adds the caller's listener here, keyed by its request, before the request
     * executes; itemListener handles the response.
     */
    Map<HttpRequestTask, RequestListener> requestListeners =
            new HashMap<HttpRequestTask, RequestListener>();
    /**
     * Each channel's queue is a CopyOnWriteArrayList, so PlaybackTaskListener can remove holders
     * while it iterates over the same queue.
     */
    Map<ChannelType, CopyOnWriteArrayList<AudioHolder>> channelQueues =
            new HashMap<ChannelType, CopyOnWriteArrayList<AudioHolder>>();
    /**
     * Holds the saved index for each channel. setChannelQueue and removeChannel reset it to 0. An
     * entry may be missing, which is why most readers check containsKey first.
     */
    Map<ChannelType, Integer> channelPositions = new HashMap<ChannelType, Integer>();
    /**
     * Holds the location of the last program parsed by PlaybackTaskListener; it is sent with every
     * frequency-based program request.
     */
    String location = null;
    Set<AudioListener> audioListeners = new HashSet<AudioListener>();
    /**
     * Set by swipeNext. restartChannel clears it, and so does playChannel when it reaches its end.
     * The offline fallbacks in playChannel use it to react only to a swipe.
     */
    public boolean swipePending = false;
    ChannelType currentChannel;
    /**
     * Cached music list used without Wi-Fi. musicIndex is the next entry to play and wraps to 0
     * when it falls out of range.
     */
    ArrayList<KaoLaAudio> musicQueue;
    int musicIndex;
    /**
     * Index passed to the last playChannel call. swipeNext increments it before posting.
     */
    private int channelIndex;
    /**
     * Only requests sent through startRequest are tracked here; the fetch helpers run their tasks
     * untracked.
     */
    private HttpRequestTask currentRequest = null;
    /**
     * Only the first music playlist request sends the stored break point; later requests send -1.
     */
    private boolean firstMusicLoad = true;
    /**
     * Network code seen at the previous change; onNetworkChanged compares it with the new code to
     * pick a transition.
     */
    private int lastNetworkType = 0;
    private TaskListener trackListener = new PlaybackTaskListener(this);
    private TaskListener musicListListener = new MusicListCallback(this);
    private TaskListener itemListener = new AudioCallback(this);
    /**
     * Cached personal list; playChannel plays it from the head and removes each entry once it is
     * played.
     */
    private ArrayList<KaoLaAudio> personalQueue = new ArrayList<KaoLaAudio>();
    private static PlaybackManager instance = null;

    public PlaybackManager() {
        musicQueue = new ArrayList<KaoLaAudio>();
        musicIndex = 0;
        currentChannel = ChannelType.UNKNOWN;
        KeepScreenManager.register(this);
        // Caches are loaded and the network code recorded before the thread starts, so the first
        // onNetworkChanged has a baseline to compare against.
        loadCachedQueues();
        lastNetworkType = DeviceUtils.getNetworkTypeCode();
        start();
        // Busy-waits with yield; because handler is volatile, the assignment made in run() becomes
        // visible here.
        while (handler == null) {
            Thread.yield();
        }
    }

    /**
     * Created lazily on the first call. Creation also registers with KeepScreenManager and starts
     * the looper thread, so the first call blocks until the handler exists.
     */
    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * A String becomes a key-only holder and a KaoLaAudio becomes a loaded holder. Any other type
     * is skipped, and so is null, because instanceof is false for it. For example, ["k1", audio,
     * 5] yields two holders.
     */
    private static CopyOnWriteArrayList<AudioHolder> toAudioHolders(List<Object> passedInterests) {
        CopyOnWriteArrayList<AudioHolder> allInterests = new CopyOnWriteArrayList<AudioHolder>();

        for (int i = 0; i < passedInterests.size(); i++) {
            if (passedInterests.get(i) instanceof String) {
                allInterests.add(new AudioHolder((String) passedInterests.get(i)));
            } else if (passedInterests.get(i) instanceof KaoLaAudio) {
                KaoLaAudio audio = (KaoLaAudio) passedInterests.get(i);
                allInterests.add(new AudioHolder(audio));
            }
        }
        return allInterests;
    }

    /**
     * Replaces the whole queue for the channel and resets its position to 0, even when that
     * channel was mid-play.
     */
    void setChannelQueue(ChannelType type, List interests) {
        CopyOnWriteArrayList<AudioHolder> audios = toAudioHolders(interests);
        if (channelQueues.containsKey(type)) {
            channelQueues.remove(type);
        }
        channelQueues.put(type, audios);
        channelPositions.put(type, 0);
    }

    /**
     * A null channel does nothing. The request goes through startRequest, so trackListener handles
     * the response and any tracked running request is detached first.
     */
    private void fetchChannelItem(ChannelItem channel) {
        if (channel != null) {
            if (DeviceUtils.isNetworkAvailable()) {
                HttpRequestTask homeChannelProgramRequest =
                        RadioApi.getInstance().getSpecifyChannelRecommendProgramByFrequency(
                                DownloadManager.sourceType, DownloadManager.sourceId, location,
                                channel.frequencyId, channel.frequencyType, channel.category);
                startRequest(homeChannelProgramRequest);
            } else {
                notifyError(4);
            }
        }
    }

    /**
     * Reloads both cached lists from CacheManager and resets musicIndex. The personal list needs
     * no index because it is consumed from the head.
     */
    private void loadCachedQueues() {
        personalQueue.clear();
        musicQueue.clear();
        musicIndex = 0;
        personalQueue.addAll(CacheManager.getInstance().getPersonalList());
        musicQueue.addAll(CacheManager.getInstance().getMusicList());
        if (personalQueue.isEmpty()) {
        }
        if (musicQueue.isEmpty()) {
        }
    }

    /**
     * Only streamed audio, that is audio without a local path, is preloaded by its play URL.
     */
    public static void prepareAudio(KaoLaAudio audio) {
        if (audio.getLocalPath() == null) {
            PlayerHolder.getPlayer().preloadOpus(audio.getPlayURL());
        }
    }

    /**
     * Does nothing when offline. AudioLoadCallback receives the holder so the response can be
     * matched to it. startRequest cannot detach this task because it is not tracked.
     */
    private void fetchAudio(AudioHolder holder) {
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask task = RadioApi.getInstance().getSpecifyChannelRecommendProgramRequest(
                    DownloadManager.sourceType, DownloadManager.sourceId, holder.getKey());
            task.setListener(new AudioLoadCallback(this, holder));
            task.execute();
        }
    }

    /**
     * Prepares the audio that follows the current position of the channel,
     * loading it first when only its key is known.
     */
    void preloadNext(ChannelType type) {
        // index becomes the saved position plus one, the item after the current one; with position
        // 2, queue[3] is prepared.
        List<AudioHolder> queue = channelQueues.get(type);
        int index;
        if (channelPositions.containsKey(type)) {
            index = channelPositions.get(type);
        } else {
            index = 0;
        }
        index++;
        // FLOW channels always look at the head, because playChannel removes each head as it plays
        // it. An empty head or an empty queue requests a fresh program for the channel instead.
        if (PlayType.FLOW == PlayType.playTypeOf(type)) {
            if (queue != null && queue.size() > 0) {
                AudioHolder holder = queue.get(0);
                if (holder.getAudio() != null) {
                    prepareAudio(holder.getAudio());
                } else {
                    fetchItemAudio(ChannelManager.getChannel(type));
                }
            } else {
                fetchItemAudio(ChannelManager.getChannel(type));
            }
        } else if (type.equals(ChannelType.MUSIC)) {
            if (queue != null && index < queue.size()) {
                AudioHolder holder = queue.get(index);
                if (holder.getAudio() != null) {
                    prepareAudio(holder.getAudio());
                } else {
                    fetchAudio(holder);
                }
            }
        } else if (queue != null && index < queue.size()) {
            AudioHolder holder = queue.get(index);
            if (holder.getAudio() != null) {
                prepareAudio(holder.getAudio());
            } else {
                fetchAudio(holder);
            }
        } else {
            // Any other channel that has no next item queues a switch to PERSONAL.
            sendSwitchMessage(ChannelType.PERSONAL);
        }
    }

    /**
     * The position moves back only when a holder was actually removed, and it never goes below 0.
     * For example, position 3 becomes 2 and position 0 stays 0, whichever holder was removed.
     */
    void removeQueuedAudio(ChannelType type, AudioHolder holder) {
        if (channelQueues.containsKey(type) && channelQueues.get(type) != null
                && channelQueues.get(type).remove(holder)) {
            int index = channelPositions.get(type);
            int newIndex = index > 0 ? index - 1 : index;
            channelPositions.put(type, newIndex);
        }
    }

    /**
     * Appends without touching the position. A missing or null queue falls back to
     * setChannelQueue, which resets the position to 0.
     */
    private void appendChannelQueue(ChannelType type, List<Object> interests) {
        if (channelQueues.containsKey(type)
                && channelQueues.get(type) != null) {
            channelQueues.get(type).addAll(toAudioHolders(interests));
        } else {
            setChannelQueue(type, interests);
        }
    }

    /**
     * Does nothing when offline. ItemAudioCallback receives the channel, and the task is not
     * tracked as currentRequest.
     */
    private void fetchItemAudio(ChannelItem channel) {
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask task =
                    RadioApi.getInstance().getSpecifyChannelRecommendProgramByFrequency(
                            DownloadManager.sourceType, DownloadManager.sourceId, location,
                            channel.frequencyId, channel.frequencyType, channel.category);
            task.setListener(new ItemAudioCallback(this, channel));
            task.execute();
        }
    }

    /**
     * The codes also report progress: PlaybackTaskListener sends 1 when a request starts and 3
     * after a program parses, and playChannel sends 5 on every switch.
     */
    void notifyError(int error) {
        for (AudioListener l : audioListeners) {
            l.onError(error);
        }
    }

    void notifyAudio(KaoLaAudio audio) {
        for (AudioListener l : audioListeners) {
            l.onAudioLoaded(audio);
        }
    }

    /**
     * When sourceState is -1, both source fields are set to 3 before playback. Streamed audio also
     * queues a switch message for the current channel.
     */
    void playAudio(KaoLaAudio audio) {
        if (DownloadManager.sourceState == -1) {
            DownloadManager.sourceType = 3;
            DownloadManager.sourceId = 3;
        }
        PlayerHolder.getPlayer().play(audio);
        if (audio.getLocalPath() == null) {
            sendSwitchMessage(currentChannel);
        }
    }

    /**
     * A message with what 4 carries the channel in obj; the constructor guarantees that handler is
     * already set.
     */
    final void sendSwitchMessage(ChannelType channel) {
        Message m = Message.obtain();
        m.obj = channel;
        m.what = 4;
        handler.sendMessage(m);
    }

    /**
     * Does not stop the task. It detaches the listener so the task's result is dropped, then sends
     * code 2. A task that has already finished is left alone.
     */
    private void cancelCurrentRequest() {
        if (currentRequest != null && currentRequest.getStatus() == AsyncTask.Status.RUNNING) {
            currentRequest.setListener(null);
            notifyError(2);
        }
    }

    /**
     * Runs the cancel even when offline, so a running request loses its listener before code 4 is
     * sent.
     */
    private void startRequest(HttpRequestTask request) {
        cancelCurrentRequest();
        if (DeviceUtils.isNetworkAvailable()) {
            currentRequest = request;
            currentRequest.setListener(trackListener);
            currentRequest.execute();
        } else {
            notifyError(4);
        }
    }

    /**
     * A null id is ignored and sends no code at all.
     */
    private void requestChannelById(String playId) {
        if (playId != null) {
            if (DeviceUtils.isNetworkAvailable()) {
                HttpRequestTask homeChannelProgramRequest = RadioApi.getInstance()
                        .getSpecifyChannelRecommendProgramRequest(DownloadManager.sourceType,
                                DownloadManager.sourceId, playId);
                startRequest(homeChannelProgramRequest);
            } else {
                notifyError(4);
            }
        }
    }

    /**
     * ItemDetailManager is the listener, and the OnDemandCallback is stored in its
     * pendingCallbacks under the request before it executes. When offline, the callback gets
     * onProgress(1) straight away.
     */
    public final void loadPackageInfo(int packageId) {
        ItemDetailManager manager = ItemDetailManager.getInstance();
        RequestListener callback = new OnDemandCallback(this);
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask request = RadioApi.getInstance()
                    .getPackageInfoRequest(packageId);
            request.setListener(manager);
            manager.pendingCallbacks.put(request, callback);
            request.execute();
        } else {
            callback.onProgress(1);
        }
    }

    /**
     * The position is reset to 0 rather than removed, so restartChannel still finds an entry for
     * the channel.
     */
    public final void removeChannel(ChannelType type) {
        if (channelQueues.containsKey(type)) {
            channelQueues.remove(type);
            channelPositions.put(type, 0);
        }
    }

    /**
     * A message with what 3 carries the index in arg1 and the channel in obj; the handler on this
     * manager's looper thread processes it later.
     */
    public final void postChannelIndex(ChannelType type, int index) {
        Message m = Message.obtain();
        m.what = 3;
        m.arg1 = index;
        m.obj = type;
        handler.sendMessage(m);
    }

    public final void appendItem(ChannelType type, Object interest) {
        List<Object> item = new ArrayList<Object>();
        item.add(interest);
        appendChannelQueue(type, item);
    }

    /**
     * The queue is replaced at once, while the index takes effect only when the posted message is
     * handled.
     */
    public final void setChannelQueueAt(ChannelType type, List interests, int index) {
        setChannelQueue(type, interests);
        postChannelIndex(type, index);
    }

    public final void addAudioListener(AudioListener l) {
        audioListeners.add(l);
    }

    /**
     * When offline, no request is made and the caller's listener gets onProgress(1).
     */
    public final void loadChannelById(String playID, RequestListener listener) {
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask request = RadioApi.getInstance()
                    .getSpecifyChannelRecommendProgramRequest(DownloadManager.sourceType,
                            DownloadManager.sourceId, playID);
            request.setListener(itemListener);
            requestListeners.put(request, listener);
            request.execute();
        } else {
            listener.onProgress(1);
        }
    }

    /**
     * Expects the player's current audio to be a non-null KaoLaAudio. The label for the analytics
     * event depends on whether the audio has a local path and a cache entry.
     */
    public final void toggleRedHeart(boolean isToggled) {
        KaoLaAudio audio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
        String button = audio.getLocalPath() != null
                && CacheManager.getInstance().findById(audio.getId()) != null ? "已缓存" : "下载";
        if (isToggled) {
            Log.e(TAG, "标记红心");
            SdAnalyticHelper.reportChannelEvent("加红心", ChannelType.toLabel(currentChannel), button);
            // Marking runs CacheRunnable on a new thread.
            new Thread(new CacheRunnable(this, audio)).start();
        } else {
            Log.e(TAG, "取消红心");
            if (CacheManager.getInstance().findById(audio.getId()) != null) {
                CacheManager.getInstance().removeCache(audio.getId());
            }
            // Unmarking drops the audio from the cached music list only when Wi-Fi is off, moving
            // musicIndex back by one with a floor of 0.
            if (!musicQueue.isEmpty()) {
                if (musicQueue.contains(audio) && !DeviceUtils.isWifiConnected()) {
                    musicQueue.remove(audio);
                    if (musicIndex > 0) {
                        musicIndex--;
                    }
                }
            }
            SdAnalyticHelper.reportChannelEvent("取消红心", ChannelType.toLabel(currentChannel), button);
        }
    }

    @Override
    public final void onNetworkChanged() {
        if (!DeviceUtils.isWifiConnected()) {
            forceSwitch = false;
        }
        // The branch is chosen by the pair of new code and lastNetworkType. Moving to 1, 3 or 4
        // from 2 reloads the caches and restarts playback from them, while moving to 1, 3, 4 or 2
        // from 10 or 20 sends code 10.
        switch (DeviceUtils.getNetworkTypeCode()) {
            case 1:
            case 3:
            case 4:
                switch (lastNetworkType) {
                    case 2:
                        loadCachedQueues();
                        // The current channel's cached list is preferred. For example, with MUSIC
                        // current, an empty music cache and a non-empty personal cache, PERSONAL
                        // restarts and code 6 is sent.
                        if (PlayerHolder.getPlayer().getCurrentAudio() != null) {
                            PlayerHolder.getPlayer().stop();
                            if (currentChannel == ChannelType.MUSIC) {
                                if (!musicQueue.isEmpty()) {
                                    restartChannel(ChannelType.MUSIC);
                                } else if (!personalQueue.isEmpty()) {
                                    restartChannel(ChannelType.PERSONAL);
                                    notifyError(6);
                                } else {
                                    notifyError(4);
                                }
                            } else if (!personalQueue.isEmpty()) {
                                restartChannel(ChannelType.PERSONAL);
                                notifyError(6);
                            } else if (!musicQueue.isEmpty()) {
                                restartChannel(ChannelType.MUSIC);
                                notifyError(7);
                            } else {
                                notifyError(4);
                            }
                        }
                        break;
                    case 10:
                    case 20:
                        notifyError(10);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (lastNetworkType) {
                    case 10:
                    case 20:
                        notifyError(10);
                        break;
                    default:
                        break;
                }
                break;
            case 10:
            case 20:
                switch (lastNetworkType) {
                    case 1:
                    case 3:
                    case 4:
                        // Going from 1, 3 or 4 to 10 or 20 stops only non-download audio that is
                        // playing, sends 4 and resets the channel to UNKNOWN.
                        if (currentChannel != ChannelType.DOWNLOAD
                                && PlayerHolder.getPlayer().getCurrentAudio() != null
                                && PlayerHolder.getPlayer().isPlaying()) {
                            PlayerHolder.getPlayer().stop();
                            notifyError(4);
                            currentChannel = ChannelType.UNKNOWN;
                        }
                        break;
                    case 2:
                        // Same fallback as the branch above, except that DOWNLOAD playback is left
                        // running and the channel becomes UNKNOWN when both caches are empty.
                        loadCachedQueues();
                        if (PlayerHolder.getPlayer().getCurrentAudio() != null
                                && currentChannel != ChannelType.DOWNLOAD) {
                            PlayerHolder.getPlayer().stop();
                            if (currentChannel == ChannelType.MUSIC) {
                                if (!musicQueue.isEmpty()) {
                                    restartChannel(ChannelType.MUSIC);
                                } else if (!personalQueue.isEmpty()) {
                                    restartChannel(ChannelType.PERSONAL);
                                    notifyError(6);
                                } else {
                                    notifyError(4);
                                    currentChannel = ChannelType.UNKNOWN;
                                }
                            } else {
                                if (!personalQueue.isEmpty()) {
                                    restartChannel(ChannelType.PERSONAL);
                                    notifyError(6);
                                } else if (!musicQueue.isEmpty()) {
                                    restartChannel(ChannelType.MUSIC);
                                    notifyError(7);
                                } else {
                                    notifyError(4);
                                    currentChannel = ChannelType.UNKNOWN;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Every move to 10 or 20 sends 11, after any transition-specific code.
                notifyError(11);
                break;
            default:
                break;
        }
        // Read again rather than reusing the switch value; a code that changed during the handling
        // above becomes the new baseline.
        lastNetworkType = DeviceUtils.getNetworkTypeCode();
    }

    /**
     * Resumes the channel at its saved position, or at 0 when there is none. Clearing swipePending
     * first keeps the swipe-only fallbacks in playChannel from firing.
     */
    public final void restartChannel(ChannelType type) {
        int index = 0;
        if (channelPositions.containsKey(type)) {
            index = channelPositions.get(type);
        }
        swipePending = false;
        postChannelIndex(type, index);
    }

    public final void playChannel(ChannelType type, int index) {
        Audio currentAudio = PlayerHolder.getPlayer().getCurrentAudio();
        if (currentAudio != null) {
            // The outgoing audio is reported with the player's lastReportedPosition before it is
            // stopped.
            SdAnalyticHelper.reportAudioSwitch(currentAudio, PlayerHolder.getPlayer().lastReportedPosition, false);
            PlayerHolder.getPlayer().stop();
        }
        // The source fields are reset to -1 only when moving between two known channels; the first
        // switch away from UNKNOWN keeps them.
        if (!currentChannel.equals(ChannelType.UNKNOWN) && !type.equals(currentChannel)) {
            DownloadManager.sourceType = -1;
            DownloadManager.sourceId = -1;
        }
        currentChannel = type;
        channelIndex = index;
        notifyError(5);
        channelPositions.put(type, index);
        // Detaches any tracked request so a late response cannot start audio for the previous
        // channel.
        cancelCurrentRequest();
        List<AudioHolder> queue = channelQueues.get(type);
        if (PlayType.FLOW == PlayType.playTypeOf(currentChannel)) {
            // Without Wi-Fi, PERSONAL plays the head of the cached personal list and removes it.
            // Otherwise, after a swipe while nothing plays, it restarts MUSIC when the music cache
            // has entries. When nothing plays and there is no network, it ends with code 12.
            if (type.equals(ChannelType.PERSONAL) && !DeviceUtils.isWifiConnected()) {
                if (!personalQueue.isEmpty()) {
                    playAudio(personalQueue.get(0));
                    personalQueue.remove(0);
                    return;
                } else if (!musicQueue.isEmpty() && !PlayerHolder.getPlayer().isPlaying()
                        && swipePending) {
                    restartChannel(ChannelType.MUSIC);
                    notifyError(7);
                    swipePending = false;
                    return;
                } else if (!DeviceUtils.isNetworkAvailable()
                        && !PlayerHolder.getPlayer().isPlaying()) {
                    currentChannel = ChannelType.UNKNOWN;
                    PlayerHolder.getPlayer().stop();
                    notifyError(12);
                    return;
                }
            }
            // A non-Wi-Fi network without forceSwitch stops here with code 8. With no network at
            // all, execution falls through, and fetchChannelItem then reports code 4.
            if (DeviceUtils.isNetworkAvailable()) {
                if (!DeviceUtils.isWifiConnected() && !forceSwitch) {
                    notifyError(8);
                    return;
                }
            }
            // A loaded head is removed and played. A key-only head is discarded, and a fresh
            // program for the channel is requested instead of its key.
            if (queue != null && queue.size() > 0) {
                AudioHolder holder = queue.get(0);
                if (holder.getAudio() != null) {
                    queue.remove(holder);
                    playAudio(holder.getAudio());
                } else {
                    fetchChannelItem(ChannelManager.getChannel(currentChannel));
                    queue.remove(holder);
                }
            } else {
                fetchChannelItem(ChannelManager.getChannel(currentChannel));
            }

        } else {
            if (type.equals(ChannelType.MUSIC)) {
                // Without Wi-Fi, the cached music list plays round-robin. With 3 entries and
                // musicIndex 3, the index wraps to 0, entry 0 plays and the index becomes 1.
                if (!DeviceUtils.isWifiConnected()) {
                    if (!musicQueue.isEmpty()) {
                        if (musicIndex > musicQueue.size() - 1 || musicIndex < 0) {
                            musicIndex = 0;
                        }
                        playAudio(musicQueue.get(musicIndex));
                        musicIndex++;
                        return;
                    } else if (swipePending && !PlayerHolder.getPlayer().isPlaying()) {
                        currentChannel = ChannelType.UNKNOWN;
                        PlayerHolder.getPlayer().stop();
                        notifyError(9);
                        return;
                    }
                }
                if (DeviceUtils.isNetworkAvailable()) {
                    if (!DeviceUtils.isWifiConnected() && !forceSwitch) {
                        notifyError(8);
                        return;
                    }
                }
                // Each play from the music queue increments the stored break point, whether the
                // holder is loaded or has only a key.
                if (queue != null && channelIndex < queue.size()) {
                    AudioHolder holder = queue.get(channelIndex);
                    int playId = Preferences.getInstance().getInt("musicListBreakPoint");
                    Preferences.getInstance().putInt("musicListBreakPoint", playId + 1);
                    if (holder.getAudio() != null) {
                        playAudio(holder.getAudio());
                    } else {
                        requestChannelById(holder.getKey());
                    }
                } else {
                    // Past the end of the queue, a new playlist is requested with the stored extra
                    // data; when offline, nothing is requested.
                    int breakPoint = -1;
                    if (firstMusicLoad) {
                        breakPoint = Preferences.getInstance().getInt("musicListBreakPoint");
                        firstMusicLoad = false;
                    }
                    if (DeviceUtils.isNetworkAvailable()) {
                        ChannelItem item = ChannelManager.getChannel(ChannelType.MUSIC);
                        String extraData =
                                Preferences.getInstance().getString("musicListExtraData");
                        Log.e("MusicPlayManager", "extraData=" + extraData + ",  breakPoint="
                                + breakPoint);
                        HttpRequestTask request =
                                RadioApi.getInstance().getFrequencyPlayListRequest(
                                        item.frequencyId, item.frequencyType, item.category,
                                        extraData, breakPoint, DownloadManager.sourceType);
                        request.setListener(musicListListener);
                        request.execute();
                    }
                }
            } else {
                if (type.equals(ChannelType.DOWNLOAD)) {
                    // Key-only download holders are never fetched. Running past the end wraps to
                    // index 0 through a posted message; an empty or missing queue plays nothing.
                    if (queue != null && channelIndex < queue.size()) {
                        AudioHolder holder = queue.get(channelIndex);
                        if (holder.getAudio() != null) {
                            playAudio(holder.getAudio());
                        }
                    } else if (queue != null && !queue.isEmpty()) {
                        channelIndex = 0;
                        postChannelIndex(ChannelType.DOWNLOAD, channelIndex);
                    }
                } else {
                    // Past the end of any other channel's queue, PERSONAL restarts at its saved
                    // position and code 6 is sent.
                    if (queue != null && channelIndex < queue.size()) {
                        AudioHolder holder = queue.get(channelIndex);
                        if (holder.getAudio() != null) {
                            playAudio(holder.getAudio());
                        } else {
                            requestChannelById(holder.getKey());
                        }
                    } else {
                        restartChannel(ChannelType.PERSONAL);
                        notifyError(6);
                    }
                }
            }
        }
        // Reached only by paths that did not return early. Apart from the music fallback at 512,
        // which clears swipePending itself, early returns leave it unchanged.
        swipePending = false;
    }

    /**
     * Replaces the channel's queue with this single item and queues playback from index 0.
     */
    public final void replaceItem(ChannelType type, Object interest) {
        List<Object> item = new ArrayList<Object>();
        item.add(interest);
        setChannelQueue(type, item);
        postChannelIndex(type, 0);
    }

    public final void removeAudioListener(AudioListener l) {
        audioListeners.remove(l);
    }

    public final ChannelType getCurrentChannel() {
        return currentChannel;
    }

    /**
     * The downloaded groups are flattened in the map's iteration order, and setChannelQueue resets
     * the position to 0. The position then moves to the first loaded holder whose id matches the
     * saved record. With no record or no match it stays 0; when there are no groups, nothing
     * changes.
     */
    public final void restoreDownloadPosition() {
        Map<Column, List<KaoLaAudio>> groups = DownloadBoxFragment.loadAudioGroups();
        if (groups != null) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<Column, List<KaoLaAudio>> group : groups.entrySet()) {
                list.addAll(group.getValue());
            }

            setChannelQueue(ChannelType.DOWNLOAD, list);

            ChannelItem channel = ChannelManager.getChannel(ChannelType.DOWNLOAD);
            ChannelPlayRecord history = (ChannelPlayRecord) ChannelPlayRecordManager.getInstance().getRecord(
                    channel.frequencyId);
            if (history != null) {
                List<AudioHolder> queue = channelQueues.get(ChannelType.DOWNLOAD);
                for (int index = 0; index < queue.size(); index++) {
                    AudioHolder holder = queue.get(index);
                    if (holder.getAudio() != null && holder.getAudio().getId() == history.getAudioID()) {
                        channelPositions.put(ChannelType.DOWNLOAD, index);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unboxes the stored Integer, so a DOWNLOAD entry must already exist, as created by
     * setChannelQueue or removeChannel.
     */
    public final int getDownloadPosition() {
        return channelPositions.get(ChannelType.DOWNLOAD);
    }

    public final void restartCurrentChannel() {
        restartChannel(currentChannel);
    }

    /**
     * channelIndex is incremented before posting, so two swipes made before the messages are
     * handled post consecutive indexes; for example, 2 posts 3 and then 4.
     */
    public final void swipeNext() {
        swipePending = true;
        postChannelIndex(currentChannel, ++channelIndex);
    }

    /**
     * The event is always reported. Only in MUSIC, and only for audio with a local path, is the
     * audio dropped from the cached list and the cache, with musicIndex moved back by one.
     */
    public final void markDislike() {
        Audio audio = PlayerHolder.getPlayer().getCurrentAudio();
        String button = audio.getLocalPath() != null
                && CacheManager.getInstance().findById(audio.getId()) != null ? "已缓存" : "下载";
        SdAnalyticHelper.reportChannelEvent("不喜欢", ChannelType.toLabel(currentChannel), button);
        if (currentChannel == ChannelType.MUSIC) {
            if (audio.getLocalPath() != null) {
                musicQueue.remove(audio);
                if (musicIndex > 0) {
                    musicIndex--;
                }
                CacheManager.getInstance().removeCache(audio.getId());
            }
        }
    }

    /**
     * Playback is stopped, with code 12, only when the current audio exists but is not playing;
     * audio that is playing continues.
     */
    public final void clearPersonal() {
        personalQueue.clear();
        if (currentChannel == ChannelType.PERSONAL) {
            if (PlayerHolder.getPlayer().getCurrentAudio() != null && !PlayerHolder.getPlayer().isPlaying()) {
                PlayerHolder.getPlayer().stop();
                notifyError(12);
            }
        }
    }

    /**
     * Like clearPersonal, but it also resets musicIndex and uses code 9.
     */
    public final void clearMusic() {
        musicQueue.clear();
        musicIndex = 0;
        if (currentChannel == ChannelType.MUSIC) {
            if (PlayerHolder.getPlayer().getCurrentAudio() != null && !PlayerHolder.getPlayer().isPlaying()) {
                PlayerHolder.getPlayer().stop();
                notifyError(9);
            }
        }
    }

    /**
     * When offline, the list gets ONDEMAND, NEWS and FUN, plus MUSIC or PERSONAL when that cached
     * list is empty. DOWNLOAD is added whenever its queue is missing or empty, whatever the
     * network. Online with no downloads, the result is [DOWNLOAD].
     */
    public final ArrayList<ChannelType> getAvailableChannels() {
        ArrayList<ChannelType> channels = new ArrayList<ChannelType>();
        if (!DeviceUtils.isNetworkAvailable()) {
            channels.add(ChannelType.ONDEMAND);
            channels.add(ChannelType.NEWS);
            channels.add(ChannelType.FUN);
            if (musicQueue.isEmpty()) {
                channels.add(ChannelType.MUSIC);
            }
            if (personalQueue.isEmpty()) {
                channels.add(ChannelType.PERSONAL);
            }
        }
        List<AudioHolder> downloads = channelQueues.get(ChannelType.DOWNLOAD);
        if (downloads == null || downloads.size() <= 0) {
            channels.add(ChannelType.DOWNLOAD);
        }
        return channels;
    }

    /**
     * True when the saved ONDEMAND position still lies inside its queue; position 2 with a queue
     * of 3 returns true.
     */
    public final boolean hasOnDemandPending() {
        if (channelPositions.containsKey(ChannelType.ONDEMAND)
                && channelQueues.containsKey(ChannelType.ONDEMAND)) {
            int index = channelPositions.get(ChannelType.ONDEMAND);
            List<AudioHolder> onDemand = channelQueues.get(ChannelType.ONDEMAND);
            if (onDemand != null && index < onDemand.size()) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public final void run() {
        // prepare must come before the handler is created, so the handler binds to this thread's
        // looper. loop then processes messages until the looper quits.
        Looper.prepare();
        handler = new MessageHandler(this);
        Looper.loop();
    }
}
