/*
 * Plays one audio source at a time from a URL or a file path. It prepares asynchronously and
 * releases the MediaPlayer on completion, on error, or when play is called again. mPlayer is the
 * only live player. The listeners compare against it so that a callback from a player already
 * replaced does not stop the new one.
 */
package com.renletix.ggjztea.uitls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

/**
 * 播放录音（网络地址或本地文件），同一时间只播放一个
 */
public class SoundPlayer {
    private MediaPlayer mPlayer = null;

    /**
     * 播放，正在播放的先停止
     *
     * @param url 网络地址或本地文件路径
     */
    public void play(Context context, String url) {
        // Releases any earlier player first, so at most one stays alive.
        stop();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(context, Uri.parse(url));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins only after preparation finishes; if stop runs first, the
                    // player is released and never starts.
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A player that has already been replaced is left alone; the current one is
                    // released when it finishes.
                    if (mp == mPlayer) {
                        stop();
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CommonUtils.showToast("播放失败");
                    if (mp == mPlayer) {
                        stop();
                    }
                    // Returning true marks the error as handled, so the completion listener is not
                    // called as well.
                    return true;
                }
            });
            // Returns at once, so a network source does not block the caller while it buffers.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("SoundPlayer", "play failed: " + url, e);
            stop();
            CommonUtils.showToast("播放失败");
        }
    }

    /**
     * 停止播放并释放播放器，没有在播放时什么也不做
     */
    public void stop() {
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                // 还没准备好时不能取状态
            }
            // Release runs even when the state check threw.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
