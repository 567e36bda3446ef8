/*
 * Tests a cache service over Spring's ConcurrentMapCacheManager and a cache-control service over
 * an Ehcache manager. They check stored values, the refusal of unknown cache names, the
 * statistics, the item listing, and the removal and refresh of entries.
 */
package hone.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;

import org.junit.After;
import org.junit.Test;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.cache.ehcache.EhCacheCacheManager;

public class CacheTest {

    private net.sf.ehcache.CacheManager ehcache;

    @After
    public void tearDown() {
        // Only the statistics test sets this field, so its named Ehcache manager is shut down
        // before another test builds one.
        if (ehcache != null) {
            ehcache.shutdown();
        }
    }

    @Test
    public void cacheServiceStoresAndReadsValues() {
        HoneCacheService service = new HoneCacheService();
        service.setCacheManager(new ConcurrentMapCacheManager("codes"));

        service.put("codes", "a", "alpha");
        // A null value is stored, and the asserts show that contains reports false for it, while
        // get on a key never put returns null.
        service.put("codes", "nothing", null);

        assertEquals("alpha", service.get("codes", "a"));
        assertEquals("alpha", service.get("codes", "a", String.class));
        assertTrue(service.contains("codes", "a"));
        assertFalse(service.contains("codes", "nothing"));
        assertNull(service.get("codes", "b"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void cacheServiceRefusesAnUnknownCache() {
        HoneCacheService service = new HoneCacheService();
        service.setCacheManager(new ConcurrentMapCacheManager("codes"));
        // Only "codes" is configured, so naming "unknown" must throw IllegalArgumentException.
        service.get("unknown", "a");
    }

    @Test
    public void cacheControlReportsAndClearsEhcache() {
        ehcache = net.sf.ehcache.CacheManager.newInstance(new Configuration().name("hone-cache-test")
                .defaultCache(new CacheConfiguration().maxEntriesLocalHeap(100)));
        ehcache.addCache("codes");
        ehcache.addCache("users");
        EhCacheCacheManager cacheManager = new EhCacheCacheManager(ehcache);
        // afterPropertiesSet loads the caches registered in the Ehcache manager into the Spring
        // manager, so getCache can find "codes".
        cacheManager.afterPropertiesSet();
        DefaultCacheControlService control = new DefaultCacheControlService();
        control.setCacheManager(cacheManager);

        org.springframework.cache.Cache codes = cacheManager.getCache("codes");
        // A StringBuilder is stored, yet getCacheData is expected to equal the String "alpha", so
        // the control service returns the value's text, not the stored object.
        codes.put("a", new StringBuilder("alpha"));
        codes.put("b", "beta");
        codes.get("a");
        // One hit on "a" and one miss on "missing" give the counts of 1 asserted below, and two
        // puts give size 2.
        codes.get("missing");

        CacheInfo info = control.getCacheInfo("codes");
        assertEquals("codes", info.getCacheName());
        assertEquals(2, info.getCacheSize());
        assertEquals(1, info.getCacheHitCount());
        assertEquals(1, info.getCacheMissCount());
        assertEquals(100, info.getMaxEntriesLocalHeap());
        // The heap bytes only need to be positive, because their exact size depends on the JVM.
        assertTrue(info.getLocalHeapBytes() > 0);
        assertEquals(2, control.getCacheInfoList().size());

        List<CacheItemInfo> items = control.getCacheItemInfoList("codes");
        assertEquals(2, items.size());
        assertEquals("alpha", control.getCacheData("codes", "a"));
        assertNull(control.getCacheData("codes", "missing"));

        control.removeCacheItem("codes", "a");
        assertEquals(1, control.getCacheItemInfoList("codes").size());
        // refreshCache empties the whole cache, so its size drops to 0.
        control.refreshCache("codes");
        assertEquals(0, control.getCacheInfo("codes").getCacheSize());
    }
}
