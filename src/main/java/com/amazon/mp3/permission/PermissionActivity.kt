/*
 * Asks the user for a set of runtime permissions and reports the outcome to a parcelable result
 * receiver carried in the launching intent. getIntent packs the options into extras, onCreate
 * reads them back and registers a multiple-permission launcher, then checkPermissionState picks
 * one of three paths: launch the system request at once, show a coach mark whose positive button
 * launches it, or show a screen that opens the app's settings page. Each path ends by sending
 * allGrantedResult or notGrantedResult to the receiver, if there is one, and finishing; the
 * settings path reports when the activity resumes. markAsShown decides whether the
 * first-time-requested flag is cleared when the system dialog is launched or when the coach mark
 * is shown.
 */
package com.amazon.mp3.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.uplevel.AndroidTCheck
import com.amazon.mp3.util.extensions.isPermissionGranted
import com.amazon.music.skyfire.platform.Log
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class PermissionActivity : ComponentActivity() {

    /**
     * Result codes sent to the receiver; every outcome other than all permissions granted,
     * including back, close and the negative button, sends 0.
     */
    val allGrantedResult = 1
    val notGrantedResult = 0

    private val TAG = PermissionActivity::class.java.simpleName

    /**
     * Read from extras, where a missing key reads as 0; setupForDialog treats a
     * positiveButtonStringId of 0 as no custom text.
     */
    @StringRes var explanationStringId: Int = 0
    @StringRes var settingsExplanationStringId: Int = 0
    @StringRes var positiveButtonStringId: Int = 0
    /**
     * getInt returns 0 for a missing CONTENT_IMAGE_ID, so setupViews treats both this -1 default
     * and 0 as no image.
     */
    var drawableId: Int = -1
    var permissionResultReceiver: GrantPermissionActivity.PermissionResultReceiver? = null
    var permissionStrings: Array<String> = emptyArray()
    /**
     * Chooses when the first-time-requested flag is cleared: when the system dialog is launched or
     * when the coach mark is displayed.
     */
    var markAsShown: MarkAsShown = MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED

    private lateinit var imageView: ImageView
    private lateinit var contentTextView: TextView
    private lateinit var positiveButton: BaseButton
    private lateinit var negativeButton: BaseButton
    private lateinit var closeButton: BaseButton

    var showSettings = false
    var alwaysShowCoachMark = false
    /**
     * Set when the user is sent to system settings; onResume uses it to report the result once the
     * user comes back.
     */
    private var externalSettingsOpen = false

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity is started.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pressing back counts as a denial: the receiver is told and the activity closes without
        // requesting anything.
        onBackPressedDispatcher.addCallback(this) {
            permissionResultReceiver?.send(notGrantedResult, Bundle())
            finish()
        }

        // With no extras every field keeps its default, including an empty permission array.
        intent.extras?.let {
            explanationStringId = it.getInt("EXPLANATION_STRING_ID")
            settingsExplanationStringId = it.getInt("SETTINGS_EXPLANATION_STRING_ID")
            positiveButtonStringId = it.getInt("POSITIVE_BUTTON_STRING_ID")
            drawableId = it.getInt("CONTENT_IMAGE_ID")
            showSettings = it.getBoolean("SHOW_SETTINGS")

            it.getStringArray("PERMISSION_STRING")?.let { receivedPermissionStrings ->
                permissionStrings = receivedPermissionStrings
            }

            alwaysShowCoachMark = it.getBoolean("ALWAYS_SHOW_COACHMARK")
            // valueOf throws for a name that is not an enum constant; this only round-trips while
            // getIntent's toString() yields the constant name, as the default enum toString does.
            it.getString("MARK_AS_SHOWN_STRING")?.let { receivedMarkAsShownValue ->
                markAsShown = MarkAsShown.valueOf(receivedMarkAsShownValue)
            }

            // The first lambda uses the class-typed getParcelable added in Android 13, the second
            // the older untyped overload.
            AndroidTCheck.invokeTargetSdkFunctionOrElse(
                {
                    it.getParcelable(
                        "RESULT_RECEIVER",
                        GrantPermissionActivity.PermissionResultReceiver::class.java
                    )?.let { result ->
                        permissionResultReceiver = result
                    }
                },
                {
                    it.getParcelable<GrantPermissionActivity.PermissionResultReceiver>(
                        "RESULT_RECEIVER"
                    )?.let { result ->
                        permissionResultReceiver = result
                    }
                }
            )
        }

        // The callback receives a map of permission to granted; when all are granted the flag is
        // cleared and 1 is sent, otherwise 0, and the activity finishes either way.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permission ->
            if (PermissionUtil.areAllGranted(permission)) {
                PermissionUtil.setPermissionFirstTimeRequested(this, permissionStrings, false)
                permissionResultReceiver?.send(allGrantedResult, Bundle())
            } else {
                permissionResultReceiver?.send(notGrantedResult, Bundle())
            }
            finish()
        }

        // Must follow the launcher registration above, since the direct path launches it
        // immediately.
        checkPermissionState()
    }

    private fun checkPermissionState() {
        val shouldShowRequestPermissionRationale =
            PermissionUtil.shouldShowRequestPermissionRationaleForAny(this, permissionStrings)
        val firstTimeRequesting = PermissionUtil.isFirstTimeRequestingPermissionForAny(this, permissionStrings)

        Log.debug(
            PermissionUtil.TAG,
            "shouldShowRequestPermissionRationaleForAny of " +
                    "${permissionStrings.joinToString()} = $shouldShowRequestPermissionRationale"
        )

        Log.debug(
            PermissionUtil.TAG,
            "isFirstTimeRequestForAny of " +
                    "${permissionStrings.joinToString()} = $firstTimeRequesting"
        )

        // Not the first request and no rationale is how Android reports a permanently denied
        // permission, so only settings can help; a rationale or alwaysShowCoachMark shows the
        // coach mark; a first request with neither skips the layout and goes straight to the
        // system dialog.
        if (!firstTimeRequesting && !shouldShowRequestPermissionRationale) {
            setContentView(R.layout.fragment_permission_dialog)
            setupViews()
            setupForSettings()
        } else if (shouldShowRequestPermissionRationale) {
            setContentView(R.layout.fragment_permission_dialog)
            setupViews()
            setupForDialog()
        } else if (alwaysShowCoachMark) {
            setContentView(R.layout.fragment_permission_dialog)
            setupViews()
            setupForDialog()
        } else {
            // In this mode the flag is cleared just before the system dialog is launched.
            if (markAsShown == MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED) {
                PermissionUtil.setPermissionFirstTimeRequested(this, permissionStrings, false)
            }
            requestPermissionLauncher.launch(permissionStrings)
        }
    }

    /**
     * Only valid after setContentView, because findViewById needs the inflated layout.
     */
    private fun setupViews() {
        imageView = findViewById(R.id.permission_image)
        contentTextView = findViewById(R.id.permission_text)
        positiveButton = findViewById(R.id.permission_positive_button)
        negativeButton = findViewById(R.id.permission_negative_button)
        closeButton = findViewById(R.id.permission_close_button)

        if (drawableId != -1 && drawableId != 0) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, drawableId))
        }
        // Makes links in the explanation text clickable.
        contentTextView.movementMethod = LinkMovementMethod()

        negativeButton.setOnClickListener {
            permissionResultReceiver?.send(notGrantedResult, Bundle())
            finish()
        }

        closeButton.setOnClickListener {
            permissionResultReceiver?.send(notGrantedResult, Bundle())
            finish()
        }

        // The observer is tied to this activity's lifecycle and restyles the views each time the
        // stylesheet changes.
        StyleSheetProvider.getStyleSheet().observe(this) { style ->
            // Same font style with only its fourth property turned off
            style.getFontStyle(FontStyleKey.PRIMARY_T1_BIG_SHARPGROTESK)?.let {
                it.copy(it.component1(), it.component2(), it.component3(), false)
            }.let {
                it?.let { it1 -> FontUtil.applyFontStyle(contentTextView, it1) }
            }
            style.getButtonBuilder(
                ButtonSizeKey.LARGE,
                ButtonStyleKey.SOLID)?.applyStyle(positiveButton)
            style.getButtonBuilder(
                ButtonSizeKey.LARGE,
                ButtonStyleKey.GLASS)?.applyStyle(negativeButton)
            ContextCompat.getDrawable(this, R.drawable.ic_close_light)?.let { drawable ->
                style.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
                    ?.withIcon(drawable)
                    ?.applyStyle(closeButton)
            }
        }

        // The negative button text is the same in both dialog and settings modes.
        negativeButton.setText(getString(R.string.dmusic_button_maybe_later))
    }

    private fun setupForDialog() {
        // This screen is the coach mark, so in that mode the first-request flag is cleared now.
        if (markAsShown == MarkAsShown.ON_COACHMARK_DISPLAYED) {
            PermissionUtil.setPermissionFirstTimeRequested(this, permissionStrings, false)
        }
        // explanationStringId must be a real resource; the 0 left by a missing extra makes
        // getString throw.
        contentTextView.text = getString(explanationStringId)

        // 0 means getIntent got a null id, so the default continue text is used.
        if (positiveButtonStringId == 0) {
            positiveButton.setText(getString(R.string.dmusic_button_continue))
        } else {
            positiveButton.setText(getString(positiveButtonStringId))
        }

        // Does not finish here; the launcher callback reports and finishes after the system dialog
        // closes.
        positiveButton.setOnClickListener {
            if (markAsShown == MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED) {
                PermissionUtil.setPermissionFirstTimeRequested(this, permissionStrings, false)
            }
            requestPermissionLauncher.launch(permissionStrings)
        }
    }

    private fun setupForSettings() {
        contentTextView.text = getString(settingsExplanationStringId)
        positiveButton.setText(getString(R.string.dmusic_button_goto_settings))

        // Opens this app's details page in system settings; the activity stays alive so onResume
        // can report afterwards.
        positiveButton.setOnClickListener {
            externalSettingsOpen = true
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", packageName, null)
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Settings returns no result, so the current grant state is checked directly; on the first
        // resume the flag is still false and nothing happens.
        if (externalSettingsOpen) {
            permissionResultReceiver?.send(
                if (isPermissionGranted(*permissionStrings)) allGrantedResult else notGrantedResult,
                Bundle()
            )
            finish()
        }
    }

    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            permissionStrings: Array<String>,
            receiver: GrantPermissionActivity.PermissionResultReceiver,
            markAsShown: MarkAsShown,
            @StringRes explanationStringId: Int,
            @StringRes settingsExplanationStringId: Int,
            @StringRes positiveButtonStringId: Int?,
            @DrawableRes contentImageDrawableId: Int?,
            alwaysShowCoachMark: Boolean
        ): Intent {
            val intent = Intent(context, PermissionActivity::class.java)
            val bundle = Bundle()
            bundle.putString("MARK_AS_SHOWN_STRING", markAsShown.toString())
            bundle.putBoolean("ALWAYS_SHOW_COACHMARK", alwaysShowCoachMark)
            bundle.putStringArray("PERMISSION_STRING", permissionStrings)
            bundle.putInt("EXPLANATION_STRING_ID", explanationStringId)
            bundle.putInt("SETTINGS_EXPLANATION_STRING_ID", settingsExplanationStringId)
            bundle.putParcelable("RESULT_RECEIVER", receiver)
            // The nullable ids are written only when given; missing keys read back as 0 in
            // onCreate, giving default button text and no image.
            positiveButtonStringId?.let { bundle.putInt("POSITIVE_BUTTON_STRING_ID", it) }
            contentImageDrawableId?.let { bundle.putInt("CONTENT_IMAGE_ID", it) }
            intent.putExtras(bundle)
            return intent
        }
    }
}
