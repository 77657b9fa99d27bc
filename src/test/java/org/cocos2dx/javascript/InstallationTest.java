/*
 * Tests Installation's static helpers against a Robolectric AppActivity. They cover version
 * comparison, the clipboard, the language, id derivation from ANDROID_ID, the order id hash,
 * network transports and the QQ group intent. Some tests change process-wide state such as the
 * secure settings or the cached sID.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void compareVersionComparesPartByPart() {
        // A null first version compares as -1 rather than throwing.
        assertEquals(-1, Installation.compareVersion(null, "1.0"));
        // Parts are compared as numbers: 10 beats 9, although "1.10" sorts before "1.9" as text.
        assertTrue(Installation.compareVersion("1.10.0", "1.9.0") > 0);
        assertTrue(Installation.compareVersion("1.0.1", "1.0.2") < 0);
        // A missing part counts as lower, so the extra .1 makes 1.0.1 greater than 1.0.
        assertTrue(Installation.compareVersion("1.0.1", "1.0") > 0);
        assertEquals(0, Installation.compareVersion("2.3.4", "2.3.4"));
    }

    @Test
    public void copyToClipboardSetsThePrimaryClip() {
        Installation.copyToClipboard(activity, "invite-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getLanguageFollowsTheConfiguration() {
        RuntimeEnvironment.setQualifiers("fr");
        // setQualifiers switches the configuration locale, and getLanguage follows it.
        assertEquals("fr", Installation.getLanguage(activity));
    }

    @Test
    public void idsComeFromTheAndroidIdOrTheHardware() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // A null ANDROID_ID makes getUniqueID fall back to getUUID.
        assertEquals(Installation.getUUID(), Installation.getUniqueID(activity));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // nameUUIDFromBytes builds a name-based type 3 UUID from the UTF-8 bytes, so the same
        // ANDROID_ID always gives the same id.
        String expected = UUID.nameUUIDFromBytes("a1b2c3".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(expected, Installation.getUniqueID(activity));
        assertEquals(expected, Installation.id(activity));

        // id is kept for the run once read.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertEquals(expected, Installation.id(activity));
        // orderId is the absolute value of that id string's hashCode, written in decimal.
        assertEquals(String.valueOf(Math.abs(expected.hashCode())), Installation.orderId(activity));
    }

    @Test
    public void orderIdWithoutThePhonePermissionUsesTheUniqueId() {
        // An app that targets 28 reads the telephony id, which needs READ_PHONE_STATE.
        ReflectionHelpers.setStaticField(Installation.class, "sID", null);
        activity.getApplicationInfo().targetSdkVersion = 28;
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String expected = UUID.nameUUIDFromBytes("a1b2c3".getBytes(StandardCharsets.UTF_8)).toString();
        // Without READ_PHONE_STATE granted, the order id is still derived from the
        // ANDROID_ID-based unique id.
        assertEquals(String.valueOf(Math.abs(expected.hashCode())), Installation.orderId(activity));
    }

    @Test
    public void orderIdOfAUidIsItsHashWithoutTheSign() {
        // The uid overload hashes the given string directly, with the sign dropped.
        assertEquals("1872093974", Installation.orderId("player-42"));
    }

    @Test
    public void iConnectedNeedsAWifiCellularOrEthernetTransport() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        // The shadow keeps this same capabilities object, so the transport added below changes
        // what iConnected sees.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // Bluetooth alone is not enough.
        assertFalse(Installation.iConnected(activity));

        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(Installation.iConnected(activity));
    }

    @Test
    public void joinQQGroupReportsWhetherTheIntentStarted() {
        // Without activity checking, the start succeeds and the intent is recorded.
        assertTrue(Installation.joinQQGroup(activity));
        assertEquals("", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw for intents nothing resolves, which
        // joinQQGroup turns into false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(Installation.joinQQGroup(activity));
    }
}
