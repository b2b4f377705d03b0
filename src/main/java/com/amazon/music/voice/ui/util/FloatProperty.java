/*
 * Holds one float that starts unset; get throws until set is first called, and set calls
 * notifyChanged only when it stores a new value.
 */
package com.amazon.music.voice.ui.util;

import com.amazon.music.voice.ui.internal.util.BaseProperty;

/**
 * Custom POJO which facilitates and manages one single float value.
 */
public final class FloatProperty extends BaseProperty {

	private volatile float value;
	private volatile boolean hasValue;

	public boolean hasValue() {
		return hasValue;
	}

	public float get() {
		if (hasValue) {
			return value;
		}
		throw new IllegalStateException("Property does not hold any value");
	}

	public void set(float value) {
		// An equal value that is already held returns early, so no change is signalled.
		if (hasValue && this.value == value) {
			return;
		}
		this.value = value;
		hasValue = true;
		notifyChanged();
	}
}
