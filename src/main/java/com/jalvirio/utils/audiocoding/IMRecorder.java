/*
 * Records AMR narrow-band audio with MediaRecorder and, while recording, polls the peak amplitude
 * every 500 ms on the main looper to hand a 0 to 6 volume level to a listener. startRecord always
 * stops any earlier recording first. stopRecord both cancels the poll and releases the recorder,
 * so mRecorder is non-null only between a successful start and the next stop.
 */
package com.jalvirio.utils.audiocoding;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 以MediaRecorder录制AMR语音，录音中每半秒报告一次音量等级（0到6）
 */
public class IMRecorder {

    public interface VMChangeListener {
        int onVMChanged(int vm);
    }

    private static final int INTERVAL = 500;
    private static final int LEVELS = 7;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private VMChangeListener mListener;

    private final Runnable mVolumePoll = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            // Scales the peak into seven bands: 16384 * 7 / 32768 = 3, and 32767 gives 6; the min
            // keeps the top band at 6.
            int level = Math.min(LEVELS - 1, mRecorder.getMaxAmplitude() * LEVELS / 32768);
            // 先排好下一次：监听中停止录音时一并取消
            mHandler.postDelayed(this, INTERVAL);
            if (mListener != null) {
                mListener.onVMChanged(level);
            }
        }
    };

    public void setVMChangeListener(VMChangeListener listener) {
        mListener = listener;
    }

    /**
     * 开始录音，存为path加".amr"
     *
     * @param audioSource 音源，MediaRecorder.AudioSource的值
     */
    public void startRecord(String path, String audioSource) {
        stopRecord();
        mRecorder = new MediaRecorder();
        try {
            // The source arrives as text, so a non-number throws NumberFormatException, and the
            // catch below turns that into no recording.
            mRecorder.setAudioSource(Integer.parseInt(audioSource));
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path + ".amr");
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // Polling starts only after start succeeded; the failure path returns before reaching it.
        mHandler.postDelayed(mVolumePoll, INTERVAL);
    }

    /** 停止录音；没有在录时什么也不做 */
    public void stopRecord() {
        // Cancelled first, so a poll queued for later cannot run against a released recorder.
        mHandler.removeCallbacks(mVolumePoll);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 刚开始就停止时没有录到内容
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
