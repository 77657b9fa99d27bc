// Stand-in for the ad SDK's mediation service (an ad service, not rebuilt): a load answers on the
// main looper with a ready ad for a non-empty code id, else with an error.
package com.ss.union.game.sdk.ad.ad_mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Integer nextLoadError;

    /** A test's call: the next load reports this error code. */
    public void failNextLoad(int code) {
        nextLoadError = code;
    }

    public void loadRewardVideoAd(Context context, LGMediationAdRewardVideoAdDTO request,
                                  MediationRewardVideoAdListener listener) {
        Integer error = nextLoadError;
        nextLoadError = null;
        handler.post(() -> {
            if (error != null) {
                listener.onError(error, "load failed");
            } else if (TextUtils.isEmpty(request.codeID)) {
                listener.onError(-1, "empty code id");
            } else {
                LGMediationAdRewardVideoAd ad = new LGMediationAdRewardVideoAd(request);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }
}
