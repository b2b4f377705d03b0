package com.amazon.alexa.voice.core.channel;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A communication channel.
 */
public final class Channel {
    private volatile int activationCounter;
    private volatile boolean inForeground;

    private final int id;

    private final int priority;

    private final List<Listener> listeners;

    /**
     * Creates a new instance with given identifier and priority.
     *
     * @param id       Identifier of the channel.
     * @param priority Indicates priority of this channel.
     */
    public Channel(final int id, final int priority) {
        this.id = id;
        this.priority = priority;

        this.listeners = new ArrayList<>();
    }

    /**
     * Adds given channel listener.
     *
     * @param listener Channel listener to add.
     */
    public void addListener(final Listener listener) {
        Preconditions.notNull(listener, "listener == null");

        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Returns identifier of the channel.
     *
     * @return Identifier of the channel.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Returns priority of the channel.
     *
     * @return The priority of the channel.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * Answers if this channel is inactive.
     *
     * @return {@code true} if this channel is inactive, {@code false} otherwise.
     */
    public boolean isInactive() {
        return this.activationCounter == 0;
    }

    /**
     * Answers if this channel is active.
     *
     * @return {@code true} if this channel is active, {@code false} otherwise.
     */
    public boolean isActive() {
        return this.activationCounter > 0;
    }

    /**
     * Answers if this channel is in background.
     *
     * @return {@code true} if this channel is in background, {@code false} if channel is in foreground.
     */
    public boolean isInBackground() {
        return !this.inForeground;
    }

    /**
     * Changes state of this channel to foreground.
     *
     * @return {@code true} if the state of this channel has been changed,
     * {@code false} if no state change was required.
     */
    public boolean bringToForeground() {
        if (this.inForeground || !this.isActive()) {
            return false;
        }

        synchronized (this) {
            if (this.inForeground) {
                return false;
            }

            this.inForeground = true;
        }

        synchronized (this.listeners) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                this.listeners.get(i).onBroughtToForeground(this);
            }

            return true;
        }
    }

    /**
     * Changes state of this channel to background.
     *
     * @return {@code true} if state of this channel has been changed,
     * {@code false} if no state change was required.
     */
    public boolean bringToBackground() {
        if (!this.inForeground) {
            return false;
        }

        synchronized (this) {
            if (!this.inForeground) {
                return false;
            }

            this.inForeground = false;
        }

        synchronized (this.listeners) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                this.listeners.get(i).onBroughtToBackground(this);
            }

            return true;
        }
    }

    /**
     * Acquires a single activation. Listeners are notified on the first activation only.
     *
     * @return Always {@code true}.
     */
    public boolean acquireActivation() {
        synchronized (this) {
            if (this.activationCounter++ > 0) {
                return true;
            }
        }

        synchronized (this.listeners) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                this.listeners.get(i).onBecameActive(this);
            }

            return true;
        }
    }

    /**
     * Releases a single activation.
     *
     * @return {@code true} if the last activation has been released, {@code false} if other activations still exist.
     */
    public boolean releaseActivation() {
        if (this.activationCounter <= 0) {
            return false;
        }

        synchronized (this) {
            if (this.activationCounter <= 0 || --this.activationCounter > 0) {
                return false;
            }
        }

        this.bringToBackground();

        synchronized (this.listeners) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                this.listeners.get(i).onBecameInactive(this);
            }

            return true;
        }
    }

    /**
     * Listener abstraction interface of a channel.
     */
    public interface Listener {
        /**
         * Callback is fired on {@link Channel#bringToForeground()}.
         *
         * @param channel Channel this callback has been invoked for.
         */
        void onBroughtToForeground(Channel channel);

        /**
         * Callback is fired on {@link Channel#bringToBackground()}.
         *
         * @param channel Channel this callback has been invoked for.
         */
        void onBroughtToBackground(Channel channel);

        /**
         * Callback is fired on {@link Channel#acquireActivation()}.
         *
         * @param channel Channel this callback has been invoked for.
         */
        void onBecameActive(Channel channel);

        /**
         * Callback is fired on {@link Channel#releaseActivation()}.
         *
         * @param channel Channel this callback has been invoked for.
         */
        void onBecameInactive(Channel channel);
    }

    /**
     * Simple channel listener that does nothing.
     */
    public static class SimpleListener implements Listener {
        @Override
        public void onBroughtToForeground(final Channel channel) {
        }

        @Override
        public void onBroughtToBackground(final Channel channel) {
        }

        @Override
        public void onBecameActive(final Channel channel) {
        }

        @Override
        public void onBecameInactive(final Channel channel) {
        }
    }
}
