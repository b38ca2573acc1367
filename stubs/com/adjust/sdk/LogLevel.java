// Stand-in for the Adjust SDK v5 (not served here): log level.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
