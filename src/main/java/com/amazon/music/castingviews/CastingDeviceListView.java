/*
 * Builds the casting device picker: inflates a RecyclerView list, fills it with Amazon devices
 * from a one-shot background fetch and Chromecast devices from a live feed, and emits the root
 * layout through a subject. getView inflates the view and posts fetchData to the main looper, so
 * the caller can subscribe to the returned stream first. Each source reports through finishFetch,
 * which reads the shared should/has flags and calls showDeviceListView once every requested source
 * has reported. onDestroy clears the adapter and other fields, and each late callback checks for a
 * null adapter before touching the list.
 */
package com.amazon.music.castingviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.button.ButtonTileModel;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.model.Block;
import com.amazon.music.ui.model.castingtile.CastingTileModel;
import com.amazon.music.uicasting.CastingTileConverter;
import com.amazon.music.uicasting.UiCasting;
import com.amazon.music.uicasting.UiChromecastDeviceListFeed;
import com.amazon.music.uicasting.UiDeviceListResult;
import com.amazon.music.view.adapter.UniversalAdapter;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * UI component which shows a device list of supported casting destinations.
 */
public class CastingDeviceListView {

    private static final Logger LOG = LoggerFactory.getLogger(CastingDeviceListView.class);

    /**
     * Emits the same root layout on every showing; since Chromecast updates re-run finishFetch,
     * one getView call can emit several times. A PublishSubject does not replay, so a subscriber
     * that attaches after an emission misses it.
     */
    private final PublishSubject<ViewGroup> subject = PublishSubject.create();

    private LinearLayout deviceListLayout;
    private TextView headerTextView;
    private RecyclerView recyclerView;
    private UniversalAdapter adapter;
    private CastingDeviceComparator castingDeviceComparator;

    private final Configuration configuration;
    private CastingTileBinder castingTileBinder;

    private LinearLayoutManager linearLayoutManager;
    private Handler foregroundHandler;
    private UiChromecastDeviceListFeed uiChromecastFeed;

    /**
     * Set only while fetchData starts a source. finishFetch waits for a source only when its flag
     * is set, so a source that was not requested never holds the list back.
     */
    private boolean shouldFetchAmazonDevices;
    private boolean shouldFetchChromecastDevices;

    /**
     * Set when a source has reported, whether with a result or an error.
     */
    private boolean hasFetchedAmazonDevices;
    private boolean hasFetchedChromecastDevices;

    private CastingSessionManager castingManager;
    /**
     * Counts every block in the most recent Amazon result; a result with null blocks keeps the
     * earlier count.
     */
    private int amazonDevicesCount = 0;

    /**
     * Registered in fetchData and unregistered in onDestroy. Each callback clears the tile
     * binder's loading state.
     */
    private CastingConnectionCallback castingConnectionListener = new CastingConnectionCallback() {
        @Override
        public void onConnected(CastingDevice device) {
            if (castingTileBinder != null) {
                castingTileBinder.setLoading(false);
            }
            if (adapter != null) {
                // setPriority writes a static field, so the connected device sorts first in every
                // comparator instance. Re-sorting here moves the new device to the top of the
                // list.
                castingDeviceComparator.setPriority(device);
                adapter.sortItems();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDisconnected(TerminationReason reason) {
            if (castingTileBinder != null) {
                castingTileBinder.setLoading(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(CastingException e) {
            if (castingTileBinder != null) {
                castingTileBinder.setLoading(false);
            }
        }
    };

    /**
     * The CastingTileBinder setters are static, so these flags are class-wide and apply to every
     * tile binder. The handler is bound to the main looper, so posted work runs on the UI thread.
     */
    public CastingDeviceListView(final Configuration configuration) {
        this.configuration = configuration;
        CastingTileBinder.setLocalTracksLoaded(configuration.hasTracksLoaded());

        if (configuration.alexaDevicesEnabled()) {
            CastingTileBinder.enableAlexaDevices();
        }
        else {
            CastingTileBinder.disableAlexaDevices(configuration.getDisabledReason());
        }
        if (configuration.chromecastDevicesEnabled()) {
            CastingTileBinder.enableChromecastDevices();
        }
        else {
            CastingTileBinder.disableChromecastDevices(configuration.getDisabledReason());
        }
        castingManager = CastingSessionManager.getInstance();
        foregroundHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Perform cleanup; should be called from an Activity or View context (e.g. onDestroy)
     */
    public void onDestroy() {
        // Records how far the user scrolled, before the layout manager is released.
        if (linearLayoutManager != null) {
            CastingUIMetricsLogger.recordCastingDeviceListContentView(
                    linearLayoutManager.findLastVisibleItemPosition());
        }
        // Nulling the adapter is what makes pending work, such as the posted fetch, the Amazon
        // callback and feed updates, return early. Because the handler is also cleared, getView
        // cannot be called after onDestroy.
        foregroundHandler = null;
        linearLayoutManager = null;
        adapter = null;
        deviceListLayout = null;
        headerTextView = null;
        recyclerView = null;
        if (uiChromecastFeed != null) {
            uiChromecastFeed.stop();
            uiChromecastFeed = null;
        }
        // Runs even if fetchData never ran and the listener was never registered.
        castingManager.unregisterListener(castingConnectionListener);
    }

    /**
     * Initializes a view showing a device list of supported casting destinations, styled
     * with the optional given style sheet.
     *
     * @param styleSheet an optional style sheet
     * @return a stream of the view
     */
    public Observable<ViewGroup> getView(final StyleSheet styleSheet) {
        // The view must exist first, because the posted fetch and every callback work on the
        // adapter it creates.
        createView(styleSheet);
        // Fetching 10 ms later on the main thread lets the caller subscribe to the returned
        // subject before any emission. If onDestroy has run in between, the null adapter skips the
        // fetch.
        foregroundHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    fetchData();
                }
            }
        }, 10L);
        return subject;
    }

    /**
     * Fetches device list data for each casting category type. This is non-blocking.
     */
    private void fetchData() {
        // A new UiCasting is built for each fetch from the current configuration.
        final UiCasting uiCasting = CastingFactory.createUiCasting(configuration);

        // Resetting all four flags makes a repeated fetch wait for fresh reports instead of
        // results from an earlier run.
        hasFetchedAmazonDevices = false;
        hasFetchedChromecastDevices = false;
        shouldFetchAmazonDevices = false;
        shouldFetchChromecastDevices = false;

        // The Amazon result is delivered on the main thread, and fetchData itself runs there. So
        // that callback cannot run before both should flags have been set.
        if (configuration.showAlexaDevices()) {
            LOG.debug("Fetching Amazon Devices");
            shouldFetchAmazonDevices = true;
            fetchAmazonDevices(uiCasting);
        }
        if (configuration.showChromecastDevices()) {
            shouldFetchChromecastDevices = true;
            LOG.debug("Fetching Chromecast Devices");
            fetchChromecastDevices(uiCasting);
        }

        // With no source requested, the list shows at once. Unless demo mode is on, the empty list
        // gets the error header and the setup troubleshoot tile.
        if (!shouldFetchAmazonDevices && !shouldFetchChromecastDevices) {
            finishFetch();
        }
        castingManager.registerListener(castingConnectionListener);
    }

    /**
     * Fetches the list of Amazon devices, if any, and adds them to the list.
     */
    private void fetchAmazonDevices(final UiCasting uiCasting) {
        // The blocking getAmazonDeviceList call runs on an IO thread. The result is handled on the
        // main thread, where adapter changes are made.
        getAmazonDeviceList(uiCasting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<UiDeviceListResult>() {
                @Override
                public void call(UiDeviceListResult amazonDeviceListResult) {
                    if (adapter == null) {
                        return;
                    }
                    List<Block> blocks = amazonDeviceListResult.getBlocks();
                    if (blocks != null) {
                        // With sortOnAdd enabled, the added blocks take their place in the
                        // comparator order.
                        adapter.addItems(blocks);
                        amazonDevicesCount = blocks.size();
                    }

                    hasFetchedAmazonDevices = true;
                    finishFetch();
                }
            },
            new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // finishFetch runs before onError, so the list can still be emitted before the
                    // error ends the subject, which then accepts no further layouts.
                    hasFetchedAmazonDevices = true;
                    finishFetch();
                    subject.onError(throwable);
                }
            });
    }

    /**
     * Starts the Chromecast device list feed and replaces the Chromecast tiles in the list
     * with the devices each update reports.
     */
    private void fetchChromecastDevices(final UiCasting uiCasting) {
        // Stops any earlier feed so that only one feed changes the Chromecast tiles.
        if (uiChromecastFeed != null) {
            uiChromecastFeed.stop();
        }
        uiChromecastFeed = uiCasting.getUiChromecastDeviceListFeed();
        uiChromecastFeed
            .subscribe(new Observer<UiDeviceListResult>() {
                @Override
                public void onCompleted() {
                    // Completion of the feed completes the view stream; later showings reach no
                    // subscriber.
                    subject.onCompleted();
                }

                // An error counts as the Chromecast fetch having reported, so the list is still
                // shown once every requested source has reported.
                @Override
                public void onError(Throwable e) {
                    hasFetchedChromecastDevices = true;
                    finishFetch();
                }

                @Override
                public void onNext(UiDeviceListResult uiDeviceListResult) {
                    if (adapter == null) {
                        return;
                    }
                    // Collects the current Chromecast tiles so each update replaces them rather
                    // than adding to them. Tiles without a category are left in place.
                    List<Object> current = adapter.getItems();
                    List<CastingTileModel> castingTiles = new ArrayList<>();

                    for (int i = 0; i < current.size(); i++) {
                        final Object item = current.get(i);
                        if (!(item instanceof CastingTileModel)) {
                            continue;
                        }
                        CastingTileModel castingTileModel = (CastingTileModel) item;

                        if (castingTileModel.category.isPresent() &&
                                CastingCategory.CHROMECAST.getName()
                                        .equals(castingTileModel.category.get())) {
                            castingTiles.add(castingTileModel);
                        }
                    }
                    // Example: the list holds two Chromecast tiles and the update reports one, so
                    // both are removed and one is added. An empty update removes the existing
                    // tiles. An update with null blocks leaves the list unchanged, but still
                    // counts as a report.
                    if (uiDeviceListResult.getBlocks() != null &&
                            (!uiDeviceListResult.getBlocks().isEmpty() || !castingTiles.isEmpty())) {
                        adapter.removeItems(castingTiles);
                        adapter.addItems(uiDeviceListResult.getBlocks());
                    }

                    hasFetchedChromecastDevices = true;
                    finishFetch();
                }
            });
        uiChromecastFeed.start();
    }

    /**
     * Wraps the Casting API to retrieve the Amazon device list.
     *
     * @return a stream that wraps the Casting API to retrieve the Amazon device list
     */
    private Observable<UiDeviceListResult> getAmazonDeviceList(final UiCasting uiCasting) {
        // The call body runs once for each subscription. A CastingException becomes onError, while
        // other exceptions are not caught here.
        return Observable.create(new Observable.OnSubscribe<UiDeviceListResult>() {
            @Override
            public void call(Subscriber<? super UiDeviceListResult> subscriber) {
                try {
                    UiDeviceListResult uiDeviceList = uiCasting.getAmazonDeviceList();
                    subscriber.onNext(uiDeviceList);
                    subscriber.onCompleted();
                }
                catch (CastingException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Creates the underlying view that shows the device list.
     */
    private void createView(final StyleSheet styleSheet) {
        final Context activityContext = configuration.getActivityContext();
        // Inflated with no parent, so the caller decides where the layout is attached.
        final ViewGroup deviceListView = (ViewGroup) LayoutInflater.from(activityContext)
                .inflate(R.layout.casting_device_list, null);

        deviceListLayout = deviceListView.findViewById(R.id.deviceListRoot);
        headerTextView = deviceListView.findViewById(R.id.titleView);
        recyclerView = deviceListView.findViewById(R.id.recyclerView);

        final boolean wrapDeviceName = configuration.wrapDeviceNameEnabled();
        castingTileBinder = new CastingTileBinder(activityContext, styleSheet, wrapDeviceName);
        final CastingTroubleshootTileBinder troubleshootTileBinder =
                new CastingTroubleshootTileBinder(activityContext, configuration.getHelpUrl(), styleSheet);
        castingDeviceComparator = new CastingDeviceComparator();
        // Giving the current device priority from the start lets it sort first as soon as it is
        // added.
        if (castingManager.getCastingDevice() != null) {
            castingDeviceComparator.setPriority(castingManager.getCastingDevice());
        }
        adapter = new UniversalAdapter(castingTileBinder, troubleshootTileBinder);
        // Together with the comparator, sortOnAdd keeps this order after every add: the priority
        // device, then titled devices by title, then untitled devices, then non-device blocks such
        // as the troubleshoot tile.
        adapter.allowRebind(true);
        adapter.setComparator(castingDeviceComparator);
        adapter.sortOnAdd(true);
        linearLayoutManager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        headerTextView.setText(R.string.casting_device_list_title_text);

        initStyle(styleSheet);
    }

    /**
     * Applies the header font style of the given style sheet, if one is provided.
     *
     * @param styleSheet the given style sheet.
     */
    private void initStyle(final StyleSheet styleSheet) {
        if (styleSheet == null) {
            return;
        }

        // title
        final FontStyle fontStyle = styleSheet.getFontStyle(FontStyleKey.HEADLINE_4);
        if (fontStyle != null) {
            FontUtil.INSTANCE.applyFontStyle(headerTextView, fontStyle);
        }
    }

    /**
     * Updates the Troubleshoot Tile text, depending on the number of devices available to be casted to.
     */
    private void updateTroubleshootButton() {
        // Only the first ButtonTileModel is removed, so at most one tile is replaced on each
        // showing.
        for (Object o : adapter.getItems()) {
            if (o instanceof ButtonTileModel) { // Remove the existing button
                adapter.remove(o);
                break;
            }
        }

        // The existing button is deleted and re-added with the matching text
        if (adapter.getItemCount() > 0) {
            // Example: after removal, three device tiles give a count of 3, so the missing-device
            // text is shown; an empty list gets the setup text.
            adapter.addItem(new ButtonTileModel(R.string.casting_device_list_troubleshooting_missing_text));
        }
        else {
            adapter.addItem(new ButtonTileModel(R.string.casting_device_list_troubleshooting_setup_text));
        }
    }

    /**
     * Indicates that either type of network fetch has completed. If all requested fetches have completed,
     * the device list view is shown and emitted to the subscriber.
     */
    private synchronized void finishFetch() {
        // Reports that arrive after onDestroy are ignored.
        if (adapter == null) {
            return;
        }
        // Filtering runs on every report, before the completeness check, so this device's own tile
        // is removed whichever source added it, and on each Chromecast update.
        filterDeviceId(configuration.getDeviceId());
        // Example: with only Amazon requested, the Chromecast clause is already true, so the list
        // shows as soon as Amazon reports. With both requested, the list waits for both, and each
        // later Chromecast update shows it again.
        if ((!shouldFetchChromecastDevices || hasFetchedChromecastDevices) &&
            (!shouldFetchAmazonDevices || hasFetchedAmazonDevices)) {
            showDeviceListView();
        }
    }

    private void filterDeviceId(final String deviceId) {
        // A null or empty id disables filtering. Otherwise any tile whose target id contains the
        // id as a substring is removed.
        if (deviceId != null && !deviceId.isEmpty()) {
            final List<Object> devices = adapter.getItems();
            for (int i = 0; i < devices.size(); ++i) {
                final Object holder = devices.get(i);
                if (holder instanceof CastingTileModel) {
                    final CastingTileModel device = (CastingTileModel) holder;
                    if (device.targetId.isPresent()) {
                        if (device.targetId.get().contains(deviceId)) {
                            LOG.debug("Device ID '" + deviceId + "' found in device list, removing it.");
                            adapter.remove(device);
                        }
                    }
                }
            }
        }
    }

    private void showDeviceListView() {

        // Adds the last device while a session is connected, even if discovery did not return it.
        if (castingManager.isConnected()) {
            addConnectedDeviceIfMissing();
        }
        if (configuration.demoModeEnabled()) {
            headerTextView.setText(configuration.getDemoWarningMessage());
        }
        else {
            // Decided before the troubleshoot tile is re-added; a tile left from an earlier showing
            // does not count here.
            if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1
                    && adapter.getItems().get(0) instanceof ButtonTileModel)) {
                headerTextView.setText(R.string.casting_device_list_title_error_text);
            }
            else {
                headerTextView.setText(R.string.casting_device_list_title_text);
            }
            updateTroubleshootButton();
        }
        // Emitted on every showing, including repeats caused by feed updates.
        subject.onNext(deviceListLayout);
    }

    /*
     * Add the last connected Casting Device, if missing, to the list view.
     */
    private void addConnectedDeviceIfMissing() {
        // Uses the last device rather than the current casting device, and does nothing when there
        // is none.
        CastingDevice castingDevice = castingManager.getLastDevice();
        if (castingDevice == null) {
            return;
        }
        CastingTileConverter castingTileConverter = new CastingTileConverter();
        CastingTileModel tileModel = castingTileConverter.convert(castingDevice);

        // Returns as soon as a tile with the same target id is found. Items that are not casting
        // tiles throw ClassCastException, which the catch swallows so the scan moves on.
        List<Object> items = adapter.getItems();
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    try {
                        CastingTileModel castingTile = (CastingTileModel) item;
                        if (castingTile.targetId.get().equals(castingDevice.getTargetId())) {
                            return;
                        }
                    }
                    catch (ClassCastException | NoSuchElementException exception) {
                        // do nothing
                    }
                }
            }
        }
        adapter.addItem(tileModel);
    }

    /**
     * Stays false until the Amazon source has reported, including when the Amazon fetch was not
     * requested in the latest fetchData run.
     */
    public boolean hasAtLeastOneAmazonDevice() {
        return hasFetchedAmazonDevices && amazonDevicesCount > 0;
    }
}
