/*
 * Defines the body a platform thread runs, plus a static lookup of a per-thread logging tag. Both
 * calls cross into native code through the nested CppProxy. CppProxy forwards run to native_run
 * with its nonzero native reference and frees that reference once, on explicit destroy or on
 * finalization.
 */
package com.amazon.digitalmusicplayback.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadRunnable {
    /**
    * Returns a string to include in logs specific to the current thread.
    */
    public static String currentThreadLoggingTag() {
        // Static native call, so it needs no proxy instance.
        return CppProxy.currentThreadLoggingTag();
    }
    public abstract void run();
    private static final class CppProxy extends ThreadRunnable
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The atomic swap lets nativeDestroy run at most once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
        @Override
        public void run()
        {
            native_run(this.nativeRef);
        }
        public static native String currentThreadLoggingTag();

        private native void nativeDestroy(long _nativeRef);
        private native void native_run(long _nativeRef);
    }
}
