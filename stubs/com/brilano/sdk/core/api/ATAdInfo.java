// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): info of a shown ad.
// The stand-in never fills, so no instance is ever handed out.
package com.brilano.sdk.core.api;

public class ATAdInfo {
    private int networkFirmId;
    private double ecpm;
    private String currency;
    private String networkPlacementId;
    private String networkName;
    private String topOnAdFormat;

    private ATAdInfo() {
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }
}
