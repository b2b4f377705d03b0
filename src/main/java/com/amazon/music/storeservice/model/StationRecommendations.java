/*
 * Extends BaseRecommendations with a ContentInfo and a list of RecommendedStationItem, and adds
 * both to equality, hashing and ordering on top of the base class's own. compareTo compares two
 * StationRecommendations by contentInfo, then stations, then the base comparison. equals and
 * hashCode combine the superclass result with the two fields.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ContentInfo;

import java.util.Arrays;
import java.util.List;

public class StationRecommendations extends BaseRecommendations
{
    private ContentInfo contentInfo;
    private List<RecommendedStationItem> stations;
    /**
     * Equals 31 plus the hash of the class-name string, and is mixed into hashCode alongside the
     * fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.StationRecommendations");

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * A null argument returns -1. Example: if both contentInfo values are equal and both station
     * lists are null, the result comes from the base comparison alone.
     */
    @Deprecated
    public int compareTo(@Deprecated final BaseRecommendations otherBase)
    {
        if (otherBase == null) return -1;
        if (otherBase == this) return 0;
        // Objects of different BaseRecommendations subtypes order by class name.
        if (!(otherBase instanceof StationRecommendations)) return getClass().getName().compareTo(otherBase.getClass().getName());

        StationRecommendations other = (StationRecommendations)otherBase;

        ContentInfo thisContentInfo = getContentInfo();
        ContentInfo otherContentInfo = other.getContentInfo();
        if(thisContentInfo != otherContentInfo) {
            if(thisContentInfo == null) return -1;
            if(otherContentInfo == null) return 1;

            // ContentInfo is compared through its own compareTo, and that result decides before
            // the stations are read.
            int result = thisContentInfo.compareTo(otherContentInfo);
            if(result != 0) return result;
        }

        List<RecommendedStationItem> thisStations = getStations();
        List<RecommendedStationItem> otherStations = other.getStations();
        if(thisStations != otherStations) {
            if(thisStations == null) return -1;
            if(otherStations == null) return 1;

            // Common List implementations such as ArrayList do not implement Comparable, so lists
            // usually take the branch below.
            if (thisStations instanceof Comparable<?>) {
                int result = ((Comparable<Object>) thisStations).compareTo(otherStations);
                if (result != 0) return result;
            }

            else if(!thisStations.equals(otherStations)) {
                int thisHashCode = thisStations.hashCode();
                int otherHashCode = otherStations.hashCode();
                if(thisHashCode < otherHashCode) return -1;
                if(thisHashCode > otherHashCode) return 1;
            }
        }

        // Reached only when contentInfo and stations tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other)
    {
        // Rejects null and other BaseRecommendations subtypes before super.equals is consulted.
        if(!(other instanceof StationRecommendations))
            return false;

        StationRecommendations rhs = (StationRecommendations)other;
        return
                super.equals(other) &&
                internalEqualityCheck(this.getContentInfo(), rhs.getContentInfo()) &&
                internalEqualityCheck(this.getStations(), rhs.getStations()) &&
                true;
    }

    public ContentInfo getContentInfo()
    {
        return contentInfo;
    }

    public List<RecommendedStationItem> getStations()
    {
        return stations;
    }

    @Override
    public int hashCode()
    {
        // Puts the superclass hash first, then the class-name constant and both fields. A null
        // field adds zero.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                getContentInfo(),
                getStations()
        );
    }


    public void setContentInfo(final ContentInfo contentInfo)
    {
        this.contentInfo = contentInfo;
    }

    /**
     * The list is stored as passed, with no copy, so later changes to it show in equals, hashCode
     * and compareTo.
     */
    public void setStations(final List<RecommendedStationItem> stations)
    {
        this.stations = stations;
    }

}
