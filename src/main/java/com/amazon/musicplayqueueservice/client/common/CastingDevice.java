/*
 * Mutable value object for one castable device: category, image URL, playing flag, name and target
 * id, each set through a setter after the no-argument constructor. equals and hashCode cover the
 * same five fields, so devices with equal values behave alike as map keys or set members.
 * compareTo walks those fields in the fixed order imageUrl, category, isPlaying, targetId, name
 * and returns at the first difference. Unset fields stay null, or false for the flag, and every
 * comparison accepts null field values.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class CastingDevice
    implements
    Comparable<CastingDevice>
{
    private String category;
    private String imageUrl;
    private boolean isPlaying;
    private String name;
    private String targetId;
    /**
     * Constant mixed into hashCode so that this type's hash is not just the hash of its field
     * values; it is the array hash of a one-element array holding the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.CastingDevice");
    
    /**
     * Null-safe equality: true when both are the same reference, including both null; otherwise it
     * delegates to lhs.equals, so a null lhs with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }
    
    /**
     * Wraps the varargs in an array and hashes it with Arrays.hashCode, so the result depends on
     * both the values and their order; primitives arrive boxed.
     */
    private static int internalHashCodeCompute(Object... objectsOfAllChecksForHashCode) {
        return Arrays.hashCode(objectsOfAllChecksForHashCode);
    }
    
    /**
     * Stops at the first differing field; a null field sorts before a non-null one, and false
     * sorts before true. For example, two devices with the same image URL and category where only
     * the right one is playing give -1. A null argument gives -1 rather than throwing.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated CastingDevice rhs) {
        if (rhs == null) {
            return -1;
        } 
        if (rhs == this) {
            return  0;
        } 
        Comparable lhsImageUrl = getImageUrl();
        Comparable rhsImageUrl = rhs.getImageUrl();
        if (lhsImageUrl!= rhsImageUrl) {
            if (lhsImageUrl == null) {
                return -1;
            } 
            if (rhsImageUrl == null) {
                return 1;
            } 
            if (lhsImageUrl instanceof Comparable) {
                int compareResult = lhsImageUrl.compareTo(rhsImageUrl);
                if (compareResult!= 0) {
                    return compareResult;
                } 
            } 
        } 
        Comparable lhsCategory = getCategory();
        Comparable rhsCategory = rhs.getCategory();
        if (lhsCategory!= rhsCategory) {
            if (lhsCategory == null) {
                return -1;
            } 
            if (rhsCategory == null) {
                return 1;
            } 
            if (lhsCategory instanceof Comparable) {
                int compareResult10 = lhsCategory.compareTo(rhsCategory);
                if (compareResult10!= 0) {
                    return compareResult10;
                } 
            } 
        } 
        if (((!isIsPlaying())&&rhs.isIsPlaying())) {
            return -1;
        } 
        if ((isIsPlaying()&&(!rhs.isIsPlaying()))) {
            return 1;
        } 
        Comparable lhsTargetId = getTargetId();
        Comparable rhsTargetId = rhs.getTargetId();
        if (lhsTargetId!= rhsTargetId) {
            if (lhsTargetId == null) {
                return -1;
            } 
            if (rhsTargetId == null) {
                return 1;
            } 
            if (lhsTargetId instanceof Comparable) {
                int compareResult19 = lhsTargetId.compareTo(rhsTargetId);
                if (compareResult19!= 0) {
                    return compareResult19;
                } 
            } 
        } 
        Comparable lhsName = getName();
        Comparable rhsName = rhs.getName();
        if (lhsName!= rhsName) {
            if (lhsName == null) {
                return -1;
            } 
            if (rhsName == null) {
                return 1;
            } 
            if (lhsName instanceof Comparable) {
                int compareResult28 = lhsName.compareTo(rhsName);
                if (compareResult28!= 0) {
                    return compareResult28;
                } 
            } 
        } 
        return 0;
    }
    
    @Override
    public boolean equals(Object rhs) {
        // Any object that is not a CastingDevice, null included, is unequal; otherwise the same
        // five fields compareTo uses are checked, with the playing flag boxed for the null-safe
        // check.
        if (!(rhs instanceof CastingDevice)) {
            return false;
        } 
        CastingDevice castedRhs = ((CastingDevice) rhs);
        return (((((internalEqualityCheck(getImageUrl(), castedRhs.getImageUrl())&&internalEqualityCheck(getCategory(), castedRhs.getCategory()))&&internalEqualityCheck(isIsPlaying(), castedRhs.isIsPlaying()))&&internalEqualityCheck(getTargetId(), castedRhs.getTargetId()))&&internalEqualityCheck(getName(), castedRhs.getName())));
    }
    
    public String getCategory() {
        return category;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public String getName() {
        return name;
    }
    
    public String getTargetId() {
        return targetId;
    }
    
    @Override
    public int hashCode() {
        // Hashes the class constant and then the five fields in a fixed order, the same fields
        // equals checks, so equal devices hash alike.
        return internalHashCodeCompute(classNameHashCode, getImageUrl(), getCategory(), isIsPlaying(), getTargetId(), getName());
    }
    
    /**
     * True if this device is currently the active playing device.
     */
    public boolean isIsPlaying() {
        return isPlaying;
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
    
}
