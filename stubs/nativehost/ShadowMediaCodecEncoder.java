// Stand-in for the device's hardware video encoder (MediaCodec with a Surface input, as
// video.VideoEncoder uses it). Robolectric's own MediaCodec shadow gives no input surface and
// ignores the end of the input stream; this shadow adds only those. Each frame posted on the input
// surface is compressed to JPEG and queued as one input buffer, which Robolectric's codec copies
// to one output sample; Robolectric's MediaMuxer writes the samples to the .mp4 path. The file
// holds JPEG frames, not a real H.264 stream.
package nativehost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;

@Implements(MediaCodec.class)
public class ShadowMediaCodecEncoder extends ShadowMediaCodec {

    /** Room for one compressed frame; Robolectric's default buffers hold 512 bytes. */
    private static final CodecConfig FRAMES = new CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in));

    @RealObject
    private MediaCodec codec;

    @Override
    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (encoder && name.startsWith("video/")) addEncoder(name, FRAMES);
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        Bitmap frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888);
        return new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                queue(jpeg.toByteArray(), 0);
            }
        };
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    private void queue(byte[] sample, int flags) {
        int index = codec.dequeueInputBuffer(-1);
        codec.getInputBuffer(index).put(sample);
        codec.queueInputBuffer(index, 0, sample.length, System.nanoTime() / 1000, flags);
    }
}
