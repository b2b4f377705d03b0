/*
 * Describes one playable location for an item: a delivery type, the bit rate selection it was
 * resolved for, the URI and an expiry time. Type is an interned name registry, so looking up a
 * registered name returns the shared constant.
 */
package com.amazon.music.media.playback;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class MediaLink {
  public static class Type {
    private static final Map<String, Type> types = new HashMap<>();
    /**
     * LOCAL is registered under "NONE" and BUY_DRM under "BUYDRM", so those strings are the keys
     * that getType resolves to them.
     */
    public static final Type HLS = new Type("HLS");
    public static final Type BUY_DRM = new Type("BUYDRM");
    public static final Type LOCAL = new Type("NONE");
    public static final Type PROGRESSIVE = new Type("PROGRESSIVE");
    public static final Type DASH = new Type("DASH");
    public static final Type UNKNOWN = new Type("UNKNOWN");

    private final String name;

    public static Type getType(@NonNull String name) {
      synchronized (types) {
        Type type = types.get(name);
        if (type == null) {
          type = new Type(name);
        }

        return type;
      }
    }

    private Type(String name) {
      this.name = Validate.notEmpty(name, "Type name cannot be empty");
      this.types.put(name, this);
    }

    public String getMetricsName() {
      return name;
    }

    @Override
    public String toString() {
      return "MediaLink.Type{" +
          "name='" + name + '\'' +
          '}';
    }
  }

  private final Type type;
  private final BitRateSelection bitRateSelection;
  private final Uri uri;
  /**
   * Milliseconds on the SystemClock.elapsedRealtime clock; zero or less, or Long.MAX_VALUE, means
   * the link never expires.
   */
  private final long expirationTime;

  public MediaLink(@NonNull Type type,
                   @NonNull BitRateSelection bitRateSelection,
                   @NonNull Uri uri,
                   long expirationTime) {
    this.type = Validate.notNull(type);
    this.bitRateSelection = bitRateSelection;
    this.uri = Validate.notNull(uri);
    this.expirationTime = expirationTime;
  }

  public Type getType() {
    return type;
  }

  public BitRateSelection getBitRateSelection() {
    return bitRateSelection;
  }

  public Uri getUri() {
    return uri;
  }

  /**
   * For example an expiration of 10000 with elapsedRealtime at 4000 gives 6000; once that time has
   * passed the result turns negative and does not stop at zero.
   */
  public long timeToExpire() {
    return (expirationTime > 0L && expirationTime != Long.MAX_VALUE) ?
      expirationTime - SystemClock.elapsedRealtime() : Long.MAX_VALUE;
  }

  /**
   * True from the moment the clock reaches the expiration, so a timeToExpire of zero already
   * counts as expired.
   */
  public boolean isExpired() {
    return expirationTime > 0L && expirationTime <= SystemClock.elapsedRealtime();
  }

  @Override
  public String toString() {
    long timeToExpire = timeToExpire();
    // A remaining time of zero or less is reported as expired, in line with isExpired.
    String timeToExpireString = expirationTime > 0L && expirationTime != Long.MAX_VALUE ?
        timeToExpire > 0L ?
            "Expires in " + StringUtils.getDurationString(timeToExpire) :
            "Expired " + StringUtils.getDurationString(timeToExpire) + " ago" :
        "Does Not Expire";

    return "MediaLink{" +
        "type=" + type.getMetricsName() +
        ", uri=" + uri +
        ", expirationTime=" + expirationTime +
        ", " + timeToExpireString +
        '}';
  }
}
