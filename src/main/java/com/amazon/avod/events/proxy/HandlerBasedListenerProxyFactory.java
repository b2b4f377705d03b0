package com.amazon.avod.events.proxy;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes listener proxies that hand each call to a listener on the UI thread's handler.
 */
public class HandlerBasedListenerProxyFactory {
    /**
     * Also implemented by every proxy made here: sets the listener its calls go to.
     */
    public interface QueuingProxy {
        /** Calls made before a target is set are kept, in order, and delivered to it. */
        void setTarget(@Nullable Object target);
    }

    /**
     * @return a listener of the given interface whose calls run, in order, on the UI thread
     */
    @Nonnull
    public <T> T createUiProxy(@Nonnull final Class<T> listenerInterface) {
        Preconditions.checkArgument(listenerInterface.isInterface(), "listenerInterface must be an interface");
        final Handler handler = new Handler(Looper.getMainLooper());
        final Dispatcher dispatcher = new Dispatcher();
        return listenerInterface.cast(Proxy.newProxyInstance(listenerInterface.getClassLoader(),
                new Class<?>[] {listenerInterface, QueuingProxy.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        if ("equals".equals(method.getName())) {
                            return proxy == args[0];
                        }
                        return method.invoke(dispatcher, args);
                    }
                    if (method.getDeclaringClass() == QueuingProxy.class) {
                        handler.post(() -> dispatcher.setTarget(args[0]));
                        return null;
                    }
                    handler.post(() -> dispatcher.call(method, args));
                    return null;
                }));
    }

    /** Runs on the UI thread only. */
    private static final class Dispatcher {
        private final List<Object[]> mPendingCalls = new ArrayList<>();
        private Object mTarget;

        void setTarget(@Nullable final Object target) {
            mTarget = target;
            if (target != null) {
                for (final Object[] call : mPendingCalls) {
                    invoke((Method) call[0], (Object[]) call[1]);
                }
                mPendingCalls.clear();
            }
        }

        void call(@Nonnull final Method method, @Nullable final Object[] args) {
            if (mTarget == null) {
                mPendingCalls.add(new Object[] {method, args});
            } else {
                invoke(method, args);
            }
        }

        private void invoke(@Nonnull final Method method, @Nullable final Object[] args) {
            try {
                method.invoke(mTarget, args);
            } catch (final IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Listener call failed: " + method.getName(), e);
            }
        }
    }
}
