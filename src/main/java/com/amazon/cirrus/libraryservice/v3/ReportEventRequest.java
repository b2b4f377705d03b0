/*
 * Holds the five members of an event report (description, client version, name, count and
 * severity) on top of the inherited base request, and gives the class value semantics over them.
 * equals, hashCode and compareTo visit the members in the same order and then consult the
 * superclass. A new member must therefore be added to all three to keep them in agreement. Fields
 * are set through plain setters and may be null.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;

import java.util.Arrays;

public class ReportEventRequest extends CirrusBaseRequestV2 {

    private String eventDescription;

    private String clientVersion;

    private String eventName;

    private Integer eventCount;

    private String eventSeverity;

    /**
     * Arrays.hashCode over the single class name gives 31 plus the name's hash. It is computed
     * once and mixed into each hashCode to separate this type from other base-request subclasses
     * with matching inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute(ReportEventRequest.class.getName());

    @Override
    @Deprecated
    public int compareTo(@Deprecated CirrusBaseRequestV2 that) {
        // Null ranks after this object, and any other base-request subclass ranks before it; both
        // are decided before any member is compared.
        if (null == that) {
            return -1;
        }
        if (that == this) {
            return 0;
        }
        if (!(that instanceof ReportEventRequest)) {
            return 1;
        }
        ReportEventRequest locCast = ((ReportEventRequest) that);
        String lcOne = this.getEventDescription();
        String lcTwo = locCast.getEventDescription();
        // The same reference, including both null, skips to the next member. Otherwise null sorts
        // first and strings compare by UTF-16 code unit, so "Z" sorts before "a".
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
        String lcOne0 = this.getClientVersion();
        String lcTwo0 = locCast.getClientVersion();
        // Version strings compare as text, not numerically: "10.0" sorts before "9.0" because '1'
        // precedes '9'.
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
        String lcOne1 = this.getEventName();
        String lcTwo1 = locCast.getEventName();
        if (lcOne1 != lcTwo1) {
            if (null == lcOne1) {
                return -1;
            }
            if (null == lcTwo1) {
                return 1;
            }
            int locCmp = lcOne1.compareTo(lcTwo1);
            if (locCmp != 0) {
                return locCmp;
            }
        }
        Integer lcOne2 = this.getEventCount();
        Integer lcTwo2 = locCast.getEventCount();
        // For Integer the reference test passes only for the same boxed object or two nulls.
        // Otherwise compareTo is numeric, so a count of 3 sorts before 10.
        if (lcOne2 != lcTwo2) {
            if (null == lcOne2) {
                return -1;
            }
            if (null == lcTwo2) {
                return 1;
            }
            int locCmp = lcOne2.compareTo(lcTwo2);
            if (locCmp != 0) {
                return locCmp;
            }
        }
        String lcOne3 = this.getEventSeverity();
        String lcTwo3 = locCast.getEventSeverity();
        if (lcOne3 != lcTwo3) {
            if (null == lcOne3) {
                return -1;
            }
            if (null == lcTwo3) {
                return 1;
            }
            int locCmp = lcOne3.compareTo(lcTwo3);
            if (locCmp != 0) {
                return locCmp;
            }
        }
        // Reached only when all five members tie; the inherited members then decide the order.
        int l = super.compareTo(that);
        return l;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ReportEventRequest) {
            ReportEventRequest locObj1 = ((ReportEventRequest) o);
            // super.equals comes first, so inherited members must match as well. Each member check
            // treats two nulls as equal and never invokes equals on a null.
            return super.equals(o) && internalEqualityCheck(getEventDescription(), locObj1.getEventDescription()) && internalEqualityCheck(getClientVersion(), locObj1.getClientVersion()) && internalEqualityCheck(getEventName(), locObj1.getEventName()) && internalEqualityCheck(getEventCount(), locObj1.getEventCount()) && internalEqualityCheck(getEventSeverity(), locObj1.getEventSeverity());
        } else {
            return false;
        }
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventSeverity() {
        return eventSeverity;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the superclass hash, the class-name hash and the five members with
        // multiplier 31, counting each null member as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getEventDescription(), getClientVersion(), getEventName(), getEventCount(), getEventSeverity());
    }

    private static int internalHashCodeCompute(Object... lhs) {
        return Arrays.hashCode(lhs);
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventSeverity(String eventSeverity) {
        this.eventSeverity = eventSeverity;
    }

}
