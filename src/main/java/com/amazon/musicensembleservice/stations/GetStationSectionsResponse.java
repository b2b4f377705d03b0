/*
 * A mutable response model with no superclass that holds stations and categories keyed by string,
 * plus a list of sections. equals compares the three fields in a null-safe way, and hashCode
 * combines a class-name constant with the same three fields. Setters keep the caller's collections
 * rather than copying them.
 */
package com.amazon.musicensembleservice.stations;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicensembleservice#GetStationSectionsResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetStationSectionsResponse {

  /**
   * A per-class constant computed once and mixed into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.stations.GetStationSectionsResponse");

  private Map<String, Station> stations;
  private List<Section> sections;
  private Map<String, Category> categories;

  public Map<String, Station> getStations() {
    return stations;
  }

  public void setStations(final Map<String, Station> stations) {
    this.stations = stations;
  }

  public List<Section> getSections() {
    return sections;
  }

  public void setSections(final List<Section> sections) {
    this.sections = sections;
  }

  public Map<String, Category> getCategories() {
    return categories;
  }

  public void setCategories(final Map<String, Category> categories) {
    this.categories = categories;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Rejects null and any object that is not a GetStationSectionsResponse.
    if (!(obj instanceof GetStationSectionsResponse)) {
      return false;
    }
    final GetStationSectionsResponse other = (GetStationSectionsResponse) obj;
    // The leading true only starts the chain of checks. Maps compare by their entries whatever the
    // order, while sections compare element by element in order.
    return true
        && internalEqualityCheck(getStations(), other.getStations())
        && internalEqualityCheck(getSections(), other.getSections())
        && internalEqualityCheck(getCategories(), other.getCategories());
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal responses hash alike.
    return internalHashCodeCompute(classNameHashCode, getStations(), getSections(), getCategories());
  }
}
