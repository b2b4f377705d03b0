package com.amazon.music.media.playback.player;

import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * This keeps track of the run speed and position over time.
 */
public class PositionTracker {

    /**
     * The position is checkpointPosition + (now - checkpointTime) * runSpeed. For example, a
     * checkpoint of 10,000 ms read 2,500 ms later at speed 1 gives 12,500. At speed 0 the position
     * is frozen at the checkpoint.
     */
    private long checkpointPosition;
    private long checkpointTime;
    private float runSpeed = 0;

    /**
     * Alerts are keyed by runnable, so one runnable holds at most one alert position.
     */
    private final Map<Runnable, Long> alerts = new HashMap<Runnable, Long>();
    private boolean expectingAlert = false;
    private ScheduledFuture<?> alertFuture;
    private boolean alertInBackground;
    /**
     * This is the position seen at the previous check. Alerts at or below it count as already
     * fired.
     */
    private long lastAlertPosition;
    private long nextAlertTime;
    private Runnable alertRunnable = new Runnable() {
        @Override
        public void run() {
            // This is cleared first so that checkAlerts posts a fresh callback instead of treating
            // this finished one as still pending.
            expectingAlert = false;
            checkAlerts();
        }
    };

    /**
     * Sets all params at once.
     */
    public void set( long checkpointPostion, long checkpointTime, float runSpeed ) {
        this.checkpointPosition = checkpointPostion;
        this.checkpointTime = checkpointTime;
        this.runSpeed = runSpeed;
        // Checking right away means a jump across an alert position fires that alert.
        checkAlerts();
    }

    /**
     * Sets to be exactly the same as the given tracker
     */
    public void copyFrom( PositionTracker positionTracker ) {
        set( positionTracker.checkpointPosition, positionTracker.checkpointTime, positionTracker.runSpeed );
    }

    /**
     * Starts running at normal speed from the current position
     */
    public void start() {
        setRunSpeed( 1 );
    }

    /**
     * Pauses at the current position
     */
    public void pause() {
        setRunSpeed( 0 );
    }

    /**
     * Sets the tracker to start at the given position
     */
    public void start( long newCheckpointPosition ) {
        set( newCheckpointPosition, Clock.now(), 1 );
    }

    /**
     * Pauses the tracker at the given position
     */
    public void pause( long newCheckpointPosition ) {
        set( newCheckpointPosition, Clock.now(), 0 );
    }

    public void setPosition( long checkpointPosition ) {
        // The run speed is kept, so a running tracker continues from the new position.
        this.checkpointPosition = checkpointPosition;
        this.checkpointTime = Clock.now();
        checkAlerts();
    }

    public long getCurrentPosition() {
        long now = Clock.now();
        long deltaTime = now - checkpointTime;
        return checkpointPosition + (long) ( deltaTime * runSpeed );
    }

    public long getCheckpointPosition() {
        return checkpointPosition;
    }

    public float getRunSpeed() {
        return runSpeed;
    }

    public void setRunSpeed( float runSpeed ) {
        // first, update the checkpoint
        long now = Clock.now();
        // Time elapsed at the old speed is folded into the checkpoint before the speed switches.
        // Without this the new speed would apply back to the last checkpoint. For example,
        // checkpoint 5,000 at speed 1, paused 3,000 ms later, becomes checkpoint 8,000 at speed 0.
        checkpointPosition += (long) ( ( now - checkpointTime ) * this.runSpeed );

        this.checkpointTime = now;
        this.runSpeed = runSpeed;

        checkAlerts();
    }

    private void checkAlerts() {
        List<Runnable> alertedThisTime = null;
        synchronized( alerts ) {
            // check if there are alerts we have gone past
            long curPosition = getCurrentPosition();
            long nextAlertPosition = Long.MAX_VALUE;

            if ( !alerts.isEmpty() ) {
                for ( Map.Entry<Runnable, Long> entry : alerts.entrySet() ) {
                    long alertPosition = entry.getValue();

                    // if this is the next alert in the list, keep track of it
                    if ( alertPosition < nextAlertPosition ) {

                        // see if it's been alerted this time
                        if ( alertPosition <= curPosition ) {
                            // An alert fires only when its position lies in (lastAlertPosition,
                            // curPosition]. Seeking forward past it fires it. It stays registered,
                            // so it fires again only after the position drops below it and crosses
                            // it again.
                            if ( alertPosition <= lastAlertPosition ) {
                                continue;
                            }

                            // add it
                            if ( alertedThisTime == null ) {
                                alertedThisTime = new ArrayList<Runnable>();
                            }
                            alertedThisTime.add( entry.getKey() );
                        } else {
                            nextAlertPosition = alertPosition;
                        }
                    }
                }
            }

            // save the current position for next time
            lastAlertPosition = curPosition;

            // check if the next alert position will ever be reached
            boolean willReachNextAlert = nextAlertPosition < Long.MAX_VALUE && getRunSpeed() > 0;
            if ( willReachNextAlert ) {
                // at what time will we reach it?
                long nowMillis = Clock.now();
                // Wait time is distance divided by speed. For example, an alert at 30,000 from
                // position 20,000 at speed 2 is reached in 5,000 ms.
                long timeUntilNextAlert = (long) ( ( nextAlertPosition - curPosition ) / getRunSpeed() );
                long timeAtNextAlert = nowMillis + timeUntilNextAlert;
                // The callback runs 10 ms after the predicted crossing, so truncation cannot leave
                // the position just short of the alert.
                long windowEnd = timeAtNextAlert + 10;

                if ( expectingAlert ) {
                    // if the next alert time is within the bounds, let's leave it as is
                    long curNextAlertTime = nextAlertTime;
                    // A pending callback is kept if its recorded time is at most 20 ms after the
                    // new prediction; earlier or later ones are reposted. This stops every
                    // position update from reposting.
                    if ( curNextAlertTime < timeAtNextAlert || curNextAlertTime > windowEnd + 10 ) {
                        // need to update the next alert time
                        nextAlertTime = timeAtNextAlert;
                        postAlertCallback( windowEnd - nowMillis );
                    }
                } else {
                    // not currently planning to alert, let's do it
                    nextAlertTime = timeAtNextAlert;
                    postAlertCallback( windowEnd - nowMillis );
                }
            } else {
                // With no future alert or a run speed of zero, nothing is scheduled. Alerts are
                // then only checked when the tracker is next updated.
                cancelAlertCallback();
            }
        }

        // if we found that we reached an alert, alert it now (outside the lock)
        if ( alertedThisTime != null ) {
            // Fired runnables are not removed from the map.
            for ( Runnable runnable : alertedThisTime ) {
                runnable.run();
            }
        }
    }

    public void alertAtPosition( long position, Runnable runnable ) {
        // Adding the same runnable again reschedules it rather than adding another alert
        synchronized( alerts ) {
            alerts.remove( runnable );
        }
        // Checking before the put moves lastAlertPosition up to the current position. So an alert
        // added behind the current position does not fire at once, only when it is next crossed.
        checkAlerts();

        synchronized( alerts ) {
            alerts.put( runnable, position );
        }
        checkAlerts();
    }

    public void cancelAlert( Runnable runnable ) {
        synchronized( alerts ) {
            alerts.remove( runnable );
        }
        checkAlerts();
    }

    private void postAlertCallback( long delayMillis ) {
        // cancel any callback that we are expecting, just in case
        cancelAlertCallback();

        // alertFuture is only set for background posts. A null future is what makes
        // cancelAlertCallback cancel on the main thread instead.
        expectingAlert = true;

        if ( alertInBackground ) {
            alertFuture = ThreadUtils.postInBackgroundDelayed( alertRunnable, delayMillis );
        } else {
            ThreadUtils.postOnMainThreadDelayed( alertRunnable, delayMillis );
        }
    }

    private void cancelAlertCallback() {
        if ( expectingAlert ) {
            Future<?> currentFuture = alertFuture;
            if ( currentFuture != null ) {
                // Passing false means a callback that is already running is not interrupted.
                currentFuture.cancel( false );
                alertFuture = null;
            } else {
                ThreadUtils.cancelOnMainThread( alertRunnable );
            }
            expectingAlert = false;
        }
    }

    @Override
    public String toString() {
        return "PositionTracker{" + "checkpointPosition=" + StringUtils.getDurationString( checkpointPosition ) + ", checkpointTime=" + checkpointTime
                        + ", checkpointElapsedTime=" + StringUtils.getDurationString( Clock.now() - checkpointTime ) + ", runSpeed=" + runSpeed
                        + ", currentPosition=" + StringUtils.getDurationString( getCurrentPosition() ) + '}';
    }

    /**
     * This compares the checkpoint, not the current position. Two trackers with the same motion
     * but different checkpoints are unequal, and alerts are ignored.
     */
    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }

        PositionTracker that = (PositionTracker) o;

        if ( checkpointPosition != that.checkpointPosition ) {
            return false;
        }
        if ( checkpointTime != that.checkpointTime ) {
            return false;
        }
        return Float.compare( that.runSpeed, runSpeed ) == 0;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (int) ( checkpointPosition ^ ( checkpointPosition >>> 32 ) );
        result = 31 * result + (int) ( checkpointTime ^ ( checkpointTime >>> 32 ) );
        // Both +0.0f and -0.0f hash to 0, even though equals tells them apart through
        // Float.compare.
        result = 31 * result + ( runSpeed != +0.0f ? Float.floatToIntBits( runSpeed ) : 0 );
        return result;
    }
}
