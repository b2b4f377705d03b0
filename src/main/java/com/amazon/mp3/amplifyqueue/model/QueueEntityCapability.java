/*
 * Groups seven per-action strategies for a queue entity into a plain value object, six typed
 * ActionStrategy and loopOne typed SingleActionStrategy. QueueEntityCapabilitySet stores it as its
 * capabilities field, and equals and hashCode compare all seven fields through the getters.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class QueueEntityCapability {
  /**
   * After the default constructor every strategy field is null until something assigns it.
   */
  private ActionStrategy next;

  private ActionStrategy previous;

  private ActionStrategy scrubForward;

  private ActionStrategy scrubBackward;

  private ActionStrategy rate;

  private ActionStrategy displayable;

  private SingleActionStrategy loopOne;

  public ActionStrategy  getNext() {
    return next;
  }

  public ActionStrategy  getPrevious() {
    return previous;
  }

  public ActionStrategy  getScrubForward() {
    return scrubForward;
  }

  public ActionStrategy  getScrubBackward() {
    return scrubBackward;
  }

  public ActionStrategy  getRate() {
    return rate;
  }

  public ActionStrategy  getDisplayable() {
    return displayable;
  }

  public SingleActionStrategy  getLoopOne() {
    return loopOne;
  }

  /**
   * Default constructor.
   */
  public QueueEntityCapability() {}

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      // Since getClass must match exactly, obj has to be a QueueEntityCapability, and null or any
      // other type is unequal.
      return false;
    } else {
      QueueEntityCapability queueEntityCapability = (QueueEntityCapability) obj;
      // ObjectsCompat.equals lets null strategies match each other, which matters because every
      // field starts out null.
      return ObjectsCompat.equals(getNext(), queueEntityCapability.getNext()) &&
        ObjectsCompat.equals(getPrevious(), queueEntityCapability.getPrevious()) &&
        ObjectsCompat.equals(getScrubForward(), queueEntityCapability.getScrubForward()) &&
        ObjectsCompat.equals(getScrubBackward(), queueEntityCapability.getScrubBackward()) &&
        ObjectsCompat.equals(getRate(), queueEntityCapability.getRate()) &&
        ObjectsCompat.equals(getDisplayable(), queueEntityCapability.getDisplayable()) &&
        ObjectsCompat.equals(getLoopOne(), queueEntityCapability.getLoopOne());
    }
  }

  @Override
  public int hashCode() {
    // A fresh instance with all seven fields null hashes the string "null" repeated seven times,
    // so all such instances share one hash.
    return new StringBuilder()
      .append(getNext())
      .append(getPrevious())
      .append(getScrubForward())
      .append(getScrubBackward())
      .append(getRate())
      .append(getDisplayable())
      .append(getLoopOne())
      .toString()
      .hashCode();
  }

  public interface BuildStep {
  }


  public static class Builder implements BuildStep {
  }
  

  /**
   * As an inner, non-static class, a CopyOfBuilder can only be created through an existing
   * QueueEntityCapability instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
