// Stand-in for Google UMP consent (not served here): debug settings, kept as given.
package com.google.android.ump;

import android.content.Context;

/**
 * Only the EEA geography is defined here; the UMP class also has others, such as
 * DEBUG_GEOGRAPHY_NOT_EEA.
 */
public class ConsentDebugSettings {
    private final boolean forceTesting;
    private final int debugGeography;

    private ConsentDebugSettings(Builder builder) {
        this.forceTesting = builder.forceTesting;
        this.debugGeography = builder.debugGeography;
    }

    @Override
    public String toString() {
        return "ConsentDebugSettings{forceTesting=" + forceTesting + ", geography=" + debugGeography + "}";
    }

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_EEA = 1;

        private DebugGeography() {
        }
    }

    public static class Builder {
        private boolean forceTesting;
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setForceTesting(boolean forceTesting) {
            this.forceTesting = forceTesting;
            return this;
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
