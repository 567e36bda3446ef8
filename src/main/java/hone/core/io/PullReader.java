package hone.core.io;

/**
 * pull模型数据Reader(每次读取一条数据，类似Iterator接口)
 * 
 */
public interface PullReader {
    /**
     * 读取数据
     * 
     * @return 一条数据（当数据结束时返回null）
     */
    Object[] read();

    /**
     * 关闭
     */
    void close();
}
