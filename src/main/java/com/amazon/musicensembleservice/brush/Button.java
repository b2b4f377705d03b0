package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Button. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Button extends Entity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Button");

  private String text;
  private String uri;

  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(final String uri) {
    this.uri = uri;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Button)) {
      return false;
    }
    final Button other = (Button) obj;
    return super.equals(obj)
        && internalEqualityCheck(getText(), other.getText())
        && internalEqualityCheck(getUri(), other.getUri());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getText(), getUri());
  }
}
