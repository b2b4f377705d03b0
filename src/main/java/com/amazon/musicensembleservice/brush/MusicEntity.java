/*
 * Mutable base model that adds primary, secondary and tertiary titles and a label to Entity.
 * Subclasses such as MoodsAndActivities build on these fields. equals and hashCode compare the
 * superclass part first, then the four fields in declaration order.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#MusicEntity. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class MusicEntity extends Entity {

  /**
   * 31 plus the class name's String hash. Each class keeps its own constant, so a subclass hash
   * differs from this one even with equal shared fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.MusicEntity");

  /**
   * All four strings are optional and stay null until a setter runs.
   */
  private String primaryTitle;
  private String secondaryTitle;
  private String tertiaryTitle;
  private String label;

  public String getPrimaryTitle() {
    return primaryTitle;
  }

  public void setPrimaryTitle(final String primaryTitle) {
    this.primaryTitle = primaryTitle;
  }

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public void setSecondaryTitle(final String secondaryTitle) {
    this.secondaryTitle = secondaryTitle;
  }

  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  public void setTertiaryTitle(final String tertiaryTitle) {
    this.tertiaryTitle = tertiaryTitle;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  /**
   * Declares no members of its own, so it offers only what Entity.Builder provides.
   */
  public static class Builder extends Entity.Builder {
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls, or the same reference, count as equal; a null against a value does not.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof lets subclass instances such as MoodsAndActivities pass; their extra fields play
    // no part in this comparison.
    if (!(obj instanceof MusicEntity)) {
      return false;
    }
    final MusicEntity other = (MusicEntity) obj;
    return super.equals(obj)
        && internalEqualityCheck(getPrimaryTitle(), other.getPrimaryTitle())
        && internalEqualityCheck(getSecondaryTitle(), other.getSecondaryTitle())
        && internalEqualityCheck(getTertiaryTitle(), other.getTertiaryTitle())
        && internalEqualityCheck(getLabel(), other.getLabel());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds each element as 31·r + hash, starting from 1 and treating null as 0,
    // so any change in a title or the label changes the result.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getPrimaryTitle(), getSecondaryTitle(), getTertiaryTitle(), getLabel());
  }
}
