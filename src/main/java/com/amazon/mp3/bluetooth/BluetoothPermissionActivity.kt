/*
 * Shows a coachmark that asks for the BLUETOOTH_CONNECT permission and reports how the user
 * answered. onCreate asks the view model to classify the current permission state. The observed
 * action either finishes at once or points the positive button at the system permission prompt or
 * at the app's settings page. Both routes end in handleUserActionOnPermissionDialog, which syncs
 * the stored preference, records a status or back-off and informs the optional result receiver.
 * Back, Maybe later and Close instead set a back-off, report RESULT_CANCELED and finish, and the
 * page view and every button tap emit metrics events.
 */
package com.amazon.mp3.bluetooth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.extensions.isPermissionGranted
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class BluetoothPermissionActivity : BaseActivity() {
    val viewModel by viewModels<BluetoothPermissionViewModel>()
    /**
     * Set only when the user heads to the settings page, so the first onResume after creation does
     * nothing and a later one with the flag set is treated as the return from settings.
     */
    private var externalSettingsOpen = false
    /**
     * Taken from the launching intent in onCreate; when the extra is absent it stays null and
     * every send below is skipped by the safe call.
     */
    private var permissionResultReceiver: GrantPermissionActivity.PermissionResultReceiver? = null

    /**
     * Lazy so findViewById runs on first use in setupViews, after setContentView has inflated the
     * layout; an earlier lookup would find no views.
     */
    private val contentTextView by lazy { findViewById<TextView>(R.id.bt_permission_text) }
    private val positiveButton by lazy { findViewById<BaseButton>(R.id.bt_permission_positive_button) }
    private val negativeButton by lazy { findViewById<BaseButton>(R.id.bt_permission_negative_button) }
    private val closeButton by lazy { findViewById<BaseButton>(R.id.bt_permission_close_button) }

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the activity is started. The callback logs allow or deny, records the outcome and
     * finishes, so the coachmark never stays open after the system prompt answers.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                sendUiClickMetric(
                    ActionType.BLUETOOTH_OS_PROMPT_ALLOW,
                    PageType.NEARBY_DEVICES_BLUETOOTH_OS_PROMPT
                )
            } else {
                sendUiClickMetric(
                    ActionType.BLUETOOTH_OS_PROMPT_DENY,
                    PageType.NEARBY_DEVICES_BLUETOOTH_OS_PROMPT
                )
            }
            handleUserActionOnPermissionDialog(isGranted)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sendPageViewMetric(PageType.NEARBY_DEVICES_BLUETOOTH_COACHMARK)
        setContentView(R.layout.activity_bluetooth_permission)

        // Back is handled like Maybe later but sends no metric: short back-off, cancelled result,
        // finish.
        onBackPressedDispatcher.addCallback(this) {
            BluetoothUtil.setBTPermissionBackOffExpiration(
                this@BluetoothPermissionActivity,
                BluetoothUtil.BT_PERMISSION_SHORT_BACK_OFF
            )
            permissionResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
            finish()
        }

        setupViews()
        observeBluetoothAction()

        intent?.getParcelableExtra<GrantPermissionActivity.PermissionResultReceiver>(GrantPermissionActivity.INTENT_EXTRA_RESULT_CALLBACK)
            ?.let { receiver -> permissionResultReceiver = receiver }

        // Runs last so the action observer and the result receiver are already in place when the
        // chosen action is delivered.
        viewModel.checkPermissionState(this)
    }

    private fun setupViews() {
        contentTextView.movementMethod = LinkMovementMethod()

        negativeButton.setOnClickListener {
            sendUiClickMetric(
                ActionType.BLUETOOTH_COACHMARK_MAYBE_LATER,
                PageType.NEARBY_DEVICES_BLUETOOTH_COACHMARK
            )
            BluetoothUtil.setBTPermissionBackOffExpiration(
                this,
                BluetoothUtil.BT_PERMISSION_SHORT_BACK_OFF
            )
            permissionResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
            finish()
        }
        negativeButton.setText(
            getString(R.string.car_mode_bt_permission_button_maybe_later))

        // Differs from Maybe later only in its metric and in storing the long back-off instead of
        // the short one.
        closeButton.setOnClickListener {
            sendUiClickMetric(
                ActionType.BLUETOOTH_COACHMARK_CLOSE,
                PageType.NEARBY_DEVICES_BLUETOOTH_COACHMARK
            )
            BluetoothUtil.setBTPermissionBackOffExpiration(
                this,
                BluetoothUtil.BT_PERMISSION_LONG_BACK_OFF
            )
            permissionResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
            finish()
        }

        // Restyles the text, buttons and close icon each time the style sheet emits; a style the
        // sheet lacks comes back null and that view is skipped by this block.
        StyleSheetProvider.getStyleSheet().observe(this) { styleSheet ->
            styleSheet.getFontStyle(FontStyleKey.PRIMARY_T1_BIG_SHARPGROTESK)?.let {
                FontUtil.applyFontStyle(contentTextView, it)
            }
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
                ?.applyStyle(positiveButton)
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)
                ?.applyStyle(negativeButton)
            ContextCompat.getDrawable(this, R.drawable.ic_close_light)?.let { icon ->
                styleSheet.getIconBuilder(
                    IconSizeKey.MEDIUM, IconStyleKey.GLASS
                )?.withIcon(icon)
                    ?.applyStyle(closeButton)
            }
        }
    }

    private fun observeBluetoothAction() {
        viewModel.action.observe(this) { action ->
            when (action) {
                BluetoothPermissionViewModel.BluetoothAction.Finish -> finish()
                BluetoothPermissionViewModel.BluetoothAction.ShowSettings -> setupForSettings()
                BluetoothPermissionViewModel.BluetoothAction.ShowSystemDialog -> setupForDialog()
            }
        }
    }

    /**
     * Used when the system prompt can still be requested; a short back-off is stored before the
     * prompt launches, and the launcher callback then handles the answer.
     */
    private fun setupForDialog() {
        contentTextView.text = getString(R.string.car_mode_bt_permission_explanation)
        positiveButton.setText(
            getString(R.string.car_mode_bt_permission_button_allow_bluetooth))
        positiveButton.setOnClickListener {
            sendUiClickMetric(
                ActionType.BLUETOOTH_COACHMARK_CONTINUE,
                PageType.NEARBY_DEVICES_BLUETOOTH_COACHMARK
            )
            BluetoothUtil.setBTPermissionBackOffExpiration(
                this,
                BluetoothUtil.BT_PERMISSION_SHORT_BACK_OFF
            )
            requestPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    /**
     * Used when the view model finds that a rationale should be shown; the activity stays open
     * behind the settings page and onResume picks up the result when the user returns.
     */
    private fun setupForSettings() {
        contentTextView.text = getString(R.string.car_mode_bt_permission_settings_explanation)
        positiveButton.setText(getString(R.string.dmusic_button_goto_settings))
        positiveButton.setOnClickListener {
            sendUiClickMetric(
                ActionType.BLUETOOTH_COACHMARK_GO_TO_SETTINGS,
                PageType.NEARBY_DEVICES_BLUETOOTH_COACHMARK
            )
            externalSettingsOpen = true
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI naming this app makes the settings action open this app's own details
            // page.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from the app's system settings page: report whatever the user chose there
        if (externalSettingsOpen) {
            // The settings page returns no result, so the permission is read again directly.
            val isGranted = isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
            handleUserActionOnPermissionDialog(isGranted)
            finish()
        }
    }

    /**
     * Shared by the prompt callback and the return from settings. For example, a grant stores
     * status -1 and sends code 1 to the receiver; a denial stores status -2 when Android would
     * still show its prompt on a later request, or sets the short back-off otherwise, and both
     * denials send RESULT_CANCELED.
     */
    private fun handleUserActionOnPermissionDialog(isGranted: Boolean) {
        BluetoothUtil.syncBTPermissionPref(applicationContext, isGranted)
        if (isGranted) {
            BluetoothUtil.setBTPermissionStatus(this, -1)
            permissionResultReceiver?.send(1, Bundle())
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            ) {
                BluetoothUtil.setBTPermissionStatus(this, -2)
            } else {
                BluetoothUtil.setBTPermissionBackOffExpiration(
                    this,
                    BluetoothUtil.BT_PERMISSION_SHORT_BACK_OFF
                )
            }
            permissionResultReceiver?.send(Activity.RESULT_CANCELED, Bundle())
        }
    }

    private fun sendPageViewMetric(pageType: PageType) {
        val uiPageViewEvent = UiPageViewEvent.builder(pageType.metricValue).build()
        MetricsHolder.getManager().handleEvent(uiPageViewEvent)
    }

    private fun sendUiClickMetric(actionType: ActionType, pageType: PageType) {
        val uiClickEvent = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .withPageType(pageType)
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }
}
