/*
 * Checks that a MediaSessionCallback registered on a framework MediaController through
 * MediaControllerCompatApi21 receives the controller's audio-info, metadata, playback-state and
 * session-destroyed events as compat values. Each handler appends a string to one list. The test
 * fires the four events through the controller's Robolectric shadow and idles the main looper. It
 * then compares the list, so both the content and the order of delivery are checked.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSessionCallbackTest {

    @Test
    public void aFrameworkControllersEventsReachTheHandlers() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Each override records what it received as text, so a single list comparison can check
        // every translation at once.
        MediaSessionCallback callback = new MediaSessionCallback() {
            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                heard.add(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                heard.add("state " + state.getState());
            }

            @Override
            public void onAudioInfoChanged(AudioInfo info) {
                // The PlaybackInfo built below gives a maximum of 15 and a current volume of 4, so
                // this entry reads "volume 4/15".
                heard.add("volume " + info.current + "/" + info.max);
            }

            @Override
            public void onSessionDestroyed() {
                heard.add("destroyed");
            }
        };
        // The controller needs a session token, and a fresh MediaSession supplies one.
        MediaController controller = new MediaController(app, new MediaSession(app, "test").getSessionToken());
        // The registration uses a main-looper handler, so the test idles that looper before
        // asserting to let any posted delivery run.
        MediaControllerCompatApi21.registerCallback(controller, callback.callbackObject, new Handler(Looper.getMainLooper()));

        // The framework callback is taken from the shadow's list and called directly; index 0 is
        // the one registration made above.
        shadowOf(controller).getCallbacks().get(0).onAudioInfoChanged(
                new MediaController.PlaybackInfo(MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL, 0, 15, 4,
                        new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build(), null));
        shadowOf(controller).executeOnMetadataChanged(
                new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Lesson").build());
        shadowOf(controller).executeOnPlaybackStateChanged(
                new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        shadowOf(controller).executeOnSessionDestroyed();
        shadowOf(Looper.getMainLooper()).idle();
        // "state 3" is PlaybackState.STATE_PLAYING, and "Lesson" shows that the framework title
        // key reached the compat title key.
        assertEquals(List.of("volume 4/15", "Lesson", "state 3", "destroyed"), heard);
    }
}
