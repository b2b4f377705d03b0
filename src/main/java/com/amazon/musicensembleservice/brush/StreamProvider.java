/*
 * Music entity data for a stream provider: a title and a list of wordmark images, both held by
 * reference as set. equals and hashCode first defer to the parent class and then cover these two
 * fields.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#StreamProvider. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class StreamProvider extends MusicEntity {

  /**
   * Per-class seed equal to 31 plus the class name's String hash, placed first in every instance
   * hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.StreamProvider");

  private String title;
  private List<Image> wordmarkImages;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public List<Image> getWordmarkImages() {
    return wordmarkImages;
  }

  public void setWordmarkImages(final List<Image> wordmarkImages) {
    this.wordmarkImages = wordmarkImages;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof StreamProvider)) {
      return false;
    }
    final StreamProvider other = (StreamProvider) obj;
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getWordmarkImages(), other.getWordmarkImages());
  }

  @Override
  public int hashCode() {
    // With seed s, parent hash p, title hash t and list hash w, the result is 31^4 + 31^3 s + 31^2
    // p + 31 t + w in wrapping int arithmetic. A null title or list contributes 0.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getWordmarkImages());
  }
}
