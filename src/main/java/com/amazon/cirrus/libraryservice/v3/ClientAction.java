/*
 * Models one reported client action with value semantics: equals, hashCode and compareTo all read
 * the same five fields in the same order.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * An action the client took on library content, reported to the library service: its name, time, the content it touched and extra details.
 */
public class ClientAction implements Comparable<ClientAction> {

    private String actionName;
    /**
     * The Date is stored and returned as the same reference, so changing it afterwards changes
     * this action's equality and hash.
     */
    private Date timestamp;
    private List<Map<String, String>> contentInfo;
    private Map<String, String> additionalDetails;
    private Map<String, String> metricsContext;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public List<Map<String, String>> getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(List<Map<String, String>> contentInfo) {
        this.contentInfo = contentInfo;
    }

    public Map<String, String> getAdditionalDetails() {
        return additionalDetails;
    }

    public void setAdditionalDetails(Map<String, String> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public Map<String, String> getMetricsContext() {
        return metricsContext;
    }

    public void setMetricsContext(Map<String, String> metricsContext) {
        this.metricsContext = metricsContext;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated ClientAction other) {
        // compareTo(null) returns -1 rather than throwing, so non-null arguments order before
        // null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ClientAction that = (ClientAction) other;
        // The field order here is the sort priority: actionName decides first, then timestamp,
        // then the list and maps.
        final Object[] lhs = { actionName, timestamp, contentInfo, additionalDetails, metricsContext };
        final Object[] rhs = { that.actionName, that.timestamp, that.contentInfo, that.additionalDetails, that.metricsContext };
        for (int i = 0; i < lhs.length; i++) {
            // The same reference, or two nulls, means this field ties and the next one is checked.
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // actionName compares as a String and timestamp as a Date, so an earlier timestamp
            // under the same name gives a negative result. The list and maps are not Comparable in
            // the standard collections.
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                // Unequal lists or maps are ordered by hash code, which for the standard
                // collections depends only on their contents.
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ClientAction)) {
            return false;
        }
        final ClientAction that = (ClientAction) other;
        // Arrays.deepEquals compares each field with equals and treats two nulls as equal.
        return true && Arrays.deepEquals(new Object[] { actionName, timestamp, contentInfo, additionalDetails, metricsContext }, new Object[] { that.actionName, that.timestamp, that.contentInfo, that.additionalDetails, that.metricsContext });
    }

    @Override
    public int hashCode() {
        // The hash starts from the class name, so it differs from Arrays.deepHashCode of the five
        // fields alone.
        return Arrays.deepHashCode(new Object[] { "com.amazon.cirrus.libraryservice.v3.ClientAction", actionName, timestamp, contentInfo, additionalDetails, metricsContext });
    }
}
