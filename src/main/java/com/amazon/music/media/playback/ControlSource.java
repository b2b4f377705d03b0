/*
 * Names where a playback command came from, such as the app UI, a notification, a widget or a
 * voice assistant, as interned instances held in a shared static registry, so sources compare by
 * identity.
 */
package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class ControlSource {
  // Must be initialized before the constants below, whose constructors register into it
  private static final Map<String, ControlSource> controlSources = new HashMap<>();

  public static final ControlSource APP_UI = new ControlSource("app_ui");

  public static final ControlSource EXTERNAL = new ControlSource("external");

  public static final ControlSource NOTIFICATION = new ControlSource("notification");

  public static final ControlSource ALEXA = new ControlSource("alexa");

  public static final ControlSource GA = new ControlSource("google_assistant");

  public static final ControlSource WIDGET = new ControlSource("widget");

  public static final ControlSource NONE = new ControlSource("none");

  private final String name;

  /**
   * On a miss this builds a new instance, whose constructor adds it to the registry, so a second
   * call with the same name returns that same object.
   */
  public static ControlSource getControlSource(@NonNull String name) {
    synchronized (controlSources) {
      ControlSource source = controlSources.get(name);
      if (source == null) {
        source = new ControlSource(name);
      }
      return source;
    }
  }

  private ControlSource(String name) {
    // A null name throws NullPointerException and an empty one IllegalArgumentException.
    this.name = Validate.notEmpty(name, "ControlSource name cannot be empty");
    this.controlSources.put(name, this);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "ControlSource{" +
        "name='" + name + '\'' +
        '}';
  }
}
