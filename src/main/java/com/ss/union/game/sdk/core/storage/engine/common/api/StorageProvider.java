/*
 * Declares a named store of string keys and values. init opens the backing storage under a name.
 * put and save set values, and getAll and getSnapshot read them. Five getters hand out a store
 * object for each name.
 */
package com.ss.union.game.sdk.core.storage.engine.common.api;

import android.content.Context;

import java.util.Map;

/**
 * The key-value storage that StorageFacade forwards to.
 */
public interface StorageProvider {
    void init(Context context, String name);

    StoreA getStoreA(String name);

    StoreB getStoreB(String name);

    StoreC getStoreC(String name);

    StoreD getStoreD(String name);

    StoreE getStoreE(String name);

    void clear();

    Map<String, String> getAll();

    Map<String, String> getSnapshot();

    void remove(String key);

    void put(String key, String value);

    void save(String key, String value);
}
