package com.britebex.people.videotranscoder.interfaces;

import android.media.MediaFormat;

/**
 * Format strategy interface.
 * Used to define the output track format.
 */
public interface MediaFormatStrategy {
    /**
     * Creates a new {@link MediaFormat} instance for
     * video output configuration for the output file.
     *
     * @param inputFormat {@link MediaFormat} for the video input file
     * @return {@link MediaFormat} to be used for the video output file configuration
     */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /**
     * Creates a new {@link MediaFormat} instance for
     * audio output configuration for the output file.
     *
     * @param inputFormat {@link MediaFormat} for the audio input file
     * @return {@link MediaFormat} to be used for the audio output file configuration
     */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
