/*
 * Common base for recently played entries: shared fields plus a self-typed builder that fills one
 * instance in place and refuses to build until entityId, title and timestamp are set. Subclasses
 * supply createObject to pick the concrete type and thisObject so chained setters return the
 * subclass builder; the nullable flags stay null unless a setter passes a value.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.ArrayList;
import java.util.List;

public abstract class MusicItem {
  protected String entityId;
  protected String entityIdType;
  protected String title;
  protected Long timestamp;
  /**
   * The nullable Boolean flags are three-valued: null means the builder never set them, so callers
   * must not unbox them blindly.
   */
  @Nullable
  protected Boolean isPrime;
  @Nullable
  protected Boolean isMusicSubscription;
  @Nullable
  protected Boolean isFree;
  @Nullable
  protected Boolean isFreeOnDemandPlayable;
  @Nullable
  protected Boolean isSonicRush;
  @Nullable
  protected Boolean isSonicRushOnDemandPlayable;
  @Nullable
  protected Boolean isSonicRushGolden;
  @Nullable
  protected String image;
  @Nullable
  protected List<ContentEncoding> contentEncodings;

  public String getEntityId() {
    return this.entityId;
  }

  public String getEntityIdType() {
    return this.entityIdType;
  }

  public String getTitle() {
    return this.title;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

  @Nullable
  public Boolean isPrime() {
    return this.isPrime;
  }

  @Nullable
  public Boolean isMusicSubscription() {
    return this.isMusicSubscription;
  }

  @Nullable
  public Boolean isFree() {
    return this.isFree;
  }

  @Nullable
  public Boolean isFreeOnDemandPlayable() {
    return this.isFreeOnDemandPlayable;
  }

  @Nullable
  public Boolean isSonicRush() {
    return this.isSonicRush;
  }

  @Nullable
  public Boolean isSonicRushOnDemandPlayable() {
    return this.isSonicRushOnDemandPlayable;
  }

  @Nullable
  public Boolean isSonicRushGolden() {
    return this.isSonicRushGolden;
  }

  @Nullable
  public String getImage() {
    return this.image;
  }

  @Nullable
  public List<ContentEncoding> getContentEncodings() {
    return this.contentEncodings;
  }

  protected MusicItem() {
  }

  /**
   * Fails fast with a NullPointerException whose message is the attribute name, e.g. "title", so a
   * null never clears a required bit.
   */
  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  public abstract static class Builder<T extends MusicItem, B extends MusicItem.Builder<T, B>> {
    /**
     * One bit per required attribute: 1 entityId, 2 title, 4 timestamp; 7 means none has been set
     * yet.
     */
    private long initBits = 7L;
    /**
     * These initializers run inside the base constructor, before a subclass builder's own fields
     * are initialized, so createObject and thisObject overrides must not read them.
     */
    protected T object = this.createObject();
    protected B thisObject = this.thisObject();

    public B entityId(String entityId) {
      this.object.entityId = MusicItem.requireNonNull(entityId, "entityId");
      // -2L has every bit set but 1, so this clears only the entityId bit; the title and timestamp
      // setters clear 2 and 4 the same way with -3L and -5L.
      this.initBits &= -2L;
      return this.thisObject;
    }

    public final B title(String title) {
      this.object.title = MusicItem.requireNonNull(title, "title");
      this.initBits &= -3L;
      return this.thisObject;
    }

    public final B timestamp(Long timestamp) {
      this.object.timestamp = MusicItem.requireNonNull(timestamp, "timestamp");
      this.initBits &= -5L;
      return this.thisObject;
    }

    public final B isPrime(@Nullable Boolean isPrime) {
      this.object.isPrime = isPrime;
      return this.thisObject;
    }

    public final B isMusicSubscription(@Nullable Boolean isMusicSubscription) {
      this.object.isMusicSubscription = isMusicSubscription;
      return this.thisObject;
    }

    public final B isFree(@Nullable Boolean isFree) {
      this.object.isFree = isFree;
      return this.thisObject;
    }

    /**
     * entityIdType is optional and not null-checked, so it has no bit and build accepts it unset.
     */
    public final B entityIdType(String entityIdType) {
      this.object.entityIdType = entityIdType;
      return this.thisObject;
    }

    public final B isFreeOnDemandPlayable(@Nullable Boolean isFreeOnDemandPlayable) {
      this.object.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
      return this.thisObject;
    }

    public final B isSonicRush(@Nullable Boolean isSonicRush) {
      this.object.isSonicRush = isSonicRush;
      return this.thisObject;
    }

    public final B isSonicRushOnDemandPlayable(@Nullable Boolean isSonicRushOnDemandPlayable) {
      this.object.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
      return this.thisObject;
    }

    public final B isSonicRushGolden(@Nullable Boolean isSonicRushGolden) {
      this.object.isSonicRushGolden = isSonicRushGolden;
      return this.thisObject;
    }

    public final B contentEncodings(@Nullable List<ContentEncoding> contentEncodings) {
      this.object.contentEncodings = contentEncodings;
      return this.thisObject;
    }

    public final B image(@Nullable String image) {
      this.object.image = image;
      return this.thisObject;
    }

    /**
     * Returns the single instance this builder has been filling, so setters called after build
     * change the already returned item.
     */
    public T build() {
      if (this.initBits != 0L) {
        throw new IllegalStateException(this.formatRequiredAttributesMessage());
      } else {
        return this.object;
      }
    }

    /**
     * Lists each bit still set; e.g. after only title, initBits is 7 & ~2 = 5, giving [entityId,
     * timestamp].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((this.initBits & 1L) != 0L) {
        attributes.add("entityId");
      }

      if ((this.initBits & 2L) != 0L) {
        attributes.add("title");
      }

      if ((this.initBits & 4L) != 0L) {
        attributes.add("timestamp");
      }

      return "Cannot build " + this.object + ", some of required attributes are not set " + attributes;
    }

    protected abstract T createObject();

    protected abstract B thisObject();
  }
}
