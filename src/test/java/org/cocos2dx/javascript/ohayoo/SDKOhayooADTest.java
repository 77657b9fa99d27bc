/*
 * Drives the reward video flow through the fake ad service and the recorded AppLog events. The
 * first load fails, a show with nothing loaded starts a load instead, a loaded ad plays and
 * triggers a reload, and an expired ad is replaced. Loads are spaced in real time, so the test
 * sleeps between steps.
 */
package org.cocos2dx.javascript.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.ad.LGAdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SDKOhayooADTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Event names in recorded order, used to compare whole sequences.
     */
    private static List<String> eventNames() {
        return AppLog.events.stream().map(event -> event.name).collect(Collectors.toList());
    }

    /** Loads are at least 3 s apart, by the wall clock. */
    private static void waitForTheNextLoad() throws InterruptedException {
        // 3100 ms leaves 100 ms of margin over the 3 s spacing.
        Thread.sleep(3100);
    }

    @Test
    public void rewardVideoLoadsShowsAndReloads() throws Exception {
        // The first load, started with the SDK, fails.
        LGAdManager.getMediationAdService().failNextLoad(40001);
        // setup starts the SDK, which issues the first load that fails with 40001.
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        assertEquals("激励视频", AppLog.events.get(0).params.getString("ad_type"));
        assertEquals(List.of("ohayoo_game_request", "ohayoo_game_send"), eventNames().subList(0, 2));
        // The failure code shows up as text in the send event's ad_code.
        assertEquals("40001", AppLog.events.get(1).params.getString("ad_code"));

        // With nothing loaded, showAd logs the click and starts a load instead of showing.
        AppLog.events.clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        waitForTheNextLoad();
        // "shop,1" is split at the comma into ad_position shop and ad_position_type 1, as the
        // events below show.
        SDKOhayooAD.getInstance().showAd("shop,1");
        // The load started by showAd finishes only when the looper idles.
        assertFalse(SDKOhayooAD.getInstance().hasAd());
        idle();
        assertEquals(List.of("ohayoo_game_button_click", "ohayoo_game_request"), eventNames());
        // Nothing was shown, so no script reached the game.
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
        assertTrue(SDKOhayooAD.getInstance().hasAd());

        // A loaded ad plays through, rewards, closes and the next load starts.
        AppLog.events.clear();
        waitForTheNextLoad();
        SDKOhayooAD.getInstance().showAd("shop,1");
        idle();
        assertEquals(List.of("ohayoo_game_button_click", "ohayoo_game_show", "ohayoo_game_show_end",
                "ohayoo_game_request"), eventNames());
        assertEquals("shop", AppLog.events.get(1).params.getString("ad_position"));
        assertEquals("1", AppLog.events.get(2).params.getString("ad_position_type"));
        // The reward callback reaches script before the close callback.
        assertEquals(List.of("Manager.AD._onAdComplete()", "Manager.AD._onAdClose()"),
                Cocos2dxJavascriptJavaBridge.scripts);
        assertTrue(SDKOhayooAD.getInstance().hasAd());

        // A held ad that expires is replaced by a new load, whether hasAd or showAd finds it.
        for (boolean byShow : new boolean[]{false, true}) {
            AppLog.events.clear();
            // An hour on the looper clock makes the held ad expire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            waitForTheNextLoad();
            if (byShow) {
                SDKOhayooAD.getInstance().showAd("shop,1");
            } else {
                assertFalse(SDKOhayooAD.getInstance().hasAd());
            }
            idle();
            // Either path must end by requesting a fresh ad.
            assertEquals("ohayoo_game_request", eventNames().get(eventNames().size() - 1));
            assertTrue(SDKOhayooAD.getInstance().hasAd());
        }
    }
}
