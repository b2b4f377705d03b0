package com.amazon.music.media.playback;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.music.media.playback.util.StringUtils;

import java.io.File;
import java.util.Objects;

import org.apache.commons.lang3.Validate;

public final class MediaItemId {
  private final String id;
  private final Type type;

  public enum Type {
    LOCAL_URI("file"), ASIN("asin"), OWNED("coid"), LUID("luid"), LIVE("livemcid"),
    ONDEMAND("staticmcid"), MPQS(""), INTERLUDE("interlude"), URL(""), CONTENT_URI("contentUri"),
    PID("pid");

    private final String scheme;

    Type(String scheme) {
      this.scheme = scheme;
    }

    public String getScheme() {
      return scheme;
    }

    /**
     * Types with an empty scheme never match, so any unmatched or null scheme falls back to URL.
     */
    public static MediaItemId.Type forScheme(String scheme) {
      for (MediaItemId.Type type : values()) {
        if (!type.scheme.isEmpty() && type.scheme.equals(scheme)) {
          return type;
        }
      }

      return URL;
    }
  }

  public MediaItemId(Type type, String id) {
    this.type = Validate.notNull(type);
    this.id = Validate.notEmpty(id);
  }

  public MediaItemId(Uri uri) {
    this.type= Type.forScheme(uri.getScheme());
    if (StringUtils.isEmpty(type.getScheme())) {
      this.id = uri.toString();
    } else {
      this.id = uri.toString().substring(type.getScheme().length() + 3);
    }
  }

  public String getId() {
    return id;
  }

  public Type getType() {
    return type;
  }

  public Uri getUri() {
    return Uri.parse(toString());
  }

  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();

    // A file id such as /sdcard/a.mp3 becomes a file URI through Uri.fromFile; an id that already
    // begins with the scheme text is output unchanged.
    if (!TextUtils.isEmpty(type.scheme)) {
      if (!id.startsWith(type.scheme)) {
        if ("file".equals(type.scheme)) {
          return Uri.fromFile(new File(id)).toString();
        } else {
          s.append(type.scheme).append("://");
        }
      }
    }

    s.append(id);

    return s.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o == null || o.getClass() != MediaItemId.class) {
      return false;
    }

    MediaItemId other = (MediaItemId) o;

    return Objects.equals(id, other.id) && Objects.equals(type, other.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, type);
  }
}
