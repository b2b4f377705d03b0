package com.amazon.music.identity.profiles

import android.net.Uri
import com.amazon.music.identity.profiles.exception.ProfileStateChangeException
import com.amazon.music.views.library.styles.StyleSheet
import rx.Observable

/**
 * The hooks the app hands the profile screens: its style sheet and the work to run around a
 * profile switch or a profile update. Each stays null until the app sets it.
 */
object DataProvider {
    var styleSheetObservable: Observable<StyleSheet>? = null

    /** Runs before a profile switch starts. */
    var beforeProfileSwitchCallBackHandler: (() -> Unit)? = null

    /** Restarts the app on its launcher once a profile switch is done. */
    var startLauncherActivityAndClose: (() -> Unit)? = null

    /** Updates a profile: music directed id, avatar, name, handle, status, callback, image rotation. */
    var updateProfileWithCallback: ((String?, Uri?, String?, String?, String?, ProfileUpdateCallback?, Int) -> Unit)? = null

    /** Told how a profile update ended. */
    interface ProfileUpdateCallback {
        fun onSuccess()
        fun onError(exception: ProfileStateChangeException)
    }
}
