package com.amazon.music.identity.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.amazon.music.identity.profiles.activity.delegate.IdentityProfileAware
import com.amazon.music.identity.profiles.view.fragment.ProfilePickerFragment
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.platform.data.PCAProfile
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ProfileProvider
import com.amazon.music.views.library.styles.StyleSheet
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Hosts the profile screens (picker, manager, recommendations, edit, the settings picker), starting
 * on the one named by the tag it was started with, and switches the profile the user picks.
 */
class ProfileIdentityMainActivity : AppCompatActivity() {

    /** The app's style sheet; null until it arrives, and the screens then keep their layout styles. */
    var mStyleSheet: StyleSheet? = null
        private set

    /** The screen that started the profile screens, when it offers identity features. */
    val profileAware: IdentityProfileAware?
        get() = profileAwareRef?.get()

    private var styleSheetSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.profile_fragment_container })
        val tag = intent.getStringExtra(EXTRA_TAG) ?: ProfilePickerFragment.TAG
        // The first screen is shown once the style sheet is known, so it is styled from the start.
        val styleSheets = DataProvider.styleSheetObservable
        if (styleSheets == null) {
            showFirstScreen(savedInstanceState, tag)
            return
        }
        styleSheetSubscription = styleSheets.first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ styleSheet ->
                mStyleSheet = styleSheet
                showFirstScreen(savedInstanceState, tag)
            }, { error ->
                Log.e(TAG, "No style sheet for the profile screens", error)
                showFirstScreen(savedInstanceState, tag)
            })
    }

    override fun onDestroy() {
        styleSheetSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun showFirstScreen(savedInstanceState: Bundle?, tag: String) {
        // After a re-creation the fragment manager restores the screens itself.
        if (savedInstanceState == null && !isFinishing) {
            NavigationHelper(this).navigateToByTag(R.id.profile_fragment_container, tag, false)
        }
    }

    fun beforeProfileSwitchCall() {
        DataProvider.beforeProfileSwitchCallBackHandler?.invoke()
    }

    /**
     * Switches to the given profile; once switched, reports the switch to the caller and restarts
     * the app on its launcher.
     */
    fun switchProfileActivate(musicDirectedId: String, identityDirectedId: String, isDefault: Boolean) {
        val profileProvider = Providers.get(ProfileProvider::class) ?: run {
            Log.e(TAG, "No profile provider, the profile stays as it is")
            return
        }
        lifecycleScope.launch {
            try {
                profileProvider.switchProfile(PCAProfile(musicDirectedId, identityDirectedId, isDefault))
            } catch (t: Throwable) {
                Log.e(TAG, "Profile switch failed", t)
                return@launch
            }
            setResult(ProfileSwitchStatus.COMPLETED.status)
            DataProvider.startLauncherActivityAndClose?.invoke()
            finish()
        }
    }

    /** Lets the user send the message through an app of their choice. */
    fun shareLink(message: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(send, null))
    }

    companion object {
        private val TAG = ProfileIdentityMainActivity::class.java.simpleName
        private const val EXTRA_TAG = "com.amazon.music.identity.profiles.TAG"
        private var profileAwareRef: WeakReference<IdentityProfileAware>? = null

        /** Opens the profile screens on the screen named by tag. */
        @JvmStatic
        fun getStartIntent(context: Context, tag: String): Intent {
            if (context is IdentityProfileAware) {
                profileAwareRef = WeakReference(context)
            }
            return Intent(context, ProfileIdentityMainActivity::class.java).putExtra(EXTRA_TAG, tag)
        }
    }
}
