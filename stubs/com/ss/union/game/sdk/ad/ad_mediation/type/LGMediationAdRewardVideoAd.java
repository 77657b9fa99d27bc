// Stand-in for the ad SDK's reward video (an ad service, not rebuilt): ready until shown,
// destroyed or an hour old (by SystemClock); showing plays it through its callback and rewards
// what the request names.
package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;
import android.os.SystemClock;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;

public class LGMediationAdRewardVideoAd {
    private final LGMediationAdRewardVideoAdDTO request;
    private InteractionCallback callback;
    private final long loadedAt = SystemClock.uptimeMillis();
    private boolean ready = true;

    public LGMediationAdRewardVideoAd(LGMediationAdRewardVideoAdDTO request) {
        this.request = request;
    }

    public boolean isReady() {
        return ready && SystemClock.uptimeMillis() - loadedAt < 60 * 60 * 1000;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!isReady()) {
            return;
        }
        ready = false;
        callback.onRewardedAdShow();
        callback.onVideoComplete();
        callback.onRewardVerify(true, request.rewardAmount, request.rewardName);
        callback.onRewardedAdClosed();
    }

    public void destroy() {
        ready = false;
    }

    public interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardClick();

        void onRewardedAdClosed();

        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();
    }
}
