/*
 * Creates the Player from the listeners, providers, audio driver and factories it is given,
 * passing each one through as it stands. createPlayer forwards to the nested CppProxy, whose
 * createPlayer builds a NativeEnginePlayer in Java from the same arguments. CppProxy also wraps a
 * native handle. The handle must be nonzero and is freed at most once through nativeDestroy,
 * either by an explicit _djinni_private_destroy call or by finalization.
 */
package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AuthenticationListener;
import com.amazon.digitalmusicplayback.ConcurrencyListener;
import com.amazon.digitalmusicplayback.HttpClientFactory;
import com.amazon.digitalmusicplayback.LoggingListener;
import com.amazon.digitalmusicplayback.MetricsAttributesProvider;
import com.amazon.digitalmusicplayback.MetricsListener;
import com.amazon.digitalmusicplayback.NetworkStatusProvider;
import com.amazon.digitalmusicplayback.PlaybackListener;
import com.amazon.digitalmusicplayback.Player;
import com.amazon.digitalmusicplayback.WeblabClient;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayerInternals {
    public static Player createPlayer(PlaybackListener _playbackListener, LoggingListener _loggingListener, LoggingSettingsListener _loggingSettingsListener, MetricsListener _metricsListener, AuthenticationListener _authenticationListener, ConcurrencyListener _concurrencyListener, NetworkStatusProvider _networkStatusProvider, AudioDriver _audioDriver, PlatformThreadFactory _platformThreadFactory, HttpClientFactory _httpClientFactory, WeblabClient _weblabClient, MetricsAttributesProvider _metricsAttributesProvider, PlatformSystemInformation _platformSystemInformation) {
           return CppProxy.createPlayer(_playbackListener, _loggingListener, _loggingSettingsListener, _metricsListener, _authenticationListener, _concurrencyListener, _networkStatusProvider, _audioDriver, _platformThreadFactory, _httpClientFactory, _weblabClient, _metricsAttributesProvider, _platformSystemInformation);
   }
    private static final class CppProxy extends PlayerInternals
    {
        /**
         * Handle to the native object; the constructor rejects zero, so every proxy holds a
         * nonzero reference.
         */
        private final long nativeRef;
        /**
         * Turns true on the first destroy, so a second call, or finalization after an explicit
         * destroy, skips nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet makes the check and the flag update one atomic step, so two threads
            // calling at once cannot both reach nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs on the finalizer thread once the proxy is unreachable, freeing the native object if
         * nobody destroyed it explicitly.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
        /**
         * Returns a Java NativeEnginePlayer built from the same thirteen arguments, so nativeRef
         * and nativeDestroy play no part in the player it returns.
         */
        public static Player createPlayer(PlaybackListener _playbackListener, LoggingListener _loggingListener, LoggingSettingsListener _loggingSettingsListener, MetricsListener _metricsListener, AuthenticationListener _authenticationListener, ConcurrencyListener _concurrencyListener, NetworkStatusProvider _networkStatusProvider, AudioDriver _audioDriver, PlatformThreadFactory _platformThreadFactory, HttpClientFactory _httpClientFactory, WeblabClient _weblabClient, MetricsAttributesProvider _metricsAttributesProvider, PlatformSystemInformation _platformSystemInformation) {
            // No native engine library ships with the app: the Java stand-in takes its place.
            return new NativeEnginePlayer(_playbackListener, _loggingListener, _loggingSettingsListener, _metricsListener, _authenticationListener, _concurrencyListener, _networkStatusProvider, _audioDriver, _platformThreadFactory, _httpClientFactory, _weblabClient, _metricsAttributesProvider, _platformSystemInformation);
        }


        /**
         * Frees the object behind the reference; reached only through _djinni_private_destroy.
         */
        private native void nativeDestroy(long _nativeRef);
    }
}
