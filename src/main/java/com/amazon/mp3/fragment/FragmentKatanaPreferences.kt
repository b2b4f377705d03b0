/*
 * Hosts a streaming or download quality picker, chosen by a KatanaPreferencesPurpose ordinal that
 * newInstance stores in the arguments. onCreateView inflates and binds the layout and creates the
 * callbacks. setViewModel then builds the entry lists from saved settings, wraps them with title
 * and button texts in a model, passes it to the matching view model and logs a dialog-viewed
 * metric. Each list builder reads the saved setting once, drops options by device capability and
 * user subscription, and marks the entry whose value equals the setting as selected. Action 1 from
 * either view model finishes the activity.
 */
package com.amazon.mp3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.DownloadPreferenceModel
import com.amazon.mp3.activity.StreamingPreferenceModel
import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.DownloadQualityPreferences
import com.amazon.mp3.fragment.view.KatanaPreferencesBinding
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.KatanaDownloadPreferencesViewModel
import com.amazon.mp3.fragment.viewmodel.KatanaStreamingPreferencesViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.mp3.net.dmls.StreamingBitrate
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import java.util.ArrayList

class FragmentKatanaPreferences : BaseFragment() {

    /**
     * Holds the purpose ordinal from the arguments. It is null when there are no arguments and
     * Int.MIN_VALUE when the key is missing.
     */
    private var mPurpose: Int? = null
    private var mViewModelCallbacks: ViewModelCallbacks? = null
    private var mViewBinding = KatanaPreferencesBinding()

    companion object {
        private const val PURPOSE = "purpose"

        fun newInstance(purpose: KatanaPreferencesPurpose): FragmentKatanaPreferences {
            val fragment = FragmentKatanaPreferences()
            val args = Bundle()
            args.putInt(PURPOSE, purpose.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_katana_settings_preferences, container, false)
        mViewBinding.setView(view)
        // The callbacks are created before setViewModel reads mViewModelCallbacks, so the view
        // model never receives null from here.
        initViewModelCallbacks()
        val arguments = arguments
        if (arguments != null) {
            mPurpose = arguments.getInt(PURPOSE, Int.MIN_VALUE)
            // A missing purpose leaves the inflated layout with no view model and logs no metric.
            if (mPurpose != Int.MIN_VALUE) {
                setViewModel()
            }
        }
        return view
    }

    private fun setViewModel() {
        if (mPurpose == KatanaPreferencesPurpose.STREAMING_PREFERENCES.ordinal) {
            val context = context
            if (context != null) {
                // Streaming has two lists, one for Wi-Fi and one for OTA, passed to the model in
                // that order.
                val preferenceEntryModels = buildWifiStreamingQualityPreferencesList()
                val otaPreferenceEntryModels = buildOTAStreamingQualityPreferencesList()
                val title = context.getString(R.string.dmusic_streaming_bitrate_preferences)
                val positiveButtonText = context.getString(R.string.dmusic_button_save)
                val negativeButtonText = context.getString(R.string.dmusic_button_cancel)
                val model = StreamingPreferenceModel(title, preferenceEntryModels, otaPreferenceEntryModels, null,
                        positiveButtonText, negativeButtonText)
                KatanaStreamingPreferencesViewModel(context, mViewBinding, model, mViewModelCallbacks)
                // The metric is logged only after the view model was built, so only when a context
                // was present.
                MetricsLogger.qualitySettingsDialogViewed(ContentName.STREAMING_SETTINGS)
            }
        } else if (mPurpose == KatanaPreferencesPurpose.DOWNLOAD_PREFERENCES.ordinal) {
            val context = context
            if (context != null) {
                val preferenceEntryModels = createDownloadQualityPreferencesList()
                val title = context.getString(R.string.dmusic_download_quality_preference_title)
                val positiveButtonText = context.getString(R.string.dmusic_button_save)
                val negativeButtonText = context.getString(R.string.dmusic_button_cancel)
                val model = DownloadPreferenceModel(title, preferenceEntryModels, null, positiveButtonText, negativeButtonText)
                KatanaDownloadPreferencesViewModel(context, mViewBinding, model, mViewModelCallbacks)
                MetricsLogger.qualitySettingsDialogViewed(ContentName.DOWNLOAD_SETTINGS)
            }
        }
    }

    /**
     * Create the download quality preferences list
     */
    private fun createDownloadQualityPreferencesList(): List<TwoLinesListPreferenceModel> {
        val preferenceEntryModels = ArrayList<TwoLinesListPreferenceModel>()
        val context = context
        if (context != null) {
            // This is a local copy of the saved value. The remaps below change only which entry is
            // marked, and nothing is written back to settings.
            var downloadQualityPreference = SettingsUtil.getDownloadQualityPreference(context)
            for (preference in DownloadQualityPreferences.values()) {
                // The device check runs first on every pass. On a device without Katana support a
                // saved AUTO is read as HIGH, so saved AUTO gives a list without AUTO in which
                // HIGH is marked.
                if (!AmazonApplication.getCapabilities().isKatanaSupported) {
                    // do not show the auto option for non-katana devices and set high if currently auto is set
                    if (downloadQualityPreference == DownloadQualityPreferences.AUTO.entryValue) {
                        downloadQualityPreference = DownloadQualityPreferences.HIGH.entryValue
                    }
                    if (preference == DownloadQualityPreferences.AUTO) {
                        continue
                    }
                }
                // The subscription check comes second. For a non-Katana user a saved HD is read as
                // AUTO and the HD entry is dropped. Both checks run on each pass, so a value
                // remapped here can be remapped again by the device check on a later pass.
                if (!UserSubscriptionUtil.getUserSubscription().isKatana) {
                    // do not show the HD option for non-katana users and set auto if HD is set currently
                    if (downloadQualityPreference == DownloadQualityPreferences.HD.entryValue) {
                        downloadQualityPreference = DownloadQualityPreferences.AUTO.entryValue
                    }
                    if (preference == DownloadQualityPreferences.HD) {
                        continue
                    }
                }
                // An entryResourceDescription of -1 means there is no second line, so the model
                // gets null instead of a string lookup.
                val bitrateDescription: String? = if (preference.entryResourceDescription == -1) null else context.getString(preference.entryResourceDescription)
                val entryTitle = context.getString(preference.entryResourceId)
                val entryValue = preference.entryValue
                // This compares against the value as remapped so far in the loop, not against the
                // value the loop ends with.
                val isSelected = preference.entryValue == downloadQualityPreference
                val listPreferenceEntry = TwoLinesListPreferenceModel(entryTitle, entryValue, bitrateDescription, isSelected)
                preferenceEntryModels.add(listPreferenceEntry)
            }
        }
        // The list is empty when the fragment has no context.
        return preferenceEntryModels
    }

    /**
     * Building the WIFI streaming quality preference list
     */
    private fun buildWifiStreamingQualityPreferencesList(): List<TwoLinesListPreferenceModel> {
        val preferenceEntryModels = ArrayList<TwoLinesListPreferenceModel>()
        val context = context
        if (context != null) {
            // This is the saved Wi-Fi bitrate entry value; the remaps below touch only this local
            // copy.
            var selectedBitrate = SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(getContext())
            for (bitrate in StreamingBitrate.values()) {
                // Without Katana device support, the KATANA option is hidden and a saved KATANA is
                // treated as AUTO. For example, saved KATANA yields a list where AUTO is marked.
                if (!AmazonApplication.getCapabilities().isKatanaSupported) {
                    // do not show katana options for non-katana devices and set auto if currently katana is set
                    if (selectedBitrate == StreamingBitrate.KATANA.getEntryValue()) {
                        selectedBitrate = StreamingBitrate.AUTO.getEntryValue()
                    }
                    if (bitrate == StreamingBitrate.KATANA) {
                        continue
                    }
                }
                if (bitrate == StreamingBitrate.KATANA && !AmazonApplication.getCapabilities().isKatanaSupported) {
                    if (bitrate.getEntryValue() == selectedBitrate) {
                        selectedBitrate = StreamingBitrate.AUTO.getEntryValue()
                    }
                    continue
                }
                // A description resource of -1 means the bitrate has no second line.
                val bitrateDescription: String? = if (bitrate.getEntryResourcedescription() == -1) null else context.getString(bitrate.getEntryResourcedescription())
                // LOW is left out of the Wi-Fi list only. If the saved Wi-Fi value is LOW, the LOW
                // entry that would carry the mark is not in the list.
                if (bitrate == StreamingBitrate.LOW) {
                    continue
                }
                val entryTitle = context.getString(bitrate.getEntryResourceId())
                val entryValue = bitrate.getEntryValue()
                val isSelected = bitrate.getEntryValue() == selectedBitrate
                val listPreferenceEntry = TwoLinesListPreferenceModel(entryTitle, entryValue, bitrateDescription, isSelected)
                preferenceEntryModels.add(listPreferenceEntry)
            }
        }
        return preferenceEntryModels
    }

    /**
     * Building the OTA streaming quality preference list
     */
    private fun buildOTAStreamingQualityPreferencesList(): List<TwoLinesListPreferenceModel> {
        val preferenceEntryModels = ArrayList<TwoLinesListPreferenceModel>()
        val context = context
        if (context != null) {
            // This applies the same device filtering as the Wi-Fi list but reads the OTA setting,
            // and LOW stays in this list.
            var selectedBitrate = SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(getContext())
            for (bitrate in StreamingBitrate.values()) {
                if (!AmazonApplication.getCapabilities().isKatanaSupported) {
                    // do not show katana options for non-katana devices and set auto if currently katana is set
                    if (selectedBitrate == StreamingBitrate.KATANA.getEntryValue()) {
                        selectedBitrate = StreamingBitrate.AUTO.getEntryValue()
                    }
                    if (bitrate == StreamingBitrate.KATANA) {
                        continue
                    }
                }
                if (bitrate == StreamingBitrate.KATANA && !AmazonApplication.getCapabilities().isKatanaSupported) {
                    if (bitrate.getEntryValue() == selectedBitrate) {
                        selectedBitrate = StreamingBitrate.AUTO.getEntryValue()
                    }
                    continue
                }
                val bitrateDescription: String? = if (bitrate.getEntryResourcedescription() == -1) null else context.getString(bitrate.getEntryResourcedescription())
                val entryTitle = context.getString(bitrate.getEntryResourceId())
                val entryValue = bitrate.getEntryValue()
                // Matching is by entry value against the possibly remapped selection.
                val isSelected = bitrate.getEntryValue() == selectedBitrate
                val listPreferenceEntry = TwoLinesListPreferenceModel(entryTitle, entryValue, bitrateDescription, isSelected)
                preferenceEntryModels.add(listPreferenceEntry)
            }
        }
        return preferenceEntryModels
    }

    private fun initViewModelCallbacks() {
        // callerId is matched against the purpose ordinals. Action 1 from either the streaming or
        // the download caller finishes the activity, and other actions and callers are ignored.
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                if (callerId == KatanaPreferencesPurpose.STREAMING_PREFERENCES.ordinal) {
                    if (actionId == 1) {
                        activity?.finish()
                    }
                } else if (callerId == KatanaPreferencesPurpose.DOWNLOAD_PREFERENCES.ordinal) {
                    if (actionId == 1) {
                        activity?.finish()
                    }
                }
            }
        }
    }
}
