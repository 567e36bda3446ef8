package hone.core.cache;

import java.util.List;

/**
 * 缓存工具类
 * 
 */
public interface CacheControlService {
    /**
     * 获取缓存信息
     * 
     * @param cacheName 缓存名
     * @return 缓存信息
     */
    CacheInfo getCacheInfo(String cacheName);

    /**
     * 获取全部缓存信息
     * 
     * @return 全部缓存信息
     */
    List<CacheInfo> getCacheInfoList();

    /**
     * 获取缓存项信息列表
     * 
     * @param cacheName 缓存名
     * @return 缓存项信息列表
     */
    List<CacheItemInfo> getCacheItemInfoList(String cacheName);

    /**
     * 刷新缓存
     * 
     * @param cacheName 缓存名
     */
    void refreshCache(String cacheName);

    /**
     * 获取缓存项数据
     * 
     * @param cacheName 缓存名
     * @param cacheKey 缓存key
     * @return 缓存项数据
     */
    String getCacheData(String cacheName, Object cacheKey);

    /**
     * 删除缓存项
     * 
     * @param cacheName 缓存名
     * @param cacheKey 缓存key
     */
    void removeCacheItem(String cacheName, Object cacheKey);
}
