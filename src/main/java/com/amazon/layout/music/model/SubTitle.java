/*
 * Holds a subtitle's text and color decorator as nullable strings and orders, equals and hashes by
 * them, text first. Nulls sort first, and two nulls count as equal.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A subtitle line of a block: its text and the color decorator it is drawn with.
 */
public class SubTitle implements Comparable<SubTitle> {
    private String text;
    private String colorDecorator;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColorDecorator() {
        return colorDecorator;
    }

    public void setColorDecorator(String colorDecorator) {
        this.colorDecorator = colorDecorator;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated SubTitle other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        SubTitle that = (SubTitle) other;
        // Text decides the order; the color decorator only breaks ties, so ("Live", "red") sorts
        // before ("New", "blue").
        int cText = compare(getText(), that.getText());
        if (cText != 0) {
            return cText;
        }
        int cColorDecorator = compare(getColorDecorator(), that.getColorDecorator());
        if (cColorDecorator != 0) {
            return cColorDecorator;
        }
        return 0;
    }

    /**
     * Gives 0 for the same reference, including two nulls, -1 when only lhs is null, 1 when only
     * rhs is, else String.compareTo.
     */
    private static int compare(String lhs, String rhs) {
        return lhs == rhs ? 0 : lhs == null ? -1 : rhs == null ? 1 : lhs.compareTo(rhs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SubTitle)) {
            return false;
        }
        SubTitle that = (SubTitle) other;
        return true
                && Arrays.equals(new Object[] { getText() }, new Object[] { that.getText() })
                && Arrays.equals(new Object[] { getColorDecorator() }, new Object[] { that.getColorDecorator() });
    }

    @Override
    public int hashCode() {
        // The class name leads the array, so a SubTitle is unlikely to hash like a Position
        // holding the same two strings.
        return Arrays.hashCode(new Object[] { "SubTitle", getText(), getColorDecorator() });
    }
}
