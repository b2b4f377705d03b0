/*
 * Binds casting-device tile models to tile widgets and turns taps into connect or disconnect
 * requests on the shared CastingSessionManager singleton. bind stores the model in the widget's
 * tag and the widget in its button's tag, so the two click listeners can recover both from the
 * clicked view. bindCastingState then decides whether this tile is the casting one by comparing
 * the connected device's targetId with the model's, and sets the icon tint, title and subtitle
 * colours, enablement, listeners and accessibility text from that. Static flags shared by every
 * binder instance record whether local tracks are loaded and whether each device category is
 * enabled, along with one disabled-reason text. A per-instance loading flag is set after each
 * connect or disconnect request, and later taps are ignored until setLoading(false) is called.
 */
package com.amazon.music.castingviews;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.button.CastingTileWidget;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.picassoimageloader.PicassoImageLoader;
import com.amazon.music.ui.model.castingtile.CastingTileModel;
import com.amazon.music.view.adapter.UniversalBinder;
import com.amazon.music.views.library.styles.StyleSheet;
import com.squareup.picasso.Picasso;

import java.util.NoSuchElementException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UniversalBinder implementation that binds CastingTileModels
 */
public class CastingTileBinder implements UniversalBinder<CastingTileWidget, CastingTileModel> {
    private static final Logger LOG = LoggerFactory.getLogger(CastingTileBinder.class);
    /**
     * Denotes whether local tracks are loaded; used to decide whether to override remote playback
     */
    private static boolean hasLocalTracksLoaded = false;

    /**
     * Per-category enable flags. A tile whose category is CHROMECAST reads
     * chromecastDevicesEnabled, and every other tile, including one with no category, reads
     * alexaDevicesEnabled (see isEnabled).
     */
    private static boolean alexaDevicesEnabled = true;
    private static boolean chromecastDevicesEnabled = true;
    /**
     * One reason text shared by both categories: whichever disable method ran last sets it, and
     * the enable methods leave it as it is. It becomes the subtitle of any tile whose category is
     * disabled, and it starts out null.
     */
    private static String disabledReason;

    private final Context activityContext;
    private final CastingSessionManager castingManager;
    private StyleSheet styleSheet;
    /**
     * Read and written only through the synchronized isLoading/setLoading pair; it becomes true
     * once a connect or disconnect request has been issued.
     */
    private boolean isLoading;
    private boolean wrapTitle;

    /**
     * Tile tap handler, which bindCastingState attaches only to tiles that are enabled and not
     * casting. The model comes from the widget tag set in bind, and the click metric uses the
     * index taken from the ViewHolder position in bind.
     */
    private android.view.View.OnClickListener onTileClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LOG.debug("onTileClickListener.onClick() view: " + v);
            if (isLoading()) {
                LOG.debug("Ignoring onTileClickListener since we're loading");
                return;
            }

            final CastingTileWidget widget = (CastingTileWidget) v;
            final CastingTileModel model = (CastingTileModel) widget.getTag();

            CastingUIMetricsLogger.recordCastingDeviceClickMetric(model.targetId.get(), widget.getIndex());

            // With no connected session, build a device from the model and connect to it;
            // otherwise only ask the user to disconnect the current device first.
            if (!castingManager.isConnected()) {
                // An absent isPlaying counts as not playing.
                boolean isPlaying = model.isPlaying.isPresent() ? model.isPlaying.get() : false;

                // Category, targetId, deviceTypeId and title must all be present here; imageUrl
                // is optional.
                final CastingDevice.Builder deviceBuilder = new CastingDevice.Builder(
                        CastingCategory.fromString(model.category.get()),
                        model.targetId.get())
                        .withDeviceTypeId(model.deviceTypeId.get())
                        .withName(model.title.get())
                        .withIsPlaying(isPlaying);
                if (model.imageUrl.isPresent()) {
                    deviceBuilder.withImageUrl(model.imageUrl.get());
                }

                // the device is already playing & we have local tracks, so let the user decide playback
                if (isPlaying && hasLocalTracksLoaded) {
                    CastingDialogFactory.createRemoteControlDialog(
                            activityContext, model.title.get(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    final boolean overridePlayback = which == DialogInterface.BUTTON_POSITIVE;
                                    deviceBuilder.withOverridePlayback(overridePlayback);

                                    if (overridePlayback) {
                                        CastingUIMetricsLogger.recordCastToDeviceClickMetric();
                                    } else {
                                        CastingUIMetricsLogger.recordControlDeviceClickMetric();
                                    }

                                    widget.showSpinner(true);
                                    castingManager.connect(deviceBuilder.build());
                                    setLoading(true);
                                }
                            }).show();
                    // Records that the dialog content was shown, separately from the choice made
                    // in it.
                    CastingUIMetricsLogger.recordRemoteControlDialogContentView();
                } else {
                    // No prompt is needed here, and playback is overridden exactly when local
                    // tracks are loaded. For example, an idle device with tracks loaded gets
                    // overridePlayback=true, and with no tracks loaded it gets false.
                    deviceBuilder.withOverridePlayback(hasLocalTracksLoaded);
                    widget.showSpinner(true);
                    castingManager.connect(deviceBuilder.build());
                    // Set after connect so that further taps on any tile handled by this binder
                    // are ignored while the connection is pending.
                    setLoading(true);
                }
            } else {
                // already casting to a device, show dialog
                if (castingManager.getCastingDevice() != null) {
                    CastingDialogFactory.createDisconnectDeviceFirstDialog(
                            activityContext, castingManager.getCastingDevice().getName()).show();
                }
            }
        }
    };

    /**
     * Disconnect button handler. The button's tag is its tile widget and the widget's tag is the
     * model, both set in bind.
     */
    private android.view.View.OnClickListener onDisconnectClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            LOG.debug("onDisconnectClickListener.onClick() view: " + v);

            if (isLoading()) {
                LOG.debug("Ignoring onDisconnectClickListener since we're loading");
                return;
            }

            CastingTileWidget widget = (CastingTileWidget) v.getTag();
            CastingTileModel model = (CastingTileModel)widget.getTag();

            widget.showSpinner(true);
            // The button is hidden at once and the spinner takes its place until the tile is bound
            // again.
            v.setVisibility(View.GONE);

            CastingUIMetricsLogger.recordCastingDeviceDisconnectClickMetric(model.targetId.get(), widget.getIndex());

            // Categories other than CHROMECAST pass USER_DISCONNECT as the termination reason, and
            // CHROMECAST passes null.
            TerminationReason reason = null;
            if (!CastingCategory.CHROMECAST.getName().equals(model.category.get())) {
                reason = TerminationReason.USER_DISCONNECT;
            }

            castingManager.disconnect(reason);

            setLoading(true);
        }
    };

    /**
     * The session manager singleton is captured once. The context supplies resources, dialogs and
     * the image loader.
     */
    public CastingTileBinder(Context context, StyleSheet styleSheet, boolean wrapTitle) {
        activityContext = context;
        castingManager = CastingSessionManager.getInstance();
        this.styleSheet = styleSheet;
        this.wrapTitle = wrapTitle;
    }

    /**
     * These package-private static setters change the state for every binder instance. Tiles that
     * are already bound only show the change when they are bound again, because the flags are read
     * in bindCastingState.
     */
    static void setLocalTracksLoaded(boolean localTracksLoaded) {
        hasLocalTracksLoaded = localTracksLoaded;
    }

    /**
     * Both disable methods overwrite the single disabledReason, so the last reason given is shown
     * for every disabled category.
     */
    static void disableAlexaDevices(String reason) {
        alexaDevicesEnabled = false;
        disabledReason = reason;
    }

    static void enableAlexaDevices() {
        alexaDevicesEnabled = true;
    }

    static void disableChromecastDevices(String reason) {
        chromecastDevicesEnabled = false;
        disabledReason = reason;
    }

    static void enableChromecastDevices() {
        chromecastDevicesEnabled = true;
    }

    @Override
    public Class<CastingTileModel> getModelClass() {
        return CastingTileModel.class;
    }

    @Override
    public CastingTileWidget createView(final Context context) {
        return new CastingTileWidget(context, null, 0, 0, wrapTitle);
    }

    @Override
    public void bind(final CastingTileWidget widget, final CastingTileModel model) {
        // Before the model replaces it, the tag may hold the RecyclerView ViewHolder. Its layout
        // position becomes the widget index reported in the click metrics.
        if (widget.getTag() instanceof RecyclerView.ViewHolder) {
            widget.setIndex(((RecyclerView.ViewHolder)widget.getTag()).getLayoutPosition());
        }

        // The click listeners depend on these tags: the widget's tag leads to the model, and the
        // button's tag leads back to the widget.
        widget.setTag(model);
        widget.getButton().setTag(widget);
        widget.initStyle(styleSheet);

        bindCastingState(widget, model);
    }

    /**
     * Change the loading state of the binder.
     * Tile and disconnect clicks are ignored while loading.
     * @param isLoading new loading state
     */
    public synchronized void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Synchronously get the binder loading state
     * @return current loading state
     */
    public synchronized boolean isLoading() {
        return isLoading;
    }

    /**
     * True only when a session is connected and its device's targetId equals the model's targetId.
     */
    private boolean isCasting(final CastingTileModel model) {
        if (!castingManager.isConnected()) {
            return false;
        }
        CastingDevice connectedDevice = castingManager.getCastingDevice();
        return (connectedDevice != null) &&
                connectedDevice.getTargetId().equals(model.targetId.get());
    }

    private void bindCastingState(final CastingTileWidget widget, final CastingTileModel model) {
        boolean casting = isCasting(model);

        loadTileIcon(widget.getImageIconView(), model);
        tintImageView(casting, widget.getImageIconView());
        updateTitle(casting, widget, model);
        updateSubtitle(casting, widget, model);

        boolean isEnabled = isEnabled(model);

        // A tile stays enabled if it is the casting one, so its disconnect button works, or if
        // nothing is connected and its category is enabled. While a device is connected, every
        // other tile is disabled.
        widget.setEnabled(casting || (!castingManager.isConnected() && isEnabled));
        widget.showButton(casting);

        // The tile listener is cleared on the casting tile and on tiles of a disabled category, so
        // a reused widget cannot keep a listener from an earlier bind.
        widget.setOnClickListener(!casting && isEnabled ? onTileClickListener : null);

        String title = model.title.get();
        if (casting) {
            widget.getButton().setOnClickListener(onDisconnectClickListener);
            widget.getButton().setText(
                activityContext.getResources().getString(R.string.casting_tile_button_text));
            widget.getButton().setContentDescription(
                widget.getResources().getString(R.string.casting_tile_disconnect_button_content_description, title));

            widget.setContentDescription(widget.getResources().getString(R.string.casting_tile_connected_content_description, title));
        } else if (widget.isEnabled() == true) {
            widget.setContentDescription(widget.getResources().getString(R.string.casting_tile_disconnected_content_description, title));
        }

        // The spinner is cleared on every bind, so rebinding after a connect or disconnect hides
        // the spinner the click handler showed.
        widget.showSpinner(false);
    }

    /**
     * CHROMECAST tiles use a fixed drawable. Other tiles load imageUrl through Picasso, passing
     * ic_dot and tagging the request with the activity context.
     */
    private void loadTileIcon(final ImageView tileImageView, final CastingTileModel model) {
        final CastingCategory category = CastingCategory.fromString(model.category.get());
        if (CastingCategory.CHROMECAST.equals(category)) {
            tileImageView.setImageResource(R.drawable.ic_chromecast_inactive);
        } else {
            String imageUrl;

            try {
                imageUrl = model.imageUrl.get();
            } catch (NoSuchElementException | NullPointerException e) {
                LOG.info("No imageUrl given!");
                return;
            }

            if (!StringUtils.isEmpty(imageUrl)) {
                PicassoImageLoader.builder(activityContext, Picasso.get())
                    .withTag(activityContext)
                    .build()
                    .loadImage(imageUrl, tileImageView, R.drawable.ic_dot);
            }
        }
    }

    private void tintImageView(final boolean isSelected, final ImageView imageView) {
        if (isSelected) {
            // The casting tile's icon is multiplied by vivace_blue, and any other tile's icon has
            // its filter cleared, so a reused ImageView never keeps a stale tint.
            imageView.setColorFilter(ContextCompat.getColor(activityContext, R.color.vivace_blue), PorterDuff.Mode.MULTIPLY);
        } else {
            imageView.clearColorFilter();
        }
    }

    private int getTileColor(final boolean isSelected) {
        // The casting tile's title and subtitle are drawn in vivace_blue, and all other tiles in
        // white.
        return ContextCompat.getColor(activityContext, isSelected ? R.color.vivace_blue : R.color.white);
    }

    private void updateTitle(final boolean isSelected, final CastingTileWidget widget, final CastingTileModel model) {
        widget.setTitleColor(getTileColor(isSelected));
        if (model.title.isPresent()) {
            widget.setTitle(model.title.get());
        } else {
            widget.setTitle(null);
        }
    }

    private void updateSubtitle(final boolean isSelected, final CastingTileWidget widget, final CastingTileModel model) {
        widget.setSubtitleColor(getTileColor(isSelected));

        // Priority order: connected text, then disabledReason for a disabled category, then the
        // playing text, else no subtitle. For example, a playing device in a disabled category
        // shows disabledReason.
        if (isSelected) {
            widget.setSubtitle(activityContext.getResources().getString(R.string.casting_connected_text));
        } else if (!isEnabled(model)) {
            widget.setSubtitle(disabledReason);
        } else if (model.isPlaying.isPresent() && model.isPlaying.get()) {
            widget.setSubtitle(activityContext.getResources().getString(R.string.casting_tile_playing_music));
        } else {
            widget.setSubtitle(null);
        }
    }

    private boolean isEnabled(CastingTileModel model) {
        // A tile with no category falls back to alexaDevicesEnabled, as does any category other
        // than CHROMECAST.
        return model.category.isPresent() && CastingCategory.CHROMECAST.getName().equals(model.category.get()) ?
                chromecastDevicesEnabled : alexaDevicesEnabled;
    }
}
