/*
 * Turns one text line into an action on the app running under Robolectric and returns a text
 * report, most often ending with the Driver's description of the screen. run splits the line into
 * a verb and the rest, then either calls the Driver for what the user does (taps, typing,
 * navigation, screenshots, notifications) or a local helper that acts as the system or another
 * app. The helpers cover a media browser client for the car, a widget host, push delivery, content
 * queries, media buttons, Bluetooth broadcasts, the microphone, the media store and answers to
 * permission dialogs. The browser connection and the widget id are kept between commands. The
 * microphone queue is shared with the audio source that each say installs.
 */
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The driver's commands, one a line (see README): what a user, the device or another app does. */
public class Commands {
    private final Driver driver;
    /**
     * Reused while it stays connected; browser() connects again when it is null or has lost its
     * connection.
     */
    private MediaBrowserCompat browser;
    /**
     * -1 until the first widget command creates a widget; later commands reuse that id.
     */
    private int widgetId = -1;

    Commands(Driver driver) {
        this.driver = driver;
    }

    String run(String line) throws Exception {
        // Empty lines and lines starting with // give an empty report and do nothing.
        if (line.isEmpty() || line.startsWith("//")) {
            return "";
        }
        // Split into at most two parts at the first run of whitespace. For "type #query hello
        // world", verb is type and rest is "#query hello world".
        String[] words = line.split("\\s+", 2);
        String verb = words[0];
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (verb) {
            case "screen":
                // screen, shot and notifications settle first and report only that. Most other
                // verbs act first and then append the screen.
                driver.settle();
                return driver.screen();
            case "tap":
                return driver.tap(rest, false) + driver.screen();
            case "long":
                return driver.tap(rest, true) + driver.screen();
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                // type splits again: the first word names the field, and the remainder, which may
                // be empty, is the text typed.
                return driver.type(parts[0], parts.length > 1 ? parts[1] : "") + driver.screen();
            }
            case "enter":
                return driver.enter() + driver.screen();
            case "back":
                return driver.back() + driver.screen();
            case "wait":
                // With no argument it waits 2 s; otherwise the number is read as a double, so
                // "wait 0.5" works.
                driver.waitFor(rest.isEmpty() ? 2 : Double.parseDouble(rest));
                return driver.screen();
            case "open":
                return driver.open(rest) + driver.screen();
            case "shot":
                driver.settle();
                return driver.shot(rest.isEmpty() ? "screen.png" : rest);
            case "notifications":
                driver.settle();
                return driver.listNotifications();
            case "notify": {
                String[] parts = rest.split("\\s+", 2);
                // The first word goes through Integer.parseInt; the rest is passed as is, or null
                // when there is none.
                return driver.notify(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : null) + driver.screen();
            }
            case "browse":
                return browse(rest);
            case "play":
                return play(rest);
            case "session":
                // The app's media session as a controller reads it: state, position, title and artist.
                return session(Session.of(browser().getSessionToken(), driver.app().getPackageName()));
            case "search-car":
                return searchCar(rest);
            case "widget":
                return widget(rest);
            case "push":
                return push(rest);
            case "query":
                return query(rest);
            case "media":
                return media(rest);
            case "bluetooth":
                return bluetooth(rest);
            case "device-audio":
                return deviceAudio(rest);
            case "grant":
                // The device's settings: the user grants the app a permission (android.permission.X, or X).
                shadowOf(driver.app()).grantPermissions(rest.contains(".") ? rest : "android.permission." + rest);
                // The name is expanded only when it has no dot: "grant CAMERA" grants
                // android.permission.CAMERA.
                return "granted " + rest + "\n";
            case "say":
                return say(rest);
            case "launch":
                // The user opens the app again from the launcher (as after a setting that takes effect on restart).
                driver.launch();
                return "launched\n" + driver.screen();
            case "developer-setting":
                // The developer settings' switch (shown on developer devices only) for profiles: "developer-setting pca".
                if (rest.startsWith("weblab ")) {
                    // The developer settings' weblab override: "developer-setting weblab <NAME> <T1>" locks it to the treatment.
                    String[] weblab = rest.split("\\s+");
                    // The provider comes from the provider locator and is cast to the app's
                    // implementation, which has lockWeblab.
                    com.amazon.mp3.platform.providers.WeblabProviderImpl provider = (com.amazon.mp3.platform.providers.WeblabProviderImpl)
                            com.amazon.music.platform.locator.Providers.INSTANCE.get(com.amazon.music.platform.providers.WeblabProvider.class);
                    provider.lockWeblab(weblab[1], weblab[2]);
                    // The report reads the treatment back, so it shows what the provider now
                    // returns for that name.
                    return "developer setting weblab " + weblab[1] + ": " + provider.getTreatment(weblab[1], false) + "\n";
                }
                if (!rest.equals("pca")) {
                    return "developer-setting takes pca or weblab <name> <treatment>\n";
                }
                // toggle flips the setting, so running the command twice turns it back; the report
                // reads the state after the flip.
                com.amazon.mp3.featuregate.PCAEvaluator.getInstance(driver.app()).toggle();
                return "developer setting pca: " + (com.amazon.mp3.featuregate.PCAEvaluator.getInstance(driver.app()).isEnabled() ? "on" : "off") + "\n";
            case "install":
                // The rest is split on whitespace: the package comes first, then an optional
                // action.
                return install(rest.split("\\s+"));
            case "allow":
            case "deny":
                // allow and deny share one handler, told by a flag which of the two was typed.
                return permissions(verb.equals("allow")) + driver.screen();
            default:
                return "unknown command: " + verb + "\n";
        }
    }

    // ---- the car: a media browser connected to the app's exported media browser service ----

    private MediaBrowserCompat browser() {
        // A connected browser from an earlier command is reused, so browse, play and session all
        // talk to the same connection.
        if (browser != null && browser.isConnected()) {
            return browser;
        }
        // The service is found by the standard media browser service action, limited to the app's
        // package, and the first match is used.
        Intent intent = new Intent("android.media.browse.MediaBrowserService").setPackage(driver.app().getPackageName());
        List<ResolveInfo> services = driver.app().getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("the app exports no media browser service");
        }
        ResolveInfo info = services.get(0);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        // A one-element array, so the anonymous callback can set a flag that the method's wait
        // loop reads.
        final boolean[] failed = {false};
        browser = new MediaBrowserCompat(driver.app(), component, new MediaBrowserCompat.ConnectionCallback() {
            @Override
            public void onConnectionFailed() {
                failed[0] = true;
            }
        }, null);
        browser.connect();
        // Polls at most 50 times at 0.1 s, about 5 s in all, and stops early on connection or
        // failure.
        for (int i = 0; i < 50 && !browser.isConnected() && !failed[0]; i++) {
            driver.waitFor(0.1);
        }
        // A refused connection and a timeout both end here with the same exception.
        if (!browser.isConnected()) {
            throw new IllegalStateException("the media browser service " + component.getShortClassName() + " refused the connection");
        }
        return browser;
    }

    private String browse(String id) {
        MediaBrowserCompat browser = browser();
        // An empty id browses the root id the service gave when the connection was made.
        String parent = id.isEmpty() ? browser.getRoot() : id;
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        final boolean[] done = {false};
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                // The list is replaced rather than appended to, so a repeated onChildrenLoaded
                // leaves only the latest children.
                children.clear();
                children.addAll(items);
                done[0] = true;
            }

            @Override
            public void onError(String parentId) {
                done[0] = true;
            }
        };
        // Waits up to 100 × 0.1 s for an answer, then unsubscribes, so later loads of this parent
        // no longer reach this callback.
        browser.subscribe(parent, callback);
        for (int i = 0; i < 100 && !done[0]; i++) {
            driver.waitFor(0.1);
        }
        browser.unsubscribe(parent, callback);
        StringBuilder out = new StringBuilder("children of " + parent + ":\n");
        for (MediaBrowserCompat.MediaItem item : children) {
            out.append(items(item));
        }
        // An error gives the header with no items, while no callback at all gives the "no answer"
        // message.
        return done[0] ? out.toString() : "no answer for " + parent + "\n";
    }

    private static String items(MediaBrowserCompat.MediaItem item) {
        // One line per item, e.g. "  id | Title | Subtitle (browsable)"; the subtitle part and the
        // flags appear only when present.
        return "  " + item.getMediaId() + " | " + item.getDescription().getTitle()
                + (item.getDescription().getSubtitle() == null ? "" : " | " + item.getDescription().getSubtitle())
                + (item.isBrowsable() ? " (browsable)" : "") + (item.isPlayable() ? " (playable)" : "") + "\n";
    }

    private String play(String id) throws Exception {
        // A controller on the browser's session sends PlayFromMediaId with the id, waits 2 s, and
        // reports the session's state.
        Session session = Session.of(browser().getSessionToken(), driver.app().getPackageName());
        session.send("PlayFromMediaId", id, null);
        driver.waitFor(2);
        return session(session);
    }

    private String searchCar(String query) throws Exception {
        MediaBrowserCompat browser = browser();
        // Null root extras count the same as a false SEARCH_SUPPORTED flag.
        if (browser.getExtras() == null || !browser.getExtras().getBoolean("android.media.browse.SEARCH_SUPPORTED")) {
            // The service's root offers no search of its items: the car searches by voice, a play-from-search request
            // to the service's session, which plays what it finds.
            Session session = Session.of(browser.getSessionToken(), driver.app().getPackageName());
            session.send("PlayFromSearch", query, new Bundle());
            driver.waitFor(3);
            return "played from search " + query + ": " + session(session);
        }
        List<MediaBrowserCompat.MediaItem> found = new ArrayList<>();
        final boolean[] done = {false};
        // Results are appended as they come and done is set, and the same 10 s wait as in browse
        // applies.
        browser.search(query, null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String q, Bundle extras, List<MediaBrowserCompat.MediaItem> items) {
                found.addAll(items);
                done[0] = true;
            }

            @Override
            public void onError(String q, Bundle extras) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            driver.waitFor(0.1);
        }
        StringBuilder out = new StringBuilder("results for " + query + ":\n");
        for (MediaBrowserCompat.MediaItem item : found) {
            out.append(items(item));
        }
        return done[0] ? out.toString() : "no answer for the search " + query + "\n";
    }

    private static String session(Session session) throws Exception {
        // The state or the metadata may be absent, and each part of the line is left out or
        // replaced on its own.
        PlaybackStateCompat state = session.state();
        MediaMetadataCompat metadata = session.metadata();
        // The position is in milliseconds and is divided as an integer: 61,500 ms prints as 61 s.
        // An error message is added in parentheses only when the state has one.
        return "session: " + (state == null ? "no state" : stateName(state.getState()) + " at " + state.getPosition() / 1000 + " s"
                + (state.getErrorMessage() == null ? "" : " (" + state.getErrorMessage() + ")"))
                + (metadata == null ? "" : " | " + metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                + " | " + metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)) + "\n";
    }

    private static String stateName(int state) {
        // Common PlaybackStateCompat codes get a word; any other code prints as "state N".
        switch (state) {
            case PlaybackStateCompat.STATE_PLAYING: return "playing";
            case PlaybackStateCompat.STATE_PAUSED: return "paused";
            case PlaybackStateCompat.STATE_STOPPED: return "stopped";
            case PlaybackStateCompat.STATE_BUFFERING: return "buffering";
            case PlaybackStateCompat.STATE_CONNECTING: return "connecting";
            case PlaybackStateCompat.STATE_ERROR: return "error";
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT: return "skipping to next";
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS: return "skipping to previous";
            default: return "state " + state;
        }
    }

    // ---- another app on the device ----

    /** "install <package> [action]": another app, whose activity takes the action's intents (with any content type). */
    private String install(String[] words) throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = words[0];
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = words[0];
        // Registering the package with the shadow package manager makes lookups by package name
        // find it.
        shadowOf(driver.app().getPackageManager()).installPackage(info);
        // With an action, an activity named <package>.Share is added with a filter for that
        // action. For "install pkg.x android.intent.action.SEND" it is pkg.x.Share.
        if (words.length > 1) {
            ComponentName activity = new ComponentName(words[0], words[0] + ".Share");
            android.content.IntentFilter filter = new android.content.IntentFilter(words[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("*/*");
            shadowOf(driver.app().getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(driver.app().getPackageManager()).addIntentFilterForActivity(activity, filter);
        }
        return "installed " + words[0] + "\n";
    }

    // ---- the home screen's widget ----

    @SuppressWarnings("unchecked")
    private String widget(String rest) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(driver.app());
        // The widget is created only on the first widget command; later ones reuse widgetId.
        if (widgetId < 0) {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(driver.app().getPackageName());
            // Widget providers are the app's receivers for APPWIDGET_UPDATE, and the first one
            // found is used.
            List<ResolveInfo> providers = driver.app().getPackageManager().queryBroadcastReceivers(update, 0);
            if (providers.isEmpty()) {
                return "the app has no widget\n";
            }
            // GET_META_DATA fills info.metaData, which initialLayout needs to find the provider's
            // XML.
            ActivityInfo info = driver.app().getPackageManager().getReceiverInfo(
                    new ComponentName(providers.get(0).activityInfo.packageName, providers.get(0).activityInfo.name),
                    PackageManager.GET_META_DATA);
            // The provider class is loaded by name through the app's class loader and initialised,
            // so the shadow manager can create it.
            Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) Class.forName(info.name, true,
                    driver.app().getClassLoader());
            widgetId = shadowOf(manager).createWidget(type, initialLayout(info));
        }
        driver.settle();
        // The widget's view is read after settling, so it reflects what the provider has done by
        // then.
        View view = shadowOf(manager).getViewFor(widgetId);
        // "widget tap X" clicks the first matching view, settles, and reads the view again, so the
        // report shows the widget after the click.
        if (rest.startsWith("tap ")) {
            View target = findIn(view, rest.substring(4).trim());
            if (target == null) {
                return "not on the widget: " + rest.substring(4) + "\n";
            }
            target.performClick();
            driver.settle();
            view = shadowOf(manager).getViewFor(widgetId);
        }
        StringBuilder out = new StringBuilder("widget:\n");
        texts(view, out);
        return out.toString();
    }

    private int initialLayout(ActivityInfo info) throws Exception {
        // The provider's metadata points to its widget info XML, which the loop walks tag by tag.
        // The first tag with a non-zero android:initialLayout wins.
        int xml = info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        XmlResourceParser parser = driver.app().getResources().getXml(xml);
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlResourceParser.START_TAG) {
                int layout = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                if (layout != 0) {
                    return layout;
                }
            }
        }
        // Reached only when no tag in the whole document sets initialLayout.
        throw new IllegalStateException("the widget's info names no initial layout");
    }

    private static View findIn(View view, String target) {
        // "#name" must equal the view's id name, while other text matches any label containing it,
        // ignoring case. The search is depth-first, so the first match in child order is returned.
        if (target.startsWith("#") ? Driver.idName(view).equals(target.substring(1))
                : Driver.label(view) != null && Driver.label(view).toLowerCase().contains(target.toLowerCase())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String label = Driver.label(view);
        if (label != null) {
            // Each labelled view gives one line, "#id label", or just the label when the view has
            // no id name.
            out.append("  ").append(Driver.idName(view).isEmpty() ? "" : "#" + Driver.idName(view) + " ").append(label).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---- the device: push messages, media buttons; other apps: content queries ----

    private String push(String rest) {
        // A high-priority message, as the system hands it to the app's Firebase receiver, which queues it for
        // the app's messaging service and starts that service.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(driver.app().getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // Each key=value word becomes a string extra. Words with no '=' or starting with it are
        // dropped, and values can't hold spaces: "push title=Hi body=There" gives two extras.
        for (String pair : rest.split("\\s+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(driver.app().getPackageName());
        // This only checks that the app has a service for the messaging event, and supplies its
        // name for the report; delivery goes through the processor below.
        ResolveInfo info = driver.app().getPackageManager().resolveService(event, 0);
        if (info == null) {
            return "the app has no messaging service\n";
        }
        new com.google.firebase.messaging.FcmBroadcastProcessor(driver.app()).process(intent);
        // After 2 s the report lists the notifications, to show what the message led to.
        driver.waitFor(2);
        return "delivered a push message to " + info.serviceInfo.name + "\n" + driver.listNotifications();
    }

    private String query(String uri) {
        // The provider is found by the URI's authority. A provider that is not exported is refused
        // the way another app's query would be, while an unknown authority still goes on to the
        // query.
        android.content.pm.ProviderInfo provider = driver.app().getPackageManager().resolveContentProvider(Uri.parse(uri).getAuthority(), 0);
        if (provider != null && !provider.exported) {
            return "denied: another app may not read " + provider.name + " (not exported)\n";
        }
        // try-with-resources closes the cursor; a null cursor is allowed there and is reported
        // inside the block.
        try (Cursor cursor = driver.app().getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            if (cursor == null) {
                return "no rows (null cursor)\n";
            }
            StringBuilder out = new StringBuilder(String.join(" | ", cursor.getColumnNames())).append('\n');
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Blob columns print as "(blob)", and every other type prints through
                    // getString.
                    row.add(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? "(blob)" : cursor.getString(i));
                }
                out.append(String.join(" | ", row)).append('\n');
            }
            return out.append(cursor.getCount()).append(" rows\n").toString();
        }
    }

    /**
     * An audio file comes onto the device (copied into its music folder) and the platform's media store lists it:
     * "device-audio file [| title [| artist [| album]]]". A WAV file's duration comes from its header.
     */
    private String deviceAudio(String rest) throws Exception {
        // Split on '|' with the spaces around it: "a.wav | Song | Me" gives the file, the title
        // and the artist.
        String[] parts = rest.split("\\s*\\|\\s*");
        java.io.File source = new java.io.File(parts[0]);
        if (!source.isFile()) {
            return "no file " + parts[0] + "\n";
        }
        java.io.File music = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        java.io.File file = new java.io.File(music, source.getName());
        // The copy replaces a file of the same name already in the music folder.
        java.nio.file.Files.copy(source.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The default title is the name without its last extension: "tone.wav" gives "tone".
        String name = source.getName().replaceFirst("\\.[^.]*$", "");
        // The extension is lowercased. With no dot, lastIndexOf gives -1, so the whole name is
        // taken as the extension.
        String extension = source.getName().substring(source.getName().lastIndexOf('.') + 1).toLowerCase();
        // The MIME type comes from the platform's extension map, or falls back to
        // audio/<extension> when the map has none.
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Missing fields default to "<unknown>" for the artist and to the music folder's name for
        // the album. The size and the WAV duration are taken from the copied file.
        Uri uri = driver.mediaStore().add(file.getPath(), parts.length > 1 ? parts[1] : name,
                parts.length > 2 ? parts[2] : "<unknown>", parts.length > 3 ? parts[3] : music.getName(),
                type == null ? "audio/" + extension : type, file.length(), wavMillis(file));
        driver.settle();
        return "the device's media store lists " + file + " as " + uri + "\n" + driver.screen();
    }

    /** A WAV file's duration in milliseconds (its data length over its byte rate), or 0 for other files. */
    private static long wavMillis(java.io.File file) throws java.io.IOException {
        byte[] head = new byte[44];
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            // When a single read returns fewer than 44 bytes, the duration is 0.
            if (in.read(head) < head.length) {
                return 0;
            }
        }
        // WAV header fields are little-endian.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Only "RIFF" at offset 0 and "data" at offset 36 are checked, which holds when the data
        // chunk follows a 16-byte fmt chunk.
        boolean riff = new String(head, 0, 4, "US-ASCII").equals("RIFF") && new String(head, 36, 4, "US-ASCII").equals("data");
        // The data length at offset 40 is read unsigned and the byte rate is read at 28. For
        // example, 176,400 bytes at 88,200 bytes a second gives 2,000 ms. A byte rate of zero or
        // less gives 0.
        return riff && wav.getInt(28) > 0 ? (wav.getInt(40) & 0xffffffffL) * 1000 / wav.getInt(28) : 0;
    }

    /** The user's answer to the system's permission dialog for the top activity's last request. */
    private String permissions(boolean allow) {
        android.app.Activity top = driver.top();
        // The last request recorded on the top activity's shadow is answered; with no top activity
        // or no request, only a message is returned.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null) {
            return "no permission is asked for\n";
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer.
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // On allow, the app is granted the permissions before the callback runs, so any check
            // made inside the callback already finds them granted.
            shadowOf(driver.app()).grantPermissions(request.requestedPermissions);
        }
        // The result goes to the activity the way the system's dialog delivers it.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        driver.settle();
        return (allow ? "allowed " : "denied ") + String.join(", ", request.requestedPermissions) + "\n";
    }

    /** What the microphone hears next: the words just said, then silence. */
    private final java.util.concurrent.ConcurrentLinkedQueue<Short> microphone = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /**
     * The user speaks into the microphone. No speech is synthesized: each letter is 40 ms of one level of sound
     * (its code times 64, the sign alternating from one letter to the next), which the voice service's stand-in
     * (localservices.Voice) and the wake word engine's (natives.ShadowPryonLite) read back; 800 ms of silence end it.
     */
    private String say(String words) {
        // The audio source is installed again on each say. It always reads from the shared
        // microphone queue and returns zeros once the queue runs dry.
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean isBlocking) {
                // One read takes its samples whole, not while the words are still being put in.
                synchronized (microphone) {
                    // Exactly size samples are taken, with 0 filling in for an empty queue, and
                    // the call always returns size.
                    for (int i = 0; i < size; i++) {
                        Short sample = microphone.poll();
                        audio[offset + i] = sample == null ? 0 : sample;
                    }
                }
                try {
                    // Sleeps size/16 ms, at least 1, which at 16 samples a millisecond paces reads
                    // at about real time: 1,600 samples take 100 ms.
                    Thread.sleep(Math.max(1, size / 16));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        java.util.List<Short> speech = new java.util.ArrayList<>();
        for (int i = 0; i < words.length(); i++) {
            // 640 samples a letter. "hi" gives 640 samples of 104 × 64 = 6,656, then 640 of −105 ×
            // 64 = −6,720. Only codes up to 511 fit a short after the multiplication.
            for (int n = 0; n < 640; n++) {
                speech.add((short) ((i % 2 == 0 ? 64 : -64) * words.charAt(i)));
            }
        }
        // 12,800 zero samples follow the letters.
        for (int n = 0; n < 12800; n++) {
            speech.add((short) 0);
        }
        // The whole utterance goes in under the lock that reads take.
        synchronized (microphone) {
            microphone.addAll(speech);
        }
        // Waits 40 ms a letter plus 3 s: "hello" waits 3.2 s.
        driver.waitFor(words.length() * 0.04 + 3);
        return "said: " + words + "\n" + driver.screen();
    }

    private String bluetooth(String rest) {
        // The system's broadcast of a Bluetooth device's link: "bluetooth connect <name>" (or disconnect).
        String[] words = rest.split("\\s+", 2);
        // The same remote device is used on each call, and only its name changes.
        android.bluetooth.BluetoothDevice device = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(words.length > 1 ? words[1] : "");
        // Any first word other than disconnect, connect included, sends ACTION_ACL_CONNECTED.
        String action = words[0].equals("disconnect") ? android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED
                : android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED;
        // The device travels as EXTRA_DEVICE, as in the system's own broadcast.
        driver.app().sendBroadcast(new Intent(action).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device));
        driver.waitFor(2);
        return "bluetooth: " + rest + "\n" + driver.screen();
    }

    private String media(String key) {
        int code;
        switch (key) {
            case "play": code = KeyEvent.KEYCODE_MEDIA_PLAY; break;
            case "pause": code = KeyEvent.KEYCODE_MEDIA_PAUSE; break;
            case "next": code = KeyEvent.KEYCODE_MEDIA_NEXT; break;
            case "previous": code = KeyEvent.KEYCODE_MEDIA_PREVIOUS; break;
            default: return "media takes play, pause, next or previous\n";
        }
        // A key down then a key up, as a hardware button sends them. If the down finds no active
        // session, the up is not sent.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            try {
                // A false result from mediaButton is reported as there being no active media
                // session.
                if (!ShadowSessionControls.mediaButton(new KeyEvent(action, code), "com.android.systemui")) {
                    return "no active media session\n";
                }
            } catch (ReflectiveOperationException e) {
                // A reflection failure inside mediaButton is turned into an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        driver.waitFor(1);
        return "media button " + key + "\n" + driver.screen();
    }
}
