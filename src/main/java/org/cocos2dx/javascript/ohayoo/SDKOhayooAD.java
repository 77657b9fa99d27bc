/*
 * Manages one cached rewarded-video ad from the LG mediation service and reports its lifecycle to
 * AppLog and to the Cocos JS layer. loadAd is the only place a request is sent. The loading flag
 * and sendtime stop overlapping requests, space requests at least 3 s apart, and drop a request
 * that has been pending for more than 30 s. The ad becomes showable only when the cached callback
 * stores it. showAd plays it and wires callbacks that call JS on reward and on close. Closing
 * destroys the ad and starts the next load, and hasAd, showAd and init also start loads when
 * nothing ready is held.
 */
package org.cocos2dx.javascript.ohayoo;

import com.bytedance.applog.AppLog;
import com.bytedance.msdk.api.GDTExtraOption;
import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.video.LGMediationAdVideoOption;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 简介：广告信息
 */
public class SDKOhayooAD {

    private static SDKOhayooAD mInstace;
    private boolean mHasShowDownloadActive = false;
    /**
     * Set only by onRewardVideoCached and cleared on load error or ad close. A non-null value can
     * still report not ready, which is why callers check isReady as well.
     */
    private LGMediationAdRewardVideoAd rewardVideoAd;
    /**
     * True from the moment a request is sent until the SDK reports an error or a cached ad. showAd
     * does nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Time in milliseconds of the last request sent. It drives both the 3 s minimum spacing and
     * the 30 s timeout. It starts at 0, so the first call always passes the spacing check.
     */
    private long sendtime=0;
    private long loadtime=0;

    public SDKOhayooAD() {
    }

    public static SDKOhayooAD getInstance() {
        if (mInstace == null) {
            mInstace = new SDKOhayooAD();
        }
        return mInstace;
    }

    /**
     * A fresh option object is built on every call. Audio is unmuted, the GDT rewarded video is
     * limited to 5–15 s with user control off, and the AdMob volume is set to full (1 on its
     * 0.0–1.0 scale).
     */
    public LGMediationAdVideoOption getRewardVideoOption() {

        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                //广点通视频自动播放时是否静音
                .setGDTAutoPlayMuted(false)
                //广点通详情页视频是否静音播放
                .setGDTDetailPageMuted(false)
                //是否开启视频详情页
                .setGDTEnableDetailPage(true)
                //广点通激励视频是否允许用户控制
                .setGDTEnableUserControl(false)
                //广点通激励视频最大时长
                .setGDTMaxVideoDuration(15)
                //广点通激励视频最小时长
                .setGDTMinVideoDuration(5)
                //广点通视频自动播放策略
                .setAutoPlayPolicy(0).build();
        LGMediationAdVideoOption adMobOption = new LGMediationAdVideoOption.Builder()
                //广告是否静音
                .setMuted(false)
                //AdMob应用音量（范围：0.0-1.0）
                .setAdMobAppVolume(1)
                .setGDTExtraOption(gdtExtraOption)
                .build();

        return adMobOption;

    }


    /**
     * Starts the first load only; nothing is shown until showAd is called.
     */
    public void init() {
        loadAd();
    }

    /**
     * True only when an ad is cached and ready. If none is held or the held one is no longer
     * ready, a load starts as a side effect.
     */
    public boolean hasAd() {
        if (rewardVideoAd == null) {
            loadAd();
            return false;
        }
        if (!rewardVideoAd.isReady()) {
            loadAd();
            return false;
        }
        return rewardVideoAd != null;
    }

    public void loadAd() {
        Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        // While a request is pending, calls return without a new request unless it has run past 30
        // s.
        if(loading) {
            System.out.println("----------------->loading ");
            // 加载超过30秒视为超时，重新加载
            if (System.currentTimeMillis() - sendtime > 30 * 1000) {
                // Example: sendtime 0, now 31000 → 31000 > 30000, so loading is cleared and loadAd
                // re-enters. The re-entry passes the 3 s check because 31000 ms have elapsed, and
                // it sends a new request.
                loading = false;
                loadAd();
            }
            return;
        }
        // Only one ad is held at a time; a new load starts once closing clears it or it is no
        // longer ready, and the cached ad replaces it.
        if(rewardVideoAd!=null && rewardVideoAd.isReady()){
            System.out.println("----------------->rewardVideoAd != null ");
            return;
        }

        final long currentTimeMillis = System.currentTimeMillis();

        // 两次请求间隔至少3秒
        if ((currentTimeMillis - sendtime)<3000){
            // Example: last request at 10000, call at 12000 → 2000 < 3000, so the call returns
            // without loading anything. sendtime is not updated, so the next call after 13000 can
            // proceed. A retry right after onError is dropped the same way.
            return;
        }
        sendtime = currentTimeMillis;
        // Both fields are set before the SDK call, so any re-entrant call made before a callback
        // arrives sees loading and returns.
        loading = true;

        LGMediationAdRewardVideoAdDTO adDTO = new LGMediationAdRewardVideoAdDTO();
        adDTO.context = context;//页面上下文Context
        adDTO.codeID = OhayooConfig.AD_CODE_ID;//广告位ID
        // Uses whatever AppLog currently holds as the user unique id. SDKOhayoo.setInvitation sets
        // that id.
        adDTO.userID = AppLog.getUserUniqueID();//应用的用户id
        adDTO.rewardName ="金币"; //奖励名称
        adDTO.rewardAmount = 1; //奖励数量
        adDTO.videoPlayOrientation = 1; //视频播放方向
        adDTO.videoOption = getRewardVideoOption();
        adDTO.supDeepLink = true;//是否支持唤醒

        Map<String, Object> params = new HashMap();
        params.put("ad_type","激励视频");
        params.put("rit_id",OhayooConfig.AD_CODE_ID);
        // The ohayoo_game_request event is logged once per request actually sent; calls blocked by
        // the checks above log nothing.
        SDKOhayoo.getInstance().logEvent("ohayoo_game_request",params);

        LGAdManager.getMediationAdService().loadRewardVideoAd(context, adDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On error the held ad is dropped and loading is cleared, but no retry is
                // scheduled. The next hasAd, showAd or loadAd call starts one, subject to the 3 s
                // spacing.
                rewardVideoAd = null;
                loading = false;
                System.out.println("----------------->onError "+  code);

                Map<String, Object> params = new HashMap();
                params.put("ad_type","激励视频");
                params.put("rit_id",OhayooConfig.AD_CODE_ID);
                params.put("ad_code",code+"");
                SDKOhayoo.getInstance().logEvent("ohayoo_game_send",params);
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd rewardVideoAd) {
                // A loaded ad is not stored here. It becomes usable only when onRewardVideoCached
                // fires.
                System.out.println("----------------->onRewardVideoAdLoad ");
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd rewardVideoAd) {
                System.out.println("----------------->onRewardVideoCached ");

                // The outer class is named explicitly because the callback parameter shadows the
                // field of the same name.
                SDKOhayooAD.this.rewardVideoAd = rewardVideoAd;
                loading = false;
            }
        });



    }

    public void showAd(String adInfo) {

        // adInfo must contain at least one comma. arr[0] is logged as the ad position and arr[1]
        // as the position type; with no comma, arr[1] throws ArrayIndexOutOfBoundsException.
        String[] arr = adInfo.split(",");

        Map<String, Object> params = new HashMap();
        params.put("ad_type","激励视频");
        params.put("ad_position",arr[0]);
        params.put("ad_position_type",arr[1]);
        params.put("rit_id", OhayooConfig.AD_CODE_ID);
        // The click event is logged before any availability check, so it is recorded even when no
        // ad ends up being shown.
        SDKOhayoo.getInstance().logEvent("ohayoo_game_button_click",params);

        //正在加载中
        if(loading){
            // While a load is pending, the call returns and JS receives no close or complete event
            // for it.
            return ;
        }

        // With no ready ad, a load is started and the call returns without playing. JS again gets
        // no callback, so the player has to tap again once the ad is cached.
        if (rewardVideoAd == null) {
            loadAd();
            return;
        }
        if (!rewardVideoAd.isReady()) {
            loadAd();
            return;
        }

        Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();


        // The callback is set on each show and captures this call's arr, so the show and show_end
        // events carry the position that triggered this show.
        rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                Map<String, Object> params = new HashMap();
                params.put("ad_type","激励视频");
                params.put("ad_position",arr[0]);
                params.put("ad_position_type",arr[1]);
                params.put("rit_id",OhayooConfig.AD_CODE_ID);
                params.put("rit_scene","0");
                params.put("rit_scene_describe","点位类型_广告点位");
                SDKOhayoo.getInstance().logEvent("ohayoo_game_show",params);

            }

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdClosed() {
                // The field is cleared before loadAd so its held-ad check cannot stop the reload.
                // The reload can still be skipped if the last request was under 3 s ago. JS
                // _onAdClose runs after the reload has been requested.
                rewardVideoAd.destroy();
                rewardVideoAd = null;
                loadAd();
                context.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("Manager.AD._onAdClose()");
                    }
                });
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                // Only a verified reward calls _onAdComplete. An unverified or skipped view still
                // reaches JS, but only as _onAdClose when the ad closes.
                if (rewardVerify){
                    //给与奖励
                    context.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("Manager.AD._onAdComplete()");
                        }
                    });

                }

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {
                Map<String, Object> params = new HashMap();
                params.put("ad_type","激励视频");
                params.put("ad_position",arr[0]);
                params.put("ad_position_type",arr[1]);
                params.put("rit_id",OhayooConfig.AD_CODE_ID);
                params.put("result","成功");
                SDKOhayoo.getInstance().logEvent("ohayoo_game_show_end",params);
            }

            @Override
            public void onVideoError() {

            }
        });
        // Playback starts only after the interaction callback is in place, so no show, reward or
        // close event is missed.
        rewardVideoAd.showRewardVideoAd(context);
    }

}
