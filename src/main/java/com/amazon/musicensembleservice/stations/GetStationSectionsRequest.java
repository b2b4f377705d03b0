/*
 * Request value that extends RequestIdentity with a language, a stub flag, allowed parental
 * controls and a list of languages of performance. Its equals, hashCode and compareTo each handle
 * these four fields and then fold in the superclass result, so inherited identity fields also
 * count toward equality and ordering.
 */
package com.amazon.musicensembleservice.stations;

import com.amazon.musicensembleservice.AllowedParentalControls;
import com.amazon.musicensembleservice.RequestIdentity;

import java.util.Arrays;
import java.util.List;

public class GetStationSectionsRequest extends RequestIdentity {
  /**
   * Computed once at class load and mixed into every hash, so the class itself contributes to
   * hashCode, not just the field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.stations.GetStationSectionsRequest");

  private AllowedParentalControls allowedParentalControls;

  /**
   * lang
   */
  private String lang;

  /**
   * An array of Languages of Performance ID strings  E.g. ENG
   */
  private List<String> languagesOfPerformance;

  private Boolean stub;

  /**
   * Null-safe: two nulls (or the same reference) are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Arrays.hashCode over the varargs array; null elements contribute 0 rather than throwing.
   */
  private static int internalHashCodeCompute(Object... values) {
    return Arrays.hashCode(values);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated RequestIdentity o) {
    // A null argument returns -1, so this object sorts before null.
    if (o == null) return -1;
    if (o == this) return 0;
    // Any other RequestIdentity that is not this subclass sorts before this one.
    if (!(o instanceof GetStationSectionsRequest)) return 1;
    GetStationSectionsRequest oObj = (GetStationSectionsRequest)o;
    // Compare each field in turn; the first difference decides.
    {
      Comparable lhs = getLang();
      Comparable rhs = oObj.getLang();
      if (lhs != rhs) {
        // Within each field, a null value sorts before a non-null one.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      // Boolean compareTo orders false before true.
      Comparable lhs = isStub();
      Comparable rhs = oObj.isStub();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Comparable lhs = getAllowedParentalControls();
      Comparable rhs = oObj.getAllowedParentalControls();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Object lhs = getLanguagesOfPerformance();
      Object rhs = oObj.getLanguagesOfPerformance();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // A List is only compared directly if it implements Comparable; otherwise unequal lists
        // are ordered by hash code, e.g. hashes 5 and 9 give -1, and equal hashes fall through as
        // a tie.
        if (lhs instanceof Comparable) {
          int r = ((Comparable)lhs).compareTo(rhs);
          if (r != 0) return r;
        } else if (!lhs.equals(rhs)) {
          int lhsHashCode = lhs.hashCode();
          int rhsHashCode = rhs.hashCode();
          if (lhsHashCode < rhsHashCode) {
           return -1;
          } else if (lhsHashCode > rhsHashCode){
            return 1;
          }
        }
      }
    }
    // Only reached when all four own fields tie, so the superclass ordering decides.
    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof GetStationSectionsRequest)) return false;
    GetStationSectionsRequest o = (GetStationSectionsRequest)obj;
    // The superclass check runs first, then the own fields in the same order compareTo uses.
    return super.equals(obj)
     && internalEqualityCheck(getLang(), o.getLang())
     && internalEqualityCheck(isStub(), o.isStub())
     && internalEqualityCheck(getAllowedParentalControls(), o.getAllowedParentalControls())
     && internalEqualityCheck(getLanguagesOfPerformance(), o.getLanguagesOfPerformance())
    ;
  }

  /**
   * Get allowedParentalControls
   */
  public AllowedParentalControls getAllowedParentalControls() {
    return this.allowedParentalControls;
  }

  /**
   * Get lang
   */
  public String getLang() {
    return this.lang;
  }

  /**
   * Get an array of Languages of Performance ID strings  E.g. ENG
   */
  public List<String> getLanguagesOfPerformance() {
    return this.languagesOfPerformance;
  }

  @Override
  public int hashCode() {
    // Combines the superclass hash, the class-name hash, then the fields in the same order as
    // equals.
    return internalHashCodeCompute(
     super.hashCode(),
     classNameHashCode,
     getLang(), isStub(), getAllowedParentalControls(), getLanguagesOfPerformance()
    );
  }

  /**
   * Get stub
   */
  public Boolean isStub() {
    return this.stub;
  }

  /**
   * Set allowedParentalControls
   */
  public void setAllowedParentalControls(AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  /**
   * Set lang
   */
  public void setLang(String lang) {
    this.lang = lang;
  }

  /**
   * Set an array of Languages of Performance ID strings  E.g. ENG
   */
  public void setLanguagesOfPerformance(List<String> languagesOfPerformance) {
    this.languagesOfPerformance = languagesOfPerformance;
  }

  /**
   * Set stub
   */
  public void setStub(Boolean stub) {
    this.stub = stub;
  }
}
