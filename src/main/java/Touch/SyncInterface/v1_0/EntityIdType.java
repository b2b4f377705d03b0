package Touch.SyncInterface.v1_0;

/**
 * Kind of id a synced widget item is named by. Written by name in JSON.
 */
public enum EntityIdType {
    ASIN,
    OBJECT_ID,
    STATION_KEY,
    STATION_SEED_ID
}
