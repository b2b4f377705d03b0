/*
 * Keeps the most recently set schedule in a static reference, so every instance shares one value.
 */
package com.amazon.music.nautilus;

import java.util.concurrent.atomic.AtomicReference;

class MSOSScheduleCache {

	private static AtomicReference<MSOSSchedule> cachedSchedule = new AtomicReference<MSOSSchedule>();

	void setCachedSchedule(MSOSSchedule schedule) {
		cachedSchedule.set(schedule);
	}

}
