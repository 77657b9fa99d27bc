/*
 * Boots AppActivity, whose onCreate stores the context and runs SecurityBootstrap.init. The tests
 * then reach handlers only through HandlerRegistry.call with opcodes, checking asset copying,
 * asset listing, app info, sealing and reports. The @Before sets the debuggable flag on the
 * application before setup, because reportsReachTheFile reads the file the reports go to.
 */
package ms.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityBootstrapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // A debuggable app reports to a file.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // setup drives onCreate, so the handlers are registered before any test calls them.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void assetFolderIsValidatedIntoItsDestination() throws Throwable {
        File destination = new File(app.getFilesDir(), "levels");
        // str names the asset folder and param the destination path; an existing folder gives a
        // non-null result and leaves the directory created.
        assertNotNull(HandlerRegistry.call(0x00010004, 0, "levels", destination.getPath()));
        assertTrue(destination.isDirectory());

        // A folder absent from assets gives null rather than an exception.
        assertNull(HandlerRegistry.call(0x00010004, 0, "missing", new File(app.getFilesDir(), "missing").getPath()));
    }

    @Test
    public void extractingAPatternThatMatchesNoAssetGivesNothing() throws Throwable {
        // No match yields an empty array rather than null.
        assertArrayEquals(new String[0], (String[]) HandlerRegistry.call(0x00010005, 0, ".nomatch", null));
    }

    @Test
    public void infoHandlersAnswer() throws Throwable {
        Bundle metaData = new Bundle();
        metaData.putString("channel", "jrtt");
        // The meta-data goes on the package info that the shadow package manager returns, which is
        // what a getApplicationInfo lookup with GET_META_DATA reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        assertEquals("1.0", HandlerRegistry.call(0x00010001, 0, null, null));
        assertEquals("jrtt", HandlerRegistry.call(0x00010002, 0, "channel", null));
        assertEquals(Build.MODEL, HandlerRegistry.call(0x00010003, 0, null, null));
        // Compared with an autoboxed true; Robolectric's default network is expected to count as
        // connected.
        assertEquals(true, HandlerRegistry.call(0x00010006, 0, null, null));
    }

    @Test
    public void cryptRoundTripsAndRefusesAWrongKey() throws Throwable {
        byte[] plain = "save data".getBytes(StandardCharsets.UTF_8);
        // Sealing and opening with the same key, key-1, must give back the original 9 bytes.
        byte[] sealed = (byte[]) HandlerRegistry.call(0x00030001, 0, "key-1", plain);
        assertArrayEquals(plain, (byte[]) HandlerRegistry.call(0x00030002, 0, "key-1", sealed));
        // 0x00030003 turns the 9-byte input into exactly 32 bytes.
        assertEquals(32, ((byte[]) HandlerRegistry.call(0x00030003, 0, null, plain)).length);
        try {
            // Opening with key-2 must throw GeneralSecurityException; any return reaches fail.
            HandlerRegistry.call(0x00030002, 0, "key-2", sealed);
            fail("decrypted with a wrong key");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void reportsReachTheFile() throws Throwable {
        // 0x00020001 is written as 20001 because toHexString drops leading zeros; the null param
        // adds nothing, while 42 is appended after a space.
        HandlerRegistry.call(0x00020001, 0, "start", null);
        HandlerRegistry.call(0x00020002, 0, "crash", 42);
        assertEquals(List.of("20001 start", "20002 crash 42"),
                Files.readAllLines(new File(app.getFilesDir(), "reports.txt").toPath()));
    }
}
