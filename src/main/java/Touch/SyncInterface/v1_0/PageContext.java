package Touch.SyncInterface.v1_0;

/**
 * Page whose widgets are synced. Written by name in JSON.
 */
public enum PageContext {
    LIBRARY_FRONT_PAGE
}
