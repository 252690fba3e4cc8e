/*
 * Plays MIDI tracks through a fixed number of Player channels used in turn: each play closes the
 * next channel, puts a new player there and advances the index. Track data comes from
 * SpriteBank.sounds when it is loaded, and otherwise from the track's resource path. init must run
 * first, because it sets the paths and the volume level of each track. Disabling sound closes
 * every channel and makes play do nothing.
 */
package sk.minotra.e;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import sk.minotra.SpriteBank;

public final class SoundPlayer {
    // one player for each track that may sound at once
    private Player[] players;
    private int next = 0;
    private String[] paths;
    private int[] levels;
    private boolean enabled = true;

    public SoundPlayer(int channels) {
        this.players = new Player[channels];
    }

    public final void init(String[] paths, byte[] volumes, byte[] maxVolumes) {
        this.paths = paths;
        this.levels = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // a volume is steps down from the loudest, out of its max
            this.levels[i] = 100 * (maxVolumes[i] - volumes[i]) / maxVolumes[i];
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stop();
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    // stops the track that sounds longest and starts this one; -1 loops for ever
    public final void play(int track, int loopCount) {
        if (!this.enabled) {
            return;
        }
        // With two channels, the third play closes the player the first one started.
        close(this.next);
        try {
            InputStream in = SpriteBank.sounds[track] != null ? new ByteArrayInputStream(SpriteBank.sounds[track])
                    : getClass().getResourceAsStream(this.paths[track]);
            Player player = Manager.createPlayer(in, "audio/midi");
            this.players[this.next] = player;
            player.realize();
            player.setLoopCount(loopCount);
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            // getControl gives null when the device has no volume control, and the track then
            // plays at its default level.
            if (volume != null) {
                volume.setLevel(this.levels[track]);
            }
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The index advances even when creating or starting the player failed.
        this.next = (this.next + 1) % this.players.length;
    }

    // stops the tracks where they are
    public final void pause() {
        // Players are stopped but kept in their channels, unlike stop, which closes them.
        for (int i = 0; i < this.players.length; i++) {
            try {
                if (this.players[i] != null) {
                    this.players[i].stop();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public final void stop() {
        for (int i = 0; i < this.players.length; i++) {
            close(i);
        }
    }

    private void close(int channel) {
        if (this.players[channel] != null) {
            this.players[channel].close();
            // The slot is cleared so that stop and later plays skip it.
            this.players[channel] = null;
        }
    }
}
