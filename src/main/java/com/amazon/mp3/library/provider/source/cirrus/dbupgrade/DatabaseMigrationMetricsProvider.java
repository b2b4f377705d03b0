/*
 * Builds and sends FlexEvent metrics for a finished or failed database migration. Each public
 * method creates its event with the matching builder method and sends it through MetricsLogger.
 * Migrated track and playlist counts go into two numeric slots, and the stopwatch time in
 * milliseconds goes into a third.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import org.apache.commons.lang3.time.StopWatch;

/**
 * Class helps to send database migration metrics.
 */
public class DatabaseMigrationMetricsProvider {

    /**
     * dbMigrationStats must not be null here, because the completed event reads its counts without
     * checking.
     */
    public void sendDbMigrationCompletedEvent(DatabaseMigrationStats dbMigrationStats,
                                              StopWatch dbMigrationStopWatch) {
        MetricsLogger.sendEvent(createDbMigrationCompletedEvent(dbMigrationStats, dbMigrationStopWatch));
    }

    public void sendDbMigrationFailedEvent(DatabaseMigrationStats dbMigrationStats,
                                           StopWatch dbMigrationStopWatch) {
        MetricsLogger.sendEvent(createDbMigrationFailedEvent(dbMigrationStats, dbMigrationStopWatch));
    }

    @VisibleForTesting
    FlexEvent createDbMigrationCompletedEvent(DatabaseMigrationStats dbMigrationStats,
                                              StopWatch dbMigrationStopWatch) {
        // The long and int counts are cast to float because the numeric slots take floats; very
        // large counts lose precision.
        return FlexEvent.builder("androidDbMigrationCompleted")
                .withFlexNum1((float) dbMigrationStats.getTotalNumberOfTracksMigrated())
                .withFlexNum2((float) dbMigrationStats.getTotalNumberOfPlaylistsMigrated())
                .withFlexNum3((float) dbMigrationStopWatch.getTime())
                .build();
    }

    /**
     * The stats may be null, for example when a failure happens before they exist; the event then
     * holds only the elapsed time.
     */
    @VisibleForTesting
    FlexEvent createDbMigrationFailedEvent(@Nullable DatabaseMigrationStats dbMigrationStats,
                                           StopWatch dbMigrationStopWatch) {
        FlexEvent.Builder eventBuilder = FlexEvent.builder("androidDbMigrationFailed");
        if (dbMigrationStats != null) {
            // The planned totals go into string slots and the achieved counts into numeric slots,
            // so the two can be compared.
            eventBuilder
                    .withFlexStr1(String.valueOf(dbMigrationStats.getTotalNumberOfTracksToMigrate()))
                    .withFlexStr2(String.valueOf(dbMigrationStats.getTotalNumberOfPlaylistsToMigrate()))
                    .withFlexNum1((float) dbMigrationStats.getTotalNumberOfTracksMigrated())
                    .withFlexNum2((float) dbMigrationStats.getTotalNumberOfPlaylistsMigrated());
        }
        // The elapsed time is set whether or not stats exist.
        eventBuilder.withFlexNum3((float) dbMigrationStopWatch.getTime());
        return eventBuilder.build();
    }
}
