/*
 * Adapts MediaPlayer to Jzvd's media-engine contract using two threads. prepare starts a fresh
 * background HandlerThread, then creates and configures the player there; control calls are queued
 * onto that thread through runOnPlayer, and every player callback is forwarded to the Jzvd through
 * a main-thread handler. The first SurfaceTexture that becomes available is kept in the shared
 * SAVED_SURFACE and triggers prepare, and later views are handed that saved texture. release
 * clears the fields at once and posts the old player's teardown to the old thread, so a new
 * prepare can follow immediately.
 */
package com.dralenix.android.xinmeng.app;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Media engine of the list players. ijkplayer is not available, so it plays through
 * android.media.MediaPlayer on a worker thread and reports to the Jzvd on the main thread.
 */
public class JZMediaIjk extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Written on the worker thread, but read on the caller's thread by isPlaying,
     * getCurrentPosition and getDuration; it is null until the worker runs and again after
     * release.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Jzvd creates its engine by reflection through this constructor.
     */
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Tears down any earlier player and thread first, so repeated prepares do not pile up
        // players.
        release();
        mMediaHandlerThread = new HandlerThread("JZMediaIjk");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // The player is created on a thread with a Looper, so its callbacks arrive there; this
        // handler moves them to the main thread for Jzvd.
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(() -> {
            try {
                MediaPlayer player = new MediaPlayer();
                // Stored before configuration, so release can still reach the player if a later
                // step throws.
                mediaPlayer = player;
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setLooping(jzvd.jzDataSource.looping);
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.setOnBufferingUpdateListener(this);
                player.setScreenOnWhilePlaying(true);
                player.setOnSeekCompleteListener(this);
                player.setOnErrorListener(this);
                player.setOnInfoListener(this);
                player.setOnVideoSizeChangedListener(this);
                // String.valueOf turns a null URL into the text "null" instead of throwing here.
                player.setDataSource(jzvd.getContext(), Uri.parse(String.valueOf(jzvd.jzDataSource.getCurrentUrl())),
                        jzvd.jzDataSource.headerMap);
                // Without a saved texture the player is prepared with no video output for now.
                if (SAVED_SURFACE != null) {
                    player.setSurface(new Surface(SAVED_SURFACE));
                }
                player.prepareAsync();
            } catch (Exception e) {
                // Any setup failure, such as a rejected data source, reaches Jzvd as
                // MEDIA_ERROR_UNKNOWN with extra 0.
                handler.post(() -> jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
            }
        });
    }

    @Override
    public void start() {
        runOnPlayer(() -> mediaPlayer.start());
    }

    @Override
    public void pause() {
        runOnPlayer(() -> mediaPlayer.pause());
    }

    @Override
    public boolean isPlaying() {
        // Reads the player directly rather than queuing, so the answer can lag a start or pause
        // still waiting on the worker.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // The cast narrows the long millisecond position to the int that MediaPlayer.seekTo takes.
        runOnPlayer(() -> mediaPlayer.seekTo((int) time));
    }

    @Override
    public void release() {
        final MediaPlayer player = mediaPlayer;
        final HandlerThread thread = mMediaHandlerThread;
        mediaPlayer = null;
        mMediaHandlerThread = null;
        // A second release finds both fields null and posts nothing.
        if (mMediaHandler != null && thread != null) {
            mMediaHandler.post(() -> {
                if (player != null) {
                    player.setSurface(null);
                    player.release();
                }
                // Quitting inside the posted runnable lets this teardown finish before the looper
                // stops.
                thread.quit();
            });
        }
        mMediaHandler = null;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        runOnPlayer(() -> mediaPlayer.setVolume(leftVolume, rightVolume));
    }

    @Override
    public void setSpeed(float speed) {
        // PlaybackParams exist only from API 23, so on older systems a speed change is silently
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runOnPlayer(() -> {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            });
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Re-checks the player on the worker, because release may have nulled it after the post; once
     * release has run, the handler is null and the action is dropped.
     */
    private void runOnPlayer(Runnable action) {
        if (mMediaHandler != null) {
            mMediaHandler.post(() -> {
                if (mediaPlayer != null) {
                    action.run();
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            // A later view gets the saved texture, so the surface the player already draws into
            // stays in use.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the TextureView from releasing the texture, which the reuse of
        // SAVED_SURFACE depends on.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
