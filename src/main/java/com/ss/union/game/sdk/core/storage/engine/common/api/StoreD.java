package com.ss.union.game.sdk.core.storage.engine.common.api;

/**
 * A store handed out by the storage provider, one for each name.
 */
public class StoreD {
}
