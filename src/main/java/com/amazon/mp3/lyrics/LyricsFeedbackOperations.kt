/*
 * Drives a lyrics feedback flow: it loads report reasons from an XML resource, tracks which reason
 * the user picked and any typed text, and sends a report through a LyricsReportProvider on an IO
 * coroutine. Call initializeOperation first with feedback metadata; after that,
 * onReportActionChange and onReportTextChanged update state, and performReportAction acts on it.
 * allowedAction decides what performReportAction does, and each change to it is published on
 * reportActionEvent. reportStatusEvent carries the progress and result of a submission, and
 * feedbackCloseEvent asks the UI to close.
 */
package com.amazon.mp3.lyrics

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.lyrics.item.LyricsFeedbackOperationsMetadata
import com.amazon.mp3.lyrics.item.LyricsOperationsMetadata
import com.amazon.mp3.util.Log
import com.amazon.music.explore.events.SingleLiveEvent
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.platform.providers.LyricsReportProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class LyricsFeedbackOperations(private val currentContext: Context) {
    private lateinit var feedbackMetadata: LyricsFeedbackOperationsMetadata
    private var reportText: String? = null
    private val reportReasons = mutableListOf<ReportReason>()
    /**
     * Stays -1 until a non-negative index reaches onReportActionChange, and a negative index later
     * does not reset it.
     */
    private var selectedReasonIndex: Int = -1

    // Looks up the registered LyricsReportProvider; null if none is registered
    private val lyricsReportProvider: LyricsReportProvider? = run {
        // This runs once at construction; the as? cast gives null if no entry exists or the entry
        // has another type.
        val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
        providerInstances.get(getOriginalClassName(LyricsReportProvider::class)!!) as? LyricsReportProvider
    }
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    val reportStatusEvent = MutableLiveData<ReportStatus>()
    val reportActionEvent = MutableLiveData<ReportAction>()
    val feedbackCloseEvent = SingleLiveEvent<Boolean>()

    // While the ReportAction is NONE, performReportAction does nothing.
    private var allowedAction: ReportAction = ReportAction.NONE

    /**
     * Any other metadata type is ignored, which leaves feedbackMetadata uninitialized, so a later
     * submission would fail on the lateinit read.
     */
    fun initializeOperation(feedbackMetadata: LyricsOperationsMetadata) {
        if (feedbackMetadata is LyricsFeedbackOperationsMetadata) {
            this.feedbackMetadata = feedbackMetadata
            val resources = currentContext.resources
            initializeStringIdToReasonCodeMapping(resources)
            reportActionEvent.value = allowedAction
        }
    }

    /**
     * While the action is NONE, nothing happens, including during a running submission.
     */
    fun performReportAction() {
        if (allowedAction == ReportAction.SUBMIT) {
            submitLyricsFeedback()
        } else if (allowedAction == ReportAction.EXIT) {
            feedbackCloseEvent.value = true
        } else if (allowedAction == ReportAction.SUBMIT_WITH_TEXT) {
            if (validateReportText()) {
                submitLyricsFeedback()
            } else {
                // Only whitespace still counts as text, so only null or "" gives this error.
                reportStatusEvent.value = ReportStatus.VALIDATION_ERROR
            }
        }
    }

    /**
     * The order follows the XML entries, so a list index here is the index onReportActionChange
     * expects.
     */
    fun getReasonStrings(): List<String> {
        val localStrings = mutableListOf<String>()
        for (reason in reportReasons) {
            localStrings.add(reason.reasonString)
        }
        return localStrings
    }

    /**
     * Null means exit. A non-negative index takes that reason's configured action; for example, an
     * entry whose allowedAction is "submit_with_text" makes a non-empty text required. Any
     * negative value disables the action.
     */
    fun onReportActionChange(index: Int?) {
        allowedAction = if (index == null) {
            ReportAction.EXIT
        } else if (index >= 0) {
            selectedReasonIndex = index
            reportReasons[selectedReasonIndex].reportAction
        } else {
            ReportAction.NONE
        }
        reportActionEvent.value = allowedAction
    }

    fun onReportTextChanged(text: String) {
        reportText = text
    }

    fun close(owner: LifecycleOwner) {
        reportStatusEvent.removeObservers(owner)
        reportActionEvent.removeObservers(owner)
        // After cancel, the scope starts no new coroutines, so this instance cannot submit again.
        coroutineScope.cancel()
    }

    private fun submitLyricsFeedback() {
        // Setting the action to NONE first blocks a repeated submit while the request is in
        // flight.
        allowedAction = ReportAction.NONE
        reportActionEvent.value = allowedAction
        reportStatusEvent.value = ReportStatus.PROCESSING

        // The text is read here, before the coroutine starts, so edits made during submission are
        // not sent.
        val validatedReportText = reportText ?: ""

        coroutineScope.launch {
            // The timestamp goes from ms to whole seconds before the conversion to Double, for
            // example 1500 → 1 → 1.0. With no provider the response is null, which reports
            // SUBMIT_ERROR.
            val lyricsReportResponse = lyricsReportProvider?.submitCustomerReport(
                feedbackMetadata.trackAsin,
                feedbackMetadata.trackTitle,
                TimeUnit.MILLISECONDS.toSeconds(feedbackMetadata.reportTimeStamp).toDouble(),
                reportReasons[selectedReasonIndex].reasonCode,
                validatedReportText,
                null
            )

            if (lyricsReportResponse?.reportStatus == true) {
                // postValue is used here because this runs on an IO thread; the earlier setValue
                // calls must run on the main thread.
                reportStatusEvent.postValue(ReportStatus.SUBMIT_SUCCESS)
            } else {
                reportStatusEvent.postValue(ReportStatus.SUBMIT_ERROR)
            }

            // Success and failure alike end in EXIT, so the next performReportAction closes the
            // feedback.
            allowedAction = ReportAction.EXIT
            reportActionEvent.postValue(allowedAction)
        }
    }

    private fun validateReportText(): Boolean {
        return reportText != null && !reportText!!.isEmpty()
    }

    private fun initializeStringIdToReasonCodeMapping(resources: Resources) {
        val reasonCodesXmlFile =
            resources.getXml(R.xml.lyrics_feedback_string_id_to_reason_code_link)
        try {
            // Each matching entry's text goes into ReportReason.reasonCode, which is what gets
            // submitted. The entry's key attribute names a string resource whose localized text
            // becomes reasonString for display.
            var eventType: Int = reasonCodesXmlFile.next()

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "entry" == reasonCodesXmlFile.name) {
                    val reasonCode =
                        reasonCodesXmlFile.getAttributeValue(null, "key")
                    val allowedAction =
                        reasonCodesXmlFile.getAttributeValue(null, "allowedAction")
                    // nextText advances the parser to the entry's end tag, so the following next()
                    // moves past it.
                    val reasonString = reasonCodesXmlFile.nextText()

                    val stringId: Int = getResourceId(reasonCode, resources)
                    reportReasons.add(
                        ReportReason(
                            reasonString,
                            reasonCode,
                            resources.getString(stringId),
                            LyricsFeedbackOperations.ReportAction.valueOf(allowedAction.uppercase())
                        )
                    )
                }
                eventType = reasonCodesXmlFile.next()
            }
        } catch (e: XmlPullParserException) {
            Log.error(TAG, "Error while parsing reason code XML", e)
        } catch (e: IOException) {
            Log.error(TAG, "Error while reading reason code from XML", e)
        } finally {
            // The parser is closed whether parsing finished or failed, so reasons added before a
            // failure remain.
            reasonCodesXmlFile.close()
        }
    }

    private fun getResourceId(resourceName: String, resources: Resources): Int {
        return try {
            // getIdentifier returns 0 for an unknown name instead of throwing.
            resources.getIdentifier(resourceName, "string", currentContext.packageName)
        } catch (exception: Exception) {
            throw RuntimeException("No resource ID found for: $resourceName", exception)
        }
    }

    data class ReportReason(
        val reasonCode: String,
        private val stringId: String,
        val reasonString: String,
        val reportAction: ReportAction
    )

    enum class ReportAction {
        SUBMIT, SUBMIT_WITH_TEXT, EXIT, NONE
    }

    enum class ReportStatus {
        SUBMIT_SUCCESS,
        SUBMIT_ERROR,
        PROCESSING,
        VALIDATION_ERROR
    }

    companion object {
        private val TAG: String = LyricsOperationsMetadata::class.java.simpleName
    }
}
