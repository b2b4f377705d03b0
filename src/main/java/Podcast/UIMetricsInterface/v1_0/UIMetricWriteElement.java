/*
 * Carries fifteen String and five Integer metric attributes on top of what WriteElement holds,
 * each null until set. Values are stored exactly as given, either through the bean setters or
 * through the Builder, whose populate lets WriteElement.Builder fill the inherited state first.
 * equals, hashCode and compareTo all visit the same twenty fields in the same order and combine
 * them with the supertype's result. equals and hashCode consult super first, while compareTo falls
 * back to super only after every field here ties. Because String and Integer are Comparable, a
 * zero from the field blocks means each pair is equal, which matches equals.
 */
package Podcast.UIMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * UIMetricWriteElement of the Podcast.UIMetricsInterface.v1_0 interface.
 */
public class UIMetricWriteElement extends WriteElement {
    /**
     * Mixed into hashCode so that this class's hashes usually differ from those of another class
     * with the same inherited values. It equals 31 plus the hash of the name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement");
    private String signalType;
    private String metricsPreset;
    private String contentSrc;
    private String pageType;
    /**
     * Integer rather than int, so an unset index stays null instead of reading as 0. No range is
     * checked, so a negative value is kept as given.
     */
    private Integer containerIndex;
    private String actionType;
    private String interactionType;
    private String detailPageItemIdType;
    private String containerType;
    private String contentName;
    private String entityId;
    private String detailPageItemId;
    private String entityType;
    private String entityIdType;
    private Integer entityPos;
    private String refMarker;
    /**
     * These three counts are set independently and kept as given; no relation between them is
     * enforced here.
     */
    private Integer firstViewableIndex;
    private Integer lastViewableIndex;
    private Integer numItemsAccessible;
    private String containerInstId;

    /**
     * Each call returns a fresh builder.
     */
    public static UIMetricWriteElement.Builder builder() {
        return new UIMetricWriteElement.Builder();
    }

    /**
     * Two nulls count as equal and a null against a non-null as unequal, and equals is never
     * called on null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the arguments as 31 * result + element hash, starting from 1, and a
     * null element adds 0. The int arithmetic wraps silently on overflow.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Getters return the stored value with no default, so an unset field reads as null.
     */
    public String getSignalType() {
        return this.signalType;
    }

    /**
     * Setters store the reference as passed and accept null to clear a field; nothing is trimmed
     * or validated.
     */
    public void setSignalType(String signalType) {
        this.signalType = signalType;
    }

    public String getMetricsPreset() {
        return this.metricsPreset;
    }

    public void setMetricsPreset(String metricsPreset) {
        this.metricsPreset = metricsPreset;
    }

    public String getContentSrc() {
        return this.contentSrc;
    }

    public void setContentSrc(String contentSrc) {
        this.contentSrc = contentSrc;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Unboxing this Integer into an int throws NullPointerException while the field is unset.
     */
    public Integer getContainerIndex() {
        return this.containerIndex;
    }

    public void setContainerIndex(Integer containerIndex) {
        this.containerIndex = containerIndex;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getInteractionType() {
        return this.interactionType;
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    public String getDetailPageItemIdType() {
        return this.detailPageItemIdType;
    }

    public void setDetailPageItemIdType(String detailPageItemIdType) {
        this.detailPageItemIdType = detailPageItemIdType;
    }

    public String getContainerType() {
        return this.containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getContentName() {
        return this.contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getDetailPageItemId() {
        return this.detailPageItemId;
    }

    public void setDetailPageItemId(String detailPageItemId) {
        this.detailPageItemId = detailPageItemId;
    }

    public String getEntityType() {
        return this.entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityIdType() {
        return this.entityIdType;
    }

    public void setEntityIdType(String entityIdType) {
        this.entityIdType = entityIdType;
    }

    public Integer getEntityPos() {
        return this.entityPos;
    }

    public void setEntityPos(Integer entityPos) {
        this.entityPos = entityPos;
    }

    public String getRefMarker() {
        return this.refMarker;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }

    public Integer getFirstViewableIndex() {
        return this.firstViewableIndex;
    }

    public void setFirstViewableIndex(Integer firstViewableIndex) {
        this.firstViewableIndex = firstViewableIndex;
    }

    public Integer getLastViewableIndex() {
        return this.lastViewableIndex;
    }

    public void setLastViewableIndex(Integer lastViewableIndex) {
        this.lastViewableIndex = lastViewableIndex;
    }

    public Integer getNumItemsAccessible() {
        return this.numItemsAccessible;
    }

    public void setNumItemsAccessible(Integer numItemsAccessible) {
        this.numItemsAccessible = numItemsAccessible;
    }

    public String getContainerInstId() {
        return this.containerInstId;
    }

    public void setContainerInstId(String containerInstId) {
        this.containerInstId = containerInstId;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof UIMetricWriteElement)) {
            return 1;
        }
        // From here each block returns at the first field that differs, so signalType outranks
        // every later field. Two elements with signalType "a" and "b" compare negative whatever
        // their other fields hold.
        UIMetricWriteElement rhs = (UIMetricWriteElement) other;
        {
            Object lhsValue = getSignalType();
            Object rhsValue = rhs.getSignalType();
            // The reference test skips fields that are both null or the same object. Equal but
            // distinct strings go on to compareTo and yield 0.
            if (lhsValue != rhsValue) {
                // null against "x" returns -1, and "x" against null returns 1.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String.compareTo returns the difference of the first unequal characters, or else
                // of the lengths. So "a" against "c" gives -2 and "ab" against "a" gives 1; only
                // the sign carries meaning.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // metricsPreset decides only when signalType ties.
            Object lhsValue = getMetricsPreset();
            Object rhsValue = rhs.getMetricsPreset();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // contentSrc matters only between elements whose signalType and metricsPreset both
            // tie.
            Object lhsValue = getContentSrc();
            Object rhsValue = rhs.getContentSrc();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Strings compare case-sensitively by UTF-16 code unit: "Page" against "page" gives
            // -32, since 'P' is 80 and 'p' is 112.
            Object lhsValue = getPageType();
            Object rhsValue = rhs.getPageType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // containerIndex orders numerically, so 9 against 10 returns -1. The strings "9" and
            // "10" would order the other way, since '9' is above '1'.
            Object lhsValue = getContainerIndex();
            Object rhsValue = rhs.getContainerIndex();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // These String and Integer fields are final classes implementing Comparable, so a
            // non-null value always takes the Comparable branch and the hash-code fallback is
            // never used here.
            Object lhsValue = getActionType();
            Object rhsValue = rhs.getActionType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // interactionType only splits elements that already tie on actionType and on every
            // field before it.
            Object lhsValue = getInteractionType();
            Object rhsValue = rhs.getInteractionType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // detailPageItemIdType outranks detailPageItemId, which comes four fields later,
            // because the order follows declaration and not the names.
            Object lhsValue = getDetailPageItemIdType();
            Object rhsValue = rhs.getDetailPageItemIdType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // An empty string sorts before any non-empty one: "" against "a" gives -1 from the
            // length difference.
            Object lhsValue = getContainerType();
            Object rhsValue = rhs.getContainerType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getContentName();
            Object rhsValue = rhs.getContentName();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // entityId ranks above entityType and entityIdType, so elements with the same entityId
            // group together before those two break the tie.
            Object lhsValue = getEntityId();
            Object rhsValue = rhs.getEntityId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // detailPageItemId only splits elements whose entityId values match.
            Object lhsValue = getDetailPageItemId();
            Object rhsValue = rhs.getDetailPageItemId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Values that differ only in letter case do not tie here.
            Object lhsValue = getEntityType();
            Object rhsValue = rhs.getEntityType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // entityIdType is the last text field compared before the numeric entityPos.
            Object lhsValue = getEntityIdType();
            Object rhsValue = rhs.getEntityIdType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Integer.compareTo gives only -1, 0 or 1, so 3 against 7 returns -1.
            Object lhsValue = getEntityPos();
            Object rhsValue = rhs.getEntityPos();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // refMarker only splits elements whose fields up to entityPos all tie.
            Object lhsValue = getRefMarker();
            Object rhsValue = rhs.getRefMarker();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The three viewability counts compare numerically, in the order first index, last
            // index, item count.
            Object lhsValue = getFirstViewableIndex();
            Object rhsValue = rhs.getFirstViewableIndex();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Identical nulls skip a block without returning, so lastViewableIndex is still
            // compared when firstViewableIndex is null on both sides.
            Object lhsValue = getLastViewableIndex();
            Object rhsValue = rhs.getLastViewableIndex();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A count of 0 sorts after an unset count, because null is handled before any numeric
            // comparison.
            Object lhsValue = getNumItemsAccessible();
            Object rhsValue = rhs.getNumItemsAccessible();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getContainerInstId();
            Object rhsValue = rhs.getContainerInstId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Passing other on lets WriteElement order by its own state, so elements whose metric
        // fields are identical still order by their inherited values.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof UIMetricWriteElement)) {
            return false;
        }
        // The cast cannot fail after the instanceof check; an instance of a subclass passes that
        // check too.
        UIMetricWriteElement rhs = (UIMetricWriteElement) obj;
        // super.equals runs first, and && stops at the first false, so no later getter is called
        // once a mismatch is found. Every field here is also hashed in hashCode, so equal objects
        // get equal hashes as long as WriteElement keeps that rule too.
        return super.equals(obj)
                && internalEqualityCheck(getSignalType(), rhs.getSignalType())
                && internalEqualityCheck(getMetricsPreset(), rhs.getMetricsPreset())
                && internalEqualityCheck(getContentSrc(), rhs.getContentSrc())
                && internalEqualityCheck(getPageType(), rhs.getPageType())
                && internalEqualityCheck(getContainerIndex(), rhs.getContainerIndex())
                && internalEqualityCheck(getActionType(), rhs.getActionType())
                && internalEqualityCheck(getInteractionType(), rhs.getInteractionType())
                && internalEqualityCheck(getDetailPageItemIdType(), rhs.getDetailPageItemIdType())
                && internalEqualityCheck(getContainerType(), rhs.getContainerType())
                && internalEqualityCheck(getContentName(), rhs.getContentName())
                && internalEqualityCheck(getEntityId(), rhs.getEntityId())
                && internalEqualityCheck(getDetailPageItemId(), rhs.getDetailPageItemId())
                && internalEqualityCheck(getEntityType(), rhs.getEntityType())
                && internalEqualityCheck(getEntityIdType(), rhs.getEntityIdType())
                && internalEqualityCheck(getEntityPos(), rhs.getEntityPos())
                && internalEqualityCheck(getRefMarker(), rhs.getRefMarker())
                && internalEqualityCheck(getFirstViewableIndex(), rhs.getFirstViewableIndex())
                && internalEqualityCheck(getLastViewableIndex(), rhs.getLastViewableIndex())
                && internalEqualityCheck(getNumItemsAccessible(), rhs.getNumItemsAccessible())
                && internalEqualityCheck(getContainerInstId(), rhs.getContainerInstId());
    }

    @Override
    public int hashCode() {
        // Position matters: the same values placed in different fields usually give a different
        // hash, since each position is weighted by a different power of 31. A null field still
        // multiplies the running value by 31 and adds 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSignalType(), getMetricsPreset(), getContentSrc(), getPageType(), getContainerIndex(), getActionType(), getInteractionType(), getDetailPageItemIdType(), getContainerType(), getContentName(), getEntityId(), getDetailPageItemId(), getEntityType(), getEntityIdType(), getEntityPos(), getRefMarker(), getFirstViewableIndex(), getLastViewableIndex(), getNumItemsAccessible(), getContainerInstId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Builder state lives in these protected fields, so a builder subclass can read or preset
         * them before build.
         */
        protected String signalType;
        protected String metricsPreset;
        protected String contentSrc;
        protected String pageType;
        protected Integer containerIndex;
        protected String actionType;
        protected String interactionType;
        protected String detailPageItemIdType;
        protected String containerType;
        protected String contentName;
        protected String entityId;
        protected String detailPageItemId;
        protected String entityType;
        protected String entityIdType;
        protected Integer entityPos;
        protected String refMarker;
        protected Integer firstViewableIndex;
        protected Integer lastViewableIndex;
        protected Integer numItemsAccessible;
        protected String containerInstId;

        /**
         * The builder is not reset after build, so a second build gives an element with the same
         * values, sharing the same String and Integer references as the first.
         */
        public UIMetricWriteElement build() {
            UIMetricWriteElement instance = new UIMetricWriteElement();
            populate(instance);
            return instance;
        }

        /**
         * Protected, so a builder for a subclass of this element can reuse this copying after its
         * own super call.
         */
        protected void populate(UIMetricWriteElement instance) {
            super.populate(instance);
            // Each setter only assigns, so the order of these calls does not change the result;
            // nulls are copied too.
            instance.setSignalType(this.signalType);
            instance.setMetricsPreset(this.metricsPreset);
            instance.setContentSrc(this.contentSrc);
            instance.setPageType(this.pageType);
            instance.setContainerIndex(this.containerIndex);
            instance.setActionType(this.actionType);
            instance.setInteractionType(this.interactionType);
            instance.setDetailPageItemIdType(this.detailPageItemIdType);
            instance.setContainerType(this.containerType);
            instance.setContentName(this.contentName);
            instance.setEntityId(this.entityId);
            instance.setDetailPageItemId(this.detailPageItemId);
            instance.setEntityType(this.entityType);
            instance.setEntityIdType(this.entityIdType);
            instance.setEntityPos(this.entityPos);
            instance.setRefMarker(this.refMarker);
            instance.setFirstViewableIndex(this.firstViewableIndex);
            instance.setLastViewableIndex(this.lastViewableIndex);
            instance.setNumItemsAccessible(this.numItemsAccessible);
            instance.setContainerInstId(this.containerInstId);
        }

        /**
         * Each with method only records the value and returns the same builder, so calls can be
         * chained and a repeated call keeps the last value.
         */
        public UIMetricWriteElement.Builder withSignalType(String value) {
            this.signalType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withMetricsPreset(String value) {
            this.metricsPreset = value;
            return this;
        }

        public UIMetricWriteElement.Builder withContentSrc(String value) {
            this.contentSrc = value;
            return this;
        }

        public UIMetricWriteElement.Builder withPageType(String value) {
            this.pageType = value;
            return this;
        }

        /**
         * The parameter is a boxed Integer, so an int literal works and null may be passed to
         * clear a value set earlier.
         */
        public UIMetricWriteElement.Builder withContainerIndex(Integer value) {
            this.containerIndex = value;
            return this;
        }

        /**
         * The value is free text here; no set of allowed strings is checked.
         */
        public UIMetricWriteElement.Builder withActionType(String value) {
            this.actionType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withInteractionType(String value) {
            this.interactionType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withDetailPageItemIdType(String value) {
            this.detailPageItemIdType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withContainerType(String value) {
            this.containerType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withContentName(String value) {
            this.contentName = value;
            return this;
        }

        /**
         * entityId and detailPageItemId are separate fields; setting one does not fill in the
         * other.
         */
        public UIMetricWriteElement.Builder withEntityId(String value) {
            this.entityId = value;
            return this;
        }

        public UIMetricWriteElement.Builder withDetailPageItemId(String value) {
            this.detailPageItemId = value;
            return this;
        }

        public UIMetricWriteElement.Builder withEntityType(String value) {
            this.entityType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withEntityIdType(String value) {
            this.entityIdType = value;
            return this;
        }

        public UIMetricWriteElement.Builder withEntityPos(Integer value) {
            this.entityPos = value;
            return this;
        }

        public UIMetricWriteElement.Builder withRefMarker(String value) {
            this.refMarker = value;
            return this;
        }

        /**
         * withFirstViewableIndex(5) and withLastViewableIndex(2) are both accepted as given.
         */
        public UIMetricWriteElement.Builder withFirstViewableIndex(Integer value) {
            this.firstViewableIndex = value;
            return this;
        }

        public UIMetricWriteElement.Builder withLastViewableIndex(Integer value) {
            this.lastViewableIndex = value;
            return this;
        }

        /**
         * A count of 0 and an unset count are different states: 0 is stored as an Integer, while
         * null leaves the field unset.
         */
        public UIMetricWriteElement.Builder withNumItemsAccessible(Integer value) {
            this.numItemsAccessible = value;
            return this;
        }

        /**
         * with methods may be called in any order, since build copies all values at once.
         */
        public UIMetricWriteElement.Builder withContainerInstId(String value) {
            this.containerInstId = value;
            return this;
        }

        @Override
        public UIMetricWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
