/*
 * Decides which attached channel holds the foreground by putting one shared listener on every
 * channel it attaches. When a channel becomes active and is the highest-priority active channel,
 * it is brought forward. A channel that reaches the foreground becomes current and pushes the
 * previous current to the background. When the current channel drops back, the highest-priority
 * other active channel takes over. These decisions run inside the channels' callbacks, on
 * whichever thread changed the channel.
 */
package com.amazon.alexa.voice.core.channel;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Used to coordinate channels.
 */
public final class ChannelCoordinator {
    /**
     * Channel last brought to the foreground, or null. It is read and written from listener
     * callbacks on any thread.
     */
    private volatile Channel current;

    private final Channel.Listener channelListener;
    private final List<Channel> channels;

    public ChannelCoordinator() {
        this.channelListener = new Channel.SimpleListener() {
            @Override
            public void onBecameActive(final Channel channel) {
                final Channel priority = findPriorityChannel(null);

                if (priority == channel) {
                    channel.bringToForeground();
                }
            }

            @Override
            public void onBroughtToForeground(final Channel channel) {
                if (channel == current) {
                    return;
                }

                final Channel old = current;
                // current is set before the old channel is backgrounded, so that channel's
                // onBroughtToBackground sees it is no longer current and returns without picking a
                // replacement. Example: priority 1 is current and priority 2 activates and comes
                // forward; current becomes 2, then channel 1's background callback exits early.
                current = channel;

                if (old != null) {
                    old.bringToBackground();
                }
            }

            @Override
            public void onBroughtToBackground(final Channel channel) {
                if (channel != current) {
                    return;
                }

                current = findPriorityChannel(current);

                if (current != null) {
                    current.bringToForeground();
                }
            }
        };

        this.channels = new ArrayList<>();
    }

    /**
     * Adds a set of channels.
     */
    public void attach(final Channel... channels) {
        attach(Arrays.asList(channels));
    }

    /**
     * Adds a collection of channels.
     *
     * @param channels Input collection of channels.
     */
    public void attach(final Collection<? extends Channel> channels) {
        Preconditions.notNull(channels, "channels == null");

        for (Channel channel : channels) {
            attach(channel);
        }
    }

    /**
     * Single channel is attached to the {@link ChannelCoordinator}.
     *
     * @param channel A single channel instance.
     */
    public void attach(final Channel channel) {
        Preconditions.notNull(channel, "channel == null");

        synchronized (this.channels) {
            this.channels.add(channel);
        }

        channel.addListener(this.channelListener);
    }

    private Channel findPriorityChannel(final Channel exclude) {
        synchronized (this.channels) {
            final int count = this.channels.size();
            Channel priority = null;

            for (int i = 0; i < count; i++) {
                final Channel channel = this.channels.get(i);
                if (exclude == channel || channel.isInactive()) {
                    continue;
                }

                // The strict comparison keeps the earliest-attached channel when priorities are
                // equal; null comes back when no other channel is active.
                if (priority == null ||
                        channel.getPriority() > priority.getPriority()) {
                    priority = channel;
                }
            }

            return priority;
        }
    }
}
