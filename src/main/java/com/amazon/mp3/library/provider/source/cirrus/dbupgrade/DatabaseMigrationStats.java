/*
 * Gathers the migration results for tracks and four playlist collections (UDO, Prime, Shared and
 * Device Only) and combines them into one pass/fail flag, a readable list of what failed, log
 * output and totals for metrics. Each part is set through its own setter. The status, message and
 * logging methods expect every part to be set. The total methods skip any part that is still null,
 * so they can be used after a partial failure.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import androidx.annotation.NonNull;

import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the status of the db migration.
 * 1. tracks-migration.
 * 2. playlists-migration, per playlist collection.
 */
public class DatabaseMigrationStats {
	private static final String TAG = DatabaseMigrationStats.class.getSimpleName();
	/**
	 * All five parts start null and are set only through the setters below; no constructor fills
	 * them.
	 */
	private MigrationStats tracksMigrationStats;
	private PlaylistsMigrationStats udoPlaylistsStats;
	private PlaylistsMigrationStats primePlaylistsStats;
	private PlaylistsMigrationStats sharedPlaylistsStats;
	private PlaylistsMigrationStats deviceOnlyPlaylistsStats;

	/**
	 * This needs all five parts to be set, or it throws a NullPointerException. It stops at the
	 * first part that is not migrated.
	 */
	public boolean isEverythingMigrated() {
		return tracksMigrationStats.isAllTracksMigrated() &&
			   udoPlaylistsStats.isPlaylistsCollectionMigrated() &&
			   primePlaylistsStats.isPlaylistsCollectionMigrated() &&
			   sharedPlaylistsStats.isPlaylistsCollectionMigrated() &&
			   deviceOnlyPlaylistsStats.isPlaylistsCollectionMigrated();
	}

	@NonNull
	public String getWhatIsNotMigratedMsg() {
		// Returns an empty string when everything migrated. If tracks and Prime playlists failed,
		// it returns "tracks, Prime playlists, ", with the trailing separator left in place.
		String whatIsNotMigratedMsg = "";
		if (!tracksMigrationStats.isAllTracksMigrated()) {
			whatIsNotMigratedMsg += "tracks, ";
		}
		if (!udoPlaylistsStats.isPlaylistsCollectionMigrated()) {
			whatIsNotMigratedMsg += "UDO playlists, ";
		}
		if (!primePlaylistsStats.isPlaylistsCollectionMigrated()) {
			whatIsNotMigratedMsg += "Prime playlists, ";
		}
		if (!sharedPlaylistsStats.isPlaylistsCollectionMigrated()) {
			whatIsNotMigratedMsg += "Shared playlists, ";
		}
		if (!deviceOnlyPlaylistsStats.isPlaylistsCollectionMigrated()) {
			whatIsNotMigratedMsg += "Device Only playlists ";
		}
		return whatIsNotMigratedMsg;
	}

	public void setTracksMigrationStats(MigrationStats tracksMigrationStats) {
		this.tracksMigrationStats = tracksMigrationStats;
	}

	public void setUdoPlaylistsStats(PlaylistsMigrationStats udoPlaylistsStats) {
		this.udoPlaylistsStats = udoPlaylistsStats;
	}

	public void setPrimePlaylistsStats(PlaylistsMigrationStats primePlaylistsStats) {
		this.primePlaylistsStats = primePlaylistsStats;
	}

	public void setSharedPlaylistsStats(PlaylistsMigrationStats sharedPlaylistsStats) {
		this.sharedPlaylistsStats = sharedPlaylistsStats;
	}

	public void setDeviceOnlyPlaylistsStats(PlaylistsMigrationStats deviceOnlyPlaylistsStats) {
		this.deviceOnlyPlaylistsStats = deviceOnlyPlaylistsStats;
	}

	/**
	 * The four playlist parts must be set. The track part is joined by string concatenation, so a
	 * null one logs as "null".
	 */
	public void logStats() {
		Log.verbose(TAG, "tracksMigrated: " + tracksMigrationStats);
		udoPlaylistsStats.logStats("UDO Playlists");
		primePlaylistsStats.logStats("Prime Playlists");
		sharedPlaylistsStats.logStats("Shared Playlists");
		deviceOnlyPlaylistsStats.logStats("Device Only Playlists");
	}

	/**
	 * Only the playlist parts that are set are returned, so the totals below skip any missing
	 * collection.
	 */
	private List<PlaylistsMigrationStats> getAllPlaylistsMigrationStats() {
		List<PlaylistsMigrationStats> allPlaylistsMigrationStats = new ArrayList<>();
		if (udoPlaylistsStats != null) {
			allPlaylistsMigrationStats.add(udoPlaylistsStats);
		}
		if (primePlaylistsStats != null) {
			allPlaylistsMigrationStats.add(primePlaylistsStats);
		}
		if (sharedPlaylistsStats != null) {
			allPlaylistsMigrationStats.add(sharedPlaylistsStats);
		}
		if (deviceOnlyPlaylistsStats != null) {
			allPlaylistsMigrationStats.add(deviceOnlyPlaylistsStats);
		}
		return allPlaylistsMigrationStats;
	}

	/**
	 * Returns 0 when the track part was never set.
	 */
	public long getTotalNumberOfTracksToMigrate() {
		long totalTracks = 0;
		if (tracksMigrationStats != null) {
			totalTracks += tracksMigrationStats.getTotalTracksToMigrate();
		}
		return totalTracks;
	}

	/**
	 * Returns 0 when the track part was never set, so a failure event can still be built.
	 */
	public long getTotalNumberOfTracksMigrated() {
		long totalTracksMigrated = 0;
		if (tracksMigrationStats != null) {
			totalTracksMigrated += tracksMigrationStats.getTracksMigrated();
		}
		return totalTracksMigrated;
	}

	/**
	 * Sums the planned playlist counts over the collections that are set, as an int.
	 */
	public int getTotalNumberOfPlaylistsToMigrate() {
		int totalPlaylists = 0;
		for (PlaylistsMigrationStats eachPlaylistMigrationStats : getAllPlaylistsMigrationStats()) {
			totalPlaylists += eachPlaylistMigrationStats.getNumberOfPlaylistsToMigrate();
		}
		return totalPlaylists;
	}

	/**
	 * Sums the migrated playlist counts over the same set of collections, so it is directly
	 * comparable with the planned total.
	 */
	public int getTotalNumberOfPlaylistsMigrated() {
		int totalPlaylistsMigrated = 0;
		for (PlaylistsMigrationStats eachPlaylistMigrationStats : getAllPlaylistsMigrationStats()) {
			totalPlaylistsMigrated += eachPlaylistMigrationStats.getNumberOfMigratedPlaylists();
		}
		return totalPlaylistsMigrated;
	}
}
