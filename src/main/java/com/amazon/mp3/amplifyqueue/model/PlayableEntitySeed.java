/*
 * Holds an entity id paired with its id type, read through getters, and defines value equality
 * over that pair. Both equals and hashCode read the fields through the getters, so two instances
 * with matching id and type compare equal and hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents a single playable entity. */
public final class PlayableEntitySeed {
  private String id;
  private PlayableEntitySeedIdTypeEnum idType;
  public PlayableEntitySeedIdTypeEnum getIdType() {
      return idType;
  }
  
  public String getId() {
      return id;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PlayableEntitySeed playableEntitySeed = (PlayableEntitySeed) obj;
      return ObjectsCompat.equals(getIdType(), playableEntitySeed.getIdType()) &&
              ObjectsCompat.equals(getId(), playableEntitySeed.getId());
    }
  }
  
  @Override
  public int hashCode() {
    // Hashes the concatenated string forms with the type first; a null field appends the text
    // "null".
    return new StringBuilder()
      .append(getIdType())
      .append(getId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface IdTypeStep {}
  

  public interface IdStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements IdTypeStep, IdStep, BuildStep {}
}
