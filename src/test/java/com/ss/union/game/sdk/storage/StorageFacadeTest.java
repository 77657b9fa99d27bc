/*
 * Exercises StorageFacade against the Robolectric application. put values live only in memory,
 * saved values reach the "game" preferences, and getSnapshot returns a copy that later writes
 * leave alone. clear empties both memory and preferences. A second test checks that each store
 * getter returns one cached object for each kind and name.
 */
package com.ss.union.game.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StorageFacadeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A fresh DefaultStorageProvider on the same name reloads only what reached SharedPreferences,
     * so it shows persisted state apart from the facade's memory.
     */
    private Map<String, String> reopened() {
        DefaultStorageProvider later = new DefaultStorageProvider();
        later.init(context, "game");
        return later.getAll();
    }

    @Test
    public void savedValuesOutliveTheProviderAndSnapshotsKeepTheirs() {
        StorageFacade.init(context, "game");
        StorageFacade.put("session", "s1");
        StorageFacade.save("coins", "100");
        StorageFacade.save("level", "3");
        // session shows up because put still updates memory; Map.of equality ignores order.
        assertEquals(Map.of("session", "s1", "coins", "100", "level", "3"), StorageFacade.getAll());

        // Taken as a copy, so the save and remove below leave coins at 100 and level at 3 in it.
        Map<String, String> snapshot = StorageFacade.getSnapshot();
        StorageFacade.save("coins", "150");
        StorageFacade.remove("level");
        assertEquals("100", snapshot.get("coins"));
        assertEquals("3", snapshot.get("level"));
        assertEquals(Map.of("session", "s1", "coins", "150"), StorageFacade.getAll());

        // Only what was saved, and not removed, is there for a provider opened later.
        assertEquals(Map.of("coins", "150"), reopened());

        StorageFacade.clear();
        assertTrue(StorageFacade.getAll().isEmpty());
        // clear also empties the preferences, so a provider opened afterwards finds nothing.
        assertTrue(reopened().isEmpty());
    }

    @Test
    public void storesAreHandedOutOncePerKindAndName() {
        // A repeated name returns the identical instance, and a different name such as shop gets a
        // new one.
        assertSame(StorageFacade.getStoreA("bag"), StorageFacade.getStoreA("bag"));
        assertNotSame(StorageFacade.getStoreA("bag"), StorageFacade.getStoreA("shop"));
        assertSame(StorageFacade.getStoreB("bag"), StorageFacade.getStoreB("bag"));
        assertSame(StorageFacade.getStoreC("bag"), StorageFacade.getStoreC("bag"));
        assertSame(StorageFacade.getStoreD("bag"), StorageFacade.getStoreD("bag"));
        assertSame(StorageFacade.getStoreE("bag"), StorageFacade.getStoreE("bag"));
    }
}
