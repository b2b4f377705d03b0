/*
 * Program details destination keyed by a program id, with a program type and an optional action;
 * the shorter constructors chain down to the five-argument one.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public class ProgramDetailsDestination extends Destination {

    public enum ProgramType {
        SPORTS,
        SHOWS,
        /**
         * The shorter constructors never choose NONE; it appears only when a caller passes it
         * explicitly.
         */
        NONE
    }

    private final String programId;
    private final ProgramType programType;
    private final Action action;

    /**
     * Delegates with a null action, so the program type still becomes SPORTS.
     */
    public ProgramDetailsDestination(final String programId, final String referrer, final String tag) {
        this(programId, null /* action */, referrer, tag);
    }

    /**
     * Defaults the type to SPORTS, not NONE; SHOWS can only be set through the five-argument
     * constructor.
     */
    public ProgramDetailsDestination(final String programId, final Action action, final String referrer, final String tag) {
        this(programId, ProgramType.SPORTS, action, referrer, tag);
    }

    public ProgramDetailsDestination(final String programId, final ProgramType programType, final Action action, final String referrer, final String tag) {
        super(referrer, tag);
        this.programId = programId;
        this.programType = programType;
        this.action = action;
    }

    public String getProgramId() {
        return programId;
    }

    public Action getAction() {
        return action;
    }

    public ProgramType getProgramType() {
        return programType;
    }
}
