/*
 * Draws each frame on a hardware canvas of the encoder's input surface and moves the encoded
 * output into an MP4 muxer. Calls go beginFrame then endFrame per frame, and finish once; finish
 * releases codec, surface and muxer, so the object cannot be reused. Samples are only written
 * after the encoder reports its output format and the track exists.
 */
package video;

import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes frames drawn on a Canvas into an H.264 MP4 file: MediaCodec with a Surface input, and
 * MediaMuxer. Frames are timed by their count at the builder's frame rate.
 */
public final class VideoEncoder {

    public static final class Builder {
        private final int width;
        private final int height;
        private final String path;
        private int frameRate = 30;
        private int iFrameInterval = 1;

        /**
         * @param size the frame size packed as width << 32 | height
         */
        public Builder(long size, String path) {
            // The high 32 bits give the width and the int cast keeps the low 32 as the height; for
            // example (1280L << 32) | 720 gives 1280 by 720.
            this.width = (int) (size >>> 32);
            this.height = (int) size;
            this.path = path;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder iFrameInterval(int seconds) {
            this.iFrameInterval = seconds;
            return this;
        }

        public VideoEncoder build() {
            return new VideoEncoder(this);
        }
    }

    private final MediaCodec codec;
    private final MediaMuxer muxer;
    private final Surface surface;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final int frameRate;
    private int track = -1;
    private long frames;

    private VideoEncoder(Builder builder) {
        frameRate = builder.frameRate;
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, builder.width, builder.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per pixel per second, whatever the frame rate: 1280 by 720 gives 3,686,400
        // bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, builder.width * builder.height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, builder.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, builder.iFrameInterval);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface is created after configure and before start, the order MediaCodec
            // requires for surface input.
            surface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(builder.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Canvas beginFrame() {
        return surface.lockHardwareCanvas();
    }

    public void endFrame(Canvas canvas) {
        surface.unlockCanvasAndPost(canvas);
        drain(false);
    }

    public void finish() {
        codec.signalEndOfInputStream();
        drain(true);
        codec.stop();
        codec.release();
        surface.release();
        // The muxer is only started when a format change arrives, and stopping one that never
        // started throws, so a stream with no output is just released.
        if (track >= 0) {
            muxer.stop();
        }
        muxer.release();
    }

    /** Moves the encoded frames to the muxer; at the end, waits for the end of the stream. */
    private void drain(boolean end) {
        while (true) {
            // Mid-stream the wait is zero, so endFrame never blocks; at the end each poll waits up
            // to 10 ms and the loop keeps going until the end-of-stream flag.
            int index = codec.dequeueOutputBuffer(info, end ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (end) continue;
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                continue;
            }
            if (index < 0) continue;
            ByteBuffer data = codec.getOutputBuffer(index);
            // Codec config buffers, empty buffers and any output before the track exists are
            // released without being written.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                // Time stamps come from the count of written samples: at 30 frames per second the
                // sample with frames at 3 gets 3 × 1,000,000 / 30 = 100,000 µs.
                info.presentationTimeUs = frames++ * 1_000_000L / frameRate;
                muxer.writeSampleData(track, data, info);
            }
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
        }
    }
}
