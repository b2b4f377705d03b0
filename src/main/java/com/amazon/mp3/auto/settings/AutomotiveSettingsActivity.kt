/*
 * Shows the automotive settings screen: it styles the back and sign-out buttons from the
 * stylesheet stream, shows the build info and signed-in username, and builds a list of toggle
 * items backed by private shared preferences. onCreate must call setUsernameWithSubscription
 * before setupSettings, because setupSettings reads the lateinit userConfig and the
 * invalidSubscription flag that the former sets. Toggle changes come back through the adapter's
 * listener, which maps a list position to the streaming or the loudness handler. Each handler
 * pushes the value into the Playback config, saves it to prefs and sends a UI click event.
 * Sign-out is handed to AutomotiveSignOutHelper, and both of its callbacks close the screen.
 */
package com.amazon.mp3.auto.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsActivity
import com.amazon.mp3.activity.settings.SubscriptionSettingsUpdater
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.AutomotiveSignOutHelper
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.net.dmls.StreamingBitrate
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton
import rx.Subscription

/**
 * Activity that supports user settings for automotive use case
 */
class AutomotiveSettingsActivity: AppCompatActivity() {
    private val backBtn: BaseButton by lazy { findViewById(R.id.setting_back_home_btn) }
    private val signOutBtn: BaseButton by lazy { findViewById(R.id.sign_out_btn) }
    private val settingsLv: ListView by lazy { findViewById(R.id.setting_group) }
    private val usernameTv: TextView by lazy { findViewById(R.id.username_display) }
    private val appVersionTv: TextView by lazy { findViewById(R.id.app_version_display) }
    /**
     * Preferences file private to the app; it holds the loudness flag and the streaming bitrate
     * entry value under keys taken from string resources.
     */
    private val prefs: SharedPreferences by lazy { getSharedPreferences("Automotive_Settings", MODE_PRIVATE) }
    /**
     * Filled only by setupSettings and handed to the adapter; the toggle listener uses its size to
     * tell whether the streaming item was added.
     */
    private val settingItems = arrayListOf<SettingItem>()
    /**
     * Assigned in setUsernameWithSubscription; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userConfig: SubscriptionSettingsUpdater.CustomerConfiguration

    private var adapter: SettingItemAdapter? = null
    private var styleSheetSubscription: Subscription? = null
    /**
     * Set only when userConfig is INVALID; it makes the loudness item disabled.
     */
    private var invalidSubscription: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_automotive_settings)

        // Apply button styles
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable()
            .subscribe({ styleSheet ->
                styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
                    ?.withText(getString(R.string.dmusic_automotive_authentication_sign_out_button))
                    ?.applyStyle(signOutBtn)

                // The back icon is styled only when the drawable resolves; if the drawable is
                // null, the back button is left unstyled.
                ContextCompat.getDrawable(this@AutomotiveSettingsActivity, R.drawable.ic_action_goback)?.let { icon ->
                    styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
                        ?.withIcon(icon)
                        ?.applyStyle(backBtn)
                }
            }, { e ->
                Log.error(TAG, "Creating settings activity failed, cancelling.", e)
                finish()
            })

        backBtn.setOnClickListener {
            finish()
        }

        // Initialize and display app version
        setAppVersion()

        // finish() does not return from onCreate, so the setup below still runs for a signed-out
        // user before the activity closes.
        if (!AccountCredentialUtil.get(applicationContext).isSignedIn) {
            finish()
        }

        // Setup username with subscription
        setUsernameWithSubscription()

        // Settings
        setupSettings()

        // adapter is non-null here because setupSettings, called just above, created it.
        adapter?.setOnItemCheckedChangedListener(object: SettingItemAdapter.OnItemCheckedChangeListener {
            override fun onChangeClick(id: Int, checked: Boolean) {
                // Without the streaming item, loudness is the only item and sits at position 0.
                when (if (settingItems.size == 1) id + 1 else id) {
                    // Example: with streaming shown, a tap on row 0 lands here; with loudness
                    // alone, row 0 becomes 1 and goes to the loudness branch.
                    0 -> {
                        updateStreamingSetting(checked)
                    }
                    1 -> {
                        updateLoudnessSetting(checked)
                    }
                }
            }
        })

        // Setup sign-out button
        signOutBtn.setOnClickListener {
            // The click event is sent before sign-out starts, so it is recorded even when
            // de-registration cannot start.
            AutoUiEventUtil.sendUiClickEvent(
                ActionType.SELECT_AUTOMOTIVE_OS_SIGN_OUT,
                PageType.AUTOMOTIVE_OS_SETTINGS)
            AutomotiveSignOutHelper.signUserOut(applicationContext, object: AutomotiveSignOutHelper.SignOutCallback {
                override fun signOutCancel() {
                    Log.debug(TAG, "signOutCancel: fail to start de-registration task")
                    finish()
                }

                override fun signOutComplete() {
                    Log.debug(TAG, "signOutComplete: sending broadcast")
                    // Announces completed sign-out to any receiver registered for this action
                    // string.
                    val intent = Intent("com.amazon.mp3.MAP_SignOut_Complete")
                    sendBroadcast(intent)
                    finish()
                }
            })
        }
    }

    override fun onDestroy() {
        // Stops stylesheet callbacks from styling this activity's views after it is destroyed.
        styleSheetSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Helper functions to manage loudness status
     */
    private fun getLoudnessSettingPrefs(): Boolean {
        // Defaults to false when the key has never been written.
        return prefs.getBoolean(
            getString(R.string.setting_key_is_loudness_normalization_enabled),
            false)
    }

    private fun updateLoudnessSettingPrefs(value: Boolean) {
        prefs.edit().putBoolean(
            getString(R.string.setting_key_is_loudness_normalization_enabled),
            value
        ).apply()
    }

    /**
     * Helper functions to manage streaming settings
     */
    private fun getStreamingSettingPrefs(): Boolean {
        // True only when the stored entry equals KATANA's value; a missing key falls back to AUTO,
        // so it reads false.
        return prefs.getString(
            getString(R.string.setting_key_multi_bitrate_streaming),
            StreamingBitrate.AUTO.entryValue)
            .equals(StreamingBitrate.KATANA.entryValue)
    }

    /**
     * The switch state is stored as a bitrate entry value, not as a boolean: true writes KATANA
     * and false writes AUTO.
     */
    private fun updateStreamingSettingPrefs(value: Boolean) {
        prefs.edit().putString(
            getString(R.string.setting_key_multi_bitrate_streaming),
            if (value) StreamingBitrate.KATANA.entryValue
            else StreamingBitrate.AUTO.entryValue
        ).apply()
    }

    private fun setUsernameWithSubscription() {
        val username = AccountCredentialStorage.get(this).username
        usernameTv.text = username

        val userSubscription = UserSubscriptionUtil.getUserSubscription()

        // A null subscription or a null AccountDetailUtil both lead to INVALID here.
        userConfig =
            getUserConfig(userSubscription, AccountDetailUtil.get(this))
        if (userConfig == SubscriptionSettingsUpdater.CustomerConfiguration.INVALID) {
            invalidSubscription = true
        }
    }

    private fun setAppVersion() {
        val buildInfo = getString(R.string.dmusic_setting_build_title) +
                " " + SettingsActivity.getBuildSummary(this)

        appVersionTv.text = buildInfo
    }

    private fun setupSettings() {
        adapter = SettingItemAdapter(this, settingItems)

        // Reads both prefs only for logging; the items below read them again.
        Log.debug(TAG, "Get Prefs: ${getStreamingSettingPrefs()} and ${getLoudnessSettingPrefs()}")

        // The streaming item is passed as enabled only for HAS_HAWKFIRE_KATANA; for other users it
        // still carries its stored checked state.
        val enableSwitchOption =
            (userConfig == SubscriptionSettingsUpdater.CustomerConfiguration.HAS_HAWKFIRE_KATANA)

        // "High Quality Streaming" is only shown in subscription marketplaces and not for Nightwing-only users
        if (UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace &&
                !UserSubscriptionUtil.isNightwingOnly()) {
            settingItems.add(SettingItem(
                getString(R.string.dmusic_automotive_high_quality_streaming),
                R.drawable.ic_hd_setting,
                getStreamingSettingPrefs(),
                enableSwitchOption))
        }

        // Loudness is always added last, so it sits at position 0 or 1, depending on whether the
        // streaming item was added.
        settingItems.add(SettingItem(
            getString(R.string.dmusic_loudness_normalization_title),
            R.drawable.ic_loudness_setting,
            getLoudnessSettingPrefs(),
            !invalidSubscription
        ))

        settingsLv.adapter = adapter
    }

    /**
     * Maps subscription and account data to a CustomerConfiguration, checking in a fixed order. A
     * null subscription or a null account util gives INVALID. After that, Katana, Hawkfire Home
     * and Hawkfire All Devices are tested in that order, and otherwise the marketplace flag and
     * isPrimeOnly pick one of four fallbacks. Example: a Katana subscriber in any marketplace gets
     * HAS_HAWKFIRE_KATANA, because that test comes before the marketplace one.
     */
    private fun getUserConfig(
        me: UserSubscription?,
        accountDetailUtil: AccountDetailUtil?)
        : SubscriptionSettingsUpdater.CustomerConfiguration =
        me?.let {
            // Because let is inline, each return below exits getUserConfig directly.
            if (accountDetailUtil == null) {
                return SubscriptionSettingsUpdater.CustomerConfiguration.INVALID
            } else if (it.isKatana) {
                return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_HAWKFIRE_KATANA
            } else if (it.isHawkfireHome) {
                return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_HAWKFIRE_HOME
            } else if (it.isHawkfireAllDevices) {
                return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_HAWKFIRE_ALL_DEVICES
            } else if (accountDetailUtil.isUserInHawkfireMarketplace) {
                if (it.isPrimeOnly) {
                    return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE
                } else {
                    return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE
                }
            } else { // User is not in Hawkfire market place
                if (it.isPrimeOnly) {
                    return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_ONLY_PRIME_NOT_IN_HAWKFIRE_MARKET_PLACE
                } else {
                    return SubscriptionSettingsUpdater.CustomerConfiguration.HAS_NO_SUBSCRIPTION_NOT_IN_HAWKFIRE_MARKET_PLACE
                }
            }
        } ?: SubscriptionSettingsUpdater.CustomerConfiguration.INVALID

    private fun updateLoudnessSetting(value: Boolean) {
        // Applies the change to the live playback config, then saves it so the switch shows this
        // state the next time the screen is built.
        Playback.getInstance().playbackConfig.isLoudnessNormalizationEnabled = value
        updateLoudnessSettingPrefs(value)
        // Send analytics upon user action
        AutoUiEventUtil.sendUiClickEvent(
            if (value) ActionType.SELECT_NORMALIZATION_ON else ActionType.SELECT_NORMALIZATION_OFF,
            PageType.AUTOMOTIVE_OS_SETTINGS
        )
    }

    private fun updateStreamingSetting(value: Boolean) {
        // true selects KATANA and false selects AUTO, matching updateStreamingSettingPrefs; only
        // the Wi-Fi bitrate selection is changed.
        val streamingBitrate = if (value) {StreamingBitrate.KATANA} else {StreamingBitrate.AUTO}
        Playback.getInstance().playbackConfig.setBitRateSelectionForWifi(
            streamingBitrate.convertToBitRateSelection()
        )
        updateStreamingSettingPrefs(value)
        // Send analytics upon user action
        AutoUiEventUtil.sendUiClickEvent(
            if (value) ActionType.SELECT_AUDIO_QUALITY_HD_WIFI else ActionType.SELECT_AUDIO_QUALITY_AUTO_WIFI,
            PageType.AUTOMOTIVE_OS_SETTINGS
        )
    }

    companion object {
        internal val TAG: String = AutomotiveSettingsActivity::class.java.simpleName
    }
}
