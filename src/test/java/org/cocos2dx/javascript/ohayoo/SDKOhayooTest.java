/*
 * Tests SDKOhayoo's bridge between the fake account, mail, redemption and real-name services and
 * the game's script strings and AppLog events. Each test starts the activity, idles, and clears
 * the captured scripts and events, so asserts see only their own output. Most steps queue work and
 * call idle before checking results.
 */
package org.cocos2dx.javascript.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.inkflame.ollie.mz.R;
import com.ss.union.game.sdk.LGAccountManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKOhayooTest {
    private static final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    private AppActivity activity;

    /**
     * Startup output is flushed by idle and then cleared, so order-sensitive asserts start from an
     * empty list.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        scripts.clear();
        AppLog.events.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last event with the name, or null when there is none.
     */
    private static AppLog.Event lastEvent(String name) {
        AppLog.Event found = null;
        for (AppLog.Event event : AppLog.events) {
            if (event.name.equals(name)) found = event;
        }
        return found;
    }

    @Test
    public void initQueuesTheChannelScriptThenTheDebugScript() {
        OhayooConfig.APP_CHANNEL = "ssjj";
        OhayooConfig.AD_DEBUG = true;
        SDKOhayoo.getInstance().init();
        idle();
        // Channel ssjj gives examineMode 1, while the default startup script has 0.
        int channel = scripts.indexOf("Config.default = `default`;Property.contact = false; Property.official = 0; Property.oneSDK = 0; Property.overseas = 0; Property.examineMode = 1;Property.agreement = false;");
        assertTrue(channel >= 0);
        // With AD_DEBUG set, the debug script must come immediately after the channel script.
        assertEquals(channel + 1, scripts.indexOf("Config.debug = true;  Config.debugAd = 1; Property.netLogin = 0;"));
    }

    @Test
    public void onlyTheExactTextTrueTurnsAdDebugOn() {
        OhayooConfig.init(withAppDebug("true"));
        assertTrue(OhayooConfig.AD_DEBUG);
        // The text is compared case-sensitively: "TRUE" leaves AD_DEBUG false.
        OhayooConfig.init(withAppDebug("TRUE"));
        assertFalse(OhayooConfig.AD_DEBUG);
    }

    private AppActivity withAppDebug(String value) {
        Resources base = activity.getResources();
        // Only R.string.APP_DEBUG is answered with the given text; every other id goes to the real
        // resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.APP_DEBUG ? value : super.getString(id);
            }
        };
        // This activity is never started; it only carries the overridden resources into
        // OhayooConfig.init.
        return new AppActivity() {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void loginFailureOnlyResumesTheGame() {
        LGAccountManager.getAccountService().failNextLogin();
        SDKOhayoo.getInstance().loginAccout();
        idle();
        // A failed login leaves just the pause and resume scripts, with no user globals.
        assertEquals(List.of("cc.game.pause();", "cc.game.resume();"), scripts);
    }

    @Test
    public void switchAccountAndVisitorBindLoginsReachScript() throws Exception {
        // Login type 3 is handled as an account switch, type 2 below as a visitor binding.
        LGAccountManager.getAccountService().setNextLoginType(3);
        SDKOhayoo.getInstance().loginAccout();
        idle();
        assertEquals("Manager.Main.switchAccountSuccess()", scripts.get(scripts.size() - 1));
        String openId = SDKOhayoo.getInstance().getUser().open_id;
        // The open id is embedded as a JSON-quoted string literal.
        assertTrue(scripts.contains("GLOBAL.openId = " + JSONObject.quote(openId) + " ;"));
        assertEquals(openId, lastEvent("ohayoo_game_sign").params.getString("sdk_open_id"));

        LGAccountManager.getAccountService().setNextLoginType(2);
        SDKOhayoo.getInstance().loginAccout();
        idle();
        assertEquals("Manager.Main.visitorBindAccountSuccess()", scripts.get(scripts.size() - 1));
        assertTrue(scripts.contains("GLOBAL.isVisitor = 0 ;"));
    }

    @Test
    public void mailFetchAndAckReachScript() {
        LGAccountManager.getMailService().addMail(7, "gift", "100 coins");
        SDKOhayoo.getInstance().getMail();
        idle();
        String mails = scripts.get(0);
        assertTrue(mails.startsWith("Manager.Event.raiseEvent(\"MAIL\", { mailsJson: \"[{"));
        // The mail list is embedded as an escaped JSON string, so its quotes appear as
        // backslash-quote.
        assertTrue(mails.contains("\\\"id\\\":7"));

        LGAccountManager.getMailService().failNextFetch(503);
        SDKOhayoo.getInstance().getMail();
        SDKOhayoo.getInstance().ackMail(7);
        SDKOhayoo.getInstance().ackMail(8);
        idle();
        // A failed fetch sends an empty {} plus an alert carrying the code 503; the ack for mail 7
        // is true, and for 8, which does not exist, false.
        assertEquals(List.of(mails,
                "Manager.Event.raiseEvent(\"MAIL\", { mailsJson: `{}`})",
                "Manager.Event.raiseEvent(\"Alert\", { str: \"邮件加载失败,错误码:503\"})",
                "Manager.Event.raiseEvent(\"MAIL_ACK\", { bool: true })",
                "Manager.Event.raiseEvent(\"MAIL_ACK\", { bool: false })"), scripts);
    }

    @Test
    public void exchangeCodeRedeemsAKnownCodeOnce() throws Exception {
        LGAccountManager.getRedemptionService().addCode("GIFT2024", "{\"coin\":100}");
        SDKOhayoo.getInstance().exchangeCode("GIFT2024");
        idle();
        assertEquals(List.of("Manager.Event.raiseEvent(`Exchange`, { json:\"{\\\"coin\\\":100}\"});"), scripts);
        JSONObject params = lastEvent("ohayoo_game_exchange").params;
        assertEquals("GIFT2024", params.getString("exchange_id"));
        assertEquals(SDKOhayoo.getInstance().getUser().open_id, params.getString("sdk_open_id"));

        scripts.clear();
        SDKOhayoo.getInstance().exchangeCode("GIFT2024");
        idle();
        assertEquals(List.of("Manager.Event.raiseEvent(`Exchange`, { json:``});",
                "Manager.Event.raiseEvent(\"show_Alert\", { str:\"invalid redeem code\"});"), scripts);

        // Two redemptions of one code that both pass the inquiry: the second confirm fails.
        LGAccountManager.getRedemptionService().addCode("ONCE", "{\"gem\":1}");
        scripts.clear();
        // Both calls are queued before idle, so both pass the inquiry before either confirm runs.
        SDKOhayoo.getInstance().exchangeCode("ONCE");
        SDKOhayoo.getInstance().exchangeCode("ONCE");
        idle();
        assertEquals(List.of("Manager.Event.raiseEvent(`Exchange`, { json:\"{\\\"gem\\\":1}\"});",
                "Manager.Event.raiseEvent(`Exchange`, { json:``});",
                "Manager.Event.raiseEvent(\"show_Alert\", { str:\"redeem code not usable\"});"), scripts);
    }

    @Test
    public void invitationAndEventsCarryTheirHeaders() throws Exception {
        SDKOhayoo.getInstance().setInvitation("inviter-9");
        SDKOhayoo.getInstance().invitationBinding("inv-77");
        // In seconds, matching the eventtime header's unit.
        long before = System.currentTimeMillis() / 1000;
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        SDKOhayoo.getInstance().logEvent("level_up", params);

        // setInvitation sets AppLog's user unique id, and invitationBinding adds an invitation_id
        // header to later events.
        assertEquals("inviter-9", AppLog.getUserUniqueID());
        AppLog.Event event = lastEvent("level_up");
        assertEquals(3, event.params.getInt("level"));
        assertEquals("inv-77", event.headers.get("invitation_id"));
        long eventtime = (Long) event.headers.get("eventtime");
        assertTrue(eventtime >= before && eventtime <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void exitIsLeftToScriptAndRestartForgetsTheUser() throws Exception {
        assertNotNull(SDKOhayoo.getInstance().getUser());
        SDKOhayoo.getInstance().gameRestart();
        // gameRestart clears the user; the exchange below still pays out and is logged.
        assertNull(SDKOhayoo.getInstance().getUser());
        // A code redeemed before the next login still pays out and is logged.
        LGAccountManager.getRedemptionService().addCode("AFTER", "{\"coin\":5}");
        SDKOhayoo.getInstance().exchangeCode("AFTER");
        idle();
        assertEquals("AFTER", lastEvent("ohayoo_game_exchange").params.getString("exchange_id"));

        SDKOhayoo.getInstance().exitSample();
        idle();
        // exitSample only queues Manager.Main.exit(), after the exchange script.
        assertEquals(List.of("Manager.Event.raiseEvent(`Exchange`, { json:\"{\\\"coin\\\":5}\"});",
                "Manager.Main.exit();"), scripts);
    }

    @Test
    public void realNameResultReachesScript() {
        // verify fires the listener registered by SDKOhayooRealName.init; idle lets the queued
        // script run.
        LGAccountManager.getRealNameService().verify(true, true);
        idle();
        assertEquals(List.of("GLOBAL._isAdult = 1; GLOBAL._isRealNameValid = 1;"), scripts);
    }
}
