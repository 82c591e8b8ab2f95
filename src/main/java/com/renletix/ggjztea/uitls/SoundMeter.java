/*
 * Records microphone audio as AAC in an MPEG-4 file under the sound folder and exposes the peak
 * level for a volume display. Only one MediaRecorder is held at a time: start replaces a running
 * recording, and stop and a failed start clear the field. getAmplitude therefore returns 0
 * whenever nothing is recording.
 */
package com.renletix.ggjztea.uitls;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * 录音：把麦克风的声音录到 FileUtils.getSavePath("sound") 下的文件，录音时可取音量
 */
public class SoundMeter {
    /**
     * getMaxAmplitude 的最大值约 32767，除以此数后音量约为 0～12，对应音量图标
     */
    private static final double AMPLITUDE_SCALE = 2700.0;

    private MediaRecorder mRecorder = null;

    /**
     * 开始录音
     *
     * @param name 文件名，保存在录音目录下
     */
    public void start(String name) {
        if (mRecorder != null) {
            stop();
        }
        String path = FileUtils.getSavePath("sound") + name;
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; a different order throws IllegalStateException.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e("SoundMeter", "start record failed: " + path, e);
            // Releases the half-configured recorder so that a failed start leaves no recorder
            // held.
            release();
            CommonUtils.showToast("录音失败");
        }
    }

    /**
     * 停止录音并释放录音机，没有在录音时什么也不做
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 刚开始就停止时没有录到数据
                Log.e("SoundMeter", "stop record failed", e);
            }
            release();
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 上次取值以来的最大音量，约 0～12；没有在录音时为 0
     */
    public double getAmplitude() {
        if (mRecorder != null) {
            // The peak is measured since the previous call, so each poll starts a new window;
            // 32767 / 2700 is about 12.1.
            return mRecorder.getMaxAmplitude() / AMPLITUDE_SCALE;
        }
        return 0;
    }
}
