/*
 * Holds a page's four strings, its content, its entity and its list of filters, and gives the
 * class value equality over those seven fields. The getters and setters only store and return
 * references, so equals and hashCode always see the current values. PageDeserializer fills a new
 * instance through the setters, and PageResponse inherits all of this state.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Page. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Page {

  /**
   * Hash seed computed once when the class loads, as Arrays.hashCode of a one-element array
   * holding the qualified class name, so the class name feeds every hash of this type.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Page");

  private String blockRef;
  private String title;
  private String subTitle;
  private String header;
  private Content content;
  private Entity entity;
  /**
   * The setter keeps the caller's list itself, so later changes to that list change equals and
   * hashCode; a Page held as a HashMap key or HashSet element must not be altered while it is
   * held.
   */
  private List<Filter> filters;

  public String getBlockRef() {
    return blockRef;
  }

  public void setBlockRef(final String blockRef) {
    this.blockRef = blockRef;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(final String subTitle) {
    this.subTitle = subTitle;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(final String header) {
    this.header = header;
  }

  public Content getContent() {
    return content;
  }

  public void setContent(final Content content) {
    this.content = content;
  }

  public Entity getEntity() {
    return entity;
  }

  public void setEntity(final Entity entity) {
    this.entity = entity;
  }

  public List<Filter> getFilters() {
    return filters;
  }

  public void setFilters(final List<Filter> filters) {
    this.filters = filters;
  }

  /**
   * Two nulls or the same reference match, a null never equals a non-null, and otherwise the left
   * value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Page)) {
      return false;
    }
    final Page other = (Page) obj;
    return true
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getSubTitle(), other.getSubTitle())
        && internalEqualityCheck(getHeader(), other.getHeader())
        && internalEqualityCheck(getContent(), other.getContent())
        && internalEqualityCheck(getEntity(), other.getEntity())
        && internalEqualityCheck(getFilters(), other.getFilters());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts from 1 and folds each element as 31 * running + hash, with null
    // counting as 0, so the order of arguments here changes the result.
    return internalHashCodeCompute(classNameHashCode, getBlockRef(), getTitle(), getSubTitle(), getHeader(), getContent(), getEntity(), getFilters());
  }
}
