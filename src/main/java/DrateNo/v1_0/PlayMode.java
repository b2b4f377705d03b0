package DrateNo.v1_0;

/**
 * How an entity plays. Written by name in JSON; skill contexts keep it under PLAY_MODE.
 */
public enum PlayMode {
    ON_DEMAND,
    ON_DEMAND_LIMITED,
    FREE_STATION,
    AUGMENTED_SHUFFLE;

    /**
     * Key of the play mode in a skill context map.
     */
    public static final String PLAY_MODE = "playMode";
}
