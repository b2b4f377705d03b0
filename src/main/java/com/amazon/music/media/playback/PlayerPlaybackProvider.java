/*
 * Extends the connection-opening provider with a Player getter and setter, a nullable token setter
 * and setters for three more listener kinds; setPlayer also takes the ControlSource behind the
 * switch.
 */
package com.amazon.music.media.playback;

import androidx.annotation.Nullable;

import com.amazon.music.media.playback.player.Player;

public interface PlayerPlaybackProvider extends PlaybackProvider {
    public Player getPlayer();

    public void setPlayer(Player player, ControlSource controlSource);

    public void setMricToken(@Nullable String mricToken);

    public void setPlaybackMetricsListener(OnPlaybackMetricsListener listener);

    public void setOnPrebufferChangedListener(OnPrebufferChangedListener listener);

    public void setOnFrameChangedListener(OnFrameChangedListener listener);
}
