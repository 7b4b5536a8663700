/*
 * Probes camera and microphone access by trying to use the hardware rather than querying
 * permissions; each check returns false when opening or starting the device fails.
 */
package com.galremex.czTrip.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class PermissionTest {
    /**
     * 判断是否有相机权限
     */
    public boolean isCameraPermission() {
        boolean canUse = true;
        try {
            // If no back-facing camera exists, open returns null and release throws, which also
            // ends in false.
            Camera mCamera = Camera.open();
            mCamera.release();
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }

    /**
     * 判断是否有录音权限
     */
    public boolean isVoicePermission() {
        int sampleRateInHz = 22050;
        int channelInConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //used for getting primary audio input device support, If return a negative number, means it's not supported
        try {
            // A negative size means this format is unsupported; the AudioRecord constructor then
            // rejects it and the catch returns false.
            int size = AudioRecord.getMinBufferSize(sampleRateInHz, channelInConfig, audioFormat);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelInConfig, audioFormat, size);
            audioRecord.startRecording();
            // A recorder still stopped after startRecording means recording was refused.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            } else {
                audioRecord.release();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
