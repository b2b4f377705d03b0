/*
 * Holds one track's access facts for BasicMediaAccessPolicy to read: four flags (explicit,
 * castable, available offline, allowed online) and a set of content access types, all in final
 * fields. The static factories build an instance and canonicalize it through a shared,
 * synchronized map, so equal values from those factories come back as one shared object.
 * fullAccess hands out four prebuilt instances that cover every access type. Builder gathers the
 * same fields step by step or starts from an existing instance, but its build result bypasses the
 * map. The equality and hash methods are value-based, which the map lookups rely on.
 */
package com.amazon.music.media.playback.access;

import com.amazon.music.ContentAccessType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class used to represent access to a digital music asset. Such access relies on
 * property flags like "explicit", "availableOffline", "allowedOnline", etc. See {@link BasicMediaAccessPolicy} 
 * for details.
 */
public class MediaAccessInfo {

  /**
   * Collects fields step by step; build passes the builder's set to the constructor, which copies
   * it, so the builder can still be changed after build. build calls the constructor directly and
   * skips canonicalize, so its results are not shared instances.
   */
  public static class Builder {

    private boolean  explicit;
    private boolean  castable;
    private boolean  availableOffline;
    private boolean  allowedOnline;
    private final Set<ContentAccessType> contentAccessTypes;

    public Builder() {
      contentAccessTypes = EnumSet.noneOf(ContentAccessType.class);
    }

    /**
     * A null source gives an empty builder with every flag false; otherwise the set is cloned so
     * builder edits never reach the source instance.
     */
    public Builder(final MediaAccessInfo mediaAccessInfo) {

      if (mediaAccessInfo == null) {
        contentAccessTypes = EnumSet.noneOf(ContentAccessType.class);
      }
      else {
        explicit = mediaAccessInfo.explicit;
        castable = mediaAccessInfo.castable;
        availableOffline = mediaAccessInfo.availableOffline;
        allowedOnline = mediaAccessInfo.allowedOnline;
        contentAccessTypes = mediaAccessInfo.contentAccessTypes.clone();
      }

    }

    public Builder withExplicit(final boolean explicit) {
        this.explicit = explicit;
        return this;
    }

    public Builder withCastable(final boolean castable) {
        this.castable = castable;
        return this;
    }

    public Builder withAvailableOffline(final boolean availableOffline) {
        this.availableOffline = availableOffline;
        return this;
    }

    public Builder withAllowedOnline(final boolean allowedOnline) {
        this.allowedOnline = allowedOnline;
        return this;
    }

    public Builder withContentAccessType(final ContentAccessType contentAccessType) {
        this.contentAccessTypes.add(contentAccessType);
        return this;
    }

    public MediaAccessInfo build() {
        return new MediaAccessInfo(explicit, castable, availableOffline, allowedOnline, contentAccessTypes);
    }
  }

  /**
   * Used to canonicalize MediaAccessInfo instances.
   */
  private static final Map<MediaAccessInfo, MediaAccessInfo> CANONICAL_MAP = new HashMap<MediaAccessInfo, MediaAccessInfo>();

  /**
   * These four constants call canonicalize, which locks and reads CANONICAL_MAP; they must stay
   * declared after that map, since static fields initialize in order and an earlier position would
   * find the map still null.
   */
  private static final MediaAccessInfo FULL_ACCESS = forContentAccessTypes(
    false, true, true, true, EnumSet.allOf(ContentAccessType.class)
   );

  private static final MediaAccessInfo FULL_OFFLINE_ACCESS = forContentAccessTypes(
    false, true, true, false, EnumSet.allOf(ContentAccessType.class)
  );

  private static final MediaAccessInfo FULL_ONLINE_ACCESS = forContentAccessTypes(
    false, true, false, true, EnumSet.allOf(ContentAccessType.class)
  );

  private static final MediaAccessInfo FULL_CASTING_ONLY_ACCESS = forContentAccessTypes(
    false, true, false, false, EnumSet.allOf(ContentAccessType.class)
  );

  /**
   * Picks one of four prebuilt instances, all non-explicit and castable with every access type;
   * for example (true, false) returns FULL_OFFLINE_ACCESS, and (false, false) returns the
   * casting-only one.
   */
  public static final MediaAccessInfo fullAccess(final boolean availableOffline,
                                                 final boolean allowedOnline)
  {
    if (availableOffline && allowedOnline)
      return FULL_ACCESS;
    else if (availableOffline)
      return FULL_OFFLINE_ACCESS;
    else if (allowedOnline)
      return FULL_ONLINE_ACCESS;
    else
      return FULL_CASTING_ONLY_ACCESS;
  }

  /**
   * Only five access types can be set here; the constructor copies the set and the result is
   * canonicalized, so two calls with the same arguments return the same object.
   */
  public static MediaAccessInfo forEligibility(final boolean explicit, final boolean castable, final boolean availableOffline, final boolean allowedOnline,
                                               final boolean isOwned, final boolean isPrime, final boolean isSonicRush, final boolean isHawkFire, final boolean isBop) {
    final Set<ContentAccessType> contentAccessTypes = new HashSet<ContentAccessType>(5);
    if (isOwned) contentAccessTypes.add(ContentAccessType.OWNED);
    if (isPrime) contentAccessTypes.add(ContentAccessType.PRIME);
    if (isSonicRush) contentAccessTypes.add(ContentAccessType.SONIC_RUSH);
    if (isHawkFire) contentAccessTypes.add(ContentAccessType.HAWKFIRE);
    if (isBop) contentAccessTypes.add(ContentAccessType.BOP);
    return new MediaAccessInfo(explicit, castable, availableOffline, allowedOnline, contentAccessTypes).canonicalize();
  }

  /**
   * A null iterable yields an empty type set, and duplicates collapse because the constructor adds
   * into an EnumSet.
   */
  public static MediaAccessInfo forContentAccessTypes(final boolean explicit, final boolean castable, final boolean availableOffline,
      final boolean allowedOnline, final Iterable<? extends ContentAccessType> contentAccessTypes)
  {
    return new MediaAccessInfo(explicit, castable, availableOffline, allowedOnline, contentAccessTypes).canonicalize();
  }

    private final boolean                explicit;
  private final boolean                castable;
  private final boolean                availableOffline;
  private final boolean                allowedOnline;
  private final EnumSet<ContentAccessType> contentAccessTypes;

  /**
   * Always builds a fresh EnumSet, so the instance never shares its set with the caller's iterable
   * or a Builder.
   */
  private MediaAccessInfo(final boolean explicit, final boolean castable,
      final boolean availableOffline, final boolean allowedOnline,
      final Iterable<? extends ContentAccessType> contentAccessTypes)
  {
    this.explicit        = explicit;
    this.castable        = castable;
    this.availableOffline = availableOffline;
    this.allowedOnline   = allowedOnline;
    this.contentAccessTypes      = EnumSet.noneOf(ContentAccessType.class);

    if (contentAccessTypes != null)
    {
      for (final ContentAccessType type : contentAccessTypes)
      {
        this.contentAccessTypes.add(type);
      }
    }
  }

  /**
   * Under the map's lock, the first instance seen for a value becomes the canonical one, and later
   * equal instances are dropped in its favour; entries are never removed, so the map keeps one
   * entry per distinct combination ever requested.
   */
  private MediaAccessInfo canonicalize() {
    synchronized(CANONICAL_MAP) {
      final MediaAccessInfo mediaAccessInfo = CANONICAL_MAP.get(this);

      if (mediaAccessInfo != null) {
        return mediaAccessInfo;
      }
      else {
        CANONICAL_MAP.put(this, this);
        return this;
      }

    }
  }

  /**
   * Returns the internal set itself; canonical instances are shared and their hash depends on this
   * set, so callers must not modify it.
   */
  public Set<ContentAccessType> getContentAccessTypes()
  {
    return contentAccessTypes;
  }

  public boolean isExplicit() {
    return explicit;
  }

  public boolean isCastable() {
    return castable;
  }

  public boolean isAvailableOffline() {
    return availableOffline;
  }

  public boolean isAllowedOnline() {
    return allowedOnline;
  }

  public boolean isOwned() {
    return contentAccessTypes.contains(ContentAccessType.OWNED);
  }

  public boolean isPrime() {
    return contentAccessTypes.contains(ContentAccessType.PRIME);
  }

  public boolean isSonicRush() {
    return contentAccessTypes.contains(ContentAccessType.SONIC_RUSH);
  }

  public boolean isSonicRushOnDemandPlayable() {
    return contentAccessTypes.contains(ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE);
  }

  public boolean isSonicRushGolden() {
    return contentAccessTypes.contains(ContentAccessType.SONIC_RUSH_GOLDEN);
  }

  public boolean isHawkfire() {
    return contentAccessTypes.contains(ContentAccessType.HAWKFIRE);
  }
  /**
   * isFree and isFreeOnDemandPlayable test NIGHTWING types, and the two SonicRush variants above
   * test types that forEligibility never adds; such types come only from the Builder or
   * forContentAccessTypes.
   */
  public boolean isFree()
  {
      return contentAccessTypes.contains(ContentAccessType.NIGHTWING);
  }
  public boolean isBOP()
  {
    return contentAccessTypes.contains(ContentAccessType.BOP);
  }
  public boolean isFreeOnDemandPlayable()
  {
      return contentAccessTypes.contains(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
  }

  /**
   * Value equality over all four flags and the type set; CANONICAL_MAP lookups depend on this
   * agreeing with hashCode.
   */
  @Override
  public boolean equals(final Object o) {

    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final MediaAccessInfo that = (MediaAccessInfo)o;

    if (explicit != that.explicit)                 return false;
    if (castable != that.castable)                 return false;
    if (availableOffline != that.availableOffline) return false;
    if (allowedOnline != that.allowedOnline)       return false;
    if (!contentAccessTypes.equals(that.contentAccessTypes))   return false;

    return true;

  }

  /**
   * Worked example: explicit true, the other flags false and an empty set give 0, then 31*0+1 = 1,
   * 41*1 = 41, 41*41 = 1681 and 41*1681 = 68921.
   */
  @Override
  public int hashCode() {
    int result = contentAccessTypes.hashCode();
    result = 31 * result + (explicit ? 1 : 0);
    result = 41 * result + (castable ? 1 : 0);
    result = 41 * result + (availableOffline ? 1 : 0);
    result = 41 * result + (allowedOnline ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MediaAccessInfo{" +
      "contentAccessTypes=" + contentAccessTypes +
      ", explicit=" + explicit +
      ", castable=" + castable +
      ", availableOffline=" + availableOffline +
      ", allowedOnline=" + allowedOnline +
      '}';
  }

}
