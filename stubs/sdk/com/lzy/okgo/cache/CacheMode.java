/*
 * Stand-in for OkGo's cache modes (com.lzy.okgo, not served). NO_CACHE and DEFAULT always ask the
 * server; IF_NONE_CACHE_REQUEST answers from the cache while it is valid, else asks and stores.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    DEFAULT,
    IF_NONE_CACHE_REQUEST
}
