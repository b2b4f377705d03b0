package driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Drives the app in Robolectric as its host: the launcher, the activity stack, started services, a user's taps
 * and keys, and other apps' intents. It creates none of the app's classes but the components its manifest names,
 * and holds no app logic. {@link #run(String)} takes one command (see README) and answers with what it did;
 * {@link #screen()} says what the screen shows.
 */
public class Driver {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ActivityController<? extends Activity>, Intent> requests = new LinkedHashMap<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Commands commands = new Commands(this);
    private TextView typedInto;
    private Throwable crash;
    private boolean ended;
    private int broadcastsSeen;
    private int toastsSeen;
    private long toastShownAt;
    /** The implicit broadcasts that still reach receivers named in the manifest (Android 8+), of those the manifest names. */
    private static final java.util.Set<String> EXEMPT = java.util.Set.of(Intent.ACTION_MEDIA_MOUNTED, Intent.ACTION_MEDIA_UNMOUNTED,
            Intent.ACTION_MEDIA_REMOVED, Intent.ACTION_MEDIA_EJECT, Intent.ACTION_MEDIA_BAD_REMOVAL);
    private final DeviceMediaStore mediaStore = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");

    public Driver() {
        // A bound service is created and bound as the system does (Robolectric's real bound services).
        System.setProperty("robolectric.bindRealServices", "true");
        connectNetwork();
        // The device's data partition has room (Robolectric's StatFs reports no free blocks): 8 GB, half free.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 2_000_000, 1_000_000, 1_000_000);
        // and so does its shared storage, where an app's external files (podcast downloads) go.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStoragePublicDirectory(null), 2_000_000, 1_000_000, 1_000_000);
        // Its shared storage is the built-in (emulated) kind that phones have, not a removable card.
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageEmulated(true);
        // The system's sticky battery broadcast, which a phone always has: half full, on battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_STATUS,
                android.os.BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100).putExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0));
        // The package manager names the app's process after its package (Robolectric leaves the name out), so
        // WorkManager knows it runs in the app's default process and runs its work.
        app.getApplicationInfo().processName = app.getPackageName();
        installProviders();
        takeManifestReceivers();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Driver::streamInfo);
        // The device's VP9 video decoder (a phone has one; Robolectric lists no codecs): Robolectric's codec passes the
        // frames through and gives the stream's format (its picture size) as its output format.
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("c2.device.vp9.decoder").setIsEncoder(false).setIsHardwareAccelerated(true)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createVideoFormat(android.media.MediaFormat.MIMETYPE_VIDEO_VP9, 1920, 1920))
                        .setIsEncoder(false)
                        .setColorFormats(new int[]{android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    /**
     * The display gives each shown TextureView its surface when it first draws it and tells the view's listener, as a
     * device's hardware renderer does (Robolectric's TextureView never gets one, so a video player had nowhere to draw).
     */
    private boolean giveSurfaces() {
        boolean given = false;
        for (View root : windows()) {
            given |= search(root, view -> view instanceof android.view.TextureView && view.getWidth() > 0 && view.getHeight() > 0
                    && !((android.view.TextureView) view).isAvailable() && giveSurface((android.view.TextureView) view)) != null;
        }
        return given;
    }

    private static boolean giveSurface(android.view.TextureView view) {
        android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
        view.setSurfaceTexture(surface);
        if (view.getSurfaceTextureListener() != null) {
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        }
        return true;
    }

    /**
     * The device's media player reads a stream's length from the bytes at its URL (a WAV file's header: data size
     * over byte rate), as the platform's player does when it prepares (Robolectric's player knows no media).
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo streamInfo(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            String uri = (String) field.get(source);
            if (uri == null || !uri.startsWith("http")) {
                return null;
            }
            try (java.io.InputStream in = new java.net.URL(uri).openStream()) {
                byte[] header = in.readNBytes(44);
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (header.length < 44 || wav.getInt(0) != 0x46464952) {
                    return null;
                }
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                        (int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            return null;
        }
    }

    /** The content providers the manifest declares, created as the system creates them when the app's process starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void installProviders() {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (android.content.pm.ProviderInfo provider : info.providers == null
                    ? new android.content.pm.ProviderInfo[0] : info.providers) {
                if (app.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]) != null) {
                    continue;
                }
                Class type = Class.forName(provider.name, true, app.getClassLoader());
                safely(() -> Robolectric.buildContentProvider(type).create(provider));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The receivers the manifest names are the system's to deliver to, as on Android 8+ (Robolectric registers one
     * instance of each for every matching broadcast): see {@link #deliverBroadcasts()}.
     */
    private void takeManifestReceivers() {
        try {
            android.content.pm.ActivityInfo[] receivers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_RECEIVERS).receivers;
            java.util.Set<String> names = new java.util.HashSet<>();
            for (android.content.pm.ActivityInfo receiver : receivers == null ? new android.content.pm.ActivityInfo[0] : receivers) {
                names.add(receiver.name);
            }
            for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
                if (names.contains(wrapper.broadcastReceiver.getClass().getName())) {
                    app.unregisterReceiver(wrapper.broadcastReceiver);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each broadcast sent since the last look reaches the manifest's receivers that take it as on Android 8+: only an
     * explicit one (a component or package set) or one the platform exempts, each time in a new instance of the
     * receiver. (Receivers the app registers at run time get theirs from Robolectric, implicit ones included.)
     */
    private boolean deliverBroadcasts() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        boolean delivered = false;
        while (broadcastsSeen < sent.size()) {
            Intent intent = sent.get(broadcastsSeen++);
            if (intent.getComponent() == null && intent.getPackage() == null && !EXEMPT.contains(intent.getAction())) {
                continue;
            }
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                if (info.activityInfo.packageName.equals(app.getPackageName())) {
                    onMain(() -> {
                        android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver) Class.forName(
                                info.activityInfo.name, true, app.getClassLoader()).getDeclaredConstructor().newInstance();
                        receiver.setPendingResult(org.robolectric.util.ReflectionHelpers.callStaticMethod(
                                org.robolectric.shadows.ShadowBroadcastPendingResult.class, "create",
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, null),
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false)));
                        receiver.onReceive(app, intent);
                        if (receiver.getPendingResult() != null) {
                            receiver.getPendingResult().finish();
                        }
                        return true;
                    });
                    delivered = true;
                }
            }
        }
        return delivered;
    }

    /** The device's media store, which lists the audio files on the device. */
    DeviceMediaStore mediaStore() {
        return mediaStore;
    }

    /**
     * The device is on a Wi-Fi network that reaches the internet, as a connected phone reports it (Robolectric's
     * default network reports neither Wi-Fi nor the internet capabilities, and no bandwidth).
     */
    private void connectNetwork() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[]{android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET,
                android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING}) {
            shadowOf(capabilities).addCapability(capability);
        }
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(100_000);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(20_000);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public Application app() {
        return app;
    }

    public Commands commands() {
        return commands;
    }

    /** Opens the app as the launcher does: its MAIN/LAUNCHER activity in a new task. */
    public void launch() {
        if (ended) {
            // Another process on a device, whose Application.onCreate runs again; one JVM can't start one, so the
            // Application object and the app's static state stay from before.
            ended = false;
            broadcastsSeen = shadowOf(app).getBroadcastIntents().size();
            Starter.out().println("the app starts again (in this host its Application object stays from before the crash)");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent, null);
        settle();
    }

    /** Runs one command line and answers with what it did and what the screen then shows. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        try {
            out.append(commands.run(line.trim()));
        } catch (Throwable e) {
            out.append("error: ").append(describe(e)).append('\n');
        }
        return out.toString();
    }

    // ---- the host: activities, services, the main looper ----

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, starts what the app started and lets background work go on for a short while. */
    public void settle() {
        for (int i = 0; i < 6; i++) {
            step(50);
        }
    }

    /** Lets the given time pass: the main looper's clock moves on and background threads run. */
    public void waitFor(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            step(100);
        }
    }

    /** Lets time pass until the condition holds (true) or the seconds are over (false). */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, double seconds) {
        for (long i = 0, steps = Math.round(seconds * 10); i < steps; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step(100);
        }
        return condition.getAsBoolean();
    }

    private void step(long millis) {
        noteToast();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A view that asks for a layout during a layout pass is laid out at the window's next frame, which on a device
        // any redraw starts (a touch's pressed state, for one). The driver's taps press nothing, so a window left with
        // such a layout and no frame to come gets its frame here.
        for (View root : windows()) {
            if (root.isLayoutRequested() && root.getParent() != null) {
                root.getParent().requestLayout();
            }
        }
        idle(millis);
        // The log goes to its file as it is written; Robolectric's copy of every line is let go, so a view that
        // relayouts each frame (a tooltip's) doesn't fill the memory.
        org.robolectric.shadows.ShadowLog.clear();
        boolean changed = true;
        for (int round = 0; changed && round < 20; round++) {
            endApp();
            changed = !ended && (startServices() | startActivities() | finishActivities() | deliverBroadcasts() | giveSurfaces());
            idle(0);
        }
        endApp();
        noteToast();
    }

    /** The exception the app first threw on the main thread (a crash), or null. */
    public Throwable crash() {
        return crash;
    }

    /**
     * An exception thrown in the app on the main thread ends the app's process on a device: the driver says so,
     * keeps the first (a job test fails on it, see AppSession.end) and ends the app at its next step ({@link #endApp()}).
     * What ran on in this JVM after that end (the app's threads and posts) would not run on a device: to the log only.
     */
    private void crashed(String where, Throwable e) {
        e.printStackTrace(Starter.log());
        if (ended) {
            Starter.log().println("(after the app's end) app crash " + where + ": " + describe(e));
            return;
        }
        Starter.out().println("app crash " + where + ": " + describe(e));
        Starter.out().println("the app's process ends: its activities and services are destroyed; `launch` starts it again");
        crash = crash == null ? e : crash;
        ended = true;
    }

    /** Once the app has crashed: its activities and started services are destroyed, and nothing it asks for is started. */
    private void endApp() {
        if (!ended) {
            return;
        }
        while (!stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
        requests.clear();
        for (ServiceController<? extends Service> controller : services.values()) {
            safely(controller::destroy);
        }
        services.clear();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
    }

    interface AppCode {
        boolean run() throws ReflectiveOperationException;
    }

    /** Runs the app's code on the main thread, as the system or the user's input calls it; an exception there is a crash. */
    boolean onMain(AppCode code) {
        try {
            return code.run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (RuntimeException | LinkageError e) {
            crashed("on the main thread", e);
            return false;
        }
    }

    private void idle(long advanceMillis) {
        try {
            if (advanceMillis > 0) {
                ShadowLooper.idleMainLooper(advanceMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
        } catch (RuntimeException | LinkageError e) {
            crashed("on the main thread", e);
        }
    }

    private boolean startActivities() {
        boolean started = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            Activity caller = top();
            startActivity(next.intent, next.requestCode >= 0 && caller != null ? caller : null);
            started = true;
        }
        return started;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void startActivity(Intent intent, Activity resultTo) {
        ComponentName component = intent.getComponent();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Starter.out().println("share sheet: " + intent.getCharSequenceExtra(Intent.EXTRA_TITLE)
                    + (target == null ? "" : " | " + target.getType() + " | " + target.getStringExtra(Intent.EXTRA_TEXT)));
            return;
        }
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            Starter.out().println("the system asks the user to allow " + (names == null ? "?" : String.join(", ", names))
                    + " (allow / deny)");
            return;
        }
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                Starter.out().println("no activity takes " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            Starter.out().println("another app would take " + intent);
            if (intent.getData() != null && "content".equals(intent.getData().getScheme())) {
                // It reads the content the intent hands it, through the app's provider (the stream is left open:
                // Robolectric's descriptor cannot be closed on this JVM).
                try {
                    java.io.InputStream in = app.getContentResolver().openInputStream(intent.getData());
                    Starter.out().println("  it reads " + intent.getData() + ": " + in.readAllBytes().length + " bytes");
                } catch (Exception e) {
                    Starter.out().println("  it cannot read " + intent.getData() + ": " + e);
                }
            }
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Starter.out().println("no such activity in the manifest: " + component.getClassName());
            return;
        }
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        int flags = intent.getFlags();
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        int existing = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(name) && !stack.get(i).get().isFinishing()) {
                existing = i;
                break;
            }
        }
        if (clearTask) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
        } else if (existing >= 0 && (clearTop || (singleTop && existing == stack.size() - 1))) {
            while (stack.size() - 1 > existing) {
                close(stack.remove(stack.size() - 1));
            }
            if (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                ActivityController<? extends Activity> controller = stack.get(existing);
                Activity activity = controller.get();
                if (!activity.isChangingConfigurations() && isResumed(activity)) {
                    controller.pause();
                    controller.newIntent(intent);
                    controller.resume().topActivityResumed(true);
                } else {
                    controller.newIntent(intent);
                    controller.restart().resume().topActivityResumed(true);
                }
                return;
            }
            close(stack.remove(existing));
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name, true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            Starter.out().println("no class " + name);
            return;
        }
        Activity previous = top();
        if (previous != null && isResumed(previous)) {
            stack.get(stack.size() - 1).pause();
        }
        Intent start = new Intent(intent).setComponent(new ComponentName(app.getPackageName(), name));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class) type, start);
        stack.add(controller);
        if (resultTo != null) {
            requests.put(controller, start);
        }
        try {
            controller.create().start().postCreate(null).resume().visible().topActivityResumed(true);
        } catch (RuntimeException | LinkageError e) {
            crashed("starting " + type.getSimpleName(), e);
        }
        if (previous != null && !previous.isFinishing() && !isTranslucent(controller.get())) {
            for (ActivityController<? extends Activity> below : stack) {
                if (below.get() == previous) {
                    safely(below::stop);
                }
            }
        }
    }

    private static boolean isTranslucent(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating});
        boolean translucent = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        return translucent;
    }

    private static boolean isResumed(Activity activity) {
        return activity.isResumed();
    }

    private boolean finishActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                Intent request = requests.remove(controller);
                close(controller);
                Activity below = top();
                if (wasTop && below != null) {
                    ActivityController<? extends Activity> next = stack.get(stack.size() - 1);
                    if (request != null) {
                        ShadowActivity caller = shadowOf(below);
                        safely(() -> caller.receiveResult(request, shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent()));
                    }
                    if (!isResumed(below)) {
                        safely(() -> {
                            if (below.getWindow() == null || below.getWindow().getDecorView().getVisibility() != View.VISIBLE
                                    || ReflectionHelpers.<Boolean>getField(below, "mStopped")) {
                                next.restart();
                            }
                            next.resume().visible().topActivityResumed(true);
                        });
                    }
                }
                changed = true;
            }
        }
        return changed;
    }

    private void close(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        if (activity.isDestroyed()) {
            return;
        }
        safely(() -> {
            if (isResumed(activity)) {
                controller.pause();
            }
        });
        safely(controller::stop);
        safely(controller::destroy);
    }

    private void safely(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError e) {
            crashed("on the main thread", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean startServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Intent started = intent;
            // A bound service is already running (Robolectric also lists each bind as a start): the start reaches that
            // instance, as on a device, not a second one.
            Service bound = services.containsKey(resolveService(intent)) ? null : boundService(resolveService(intent));
            ServiceController<? extends Service> controller = bound != null ? null : service(intent);
            if (bound != null) {
                safely(() -> bound.onStartCommand(started, 0, 1));
            } else if (controller != null) {
                safely(() -> controller.withIntent(started).startCommand(0, 1));
            }
            changed = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ComponentName component = resolveService(intent);
            ServiceController<? extends Service> controller = component == null ? null : services.remove(component);
            if (controller != null) {
                safely(controller::destroy);
            }
            changed = true;
        }
        for (Map.Entry<ComponentName, ServiceController<? extends Service>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                services.remove(entry.getKey());
                safely(entry.getValue()::destroy);
                changed = true;
            }
        }
        return changed;
    }

    /** The running service that takes the intent, created if it is not running. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ServiceController<? extends Service> service(Intent intent) {
        ComponentName component = resolveService(intent);
        if (component == null) {
            Starter.out().println("no service takes " + intent);
            return null;
        }
        ServiceController<? extends Service> controller = services.get(component);
        if (controller == null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName(), true,
                        app.getClassLoader());
                controller = Robolectric.buildService((Class) type, new Intent(intent).setComponent(component));
                // Not controller.create(), which runs the main looper after onCreate: on a device the service's creation
                // and its start arrive together, so what onCreate posts (a broadcast's delivery) runs after onStartCommand.
                controller.get().onCreate();
                services.put(component, controller);
            } catch (ClassNotFoundException | RuntimeException e) {
                crashed("creating " + component.getShortClassName(), e);
                return null;
            }
        }
        return controller;
    }

    /** The instance that a bind created (Robolectric's real bound services keep their own records), or null. */
    private static Service boundService(ComponentName component) {
        if (component == null) {
            return null;
        }
        Object instrumentation = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        Object bound = org.robolectric.util.ReflectionHelpers.getField(instrumentation, "realBoundServices");
        Object record = ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(bound, "records")).get(component);
        return record == null ? null : org.robolectric.util.ReflectionHelpers.getField(record, "service");
    }

    ComponentName resolveService(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null || info.serviceInfo == null ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    // ---- the user: what the screen shows, taps, keys ----

    /** The shown windows, bottom first: the top activity's and any dialog, popup or toast over it. */
    List<View> windows() {
        List<View> windows = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        Activity top = top();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == null || !root.isAttachedToWindow() || root.getVisibility() != View.VISIBLE) {
                continue;
            }
            Context context = root.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity && context != top || isBelowTop(root)) {
                continue;
            }
            windows.add(root);
        }
        // An activity's own window stands below its dialogs and popups, even one added after them (a dialog shown in
        // the activity's onStart).
        windows.sort(java.util.Comparator.comparingInt(root -> root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1));
        return windows;
    }

    /** Whether the view is the window of an activity that an opaque one covers (a stopped activity's window stays attached here). */
    private boolean isBelowTop(View root) {
        boolean covered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (covered && stack.get(i).get().getWindow().peekDecorView() == root) {
                return true;
            }
            covered = covered || !isTranslucent(stack.get(i).get());
        }
        return false;
    }

    /**
     * The open dialog: the topmost whose window is shown over the top activity (one of {@link #windows()}), or null. A
     * hidden dialog (Dialog.hide, as a DialogFragment does when it stops) or a finished activity's is not on the screen.
     */
    Dialog dialog() {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().peekDecorView() == windows.get(w)) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /** A toast shows for its duration (short 2 s, long 3.5 s) from when it was shown, on the run's clock. */
    private void noteToast() {
        if (org.robolectric.shadows.ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = org.robolectric.shadows.ShadowToast.shownToastCount();
            toastShownAt = android.os.SystemClock.uptimeMillis();
        }
    }

    /** What the screen shows: the activity, its shown fragments, an open dialog, and each shown view's text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("activity: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        if (top instanceof FragmentActivity) {
            List<String> shown = new ArrayList<>();
            fragments(((FragmentActivity) top).getSupportFragmentManager().getFragments(), shown);
            out.append("fragments: ").append(shown.isEmpty() ? "(none)" : String.join(", ", shown)).append('\n');
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
        }
        for (View window : windows()) {
            describeViews(window, out);
        }
        noteToast();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null && !shadowOf(toast).isCancelled()
                && android.os.SystemClock.uptimeMillis() - toastShownAt < (toast.getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000)) {
            out.append("toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void fragments(List<Fragment> fragments, List<String> shown) {
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && fragment.isVisible()) {
                shown.add(fragment.getClass().getSimpleName() + (fragment.getTag() != null && !fragment.getTag().contains(":")
                        ? "(" + fragment.getTag() + ")" : ""));
                fragments(fragment.getChildFragmentManager().getFragments(), shown);
            }
        }
    }

    private void describeViews(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String text = label(view);
        if (text != null) {
            out.append("  ").append(idName(view).isEmpty() ? "" : "#" + idName(view) + " ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describeViews(group.getChildAt(i), out);
            }
        }
    }

    /** A view's shown text, or its content description in brackets, or null. */
    static String label(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                String shown = text.toString().trim().replace('\n', ' ');
                if (view instanceof android.widget.EditText) {
                    return "[input: " + shown + "]";
                }
                if (view instanceof android.widget.CompoundButton) {
                    return "\"" + shown + "\" " + (((android.widget.CompoundButton) view).isChecked() ? "(on)" : "(off)");
                }
                return "\"" + shown + "\"";
            }
            if (view instanceof android.widget.EditText) {
                CharSequence hint = ((TextView) view).getHint();
                return "[input" + (hint == null ? "" : ", hint: " + hint) + "]";
            }
        }
        if (view instanceof android.widget.CompoundButton) {
            return "(" + (((android.widget.CompoundButton) view).isChecked() ? "on" : "off") + ")";
        }
        if (view instanceof android.view.TextureView && ((android.view.TextureView) view).isAvailable()) {
            // A video surface shows its picture's scale: the transform a player sets to fit the video's size to the view.
            float[] scale = new float[9];
            ((android.view.TextureView) view).getTransform(null).getValues(scale);
            return String.format(java.util.Locale.US, "(video surface %dx%d, picture scaled %.2f x %.2f)",
                    view.getWidth(), view.getHeight(), scale[android.graphics.Matrix.MSCALE_X], scale[android.graphics.Matrix.MSCALE_Y]);
        }
        CharSequence description = view.getContentDescription();
        if (description != null && description.toString().trim().length() > 0) {
            return "[" + description.toString().trim() + "]";
        }
        return null;
    }

    static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException | LinkageError e) {
            return "";
        }
    }

    /**
     * The shown view that the target names ("#id" or its text, exact first, then as a part), scrolling lists to it: on,
     * then back, for the id or the exact text before a part of it is taken.
     */
    View find(String target) {
        Predicate<View> byId = v -> idName(v).equals(target.substring(1));
        Predicate<View> exact = v -> matches(v, target, true);
        Predicate<View> part = v -> matches(v, target, false);
        for (Predicate<View> test : target.startsWith("#") ? List.of(byId) : List.of(exact, part)) {
            for (int direction : new int[]{1, -1}) {
                for (int scroll = 0; scroll < 40; scroll++) {
                    List<View> windows = windows();
                    for (int w = windows.size() - 1; w >= 0; w--) {
                        View found = seen(windows.get(w), test);
                        if (found != null) {
                            return found;
                        }
                    }
                    if (!scroll(direction)) {
                        break;
                    }
                    settle();
                }
            }
        }
        return null;
    }

    /**
     * Of the shown views in the window that pass the test, the one a user sees and touches: the first inside the
     * screen (one wholly inside before one that the screen's edge cuts, as a peeking card's), or where another of them
     * lies over it (a later sibling, or a child that takes the id of its parent), that one; when none is inside the
     * screen, the first.
     */
    private static View seen(View window, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(window, test, found);
        View seen = null;
        boolean seenWhole = false;
        android.graphics.Rect at = new android.graphics.Rect();
        android.graphics.Rect rect = new android.graphics.Rect();
        for (View view : found) {
            if (!view.getGlobalVisibleRect(rect)) {
                continue;
            }
            boolean whole = rect.width() == view.getWidth() && rect.height() == view.getHeight();
            if (seen == null || rect.contains(at.centerX(), at.centerY()) || (whole && !seenWhole)) {
                seen = view;
                seenWhole = whole;
                at.set(rect);
            }
        }
        return seen != null || found.isEmpty() ? seen : found.get(0);
    }

    private static void collect(View view, Predicate<View> test, List<View> into) {
        if (!view.isShown()) {
            return;
        }
        if (test.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), test, into);
            }
        }
    }

    private static boolean matches(View view, String target, boolean exact) {
        String text = view instanceof TextView && ((TextView) view).getText() != null ? ((TextView) view).getText().toString() : "";
        String description = view.getContentDescription() == null ? "" : view.getContentDescription().toString();
        if (exact) {
            return text.trim().equalsIgnoreCase(target) || description.trim().equalsIgnoreCase(target);
        }
        String lower = target.toLowerCase();
        return text.toLowerCase().contains(lower) || description.toLowerCase().contains(lower);
    }

    private static View search(View view, Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private final Map<View, Integer> scrolled = new java.util.WeakHashMap<>();

    /** Scrolls the innermost shown list that can still move that way (1 on, -1 back) by a page; false when none can. */
    private boolean scroll(int direction) {
        List<View> scrollers = new ArrayList<>();
        List<View> windows = windows();
        if (!windows.isEmpty()) {
            collectScrollers(windows.get(windows.size() - 1), scrollers);
        }
        for (int i = scrollers.size() - 1; i >= 0; i--) {
            View view = scrollers.get(i);
            boolean horizontal = view instanceof HorizontalScrollView || (view instanceof RecyclerView
                    && ((RecyclerView) view).getLayoutManager() != null && ((RecyclerView) view).getLayoutManager().canScrollHorizontally());
            if (horizontal ? view.canScrollHorizontally(direction) : view.canScrollVertically(direction)) {
                int page = direction * Math.max(1, (horizontal ? view.getWidth() : view.getHeight()) * 3 / 4);
                if (view instanceof AbsListView) {
                    ((AbsListView) view).scrollListBy(page);
                } else if (horizontal) {
                    view.scrollBy(page, 0);
                } else {
                    view.scrollBy(0, page);
                }
                scrolled.merge(view, 1, Integer::sum);
                return true;
            }
        }
        return false;
    }

    private static void collectScrollers(View view, List<View> into) {
        // A list laid out to no size (a collapsed one) shows nothing to scroll to.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof AbsListView
                || view instanceof HorizontalScrollView || view instanceof androidx.core.widget.NestedScrollView) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectScrollers(group.getChildAt(i), into);
            }
        }
    }

    /** Clicks (or long-presses) the view, or its nearest clickable parent. */
    String tap(String target, boolean longPress) {
        View view = find(target);
        if (view == null) {
            return "not shown: " + target + "\n";
        }
        View clickable = view;
        while (clickable != null && !(longPress ? clickable.isLongClickable() : clickable.isClickable())
                && clickable.getParent() instanceof View && !(clickable.getParent() instanceof android.widget.AdapterView)) {
            clickable = (View) clickable.getParent();
        }
        if (!longPress && !clickable.isClickable() && clickable.getParent() instanceof android.widget.AdapterView) {
            // A row of a list: the list takes the tap as an item click.
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
            View row = clickable;
            int position = list.getPositionForView(row);
            boolean handled = onMain(() -> list.performItemClick(row, position, list.getItemIdAtPosition(position)));
            settle();
            return (handled ? "tapped item " + position + " of " : "nothing took the tap on item " + position + " of ")
                    + describe(list) + "\n";
        }
        if (clickable == null || !(longPress ? clickable.isLongClickable() : clickable.isClickable())) {
            clickable = view;
        }
        if (!touchable(clickable)) {
            return "disabled: " + describe(clickable) + "\n";
        }
        if (view instanceof TextView && view.getParent() != null) {
            typedInto = view instanceof android.widget.EditText ? (TextView) view : typedInto;
        }
        View pressed = clickable;
        boolean handled = onMain(() -> longPress ? pressed.performLongClick() : pressed.performClick());
        settle();
        return (handled ? (longPress ? "long-pressed " : "tapped ") : "nothing took the tap on ") + describe(clickable) + "\n";
    }

    /**
     * Whether a touch clicks the view: the platform's touch handling reads the view's enabled flag, not isEnabled(),
     * which a view may override (a story tile answers for its content's state there).
     */
    private static boolean touchable(View view) {
        try {
            java.lang.reflect.Field flags = View.class.getDeclaredField("mViewFlags");
            flags.setAccessible(true);
            return (flags.getInt(view) & 0x20) == 0;
        } catch (ReflectiveOperationException e) {
            return view.isEnabled();
        }
    }

    String type(String target, String text) {
        View view = find(target);
        if (view instanceof android.widget.SearchView) {
            view = view.findViewById(view.getResources().getIdentifier("search_src_text", "id", "android"));
        } else if (view instanceof androidx.appcompat.widget.SearchView) {
            view = view.findViewById(androidx.appcompat.R.id.search_src_text);
        }
        if (!(view instanceof TextView)) {
            return "no text field shown: " + target + "\n";
        }
        TextView field = (TextView) view;
        field.requestFocus();
        field.setText(text);
        if (field instanceof android.widget.EditText) {
            ((android.widget.EditText) field).setSelection(text.length());
        }
        typedInto = field;
        settle();
        return "typed into " + describe(field) + "\n";
    }

    /** The keyboard's action key on the field last typed into. */
    String enter() {
        TextView field = typedInto;
        if (field == null || !field.isShown()) {
            View focused = top() == null ? null : top().getCurrentFocus();
            field = focused instanceof TextView ? (TextView) focused : null;
        }
        if (field == null) {
            return "no text field has the focus\n";
        }
        int action = field.getImeActionId() != 0 ? field.getImeActionId() : field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE) {
            action = EditorInfo.IME_ACTION_DONE;
        }
        field.onEditorAction(action);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        return "pressed the action key on " + describe(field) + "\n";
    }

    /** The back key: an open dialog takes it first, then the top activity. */
    String back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            onMain(() -> {
                dialog.onBackPressed();
                return true;
            });
            settle();
            return "back (dialog)\n";
        }
        Activity top = top();
        if (top == null) {
            return "nothing to go back from\n";
        }
        onMain(() -> {
            top.onBackPressed();
            return true;
        });
        settle();
        return "back\n";
    }

    /** A VIEW intent from another app: the exported activity that takes the URI. */
    String open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!"content".equals(intent.getScheme()) && !"file".equals(intent.getScheme())) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // As the system resolves it: a content URI's type is its provider's.
        intent.setDataAndType(intent.getData(), intent.resolveType(app));
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : takers) {
            if (info.activityInfo.exported && info.activityInfo.packageName.equals(app.getPackageName())) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                startActivity(intent, null);
                settle();
                return "opened " + uri + " in " + info.activityInfo.name + "\n";
            }
        }
        return "no exported activity of the app takes " + uri + "\n";
    }

    /** The screen as a PNG: each shown window drawn where it stands. */
    String shot(String file) throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return "nothing shown\n";
        }
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        int[] at = new int[2];
        for (View window : windows) {
            window.getLocationOnScreen(at);
            int saved = canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restoreToCount(saved);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "wrote " + file + " (" + width + "x" + height + ")\n";
    }

    // ---- notifications ----

    List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    String listNotifications() {
        StringBuilder out = new StringBuilder();
        List<Notification> all = notifications();
        for (int i = 0; i < all.size(); i++) {
            Notification n = all.get(i);
            out.append(i).append(": ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (n.actions != null) {
                out.append(" | actions:");
                for (Notification.Action action : n.actions) {
                    out.append(" [").append(action.title).append(']');
                }
            }
            out.append('\n');
        }
        return all.isEmpty() ? "no notifications\n" : out.toString();
    }

    String notify(int index, String action) throws Exception {
        List<Notification> all = notifications();
        if (index < 0 || index >= all.size()) {
            return "no notification " + index + "\n";
        }
        Notification n = all.get(index);
        PendingIntent intent = null;
        if (action == null || action.isEmpty()) {
            intent = n.contentIntent;
        } else if (n.actions != null) {
            for (Notification.Action a : n.actions) {
                if (a.title != null && a.title.toString().equalsIgnoreCase(action)) {
                    intent = a.actionIntent;
                }
            }
        }
        if (intent == null) {
            return "notification " + index + " has no " + (action == null ? "content intent" : "action " + action) + "\n";
        }
        intent.send();
        settle();
        return "sent " + (action == null ? "the notification's content intent" : action) + "\n";
    }

    // ---- helpers ----

    static String describe(View view) {
        String id = idName(view);
        String label = label(view);
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + (label == null ? "" : " " + label);
    }

    static String describe(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StackTraceElement[] trace = root.getStackTrace();
        return root + (trace.length > 0 ? " at " + trace[0] : "");
    }

}
