// Stand-in for the Adjust SDK v5 (not served here): attribution data (never produced here).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
}
