package com.britebex.people.videotranscoder;

import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.britebex.people.videotranscoder.exceptions.InvalidOutputFormatException;
import com.britebex.people.videotranscoder.exceptions.OutputFormatUnavailableException;
import com.britebex.people.videotranscoder.interfaces.MediaFormatStrategy;
import com.britebex.people.videotranscoder.utils.AvcSpsUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Video compression: re-encodes the video track of an MP4 into the format a
 * {@link MediaFormatStrategy} asks for (decoder → YUV frames, scaled → encoder → muxer) and copies
 * the audio track. When the strategy gives no video format the video track is copied too. The
 * work runs on a background thread; the listener hears about progress and the end on the main
 * thread. On any failure, including a device without the needed codecs, the partial output is
 * deleted and {@link VideoTranscodeListener#onTranscodeFailed(Exception)} is called.
 */
public class MediaTranscoder {

    private static final String TAG = MediaTranscoder.class.getSimpleName();
    private static final long TIMEOUT_US = 2500;
    private static final int MIN_COPY_BUFFER_SIZE = 1024 * 1024;

    private static MediaTranscoder sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks of one transcoding, all on the main thread.
     */
    public interface VideoTranscodeListener {
        /**
         * @param progress 0 to 1, by the presentation time reached
         */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        /** The returned Future was cancelled. */
        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private MediaTranscoder() {
    }

    public static synchronized MediaTranscoder getInstance() {
        if (sInstance == null) {
            sInstance = new MediaTranscoder();
        }
        return sInstance;
    }

    /**
     * Starts transcoding inPath into outPath (MP4).
     *
     * @return cancel it (with interruption) to stop the work
     * @throws IOException when inPath cannot be read
     */
    public Future<Void> transcodeVideo(final String inPath, final String outPath, final MediaFormatStrategy strategy,
                                       final VideoTranscodeListener listener) throws IOException {
        if (inPath == null || !new File(inPath).canRead()) {
            throw new FileNotFoundException("Cannot read video " + inPath);
        }
        FutureTask<Void> task = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                new Engine(inPath, outPath, strategy, progress ->
                        mMainHandler.post(() -> listener.onTranscodeProgress(progress))).run();
                return null;
            }
        }) {
            @Override
            protected void done() {
                Exception failure = null;
                boolean cancelled = isCancelled();
                if (!cancelled) {
                    try {
                        get();
                    } catch (InterruptedException e) {
                        cancelled = true;
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof InterruptedException) {
                            cancelled = true;
                        } else {
                            failure = cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
                        }
                    }
                }
                final boolean wasCancelled = cancelled;
                final Exception error = failure;
                mMainHandler.post(() -> {
                    if (wasCancelled) {
                        listener.onTranscodeCanceled();
                    } else if (error != null) {
                        listener.onTranscodeFailed(error);
                    } else {
                        listener.onTranscodeCompleted();
                    }
                });
            }
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        return task;
    }

    private interface ProgressCallback {
        void onProgress(double progress);
    }

    /**
     * One transcoding, run on the calling (background) thread.
     */
    private static class Engine {
        private final String mInPath;
        private final String mOutPath;
        private final MediaFormatStrategy mStrategy;
        private final ProgressCallback mProgressCallback;
        /** Set by {@link #copySample}: the sample just copied. */
        private final MediaCodec.BufferInfo mCopyInfo = new MediaCodec.BufferInfo();

        private MediaExtractor mVideoExtractor;
        private MediaExtractor mAudioExtractor;
        private MediaCodec mDecoder;
        private MediaCodec mEncoder;
        private MediaMuxer mMuxer;
        private boolean mMuxerStarted;
        private int mMuxerVideoTrack = -1;
        private int mMuxerAudioTrack = -1;
        private MediaFormat mAudioFormat;
        private long mDurationUs;
        private int mLastPercent = -1;

        Engine(String inPath, String outPath, MediaFormatStrategy strategy, ProgressCallback progressCallback) {
            mInPath = inPath;
            mOutPath = outPath;
            mStrategy = strategy;
            mProgressCallback = progressCallback;
        }

        void run() throws Exception {
            boolean success = false;
            try {
                mVideoExtractor = new MediaExtractor();
                mVideoExtractor.setDataSource(mInPath);
                int videoTrack = findTrack(mVideoExtractor, "video/");
                if (videoTrack < 0) {
                    throw new IllegalArgumentException("No video track in " + mInPath);
                }
                mVideoExtractor.selectTrack(videoTrack);
                MediaFormat videoInFormat = mVideoExtractor.getTrackFormat(videoTrack);
                mDurationUs = videoInFormat.containsKey(MediaFormat.KEY_DURATION) ? videoInFormat.getLong(MediaFormat.KEY_DURATION) : 0;

                mAudioExtractor = new MediaExtractor();
                mAudioExtractor.setDataSource(mInPath);
                int audioTrack = findTrack(mAudioExtractor, "audio/");
                if (audioTrack >= 0) {
                    mAudioExtractor.selectTrack(audioTrack);
                    mAudioFormat = mAudioExtractor.getTrackFormat(audioTrack);
                    if (mStrategy.createAudioOutputFormat(mAudioFormat) != null) {
                        Log.d(TAG, "Audio is copied; the strategy's audio format is not used.");
                    }
                }

                MediaFormat videoOutFormat = mStrategy.createVideoOutputFormat(videoInFormat);
                ByteBuffer copyBuffer = ByteBuffer.allocateDirect(Math.max(MIN_COPY_BUFFER_SIZE,
                        Math.max(getMaxInputSize(videoInFormat), getMaxInputSize(mAudioFormat))));

                mMuxer = new MediaMuxer(mOutPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                if (videoInFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    mMuxer.setOrientationHint(videoInFormat.getInteger(MediaFormat.KEY_ROTATION));
                }

                if (videoOutFormat == null) {
                    startMuxer(videoInFormat);
                    copyTrack(mVideoExtractor, mMuxerVideoTrack, copyBuffer, true);
                } else {
                    transcodeVideoTrack(videoInFormat, videoOutFormat, copyBuffer);
                }
                if (mAudioFormat != null) {
                    copyTrack(mAudioExtractor, mMuxerAudioTrack, copyBuffer, false);
                }
                mMuxer.stop();
                mMuxerStarted = false;
                success = true;
                mProgressCallback.onProgress(1.0);
            } finally {
                release();
                if (!success && mOutPath != null) {
                    File out = new File(mOutPath);
                    if (out.exists() && !out.delete()) {
                        Log.d(TAG, "Partial output not deleted: " + mOutPath);
                    }
                }
            }
        }

        private void transcodeVideoTrack(MediaFormat inFormat, MediaFormat outFormat, ByteBuffer audioBuffer) throws Exception {
            String outMime = outFormat.getString(MediaFormat.KEY_MIME);
            try {
                mEncoder = MediaCodec.createEncoderByType(outMime);
                mEncoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } catch (IOException | RuntimeException e) {
                throw new OutputFormatUnavailableException("No encoder for " + outFormat + ": " + e.getMessage());
            }
            mDecoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            // Decoded frames are read as YUV images.
            inFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            mDecoder.configure(inFormat, null, null, 0);
            mDecoder.start();
            mEncoder.start();

            int outWidth = outFormat.getInteger(MediaFormat.KEY_WIDTH);
            int outHeight = outFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int frameSize = outWidth * outHeight * 3 / 2;
            MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoderInfo = new MediaCodec.BufferInfo();
            long lastVideoTimeUs = 0;
            boolean extractorDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            int pendingIndex = -1;
            int pendingSize = 0;
            long pendingTimeUs = 0;
            boolean pendingEnd = false;

            while (!encoderDone) {
                if (Thread.interrupted()) {
                    throw new InterruptedException("Transcoding cancelled");
                }
                // Extractor → decoder.
                if (!extractorDone) {
                    int index = mDecoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = mVideoExtractor.readSampleData(mDecoder.getInputBuffer(index), 0);
                        if (size < 0) {
                            mDecoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            extractorDone = true;
                        } else {
                            mDecoder.queueInputBuffer(index, 0, size, mVideoExtractor.getSampleTime(), 0);
                            mVideoExtractor.advance();
                        }
                    }
                }
                // Decoder → encoder; a decoded frame waits until the encoder has room.
                if (!decoderDone && pendingIndex < 0) {
                    int index = mDecoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                    if (index >= 0) {
                        pendingIndex = index;
                        pendingSize = decoderInfo.size;
                        pendingTimeUs = decoderInfo.presentationTimeUs;
                        pendingEnd = (decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    }
                }
                if (pendingIndex >= 0) {
                    if (pendingSize == 0 && !pendingEnd) {
                        mDecoder.releaseOutputBuffer(pendingIndex, false);
                        pendingIndex = -1;
                    } else {
                        int index = mEncoder.dequeueInputBuffer(TIMEOUT_US);
                        if (index >= 0) {
                            int flags = pendingEnd ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
                            if (pendingSize > 0) {
                                Image source = mDecoder.getOutputImage(pendingIndex);
                                Image target = mEncoder.getInputImage(index);
                                if (source == null || target == null) {
                                    throw new IllegalStateException("The codecs give no YUV images");
                                }
                                copyScaled(source, target);
                                mEncoder.queueInputBuffer(index, 0, frameSize, pendingTimeUs, flags);
                            } else {
                                mEncoder.queueInputBuffer(index, 0, 0, pendingTimeUs, flags);
                            }
                            mDecoder.releaseOutputBuffer(pendingIndex, false);
                            pendingIndex = -1;
                            decoderDone = pendingEnd;
                        }
                    }
                }
                // Encoder → muxer.
                int index = mEncoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat encodedFormat = mEncoder.getOutputFormat();
                    checkOutputFormat(encodedFormat);
                    startMuxer(encodedFormat);
                } else if (index >= 0) {
                    if ((encoderInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Already part of the track format.
                        encoderInfo.size = 0;
                    }
                    if (encoderInfo.size > 0) {
                        if (!mMuxerStarted) {
                            throw new IllegalStateException("Encoded data before the output format");
                        }
                        ByteBuffer data = mEncoder.getOutputBuffer(index);
                        data.position(encoderInfo.offset);
                        data.limit(encoderInfo.offset + encoderInfo.size);
                        mMuxer.writeSampleData(mMuxerVideoTrack, data, encoderInfo);
                        lastVideoTimeUs = encoderInfo.presentationTimeUs;
                        reportProgress(lastVideoTimeUs);
                    }
                    encoderDone = (encoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    mEncoder.releaseOutputBuffer(index, false);
                }
                // Audio moves along with the video once the muxer runs.
                if (mMuxerStarted && mAudioFormat != null && mAudioExtractor.getSampleTime() >= 0
                        && mAudioExtractor.getSampleTime() <= lastVideoTimeUs) {
                    copySample(mAudioExtractor, mMuxerAudioTrack, audioBuffer);
                }
            }
        }

        /**
         * Adds the video track (and the audio track) and starts the muxer.
         */
        private void startMuxer(MediaFormat videoFormat) {
            if (mMuxerStarted) {
                throw new IllegalStateException("Output format changed twice");
            }
            mMuxerVideoTrack = mMuxer.addTrack(videoFormat);
            if (mAudioFormat != null) {
                mMuxerAudioTrack = mMuxer.addTrack(mAudioFormat);
            }
            mMuxer.start();
            mMuxerStarted = true;
        }

        /**
         * Copies the rest of a track's samples into the muxer.
         */
        private void copyTrack(MediaExtractor extractor, int muxerTrack, ByteBuffer buffer, boolean isVideo) throws InterruptedException {
            while (copySample(extractor, muxerTrack, buffer)) {
                if (Thread.interrupted()) {
                    throw new InterruptedException("Transcoding cancelled");
                }
                if (isVideo) {
                    reportProgress(mCopyInfo.presentationTimeUs);
                }
            }
        }

        /**
         * @return false when the track has no more samples
         */
        private boolean copySample(MediaExtractor extractor, int muxerTrack, ByteBuffer buffer) {
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                return false;
            }
            boolean sync = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            mCopyInfo.set(0, size, extractor.getSampleTime(), sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            mMuxer.writeSampleData(muxerTrack, buffer, mCopyInfo);
            extractor.advance();
            return true;
        }

        /**
         * The output must be H.264; its profile is logged from the SPS.
         */
        private void checkOutputFormat(MediaFormat format) {
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) {
                throw new InvalidOutputFormatException("Video output must be " + MediaFormat.MIMETYPE_VIDEO_AVC + ", not " + mime);
            }
            ByteBuffer sps = format.getByteBuffer("csd-0");
            if (sps == null) {
                return;
            }
            ByteBuffer nal = sps.duplicate();
            int start = 0;
            // Skips the start code 00 00 01 (or 00 00 00 01) and the NAL header byte.
            for (int i = 0; i + 2 < nal.limit(); i++) {
                if (nal.get(i) == 0 && nal.get(i + 1) == 0 && nal.get(i + 2) == 1) {
                    start = i + 3;
                    break;
                }
            }
            if (start + 1 < nal.limit()) {
                nal.position(start + 1);
                Log.d(TAG, "Output AVC profile_idc: " + AvcSpsUtils.getProfileIdc(nal.slice()));
            }
        }

        private void reportProgress(long presentationTimeUs) {
            if (mDurationUs <= 0) {
                return;
            }
            double progress = Math.max(0, Math.min(1, (double) presentationTimeUs / mDurationUs));
            int percent = (int) (progress * 100);
            if (percent != mLastPercent) {
                mLastPercent = percent;
                mProgressCallback.onProgress(progress);
            }
        }

        private void release() {
            if (mDecoder != null) {
                try {
                    mDecoder.stop();
                } catch (RuntimeException e) {
                    Log.d(TAG, "decoder stop: " + e.getMessage());
                }
                mDecoder.release();
            }
            if (mEncoder != null) {
                try {
                    mEncoder.stop();
                } catch (RuntimeException e) {
                    Log.d(TAG, "encoder stop: " + e.getMessage());
                }
                mEncoder.release();
            }
            if (mMuxer != null) {
                try {
                    if (mMuxerStarted) {
                        mMuxer.stop();
                    }
                } catch (RuntimeException e) {
                    Log.d(TAG, "muxer stop: " + e.getMessage());
                }
                try {
                    mMuxer.release();
                } catch (RuntimeException e) {
                    Log.d(TAG, "muxer release: " + e.getMessage());
                }
            }
            if (mVideoExtractor != null) {
                mVideoExtractor.release();
            }
            if (mAudioExtractor != null) {
                mAudioExtractor.release();
            }
        }

        private static int findTrack(MediaExtractor extractor, String mimePrefix) {
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(mimePrefix)) {
                    return i;
                }
            }
            return -1;
        }

        private static int getMaxInputSize(MediaFormat format) {
            return format != null && format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 0;
        }

        /**
         * Copies the decoded frame into the encoder's frame, scaling each YUV 4:2:0 plane to the
         * target size (nearest pixel).
         */
        private static void copyScaled(Image source, Image target) {
            Rect crop = source.getCropRect();
            Image.Plane[] sourcePlanes = source.getPlanes();
            Image.Plane[] targetPlanes = target.getPlanes();
            for (int plane = 0; plane < 3; plane++) {
                int shift = plane == 0 ? 0 : 1;
                int sourceLeft = crop.left >> shift;
                int sourceTop = crop.top >> shift;
                int sourceWidth = Math.max(1, crop.width() >> shift);
                int sourceHeight = Math.max(1, crop.height() >> shift);
                int targetWidth = Math.max(1, target.getWidth() >> shift);
                int targetHeight = Math.max(1, target.getHeight() >> shift);

                ByteBuffer sourceBuffer = sourcePlanes[plane].getBuffer().duplicate();
                ByteBuffer targetBuffer = targetPlanes[plane].getBuffer();
                int sourceRowStride = sourcePlanes[plane].getRowStride();
                int sourcePixelStride = sourcePlanes[plane].getPixelStride();
                int targetRowStride = targetPlanes[plane].getRowStride();
                int targetPixelStride = targetPlanes[plane].getPixelStride();

                int[] sourceX = new int[targetWidth];
                for (int x = 0; x < targetWidth; x++) {
                    sourceX[x] = (int) ((long) x * sourceWidth / targetWidth) * sourcePixelStride;
                }
                byte[] row = new byte[(sourceWidth - 1) * sourcePixelStride + 1];
                for (int y = 0; y < targetHeight; y++) {
                    int sourceY = sourceTop + (int) ((long) y * sourceHeight / targetHeight);
                    int rowStart = sourceY * sourceRowStride + sourceLeft * sourcePixelStride;
                    int length = Math.min(row.length, sourceBuffer.limit() - rowStart);
                    sourceBuffer.position(rowStart);
                    sourceBuffer.get(row, 0, length);
                    int targetRowStart = y * targetRowStride;
                    for (int x = 0; x < targetWidth; x++) {
                        targetBuffer.put(targetRowStart + x * targetPixelStride, row[sourceX[x]]);
                    }
                }
            }
        }
    }
}
