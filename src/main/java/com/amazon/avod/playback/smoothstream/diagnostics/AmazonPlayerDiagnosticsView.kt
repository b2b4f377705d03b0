/*
 * Shows a scrollable panel of playback diagnostics that refreshes whenever a
 * DiagnosticDataCollector reports new data. The constructor inflates player_diagnostics_text into
 * this LinearLayout, keeps a reference to each button and text view, and wires the four buttons.
 * Each update goes from diagnosticDataUpdated into the view model and then back out as one
 * formatted string per text view, so the view model holds all the diagnostic state. The copy and
 * log buttons both read the view model's complete diagnostics string, and the scroll buttons move
 * the scroll view by a fixed pixel step.
 */
package com.amazon.avod.playback.smoothstream.diagnostics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.amazon.avod.playback.R
import com.amazon.avod.util.DLog
import com.google.common.base.Preconditions

class AmazonPlayerDiagnosticsView @JvmOverloads constructor(
        context: Context,
        private val viewModel: AmazonPlayerDiagnosticsViewModel = DefaultAmazonPlayerDiagnosticsViewModel()
 ): LinearLayout(context), DiagnosticUpdateListener {

    /**
     * Every view field below is assigned once in init from the inflated layout; if an id is
     * missing, findViewById returns null and the cast to a non-null type throws during
     * construction.
     */
    private val diagnosticsScrollView: ScrollView
    private val diagnosticsCopyButton: Button
    private val diagnosticsLogButton: Button
    private val diagnosticsScrollUpButton: ImageButton
    private val diagnosticsScrollDownButton: ImageButton
    private val deliveryProtocolDiagnosticText: TextView
    private val videoStreamDiagnosticText: TextView
    private val audioStreamDiagnosticText: TextView
    private val bufferingCountDiagnosticText: TextView
    private val javaHeapDiagnosticText: TextView
    private val nativeHeapDiagnosticText: TextView
    private val droppedFramesDiagnosticText: TextView
    private val rendererDrmSchemeDiagnosticText: TextView
    private val deviceProfileNameDiagnosticText: TextView
    private val deviceModelNameDiagnosticText: TextView
    private val sessionTypeDiagnosticText: TextView
    private val cdnInfoDiagnosticText: TextView
    private val contentTypeDiagnosticText: TextView
    private val heuristicInfoDiagnosticText: TextView
    private val manifestUrlDiagnosticText: TextView

    init {
        // Requests match-parent size in both directions; a parent that adds this view with its own
        // layout params replaces these.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setLayoutParams(layoutParams)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's views become children of this LinearLayout and the
        // returned view is this view itself, so the lookups below search this view's own children.
        val view = inflater.inflate(R.layout.player_diagnostics_text, this, true)
        diagnosticsScrollView = view.findViewById<View>(R.id.diagnosticsScrollView) as ScrollView
        diagnosticsCopyButton = view.findViewById<View>(R.id.diagnosticsCopyButton) as Button
        diagnosticsLogButton = view.findViewById<View>(R.id.diagnosticsDLogButton) as Button
        diagnosticsScrollUpButton = view.findViewById<View>(R.id.diagnosticsScrollUpButton) as ImageButton
        diagnosticsScrollDownButton = view.findViewById<View>(R.id.diagnosticScrollDownButton) as ImageButton
        deliveryProtocolDiagnosticText = view.findViewById<View>(R.id.deliveryProtocolDiagnosticTextView) as TextView
        videoStreamDiagnosticText = view.findViewById<View>(R.id.videoStreamDiagnosticTextView) as TextView
        audioStreamDiagnosticText = view.findViewById<View>(R.id.audioStreamDiagnosticTextView) as TextView
        bufferingCountDiagnosticText = view.findViewById<View>(R.id.bufferingCountDiagnosticTextView) as TextView
        javaHeapDiagnosticText = view.findViewById<View>(R.id.javaHeapStatsDiagnosticTextView) as TextView
        nativeHeapDiagnosticText = view.findViewById<View>(R.id.nativeHeapStatsDiagnosticTextView) as TextView
        droppedFramesDiagnosticText = view.findViewById<View>(R.id.droppedFramesDiagnosticTextView) as TextView
        rendererDrmSchemeDiagnosticText = view.findViewById<View>(R.id.rendererDrmSchemeDiagnosticTextView) as TextView
        deviceProfileNameDiagnosticText = view.findViewById<View>(R.id.deviceProfileNameDiagnosticTextView) as TextView
        deviceModelNameDiagnosticText = view.findViewById<View>(R.id.deviceModelNameDiagnosticTextView) as TextView
        sessionTypeDiagnosticText = view.findViewById<View>(R.id.sessionTypeDiagnosticTextView) as TextView
        cdnInfoDiagnosticText = view.findViewById<View>(R.id.cdnInfoDiagnosticTextView) as TextView
        contentTypeDiagnosticText = view.findViewById<View>(R.id.contentTypeDiagnosticTextView) as TextView
        heuristicInfoDiagnosticText = view.findViewById<View>(R.id.heuristicInfoDiagnosticTextView) as TextView
        manifestUrlDiagnosticText = view.findViewById<View>(R.id.manifestUrlDiagnosticTextView) as TextView

        // The button handlers only log, copy or scroll; none of them changes the view model, so
        // tapping them never alters the diagnostics shown.
        diagnosticsCopyButton.setOnClickListener {
            copyDiagnosticsToClipboard()
        }

        diagnosticsLogButton.setOnClickListener {
            logDiagnostics()
        }

        diagnosticsScrollUpButton.setOnClickListener {
            scrollUp()
        }

        diagnosticsScrollDownButton.setOnClickListener {
            scrollDown()
        }
    }

    override fun diagnosticDataUpdated(collector: DiagnosticDataCollector) {
        Preconditions.checkNotNull(collector, "collector")
        // The view model must take in the collector first, because the refresh below only reads
        // strings formatted from its current state; swapping these two calls would show the
        // previous update.
        viewModel.updateDiagnostics(collector)
        updateDiagnosticsTextViews()
    }

    private fun updateDiagnosticsTextViews() {

        // Each text view maps to one formatter, so adding a diagnostic takes a layout id, a field,
        // an init lookup and a line here.
        deliveryProtocolDiagnosticText.setText(viewModel.deliveryProtocolDiagnosticString())
        videoStreamDiagnosticText.setText(viewModel.videoStreamDiagnosticString())
        audioStreamDiagnosticText.setText(viewModel.audioStreamDiagnosticString())
        bufferingCountDiagnosticText.setText(viewModel.bufferingCountDiagnosticString())
        javaHeapDiagnosticText.setText(viewModel.javaHeapDiagnosticString())
        nativeHeapDiagnosticText.setText(viewModel.nativeHeapDiagnosticString())
        droppedFramesDiagnosticText.setText(viewModel.droppedFramesDiagnosticString())
        rendererDrmSchemeDiagnosticText.setText(viewModel.rendererDrmSchemeDiagnosticString())
        deviceProfileNameDiagnosticText.setText(viewModel.deviceProfileNameDiagnosticString())
        deviceModelNameDiagnosticText.setText(viewModel.deviceModelDiagnosticString())
        sessionTypeDiagnosticText.setText(viewModel.sessionTypeDiagnosticString())
        cdnInfoDiagnosticText.setText(viewModel.cdnInfoDiagnosticString())
        contentTypeDiagnosticText.setText(viewModel.contentTypeDiagnosticString())
        heuristicInfoDiagnosticText.setText(viewModel.heuristicsDiagnosticString())
        manifestUrlDiagnosticText.setText(viewModel.manifestUrlDiagnosticString())

        // Redraws once, after all fifteen text views have been set.
        invalidate()
    }

    private fun logDiagnostics() {
        DLog.devf("%s: tapped log diagnostics button", TAG)
        // Only the tap itself is logged at dev level; the full diagnostics dump goes through logf.
        DLog.logf("%s: %s", TAG, viewModel.completeDiagnosticsString())
    }

    private fun copyDiagnosticsToClipboard() {
        DLog.devf("%s: tapped copy diagnostics button UPDATED", TAG)
        // The label describes the clip, and the content is the same full string the log button
        // writes; it replaces any previous primary clip.
        val clipData = ClipData.newPlainText("Smooth Stream Diagnostics", viewModel.completeDiagnosticsString())
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clipData)
    }

    private fun scrollUp() {
        DLog.devf("%s: tapped scroll up button", TAG)
        // Negative values move the content back toward the top by SCROLL_PIXEL_AMOUNT, with an
        // animation rather than a jump.
        diagnosticsScrollView.smoothScrollBy(-SCROLL_PIXEL_AMOUNT, -SCROLL_PIXEL_AMOUNT)
    }

    private fun scrollDown() {
        DLog.devf("%s: tapped scroll down button", TAG)
        diagnosticsScrollView.smoothScrollBy(SCROLL_PIXEL_AMOUNT, SCROLL_PIXEL_AMOUNT)
    }

    private companion object {
        const val TAG: String = "SMOOTH_STREAM_DIAGNOSTICS_VIEW"
        /**
         * The step is in raw pixels, not density-independent units, so the on-screen distance per
         * tap changes with screen density.
         */
        const val SCROLL_PIXEL_AMOUNT: Int = 75
    }
}
