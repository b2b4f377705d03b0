/*
 * Pairs an identifier string with its PlayableEntityIdentifierType and makes the pair Parcelable
 * so it can be passed through an Android Parcel. writeToParcel writes the string first and then
 * the type. The Parcel constructor reads them back in that same order, so the two must change
 * together. CREATOR is the hook that Android calls to rebuild instances and arrays.
 */
package com.amazon.mp3.cloudqueue.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayableEntityIdentifier implements Parcelable {

  String identifier;
  PlayableEntityIdentifierType playableEntityIdentifierType;

  public PlayableEntityIdentifier(String identifier,
                                  PlayableEntityIdentifierType playableEntityIdentifierType) {
    this.identifier = identifier;
    this.playableEntityIdentifierType = playableEntityIdentifierType;
  }

  public String getIdentifier() {
    return identifier;
  }

  public PlayableEntityIdentifierType getPlayableEntityIdentifierType() {
    return playableEntityIdentifierType;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  protected PlayableEntityIdentifier(Parcel in) {
    identifier = in.readString();
    // readValue needs the type's class loader to rebuild the value written by writeValue; the cast
    // assumes that the second slot holds that type.
    playableEntityIdentifierType = (PlayableEntityIdentifierType) in.readValue(PlayableEntityIdentifierType.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(identifier);
    dest.writeValue(playableEntityIdentifierType);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<PlayableEntityIdentifier> CREATOR = new Parcelable.Creator<PlayableEntityIdentifier>() {
    @Override
    public PlayableEntityIdentifier createFromParcel(Parcel in) {
      return new PlayableEntityIdentifier(in);
    }

    @Override
    public PlayableEntityIdentifier[] newArray(int size) {
      return new PlayableEntityIdentifier[size];
    }
  };

}
