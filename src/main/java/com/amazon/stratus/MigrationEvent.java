/*
 * Holds two nullable strings and a nullable date, with equals, hashCode and compareTo all defined
 * over those three fields in the same order.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

public class MigrationEvent implements Comparable<MigrationEvent>
{

    /**
     * Seeds hashCode with the class name's hash, so it differs from a plain hash of the fields;
     * Arrays.hashCode of one string s gives 31 + s.hashCode().
     */
    private static final int classNameHashCode = MigrationEvent.internalHashCodeCompute("com.amazon.stratus.MigrationEvent");

    private String priorMarketplaceId;

    private String targetMarketplaceId;

    private Date migrationDate;

    /**
     * Null-tolerant equality: the same reference or two nulls gives true, and a null left side
     * against a non-null right side gives false.
     */
    private static boolean internalEqualityCheck(Object l, Object r) {
        return l == r || (l != null && l.equals(r));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by prior id, then target id, then date, each in String or Date natural order with
     * nulls first; a null argument gives -1. For example, prior ids "A" and "B" return -1 from
     * "A".compareTo("B") before the other fields are read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated
MigrationEvent other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String lhs = this.getPriorMarketplaceId();
            String rhs = other.getPriorMarketplaceId();
            // Two nulls, or one shared reference, skip straight to the next field.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        {
            String lhs = this.getTargetMarketplaceId();
            String rhs = other.getTargetMarketplaceId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        {
            Date lhs = this.getMigrationDate();
            Date rhs = other.getMigrationDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MigrationEvent)) {
            return false;
        }
        MigrationEvent other = ((MigrationEvent) obj);
        // instanceof returns false for null, and the three fields are the ones hashCode uses, so
        // equal objects hash alike.
        return ((MigrationEvent.internalEqualityCheck(this.getPriorMarketplaceId(), other.getPriorMarketplaceId())&& MigrationEvent.internalEqualityCheck(this.getTargetMarketplaceId(), other.getTargetMarketplaceId()))&& MigrationEvent.internalEqualityCheck(this.getMigrationDate(), other.getMigrationDate()));
    }

    public Date getMigrationDate() {
        return migrationDate;
    }

    public String getPriorMarketplaceId() {
        return priorMarketplaceId;
    }

    public String getTargetMarketplaceId() {
        return targetMarketplaceId;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 at its step in Arrays.hashCode.
        return MigrationEvent.internalHashCodeCompute(classNameHashCode, this.getPriorMarketplaceId(), this.getTargetMarketplaceId(), this.getMigrationDate());
    }

    public void setMigrationDate(Date migrationDate) {
        this.migrationDate = migrationDate;
    }

    public void setPriorMarketplaceId(String priorMarketplaceId) {
        this.priorMarketplaceId = priorMarketplaceId;
    }

    public void setTargetMarketplaceId(String targetMarketplaceId) {
        this.targetMarketplaceId = targetMarketplaceId;
    }

}
