// Stand-in for the ad SDK's reward video request (an ad service, not rebuilt).
package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

import com.ss.union.game.sdk.ad.ad_mediation.video.LGMediationAdVideoOption;

public class LGMediationAdRewardVideoAdDTO {
    public Context context;
    public String codeID;
    public String userID;
    public String rewardName;
    public int rewardAmount;
    public int videoPlayOrientation;
    public LGMediationAdVideoOption videoOption;
    public boolean supDeepLink;
}
