package android.support.v4.media.session;

/**
 * A media session's volume handling, as {@link MediaSessionCallback#onAudioInfoChanged} reports
 * it: playback type, audio stream, volume control, maximum and current volume.
 */
public class AudioInfo {
    public final int type;
    public final int stream;
    public final int control;
    public final int max;
    public final int current;

    AudioInfo(int type, int stream, int control, int max, int current) {
        this.type = type;
        this.stream = stream;
        this.control = control;
        this.max = max;
        this.current = current;
    }
}
