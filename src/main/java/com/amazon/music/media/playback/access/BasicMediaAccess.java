/*
 * Three fixed MediaAccess answers: NONE denies both checks, CAN_PLAY allows play only, and
 * CAN_PLAY_FOREVER allows both play and ghost listening; BasicMediaAccessPolicy returns one of
 * them.
 */
package com.amazon.music.media.playback.access;

public enum BasicMediaAccess implements MediaAccess
{
    NONE(false, false),
    CAN_PLAY(true, false),
    CAN_PLAY_FOREVER(true, true);

    private final boolean canPlay;
    private final boolean canGhostListen;

    private BasicMediaAccess(final boolean canPlay, boolean canGhostListen)
    {
        this.canPlay = canPlay;
        this.canGhostListen = canGhostListen;
    }

    @Override
    public boolean canPlay()
    {
        return canPlay;
    }

    @Override
    public boolean canGhostListen()
    {
        return canGhostListen;
    }
}
