/*
 * Holds the result of the top-entities operation: separate track, album and playlist lists,
 * metadata, titles, and a map of continuation tokens. Every field is nullable and set only through
 * its setter. equals and hashCode cover all six fields in declaration order, and unlike the
 * request there is no base class to consult.
 */
package com.amazon.musicensembleservice;

import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.GeneralMetadata;
import com.amazon.music.storeservice.model.PlaylistItem;
import com.amazon.music.storeservice.model.TrackItem;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicensembleservice#GetTopMusicEntitiesResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetTopMusicEntitiesResponse {

  /**
   * This is Arrays.hashCode of the class-name string alone, that is 31 plus the string's hash. It
   * is folded first into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.GetTopMusicEntitiesResponse");

  /**
   * Setters store the caller's lists and map by reference with no copy or check. Mutating them
   * afterwards changes this response's equals and hashCode.
   */
  private List<TrackItem> trackList;
  private List<AlbumItem> albumList;
  private List<PlaylistItem> playlistList;
  private GeneralMetadata metadata;
  private GetTopMusicEntitiesTitles titles;
  private Map<String, String> nextTokenMap;

  public List<TrackItem> getTrackList() {
    return trackList;
  }

  public void setTrackList(final List<TrackItem> trackList) {
    this.trackList = trackList;
  }

  public List<AlbumItem> getAlbumList() {
    return albumList;
  }

  public void setAlbumList(final List<AlbumItem> albumList) {
    this.albumList = albumList;
  }

  public List<PlaylistItem> getPlaylistList() {
    return playlistList;
  }

  public void setPlaylistList(final List<PlaylistItem> playlistList) {
    this.playlistList = playlistList;
  }

  public GeneralMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(final GeneralMetadata metadata) {
    this.metadata = metadata;
  }

  public GetTopMusicEntitiesTitles getTitles() {
    return titles;
  }

  public void setTitles(final GetTopMusicEntitiesTitles titles) {
    this.titles = titles;
  }

  public Map<String, String> getNextTokenMap() {
    return nextTokenMap;
  }

  public void setNextTokenMap(final Map<String, String> nextTokenMap) {
    this.nextTokenMap = nextTokenMap;
  }

  /**
   * True when both are null or are the same object; a null lhs against a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetTopMusicEntitiesResponse)) {
      return false;
    }
    final GetTopMusicEntitiesResponse other = (GetTopMusicEntitiesResponse) obj;
    // The leading true only anchors the chain of && terms. Comparison stops at the first unequal
    // field, so lists are compared element by element only when the earlier fields match.
    return true
        && internalEqualityCheck(getTrackList(), other.getTrackList())
        && internalEqualityCheck(getAlbumList(), other.getAlbumList())
        && internalEqualityCheck(getPlaylistList(), other.getPlaylistList())
        && internalEqualityCheck(getMetadata(), other.getMetadata())
        && internalEqualityCheck(getTitles(), other.getTitles())
        && internalEqualityCheck(getNextTokenMap(), other.getNextTokenMap());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null counting
    // as 0. With all six fields null the result is 31^6 * (31 + classNameHashCode), wrapping on
    // int overflow.
    return internalHashCodeCompute(classNameHashCode, getTrackList(), getAlbumList(), getPlaylistList(), getMetadata(), getTitles(), getNextTokenMap());
  }
}
