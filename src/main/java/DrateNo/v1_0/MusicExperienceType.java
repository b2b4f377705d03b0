package DrateNo.v1_0;

/**
 * Kind of music experience. Written by name in JSON.
 */
public enum MusicExperienceType {
    AUDIO,
    VIDEO
}
