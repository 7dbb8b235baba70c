package com.britebex.people.videotranscoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.britebex.people.videotranscoder.interfaces.MediaFormatStrategy;

/**
 * Output formats for {@link MediaTranscoder}.
 */
public class MediaFormatStrategyPresets {

    private static final String TAG = MediaFormatStrategyPresets.class.getSimpleName();

    /** Bit rate of the 720p output unless the input's own is lower. */
    public static final int DEFAULT_VIDEO_BITRATE = 4000 * 1000;
    private static final int SHORTER_SIDE = 720;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 3;

    /**
     * H.264 with the shorter side at 720 pixels (aspect kept, sides rounded to multiples of 16)
     * at {@link #DEFAULT_VIDEO_BITRATE}, or at the bit rate of the video at inPath when that is
     * lower. A video with a shorter side of 720 or less is copied as it is, and audio is always
     * copied.
     *
     * @param inPath the video to be transcoded; its bit rate is read when the format is needed
     */
    public MediaFormatStrategy createAndroid720pStrategy(final String inPath) {
        return new MediaFormatStrategy() {
            @Override
            public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
                int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                int shorter = Math.min(width, height);
                if (shorter <= SHORTER_SIDE) {
                    Log.d(TAG, "Video is " + width + "x" + height + ", 720p or less: copied as it is.");
                    return null;
                }
                float scale = (float) SHORTER_SIDE / shorter;
                int outWidth = roundTo16(width * scale);
                int outHeight = roundTo16(height * scale);

                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outWidth, outHeight);
                format.setInteger(MediaFormat.KEY_BIT_RATE, getBitRate(inPath));
                format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
                // Frames are handed to the encoder as YUV images (see MediaTranscoder).
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                return format;
            }

            @Override
            public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
                // Audio is copied.
                return null;
            }
        };
    }

    private static int roundTo16(float size) {
        return Math.max(16, Math.round(size / 16f) * 16);
    }

    private static int getBitRate(String inPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inPath);
            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitRate != null) {
                int inputBitRate = Integer.parseInt(bitRate.trim());
                if (inputBitRate > 0) {
                    return Math.min(DEFAULT_VIDEO_BITRATE, inputBitRate);
                }
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "Input bit rate not read: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.d(TAG, "" + e.getMessage());
            }
        }
        return DEFAULT_VIDEO_BITRATE;
    }
}
