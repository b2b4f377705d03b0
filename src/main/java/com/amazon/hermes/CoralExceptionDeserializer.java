/*
 * Binds a JSON error body. set__type turns the "__type" value into a Throwable class, setMessage
 * keeps the message, and get builds that exception from the message. Unknown fields are ignored.
 */
package com.amazon.hermes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)//make it resilient
class CoralExceptionDeserializer {

	private Class type;
	private String message;

	public void set__type(String s) throws ClassNotFoundException {
		// For example, "a.b#FooError" becomes "a.b.FooError".
		final String className = StringUtils.replace(s, "#", ".");
		// Passing false loads the class without running its static initializers.
		final Class<?> loaded = Class.forName(className, false, CoralExceptionDeserializer.class.getClassLoader());
		// Rejects classes that are not Throwable, so the cast in get always holds.
		if (!Throwable.class.isAssignableFrom(loaded)) {
			throw new ClassNotFoundException("Not a Throwable type: " + className);
		}
		type = loaded;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Throwable get() {
		try {
			// Needs a public constructor that takes one String. Other failures fall back to a
			// plain Exception that names the type.
			return (Throwable) type.getDeclaredConstructor(String.class).newInstance(message);
		} catch (NoSuchMethodException e) {
			return new Exception(type + ": " + message, e);
		} catch (InvocationTargetException e) {
			return new Exception(type + ": " + message, e);
		} catch (InstantiationException e) {
			return new Exception(type + ": " + message, e);
		} catch (IllegalAccessException e) {
			return new Exception(type + ": " + message, e);
		}
	}
}
