package com.amazon.avod.events.batch;

import com.amazon.avod.events.Event;

/**
 * An event that is sent together with others of its kind, in batches.
 */
public interface BatchedEvent extends Event {
}
