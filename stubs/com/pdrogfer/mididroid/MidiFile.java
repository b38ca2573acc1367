// Stand-in for the MidiDroid library (not served here), written from the Standard MIDI File
// spec: reads a whole file (MThd header + MTrk chunks; other chunk types are skipped).
package com.pdrogfer.mididroid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MidiFile {
    private final int resolution;
    private final ArrayList<MidiTrack> tracks = new ArrayList<>();

    /** Reads the stream to its end and closes it. Throws IOException for a malformed file. */
    public MidiFile(InputStream in) throws IOException {
        byte[] b = readAll(in);
        if (b.length < 14 || !chunkType(b, 0, "MThd")) {
            throw new IOException("not a Standard MIDI File (no MThd header)");
        }
        int headerLength = int32(b, 4);
        if (headerLength < 6 || 8L + headerLength > b.length) {
            throw new IOException("bad MThd length " + headerLength);
        }
        int format = int16(b, 8);
        int declaredTracks = int16(b, 10);
        int division = int16(b, 12);
        if (format > 2) {
            throw new IOException("unknown MIDI file format " + format);
        }
        if ((division & 0x8000) != 0) {
            throw new IOException("SMPTE time division is not supported");
        }
        resolution = division;

        int pos = 8 + headerLength;
        while (pos + 8 <= b.length && tracks.size() < declaredTracks) {
            int length = int32(b, pos + 4);
            if (length < 0 || length > b.length - pos - 8) {
                length = b.length - pos - 8; // truncated file: use what is there
            }
            if (chunkType(b, pos, "MTrk")) {
                tracks.add(new MidiTrack(b, pos + 8, length));
            }
            pos += 8 + length;
        }
    }

    /** Ticks per quarter note. */
    public int getResolution() {
        return resolution;
    }

    public ArrayList<MidiTrack> getTracks() {
        return tracks;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static boolean chunkType(byte[] b, int at, String type) {
        for (int i = 0; i < 4; i++) {
            if (b[at + i] != type.charAt(i)) return false;
        }
        return true;
    }

    private static int int16(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }

    private static int int32(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }
}
