/*
 * Mutable bean describing a filter picker: a title, the list of available Filter options and the
 * Filter currently chosen. equals and hashCode cover all three fields. The options list is
 * compared through List.equals, so option order matters. compareTo orders by current filter, then
 * title, then options. The ArrayList built by FilterListDeserializer is not Comparable, so for
 * such lists the options step falls back to hash codes.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;
import java.util.List;

public class FilterSelector
    implements Comparable<FilterSelector>
{

    /**
     * True for the same reference, including two nulls; otherwise it makes a null-safe equals call
     * on the left side.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the arguments in order, counting null as 0.
     */
    private static int internalHashCodeCompute(Object... params)
    {
        return Arrays.hashCode(params);
    }

    /**
     * Placed first in hashCode's arguments.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.FilterSelector");
    private Filter currentFilter;
    private String filterTitle;
    /**
     * May be null (unset, or JSON null) or empty, and equals treats those two states as different.
     */
    private List<Filter> filterOptions;

    @Deprecated
    @Override
    public int compareTo(@Deprecated FilterSelector other)
    {
        // A null argument is ranked after this selector.
        if (other == null){
            return (-1);
        }
        if (other == this) {
            return (0);
        }
        {
            // Delegates to Filter.compareTo, so selectors whose current filters differ are ordered
            // by those filters' text first.
            Comparable mine = this.getCurrentFilter();
            Comparable theirs = other.getCurrentFilter();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            Comparable mine = this.getFilterTitle();
            Comparable theirs = other.getFilterTitle();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            // Read as Object because List is not itself Comparable; the instanceof check below
            // picks the path at run time.
            Object mineUntyped = this.getFilterOptions();
            Object theirsUntyped = other.getFilterOptions();
            if (mineUntyped!= theirsUntyped) {
                if (mineUntyped == null) {
                    return (-1);
                }
                if (theirsUntyped == null) {
                    return (1);
                }
                if (mineUntyped instanceof Comparable) {
                    Comparable mine = ((Comparable) mineUntyped);
                    Comparable theirs = ((Comparable) theirsUntyped);
                    int result = mine.compareTo(theirs);
                    if (result!= 0) {
                        return (result);
                    }
                } else {
                    // Lists that are not equal are ordered by hash code; for example, hashes 5 and
                    // 9 give -1.
                    if (!mineUntyped.equals(theirsUntyped)) {
                        int mine = mineUntyped.hashCode();
                        int theirs = theirsUntyped.hashCode();
                        if (mine < theirs) {
                            return (-1);
                        } else {
                            if (mine > theirs) {
                                return (1);
                            }
                        }
                    }
                }
            }
        }
        // Reached when the current filter, title and options all matched or were both null.
        return (0);
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof FilterSelector)) {
            return (false);
        }
        FilterSelector myOther = ((FilterSelector) other);
        // Uses the same three fields as hashCode, keeping the two consistent.
        return (internalEqualityCheck(this.getCurrentFilter(), myOther.getCurrentFilter())&&internalEqualityCheck(this.getFilterTitle(), myOther.getFilterTitle()))&&internalEqualityCheck(this.getFilterOptions(), myOther.getFilterOptions());
    }

    public Filter getCurrentFilter()
    {
        return currentFilter;
    }

    public List<Filter> getFilterOptions()
    {
        return filterOptions;
    }

    public String getFilterTitle()
    {
        return filterTitle;
    }

    @Override
    public int hashCode()
    {
        // The options contribute List.hashCode, which depends on each element's Filter.hashCode
        // and on their order.
        return internalHashCodeCompute(classNameHashCode, getCurrentFilter(), getFilterTitle(), getFilterOptions());
    }

    public void setCurrentFilter(Filter value)
    {
        currentFilter = value;
    }

    public void setFilterOptions(List<Filter> value)
    {
        filterOptions = value;
    }

    public void setFilterTitle(String value)
    {
        filterTitle = value;
    }

}
