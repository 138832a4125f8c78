/*
 * Plays a voice message with MediaPlayer. initPlay stops whatever is playing, then plays the url
 * itself if it is a local file, or a copy at localPath if one exists; otherwise it downloads to
 * localPath first. Only one player lives in mPlayer at a time: stop releases it, and it is reached
 * from completion, from a failed start and from the next initPlay. setVoicePlayingView should come
 * before initPlay, since mark reads that view and its flags when playback starts and ends.
 */
package com.jalvirio.utils.audiocoding;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.util.CancelFrameworkService;
import com.jalvirio.R;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 以MediaPlayer播放语音：本地文件直接播放，网上的先下载到本地。播放中在所给的图标上显示播放状态。
 */
public class AudPlayer {

    private final Context mContext;
    /**
     * Null whenever nothing is loaded; isPlaying and stop both rely on that.
     */
    private MediaPlayer mPlayer;
    private ImageView mPlayingView;
    private boolean mMark;
    private boolean mLeft;

    public AudPlayer(Context context) {
        mContext = context;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * @param mark 为true时播放中该图标显示为播放状态，停止后恢复
     * @param left 为true时图标朝左
     */
    public void setVoicePlayingView(ImageView view, boolean mark, boolean left) {
        mPlayingView = view;
        mMark = mark;
        mLeft = left;
    }

    /** 播放url：是本地文件时直接播放，否则播放其在localPath的下载，没有时先下载 */
    public void initPlay(final String url, final String localPath) {
        // Releases any earlier player first, so two messages never play over each other and the
        // old icon returns to idle.
        stop();
        if (new File(url).isFile()) {
            play(url);
        } else if (new File(localPath).isFile()) {
            play(localPath);
        } else {
            new CancelFrameworkService<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... none) {
                    // The download runs off the main thread; its true or false result decides in
                    // onPostExecute whether localPath is played or a toast reports the failure.
                    return FileUtils.getInstance().download(url, new File(localPath));
                }

                @Override
                protected void onPostExecute(Boolean done) {
                    if (done) {
                        play(localPath);
                    } else {
                        Toast.makeText(mContext, "语音下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }.executeOnExecutor(ApplicationEx.getInstance().getMainExecutor());
        }
    }

    private void play(String path) {
        // A fresh player per call; on the initPlay path, the previous one was already released
        // through stop.
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion releases the player and restores the icon, so isPlaying turns
                    // false.
                    stop();
                }
            });
            // prepare is synchronous, so the file is read on the calling thread; any failure lands
            // in the catch, which releases the half-built player through stop.
            mPlayer.prepare();
            mPlayer.start();
            mark(true);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // 尚未开始播放
            }
            mPlayer.release();
            mPlayer = null;
            mark(false);
        }
    }

    private void mark(boolean playing) {
        if (mPlayingView != null && mMark) {
            mPlayingView.setImageResource(playing ? R.drawable.voice_playing : R.drawable.voice_icon);
            // A scale of -1 mirrors the icon horizontally so it faces left; the scale is set on
            // every call, so a reused view never keeps an old direction.
            mPlayingView.setScaleX(mLeft ? -1f : 1f);
        }
    }
}
