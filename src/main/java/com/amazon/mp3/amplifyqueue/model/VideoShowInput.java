/*
 * Input-side form of a video show: source type, source id and show id compared null-safely in
 * equals, with hashCode over their joined text in that order. It never equals a VideoShow with the
 * same fields, because equals checks the exact class. Builder implements the empty step
 * interfaces.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class VideoShowInput {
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
        VideoShowInput that = (VideoShowInput) obj;
        return  ObjectsCompat.equals(getSourceType(), that.getSourceType()) &&
                ObjectsCompat.equals(getSourceId(), that.getSourceId()) &&
                ObjectsCompat.equals(getShowId(), that.getShowId());
      }
  }

  @Override
   public int hashCode() {
    // Null sourceType with sourceId "s1" and showId "v2" hashes "nulls1v2"; values are joined
    // without a separator, so different splits of the same text hash alike.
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
