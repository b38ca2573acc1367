/*
 * Builds AdMob ad requests from an AdSettings object; every builder carries its request agent and
 * a network extras bundle for AdMobAdapter.
 */
package app.ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adsettings.AdSettings;

public class AdRequestFactory {
    private AdSettings adConfig;

    public AdRequestFactory(AdSettings config) {
        this.adConfig = config;
    }

    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    public AdRequest buildRequestWithAdString(String adString) {
        // An empty ad string falls back to the plain request; a null one throws
        // NullPointerException at isEmpty.
        if (adString.isEmpty()) {
            return buildRequest();
        }
        return createBuilder().setAdString(adString).build();
    }

    public AdRequest.Builder createBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(adConfig.getRequestAgent())
                .addNetworkExtrasBundle(
                        AdMobAdapter.class,
                        adConfig.getNetworkExtras()
                );
    }
}
