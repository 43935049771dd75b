/*
 * Receives media session events for a controller and turns them into calls on its overridable on*
 * methods. The constructor picks one receiver by API level. On Lollipop and later it wraps a
 * FrameworkCallback with MediaControllerCompatApi21.createCallback, and that receiver calls the
 * on* methods directly. Below that level a StubCallback Binder instead posts numbered messages
 * through postMessage to the attached handler. Both receivers hold this object only weakly, so
 * events that arrive after it is collected are dropped, and Binder death posts the same code 8
 * that a destroyed session does.
 */
package android.support.v4.media.session;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MediaSessionCallback implements IBinder.DeathRecipient {
  /**
   * Target of postMessage; while it is null, every message is discarded.
   */
  CallbackHandler handler;
  /**
   * Framework callback object, set only on API 21 and later; it stays null on earlier levels.
   */
  Object callbackObject;
  /**
   * Binder stub, set only below API 21; FrameworkCallback reads it before delivering playback
   * state and session events.
   */
  IMediaControllerCallback stubCallback;

  public MediaSessionCallback() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.callbackObject = MediaControllerCompatApi21.createCallback(new FrameworkCallback(this));
    } else {
      this.stubCallback = new StubCallback(this);
    }
  }

  @Override
  public void binderDied() {
    postMessage(8, null, null);
  }

  // Dispatches to the handler only once one has been attached.
  void postMessage(int what, Object obj, Bundle data) {
    if (this.handler != null) {
      // The payload goes in msg.obj and the Bundle in setData; for example, onEvent posts code 1
      // with the event string as obj and extras as data.
      Message msg = this.handler.obtainMessage(what, obj);
      msg.setData(data);
      msg.sendToTarget();
    }
  }

  public void onAudioInfoChanged(AudioInfo info) {
  }

  public void onExtrasChanged(Bundle extras) {
  }

  public void onMetadataChanged(MediaMetadataCompat metadata) {
  }

  public void onPlaybackStateChanged(PlaybackStateCompat state) {
  }

  public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
  }

  public void onQueueTitleChanged(CharSequence title) {
  }

  public void onSessionDestroyed() {
  }

  public void onSessionEvent(String event, Bundle extras) {
  }

  private class CallbackHandler extends Handler {
  }

  /**
   * Pre-Lollipop receiver that turns each incoming call into a message code: 1 event, 2 playback
   * state, 3 metadata, 4 audio info, 5 queue, 6 queue title, 7 extras, 8 destroyed, 9 shuffle
   * mode, 11 captioning, 12 repeat mode, 13 ready. It queues these through postMessage rather than
   * calling the on* methods directly.
   */
  static class StubCallback extends IMediaControllerCallback.Stub {
    /**
     * Weak, so this stub does not keep the callback reachable; each method returns without posting
     * once the callback has been collected.
     */
    private final WeakReference<MediaSessionCallback> callbackRef;

    StubCallback(MediaSessionCallback callback) {
      this.callbackRef = new WeakReference<MediaSessionCallback>(callback);
    }

    @Override
    public void onEvent(String event, Bundle extras) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(1, event, extras);
      }
    }

    @Override
    public void onSessionDestroyed() {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(8, null, null);
      }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(2, state, null);
      }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(3, metadata, null);
      }
    }

    @Override
    public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(5, queue, null);
      }
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(6, title, null);
      }
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(7, extras, null);
      }
    }

    @Override
    public void onVolumeInfoChanged(ParcelableVolumeInfo info) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        AudioInfo audioInfo = null;
        if (info != null) {
          // Copies the five volume fields into an AudioInfo in constructor order; a null info is
          // posted as a null payload.
          audioInfo = new AudioInfo(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume);
        }
        callback.postMessage(4, audioInfo, null);
      }
    }

    @Override
    public void onSessionReady() {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(13, null, null);
      }
    }

    @Override
    public void onShuffleModeChanged(int shuffleMode) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        // The int is boxed into an Integer for msg.obj; repeat mode and the captioning boolean are
        // boxed the same way.
        callback.postMessage(9, shuffleMode, null);
      }
    }

    @Override
    public void onShuffleModeChangedRemoved(boolean enabled) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(12, repeatMode, null);
      }
    }

    @Override
    public void onCaptioningEnabledChanged(boolean enabled) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null) {
        callback.postMessage(11, enabled, null);
      }
    }
  }

  /**
   * Lollipop and later receiver: converts framework objects to their compat types and calls the
   * on* methods directly on whatever thread delivers the callback, with no message codes involved.
   */
  private static class FrameworkCallback implements MediaControllerCompatApi21.Callback {
    private final WeakReference<MediaSessionCallback> callbackRef;

    FrameworkCallback(MediaSessionCallback callback) {
      this.callbackRef = new WeakReference<MediaSessionCallback>(callback);
    }

    @Override
    public void onSessionDestroyed() {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onSessionDestroyed();
    }

    @Override
    public void onSessionEvent(String event, Bundle extras) {
      MediaSessionCallback callback = this.callbackRef.get();
      // Session events go through when no stub receiver exists, and on API 23 and later even if
      // one does.
      if (callback != null && (callback.stubCallback == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
        callback.onSessionEvent(event, extras);
    }

    @Override
    public void onPlaybackStateChanged(Object state) {
      MediaSessionCallback callback = this.callbackRef.get();
      // Playback state goes through only when no stub receiver exists;
      // PlaybackStateCompat.fromPlaybackState converts the framework object first.
      if (callback != null && callback.stubCallback == null)
        callback.onPlaybackStateChanged(PlaybackStateCompat.fromPlaybackState(state));
    }

    @Override
    public void onMetadataChanged(Object metadata) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onMetadataChanged(MediaMetadataCompat.fromMediaMetadata(metadata));
    }

    @Override
    public void onQueueChanged(List<?> queue) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onQueueChanged(MediaSessionCompat.QueueItem.fromQueueItemList(queue));
    }

    @Override
    public void onQueueTitleChanged(CharSequence title) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onQueueTitleChanged(title);
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onExtrasChanged(extras);
    }

    @Override
    public void onAudioInfoChanged(int type, int stream, int control, int max, int current) {
      MediaSessionCallback callback = this.callbackRef.get();
      if (callback != null)
        callback.onAudioInfoChanged(new AudioInfo(type, stream, control, max, current));
    }
  }
}
