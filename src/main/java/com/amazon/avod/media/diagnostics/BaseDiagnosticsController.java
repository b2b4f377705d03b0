package com.amazon.avod.media.diagnostics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;

/**
 * This class contains a reference implementation of {@link DiagnosticsController} that will show
 * basic diagnostics information if additional instances of this interface don't do something different.
 */
public class BaseDiagnosticsController implements DiagnosticsController {

    /**
     * Indicate whether detailed diagnostic info string is enabled
     */
    protected boolean mDiagnosticInfoStringEnabled;

    /**
     * Indicate whether graphs showing diagnostic CDN data are enabled
     */
    protected boolean mDiagnosticCdnGraphEnabled;

    /**
     * Indicate whether the graphs showing aggregated manifest data (bitrate, bandwidth,
     * velocity) is enabled
     */
    protected boolean mDiagnosticGraphIsVisible;
    /**
     * Set only by showQualityScoreGraph and hideQualityScoreGraph, and reported by
     * qualityScoreGraphVisible.
     */
    protected boolean mQualityScoreGraphEnabled;

    protected boolean mIsCompactViewEnabled;

    /**
     * Indicate if the debugging toast box should be shown
     */
    protected boolean mInternalStateVisible;

    /**
     * The video specification for the current playback session
     */
    protected VideoSpecification mSpecification;

    /**
     * A view to anchor the text view against. This is also used to verify if the player is
     * still active (playback could be disposed meanwhile)
     */
    protected ViewGroup mAnchorView;

    /**
     * The text view used to show detailed diagnostics information
     */
    protected TextView mDiagnosticText;

    /**
     * Stays null until showDiagnosticGraph is first called, and getBandwidthScale returns it
     * unchanged.
     */
    protected BandwidthScale mBandwidthScale;

    protected BaseDiagnosticsController() {
    }

    @Override
    public void showDiagnosticGraph(final BandwidthScale bandwidthScale, final boolean isCompactViewEnabled) {
        // This only records the scale and the compact flag. It does not set
        // mDiagnosticGraphIsVisible or draw anything.
        mBandwidthScale = bandwidthScale;
        mIsCompactViewEnabled = isCompactViewEnabled;
    }

    @Override
    public void showDiagnosticCdnGraph() {
        mDiagnosticCdnGraphEnabled = true;
    }

    @Override
    public void hideDiagnosticCdnGraph() {
        mDiagnosticCdnGraphEnabled = false;
    }

    @Override
    public void showQualityScoreGraph() {
        mQualityScoreGraphEnabled = true;
    }

    @Override
    public void hideQualityScoreGraph() {
        mQualityScoreGraphEnabled = false;
    }

    @Override
    public void hideDiagnosticGraph() {
    }

    /*
     * Text-based diagnostics methods start here
     */

    @Override
    public void showDiagnosticInfoString() {
        // Do nothing
    }

    /**
     * While the text is shown, further calls change nothing, including the text. Call
     * hideDiagnosticInfoString first to show a new string. Calls with a null anchor or a null
     * string are ignored.
     */
    public void showDiagnosticInfoString(final String statusString) {
        // Ensuring diagnostics view is only attached once per controller
        if (!mDiagnosticInfoStringEnabled && mAnchorView != null && statusString != null) {
            // Creating the status view on the fly, only the first time we actually
            // show any diagnostics data, not when we set up the controller
            if (mAnchorView.indexOfChild(mDiagnosticText) == -1) {
                // A new view is made whenever the current one is not a child of the current
                // anchor. This covers the first call (the view is still null), a call after
                // dispose removed it, and a call after setRenderingSettings switched anchors.
                mDiagnosticText = new TextView(mAnchorView.getContext());
                mAnchorView.addView(mDiagnosticText);
            }
            mDiagnosticText.setText(statusString);
            mDiagnosticText.invalidate();
            mDiagnosticText.setVisibility(View.VISIBLE);
            mDiagnosticInfoStringEnabled = true;
        }
    }

    @Override
    public void hideDiagnosticInfoString() {
        // The shown flag is only set after mDiagnosticText exists, so the view is not null here.
        if (mDiagnosticInfoStringEnabled && mAnchorView != null) {
            mDiagnosticText.setVisibility(View.GONE);
            mDiagnosticInfoStringEnabled = false;
        }
    }

    /*
     * Toast-based diagnostics methods start here
     */
    @Override
    public void showDiagnosticToast() {
        // Do nothing
    }

    @Override
    public void hideDiagnosticToast() {
        // Do nothing
    }

    @Override
    public void showInternalState() {
        // Default implementation does nothing; may be overridden
    }

    @Override
    public void hideInternalState() {
        // Default implementation does nothing; may be overridden
    }

    @Override
    public boolean internalStateVisible() {
        return mInternalStateVisible;
    }

    /**
     * Determines if the controller is enabled or not.
     *
     * @return true
     */
    @Override
    public boolean isEnabled() {
        // Always enabled, even before an anchor view is set.
        return true;
    }

    @Override
    public boolean isCompactViewEnabled() {
        return mIsCompactViewEnabled;
    }

    @Override
    public void setRenderingSettings(final VideoRenderingSettings settings) {
        // The settings must not be null. A text view already added to the previous anchor stays
        // attached to it.
        mAnchorView = settings.getParentView();
    }

    @Override
    public void dispose() {
        // This only detaches the text view. The visibility flags keep their values.
        if (mAnchorView != null && mDiagnosticText != null) {
            mAnchorView.removeView(mDiagnosticText);
        }
    }

    @Override
    public BandwidthScale getBandwidthScale() {
        return mBandwidthScale;
    }

    @Override
    public boolean diagnosticInfoStringVisible() {
        return mDiagnosticInfoStringEnabled;
    }

    @Override
    public boolean diagnosticCdnGraphVisible() {
        return mDiagnosticCdnGraphEnabled;
    }

    @Override
    public boolean qualityScoreGraphVisible() {
        return mQualityScoreGraphEnabled;
    }

    public void setVideoSpecification(final VideoSpecification videoSpec) {
        mSpecification = videoSpec;
    }
}
