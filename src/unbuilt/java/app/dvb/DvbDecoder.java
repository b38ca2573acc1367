/*
 * Builds a decoder state from two values read from the first init-data byte array, then turns each
 * payload into a SubtitleSample, resetting that state first whenever samplePresent is true.
 */
package app.dvb;

import java.util.List;

import subtitle.Subtitle;
import subtitle.SubtitleDecoderBase;

import util.ByteReader;

public final class DvbDecoder extends SubtitleDecoderBase {
    private final DvbDecoderState decoder;

    public DvbDecoder(List initData) {
        super("DvbDecoder");
        // The first list element must be a byte array; an empty list fails here.
        ByteReader reader = new ByteReader((byte[]) initData.get(0));
        int token = reader.readValue();
        int attributeIndex = reader.readValue();
        this.decoder = new DvbDecoderState(token, attributeIndex);
    }

    @Override
    protected Subtitle decode(byte[] payload, int payloadLength, boolean samplePresent) {
        if (samplePresent) {
            this.decoder.reset();
        }
        return new SubtitleSample(this.decoder.decode(payload, payloadLength));
    }
}
