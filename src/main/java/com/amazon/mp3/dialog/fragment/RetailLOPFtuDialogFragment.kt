/*
 * Shows a full-screen dialog that asks the signed-in customer whether to switch the app's display
 * language to their retail language of preference. onAttach builds a RetailLopSyncManager over the
 * default shared preferences, onCreate uses it to load the customer's stored retail language and
 * captures the current app and device languages, and onCreateView fills the texts and wires two
 * styled buttons. Accepting applies the new locale, records acceptance and completion, sends four
 * metrics and restarts LauncherActivity; declining sends three metrics and records completion
 * only. Android's call order onAttach, onCreate, onCreateView matters here, since each step reads
 * state the previous one set.
 */
package com.amazon.mp3.dialog.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.client.activity.LauncherActivity
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.language.preference.persistence.RetailLopSyncManager
import com.amazon.mp3.language.preference.util.LocaleManager
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.applocale.LocaleChangedEvent
import com.amazon.music.metrics.mts.event.definition.applocale.RetailLanguageSyncActionEvent
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton
import java.util.Locale

class RetailLOPFtuDialogFragment : DialogFragment() {
    /** The root view of the dialog/fragment  */
    private var rootView: View? = null

    /** For user action syncing  */
    private var retailLopSyncManager: RetailLopSyncManager? = null
    /**
     * Loaded once in onCreate; the accept handler expects it in language_country form, so "de_DE"
     * becomes Locale("de", "DE"). Stays null if the sync manager was not created.
     */
    private var retailLanguageOfPreference: String? = null

    /** Customer details  */
    lateinit var customerId: String

    /** Language info reported with the sync metrics  */
    lateinit var bootstrapLanguage: String
    /**
     * Both languages are set only when onCreate finds an application context; otherwise reading
     * them in a click handler throws UninitializedPropertyAccessException.
     */
    lateinit var deviceOSLanguage: String

    /**
     * Create / Inflate the view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With a non-null container, this two-argument inflate attaches the layout and returns the
        // container rather than the layout's own root.
        rootView = inflater.inflate(R.layout.retail_lop_ftu_layout, container)

        //set the descriptions
        val retailLocale = resources.getIdentifier(
            retailLanguageOfPreference,
            "string",
            context?.packageName
        )
        var description = rootView?.findViewById<TextView>(com.amazon.music.find.R.id.description)
        description?.setText(getString(R.string.retail_lop_initial_prompt_description))

        val msgFormat = getString(R.string.language_selector_information_message)
        // The message format takes two substitutions, the settings screen title and the language
        // setting title, so the text can name where the language can be changed later.
        val finalString = String.format(
            msgFormat,
            getString(R.string.dmusic_download_goto_music_settings),
            getString(R.string.dmusic_setting_manage_language_title)
        )
        val languageInfo = rootView?.findViewById<TextView>(R.id.languagePickerInfo)
        languageInfo?.setText(finalString)

        //customised buttons
        initAcceptButton(rootView?.findViewById(com.amazon.music.explore.R.id.accept_button))
        // Styling happens asynchronously through the style sheet observer, while click listeners
        // are attached immediately.
        initDeclineButton(rootView?.findViewById(R.id.decline_button))

        //set the background image
        setBackground()

        return rootView
    }

    /**
     * Create the sync manager once the fragment is attached
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Created here rather than in onCreate because onCreate already needs it to fetch the
        // retail language.
        retailLopSyncManager = RetailLopSyncManager(context, sharedPreferences)
    }

    /**
     * Initialise values
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerId = AccountManagerSingleton.get().getUser().customerId
        retailLanguageOfPreference = retailLopSyncManager?.fetchRetailLanguageOfPreference(customerId)

        // Without an attached activity this block is skipped and both lateinit languages stay
        // unset.
        activity?.applicationContext?.let {
            bootstrapLanguage = AppDisplayLanguageSetting.getDisplayLanguage(it)
            deviceOSLanguage =  getDeviceLanguage()
        }
        // A full-screen, untitled theme makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    /**
     * User accepted the retail language sync
     */
    private fun initAcceptButton(button: BaseButton?) {
        // Observed with this fragment as lifecycle owner, so each style sheet emission rebuilds a
        // large solid builder and restyles the button; the non-null assertions throw if the sheet
        // returns no builder or the button is missing.
        StyleSheetProvider.getStyleSheet().observe(this) { styleSheet: StyleSheet ->
            styleSheet.getButtonBuilder(
                ButtonSizeKey.LARGE,
                ButtonStyleKey.SOLID
            )!!.withText(getString(R.string.dmusic_button_yes))?.applyStyle(button!!)
        }
        button?.run {
            setOnClickListener {
                val context = AmazonApplication.getApplication().getApplicationContext()

                // A value without an underscore makes index 1 throw IndexOutOfBoundsException;
                // only the first two parts are used, so "en_US_x" still gives Locale("en", "US").
                val language: String = retailLanguageOfPreference!!.split("_")[0]
                val country: String = retailLanguageOfPreference!!.split("_")[1]
                val locale = Locale(language, country)
                LocaleManager.setLocale(context, locale)
    
                // Re-read from the manager after the locale change and shadows the field; this
                // local value is what every metric below reports.
                val retailLanguageOfPreference = retailLopSyncManager?.fetchRetailLanguageOfPreference(customerId)
    
                //for user action syncing
                retailLopSyncManager?.retailLopSyncAccepted(locale)
                // Acceptance is recorded with the applied locale before the customer's sync is
                // marked complete.
                retailLopSyncManager?.retailLopSyncCompleted(customerId)
    
                //Metrics functions
                sendUiClickEventMetric(
                    ActionType.RETAIL_LOP_ACCEPTED,
                    PageType.RETAIL_LOP_SYNC_NOTIFICATION
                )
                // The retail language fills both the preference slot and the app-language slot,
                // since the app now uses it.
                sendUiFlexEvent(
                    RETAIL_LOP_EVENT_NAME_ACCEPTED,
                    bootstrapLanguage,
                    deviceOSLanguage,
                    retailLanguageOfPreference,
                    retailLanguageOfPreference
                )
                // AppLocales.valueOf throws IllegalArgumentException when bootstrapLanguage is not
                // the name of one of its constants; its entryValue is reported as the previous app
                // locale.
                sendRetailLanguageSyncActionEvent(
                    deviceOSLanguage,
                    retailLanguageOfPreference,
                    AppLocales.valueOf(bootstrapLanguage).entryValue.toString(),
                    retailLanguageOfPreference,
                    ActionType.ACCEPT.metricValue
                )
                sendLocaleChangedEvent(
                    deviceOSLanguage,
                    retailLanguageOfPreference,
                    AppLocales.valueOf(bootstrapLanguage).entryValue.toString(),
                    PageType.RETAIL_LOP_SYNC_NOTIFICATION.metricValue
                )
    
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setClass(context, LauncherActivity::class.java)
    
                // Clear any running activities and start LauncherActivity in a new task
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Starting an activity from an application context requires
                // FLAG_ACTIVITY_NEW_TASK, and clearing the task rebuilds every screen under the
                // new locale.
                context.startActivity(intent)
    
                // Dismissed after the restart is requested, so the dialog does not remain on the
                // old task.
                dismiss()
            }
        }
    }

    /**
     * User rejects the retail language sync
     */
    private fun initDeclineButton(button: BaseButton?) {
        StyleSheetProvider.getStyleSheet().observe(this) { styleSheet: StyleSheet ->
            styleSheet.getButtonBuilder(
                ButtonSizeKey.LARGE,
                ButtonStyleKey.OUTLINE
            )!!.withText(getString(R.string.dmusic_button_no))?.applyStyle(button!!)
        }
        button?.run {
            setOnClickListener {
                val retailLanguageOfPreference = retailLopSyncManager?.fetchRetailLanguageOfPreference(customerId)
    
                //for logging user action
                sendUiClickEventMetric(
                    ActionType.RETAIL_LOP_REJECTED,
                    PageType.RETAIL_LOP_SYNC_NOTIFICATION
                )
                // On rejection the app language stays the bootstrap language, so it is reported in
                // the last slot instead of the retail language.
                sendUiFlexEvent(
                    RETAIL_LOP_EVENT_NAME_REJECTED,
                    bootstrapLanguage,
                    deviceOSLanguage,
                    retailLanguageOfPreference,
                    bootstrapLanguage
                )
                // The app locale is unchanged, so the same bootstrap entryValue is reported as
                // both current and previous app locale.
                sendRetailLanguageSyncActionEvent(
                    deviceOSLanguage,
                    AppLocales.valueOf(bootstrapLanguage).entryValue.toString(),
                    AppLocales.valueOf(bootstrapLanguage).entryValue.toString(),
                    retailLanguageOfPreference,
                    ActionType.REJECT.metricValue
                )
                // Completion is recorded without calling retailLopSyncAccepted, which marks the
                // prompt as answered while leaving the locale as it was.
                retailLopSyncManager?.retailLopSyncCompleted(customerId)
                dismiss()
            }
        }
    }

    /**
     * Set the background of the dialog / fragment
     */
    private fun setBackground() {
        val d = resources.getDrawable(R.drawable.bauhaus_gradient_background)
        // Set on the dialog window rather than the root view, so the gradient fills the
        // full-screen window behind the layout.
        dialog?.window?.setBackgroundDrawable(d)
    }

    /**
     * Get OS language via AmazonApplication
     */
    private fun getDeviceLanguage(): String {
        // Locale.toString yields the language_country form, for example "en_US".
        return AmazonApplication.getDeviceLocale().toString()
    }

    /**
     * For send Ui Button Click events logs
     */
    private  fun sendUiClickEventMetric(action: ActionType, page: PageType) {
        val event =
            UiClickEvent.builder(action)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withPageType(page)
                .build()
        // The built event is checked for null before it goes to the metrics manager.
        if (event != null) {
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    /**
     * Send Retail LOP Action Event
     */
    private fun sendRetailLanguageSyncActionEvent(
        deviceOSDefaultLanguage: String?,
        appDefaultedLanguage: String?,
        bootstrapLanguage: String?,
        retailLanguageOfPreference: String?,
        preferenceAction: String?
    ) {
        // Each argument maps to one builder field by position, so callers must pass the device,
        // app, previous app and retail locales in that order.
        MetricsLogger.sendEvent(
            RetailLanguageSyncActionEvent.builder()
                .withLocale(deviceOSDefaultLanguage)
                .withAppLocale(appDefaultedLanguage)
                .withPreviousAppLocale(bootstrapLanguage)
                .withRetailLocale(retailLanguageOfPreference)
                .withPreferenceAction(preferenceAction)
                .build()
        )
    }

    /**
     * Send Locale Changed Event
     */
    private fun sendLocaleChangedEvent(
        deviceOSDefaultLanguage: String?,
        appDefaultedLanguage: String?,
        bootstrapLanguage: String?,
        pageType: String?
    ) {
        // Unlike the sync-action event, this one carries a page type and no retail locale.
        MetricsLogger.sendEvent(
            LocaleChangedEvent.builder()
                .withLocale(deviceOSDefaultLanguage)
                .withPreviousAppLocale(bootstrapLanguage)
                .withAppLocale(appDefaultedLanguage)
                .withPageType(pageType)
                .build()
        )
    }

    /**
     * Send Ui metrics
     */
    private fun sendUiFlexEvent(
        flexEventName: String?,
        bootstrapLanguage: String?,
        deviceOSDefaultLanguage: String?,
        retailLanguageOfPreference: String?,
        appDefaultedLanguage: String?
    ) {
        // The four flex strings are positional: bootstrap, device, retail and app language,
        // matching the parameter order.
        val event =
            FlexEvent.builder(flexEventName)
                .withHcFlexStr1(bootstrapLanguage)
                .withHcFlexStr2(deviceOSDefaultLanguage)
                .withHcFlexStr3(retailLanguageOfPreference)
                .withHcFlexStr4(appDefaultedLanguage)
                .build()

        if (event != null) {
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    /**
     * These names become the flex event names and tell accept from reject in the flex metrics.
     */
    companion object {
        private const val RETAIL_LOP_EVENT_NAME_REJECTED = "retailLoPSyncUserRejectedLoP"
        private const val RETAIL_LOP_EVENT_NAME_ACCEPTED = "retailLoPSyncUserAcceptedLoP"
    }
}
