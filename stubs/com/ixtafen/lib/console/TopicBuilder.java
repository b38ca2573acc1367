// Stand-in for the Ixtafen debug console library's SDK version registry (com.ixtafen.lib:console;
// not served here): the Ixtafen, mediation and analytics SDKs it lists are not in this build, so
// no version is known (null on both sides).
package com.ixtafen.lib.console;

public final class TopicBuilder {
    private TopicBuilder() {
    }

    public static String resolveFrom(String name) {
        return null;
    }

    public static String resolveTo(String name) {
        return null;
    }
}
