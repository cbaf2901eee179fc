/*
 * Stand-in for the phone's audio device. MicroEmulator's own Manager returns no player for
 * "audio/amr", and its WAV player has no VolumeControl. This one gives a plain player for every
 * stream: its state follows realize, prefetch, start and close, a start ends at once, and its
 * VolumeControl keeps its level and mute. It decodes nothing and plays no audio.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {
    private Manager() {
    }

    public static Player createPlayer(InputStream stream, String type) throws MediaException {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        return new SilentPlayer(type);
    }

    private static final class SilentPlayer implements Player, VolumeControl {
        private final String type;
        private int state = UNREALIZED;
        private int level = 100;
        private boolean muted;

        SilentPlayer(String type) {
            this.type = type;
        }

        private void checkOpen() {
            if (state == CLOSED) {
                throw new IllegalStateException("closed");
            }
        }

        public void realize() {
            checkOpen();
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        // The sound has no length, so it is over as soon as it starts.
        public void start() {
            prefetch();
        }

        public void stop() {
            checkOpen();
            if (state == STARTED) {
                state = PREFETCHED;
            }
        }

        public void deallocate() {
            checkOpen();
            if (state == PREFETCHED) {
                state = REALIZED;
            }
        }

        public void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) {
            checkOpen();
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return 0;
        }

        public String getContentType() {
            return type;
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[] { this };
        }

        public Control getControl(String name) {
            checkOpen();
            if ("VolumeControl".equals(name)) {
                return this;
            }
            return null;
        }

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int newLevel) {
            level = newLevel < 0 ? 0 : newLevel > 100 ? 100 : newLevel;
            return level;
        }

        public int getLevel() {
            return level;
        }
    }
}
