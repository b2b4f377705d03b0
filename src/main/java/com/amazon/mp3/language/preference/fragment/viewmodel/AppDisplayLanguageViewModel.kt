/*
 * Builds and runs the dialog for choosing the app's display language. On construction it lists the
 * territory's locales without the IN-gated ones, marks the current one as checked, fills the title
 * and buttons, and gives a list view model a callback that records the newly checked row. Save
 * stores and applies the chosen locale, updates Alexa when it can, relaunches LauncherActivity in
 * a cleared task, logs metrics and notifies the caller. Cancel only logs and notifies. The
 * binding's setView must run before construction, because init reads its views at once.
 */
package com.amazon.mp3.language.preference.fragment.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.TwoLinesListPreferenceModel
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.client.activity.LauncherActivity
import com.amazon.mp3.configuration.AlexaLocaleProvider
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.TwoLinesPreferenceRecyclerViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting
import com.amazon.mp3.language.preference.fragment.model.AppDisplayLanguageDialogModel
import com.amazon.mp3.language.preference.fragment.view.AppDisplayLanguagePreferenceBinding
import com.amazon.mp3.language.preference.locale.AppLocaleProvider
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.language.preference.util.LocaleManager
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.metrics.mts.event.definition.applocale.LocaleChangedEvent
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.voice.VoiceManagerSingleton

class AppDisplayLanguageViewModel(
        val context: Context,
        val mBinding: AppDisplayLanguagePreferenceBinding,
        var viewModelCallbacks: ViewModelCallbacks?
) : BaseViewModel(context, viewModelCallbacks) {
    /**
     * Both positions stay 0 when no row is checked, so save then uses the first row; with an empty
     * list, save does nothing.
     */
    private var prevCheckedPositionForManageLang = 0
    /**
     * Only the list callback changes this; prev keeps the row that was checked when the dialog
     * opened, so save can log both the old and the new value.
     */
    private var newCheckedPositionForManageLang = 0
    private lateinit var viewModelCallbacksForDisplayLang: ViewModelCallbacks
    lateinit var dialogModel : AppDisplayLanguageDialogModel
    private var twoLinesPreferenceRecyclerViewmodelForDisplayLang: TwoLinesPreferenceRecyclerViewModel? = null

    /**
     * The order matters: dialogModel feeds every later step, and the callbacks object must exist
     * before the recycler view model, which receives it.
     */
    init {
        initDialogModel(context)
        initViewModelCallbacksForDisplayLang()
        initRecyclerViewModelForDisplayLangPreferences()
        setupCurrentCheckedPosition()
        notifyPropertyChanged(mBinding.titleView.id)
        notifyPropertyChanged(mBinding.saveAndRestartButton.id)
        notifyPropertyChanged(mBinding.cancelButton.id)
        notifyPropertyChanged(mBinding.showDisplayLanguageRecyclerView.mRecyclerView.id)
        setupSaveButton()
        setupCancelButton()
    }

    private fun initDialogModel(context : Context) {
        val tempList : List<TwoLinesListPreferenceModel> = createLanguageList()
        val tempTitle : String = context.getString(R.string.dmusic_setting_manage_language_title)
        val saveAndRestartButtonText = context.getString(R.string.dmusic_button_save)
        val cancelButtonText : String = context.getString(R.string.dmusic_button_cancel)
        dialogModel = AppDisplayLanguageDialogModel(tempTitle,
            tempList,
            null,
            saveAndRestartButtonText,
            cancelButtonText)
    }

    /**
     * An unknown territory makes fromValue return null, so the list comes out empty and save
     * becomes a no-op. Each row's entryValue is item.toString(), which save later maps back
     * through AppLocales.valueOf.
     */
    private fun createLanguageList() : List<TwoLinesListPreferenceModel> {
        val tempList = ArrayList<TwoLinesListPreferenceModel>()
        val currentDisplayLanguage = AppDisplayLanguageSetting.getDisplayLanguage(context)
        val musicTerritory : String = AccountDetailUtil.getMusicTerritoryOfResidence()
        val appLocaleProvider : AppLocaleProvider? = AppLocaleProvider.fromValue(musicTerritory)
        val tempLocaleList : List<AppLocales> = appLocaleProvider?.locales ?: listOf()
        val INGatedLocales : List<AppLocales> = appLocaleProvider?.INGatedLocales ?: listOf()
        for (item in tempLocaleList) {
            if (!INGatedLocales.contains(item)){
                val testView = context.getString(item.entryResourceId)
                val testValue = item.toString()
                // A row is checked only when its string equals the stored display language; if
                // nothing matches, no row is checked and both positions stay 0.
                val isCheckedTemp = item.toString() == currentDisplayLanguage
                tempList.add(TwoLinesListPreferenceModel(testView, testValue, null, isCheckedTemp))
            }
        }
        return tempList
    }

    /**
     * Each checked row overwrites both positions, so the last checked row found sets them.
     */
    private fun setupCurrentCheckedPosition() {
        for (item in dialogModel.showAppDisplayLanguageList)
        {
            if (item.isChecked)
            {
                val realPosition = dialogModel.showAppDisplayLanguageList.indexOf(item)
                prevCheckedPositionForManageLang = realPosition
                newCheckedPositionForManageLang = realPosition

            }
        }
    }

    /**
     * Picks the view to update by comparing ids in order, so the first matching branch wins; an id
     * that matches nothing changes nothing.
     */
    private fun notifyPropertyChanged(id: Int) {
        if (id == mBinding.titleView.id) {
            mBinding.titleView.text = dialogModel.title
        }
        else if (id == mBinding.showDisplayLanguageRecyclerView.mRecyclerView.id) {
            mBinding.showDisplayLanguageRecyclerView.mRecyclerView.visibility = View.VISIBLE
        }
        else if (id == mBinding.saveAndRestartButton.id) {
            mBinding.saveAndRestartButton.text = dialogModel.saveAndRestartButtonText
            mBinding.saveAndRestartButton.visibility = View.VISIBLE
        }
        else if (id == mBinding.cancelButton.id) {
            mBinding.cancelButton.text = dialogModel.cancelButtonText
        }
    }

    /**
     * Receives the same list instance held by dialogModel, so indices reported by the list view
     * model index straight into showAppDisplayLanguageList.
     */
    private fun initRecyclerViewModelForDisplayLangPreferences() {
        twoLinesPreferenceRecyclerViewmodelForDisplayLang = TwoLinesPreferenceRecyclerViewModel(context,
            mBinding.showDisplayLanguageRecyclerView,
            dialogModel.showAppDisplayLanguageList,
            viewModelCallbacksForDisplayLang)
    }

    private fun initViewModelCallbacksForDisplayLang() {
        viewModelCallbacksForDisplayLang = object : ViewModelCallbacks {
            // Action 1 copies the list view model's currentCheckedPosition, and every other action
            // is ignored. The ?.let skips the update if the callback fires before the field is
            // assigned.
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                when(actionId) {
                    1 -> twoLinesPreferenceRecyclerViewmodelForDisplayLang?.let {
                        newCheckedPositionForManageLang = it.currentCheckedPosition
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The click handler persists the preference, applies the locale, restarts the app, then sends
     * metrics. The calls after startActivity still run, because that call only queues the launch.
     */
    private fun setupSaveButton() {
        mBinding.saveAndRestartButton.setOnClickListener {
            // Guards the indexing below: with an empty list, even the default position 0 would
            // throw.
            if (dialogModel.showAppDisplayLanguageList.isEmpty()) return@setOnClickListener
            val prevEntryValue   = dialogModel.showAppDisplayLanguageList[prevCheckedPositionForManageLang].entryValue
            val newEntryValue = dialogModel.showAppDisplayLanguageList[newCheckedPositionForManageLang].entryValue
            AppDisplayLanguageSetting.setDisplayLanguagePreference(context, newEntryValue)

            // A null entryValue gives a null locale, which is passed on to LocaleManager.setLocale
            // and the metrics.
            val appLocaleTemp = if (newEntryValue == null) null else AppLocales.valueOf(newEntryValue).entryValue
            val prevAppLocaleTemp = if (prevEntryValue == null) null else AppLocales.valueOf(prevEntryValue).entryValue

            LocaleManager.setLocale(context, appLocaleTemp)

            // Alexa is updated only when the capability is on and the voice singleton is
            // initialized, which avoids touching an uninitialized singleton.
            if (AmazonApplication.getCapabilities().isAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
                VoiceManagerSingleton.getInstance().updateAlexaLocale(AlexaLocaleProvider.getLocale())
            }

            val loadingIntent = Intent(Intent.ACTION_VIEW)
            loadingIntent.setClass(context, LauncherActivity::class.java);
            // CLEAR_TASK together with NEW_TASK removes the current task and starts
            // LauncherActivity as its new root; NEW_TASK also lets a non-Activity context start
            // it.
            loadingIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(loadingIntent)
            
            MetricsLogger.sendEvent(
                    FlexEvent.builder("appDisplayLanguageSetting")
                            .withFlexStr1(AccountDetailUtil.getMusicTerritoryOfResidence())
                            .withFlexStr2(prevEntryValue)
                            .withFlexStr3(newEntryValue)
                            .withFlexStr4(AmazonApplication.getDeviceLocale().toString())
                            .build())
            val pageType = PageType.APP_MANAGE_LANGUAGE_SETTING
            // Kotlin's toString on a null value gives the string "null", so a missing locale is
            // logged as "null" rather than failing.
            MetricsLogger.sendEvent(LocaleChangedEvent
                    .builder()
                    .withLocale(AmazonApplication.getDeviceLocale().toString())
                    .withPreviousAppLocale(prevAppLocaleTemp.toString())
                    .withAppLocale(appLocaleTemp.toString())
                    .withPageType(pageType.metricValue)
                    .build())
            AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_LANGUAGE, pageType)
            this.sendUiClickMetric("selectSaveAndRestart")
            // Sends the same (1, 1, this) as cancel, so the caller cannot tell save from cancel by
            // these ids.
            viewModelCallbacks?.onEventOccurred(1, 1, this)
        }
    }

    private fun setupCancelButton() {
        mBinding.cancelButton.setOnClickListener {
            // Cancel leaves the preference and both positions untouched; it only logs the click
            // and notifies the caller.
            this.sendUiClickMetric("selectCancel")
            viewModelCallbacks?.onEventOccurred(1, 1, this)
        }
    }
}
