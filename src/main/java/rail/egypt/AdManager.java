package rail.egypt;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the one interstitial ad that the screens share. Count is how often it has been shown.
 */
public class AdManager {

    private static AdManager instance;
    private static InterstitialAd ad;
    public static int Count = 0;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void createAd(Activity activity) {
        ad = new InterstitialAd(activity);
        ad.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAd getAd() {
        return ad;
    }
}
