/*
 * Builds a debug dialog by inflating one layout and wiring its widgets to diagnostics display,
 * failover and playback controls, service endpoint overrides and control-surface switching.
 * Setters supply a context and optional collaborators. create() requires the context, sets up the
 * diagnostics section only when a diagnostics controller is present, and always sets up the
 * controls section, where most actions are disabled without a playback controller. Diagnostic
 * checkbox choices are written to a shared DebugOptions singleton and replayed into the checkboxes
 * each time a dialog is built. Endpoint overrides are staged in a local map and pushed into
 * ServiceDebugConfig, while zig-zag, failover mode and bitrate choices go to the playback
 * controller, and status that must match display time is refreshed from the dialog's show
 * listener.
 */
package com.amazon.avod.playbackclient.debug;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazon.avod.config.ServiceDebugConfig;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.urlvending.FailoverMode;
import com.amazon.avod.content.urlvending.FailoverType;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.diagnostics.DiagnosticsController.BandwidthScale;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.playback.IllegalPlayerStateException;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.R;
import com.amazon.avod.playbackclient.presenters.SurfaceSwitcher;
import com.amazon.avod.util.DLog;
import com.google.common.base.Enums;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A builder for creating a dialog intended to be used for various debugging features.
 */
public class DebugDialogBuilder {
    /**
     * Order matters: dropdown positions map back to locations by index into this list, and the
     * first entry is the default location.
     */
    private static final List<String> ENDPOINT_LOCATIONS = Arrays.asList("na", "eu", "fe");
    /**
     * Filled while the controls section is built and run each time the dialog is shown, so the
     * displayed status reflects the state at show time rather than build time.
     */
    private final List<Runnable> mOnShowRunnables = Lists.newArrayList();
    /**
     * Must be set through setContext before create(); it is used for inflation, for the adapters
     * and for the views built for endpoint rows.
     */
    private Context mContext;
    /**
     * Shared singleton, so diagnostic choices made in one dialog are seen by every later builder.
     */
    private final DebugOptions mDebugOptions = DebugOptions.getInstance();
    /**
     * Shared singleton that receives the master endpoint override flag and the per-service
     * override URLs.
     */
    private final ServiceDebugConfig mServiceDebugConfig = ServiceDebugConfig.getInstance();
    /**
     * Optional; when null the diagnostics section is left as the layout defines it and no
     * diagnostic listener is created.
     */
    private @Nullable DiagnosticsController mDiagnosticsController;
    /**
     * Optional; when null the failover buttons, zig-zag frequency field, bitrate dropdown and
     * speed bar are disabled and none of the listeners that call it are attached.
     */
    private @Nullable PlaybackExperienceController mPlaybackExperienceController;
    /**
     * Optional; when null the status text says switching is unavailable and the switch control is
     * hidden.
     */
    private @Nullable SurfaceSwitcher mSurfaceSwitcher;
    // Has a default value and is updated if user changes it in the dialog
    private int mZigZagInterval = 10;
    // Has a default value and is updated if user changes it in the dialog
    private boolean mZigZagEnabled = false;
    // Is null if not overriding failover mode
    private @Nullable FailoverMode mFailoverModeOverride;
    // Initialized from the video config when the bitrate dropdown is set up.
    private @Nullable List<QualityLevel> mVideoQualityLevels;
    /**
     * Keyed by service name; the value is the override URL, or null once that service's box has
     * been unchecked. It holds only services toggled in this builder, and those are the only ones
     * rewritten when the location changes.
     */
    private Map<String, String> mOverriddenEndpoints = new HashMap<>();
    /**
     * Location prefix used when building override URLs; it starts as "na" and follows the location
     * dropdown.
     */
    private String mServiceEndpointOverrideLocation = ENDPOINT_LOCATIONS.get(0);

    /**
     * Holds the diagnostic display choices as boolean configuration values, all defaulting to
     * false. Only the internal-state-by-override value uses the server config type, and it has no
     * setter here, so the dialog only reads it.
     */
    private static class DebugOptions extends MediaConfigBase {
        /**
         * Holder idiom: the instance is created on the first call to getInstance, with the JVM's
         * class initialization guarding it across threads.
         */
        private static class SingletonHolder {
            private static final DebugOptions INSTANCE = new DebugOptions();
        }

        private static DebugOptions getInstance() {
            return SingletonHolder.INSTANCE;
        }

        private final ConfigurationValue<Boolean> mShowGraphLinear;
        private final ConfigurationValue<Boolean> mShowGraphLogarithmic;
        private final ConfigurationValue<Boolean> mShowGraphEquiSpaced;
        private final ConfigurationValue<Boolean> mShowText;
        private final ConfigurationValue<Boolean> mShowToast;
        private final ConfigurationValue<Boolean> mShowCdn;
        private final ConfigurationValue<Boolean> mCompactView;
        private final ConfigurationValue<Boolean> mShowQualityScore;
        private final ConfigurationValue<Boolean> mShowInternalState;
        private final ConfigurationValue<Boolean> mShowInternalStateByOverride;

        /**
         * Each value is registered under its own key; setShowGraph keeps the three graph flags
         * mutually exclusive.
         */
        DebugOptions() {
            mShowGraphLinear = newBooleanConfigValue("PlaybackDiagnostics_showGraphLinear", false, ConfigType.INTERNAL);
            mShowGraphLogarithmic = newBooleanConfigValue("PlaybackDiagnostics_showLogarithmic", false, ConfigType.INTERNAL);
            mShowGraphEquiSpaced = newBooleanConfigValue("PlaybackDiagnostics_showEquiSpaced", false, ConfigType.INTERNAL);
            mShowText = newBooleanConfigValue("PlaybackDiagnostics_showInfoText", false, ConfigType.INTERNAL);
            mShowToast = newBooleanConfigValue("PlaybackDiagnostics_showDiagnosticToast", false, ConfigType.INTERNAL);
            mShowCdn = newBooleanConfigValue("PlaybackDiagnostic_showDiagnosticCdnGraph", false, ConfigType.INTERNAL);
            mCompactView = newBooleanConfigValue("PlaybackDiagnostic_compactView", false, ConfigType.INTERNAL);
            mShowQualityScore = newBooleanConfigValue("PlaybackDiagnostic_showQualityScore", false, ConfigType.INTERNAL);
            mShowInternalState = newBooleanConfigValue("PlaybackDiagnostic_showInternalState", false, ConfigType.INTERNAL);
            mShowInternalStateByOverride = newBooleanConfigValue("PlaybackDiagnostic_showInternalState_byOverride", false, ConfigType.SERVER);
        }

        /**
         * Clears all three scale flags and stores the compact flag before anything else, so
         * afterwards at most one scale flag is true. When showGraph is false it stops there with
         * every graph flag false; for example (LOGARITHMIC, true, false) leaves only the
         * logarithmic flag set and compact off.
         */
        private void setShowGraph(final BandwidthScale scale, final boolean showGraph, final boolean compactView) {
            mShowGraphLogarithmic.updateValue(false);
            mShowGraphLinear.updateValue(false);
            mShowGraphEquiSpaced.updateValue(false);
            mCompactView.updateValue(compactView);

            if (!showGraph) {
                return;
            }

            switch (scale) {
            case LINEAR:
                mShowGraphLinear.updateValue(true);
                break;

            case LOGARITHMIC:
                mShowGraphLogarithmic.updateValue(true);
                break;

            case EQUISPACED:
                mShowGraphEquiSpaced.updateValue(true);
                break;

            // A scale with no case here leaves all three flags cleared, the same as showing no
            // graph.
            default:
                break;
            }
        }

        private void setShowText(final boolean showText) {
            mShowText.updateValue(showText);
        }

        private void setShowToast(final boolean showToast) {
            mShowToast.updateValue(showToast);
        }

        private void setShowCdn(final boolean showCdn) {
            mShowCdn.updateValue(showCdn);
        }

        private boolean isGraphLinearEnabled() {
            return mShowGraphLinear.getValue();
        }

        private boolean isGraphLogarithmicEnabled() {
            return mShowGraphLogarithmic.getValue();
        }

        private boolean isGraphEquiSpacedEnabled() {
            return mShowGraphEquiSpaced.getValue();
        }

        private boolean isInfoTextEnabled() {
            return mShowText.getValue();
        }

        private boolean isDiagnosticToastEnabled() {
            return mShowToast.getValue();
        }

        private boolean isDiagnosticCdnGraphEnabled() {
            return mShowCdn.getValue();
        }

        boolean isCompactViewEnabled() {
            return mCompactView.getValue();
        }

        void setCompactView(final boolean compactView) {
            mCompactView.updateValue(compactView);
        }

        boolean isQualityScoreGraphEnabled() {
            return mShowQualityScore.getValue();
        }

        void setShowQualityScore(final boolean showQualityScore) {
            mShowQualityScore.updateValue(showQualityScore);
        }

        private void setShowInternalState(final boolean showInternalState) {
            mShowInternalState.updateValue(showInternalState);
        }

        private boolean isInternalStateEnabled() {
            return mShowInternalState.getValue();
        }

        private boolean isInternalStateEnabledByOverride() {
            return mShowInternalStateByOverride.getValue();
        }
    }

    /**
     * Sets the context in which the dialog will be created.
     *
     * @param context the context for the dialog
     * @return the {@link DebugDialogBuilder} instance
     */
    public DebugDialogBuilder setContext(final @Nonnull Context context) {
        // Rejects null at once, so create() never inflates with a null context.
        mContext = Preconditions.checkNotNull(context, "context");
        return this;
    }

    /**
     * Sets the controller that will manage the diagnostics on screen. Without it the diagnostic options are not set up.
     *
     * @param diagnosticsController - the controller that will manage the diagnostics on screen.
     * @return the {@link DebugDialogBuilder} instance
     */
    public DebugDialogBuilder setDiagnosticsController(final DiagnosticsController diagnosticsController) {
        mDiagnosticsController = diagnosticsController;
        return this;
    }

    /**
     * Sets the controller that will manage playback of the media. Without it the playback controls are disabled.
     *
     * @param playbackExperienceController
     *         - the controller used in the control debugging section
     * @return the {@link DebugDialogBuilder} instance
     */
    public DebugDialogBuilder setPlaybackExperienceController(final PlaybackExperienceController playbackExperienceController) {
        mPlaybackExperienceController = playbackExperienceController;
        return this;
    }

    /**
     * Sets the switcher of the controls surface. Without it surface switching is not available.
     *
     * @param surfaceSwitcher - the switcher used in the control debugging section
     * @return the {@link DebugDialogBuilder} instance
     */
    public DebugDialogBuilder setSurfaceSwitcher(final SurfaceSwitcher surfaceSwitcher) {
        mSurfaceSwitcher = surfaceSwitcher;
        return this;
    }

    /**
     * Initializes the various diagnostic options.
     */
    private void initializeDiagnostics(final View rootView) {
        // Returning here creates no listener, so every diagnostic listener built below can rely on
        // a non-null controller.
        if (mDiagnosticsController == null) {
            DLog.logf("Diagnostics controller not set - skipping setup.");
            return;
        }

        final View diagnosticsView = rootView.findViewById(R.id.DiagnosticOptions);
        // The section becomes visible only once a controller exists.
        diagnosticsView.setVisibility(View.VISIBLE);
        final CheckBox showGraphLinear = (CheckBox) diagnosticsView.findViewById(R.id.ShowGraphLinear);
        final CheckBox showGraphLogarithmic = (CheckBox) diagnosticsView.findViewById(R.id.ShowGraphLogarithmic);
        final CheckBox showGraphEquiSpaced = (CheckBox) diagnosticsView.findViewById(R.id.ShowGraphEqualBandwidthSpaced);
        final CheckBox compactView = (CheckBox) diagnosticsView.findViewById(R.id.CompactView);
        // Listeners are attached before loadDebugOptions runs, because restoring state works by
        // clicking the boxes and needs these handlers in place.
        compactView.setOnClickListener(createCompactViewListener(compactView));
        final CheckBox showQualityScore = (CheckBox) diagnosticsView.findViewById(R.id.ShowQualityScore);
        showQualityScore.setOnClickListener(createQualityScoreGraphListener(showQualityScore));

        // Shared by the three scale boxes so each one's listener can uncheck the other two,
        // keeping a single scale selected.
        final List<CheckBox> graphCheckBoxes = Lists.newArrayList(showGraphLinear, showGraphLogarithmic, showGraphEquiSpaced);
        showGraphLinear.setOnClickListener(
                createDiagnosticsGraphSwitchListener(showGraphLinear,
                                                     BandwidthScale.LINEAR,
                                                     graphCheckBoxes,
                                                     compactView));
        showGraphLogarithmic.setOnClickListener(
                createDiagnosticsGraphSwitchListener(showGraphLogarithmic,
                                                     BandwidthScale.LOGARITHMIC,
                                                     graphCheckBoxes,
                                                     compactView));
        showGraphEquiSpaced.setOnClickListener(
                createDiagnosticsGraphSwitchListener(showGraphEquiSpaced,
                                                     BandwidthScale.EQUISPACED,
                                                     graphCheckBoxes,
                                                     compactView));

        final CheckBox showText = (CheckBox) diagnosticsView.findViewById(R.id.ShowText);
        showText.setOnClickListener(createDiagnosticsToggleTextListener(showText));

        final CheckBox showToasts = (CheckBox) diagnosticsView.findViewById(R.id.ShowToast);
        showToasts.setOnClickListener(createDiagnosticsToastListener(showToasts));

        final CheckBox showCdn = (CheckBox) diagnosticsView.findViewById(R.id.ShowCDN);
        showCdn.setOnClickListener(createDiagnosticsCdnGraphListener(showCdn));

        final CheckBox showInternalState = (CheckBox) diagnosticsView.findViewById(R.id.ShowInternalState);
        showInternalState.setOnClickListener(createInternalStateListener(showInternalState));

        // Runs last, after every listener is attached. Each performClick inside it toggles a box
        // and fires that box's listener, which applies the setting on the controller and stores it
        // again.
        loadDebugOptions(showGraphLinear,
                         showGraphLogarithmic,
                         showGraphEquiSpaced,
                         showText,
                         showToasts,
                         showCdn,
                         compactView,
                         showQualityScore,
                         showInternalState);
    }

    /**
     * Sets the diagnostic options' state based on those persisted to the configuration.
     */
    private void loadDebugOptions(final CheckBox showGraphLinear,
                                  final CheckBox showGraphLogarithmic,
                                  final CheckBox showGraphEquiSpaced,
                                  final CheckBox showText,
                                  final CheckBox showToast,
                                  final CheckBox showCdn,
                                  final CheckBox compactView,
                                  final CheckBox showQualityScore,
                                  final CheckBox showInternalState) {

        // Compact view is restored first so that a graph box clicked below reads compactView as
        // checked and shows its graph in compact form.
        if (mDebugOptions.isCompactViewEnabled()) {
            compactView.performClick();
        }

        // Only one scale is restored, preferring linear, then logarithmic, then equal spacing,
        // which matches the one-scale rule that setShowGraph keeps.
        if (mDebugOptions.isGraphLinearEnabled()) {
            showGraphLinear.performClick();
        } else if (mDebugOptions.isGraphLogarithmicEnabled()) {
            showGraphLogarithmic.performClick();
        } else if (mDebugOptions.isGraphEquiSpacedEnabled()) {
            showGraphEquiSpaced.performClick();
        }

        if (mDebugOptions.isInfoTextEnabled()) {
            showText.performClick();
        }

        if (mDebugOptions.isDiagnosticToastEnabled()) {
            showToast.performClick();
        }

        if (mDebugOptions.isDiagnosticCdnGraphEnabled()) {
            showCdn.performClick();
        }

        if (mDebugOptions.isQualityScoreGraphEnabled()) {
            showQualityScore.performClick();
        }

        if (mDebugOptions.isInternalStateEnabled()) {
            showInternalState.performClick();
        }

        // This server-side flag shows the internal state directly on the controller without
        // checking the box, so the box can read unchecked while the state is on screen.
        if (mDebugOptions.isInternalStateEnabledByOverride()) {
            mDiagnosticsController.showInternalState();
        }
    }

    /**
     * The returned listener stores the clicked scale through setShowGraph and then shows or hides
     * the graph. Checking one scale unchecks the others with setChecked, which does not fire their
     * click listeners; their stored flags are still right because setShowGraph already cleared
     * them. For example, checking the logarithmic box while linear is checked leaves only
     * logarithmic checked and stored.
     */
    private OnClickListener createDiagnosticsGraphSwitchListener(final CheckBox showGraph,
                                                                 final BandwidthScale graphScale,
                                                                 final List<CheckBox> allGraphCheckBoxes,
                                                                 final CheckBox compactView) {

        return new OnClickListener() {
            // Copies the controller when the listener is built; initializeDiagnostics only gets
            // here with a non-null controller, and later setter calls do not change this copy.
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setShowGraph(graphScale, showGraph.isChecked(), compactView.isChecked());
                if (showGraph.isChecked()) {
                    mController.showDiagnosticGraph(graphScale, compactView.isChecked());

                    for (final CheckBox checkBox : allGraphCheckBoxes) {
                        if (checkBox != showGraph) {
                            checkBox.setChecked(false);
                        }
                    }
                } else {
                    mController.hideDiagnosticGraph();
                }
            }
        };
    }

    /**
     * The returned listener stores the new compact flag, then hides the graph and shows it again
     * in the new form for whichever scale flag is stored, checked in the same linear, logarithmic,
     * equal-spacing order. If no scale flag is stored the graph stays hidden.
     */
    private OnClickListener createCompactViewListener(final CheckBox compactView) {
        return new OnClickListener() {
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setCompactView(compactView.isChecked());

                // Hiding first means a graph already on screen is replaced instead of being left
                // in its old form.
                mController.hideDiagnosticGraph();

                if (mDebugOptions.isGraphLinearEnabled()) {
                    mController.showDiagnosticGraph(BandwidthScale.LINEAR, compactView.isChecked());
                } else if (mDebugOptions.isGraphLogarithmicEnabled()) {
                    mController.showDiagnosticGraph(BandwidthScale.LOGARITHMIC, compactView.isChecked());
                } else if (mDebugOptions.isGraphEquiSpacedEnabled()) {
                    mController.showDiagnosticGraph(BandwidthScale.EQUISPACED, compactView.isChecked());
                }
            }
        };
    }

    /**
     * This and the other single-box listeners share one pattern: store the box's new checked
     * state, then call the matching show or hide method, so the stored flag and the screen stay in
     * step.
     */
    private OnClickListener createDiagnosticsToggleTextListener(final CheckBox showText) {
        return new OnClickListener() {
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setShowText(showText.isChecked());
                if (showText.isChecked()) {
                    mController.showDiagnosticInfoString();
                } else {
                    mController.hideDiagnosticInfoString();
                }
            }
        };
    }

    /**
     * Captures the controller in a local variable that the lambda closes over; the effect matches
     * the field copies used by the other listeners.
     */
    private OnClickListener createQualityScoreGraphListener(final CheckBox showQualityScore) {
        final DiagnosticsController diagnosticsController = mDiagnosticsController;
        return view -> {
            mDebugOptions.setShowQualityScore(showQualityScore.isChecked());
            if (showQualityScore.isChecked()) {
                diagnosticsController.showQualityScoreGraph();
            } else {
                diagnosticsController.hideQualityScoreGraph();
            }
        };
    }

    private OnClickListener createDiagnosticsCdnGraphListener(final CheckBox showCdn) {
        return new OnClickListener() {
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setShowCdn(showCdn.isChecked());
                if (showCdn.isChecked()) {
                    mController.showDiagnosticCdnGraph();
                } else {
                    mController.hideDiagnosticCdnGraph();
                }
            }
        };
    }

    private OnClickListener createInternalStateListener(final CheckBox showInternalState) {
        return new OnClickListener() {
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setShowInternalState(showInternalState.isChecked());
                if (showInternalState.isChecked()) {
                    mController.showInternalState();
                } else {
                    mController.hideInternalState();
                }
            }
        };
    }

    private OnClickListener createDiagnosticsToastListener(final CheckBox showToasts) {
        return new OnClickListener() {
            private final DiagnosticsController mController = mDiagnosticsController;

            @Override
            public void onClick(final View view) {
                mDebugOptions.setShowToast(showToasts.isChecked());
                if (showToasts.isChecked()) {
                    mController.showDiagnosticToast();
                } else {
                    mController.hideDiagnosticToast();
                }
            }
        };
    }

    /**
     * Initializes the various control debugging options such as CDN failover, playback speed, etc.
     */
    @SuppressLint("SetTextI18n")
    private void initializeControlsDebugging(final View rootView) {
        // Endpoint overrides are set up first and whether or not a playback controller exists,
        // since they only touch ServiceDebugConfig.
        final View serviceEndpointOverrideView = rootView.findViewById(R.id.ServiceEndpointOverrides);
        initializeServiceEndpointOverrides(serviceEndpointOverrideView);

        final View controlsDebuggingCDNSwitch = rootView.findViewById(R.id.ControlsDebuggingCDNSwitch);
        // The failover section is shown in every case; without a playback controller its buttons
        // appear but are disabled.
        controlsDebuggingCDNSwitch.setVisibility(View.VISIBLE);
        final View cdnSwitchButton = rootView.findViewById(R.id.CDNSwitchButton);
        final View manifestSwitchButton = rootView.findViewById(R.id.ManifestSwitchButton);
        final View originSwitchButton = rootView.findViewById(R.id.OriginSwitchButton);
        final Spinner overrideFailoverMode = (Spinner) rootView.findViewById(R.id.OverrideFailoverMode);
        final ToggleButton zigZagEnabled = (ToggleButton) rootView.findViewById(R.id.ZigZagEnabled);
        final EditText zigZagFrequency = (EditText) rootView.findViewById(R.id.ZigZagFrequency);
        final Spinner overrideBitrate = (Spinner) rootView.findViewById(R.id.OverrideVideoBitrateDropdown);
        final SeekBar playbackSeekBar = (SeekBar) rootView.findViewById(R.id.PlaybackSpeedSeekBar);
        final TextView playbackSpeedValue = (TextView) rootView.findViewById(R.id.PlaybackSpeedValue);

        // Without a playback controller most widgets that would call it are disabled, and none of
        // the listeners below are attached, so no handler here can run against a null controller.
        if (mPlaybackExperienceController == null) {
            cdnSwitchButton.setEnabled(false);
            manifestSwitchButton.setEnabled(false);
            originSwitchButton.setEnabled(false);
            zigZagFrequency.setEnabled(false);
            overrideBitrate.setEnabled(false);
            playbackSeekBar.setEnabled(false);
        } else {
            cdnSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The override is read at click time, so the latest dropdown choice applies;
                    // null means no mode override is passed.
                    mPlaybackExperienceController.manuallyTriggerFailover(FailoverType.CDN, mFailoverModeOverride);
                }
            });

            manifestSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mPlaybackExperienceController.manuallyTriggerFailover(FailoverType.MANIFEST_SERVICE, mFailoverModeOverride);
                }
            });

            originSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mPlaybackExperienceController.manuallyTriggerFailover(FailoverType.ORIGIN, mFailoverModeOverride);
                }
            });

            initializeFailoverModeOverrideSpinner(overrideFailoverMode);

            // Reset before the listener is attached, so this call does not reach the controller.
            zigZagEnabled.setChecked(false);
            zigZagEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    mZigZagEnabled = isChecked;
                    // Sends the current interval when enabled or zero when disabled; see
                    // updateZigZagInterval.
                    updateZigZagInterval();
                }
            });

            // Matches the field's starting value of 10 and is set before the watcher is added, so
            // it triggers no update.
            zigZagFrequency.setText(String.valueOf(10));
            zigZagFrequency.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    // nothing to do
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // nothing to do
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Text that is empty or not an integer counts as zero, which the clamp below
                    // raises to one.
                    int value = 0;
                    try {
                        value = Integer.parseInt(s.toString());
                    } catch (final NumberFormatException e) {
                        value = 0;
                    }

                    // Clamps to the range 1 to 600: "0" gives 1, "700" gives 600, and "45" stays
                    // 45.
                    mZigZagInterval = Math.max(1, Math.min(600, value));
                    // Rewrites the field only when clamping changed the value and the field is not
                    // empty, so the user can clear the field to retype. The rewrite runs this
                    // watcher again, but the new text already equals the clamped value, so it
                    // stops there; for example "700" becomes "600" and the second pass leaves it
                    // alone.
                    if ((mZigZagInterval != value) && (s.length() > 0)) {
                        zigZagFrequency.setText(String.valueOf(mZigZagInterval));
                    }
                    // Runs on every edit, including a blank field, where the interval becomes 1
                    // while the text stays empty.
                    updateZigZagInterval();
                }
            });

            initializeOverrideVideoBitrateDropdown(overrideBitrate);

            // Set before the listener is attached, so it does not change the playback speed; the
            // speed only changes once the bar moves.
            playbackSeekBar.setProgress(33);
            playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    // Maps progress linearly as progress / 100 * 1.5 + 0.5, so progress 0 gives
                    // 0.5, 50 gives 1.25 and 100 gives 2.0.
                    final float factor = (progress / 100.0f) * 1.5f;
                    final float value = factor + 0.5f;

                    DLog.logf("Setting playback speed to %s", value);

                    // Fires for every progress change, from the user or from code, because
                    // fromUser is not checked.
                    mPlaybackExperienceController.setPlaybackSpeed(value);
                    playbackSpeedValue.setText(String.valueOf(value));
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                    // nothing to do currently
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // nothing to do currently
                }
            });
        }

        // The controls section is always shown, so its disabled or unavailable state is visible
        // even without the optional controllers.
        final View controlsDebuggingOptions = rootView.findViewById(R.id.ControlsDebuggingOptions);
        controlsDebuggingOptions.setVisibility(View.VISIBLE);
        final TextView currentSurfaceStatus = (TextView) controlsDebuggingOptions.findViewById(R.id.ControlsSurface);
        final TextView switchSurface = (TextView) controlsDebuggingOptions.findViewById(R.id.SwitchControlsSurface);

        // Copied to a local so the runnable and click listener below keep using this switcher even
        // if the field is replaced later.
        final SurfaceSwitcher surfaceSwitcher = mSurfaceSwitcher;
        if (surfaceSwitcher == null) {
            currentSurfaceStatus.setText("Surface switching not available.");
            switchSurface.setVisibility(View.GONE);
        } else {
            // Status is filled in on show rather than now, so it reflects the surface at the
            // moment the dialog appears.
            mOnShowRunnables.add(new Runnable() {
                @Override
                public void run() {
                    currentSurfaceStatus.setText(getSurfaceStatusString(surfaceSwitcher));
                }
            });

            switchSurface.setVisibility(View.VISIBLE);
            switchSurface.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View clickedView) {
                    // Toggles between the two surfaces and refreshes the status text at once,
                    // since the show runnable only runs when the dialog is shown.
                    if (surfaceSwitcher.isEmbedded()) {
                        surfaceSwitcher.switchToWindowBased();
                    } else {
                        surfaceSwitcher.switchToEmbedded();
                    }
                    currentSurfaceStatus.setText(getSurfaceStatusString(surfaceSwitcher));
                }
            });
        }
    }

    /**
     * Wires the master override checkbox, builds one row per supported service and then sets up
     * the location dropdown; the rows must exist first because the dropdown handler looks their
     * labels up by tag.
     */
    private void initializeServiceEndpointOverrides(@Nonnull final View serviceEndpointOverrideView) {
        final CheckBox enableEndpointOverrides = serviceEndpointOverrideView.findViewById(R.id.EnableEndpointOverrides);
        final View endpointOverridesContainer = serviceEndpointOverrideView.findViewById(R.id.EndpointOverridesContainer);
        // The listener is attached before the saved value is applied, so restoring a true value
        // also writes it back and shows the container; restoring false onto an unchecked box fires
        // nothing.
        enableEndpointOverrides.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mServiceDebugConfig.setUseServerApiSpecificOverride(isChecked);
            endpointOverridesContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        enableEndpointOverrides.setChecked(mServiceDebugConfig.shouldUseServerApiSpecificOverride());

        final LinearLayout endpointOverridesList = serviceEndpointOverrideView.findViewById(R.id.EndpointOverridesList);
        initializeEndpointOverridesList(endpointOverridesList);

        final Spinner endpointLocationDropdown = serviceEndpointOverrideView.findViewById(R.id.EndpointLocationDropdown);
        initializeEndpointLocationDropdown(endpointLocationDropdown, endpointOverridesList);
    }

    /**
     * Initializes the dropdown for selecting the location of overridden endpoints.  The options
     * in the dropdown contain the valid locations for endpoints (na, eu, fe)
     */
    private void initializeEndpointLocationDropdown(final @Nonnull Spinner overrideEndpointDropdown,
                                                    final @Nonnull LinearLayout endpointOverridesList) {
        // Backed by a copy of the locations in the same order, so a dropdown position indexes
        // straight into ENDPOINT_LOCATIONS.
        final ArrayAdapter<String> dropdownArrayAdapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_spinner_item,
                new ArrayList<>(ENDPOINT_LOCATIONS));
        dropdownArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        overrideEndpointDropdown.setAdapter(dropdownArrayAdapter);

        // Android also reports the initial selection, so this runs for position 0 once the spinner
        // is laid out, as well as for each later choice.
        overrideEndpointDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: the location is stored, staged URLs are rebuilt with it and
                // pushed to the config, and only then are the labels refreshed from the config.
                mServiceEndpointOverrideLocation = ENDPOINT_LOCATIONS.get(position);
                updateOverriddenEndpoints();
                setEndpointOverrides();
                updateEndpointTextViews();
            }

            /**
             * Updates any enabled override options to have the new endpoint location selected by the user
             */
            private void updateOverriddenEndpoints() {
                for (final Map.Entry<String, String> overriddenEndpoint : mOverriddenEndpoints.entrySet()) {
                    if (overriddenEndpoint.getValue() != null) {
                        final String newEndpoint = Joiner.on("").join("https://", Joiner.on('.').join(mServiceEndpointOverrideLocation, "api.debug-endpoint.example"));
                        mOverriddenEndpoints.put(overriddenEndpoint.getKey(), newEndpoint);
                    }
                }
            }

            /**
             * Updates the endpoint labels in each row in the UI.  Does NOT modify any endpoints.
             */
            private void updateEndpointTextViews() {
                // Iterate through all of the different endpoints, and update the text views that match their tags
                for (final String serviceName : mServiceDebugConfig.getSupportedDebugAPIs()) {
                    // Finds the label tagged with this service name in
                    // initializeEndpointOverridesList; it then shows the configured override, or
                    // <Default> when none is set.
                    final TextView endpointTextView = endpointOverridesList.findViewWithTag(serviceName);
                    endpointTextView.setText(mServiceDebugConfig.getServerApiSpecificOverride(serviceName).or("<Default>"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do Nothing
            }
        });
    }

    /**
     * Initializes the list of supported endpoints that have alternatives to their default values.
     */
    private void initializeEndpointOverridesList(@Nonnull final LinearLayout parentContainer) {
        // Each row holds, in order, a checkbox, a label showing the current override, and the
        // service name.
        for (final String serviceName : mServiceDebugConfig.getSupportedDebugAPIs()) {
            final LinearLayout endpointRowLayout = new LinearLayout(mContext);
            endpointRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            final int matchParent = LayoutParams.MATCH_PARENT;
            final int wrapContent = LayoutParams.WRAP_CONTENT;
            endpointRowLayout.setLayoutParams(new LayoutParams(matchParent, wrapContent));

            final TextView endpointName = new TextView(mContext);

            // Set the tag that we'll use to identify this row's associated service endpoint
            endpointName.setTag(serviceName);

            endpointName.setText(mServiceDebugConfig.getServerApiSpecificOverride(serviceName).or("<Default>"));

            final CheckBox checkBox = new CheckBox(mContext);
            // Checked when the config already holds an override for this service, even though the
            // service is not yet in mOverriddenEndpoints.
            checkBox.setChecked(mServiceDebugConfig.getServerApiSpecificOverride(serviceName).isPresent());

            checkBox.setOnClickListener(view -> {
                if (checkBox.isChecked()) {
                    final String overridenEndpoint = Joiner.on("").join("https://", Joiner.on('.').join(mServiceEndpointOverrideLocation, "api.debug-endpoint.example"));
                    mOverriddenEndpoints.put(serviceName, overridenEndpoint);
                } else {
                    mOverriddenEndpoints.put(serviceName, null);
                }

                // We've updated the Map locally, now set the change in the service debug config
                setEndpointOverrides();

                // Update the TextView value
                endpointName.setText(mServiceDebugConfig.getServerApiSpecificOverride(serviceName).or("<Default>"));
            });


            final TextView serviceText = new TextView(mContext);
            serviceText.setText(serviceName);

            endpointRowLayout.addView(checkBox);
            endpointRowLayout.addView(endpointName);
            endpointRowLayout.addView(serviceText);

            parentContainer.addView(endpointRowLayout);
        }
    }

    /**
     * Updates the service debug config based on what endpoints have
     * been overridden in {@link #mOverriddenEndpoints}.
     */
    private void setEndpointOverrides() {
        // Pushes every staged entry, null values included, so one call brings the config in line
        // with the whole map and not just the service that changed.
        for (final Map.Entry<String, String> overriddenEndpoint : mOverriddenEndpoints.entrySet()) {
            mServiceDebugConfig.setServerApiSpecificOverride(overriddenEndpoint.getKey(), overriddenEndpoint.getValue());
        }
    }

    /**
     * Initializes the drop down list for the failover mode override control.
     */
    private void initializeFailoverModeOverrideSpinner(@Nonnull final Spinner overrideFailoverModeSpinner) {
        // The first entry is a sentinel label, followed by every FailoverMode name in declaration
        // order.
        final List<String> failoverModes = Lists.newArrayList();
        failoverModes.add("No FailoverMode Override");
        for (final FailoverMode failoverMode : FailoverMode.values()) {
            failoverModes.add(failoverMode.name());
        }
        final ArrayAdapter<String> dropdownArrayAdapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_spinner_item,
                failoverModes);
        dropdownArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        overrideFailoverModeSpinner.setAdapter(dropdownArrayAdapter);
        overrideFailoverModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The sentinel label is not an enum name, so Enums.getIfPresent returns absent and
                // the override becomes null; any other position yields the matching constant.
                mFailoverModeOverride = Enums.getIfPresent(FailoverMode.class, failoverModes.get(position)).orNull();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * Initializes the dropdown for selecting certain video bitrates to use for the playback of the video. The options
     * in the dropdown directly correlate to the video quality levels returned by the video config.
     */
    private void initializeOverrideVideoBitrateDropdown(final Spinner overrideBitrateDropdown) {
        // Quality levels must be loaded before the adapter is built, because the adapter's labels
        // come from them.
        setVideoQualityLevels();
        final ArrayAdapter<String> dropdownArrayAdapter = getDropdownArrayAdapter();
        dropdownArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        overrideBitrateDropdown.setAdapter(dropdownArrayAdapter);
        overrideBitrateDropdown.setOnItemSelectedListener(getOverrideVideoBitrateDropdownListener());
    }

    @Nonnull
    private ArrayAdapter<String> getDropdownArrayAdapter() {
        // Position 0 is a no-override label, so position n refers to quality level n - 1, an
        // offset the selection listener relies on. With no levels loaded only that label is
        // offered.
        final List<String> videoBitratesList = new ArrayList<>();
        videoBitratesList.add("No Bitrate Override");
        if (mVideoQualityLevels != null) {
            for (final QualityLevel qualityLevel : mVideoQualityLevels) {
                videoBitratesList.add(qualityLevel.toString());
            }
        }

        return new ArrayAdapter<>(mContext,
                                  android.R.layout.simple_spinner_item,
                                  videoBitratesList);
    }

    private void setVideoQualityLevels() {
        try {
            // Only reached with a non-null playback controller, since the caller runs inside the
            // branch that checks for it.
            final QualityLevel[] videoQualityLevelArray = mPlaybackExperienceController.getVideoConfig().getVideoQualityLevels();

            // A null array becomes an empty list.
            mVideoQualityLevels = (videoQualityLevelArray != null) ? new ArrayList<>(Arrays.asList(videoQualityLevelArray)) : new ArrayList<>();
        } catch (final IllegalPlayerStateException e) {
            // On failure the field keeps its previous value, which is null on first use, so the
            // dropdown offers only the no-override entry.
            DLog.exceptionf(e, "Something went wrong while getting the mVideoQualityLevels");
        }
    }

    @Nonnull
    private AdapterView.OnItemSelectedListener getOverrideVideoBitrateDropdownListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                final int qualityLevelIndex = position - 1; // The index offset by 1 because the first item in the Spinner list is not a bitrate value
                // Position 0, or no loaded levels, sends null to clear any override; position 3
                // sends the level at index 2, which is the third bitrate label.
                final QualityLevel bitrateValue = (qualityLevelIndex >= 0 && mVideoQualityLevels != null) ? mVideoQualityLevels.get(qualityLevelIndex) : null;
                mPlaybackExperienceController.overrideVideoQuality(bitrateValue);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Do nothing
            }
        };
    }

    private void updateZigZagInterval() {
        // The controller receives either the clamped interval, from 1 to 600, or 0 when zig-zag is
        // off.
        mPlaybackExperienceController.setFailoverZigZagSpeed(mZigZagEnabled ? mZigZagInterval : 0);
    }

    private static String getSurfaceStatusString(final SurfaceSwitcher surfaceSwitcher) {
        // Locale.US keeps the formatting independent of the device locale.
        return String.format(Locale.US, "Current controls surface: %s.", (surfaceSwitcher.isEmbedded() ? "embedded" : "window"));
    }

    /**
     * Creates a debug information &amp; controls dialog.
     *
     * @return debug information dialog
     */
    public Dialog create() {
        // Fails fast with IllegalStateException when setContext was never called.
        Preconditions.checkState(mContext != null, "The context must be set before calling the create() method.");

        // Inflated without a parent; setView on the dialog builder attaches it.
        final View debugLayout = LayoutInflater.from(mContext).inflate(R.layout.player_diagnostics_dialog, null);

        // Diagnostics first, then controls; the controls step queues the show runnables that the
        // show listener below runs.
        initializeDiagnostics(debugLayout);
        initializeControlsDebugging(debugLayout);

        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setCancelable(true)
                .setView(debugLayout)
                .create();

        // Runs every queued runnable on each show, so text such as the surface status is refreshed
        // whenever the dialog appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                for (final Runnable r : mOnShowRunnables) {
                    r.run();
                }
            }
        });

        return dialog;
    }
}
