/*
 * Holds a section's id and title as a value object whose equals and hashCode both read exactly
 * those two fields, with null matching null. That keeps the two consistent, so instances work as
 * keys in hash-based maps.
 */
package com.amazon.music.station.model;

/**
 * A section of the stations page, with its id and title. Sections key the refinement map, so
 * equality is by id and title.
 */
public final class SectionItem {
    private final String id;
    private final String title;

    public SectionItem(final String id, final String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SectionItem that = (SectionItem) o;

        // Two null ids match; a null and a non-null id don't.
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        // Same null rule applied to title; the double negation returns true only when titles
        // match.
        return !(title != null ? !title.equals(that.title) : that.title != null);
    }

    @Override
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0);
        // Combines the two hashes as 31 * id hash + title hash, a null field adding 0, so both
        // fields null gives 0.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SectionItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
