/*
 * Plain holder for one cache's statistics and configured limits, filled one field at a time
 * through setters after construction. The name is fixed by the constructor and has no setter.
 * Every numeric field starts at 0 and stays 0 until its setter is called, so a 0 cannot be told
 * apart from a value that was never filled in.
 */
package hone.core.cache;

/**
 * 캐시 정보 (크기, 적중/실패 횟수, 설정 한도)
 * 
 */
public class CacheInfo {
    /**
     * Set only by the constructor, which does not check it, so it may be null.
     */
    private String cacheName;
    private long cacheSize;
    private long localHeapSize;
    private long localHeapBytes;
    /**
     * Hits and misses are stored separately and no ratio is kept; a caller deriving one, e.g. 30
     * hits and 10 misses giving 30 / 40 = 0.75, must guard the case where both are 0.
     */
    private long cacheHitCount;
    private long cacheMissCount;
    /**
     * The four limits are stored as given; nothing here checks them against the sizes above or
     * rejects negative values.
     */
    private long maxBytesLocalHeap;
    private long maxBytesLocalDisk;
    private long maxEntriesLocalHeap;
    private long maxEntriesLocalDisk;

    public CacheInfo(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getCacheName() {
        return cacheName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getLocalHeapSize() {
        return localHeapSize;
    }

    public void setLocalHeapSize(long localHeapSize) {
        this.localHeapSize = localHeapSize;
    }

    public long getLocalHeapBytes() {
        return localHeapBytes;
    }

    public void setLocalHeapBytes(long localHeapBytes) {
        this.localHeapBytes = localHeapBytes;
    }

    public long getCacheHitCount() {
        return cacheHitCount;
    }

    public void setCacheHitCount(long cacheHitCount) {
        this.cacheHitCount = cacheHitCount;
    }

    public long getCacheMissCount() {
        return cacheMissCount;
    }

    public void setCacheMissCount(long cacheMissCount) {
        this.cacheMissCount = cacheMissCount;
    }

    public long getMaxBytesLocalHeap() {
        return maxBytesLocalHeap;
    }

    public void setMaxBytesLocalHeap(long maxBytesLocalHeap) {
        this.maxBytesLocalHeap = maxBytesLocalHeap;
    }

    public long getMaxBytesLocalDisk() {
        return maxBytesLocalDisk;
    }

    public void setMaxBytesLocalDisk(long maxBytesLocalDisk) {
        this.maxBytesLocalDisk = maxBytesLocalDisk;
    }

    public long getMaxEntriesLocalHeap() {
        return maxEntriesLocalHeap;
    }

    public void setMaxEntriesLocalHeap(long maxEntriesLocalHeap) {
        this.maxEntriesLocalHeap = maxEntriesLocalHeap;
    }

    public long getMaxEntriesLocalDisk() {
        return maxEntriesLocalDisk;
    }

    public void setMaxEntriesLocalDisk(long maxEntriesLocalDisk) {
        this.maxEntriesLocalDisk = maxEntriesLocalDisk;
    }
}
