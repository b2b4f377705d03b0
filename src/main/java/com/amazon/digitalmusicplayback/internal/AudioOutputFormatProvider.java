/*
 * Declares how the driver asks for the current output format, a buffer size for a given format and
 * whether the output is built in. A private proxy forwards each call to native code through a
 * stored handle. It frees its native peer at most once, through either an explicit destroy or
 * finalization.
 */
package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AudioFormat;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provides the audio output format and the optimal buffer size for a format.
 */
public abstract class AudioOutputFormatProvider {

  public abstract AudioFormat getAudioOutputFormat();

  public abstract int getOptimalBufferSize(AudioFormat format);

  public abstract boolean isBuiltInOutput();

  private static final class CppProxy extends AudioOutputFormatProvider {
    /**
     * Handle to the native peer; the constructor rejects 0, so every proxy holds a non-zero
     * handle.
     */
    private final long nativeRef;

    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef) {
      if (nativeRef == 0)
        throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    public void _djinni_private_destroy() {
      // getAndSet ensures nativeDestroy runs once even when an explicit destroy and finalize both
      // run.
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed)
        nativeDestroy(this.nativeRef);
    }

    @Override
    protected void finalize() throws java.lang.Throwable {
      _djinni_private_destroy();
      super.finalize();
    }

    @Override
    public AudioFormat getAudioOutputFormat() {
      return native_getAudioOutputFormat(this.nativeRef);
    }

    @Override
    public int getOptimalBufferSize(AudioFormat format) {
      return native_getOptimalBufferSize(this.nativeRef, format);
    }

    @Override
    public boolean isBuiltInOutput() {
      return native_isBuiltInOutput(this.nativeRef);
    }

    private native void nativeDestroy(long nativeRef);
    private native AudioFormat native_getAudioOutputFormat(long _nativeRef);
    private native int native_getOptimalBufferSize(long _nativeRef, AudioFormat format);
    private native boolean native_isBuiltInOutput(long _nativeRef);
  }
}
