/*
 * Abstract base carrying a click URL, with equals, hashCode and compareTo all based on that one
 * field. equals checks only instanceof ImageMetadataBase and the URL, so instances of different
 * subclasses with the same URL are equal.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

import javax.annotation.CheckForNull;

public abstract  class ImageMetadataBase implements Comparable<ImageMetadataBase>
{  
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.ImageMetadataBase");

  private static boolean internalEqualityCheck(@CheckForNull final Object lhs, @CheckForNull final Object rhs)
  {
    return lhs == rhs || ( lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(@CheckForNull final Object... objs)
  {
    return Arrays.hashCode(objs);
  }

  private String clickUrl;

  /**
   * A null argument returns -1. A null URL sorts before any non-null one, and two non-null URLs
   * compare lexicographically.
   */
  @Override
  @Deprecated
  public int compareTo(@CheckForNull @Deprecated final ImageMetadataBase other)
  {
    if (other == null)
    {
      return -1;
    }
    if (other == this)
    {
      return 0;
    }

    {
    @CheckForNull
    final String lhs = this.getClickUrl();

    @CheckForNull
    final String rhs = other.getClickUrl();

    if (lhs != rhs)
    {
      if (lhs == null)
      {
        return -1;
      }
      else if (rhs == null)
      {
        return 1;
      }
      else
      {
        final int comparisonResult = lhs.compareTo(rhs);
        if (comparisonResult != 0)
        {
          return comparisonResult;
        }
      }
    }
    }
    return 0;
  }

  @Override
  public boolean equals(@CheckForNull final Object rhsObj)
  {
    if (!(rhsObj instanceof ImageMetadataBase))
    {
      return false;
    }
    final ImageMetadataBase rhs = (ImageMetadataBase)rhsObj;

    return internalEqualityCheck(this.getClickUrl(), rhs.getClickUrl()) && true;
  }

  public String getClickUrl()
  {
    return this.clickUrl;
  }

  @Override
  public int hashCode()
  {
    // The class-name hash is a constant, so equal URLs still produce equal hashes.
    return internalHashCodeCompute(ImageMetadataBase.classNameHashCode, this.getClickUrl());
  }

  public void setClickUrl(@CheckForNull final String clickUrl)
  {
    this.clickUrl = clickUrl;
  }
}
