/*
 * Mutable holder for one page of next-tracks results: a retry timestamp, a list of queued entity
 * metadata, the next page token and a response status. equals and hashCode both cover all four
 * fields, and hashCode also mixes in a constant derived from the class name. compareTo walks the
 * same four fields in the same order and returns at the first difference. The timestamp starts at
 * 0 and the other fields at null until the setters run.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;

public  class GetNextTracksResponse implements Comparable<GetNextTracksResponse>
{  
  /**
   * Computed once and mixed into every hashCode; Arrays.hashCode over the one-element array gives
   * 31 plus the string's hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponse");

  private static boolean internalEqualityCheck(@CheckForNull final Object lhs, @CheckForNull final Object rhs)
  {
    // Reference equality covers two nulls; a null left side never equals a non-null right side.
    return lhs == rhs || ( lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(@CheckForNull final Object... objs)
  {
    return Arrays.hashCode(objs);
  }

  private long allowedRetryTimestampMs;

  private List<QueuedEntityMetadataBase> queuedEntityMetadataList;

  private String nextPageToken;

  private String responseStatus;

  /**
   * A null argument ranks this object first (-1), and a null field ranks before a non-null one.
   * Fields compare in the order timestamp, list, page token, status; for example, timestamps 5 and
   * 9 return -1 without looking at the rest.
   */
  @Override
  @Deprecated
  public int compareTo(@CheckForNull @Deprecated final GetNextTracksResponse other)
  {
    if (other == null)
    {
      return -1;
    }
    if (other == this)
    {
      return 0;
    }

    if (this.getAllowedRetryTimestampMs() < other.getAllowedRetryTimestampMs())
    {
      return -1;
    }
    else if (this.getAllowedRetryTimestampMs() > other.getAllowedRetryTimestampMs())
    {
      return 1;
    }

    {
    @CheckForNull
    final List<QueuedEntityMetadataBase> lhs = this.getQueuedEntityMetadataList();

    @CheckForNull
    final List<QueuedEntityMetadataBase> rhs = other.getQueuedEntityMetadataList();

    // An identity test: the same list, or two nulls, counts as a tie and the comparison moves on.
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
      else if (lhs instanceof Comparable)
      {
        // Unchecked cast: a list that implements Comparable is trusted to accept another list of
        // the same type.
        final int comparisonResult = ((Comparable<List<QueuedEntityMetadataBase>>)lhs).compareTo(rhs);
        if (comparisonResult != 0)
        {
          return comparisonResult;
        }
      }
      else if (!lhs.equals(rhs))
      {
        // Unequal lists without a natural order are ranked by hash code.
        final int lhsHashCode = lhs.hashCode();
        final int rhsHashCode = rhs.hashCode();
        // If the hash codes tie, this field counts as equal and the comparison continues with the
        // page token.
        if (lhsHashCode < rhsHashCode)
        {
          return -1;
        }
        else if (lhsHashCode > rhsHashCode)
        {
          return 1;
        }
      }
    }
    }

    {
    @CheckForNull
    final String lhs = this.getNextPageToken();

    @CheckForNull
    final String rhs = other.getNextPageToken();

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
        // Non-null strings use natural lexicographic order; for example, "a" against "b" returns a
        // negative value.
        final int comparisonResult = lhs.compareTo(rhs);
        if (comparisonResult != 0)
        {
          return comparisonResult;
        }
      }
    }
    }

    {
    @CheckForNull
    final String lhs = this.getResponseStatus();

    @CheckForNull
    final String rhs = other.getResponseStatus();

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
    // Reached only when every field matched or tied.
    return 0;
  }

  @Override
  public boolean equals(@CheckForNull final Object rhsObj)
  {
    if (!(rhsObj instanceof GetNextTracksResponse))
    {
      return false;
    }
    final GetNextTracksResponse rhs = (GetNextTracksResponse)rhsObj;

    // The long timestamp is boxed to Long for internalEqualityCheck, so equal values pass through
    // Long.equals. Any subclass instance passes the instanceof test.
    return internalEqualityCheck(this.getAllowedRetryTimestampMs(), rhs.getAllowedRetryTimestampMs()) && internalEqualityCheck(this.getQueuedEntityMetadataList(), rhs.getQueuedEntityMetadataList()) && internalEqualityCheck(this.getNextPageToken(), rhs.getNextPageToken()) && internalEqualityCheck(this.getResponseStatus(), rhs.getResponseStatus()) && true;
  }

  public long getAllowedRetryTimestampMs()
  {
    return this.allowedRetryTimestampMs;
  }

  public String getNextPageToken()
  {
    return this.nextPageToken;
  }

  public List<QueuedEntityMetadataBase> getQueuedEntityMetadataList()
  {
    return this.queuedEntityMetadataList;
  }

  public String getResponseStatus()
  {
    return this.responseStatus;
  }

  @Override
  public int hashCode()
  {
    // Uses the same fields as equals, so equal objects get equal hashes; the list contributes its
    // own hashCode.
    return internalHashCodeCompute(GetNextTracksResponse.classNameHashCode, this.getAllowedRetryTimestampMs(), this.getQueuedEntityMetadataList(), this.getNextPageToken(), this.getResponseStatus());
  }

  public void setAllowedRetryTimestampMs(final long allowedRetryTimestampMs)
  {
    this.allowedRetryTimestampMs = allowedRetryTimestampMs;
  }

  public void setNextPageToken(@CheckForNull final String nextPageToken)
  {
    this.nextPageToken = nextPageToken;
  }

  public void setQueuedEntityMetadataList(@CheckForNull final List<QueuedEntityMetadataBase> queuedEntityMetadataList)
  {
    this.queuedEntityMetadataList = queuedEntityMetadataList;
  }

  public void setResponseStatus(@CheckForNull final String responseStatus)
  {
    this.responseStatus = responseStatus;
  }
}
