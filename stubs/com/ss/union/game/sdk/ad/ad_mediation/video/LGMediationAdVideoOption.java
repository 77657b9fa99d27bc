// Stand-in for the ad SDK's video option (an ad service, not rebuilt): it keeps the values given.
package com.ss.union.game.sdk.ad.ad_mediation.video;

import com.bytedance.msdk.api.GDTExtraOption;

public class LGMediationAdVideoOption {
    public boolean muted;
    public float adMobAppVolume;
    public GDTExtraOption gdtExtraOption;

    public static class Builder {
        private final LGMediationAdVideoOption option = new LGMediationAdVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdMobAppVolume(float volume) {
            option.adMobAppVolume = volume;
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption gdtExtraOption) {
            option.gdtExtraOption = gdtExtraOption;
            return this;
        }

        public LGMediationAdVideoOption build() {
            return option;
        }
    }
}
