/*
 * Mutable holder for a track's duration, starting position, and owned and prime flags. The flags
 * are Boolean so that null can mean unknown, which InactivityTimer replaces with prime true and
 * owned false.
 */
package com.amazon.music.ghostlistening.domain;

public class TrackInfo {

    /**
     * Duration and startingPosition must share a unit, because the timer adds their difference.
     */
    private long duration;
    private Boolean owned;
    private Boolean prime;
    private long startingPosition;

    public Boolean isOwned() {
        return owned;
    }

    public void setOwned(final Boolean owned){
        this.owned = owned;
    }

    public Boolean isPrime(){ return prime; }

    public void setPrime(final Boolean prime){ this.prime = prime; }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public long getStartingPosition() {
        return startingPosition;
    }

    public void setStartingPosition(final long position) {
        this.startingPosition = position;
    }

}
