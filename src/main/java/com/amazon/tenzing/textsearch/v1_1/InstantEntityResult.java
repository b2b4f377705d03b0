/*
 * Extends InstantSearchResult with one Document field and folds that field into the inherited
 * equality and hash.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.music.platform.model.Document;
import java.util.Arrays;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#InstantEntityResult. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class InstantEntityResult extends InstantSearchResult {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantEntityResult");

  private Document document;

  public Document getDocument() {
    return document;
  }

  public void setDocument(final Document document) {
    this.document = document;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof InstantEntityResult)) {
      return false;
    }
    final InstantEntityResult other = (InstantEntityResult) obj;
    // The instanceof test comes first, so the cast cannot fail. super.equals then checks the
    // inherited part before the documents are compared.
    return super.equals(obj)
        && internalEqualityCheck(getDocument(), other.getDocument());
  }

  @Override
  public int hashCode() {
    // Mixes the class constant, the superclass hash and the document through Arrays.hashCode. An
    // instance and a plain InstantSearchResult with the same inherited fields therefore normally
    // hash differently.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getDocument());
  }
}
