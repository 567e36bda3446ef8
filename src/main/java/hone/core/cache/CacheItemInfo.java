/*
 * Holder describing one entry of a named cache: its key, hit count and three timestamps, all set
 * after construction. Only the cache name is fixed by the constructor; the other fields stay null
 * or 0 until set.
 */
package hone.core.cache;

import java.util.Date;

/**
 * 캐시 항목 정보
 * 
 */
public class CacheItemInfo {
    private String cacheName;
    /**
     * Typed as Object, so a key of any type is recorded as it is.
     */
    private Object cacheKey;
    /**
     * The Date setters and getters pass the same instance through, so changing a Date after
     * setting it changes what this object reports.
     */
    private Date creationTime;
    private long hitCount;
    private Date lastAccessTime;
    private Date lastUpdateTime;

    public CacheItemInfo(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getCacheName() {
        return cacheName;
    }

    public Object getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(Object cacheKey) {
        this.cacheKey = cacheKey;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
