/*
 * A Document subtype that holds an event's id, title, start date and original-size art, each with
 * a getter and setter. equals requires the exact same runtime class and compares all four fields
 * after Document's equals. hashCode hashes those same fields with Document's hash, so equal events
 * hash alike. compareTo is not overridden, so any two LiveEvents tie under Document's ordering.
 */
package com.amazon.music.platform.model;

import java.util.Date;

/**
 * A live event (a streamed concert or show)
 */
public class LiveEvent extends Document
{
    private String id;

    private String title;

    /**
     * The getter returns the stored Date itself, so changing it later changes equals and hashCode
     * for this event.
     */
    private Date startDate;

    /** The artwork at its original size */
    private Art artOriginal;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public Art getArtOriginal() {
        return this.artOriginal;
    }

    public void setArtOriginal(final Art artOriginal) {
        this.artOriginal = artOriginal;
    }

    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass test, an instance of a subclass is never equal to a plain
        // LiveEvent.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final LiveEvent that = (LiveEvent) obj;
        return super.equals(obj) && java.util.Objects.equals(id, that.id) && java.util.Objects.equals(title, that.title) && java.util.Objects.equals(startDate, that.startDate) && java.util.Objects.equals(artOriginal, that.artOriginal);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), id, title, startDate, artOriginal);
    }
}
