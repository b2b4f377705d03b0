/*
 * Sets up one process-wide OkHttpClient configuration and sends both OkHttp users and
 * HttpURLConnection traffic through it. The calls must come in order.
 * initializeUnifiedOkHttpClient moves state from NOT_INITIALIZED to NOT_ACTIVATED and injects a
 * client factory into UnifiedOkHttpClientApp. activateUnifiedOkHttpClient then wires up metrics,
 * sets INTERCEPTOR_ON and installs the JVM-wide URL stream handler factory. Each derived client,
 * whether from the injected factory, unifyOkHttpClientBuilder or the URL factory, shares
 * rootClient's connection pool and TLS specs and gets an AMInterceptor followed by a
 * MetricsInterceptor, plus an AMNetworkInterceptor when the app is debuggable.
 */
package com.amazon.music.okhttp3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import com.amazon.music.okhttp3.metrics.MetricsInterceptor
import com.amazon.music.okhttp3.metrics.MetricsManager
import com.amazon.music.okhttp3.policy.AMPriorityPolicy
import com.amazon.music.okhttp3.policy.AMRetryPolicy
import com.amazon.music.okhttp3.policy.NoRetry
import com.amazon.music.okhttp3.policy.TieredPriority
import com.amazon.music.okhttp3.policy.tiered.LeakDetection
import com.amazon.music.okhttp3.response.ReleaseOnResponseStart
import com.amazon.music.okhttp3.urlfactory.ObsoleteUrlFactory
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.net.okhttp3.ExtraEventListener
import com.amazon.net.okhttp3.app.UnifiedImplementation
import com.amazon.net.okhttp3.app.UnifiedOkHttpClientApp
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.slf4j.LoggerFactory
import java.net.URL
import java.net.URLStreamHandlerFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AMOkHttpClient {

    private val LOGGER = LoggerFactory.getLogger(AMOkHttpClient::class.java)

    /**
     * Used by rootClient and forced onto every builder passed to unifyOkHttpClientBuilder, so all
     * unified clients negotiate TLS the same way.
     */
    private val CONNECTION_SPECS = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS)

    // Default interceptor settings for HttpUrlConnection (TieredPriority, NoRetry, ReleaseOnResponseStart)
    private val HTTP_URL_CONNECTION_PRIORITY_POLICY = TieredPriority.DYNAMIC_PRIORITY_POLICY
    private val HTTP_URL_CONNECTION_RETRY_POLICY = NoRetry.INSTANCE
    private val HTTP_URL_CONNECTION_RESPONSE_REWRITER = ReleaseOnResponseStart.INSTANCE

    /**
     * These OkHttpClient defaults are the same objects as the HttpURLConnection policies above, so
     * changing those changes both paths.
     */
    internal val OK_HTTP_CLIENT_DEFAULT_PRIORITY_POLICY = HTTP_URL_CONNECTION_PRIORITY_POLICY
    internal val OK_HTTP_CLIENT_DEFAULT_RETRY_POLICY = HTTP_URL_CONNECTION_RETRY_POLICY
    internal val OK_HTTP_CLIENT_RESPONSE_REWRITER = HTTP_URL_CONNECTION_RESPONSE_REWRITER

    /**
     * Captured when this object is first touched, since Kotlin objects initialize lazily, and
     * handed to MetricsManager as its start reference.
     */
    private val APP_START_MS = SystemClock.elapsedRealtime()

    /**
     * One sequence feeds both the "UNI-n" tags from unifyOkHttpClientBuilder and the "OK-n" tags
     * from the injected factory, so the first two builders made are numbered 1 and 2 whichever
     * path they took.
     */
    internal val instanceCounter = AtomicInteger()

    // Internal state
    private var state = State.NOT_INITIALIZED
    /**
     * Keeps up to 20 idle connections, each evicted after 5 idle minutes; every derived client
     * shares this pool, so connections are reused across them.
     */
    private val connectionPool = ConnectionPool(20, 5, TimeUnit.MINUTES)

    // Base OkHttpClient, use newBuilder() to create derived instances.
    internal val rootClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectionSpecs(CONNECTION_SPECS)
            .connectionPool(connectionPool)
            .build()

    /**
     * Written on every initializeUnifiedOkHttpClient call and read whenever a builder is made,
     * possibly on another thread.
     */
    @Volatile
    internal var isDebug = false

    /**
     * Resolved on each call rather than cached, which lets MetricsManager look the provider up
     * lazily through the function reference; yields null if nothing, or something of another type,
     * is registered.
     */
    private fun metricsProvider(): MetricsProvider? =
        Providers.providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider

    @JvmOverloads
    @JvmStatic
    fun initializeUnifiedOkHttpClient(context: Context?) {
        // Refreshed even when the call is rejected below, so a repeat call with a null context
        // turns debug interceptors off for clients built afterwards.
        isDebug = isDebug(context)
        if (state == State.NOT_INITIALIZED) {
            state = State.NOT_ACTIVATED
            LOGGER.info("Initializing unified OkHttpClient")
            // From here UnifiedOkHttpClientApp can build clients through unifiedImplementation,
            // even before activation.
            UnifiedOkHttpClientApp.injectImplementation(unifiedImplementation())
        } else {
            LOGGER.error(
                "Illegal call to initializeUnifiedOkHttpClient() in state $state", Exception("Stack trace")
            )
        }
    }

    @JvmStatic
    fun activateUnifiedOkHttpClient(context: Context) {
        if (state == State.NOT_ACTIVATED) {
            // LeakDetection always receives the manager, while interval metrics and
            // MetricsInterceptor receive it only when the INSTRUMENTED gate is on.
            val metricsManager = MetricsManager(context, APP_START_MS, ::metricsProvider).apply {
                LeakDetection.useMetricsManager(this)
            }

            if (FeatureGates.INSTRUMENTED.isEnabled) {
                LOGGER.info("Instrumenting unified OkHttpClient")
                metricsManager.enableIntervalMetrics()
                MetricsInterceptor.useMetricsManager(metricsManager)
            }

            state = State.INTERCEPTOR_ON
            LOGGER.info("Activating unified OkHttpClient")
            // A URL stream handler factory may be set only once per JVM; the NOT_ACTIVATED guard
            // keeps this object from setting it twice.
            URL.setURLStreamHandlerFactory(urlStreamHandlerFactory())
        } else if (state == State.INTERCEPTOR_ON) {
            LOGGER.info("Unified OkHttpClient is active (repeat call to activateUnifiedOkHttpClient() is ignored)")
        } else if (state == State.INTERCEPTOR_OFF) {
            LOGGER.info("Unified OkHttpClient is not active (repeat call to activateUnifiedOkHttpClient() is ignored)")
        } else {
            // Reached only in NOT_INITIALIZED, i.e. activate before initialize; the exception is
            // only logged for its stack trace, never thrown.
            LOGGER.error(
                "Illegal call to activateUnifiedOkHttpClient() in state $state", Exception("Stack trace")
            )
        }
    }

    /**
     * Add the AMInterceptor and MetricsInterceptor to OkHttpClient.Builder.
     *
     * The Builder passed to unifyOkHttpClientBuilder() must not already contain any AMInterceptor or
     * MetricsInterceptor instances.
     */
    @JvmStatic
    fun unifyOkHttpClientBuilder(builder: OkHttpClient.Builder) {
        // Prevents stacking a second AMInterceptor; a builder returned by the injected factory
        // already has one and would be rejected here.
        builder.interceptors().any { it is AMInterceptor || it is MetricsInterceptor }.also {
            if (it) throw IllegalArgumentException("The Builder passed to unifyOkHttpClientBuilder() already has unified Interceptors")
        }
        // Overwrites the caller's connection specs and pool, and appends the interceptors after
        // any the caller added, so those run first.
        builder.connectionSpecs(CONNECTION_SPECS).connectionPool(connectionPool)
            .addInterceptor(
                AMInterceptor(
                    ExtraEventListener.EMPTY_LISTENER,
                    OK_HTTP_CLIENT_DEFAULT_PRIORITY_POLICY,
                    OK_HTTP_CLIENT_DEFAULT_RETRY_POLICY,
                    OK_HTTP_CLIENT_RESPONSE_REWRITER,
                    "UNI-${instanceCounter.incrementAndGet()}"
                )
            ).addInterceptor(MetricsInterceptor()).also {
                // isDebug is read when this method runs, not when the client is later built.
                if (isDebug) {
                    builder.addNetworkInterceptor(AMNetworkInterceptor())
                }
            }
    }

    /**
     * True only after a successful activation, and false both before it and in INTERCEPTOR_OFF.
     */
    @JvmStatic
    fun useUnifiedInterceptor(): Boolean = (state == State.INTERCEPTOR_ON)

    /**
     * Supplies the injected factory together with type predicates and defaults, so
     * UnifiedOkHttpClientApp can check whether a policy is accepted before passing it in.
     */
    private fun unifiedImplementation(): UnifiedImplementation =
        UnifiedImplementation(
            { eventListener, priorityPolicy, retryPolicy ->
                val p = (priorityPolicy ?: OK_HTTP_CLIENT_DEFAULT_PRIORITY_POLICY) as AMPriorityPolicy
                // A null policy falls back to the default, but a non-null policy of another type
                // makes the cast throw ClassCastException.
                val r = (retryPolicy ?: OK_HTTP_CLIENT_DEFAULT_RETRY_POLICY) as AMRetryPolicy
                val inst = "OK-${instanceCounter.incrementAndGet()}"
                // Returns a builder rather than a built client, so callers can still add their own
                // settings.
                rootClient.newBuilder()
                    .addInterceptor(AMInterceptor(eventListener, p, r, OK_HTTP_CLIENT_RESPONSE_REWRITER, inst))
                    .addInterceptor(MetricsInterceptor()).also {
                        if (isDebug) {
                            it.addNetworkInterceptor(AMNetworkInterceptor())
                        }
                    }
            },
            { it is AMPriorityPolicy }, OK_HTTP_CLIENT_DEFAULT_PRIORITY_POLICY,
            { it is AMRetryPolicy }, OK_HTTP_CLIENT_DEFAULT_RETRY_POLICY
        )

    /**
     * Unlike the other paths, this builds the client immediately, so isDebug is fixed at
     * activation time and every HttpURLConnection call carries the constant "URL" tag.
     */
    private fun urlStreamHandlerFactory(): URLStreamHandlerFactory {
        val builder = rootClient.newBuilder()
            .addInterceptor(
                AMInterceptor(
                    ExtraEventListener.EMPTY_LISTENER,
                    HTTP_URL_CONNECTION_PRIORITY_POLICY,
                    HTTP_URL_CONNECTION_RETRY_POLICY,
                    HTTP_URL_CONNECTION_RESPONSE_REWRITER,
                    "URL"
                )
            ).addInterceptor(MetricsInterceptor())
        if (isDebug) {
            builder.addNetworkInterceptor(AMNetworkInterceptor())
        }
        return ObsoleteUrlFactory(builder.build())
    }

    /**
     * A null context or missing applicationInfo counts as flags 0, i.e. not debuggable.
     */
    @JvmStatic
    fun isDebug(context: Context?) =
        ((context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
