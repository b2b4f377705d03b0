/*
 * Mutable model holding a block's reference, display strings, tags and content, with no superclass
 * beyond Object. Values arrive through setters, typically from BlockDeserializer, and equals and
 * hashCode read every field through the getters. Two blocks compare equal only when all eight
 * values match. Because the hash follows current field values, changing a field of a block held in
 * a hash-based collection leaves it filed under the old hash.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Block. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Block {

  /**
   * Mixed into every hash so that a Block's hash depends on its type as well as on its values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Block");

  private String blockRef;
  private String title;
  private String subtitle;
  private String renderingType;
  private String uri;
  private String moreText;
  private List<String> tags;
  private Content content;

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

  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(final String subtitle) {
    this.subtitle = subtitle;
  }

  public String getRenderingType() {
    return renderingType;
  }

  public void setRenderingType(final String renderingType) {
    this.renderingType = renderingType;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(final String uri) {
    this.uri = uri;
  }

  public String getMoreText() {
    return moreText;
  }

  public void setMoreText(final String moreText) {
    this.moreText = moreText;
  }

  public List<String> getTags() {
    return tags;
  }

  /**
   * Stores the caller's list reference as is; later edits to that list change this block's
   * equality and hash.
   */
  public void setTags(final List<String> tags) {
    this.tags = tags;
  }

  public Content getContent() {
    return content;
  }

  public void setContent(final Content content) {
    this.content = content;
  }

  /**
   * Null-safe comparison: two nulls match, a null against a non-null does not, and otherwise the
   * left value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Block)) {
      return false;
    }
    final Block other = (Block) obj;
    // Fields are compared in declaration order and the first mismatch stops evaluation; tags
    // compare as lists, element by element in order, and content through Content's own equals.
    return true
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getSubtitle(), other.getSubtitle())
        && internalEqualityCheck(getRenderingType(), other.getRenderingType())
        && internalEqualityCheck(getUri(), other.getUri())
        && internalEqualityCheck(getMoreText(), other.getMoreText())
        && internalEqualityCheck(getTags(), other.getTags())
        && internalEqualityCheck(getContent(), other.getContent());
  }

  @Override
  public int hashCode() {
    // Hashes a nine-element array with the class constant first; null fields contribute 0, so a
    // block with every field null still hashes to a value fixed by the constant alone.
    return internalHashCodeCompute(classNameHashCode, getBlockRef(), getTitle(), getSubtitle(), getRenderingType(), getUri(), getMoreText(), getTags(), getContent());
  }
}
