/*
 * Names one video show by source type, source id and show id, with value equality: equals compares
 * the three null-safely in order, and hashCode hashes their joined text. Builder implements the
 * empty step interfaces, and CopyOfBuilder needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class VideoShow {
  private VideoShowSourceTypeEnum sourceType;
  private String sourceId;
  private String showId;

    public VideoShowSourceTypeEnum getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getShowId() {
        return showId;
    }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        VideoShow that = (VideoShow) obj;
        // All three must match; a show with the same ids but another source type is unequal.
        return  ObjectsCompat.equals(getSourceType(), that.getSourceType()) &&
                ObjectsCompat.equals(getSourceId(), that.getSourceId()) &&
                ObjectsCompat.equals(getShowId(), that.getShowId());
      }
  }

  @Override
   public int hashCode() {
    // Null sourceType with sourceId "ab" and showId "c" hashes "nullabc", the same as sourceId "a"
    // with showId "bc", so those share a hash while equals separates them.
    return new StringBuilder()
      .append(getSourceType())
      .append(getSourceId())
      .append(getShowId())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface SourceTypeStep {
  }
  
  public static interface SourceIdStep {
  }
  
  public static interface ShowIdStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements SourceTypeStep, SourceIdStep, ShowIdStep, BuildStep {
  }
}
