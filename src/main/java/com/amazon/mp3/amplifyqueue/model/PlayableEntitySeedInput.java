/*
 * Input form of the entity seed: an id and id type with value equality over both. Field order in
 * equals and hashCode is id then type, the reverse of PlayableEntitySeed, so the hashed strings
 * generally differ for the same values. A PlayableEntitySeed and a PlayableEntitySeedInput never
 * compare equal anyway, because equals checks the exact class.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PlayableEntitySeedInput {
  private String id;

  private PlayableEntitySeedIdTypeEnum idType;

  public String getId() {
        return id;
    }

    public PlayableEntitySeedIdTypeEnum getIdType() {
        return idType;
    }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
     PlayableEntitySeedInput playableEntitySeedinput = (PlayableEntitySeedInput) obj;
      return ObjectsCompat.equals(getId(), playableEntitySeedinput.getId()) &&
              ObjectsCompat.equals(getIdType(), playableEntitySeedinput.getIdType());
    }
  }
  
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getIdType())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface IdStep {}
  

  public interface IdTypeStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements IdStep, IdTypeStep, BuildStep {}

}
