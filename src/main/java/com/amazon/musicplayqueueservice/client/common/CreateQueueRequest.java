/*
 * Mutable request object carrying a list of tracks, a single identifier string with its type, the
 * target id, playback preference, timezone offset, shuffle flag, start position, metrics contexts
 * and supported features. Each value is set through a setter and stays null, or false for the
 * flag, until then. It extends AbstractClientRequest, and equals, hashCode and compareTo each
 * combine this class's ten fields with the superclass result, so superclass fields also count.
 * compareTo checks the ten fields in a fixed order and falls back to super.compareTo only when all
 * of them tie.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.musicplayqueueservice.client.common.casting.StartAt;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CreateQueueRequest
    extends AbstractClientRequest
{
    private List<Track> identifiers;
    private String targetId;
    private String playbackPreference;
    private String timezoneOffset;
    private boolean isShuffled;
    private StartAt startAt;
    private String identifierType;
    private Map<String, Map<String, String>> metricsContexts;
    private String identifier;
    private List<String> supportedFeatures;
    
    /**
     * Wraps the varargs in an array for Arrays.hashCode, so both the values and their order affect
     * the result.
     */
    private static int internalHashCodeCompute(Object... objectsOfAllChecksForHashCode) {
        return Arrays.hashCode(objectsOfAllChecksForHashCode);
    }
    
    /**
     * Null-safe equality: the same reference, including both null, is equal; otherwise lhs.equals
     * decides, and a null lhs against a non-null rhs is unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }
    
    /**
     * Class-name constant that hashCode mixes in next to super.hashCode and the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.CreateQueueRequest");
    
    /**
     * Fields are compared in the order identifiers, targetId, playbackPreference, timezoneOffset,
     * isShuffled, startAt, identifierType, metricsContexts, identifier, supportedFeatures,
     * returning at the first difference. A null field sorts before a non-null one, and a null
     * argument gives -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AbstractClientRequest rhs) {
        if (rhs == null) {
            return -1;
        } 
        if (rhs == this) {
            return  0;
        } 
        // A request of another AbstractClientRequest subtype gives 1 before any field is read.
        if (!(rhs instanceof CreateQueueRequest)) {
            return 1;
        } 
        CreateQueueRequest castedRhs = ((CreateQueueRequest) rhs);
        List<Track> lhsIdentifiers = getIdentifiers();
        List<Track> rhsIdentifiers = castedRhs.getIdentifiers();
        // When both references are the same, including both null, this field counts as a tie.
        if (lhsIdentifiers!= rhsIdentifiers) {
            if (lhsIdentifiers == null) {
                return -1;
            } 
            if (rhsIdentifiers == null) {
                return 1;
            } 
            // Lists are compared directly only when the list class is Comparable. Otherwise
            // unequal lists are ordered by hashCode: hashes 10 and 20 give -1, and unequal lists
            // with the same hash fall through to the next field.
            if (lhsIdentifiers instanceof Comparable) {
                int compareResult = ((Comparable)lhsIdentifiers).compareTo(rhsIdentifiers);
                if (compareResult!= 0) {
                    return compareResult;
                } 
            } else {
                if (!lhsIdentifiers.equals(rhsIdentifiers)) {
                    int lhsHashCode = lhsIdentifiers.hashCode();
                    int rhsHashCode = rhsIdentifiers.hashCode();
                    if (lhsHashCode < (rhsHashCode)) {
                        return -1;
                    } 
                    if (lhsHashCode > (rhsHashCode)) {
                        return 1;
                    } 
                } 
            }
        } 
        // The String fields compare lexicographically through String.compareTo; for example,
        // targetId "a" against "b" gives a negative result.
        Comparable lhsTargetId = getTargetId();
        Comparable rhsTargetId = castedRhs.getTargetId();
        if (lhsTargetId!= rhsTargetId) {
            if (lhsTargetId == null) {
                return -1;
            } 
            if (rhsTargetId == null) {
                return 1;
            } 
            if (lhsTargetId instanceof Comparable) {
                int compareResult10 = lhsTargetId.compareTo(rhsTargetId);
                if (compareResult10!= 0) {
                    return compareResult10;
                } 
            } 
        } 
        Comparable lhsPlaybackPreference = getPlaybackPreference();
        Comparable rhsPlaybackPreference = castedRhs.getPlaybackPreference();
        if (lhsPlaybackPreference!= rhsPlaybackPreference) {
            if (lhsPlaybackPreference == null) {
                return -1;
            } 
            if (rhsPlaybackPreference == null) {
                return 1;
            } 
            if (lhsPlaybackPreference instanceof Comparable) {
                int compareResult19 = lhsPlaybackPreference.compareTo(rhsPlaybackPreference);
                if (compareResult19!= 0) {
                    return compareResult19;
                } 
            } 
        } 
        Comparable lhsTimezoneOffset = getTimezoneOffset();
        Comparable rhsTimezoneOffset = castedRhs.getTimezoneOffset();
        if (lhsTimezoneOffset!= rhsTimezoneOffset) {
            if (lhsTimezoneOffset == null) {
                return -1;
            } 
            if (rhsTimezoneOffset == null) {
                return 1;
            } 
            if (lhsTimezoneOffset instanceof Comparable) {
                int compareResult28 = lhsTimezoneOffset.compareTo(rhsTimezoneOffset);
                if (compareResult28!= 0) {
                    return compareResult28;
                } 
            } 
        } 
        // Shuffle is the only primitive field: equal flags fall through, otherwise the unshuffled
        // request sorts first.
        if (((!isIsShuffled())&&castedRhs.isIsShuffled())) {
            return -1;
        } 
        if ((isIsShuffled()&&(!castedRhs.isIsShuffled()))) {
            return 1;
        } 
        // StartAt is assigned to Comparable, so its own compareTo decides the order when both
        // values are non-null.
        Comparable lhsStartAt = getStartAt();
        Comparable rhsStartAt = castedRhs.getStartAt();
        if (lhsStartAt!= rhsStartAt) {
            if (lhsStartAt == null) {
                return -1;
            } 
            if (rhsStartAt == null) {
                return 1;
            } 
            if (lhsStartAt instanceof Comparable) {
                int compareResult37 = lhsStartAt.compareTo(rhsStartAt);
                if (compareResult37!= 0) {
                    return compareResult37;
                } 
            } 
        } 
        Comparable lhsIdentifierType = getIdentifierType();
        Comparable rhsIdentifierType = castedRhs.getIdentifierType();
        if (lhsIdentifierType!= rhsIdentifierType) {
            if (lhsIdentifierType == null) {
                return -1;
            } 
            if (rhsIdentifierType == null) {
                return 1;
            } 
            if (lhsIdentifierType instanceof Comparable) {
                int compareResult46 = lhsIdentifierType.compareTo(rhsIdentifierType);
                if (compareResult46!= 0) {
                    return compareResult46;
                } 
            } 
        } 
        Map<String, Map<String, String>> lhsMetricsContexts = getMetricsContexts();
        Map<String, Map<String, String>> rhsMetricsContexts = castedRhs.getMetricsContexts();
        if (lhsMetricsContexts!= rhsMetricsContexts) {
            if (lhsMetricsContexts == null) {
                return -1;
            } 
            if (rhsMetricsContexts == null) {
                return 1;
            } 
            // The map uses the same hashCode fallback as identifiers when its class is not
            // Comparable, so two unequal maps with the same hash count as a tie here.
            if (lhsMetricsContexts instanceof Comparable) {
                int compareResult55 = ((Comparable)lhsMetricsContexts).compareTo(rhsMetricsContexts);
                if (compareResult55!= 0) {
                    return compareResult55;
                } 
            } else {
                if (!lhsMetricsContexts.equals(rhsMetricsContexts)) {
                    int lhsHashCode9 = lhsMetricsContexts.hashCode();
                    int rhsHashCode9 = rhsMetricsContexts.hashCode();
                    if (lhsHashCode9 < (rhsHashCode9)) {
                        return -1;
                    } 
                    if (lhsHashCode9 > (rhsHashCode9)) {
                        return 1;
                    } 
                } 
            }
        } 
        Comparable lhsIdentifier = getIdentifier();
        Comparable rhsIdentifier = castedRhs.getIdentifier();
        if (lhsIdentifier!= rhsIdentifier) {
            if (lhsIdentifier == null) {
                return -1;
            } 
            if (rhsIdentifier == null) {
                return 1;
            } 
            if (lhsIdentifier instanceof Comparable) {
                int compareResult64 = lhsIdentifier.compareTo(rhsIdentifier);
                if (compareResult64!= 0) {
                    return compareResult64;
                } 
            } 
        } 
        List<String> lhsSupportedFeatures = getSupportedFeatures();
        List<String> rhsSupportedFeatures = castedRhs.getSupportedFeatures();
        if (lhsSupportedFeatures!= rhsSupportedFeatures) {
            if (lhsSupportedFeatures == null) {
                return -1;
            } 
            if (rhsSupportedFeatures == null) {
                return 1;
            } 
            // Same list handling as identifiers; since List.equals respects order, the same
            // features in a different order count as unequal.
            if (lhsSupportedFeatures instanceof Comparable) {
                int compareResult73 = ((Comparable)lhsSupportedFeatures).compareTo(rhsSupportedFeatures);
                if (compareResult73!= 0) {
                    return compareResult73;
                } 
            } else {
                if (!lhsSupportedFeatures.equals(rhsSupportedFeatures)) {
                    int lhsHashCode18 = lhsSupportedFeatures.hashCode();
                    int rhsHashCode18 = rhsSupportedFeatures.hashCode();
                    if (lhsHashCode18 < (rhsHashCode18)) {
                        return -1;
                    } 
                    if (lhsHashCode18 > (rhsHashCode18)) {
                        return 1;
                    } 
                } 
            }
        } 
        // All ten fields tie, so the superclass decides the order.
        return super.compareTo(rhs);
    }
    
    @Override
    public boolean equals(Object rhs) {
        // A non-CreateQueueRequest, null included, is unequal before super.equals is even called.
        if (!(rhs instanceof CreateQueueRequest)) {
            return false;
        } 
        CreateQueueRequest castedRhs = ((CreateQueueRequest) rhs);
        // super.equals runs first and short-circuits the rest; the shuffle flag is boxed for the
        // null-safe check, lists match element by element in order, and maps match by their
        // entries.
        return ((((((((((((super.equals(rhs)&&internalEqualityCheck(getIdentifiers(), castedRhs.getIdentifiers()))&&internalEqualityCheck(getTargetId(), castedRhs.getTargetId()))&&internalEqualityCheck(getPlaybackPreference(), castedRhs.getPlaybackPreference()))&&internalEqualityCheck(getTimezoneOffset(), castedRhs.getTimezoneOffset()))&&internalEqualityCheck(isIsShuffled(), castedRhs.isIsShuffled()))&&internalEqualityCheck(getStartAt(), castedRhs.getStartAt()))&&internalEqualityCheck(getIdentifierType(), castedRhs.getIdentifierType()))&&internalEqualityCheck(getMetricsContexts(), castedRhs.getMetricsContexts()))&&internalEqualityCheck(getIdentifier(), castedRhs.getIdentifier()))&&internalEqualityCheck(getSupportedFeatures(), castedRhs.getSupportedFeatures()))));
    }
    
    public String getIdentifier() {
        return identifier;
    }
    
    public String getIdentifierType() {
        return identifierType;
    }
    
    /**
     * one or more tracks that will be added to queue
     */
    public List<Track> getIdentifiers() {
        return identifiers;
    }
    
    /**
     * Map of metric context objects
     */
    public Map<String, Map<String, String>> getMetricsContexts() {
        return metricsContexts;
    }
    
    public String getPlaybackPreference() {
        return playbackPreference;
    }
    
    /**
     * The item to start playing at
     */
    public StartAt getStartAt() {
        return startAt;
    }
    
    /**
     * A list of features the device supports.
     */
    public List<String> getSupportedFeatures() {
        return supportedFeatures;
    }
    
    public String getTargetId() {
        return targetId;
    }
    
    /**
     * This refers to timezone of the device requesting the service
     */
    public String getTimezoneOffset() {
        return timezoneOffset;
    }
    
    @Override
    public int hashCode() {
        // Combines super.hashCode, the class constant and the ten fields that equals checks, so
        // equal requests hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getIdentifiers(), getTargetId(), getPlaybackPreference(), getTimezoneOffset(), isIsShuffled(), getStartAt(), getIdentifierType(), getMetricsContexts(), getIdentifier(), getSupportedFeatures());
    }
    
    public boolean isIsShuffled() {
        return isShuffled;
    }
    
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    
    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
    }
    
    /**
     * one or more tracks that will be added to queue
     */
    public void setIdentifiers(List<Track> identifiers) {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // up in this request's equals, hashCode and compareTo.
        this.identifiers = identifiers;
    }
    
    /**
     * Map of metric context objects
     */
    public void setMetricsContexts(Map<String, Map<String, String>> metricsContexts) {
        this.metricsContexts = metricsContexts;
    }
    
    public void setPlaybackPreference(String playbackPreference) {
        this.playbackPreference = playbackPreference;
    }
    
    /**
     * The item to start playing at
     */
    public void setStartAt(StartAt startAt) {
        this.startAt = startAt;
    }
    
    /**
     * A list of features the device supports.
     */
    public void setSupportedFeatures(List<String> supportedFeatures) {
        this.supportedFeatures = supportedFeatures;
    }
    
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
    
    /**
     * This refers to timezone of the device requesting the service
     */
    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }
    
    public void setIsShuffled(boolean isShuffled) {
        this.isShuffled = isShuffled;
    }
    
}
