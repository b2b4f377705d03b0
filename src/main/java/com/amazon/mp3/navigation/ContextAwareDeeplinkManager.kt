/*
 * Routes an app-interaction URI either to the deeplinks manager or to a visible DeeplinkAware
 * fragment, and reports the result through an onComplete callback. handle passes each request to
 * dispatchAppLinkUriProcessing, which starts a coroutine in a new scope on Dispatchers.Default. A
 * URI whose path matches any parser's urlRegex gets a local broadcast receiver for its status and
 * a 5000 ms timeout. Any other URI goes to the first visible DeeplinkAware fragment of the current
 * AppCompatActivity.
 */
package com.amazon.mp3.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.parser.FindDeeplinkParser
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.voice.ContextAwareDeeplinkDelegate
import com.amazon.music.voice.launcher.CannotHandle
import com.amazon.music.voice.launcher.LaunchTargetError
import com.amazon.music.voice.launcher.LauncherTokens
import com.amazon.music.voice.launcher.UnknownContext
import com.amazon.music.voice.launcher.UnknownTargetError

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import main.java.com.amazon.music.destination.parser.CarModeDeeplinkParser

import org.slf4j.LoggerFactory

class ContextAwareDeeplinkManager(private val deeplinksManager: DeeplinksManager,
                                  private val context: Context) : ContextAwareDeeplinkDelegate {
    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(
            context
        )
    }
    /**
     * The parsers are built once. checkIfExperienceDeeplink returns true as soon as any one of
     * their regexes matches.
     */
    private val parsers by lazy {
        listOf(FindDeeplinkParser(), CarModeDeeplinkParser())
    }
    private val defaultBackgroundDispatcher by lazy { Dispatchers.Default }

    private fun dispatchAppLinkUriProcessing(
        uri: Uri,
        launcherTokens: LauncherTokens,
        backGroundDispatcher: CoroutineDispatcher = defaultBackgroundDispatcher,
        onComplete: (LaunchTargetError?, LauncherTokens) -> Unit,
    ) {
        // Catches uncaught exceptions from the launched coroutine and its timeout child. It always
        // reports UnknownContext with the missing-fragment message, whatever the actual cause was.
        val exceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    val message = "Unable to find DeeplinkAware fragment to handle App Interaction Uri - $uri"
                    onComplete(UnknownContext(message), launcherTokens)
                    LOG.error(exception.toString())
                    exception.printStackTrace()
                }
            }
        // Each call gets its own Job. A cancel() after success, failure or timeout therefore stops
        // only this request's receiver logic and timeout coroutine. This stops the timeout from
        // calling onComplete a second time.
        CoroutineScope(Job() + backGroundDispatcher).launch(exceptionHandler) {
            if (checkIfExperienceDeeplink(uri)) {
                // Experience deeplinks go through the deeplinks manager; the receiver waits for its status broadcast.
                val appLinkHandlerStatusReceiver = object: BroadcastReceiver(){
                    override fun onReceive(context: Context?, intent: Intent?) {
                        ensureActive()
                        if (intent == null) return
                        // Broadcasts whose URI extra is another request's URI are ignored, so
                        // concurrent requests can share the same broadcast action.
                        if (intent.extras?.getString("URI") != uri.toString()) return

                        // The STATUS extra is compared with the Status enum constants. Any other
                        // value skips the callback but still unregisters the receiver below.
                        when(intent.extras?.get("STATUS")) {
                            Status.SUCCESS -> {
                                onComplete(null, launcherTokens)
                                cancel()
                            }
                            Status.FAILURE -> {
                                onComplete(UnknownTargetError(intent.extras?.get("MESSAGE")?.toString()), launcherTokens)
                                cancel()
                            }
                        }
                        context?.let { localBroadcastManager.unregisterReceiver(this) }
                    }
                }
                // This coroutine is the timeout path. If the scope has not been cancelled within
                // 5000 ms, it unregisters the receiver and reports CannotHandle. If unregistering
                // throws IllegalArgumentException, the catch logs it and onComplete is not called
                // from here.
                launch {
                    delay(5000)
                    try{
                        localBroadcastManager.unregisterReceiver(appLinkHandlerStatusReceiver)
                        onComplete(CannotHandle("cannot handle due to timeout"), launcherTokens)
                        cancel()
                    }catch (e: IllegalArgumentException){
                        e.printStackTrace()
                        LOG.error(e.message)
                    }
                }
                // The receiver is registered before deeplinksManager.handle runs. A status
                // broadcast sent during that call then has a listener.
                localBroadcastManager.registerReceiver(appLinkHandlerStatusReceiver,
                    IntentFilter("APPLINK_DEEPLINKS"))

                deeplinksManager.handle(uri)
            } else {
                // The fragment takes over the request and receives onComplete, so it reports the
                // result itself.
                getVisibleDeeplinkAwareFragment()?.let {
                    LOG.debug("Current fragment is deeplink aware - $uri")
                    it.handle(uri, launcherTokens, onComplete)
                } ?: run {
                    val message = "Unable to find DeeplinkAware fragment to handle App Interaction Uri - $uri"
                    LOG.error(message)
                    onComplete(
                        UnknownContext(message = message),
                        launcherTokens
                    )
                }
            }
        }
    }

    override fun handle(
        uri: Uri,
        launcherTokens: LauncherTokens,
        onComplete: (LaunchTargetError?, LauncherTokens) -> Unit
    ) {
        dispatchAppLinkUriProcessing(uri, launcherTokens, onComplete = onComplete)
    }

    /**
     * A null path returns false. The regex is compiled again for every parser on every call, and
     * the whole path must match.
     */
    private fun checkIfExperienceDeeplink(uri: Uri): Boolean {
        uri.path?.let { path ->
             parsers.forEach {
                if (path.matches(Regex(it.urlRegex))) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only the activity's top-level support fragments are searched, and child fragments are not. A
     * current activity that is not an AppCompatActivity leaves the list empty and gives null.
     * Among several visible DeeplinkAware fragments, the first one in list order wins.
     */
    private fun getVisibleDeeplinkAwareFragment(): DeeplinkAware? {
        var fragmentList: List<Fragment> = ArrayList()
        AndroidUtils.getCurrentActivity().let { activity ->
            if (activity is AppCompatActivity) {
                fragmentList = activity.supportFragmentManager.fragments
            }
        }

        fragmentList.forEach {
            if (it.isVisible && it is DeeplinkAware) {
                return it
            }
        }
        return null
    }

    companion object {
        private val TAG: String = ContextAwareDeeplinkManager::class.java.simpleName
        private val LOG = LoggerFactory.getLogger(TAG)

        /**
         * These are the values the receiver expects in the STATUS extra of an APPLINK_DEEPLINKS
         * broadcast.
         */
        enum class Status {
            SUCCESS, FAILURE
        }
    }
}
