/*
 * Extends MusicEntity with one container entity and a list of entities. equals demands a
 * PlaybackContainer, then the inherited comparison, then both local fields; hashCode folds this
 * class's seed, the superclass hash and the two fields in that order.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#PlaybackContainer. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PlaybackContainer extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PlaybackContainer");

  private Entity container;
  /**
   * Stored by reference, so editing the list after setting it changes equals and hashCode of this
   * container.
   */
  private List<Entity> entities;

  public Entity getContainer() {
    return container;
  }

  public void setContainer(final Entity container) {
    this.container = container;
  }

  public List<Entity> getEntities() {
    return entities;
  }

  public void setEntities(final List<Entity> entities) {
    this.entities = entities;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PlaybackContainer)) {
      return false;
    }
    final PlaybackContainer other = (PlaybackContainer) obj;
    // The superclass comparison runs before the local fields, so the inherited state must match
    // first.
    return super.equals(obj)
        && internalEqualityCheck(getContainer(), other.getContainer())
        && internalEqualityCheck(getEntities(), other.getEntities());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getContainer(), getEntities());
  }
}
