/*
 * Plays one audio source at a time, from a Uri or a file path, through a MediaPlayer that is
 * rebuilt on each call and freed on completion or by release().
 */
package com.lanvedor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {

  private MediaPlayer player;

  public void release() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  public void playUri(final Context context, final Uri uri, MediaPlayer.OnPreparedListener preparedListener,
                      MediaPlayer.OnErrorListener onErrorListener) throws IOException {
    // Freeing any earlier player first keeps only one alive; playback starts only if the caller's
    // prepared listener starts it, because prepareAsync only prepares.
    release();
    player = new MediaPlayer();
    player.setOnPreparedListener(preparedListener);
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Completion frees the player and clears the field, so isPlaying then returns false.
        release();
      }
    });
    player.setOnErrorListener(onErrorListener);
    player.setDataSource(context, uri);
    player.prepareAsync();
  }

  public void playPath(String path, MediaPlayer.OnPreparedListener preparedListener,
                       MediaPlayer.OnErrorListener onErrorListener) throws IOException {
    release();
    player = new MediaPlayer();
    player.setOnPreparedListener(preparedListener);
    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        release();
      }
    });
    player.setOnErrorListener(onErrorListener);
    player.setDataSource(path);
    player.prepareAsync();
  }

  public boolean isPlaying() {
    // Before any play call or after release, the null player counts as not playing.
    return player != null ? player.isPlaying() : false;
  }
}
