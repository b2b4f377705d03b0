/*
 * Models one live sports program as a mutable bean on top of Document, with a title, an opening
 * link, a start time and images grouped under a use key. Every setter stores the given reference
 * without copying, so later changes to the caller's Date, map or lists show up here. equals and
 * hashCode both cover the Document part and all four fields.
 */
package com.amazon.music.platform.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A live sports program (a broadcast of a match)
 */
public class LiveSportsProgram extends Document
{
    private String title;

    /** The link that opens the program */
    private String programLink;

    /**
     * Date is mutable and kept by reference, so changing it after setStartTime also changes the
     * results of equals and hashCode.
     */
    private Date startTime;

    /** The images of the program by use, e.g. PROGRAM_COVER */
    private Map<String, List<LiveSportsImageElement>> liveSportsImages;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getProgramLink() {
        return this.programLink;
    }

    public void setProgramLink(final String programLink) {
        this.programLink = programLink;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public Map<String, List<LiveSportsImageElement>> getLiveSportsImages() {
        return this.liveSportsImages;
    }

    public void setLiveSportsImages(final Map<String, List<LiveSportsImageElement>> liveSportsImages) {
        this.liveSportsImages = liveSportsImages;
    }
    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final LiveSportsProgram that = (LiveSportsProgram) obj;
        // Two Dates are equal when they hold the same millisecond instant.
        return super.equals(obj) && java.util.Objects.equals(title, that.title) && java.util.Objects.equals(programLink, that.programLink) && java.util.Objects.equals(startTime, that.startTime) && java.util.Objects.equals(liveSportsImages, that.liveSportsImages);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), title, programLink, startTime, liveSportsImages);
    }
}
