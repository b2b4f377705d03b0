/*
 * Models a live sports competition as a mutable bean on top of Document, holding a name, an
 * opening link and images grouped under a use key. Setters store the given references without
 * copying, so the image map and its lists stay shared with the caller. equals and hashCode both
 * cover the Document part and all three fields, which keeps them consistent with each other.
 */
package com.amazon.music.platform.model;

import java.util.List;
import java.util.Map;

/**
 * A live sports competition
 */
public class LiveSportsCompetition extends Document
{
    private String name;

    /** The link that opens the competition */
    private String competitionLink;

    /** The images of the competition by use, e.g. PROGRAM_COVER */
    private Map<String, List<LiveSportsImageElement>> liveSportsImages;

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCompetitionLink() {
        return this.competitionLink;
    }

    public void setCompetitionLink(final String competitionLink) {
        this.competitionLink = competitionLink;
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
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain LiveSportsCompetition.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final LiveSportsCompetition that = (LiveSportsCompetition) obj;
        // Two null fields count as equal, and two maps match when their keys and their lists match
        // element by element.
        return super.equals(obj) && java.util.Objects.equals(name, that.name) && java.util.Objects.equals(competitionLink, that.competitionLink) && java.util.Objects.equals(liveSportsImages, that.liveSportsImages);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), name, competitionLink, liveSportsImages);
    }
}
