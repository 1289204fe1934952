package app.core;

import android.media.MediaPlayer;

public final class AutoPlayListener implements MediaPlayer.OnPreparedListener {

  /**
   * Holds no state, so this one instance can serve every MediaPlayer.
   */
  public static final AutoPlayListener INSTANCE = new AutoPlayListener();

  /**
   * Starts playback as soon as the player is prepared.
   */
  @Override
  public final void onPrepared(MediaPlayer mp) {
    mp.start();
  }
}
