/*
 * Holds four identity strings for a music request and gives them value semantics. equals compares
 * all four with null-safe checks. hashCode is built from the same four in the same order, so equal
 * objects hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class IdentityContext {
  private String musicRequestIdentityContextToken; 
  private String recognizedSpeakerId; 
  private String recognizedSpeakerLinkedId; 
  private String serializedMusicRequestIdentityContext; 
  public String getSerializedMusicRequestIdentityContext() {
      return serializedMusicRequestIdentityContext;
  }
  
  public String getMusicRequestIdentityContextToken() {
      return musicRequestIdentityContextToken;
  }
  
  public String getRecognizedSpeakerId() {
      return recognizedSpeakerId;
  }
  
  public String getRecognizedSpeakerLinkedId() {
      return recognizedSpeakerLinkedId;
  }
  
  @Override
    public boolean equals(Object obj) {
    if (this == obj) return true;
    // The exact class check, rather than instanceof, means an IdentityContextInput holding the
    // same four strings never equals an IdentityContext.
    if (obj == null || getClass() != obj.getClass()) return false;
    IdentityContext identityContext = (IdentityContext) obj;
    return ObjectsCompat.equals(getSerializedMusicRequestIdentityContext(), identityContext.getSerializedMusicRequestIdentityContext()) &&
            ObjectsCompat.equals(getMusicRequestIdentityContextToken(), identityContext.getMusicRequestIdentityContextToken()) &&
            ObjectsCompat.equals(getRecognizedSpeakerId(), identityContext.getRecognizedSpeakerId()) &&
            ObjectsCompat.equals(getRecognizedSpeakerLinkedId(), identityContext.getRecognizedSpeakerLinkedId());
  }
  
  @Override
    public int hashCode() {
    // Joins the four values into one string and hashes it, with a null field written as "null".
    // There is no separator, so ("ab","c",…) and ("a","bc",…) give the same hash. That is allowed,
    // since only equal objects must share a hash.
    return new StringBuilder()
      .append(getSerializedMusicRequestIdentityContext())
      .append(getMusicRequestIdentityContextToken())
      .append(getRecognizedSpeakerId())
      .append(getRecognizedSpeakerLinkedId())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements BuildStep {
  }
  
 public interface BuildStep {
  }
  
  public final class CopyOfBuilder extends Builder {
  }

  }
