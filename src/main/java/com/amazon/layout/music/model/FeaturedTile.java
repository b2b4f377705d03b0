/*
 * A Block with nine display fields: image, logo, header, subheader, title, subtitle, text, tile
 * target and an optional Hint. Ordering, equality and hashing all walk these fields in one fixed
 * order through fields(), then defer to Block's blockRef.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A featured tile: image, logo, header and titles, text, the target it opens and an optional Hint.
 */
public class FeaturedTile extends Block {
    private String image;
    private String logo;
    private String header;
    private String subHeader;
    private String title;
    private String subTitle;
    private String text;
    private String tileTarget;
    private Hint hint;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getSubHeader() { return subHeader; }
    public void setSubHeader(String subHeader) { this.subHeader = subHeader; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTileTarget() { return tileTarget; }
    public void setTileTarget(String tileTarget) { this.tileTarget = tileTarget; }
    public Hint getHint() { return hint; }
    public void setHint(Hint hint) { this.hint = hint; }

    /**
     * The array order sets priority in compareTo: image is compared first and the hint last, so
     * changing this order changes the sort order.
     */
    private Object[] fields() {
        return new Object[] { image, logo, header, subHeader, title, subTitle, text, tileTarget, hint };
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Block other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any Block that is not a FeaturedTile sorts before this tile.
        if (!(other instanceof FeaturedTile)) {
            return 1;
        }
        Object[] lhs = fields();
        Object[] rhs = ((FeaturedTile) other).fields();
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // The cast holds because every slot is a String or a Hint, and both are Comparable; a
            // Hint here compares with Hint.compareTo unless its subclass overrides it.
            int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
            if (c != 0) {
                return c;
            }
        }
        // Reached only when all nine fields tie; the blockRef then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals compares the nine fields pairwise with equals, with nulls equal to each
        // other, after the blockRef has matched.
        return other instanceof FeaturedTile && super.equals(other)
                && Arrays.equals(fields(), ((FeaturedTile) other).fields());
    }

    @Override
    public int hashCode() {
        // Mixes the blockRef hash, the literal "FeaturedTile" and the field hash, so equal tiles
        // hash alike, as equals needs.
        return Arrays.hashCode(new Object[] { super.hashCode(), "FeaturedTile", Arrays.hashCode(fields()) });
    }
}
