package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#PageResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PageResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PageResponse");

  private String blockRef;
  private String title;
  private Content content;
  private Entity entity;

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

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PageResponse)) {
      return false;
    }
    final PageResponse other = (PageResponse) obj;
    return true
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getContent(), other.getContent())
        && internalEqualityCheck(getEntity(), other.getEntity());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getBlockRef(), getTitle(), getContent(), getEntity());
  }
}
