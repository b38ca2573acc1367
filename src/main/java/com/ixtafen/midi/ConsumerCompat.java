/*
 * Callback taking one value; SimpleMidiStream hands it each replayed event.
 */
package com.ixtafen.midi;

public interface ConsumerCompat<T> {
        void accept(T t);

}
