package com.amazon.music.media.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.EnumMap;
import java.util.Map;

public class MediaCollectionInfo {
  private final MediaCollectionType type;
  private final String name;
  private final String subtitle;
  private final MediaCollectionId.Type primaryIdType;
  private final MediaAccessInfo accessInfo;
  // List of all ids, where they primaryId (Type, id) is in the ids map
  private final Map<MediaCollectionId.Type, MediaCollectionId> ids = new EnumMap<>(MediaCollectionId.Type.class);

  /**
   * Returns defaultValue when the info is null, has no id of that type, or has an empty id.
   */
  public static String getMediaCollectionIdString(MediaCollectionInfo mediaCollectionInfo, MediaCollectionId.Type idType, @Nullable String defaultValue) {
    if (mediaCollectionInfo == null) {
      return defaultValue;
    }
    MediaCollectionId mediaCollectionId = mediaCollectionInfo.getId(idType);
    if (mediaCollectionId == null) {
      return defaultValue;
    }
    String id = mediaCollectionId.getId();
    if (StringUtils.isEmpty(id)) {
      return defaultValue;
    }
    return id;
  }

  /**
   * Null names and subtitles become empty strings, so equals and hashCode can call methods on them
   * directly. A null ids array and null entries are skipped.
   */
  public MediaCollectionInfo(String name, String subtitle, MediaCollectionId primaryId, MediaCollectionType type, MediaAccessInfo accessInfo, MediaCollectionId... ids) {
    this.name = StringUtils.nullToEmpty(name);
    this.subtitle = StringUtils.nullToEmpty(subtitle);
    this.type = type;
    this.accessInfo = accessInfo;
    if (ids != null) {
      for (MediaCollectionId id : ids) {
        if (id != null) {
          this.ids.put(id.getType(), id);
        }
      }
    }
    // primaryId is stored after the extra ids, so it replaces any entry in ids that has the same
    // type.
    if (primaryId != null) {
      this.ids.put(primaryId.getType(), primaryId);
      this.primaryIdType = primaryId.getType();
    } else {
      this.primaryIdType = null;
    }
  }

  /**
   * Replaces any id of the same type. If that is the primary type, getId, equals and hashCode
   * change with it, which matters for instances already used as hash keys.
   */
  public void addId(MediaCollectionId mediaCollectionId) {
    ids.put(mediaCollectionId.getType(), mediaCollectionId);
  }

  @NonNull
  public String getName() { return name; }

  @NonNull
  public String getSubtitle() { return subtitle; }


  /**
   * @return the prime ID
   */
  public MediaCollectionId getId() {
    // With no primary id, primaryIdType is null and the EnumMap lookup returns null.
    return ids.get(primaryIdType);
  }

  /**
   * @return the Id Of the given type
   */
  public MediaCollectionId getId(MediaCollectionId.Type type) {
    return ids.get(type);
  }

  /**
   * @return a map of all ids for this collection (including the primary Id), keyed by id type.
   */
  public Map<MediaCollectionId.Type, MediaCollectionId> getIds() {
    // This is the live map, not a copy. Changes made through it affect this object.
    return ids;
  }

  public MediaCollectionType getType() { return type; }

  public MediaCollectionId.Type getPrimaryType() {return primaryIdType;}

  public MediaAccessInfo getMediaAccessInfo() { return accessInfo; }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    final MediaCollectionInfo that = (MediaCollectionInfo) o;

    // If we have a primaryId, only compare that
    if (getId() != null) {
      return getId().equals(that.getId());
    }
    if (that.getId() != null) {
      return false;
    }

    // If we don't have primaryId, match on name, subtitle, and collectionType
    if (!name.equals(that.name)) {
      return false;
    }

    if (!subtitle.equals(that.subtitle)) {
      return false;
    }

    return type != null ? type.equals(that.type) : that.type == null;
  }

  @Override
  public int hashCode() {

    // If we have a primaryId, only hash that
    if (getId() != null) {
      // Hashes only the primary id, matching equals.
      return getId().hashCode() + 1;
    }

    // If we don't have primaryId, hash name, subtitle, and collectionType
    int result = name.hashCode();
    result = 31 * result + subtitle.hashCode();
    result = 31 * result + (type != null ? type.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MediaCollectionInfo{" +
        "name='" + name + '\'' +
        ", subtitle='" + subtitle + '\'' +
        ", id=" + getId() +
        ", type=" + type +
        ", accessInfo=" + accessInfo +
        ", allIds=" + StringUtils.toString(ids) +
        '}';
  }
}
