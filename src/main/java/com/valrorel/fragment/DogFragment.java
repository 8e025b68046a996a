/*
 * Runs the speed-camera warning screen: it switches warning mode on and off and lets the driver
 * add a camera or report a wrong one. startSimulation is the single entry point for both modes,
 * and the static simulating flag chooses between them. In real mode it starts GPS tracking and two
 * timeout timers. In simulated mode a Timer drives a track read from the assets. stopDogging
 * undoes either mode and hides the controls. bindViews copies on-screen state from the old view
 * fields into a freshly inflated layout, and the persisted enabled flag in CacheSettings decides
 * at view creation whether the screen starts active.
 */
package com.valrorel.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selranex.DogApp;
import com.selranex.DogController;
import com.selranex.DogService;
import com.selranex.activity.HudActivity;
import com.selranex.activity.LocationDetailActivity;
import com.selranex.activity.SetActivity;
import com.selranex.db.DogListStore;
import com.selranex.db.AddedDogDatabase;
import com.selranex.location.LocationObserver;
import com.selranex.location.LocationTracker;
import com.selranex.location.MyLocation;
import com.selranex.model.GridDog;
import com.selranex.model.SpeedCamera;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.sync.LocationCache;
import com.selranex.sync.SyncManager;
import com.selranex.util.GeoUtil;
import com.selranex.util.StringUtils;
import com.selranex.util.TimeUtils;
import com.selranex.util.ViewUtils;
import com.valrorel.CacheSettings;
import com.valrorel.FlowActivity;
import com.valrorel.provider.WidgetProvider;
import com.valrorel.ui.SpeedoView;
import com.fenrator.model.MatchResultDog;
import com.galradex.AppPaths;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Fragment for the warning screen; it handles its own clicks and shares the static statusType and
 * simulating fields with any caller.
 */
public final class DogFragment extends BaseFragment
        implements View.OnClickListener {
    /**
     * Last type passed to setStatus; the status click handler only reacts when it is 1.
     */
    public static int statusType = 0;
    /**
     * True while a simulated drive runs; startSimulation branches on it, and add/report mark
     * records as uploaded at once when it is set.
     */
    public static boolean simulating = false;
    public String tag = "DogFragment";
    View speedContainer = null;
    SpeedoView speedo = null;
    TextView startOnRoad = null;
    ImageView searchSatellite = null;
    ImageView dogIcon = null;
    TextView compass = null;
    View searchSatelliteContainer = null;
    TextView searchSatelliteStatus = null;
    TextView textStatus = null;
    TextView txtReportAddDog = null;
    ImageView closeDog = null;
    ImageView exitSimulate = null;
    ImageView imgHud = null;
    /**
     * Position of the last accepted user addition, used for the 50 m duplicate check; it is kept
     * for the fragment's lifetime.
     */
    MyLocation lastReportLocation = null;
    /**
     * Compared with the current text of txtReportAddDog to decide whether a click means add or
     * report.
     */
    String addDogText = null;
    String reportDogText = null;
    /**
     * Consumed by onResume, which starts only if GPS is ready (without prompting) and then clears
     * it whether or not the start happened.
     */
    public boolean pendingStart = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler();
    private boolean gpsEnabled = false;
    private int unusedCounter = 0;
    private ProgressDialog progressDialog = null;
    private int loadingState = 0;
    private boolean created = false;
    boolean paused = false;
    /**
     * Handles the clicks on the add-camera overlay and on each of its category and speed-limit
     * items.
     */
    View.OnClickListener menuClickListener = new AddDogClickListener(this);
    /**
     * Passed into each SpeedCamera the user adds.
     */
    int speedLimit;
    /**
     * Overlay that is inflated lazily on the first add click and torn down by removeAddDogView.
     */
    public View addDogView = null;
    Animation rotateAnimation = null;
    /**
     * Registered for the "driving_simulation" action in onCreateView and unregistered in
     * onDestroy.
     */
    BroadcastReceiver drivingReceiver = new SimulationReceiver(this);
    int speedSamples = 0;
    /**
     * Lines of the simulation track file, filled by loadTrack.
     */
    ArrayList<String> trackLines = new ArrayList();
    int dogCount = 0;
    int passedCount = 0;
    /**
     * Stays false until a loadTrack call succeeds, so a failed read is retried on the next
     * simulated start.
     */
    private boolean trackLoaded = false;
    /**
     * Fires SimulationTask every 1000 ms after an initial 1000 ms delay; cancelled and nulled by
     * stopSimulation.
     */
    public Timer simulationTimer = null;
    Location lastLocation = null;
    float lastSpeed = 0.0F;

    /**
     * One-shot 30 s timer armed by scheduleLocationTimeout in GPS mode.
     */
    private Timer locationTimeoutTimer = null;
    int counter = 0;
    /**
     * One-shot 180 s timer armed in GPS mode; cancelled by start and stop.
     */
    private Timer reportTimeoutTimer = null;
    MatchResultDog matchedDog = null;
    int dogIndex = 0;
    /**
     * Added to LocationTracker when warning starts and removed by stopDogging.
     */
    LocationObserver locationListener = new DogLocationObserver(this);
    public boolean visible = false;
    /**
     * Built on first use: index 0 and index 4 load the same resource, and index 5 is the
     * right-hand icon.
     */
    private Drawable[] statusDrawables = null;

    /**
     * The prefix is 4 characters long, so a distance formatted to n characters gives a string of
     * length 4 + n. Characters 0–4 are grey, and 4 to 4 + n are near-white and bold.
     */
    public static SpannableString buildDrivenText(int distance) {
        String driveDistance = StringUtils.formatDistance(distance);
        SpannableString spannable = new SpannableString("您已行驶" + driveDistance);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(159, 159, 159)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(246, 245, 245)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 4, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sets the status line's left icon and, for types 1 and 4 only, the right icon from
     * statusDrawables[5]. For example, type 1 gives left [1] and right [5], while type 3 gives
     * left [3] and no right icon. Any type outside 0–4 matches no case, so both icons are cleared,
     * yet statusType still records it.
     */
    final void setStatus(int type, CharSequence text) {
        Drawable dw = null; Drawable drawable = null;
        // The first call needs an attached activity to load resources; later calls reuse the
        // cached array.
        if (this.statusDrawables == null) {
            Resources resources = getActivity().getResources();
            statusDrawables = new Drawable[]{resources.getDrawable(R.drawable.status_info),
                    resources.getDrawable(R.drawable.status_locating),
                    resources.getDrawable(R.drawable.status_direction),
                    resources.getDrawable(R.drawable.status_dogging),
                    resources.getDrawable(R.drawable.status_info),
                    resources.getDrawable(R.drawable.status_enter)};
        }


        switch (type) {
            case 0:
                dw = this.statusDrawables[0];
                drawable = null;
                break;
            case 1:
                dw = this.statusDrawables[1];
                drawable = this.statusDrawables[5];
                break;
            case 2:
                dw = this.statusDrawables[2];
                drawable = null;
                break;
            case 3:
                dw = this.statusDrawables[3];
                drawable = null;
                break;
            case 4:
                dw = this.statusDrawables[4];
                drawable = this.statusDrawables[5];
                break;
        }
        // Argument order is left, top, right, bottom; top and bottom are always null here.
        this.textStatus.setCompoundDrawablesWithIntrinsicBounds(dw, null, drawable, null);
        this.textStatus.setText(text);
        // Recorded so that a tap on the status text can open location details only while the type
        // is 1.
        statusType = type;
    }

    // Binds a freshly inflated layout, carrying over the state of the previously bound views.
    private void bindViews(View view) {
        // A width of -1 is MATCH_PARENT; the height is the screen height minus the bar height held
        // in FlowActivity's static fields.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, FlowActivity.screenHeight - FlowActivity.barHeight);
        view.setLayoutParams(params);

        View containerView = view.findViewById(R.id.container_speed);
        // On the first bind no old view exists, so the container starts GONE; on later binds the
        // old visibility carries over.
        if (this.speedContainer != null) {
            containerView.setVisibility(this.speedContainer.getVisibility());
        } else {
            containerView.setVisibility(View.GONE);
        }
        this.speedContainer = containerView;

        SpeedoView speedo = (SpeedoView) view.findViewById(R.id.speedo);
        // The speedometer's visibility, speed and limit carry over; the first bind keeps the
        // layout defaults.
        if (this.speedo != null) {
            speedo.setVisibility(this.speedo.getVisibility());
            speedo.setSpeed(this.speedo.getSpeed());
            speedo.setSpeedLimit(this.speedo.getSpeedLimit());
        }
        this.speedo = speedo;

        TextView startTextView = (TextView) view.findViewById(R.id.start_on_road);
        if (this.startOnRoad != null) {
            startTextView.setVisibility(this.startOnRoad.getVisibility());
            startTextView.setText(this.startOnRoad.getText());
        }
        this.startOnRoad = startTextView;

        ImageView imageView = (ImageView) view.findViewById(R.id.search_satellite);
        if (this.searchSatellite != null) {
            int searchVis = this.searchSatellite.getVisibility();
            imageView.setVisibility(searchVis);
            // A new view does not inherit a running animation, so the shared rotation is restarted
            // when the spinner was visible.
            if (searchVis == View.VISIBLE) {
                imageView.startAnimation(getRotateAnimation());
            }
        }
        this.searchSatellite = imageView;

        TextView textView = (TextView) view.findViewById(R.id.text_status);
        // getCompoundDrawables returns left, top, right, bottom, so indices 0 and 2 carry the
        // status icons across.
        if (this.textStatus != null) {
            textView.setText(this.textStatus.getText());
            Drawable[] drawables = this.textStatus.getCompoundDrawables();
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, drawables[2], null);
        } else {
            // The field must point at the new view before setStatus runs, because setStatus writes
            // into textStatus; the date then shows with type 0.
            textStatus=textView;
            setStatus(0, TimeUtils.formatChineseDate(System.currentTimeMillis()));
        }
        this.textStatus = textView;

        View searchView = view.findViewById(R.id.container_search_satellite);
        if (this.searchSatelliteContainer != null) {
            searchView.setVisibility(this.searchSatelliteContainer.getVisibility());
        } else {
            searchView.setVisibility(View.GONE);
        }
        this.searchSatelliteContainer = searchView;

        TextView satelliteStatusView = (TextView) view.findViewById(R.id.search_statellite_status);
        if (this.searchSatelliteStatus != null) {
            satelliteStatusView.setVisibility(this.searchSatelliteStatus.getVisibility());
            satelliteStatusView.setText(this.searchSatelliteStatus.getText());
        } else {
            satelliteStatusView.setVisibility(View.GONE);
        }
        this.searchSatelliteStatus = satelliteStatusView;


        ImageView iconView = (ImageView) view.findViewById(R.id.dog_icon);
        if (this.dogIcon != null) {
            iconView.setVisibility(this.dogIcon.getVisibility());
            iconView.setImageDrawable(this.dogIcon.getDrawable());
        }
        this.dogIcon = iconView;

        TextView compassView = (TextView) view.findViewById(R.id.compass);
        if (this.compass != null) {
            compassView.setVisibility(this.compass.getVisibility());
            compassView.setText(this.compass.getText());
        } else {
            compassView.setVisibility(View.GONE);
        }
        this.compass = compassView;

        TextView dogAddView = (TextView) view.findViewById(R.id.txt_report_add_dog);
        // Unlike its neighbours, this view has no else branch, so on the first bind it keeps the
        // visibility set in the layout.
        if (this.txtReportAddDog != null) {
            dogAddView.setVisibility(this.txtReportAddDog.getVisibility());
            dogAddView.setText(this.txtReportAddDog.getText());

        }
        this.txtReportAddDog = dogAddView;

        ImageView imgCloseView = (ImageView) view.findViewById(R.id.close_dog);
        if (this.closeDog != null) {
            imgCloseView.setVisibility(this.closeDog.getVisibility());
        } else {
            imgCloseView.setVisibility(View.GONE);
        }
        this.closeDog = imgCloseView;

        ImageView imgSimulateView = (ImageView) view.findViewById(R.id.exit_simulate);
        if (this.exitSimulate != null) {
            imgSimulateView.setVisibility(this.exitSimulate.getVisibility());
        } else {
            imgSimulateView.setVisibility(View.GONE);
        }
        this.exitSimulate = imgSimulateView;

        ImageView imgHudView = (ImageView) view.findViewById(R.id.img_hud);
        if (this.imgHud != null) {
            imgHudView.setVisibility(this.imgHud.getVisibility());
        } else {
            imgHudView.setVisibility(View.GONE);
        }
        this.imgHud = imgHudView;

        // Listeners are attached on every bind because each inflation produces new view instances.
        view.findViewById(R.id.txt_report_add_dog).setOnClickListener(this);
        view.findViewById(R.id.user_center).setOnClickListener(this);
        view.findViewById(R.id.text_status).setOnClickListener(this);
        view.findViewById(R.id.start_on_road).setOnClickListener(this);
        view.findViewById(R.id.close_dog).setOnClickListener(this);
        view.findViewById(R.id.exit_simulate).setOnClickListener(this);
        view.findViewById(R.id.img_hud).setOnClickListener(this);
        view.findViewById(R.id.dog_icon).setOnClickListener(this);
        view.findViewById(R.id.compass).setOnClickListener(this);
    }

    // Adds a camera at the current location; one within 50 m of the last added one is rejected.
    static void addDogAtCurrentLocation(DogFragment fragment) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "ok");
        AnalyticsTracker.onEventWithParams(fragment.getActivity(), "22", params);
        // Outside simulation a GPS fix is required; in simulation the fix check is skipped.
        if (!simulating && !LocationTracker.gpsFixed) {
            fragment.showToast("GPS信号不正常，无法添加!");
        } else {
            LocationCache locationCache = LocationCache.getInstance();
            MyLocation location = locationCache.getLastLocation();
            // With no cached location the request is dropped without a message.
            if (location != null) {
                // A point 30 m from the last accepted one counts as a repeat and is rejected, with
                // -2 as the type in the analytics report; one 60 m away is accepted.
                if (fragment.lastReportLocation != null
                        && GeoUtil.getDistance(location.latitude, location.longitude,
                        fragment.lastReportLocation.latitude, fragment.lastReportLocation.longitude) < 50L) {
                    fragment.showToast("请不要重复上传！");
                    SdAnalyticHelper.reportAddEye(-2, 0, location.speed);
                } else {
                    // Updated before storing, so the next attempt is measured from this point even
                    // if the upload does not happen.
                    fragment.lastReportLocation = location;
                    // The id is the device id, an underscore and the current time in whole
                    // seconds; currentTimeMillis 12,345,678 gives the suffix 12345.
                    String dogId = String.valueOf(DeviceUtils.getDeviceId2()) + "_"
                            + (System.currentTimeMillis() / 1000L);
                    SpeedCamera userDog = new SpeedCamera(location, dogId, fragment.speedLimit, locationCache.getRecentLocationsDesc());
                    // Stored as not yet uploaded. A simulated add then flips it to 1, an online
                    // add uploads it, and an offline add keeps 0 and shows no toast.
                    userDog.isUploaded = 0;
                    AddedDogDatabase userDogStore = DogApp.cacheStore;
                    AddedDogDatabase.insertDog(userDog);
                    // Zones and user data are reloaded so the new camera takes part in later
                    // matching.
                    DogApp.loadZones();
                    DogApp.applyUserData();
                    if (simulating) {
                        userDog.isUploaded = 1;
                        userDogStore = DogApp.cacheStore;
                        AddedDogDatabase.updateDog(userDog);
                        fragment.showToast("电子眼新增成功!");
                    } else if (DeviceUtils.isNetworkAvailable()) {
                        SyncManager.getInstance().uploadDog(userDog);
                        SdAnalyticHelper.reportAddEye(userDog.type, userDog.speedLimit, location.speed);
                        fragment.showToast("电子眼新增成功!");
                    }
                }
            }
        }
    }

    /**
     * Static route into the private reportDog for code that holds only the fragment and the dog.
     */
    static void confirmReport(DogFragment fragment, MatchResultDog dog) {
        fragment.reportDog(dog);
    }

    /**
     * Logs the report event. For a non-null dog it stores a GridDog stamped with the latest grid
     * version and reloads the dog list. It then marks the record uploaded (simulation), uploads it
     * with the last location (network present), or leaves it pending with isUploaded 0 (offline).
     */
    private void reportDog(MatchResultDog dog) {
        HashMap params = new HashMap();
        params.put("type", "ok");

        AnalyticsTracker.onEventWithParams(getActivity(), "21", params);

        if (dog != null) {
            // Integer.valueOf throws NumberFormatException when the stored grid version is not a
            // decimal integer.
            int gridVersion = Integer.valueOf(UserSettings.getInstance().getLatestGridVersion()).intValue();
            GridDog gridDog = new GridDog(dog, gridVersion);
            gridDog.isUploaded = 0;
            DogListStore dogListStore = DogApp.dogListStore;
            DogListStore.insertGrid(gridDog);
            DogApp.loadDogs();
            if (simulating) {
                gridDog.isUploaded = 1;
                dogListStore = DogApp.dogListStore;
                DogListStore.updateGrid(gridDog);
                showToast("电子眼举报成功!");
            } else if (DeviceUtils.isNetworkAvailable()) {
                MyLocation location = LocationCache.getInstance().getLastLocation();
                SyncManager.getInstance().uploadCameraAt(gridDog, location);
                SdAnalyticHelper.reportAlertEye(gridDog.type, gridDog.speedLimit, location.speed);
                showToast("电子眼举报成功!");
            }
        }

        return;
    }

    /**
     * Three checks run in order: the system LocationManager, the "gps" provider, and whether that
     * provider is enabled. True comes back only when the provider exists and is enabled.
     * gpsEnabled is written only in that last branch.
     */
    private boolean isGpsReady(boolean showToast) {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean result = true;
        if (manager == null) {
            SdAnalyticHelper.reportLocation(SdAnalyticHelper.LocationType.NO_GPS_MODEL);
            result = false;
            if (showToast) {
                Toast.makeText(getActivity(), "没有定位功模块，无法使用电子狗功能！", Toast.LENGTH_SHORT).show();
                result = false;
            }
        } else {
            if (manager.getProvider("gps") == null) {
                SdAnalyticHelper.reportLocation(SdAnalyticHelper.LocationType.NO_GPS_MODEL);
                result = false;
                if (showToast) {
                    Toast.makeText(getActivity(), "没有GPS模块，无法使用电子狗功能！", Toast.LENGTH_SHORT).show();
                    result = false;
                }
            } else {
                this.gpsEnabled = manager.isProviderEnabled("gps");
                result = this.gpsEnabled;
                if (!result) {
                    if (showToast) {
                        // Posting with zero delay runs the settings prompt on the handler's thread
                        // after this method has returned its result.
                        GpsSettingsPrompt runnable = new GpsSettingsPrompt(this);
                        handler.postDelayed(runnable, 0);
                    }
                    result = false;
                }
            }
        }

        return result;
    }

    // Reads the simulation track from the assets, stopping at the first empty line.
    private boolean loadTrack() {
        // Cleared first so that a retry after a failed read does not append duplicate lines.
        this.trackLines.clear();
        InputStreamReader inputReader=null;
        BufferedReader bufferedReader=null;
        boolean result =false;

        try {
            inputReader = new InputStreamReader(DogApp.appContext.getResources().getAssets().open("track/guideNavTrack.txt"));
            bufferedReader = new BufferedReader(inputReader);

            String line = "";
            // The null check comes first, so the length test never runs on a null line. Reading
            // stops at end of file or at the first empty line, whichever comes first.
            while ((line = bufferedReader.readLine()) != null
                    && 0 < line.length()) {
                this.trackLines.add(line);
            }

            // Set only after the loop finishes without an IOException; a failure on close turns it
            // back to false.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (inputReader != null)
                    inputReader.close();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }

        return result;
    }

    /**
     * Cancelling first keeps at most one timeout pending. The task fires once after 30 000 ms on
     * the Timer's own background thread, not the UI thread.
     */
    final void scheduleLocationTimeout() {
        cancelLocationTimeout();
        this.locationTimeoutTimer = new Timer();
        this.locationTimeoutTimer.schedule(new LocationTimeoutTask(this), 30000);
    }

    final void cancelLocationTimeout() {
        if (this.locationTimeoutTimer != null) {
            this.locationTimeoutTimer.cancel();
            this.locationTimeoutTimer = null;
        }
    }

    final void cancelReportTimeout() {
        if (this.reportTimeoutTimer != null) {
            this.reportTimeoutTimer.cancel();
            this.reportTimeoutTimer = null;
        }
    }

    /**
     * Hides the overlay, detaches it from the fragment's root view, recycles it and clears the
     * field so the next add click inflates a new one. A collection is requested on every call,
     * even when no overlay exists.
     */
    public final void removeAddDogView() {
        if (this.addDogView != null) {
            this.addDogView.setVisibility(View.GONE);
            ((ViewGroup) getView()).removeView(this.addDogView);
            ViewUtils.recycleView(this.addDogView);
            this.addDogView = null;
        }
        System.gc();
    }

    /**
     * A single instance is shared by every spinner view. It turns from 360° to 0° about the view
     * centre, one full turn per 1000 ms, repeating forever. The linear interpolator keeps the
     * rotation speed constant.
     */
    public final Animation getRotateAnimation() {
        if (this.rotateAnimation != null)
            return this.rotateAnimation;

        this.rotateAnimation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.rotateAnimation.setDuration(1000);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        return this.rotateAnimation;
    }


    /**
     * Clears the simulation flag, counters and last sample, hides the exit button, cancels the
     * tick timer and resets DogService's two static grid flags. It neither removes the location
     * observer nor stops the service.
     */
    public final void stopSimulation() {
        simulating = false;
        this.speedSamples = 0;
        this.lastLocation = null;
        this.dogCount = 0;
        this.lastLocation = null;
        this.lastSpeed = 0.0F;
        this.passedCount = 0;
        this.exitSimulate.setVisibility(View.GONE);
        if (this.simulationTimer != null) {
            this.simulationTimer.cancel();
            this.simulationTimer = null;
        }
        DogService.nearGridArea = false;
        DogService.wasNearGrid = false;
    }

    /**
     * Shows the searching UI, registers the location observer and clears both timeouts, then
     * branches on simulating. Simulated mode restarts the tick timer; GPS mode starts tracking and
     * the timeouts. When GPS is unavailable, stopDogging reverts everything.
     */
    public final void startSimulation() {
        DogApp.dogEnabled = true;
        WidgetProvider.setDogState(true);
        this.startOnRoad.setVisibility(View.GONE);
        this.searchSatelliteContainer.setVisibility(View.VISIBLE);
        this.searchSatelliteStatus.setVisibility(View.VISIBLE);
        this.speedContainer.setVisibility(View.GONE);
        this.searchSatellite.startAnimation(getRotateAnimation());
        this.closeDog.setVisibility(View.VISIBLE);
        this.imgHud.setVisibility(View.VISIBLE);
        LocationObserver observer = this.locationListener;
        LocationTracker.getInstance(DogApp.appContext);
        LocationTracker.addObserver(observer);
        cancelLocationTimeout();
        cancelReportTimeout();

        LocationTracker locationTracker1;
        if (simulating) {
            // Called while simulating is still true, so the observer receives a ready-satellite
            // update before the state is reset.
            this.locationListener.onSatelliteUpdate(true, 3, 0);
            // stopSimulation clears the flag and counters, so simulating is set back to true right
            // after to restart the drive from the beginning.
            stopSimulation();
            simulating = true;
            this.exitSimulate.setVisibility(View.VISIBLE);
            locationTracker1 = LocationTracker.getInstance(DogApp.appContext);
            // Real GPS tracking is stopped while the simulated drive runs.
            locationTracker1.stopTracking();
            if (!this.trackLoaded) {
                this.trackLoaded = loadTrack();
            }

            this.simulationTimer = new Timer();
            this.simulationTimer.schedule(new SimulationTask(this), 1000, 1000);
            this.searchSatelliteContainer.setVisibility(View.GONE);
            this.searchSatelliteStatus.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), DogService.class);
            getActivity().startService(intent);
        } else if (isGpsReady(true)) {
            locationTracker1 = LocationTracker.getInstance(DogApp.appContext);
            locationTracker1.startTracking();
            this.closeDog.setVisibility(View.VISIBLE);
            this.imgHud.setVisibility(View.VISIBLE);
            Intent localIntent = new Intent(getActivity(), DogService.class);
            getActivity().startService(localIntent);
            scheduleLocationTimeout();
            cancelReportTimeout();
            this.reportTimeoutTimer = new Timer();
            // Fires once after 180 000 ms unless start or stop cancels it first.
            this.reportTimeoutTimer.schedule(new ReportTimeoutTask(this), 180000);
            this.searchSatelliteStatus.setText(R.string.user_location_info_1);
        } else {
            // Reached when isGpsReady(true) fails; it has already shown the relevant message or
            // scheduled the settings prompt.
            stopDogging();
        }
    }

    /**
     * Disables warning and the widget state, cancels both timers and returns the screen to its
     * idle layout with today's date as a type 0 status. It then stops tracking, removes the
     * observer and stops DogService. It needs both the views and an attached activity.
     */
    public final void stopDogging() {
        DogApp.dogEnabled = false;
        WidgetProvider.setDogState(false);
        cancelLocationTimeout();
        cancelReportTimeout();
        this.dogIcon.setVisibility(View.GONE);
        this.speedContainer.setVisibility(View.GONE);
        this.compass.setVisibility(View.GONE);
        this.searchSatelliteContainer.setVisibility(View.GONE);
        this.searchSatelliteStatus.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space this view takes in the layout.
        this.txtReportAddDog.setVisibility(View.INVISIBLE);
        this.startOnRoad.setVisibility(View.VISIBLE);
        this.closeDog.setVisibility(View.GONE);
        this.imgHud.setVisibility(View.GONE);
        setStatus(0, TimeUtils.formatChineseDate(System.currentTimeMillis()));
        LocationTracker locationTracker = LocationTracker.getInstance(DogApp.appContext);
        locationTracker.stopTracking();
        LocationObserver observer = this.locationListener;
        LocationTracker.getInstance(DogApp.appContext);
        LocationTracker.removeObserver(observer);
        Intent intent = new Intent(getActivity(), DogService.class);
        getActivity().stopService(intent);
    }

    @Override
    public final String getPageName() {
        return "/电子狗";
    }

    @Override
    public final void onClick(View view) {

        String adTxt = null;
        switch (view.getId()) {
            case R.id.user_center:
                Intent intent = new Intent(getActivity(), SetActivity.class);
                this.startActivity(intent);
                break;
            case R.id.exit_simulate:
            case R.id.close_dog:
                // Closing during a simulation ends it. Because simulating is now false,
                // startSimulation takes the GPS branch when the persisted flag is still on;
                // otherwise everything stops.
                if (simulating) {
                    stopSimulation();
                    if (CacheSettings.getInstance().isDogEnabled()) {
                        startSimulation();
                    } else {
                        stopDogging();
                    }
                } else {
                    // A real close also records the action and persists the disabled flag, so the
                    // next view creation starts idle.
                    stopDogging();
                    DogController.record(this.getActivity(), AppPaths.closeDog);
                    CacheSettings.getInstance().setDogEnabled(false);
                    SdAnalyticHelper.reportSwitchEdog(this.getActivity(), false);
                }
                break;
            case R.id.txt_report_add_dog:
            case R.id.dog_icon:
            case R.id.compass:
                // Add and report act only while the action text is visible; the icon and compass
                // taps lead to the same action.
                if (this.txtReportAddDog.getVisibility() != View.VISIBLE)
                    return;

                adTxt = this.addDogText;
                // Text equal to addDogText means add, and any other text means report. While an
                // overlay already exists a further add click does nothing.
                if (this.txtReportAddDog.getText().equals(adTxt)) {
                    if (this.addDogView == null) {
                        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        this.addDogView = inflater.inflate(R.layout.screen_add_dog, null);
                        ((ViewGroup) this.getView()).addView(this.addDogView, new LinearLayout.LayoutParams(-1, -1));
                        this.addDogView.setVisibility(View.VISIBLE);
                        this.addDogView.setOnClickListener(menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_red_light).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_illegal).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_flow_spd).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_40).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_50).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_60).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_70).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_80).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_90).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_100).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_110).setOnClickListener(this.menuClickListener);
                        this.addDogView.findViewById(R.id.container_dog_limit_120).setOnClickListener(this.menuClickListener);
                    }
                } else {
                    AnalyticsTracker.onEvent(this.getActivity(), "3");
                    UserSettings settings = UserSettings.getInstance();
                    // The report targets whatever DogApp currently holds as the last matched dog,
                    // which may be null.
                    MatchResultDog dog = DogApp.lastMatchedDog;
                    // The confirm dialog appears only until the remind flag is set on its first
                    // showing; later reports skip the dialog.
                    if (!settings.isRemindReport()) {
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this.getActivity())
                                .setTitle("确定举报电子狗错误")
                                .setMessage("举报后将不再为您播报此电子狗，确认举报？");
                        ReportConfirmListener mPositiveBtnListener = new ReportConfirmListener(this, dog);
                        alertDialog1.setPositiveButton("确定", mPositiveBtnListener).setNeutralButton("取消", new ReportCancelListener(this)).create();
                        alertDialog1.show();
                        settings.markRemindReport();
                    } else {
                        reportDog(dog);
                    }
                }
                return;
            case R.id.start_on_road:
                DogController.record(this.getActivity(), AppPaths.startDog);
                // Starts before persisting the flag, so the flag is set to true even when the GPS
                // check makes startSimulation fall back to stopDogging.
                this.startSimulation();
                CacheSettings.getInstance().setDogEnabled(true);
                SdAnalyticHelper.reportSwitchEdog(this.getActivity(), true);
                break;
            case R.id.text_status:

                // Only status type 1 opens the location detail screen; other types ignore the tap.
                switch (statusType) {
                    case 1:
                        Intent intent1 = new Intent(this.getActivity(), LocationDetailActivity.class);
                        this.getActivity().startActivity(intent1);
                        break;
                }
                break;
            case R.id.img_hud:
                Intent intent2 = new Intent(this.getActivity(), HudActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated so it picks up the resources for the new configuration.
        View view = inflater.inflate(R.layout.main_dog, null);

        ViewGroup parent = (ViewGroup) getView();
        // bindViews reads the old views through the fields, so it must run before those fields are
        // replaced. The old views are removed from the parent afterwards.
        bindViews(view);
        parent.removeAllViews();
        parent.addView(view);
        // Calling onResume restarts the spinner animation on the new view and handles any pending
        // start.
        this.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs before the texts are loaded; it never reads addDogText or reportDogText.
        this.created = true;
        View mView = inflater.inflate(R.layout.main_dog, container, false);
        this.bindViews(mView);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("driving_simulation");
        // The receiver is registered with the activity, so onDestroy must unregister it through
        // the same activity.
        getActivity().registerReceiver(this.drivingReceiver, localIntentFilter);
        this.addDogText = this.getActivity().getResources().getString(R.string.add_dog);
        this.reportDogText = this.getActivity().getResources().getString(R.string.report_dog);
        return mView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(this.drivingReceiver);
        // Any simulation is stopped first so its timer is cancelled; stopDogging then runs in
        // every case, hiding views and stopping the service.
        if (simulating) {
            stopSimulation();
        }
        stopDogging();
    }

    @Override
    public final void onPause() {
        // The animation is cancelled explicitly; onResume restarts it if the spinner is still
        // visible.
        if (searchSatellite.getVisibility() == View.VISIBLE && searchSatellite.getAnimation() != null) {
            searchSatellite.getAnimation().cancel();
        }
        paused = true;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Restarts the rotation that onPause cancelled, using the shared instance.
        if (searchSatellite.getVisibility() == View.VISIBLE) {
            searchSatellite.startAnimation(getRotateAnimation());
        }
        if (pendingStart) {
            // Checked without messages, so a resume never shows a GPS toast or prompt.
            if (isGpsReady(false)) {
                startSimulation();
            }
            pendingStart = false;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the mode saved by the start and close clicks: enabled starts warning, otherwise
        // the screen is set idle.
        if (CacheSettings.getInstance().isDogEnabled()) {
            startSimulation();
        } else {
            stopDogging();
        }
    }
}
