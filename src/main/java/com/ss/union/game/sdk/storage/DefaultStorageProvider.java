/*
 * Keeps every value in an in-memory map and mirrors part of it in the SharedPreferences file that
 * init opens. init loads all stored entries. put changes memory only, while save, remove and clear
 * change memory first and then queue the same change on the preferences with apply. The five store
 * getters cache one object per name for each kind and never touch the preferences. clear, remove
 * and save read the preferences field, so init must run before them, or that field is still null.
 */
package com.ss.union.game.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.storage.engine.common.api.StorageProvider;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreA;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreB;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreC;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreD;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreE;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * String keys and values for the app, kept in memory and, where saved, in the SharedPreferences
 * opened by init.
 */
public class DefaultStorageProvider implements StorageProvider {
    /**
     * Holds everything getAll shows, including put-only entries that a provider opened later on
     * the same preferences will not see.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * There is one map per kind, so the name "bag" under A and under B gives two unrelated
     * objects.
     */
    private final Map<String, StoreA> storesA = new HashMap<>();
    private final Map<String, StoreB> storesB = new HashMap<>();
    private final Map<String, StoreC> storesC = new HashMap<>();
    private final Map<String, StoreD> storesD = new HashMap<>();
    private final Map<String, StoreE> storesE = new HashMap<>();
    private SharedPreferences preferences;

    @Override
    public void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Emptied first, so a second init under another name drops the entries loaded by the
        // first.
        values.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // String.valueOf turns non-string preference values into text; an int 3 stored there
            // comes back as "3".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    @Override
    public StoreA getStoreA(String name) {
        // computeIfAbsent creates a store only on the first request for a name; every later
        // request returns that same instance.
        return storesA.computeIfAbsent(name, key -> new StoreA());
    }

    @Override
    public StoreB getStoreB(String name) {
        return storesB.computeIfAbsent(name, key -> new StoreB());
    }

    @Override
    public StoreC getStoreC(String name) {
        return storesC.computeIfAbsent(name, key -> new StoreC());
    }

    @Override
    public StoreD getStoreD(String name) {
        return storesD.computeIfAbsent(name, key -> new StoreD());
    }

    @Override
    public StoreE getStoreE(String name) {
        return storesE.computeIfAbsent(name, key -> new StoreE());
    }

    @Override
    public void clear() {
        values.clear();
        // apply writes in the background; the memory map is already empty, so reads in this run
        // see the change at once.
        preferences.edit().clear().apply();
    }

    @Override
    public Map<String, String> getAll() {
        // A read-only live view: later put or save calls show through it, and writing to it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(values);
    }

    @Override
    public Map<String, String> getSnapshot() {
        // An independent copy that later writes to this provider never change.
        return new HashMap<>(values);
    }

    @Override
    public void remove(String key) {
        values.remove(key);
        preferences.edit().remove(key).apply();
    }

    /** Sets the value for this run only. */
    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Sets the value and writes it to the preferences. */
    @Override
    public void save(String key, String value) {
        values.put(key, value);
        preferences.edit().putString(key, value).apply();
    }
}
