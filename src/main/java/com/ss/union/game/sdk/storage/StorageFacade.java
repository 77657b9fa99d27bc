/*
 * Exposes storage operations as static methods, each passing its arguments unchanged to one
 * StorageProvider and returning that provider's result as is. The provider sits in a static final
 * field created when the class loads, so every caller in the process shares the same provider and
 * any state it keeps.
 */
package com.ss.union.game.sdk.storage;

import android.content.Context;

import com.ss.union.game.sdk.core.storage.engine.common.api.StorageProvider;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreA;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreB;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreC;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreD;
import com.ss.union.game.sdk.core.storage.engine.common.api.StoreE;

import java.util.Map;

/**
 * Static entry point that forwards every call to the shared storage provider.
 */
public class StorageFacade {
    /**
     * Created once at class load and never reassigned; being public, it can also be called
     * directly, bypassing these wrappers.
     */
    public static final StorageProvider delegate = new DefaultStorageProvider();

    /**
     * This class holds no state of its own to set up; initialisation happens entirely inside the
     * provider.
     */
    public static void init(Context context, String str) {
        delegate.init(context, str);
    }

    public static StoreA getStoreA(String str) {
        return delegate.getStoreA(str);
    }

    public static StoreB getStoreB(String str) {
        return delegate.getStoreB(str);
    }

    public static StoreC getStoreC(String str) {
        return delegate.getStoreC(str);
    }

    public static StoreD getStoreD(String str) {
        return delegate.getStoreD(str);
    }

    public static StoreE getStoreE(String str) {
        return delegate.getStoreE(str);
    }

    public static void clear() {
        delegate.clear();
    }

    /**
     * The map is whatever the provider returns, so whether it is a copy or a live view depends on
     * the provider.
     */
    public static Map<String, String> getAll() {
        return delegate.getAll();
    }

    public static Map<String, String> getSnapshot() {
        return delegate.getSnapshot();
    }

    public static void remove(String str) {
        delegate.remove(str);
    }

    public static void put(String str, String str2) {
        delegate.put(str, str2);
    }

    public static void save(String str, String str2) {
        delegate.save(str, str2);
    }
}
