/*
 * Points at the programs of one competition, by competition id; the id is stored unchecked and ref
 * and tag go to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the programs of a competition.
 */
public class ProgramsDestination extends Destination {
    private final String competitionId;

    public ProgramsDestination(final String competitionId, final String ref, final String tag) {
        super(ref, tag);
        this.competitionId = competitionId;
    }

    public String getCompetitionId() {
        return competitionId;
    }
}
