/*
 * Carries the same four identity strings as IdentityContext, but as a separate type with its own
 * value semantics. equals checks the fields pairwise with null-safe comparison. hashCode hashes
 * their concatenation in the same order, which keeps the two methods consistent.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class IdentityContextInput {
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
    // This is an exact class check, so an IdentityContext with identical fields compares unequal.
    // Because the class is final, no subclass case arises.
    if (obj == null || getClass() != obj.getClass()) return false;
    IdentityContextInput identityContextInput = (IdentityContextInput) obj;
    return ObjectsCompat.equals(getSerializedMusicRequestIdentityContext(), identityContextInput.getSerializedMusicRequestIdentityContext()) &&
            ObjectsCompat.equals(getMusicRequestIdentityContextToken(), identityContextInput.getMusicRequestIdentityContextToken()) &&
            ObjectsCompat.equals(getRecognizedSpeakerId(), identityContextInput.getRecognizedSpeakerId()) &&
            ObjectsCompat.equals(getRecognizedSpeakerLinkedId(), identityContextInput.getRecognizedSpeakerLinkedId());
  }
  
  @Override
    public int hashCode() {
    // The append order must cover the same fields equals checks. A null field contributes the text
    // "null", so a null token and the literal string "null" hash the same even though equals tells
    // them apart.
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
