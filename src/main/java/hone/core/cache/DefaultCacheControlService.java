/*
 * Exposes monitoring and maintenance operations over caches taken from a Spring CacheManager,
 * which must be set before any call. Each method resolves the cache by name, and Assert throws
 * IllegalArgumentException when the name is unknown. The statistics, key listing and clear
 * operations cast the native cache to an Ehcache, so they only work when the manager is backed by
 * Ehcache. getCacheData and removeCacheItem go through the Spring Cache abstraction instead.
 */
package hone.core.cache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.statistics.StatisticsGateway;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * 默认查询缓存工具类
 * 
 */
public class DefaultCacheControlService implements CacheControlService {
    /**
     * Must be injected through setCacheManager before use; every method dereferences it without a
     * null check.
     */
    private CacheManager cacheManager;

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /*
     * (non-Javadoc)
     * 
     * @see hone.core.cache.CacheControlService#getCacheInfo(java.lang.String)
     */
    @Override
    public CacheInfo getCacheInfo(String cacheName) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");

        CacheInfo cacheInfo = new CacheInfo(cacheName);
        // The cast throws ClassCastException if the Spring cache wraps anything other than an
        // Ehcache.
        Ehcache eCache = (Ehcache) cache.getNativeCache();

        // Size, heap and hit figures are current statistics, while the limits set below come from
        // configuration, so one CacheInfo pairs present use with configured capacity.
        StatisticsGateway statistics = eCache.getStatistics();
        cacheInfo.setCacheSize(statistics.getSize());
        cacheInfo.setLocalHeapSize(statistics.getLocalHeapSize());
        cacheInfo.setLocalHeapBytes(statistics.getLocalHeapSizeInBytes());
        cacheInfo.setCacheHitCount(statistics.cacheHitCount());
        cacheInfo.setCacheMissCount(statistics.cacheMissCount());

        CacheConfiguration cacheConfig = eCache.getCacheConfiguration();
        cacheInfo.setMaxBytesLocalHeap(cacheConfig.getMaxBytesLocalHeap());
        cacheInfo.setMaxBytesLocalDisk(cacheConfig.getMaxBytesLocalDisk());
        cacheInfo.setMaxEntriesLocalHeap(cacheConfig.getMaxEntriesLocalHeap());
        cacheInfo.setMaxEntriesLocalDisk(cacheConfig.getMaxEntriesLocalDisk());
        return cacheInfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see hone.core.cache.CacheControlService#getCacheInfoList()
     */
    @Override
    public List<CacheInfo> getCacheInfoList() {
        List<CacheInfo> cacheInfoList = new ArrayList<CacheInfo>();

        // Builds the same CacheInfo as getCacheInfo for every name the manager reports; one
        // unresolvable name aborts the whole listing instead of being skipped.
        Collection<String> cacheNames = cacheManager.getCacheNames();
        Iterator<String> iterator = cacheNames.iterator();
        while (iterator.hasNext()) {
            String cacheName = iterator.next();
            Cache cache = cacheManager.getCache(cacheName);
            Assert.notNull(cache, "Can not find cache[" + cacheName + "]");

            CacheInfo cacheInfo = new CacheInfo(cacheName);
            Ehcache eCache = (Ehcache) cache.getNativeCache();

            StatisticsGateway statistics = eCache.getStatistics();
            cacheInfo.setCacheSize(statistics.getSize());
            cacheInfo.setLocalHeapSize(statistics.getLocalHeapSize());
            cacheInfo.setLocalHeapBytes(statistics.getLocalHeapSizeInBytes());
            cacheInfo.setCacheHitCount(statistics.cacheHitCount());
            cacheInfo.setCacheMissCount(statistics.cacheMissCount());

            CacheConfiguration cacheConfig = eCache.getCacheConfiguration();
            cacheInfo.setMaxBytesLocalHeap(cacheConfig.getMaxBytesLocalHeap());
            cacheInfo.setMaxBytesLocalDisk(cacheConfig.getMaxBytesLocalDisk());
            cacheInfo.setMaxEntriesLocalHeap(cacheConfig.getMaxEntriesLocalHeap());
            cacheInfo.setMaxEntriesLocalDisk(cacheConfig.getMaxEntriesLocalDisk());

            cacheInfoList.add(cacheInfo);
        }
        return cacheInfoList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see hone.core.cache.CacheControlService#getCacheItemInfoList(java.lang.String)
     */
    @Override
    public List<CacheItemInfo> getCacheItemInfoList(String cacheName) {
        List<CacheItemInfo> cacheItemInfoList = new ArrayList<CacheItemInfo>();

        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");
        Ehcache eCache = (Ehcache) cache.getNativeCache();
        // A listed key may no longer have a live element when it is read, so a null element is
        // skipped and that key is left out of the result.
        List keys = eCache.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            CacheItemInfo cacheItemInfo = new CacheItemInfo(cacheName);
            Object cacheKey = keys.get(i);
            cacheItemInfo.setCacheKey(cacheKey);
            // getQuiet reads without updating hit counts or access times, so listing items does
            // not disturb the statistics it reports.
            Element element = eCache.getQuiet(cacheKey);
            if (element != null) {
                // Ehcache timestamps are epoch milliseconds, wrapped here as Date.
                cacheItemInfo.setCreationTime(new Date(element.getCreationTime()));
                cacheItemInfo.setHitCount(element.getHitCount());
                cacheItemInfo.setLastAccessTime(new Date(element.getLastAccessTime()));
                cacheItemInfo.setLastUpdateTime(new Date(element.getLastUpdateTime()));

                cacheItemInfoList.add(cacheItemInfo);
            }
        }
        return cacheItemInfoList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see hone.core.cache.CacheControlService#refreshCache(java.lang.String)
     */
    @Override
    public void refreshCache(String cacheName) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");
        Ehcache eCache = (Ehcache) cache.getNativeCache();

        // Refreshing means clearing every entry; nothing is reloaded here, so the cache refills
        // only through later puts.
        eCache.removeAll();
    }

    @Override
    public String getCacheData(String cacheName, Object cacheKey) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");

        // A missing entry and an entry holding null both give null.
        Cache.ValueWrapper valueWrapper = cache.get(cacheKey);
        if (valueWrapper == null || valueWrapper.get() == null) {
            return null;
        }

        // getUserClass unwraps a CGLIB subclass to the user class, and findMethod searches
        // superclasses too, so a value class without its own toString falls back to
        // Object.toString.
        Class<?> userClass = ClassUtils.getUserClass(valueWrapper.get());
        Method method = ReflectionUtils.findMethod(userClass, "toString");
        return (String) ReflectionUtils.invokeMethod(method, valueWrapper.get());
    }

    @Override
    public void removeCacheItem(String cacheName, Object cacheKey) {
        Cache cache = cacheManager.getCache(cacheName);
        Assert.notNull(cache, "Can not find cache[" + cacheName + "]");
        // Eviction uses the Spring abstraction rather than the native cache, so unlike the
        // statistics methods it works for any cache type the manager returns.
        cache.evict(cacheKey);
    }

}
