package hone.core.cache;

/**
 * 查询缓存服务
 * 
 */
public interface CacheService {
    /**
     * Untyped lookup: callers cast the result themselves, unlike the overload that takes a type.
     */
    Object get(String cacheName, Object cacheKey);

    <T> T get(String cacheName, Object cacheKey, Class<T> type);

    /**
     * 写入
     * 
     * @param cacheName cacheName
     * @param cacheKey cacheKey
     * @param cacheValue cacheValue
     */
    void put(String cacheName, Object cacheKey, Object cacheValue);

    /**
     * 是否存在
     * 
     * @param cacheName cacheName
     * @param cacheKey cacheKey
     * @return true/false
     */
    boolean contains(String cacheName, Object cacheKey);
}
