/*
 * Reads and writes entries of named caches through a Spring CacheManager that must be set first.
 * Every operation resolves the cache by name and throws IllegalArgumentException via Assert when
 * it does not exist.
 */
package hone.core.cache;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.util.Assert;

public class HoneCacheService implements CacheService {
    private CacheManager cacheManager;

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public Object get(String cacheName, Object cacheKey) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");

        // Returns null both for a missing key and for a key holding null; contains tells these
        // apart.
        Cache.ValueWrapper valueWrapper = cache.get(cacheKey);
        if (valueWrapper == null) {
            return null;
        }

        return valueWrapper.get();
    }

    @Override
    public <T> T get(String cacheName, Object cacheKey, Class<T> type) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");
        // Spring's Cache.get(key, type) throws IllegalStateException when the stored value is not
        // of that type.
        return cache.get(cacheKey, type);
    }

    @Override
    public void put(String cacheName, Object cacheKey, Object cacheValue) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");
        // Null values are not stored, so put(key, null) leaves any existing entry unchanged.
        if (cacheValue != null) {
            cache.put(cacheKey, cacheValue);
        }
    }

    @Override
    public boolean contains(String cacheName, Object cacheKey) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");

        // A key counts as present whenever a wrapper comes back, even if it wraps null.
        Cache.ValueWrapper valueWrapper = cache.get(cacheKey);
        if (valueWrapper == null) {
            return false;
        }
        return true;
    }
}
