// Stand-in for the Adjust SDK v5 (not served here): an event with its parameters, kept locally.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the token, revenue and parameters for toString only; a repeated parameter key replaces its
 * earlier value.
 */
public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();
    private final Map<String, String> partnerParameters = new LinkedHashMap<>();
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken + ", revenue=" + revenue + " " + currency
                + ", callback=" + callbackParameters + ", partner=" + partnerParameters + "}";
    }
}
