/*
 * Holds the three request members specific to reporting client actions on top of the inherited
 * base request, and gives the class value semantics over them. equals, hashCode and compareTo
 * visit the same members in the same order (token, identity context, action list) and then defer
 * to the superclass. A member added here must therefore go into all three to keep them in
 * agreement. Instances are mutable beans filled through setters, which is how the matching JSON
 * deserializer builds them.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContext;

import java.util.Arrays;
import java.util.List;

public class ReportClientActionsRequest extends CirrusBaseRequestV2 {

    private String musicRequestIdentityContextToken;

    private MusicRequestIdentityContext musicRequestIdentityContext;

    private List<ClientAction> clientActionList;

    /**
     * Computed once per class load as Arrays.hashCode over a one-element array, which is 31 plus
     * the class name's hash. Mixing it into hashCode separates this type from another base-request
     * subclass whose shared members happen to hash alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute(ReportClientActionsRequest.class.getName());

    @Override
    @Deprecated
    public int compareTo(@Deprecated CirrusBaseRequestV2 that) {
        // A null argument ranks after this object, and any other base-request subclass ranks
        // before it at the instanceof check below, before any member is looked at.
        if (null == that) {
            return -1;
        }
        if (that == this) {
            return 0;
        }
        if (!(that instanceof ReportClientActionsRequest)) {
            return 1;
        }
        ReportClientActionsRequest locCast = ((ReportClientActionsRequest) that);
        String lcOne = this.getMusicRequestIdentityContextToken();
        String lcTwo = locCast.getMusicRequestIdentityContextToken();
        // The reference test skips the comparison when both are the same string or both are null.
        // Otherwise a null token sorts first, so a request with no token precedes one whose token
        // is "abc".
        if (lcOne != lcTwo) {
            if (null == lcOne) {
                return -1;
            }
            if (null == lcTwo) {
                return 1;
            }
            int locCmp = lcOne.compareTo(lcTwo);
            if (locCmp != 0) {
                return locCmp;
            }
        }
        MusicRequestIdentityContext lcOne0 = this.getMusicRequestIdentityContext();
        MusicRequestIdentityContext lcTwo0 = locCast.getMusicRequestIdentityContext();
        if (lcOne0 != lcTwo0) {
            if (null == lcOne0) {
                return -1;
            }
            if (null == lcTwo0) {
                return 1;
            }
            int locCmp = lcOne0.compareTo(lcTwo0);
            if (locCmp != 0) {
                return locCmp;
            }
        }
        List<ClientAction> lcOne1 = this.getClientActionList();
        List<ClientAction> lcTwo1 = locCast.getClientActionList();
        if (lcOne1 != lcTwo1) {
            if (null == lcOne1) {
                return -1;
            }
            if (null == lcTwo1) {
                return 1;
            }
            // Comparable lists are compared directly. With the hash fallback below, equal lists
            // tie, and unequal lists whose hash codes collide also tie, leaving the superclass to
            // decide.
            if (lcOne1 instanceof Comparable) {
                int locCmp = ((Comparable) lcOne1).compareTo(lcTwo1);
                if (locCmp != 0) {
                    return locCmp;
                }
            } else {
                // Lists are not comparable; fall back to ordering by hash code
                if (false == lcOne1.equals(lcTwo1)) {
                    int lcHash1 = lcOne1 .hashCode();
                    int lcHash2 = lcTwo1 .hashCode();
                    if (lcHash1 < lcHash2) {
                        return -1;
                    } else {
                        if (lcHash1 > lcHash2) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Reached only when all three members tie; the inherited members then decide the order.
        int l = super.compareTo(that);
        return l;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ReportClientActionsRequest) {
            ReportClientActionsRequest locObj1 = ((ReportClientActionsRequest) o);
            // super.equals runs first, so the inherited members must match too. Each member check
            // treats two nulls as equal and never calls equals on a null.
            return super.equals(o) && internalEqualityCheck(getMusicRequestIdentityContextToken(), locObj1.getMusicRequestIdentityContextToken()) && internalEqualityCheck(getMusicRequestIdentityContext(), locObj1.getMusicRequestIdentityContext()) && internalEqualityCheck(getClientActionList(), locObj1.getClientActionList());
        } else {
            return false;
        }
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    public List<ClientAction> getClientActionList() {
        return clientActionList;
    }

    public MusicRequestIdentityContext getMusicRequestIdentityContext() {
        return musicRequestIdentityContext;
    }

    public String getMusicRequestIdentityContextToken() {
        return musicRequestIdentityContextToken;
    }

    @Override
    public int hashCode() {
        // The superclass hash and the class-name hash lead the array, so Arrays.hashCode weights
        // them by the highest powers of 31; a null member contributes 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMusicRequestIdentityContextToken(), getMusicRequestIdentityContext(), getClientActionList());
    }

    private static int internalHashCodeCompute(Object... lhs) {
        return Arrays.hashCode(lhs);
    }

    public void setClientActionList(List<ClientAction> clientActionList) {
        this.clientActionList = clientActionList;
    }

    public void setMusicRequestIdentityContext(MusicRequestIdentityContext musicRequestIdentityContext) {
        this.musicRequestIdentityContext = musicRequestIdentityContext;
    }

    public void setMusicRequestIdentityContextToken(String musicRequestIdentityContextToken) {
        this.musicRequestIdentityContextToken = musicRequestIdentityContextToken;
    }

}
