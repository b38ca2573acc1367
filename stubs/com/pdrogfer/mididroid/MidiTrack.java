// Stand-in for the MidiDroid library (not served here), written from the Standard MIDI File
// spec: one MTrk chunk decoded into events (variable-length delta times, running status, channel
// messages, sysex and meta events).
package com.pdrogfer.mididroid;

import com.pdrogfer.mididroid.event.ChannelAftertouch;
import com.pdrogfer.mididroid.event.ChannelEvent;
import com.pdrogfer.mididroid.event.Controller;
import com.pdrogfer.mididroid.event.MidiEvent;
import com.pdrogfer.mididroid.event.NoteOff;
import com.pdrogfer.mididroid.event.NoteOn;
import com.pdrogfer.mididroid.event.PitchBend;
import com.pdrogfer.mididroid.event.ProgramChange;
import com.pdrogfer.mididroid.event.SystemExclusiveEvent;
import com.pdrogfer.mididroid.event.meta.MetaEvent;
import com.pdrogfer.mididroid.event.meta.Tempo;
import com.pdrogfer.mididroid.event.meta.TimeSignature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MidiTrack {
    private final ArrayList<MidiEvent> events = new ArrayList<>();

    private final byte[] buf;
    private int pos;
    private final int end;

    /** Decodes the track data buf[start, start + length). */
    MidiTrack(byte[] buf, int start, int length) throws IOException {
        this.buf = buf;
        this.pos = start;
        this.end = start + length;
        decode();
    }

    /** The events in file order, i.e. by ascending tick. */
    public ArrayList<MidiEvent> getEvents() {
        // Returns the plain ArrayList in file order, unlike MidiDroid, whose getEvents gives a
        // TreeSet sorted by tick.
        return events;
    }

    private void decode() throws IOException {
        long tick = 0;
        int runningStatus = 0;
        while (pos < end) {
            long delta = readVarLen();
            tick += delta;
            int status = peek();
            if (status >= 0x80) {
                pos++;
            } else if (runningStatus != 0) {
                status = runningStatus; // running status: this byte is already data
            } else {
                throw new IOException("data byte 0x" + Integer.toHexString(status)
                        + " without a status at offset " + pos);
            }

            if (status < 0xF0) {
                runningStatus = status;
                events.add(channelEvent(tick, delta, status & 0xF0, status & 0x0F));
            } else if (status == 0xF0 || status == 0xF7) {
                runningStatus = 0; // sysex cancels running status
                byte[] data = readBytes((int) readVarLen());
                if (data.length > 0 && (data[data.length - 1] & 0xFF) == 0xF7) {
                    data = Arrays.copyOf(data, data.length - 1);
                }
                events.add(new SystemExclusiveEvent(tick, delta, data));
            } else if (status == 0xFF) {
                runningStatus = 0; // meta events cancel running status
                int type = read();
                byte[] data = readBytes((int) readVarLen());
                if (type == 0x51 && data.length >= 3) {
                    events.add(new Tempo(tick, delta, data));
                } else if (type == 0x58 && data.length >= 4) {
                    events.add(new TimeSignature(tick, delta, data));
                } else {
                    events.add(new MetaEvent(tick, delta, type, data));
                }
                if (type == 0x2F) {
                    break; // End of Track
                }
            } else {
                throw new IOException("status 0x" + Integer.toHexString(status)
                        + " is not allowed in a MIDI file (offset " + (pos - 1) + ")");
            }
        }
    }

    private ChannelEvent channelEvent(long tick, long delta, int type, int channel) throws IOException {
        int d1 = read() & 0x7F;
        switch (type) {
            case 0x80:
                return new NoteOff(tick, delta, channel, d1, read() & 0x7F);
            case 0x90:
                return new NoteOn(tick, delta, channel, d1, read() & 0x7F);
            case 0xB0:
                return new Controller(tick, delta, channel, d1, read() & 0x7F);
            case 0xC0:
                return new ProgramChange(tick, delta, channel, d1);
            case 0xD0:
                return new ChannelAftertouch(tick, delta, channel, d1);
            case 0xE0:
                return new PitchBend(tick, delta, channel, d1, read() & 0x7F);
            default: // 0xA0 polyphonic key pressure
                return new ChannelEvent(tick, delta, type, channel, d1, read() & 0x7F);
        }
    }

    /** Variable-length quantity: 7 bits per byte, high bit set on all but the last (max 4 bytes). */
    private long readVarLen() throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = read();
            value = (value << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("variable-length quantity longer than 4 bytes at offset " + pos);
    }

    private int peek() throws IOException {
        if (pos >= end) throw new IOException("unexpected end of track");
        return buf[pos] & 0xFF;
    }

    private int read() throws IOException {
        int b = peek();
        pos++;
        return b;
    }

    private byte[] readBytes(int n) throws IOException {
        if (n < 0 || n > end - pos) throw new IOException("event length " + n + " runs past the end of track");
        byte[] out = Arrays.copyOfRange(buf, pos, pos + n);
        pos += n;
        return out;
    }
}
