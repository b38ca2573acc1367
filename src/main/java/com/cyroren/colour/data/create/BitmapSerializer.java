/*
 * Kryo serializer that stores a Bitmap as a length-prefixed PNG byte block and decodes it back
 * into a mutable Bitmap. It is marked immutable, so a Kryo copy returns the same instance instead
 * of duplicating it.
 */
package com.cyroren.colour.data.create;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;

public class BitmapSerializer extends Serializer<Bitmap> {
    public BitmapSerializer() {
        setImmutable(true);
    }

    @Override
    public Bitmap read(Kryo kryo, Input input, Class<Bitmap> type) {
        if (getAcceptsNull()) return null;
        int size = input.readInt();
        byte[] b = new byte[size];
        input.readBytes(b);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Requests a mutable result so the decoded bitmap can be drawn on or edited after reading.
        opt.inMutable = true;
        return BitmapFactory.decodeByteArray(b, 0, b.length, opt);
    }

    @Override
    public void write(Kryo kryo, Output output, Bitmap bitmap) {
        if (getAcceptsNull()) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the encoded bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        output.writeInt(b.length);
        output.writeBytes(b);
    }
}
