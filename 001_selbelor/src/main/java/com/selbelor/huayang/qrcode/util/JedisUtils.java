/*
 * Hands out Redis connections from one lazily built, process-wide JedisPool and offers a simple
 * lock built on SET with NX and PX. A caller takes a connection from getJedis, tries to set the
 * lock key to its request id, and when done calls tryReleaseDistributedLock. That call deletes the
 * key and returns the connection to the pool, so the connection must not be used afterwards. The
 * pool is rebuilt from the jedis properties bundle whenever it is missing or closed.
 */
package com.selbelor.huayang.qrcode.util;

import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.params.SetParams;

public class JedisUtils {
    private static Logger LOGGER = LoggerFactory.getLogger(JedisUtils.class);
    private static JedisPool pool;
    private static final String LOCK_SUCCESS = "OK";
    private static final String SET_IF_NOT_EXIST = "NX";
    private static final String SET_WITH_EXPIRE_TIME = "PX";
    /**
     * Default lock lifetime in milliseconds for the three-argument overload: 60000 ms is 60
     * seconds, after which Redis drops the key even if it was never released.
     */
    private static final int EXPIRE_TIME = 60000;
    /**
     * Counts pool creations for the log message and is only read and incremented inside the
     * synchronized block.
     */
    private static int startCount = 1;
    /**
     * 获取jedis连接，连接池为空或已关闭时按jedis配置文件重新创建
     */
    public static Jedis getJedis() {
        // The outer check skips locking on most calls, while the inner check under the class lock
        // lets only the first of several racing threads build the pool.
        if(pool == null || pool.isClosed()) {
            synchronized (JedisUtils.class) {
                if(pool == null || pool.isClosed()) {
                    LOGGER.info("第"+startCount++ +"次创建连接池对象");
                    // Reads jedis.properties from the classpath; a missing file or key throws
                    // MissingResourceException, and a non-numeric value throws
                    // NumberFormatException, leaving the pool unset.
                    ResourceBundle resourceBundle = ResourceBundle.getBundle("jedis");
                    String host = resourceBundle.getString("redis.hostname");//ip地址
                    int port = Integer.parseInt(resourceBundle.getString("redis.port"));//端口号
                    String pwd = String.valueOf(resourceBundle.getString("redis.password"));//密码
                    int maxTotal = Integer.parseInt(resourceBundle.getString("redis.maxTotal"));//最大连接数
                    int maxIdle = Integer.parseInt(resourceBundle.getString("redis.maxIdle"));//最大空闲连接数
                    int minIdle = Integer.parseInt(resourceBundle.getString("redis.minIdle"));//最小空闲连接数
                    int maxWaitMillis = Integer.parseInt(resourceBundle.getString("redis.maxWaitMillis"));//连接池最大阻塞时间
                    int timeout = Integer.parseInt(resourceBundle.getString("redis.timeout"));//连接超时时间
                    int database = Integer.parseInt(resourceBundle.getString("redis.database"));//当前使用的数据库序
                    JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
                    jedisPoolConfig.setMaxIdle(maxIdle);//最大空闲连接数
                    jedisPoolConfig.setMinIdle(minIdle);//最小空闲连接数
                    jedisPoolConfig.setMaxTotal(maxTotal);//最大连接数
                    // A negative value turns soft idle eviction off, so only the 12000 ms limit
                    // below, checked every 3000 ms, removes idle connections.
                    jedisPoolConfig.setSoftMinEvictableIdleTimeMillis(-1);//连接的最小空闲时间，达到此值后空闲连接将可能会被移除
                    jedisPoolConfig.setTimeBetweenEvictionRunsMillis(3000);//空闲连接检测的间隔时间
                    jedisPoolConfig.setMinEvictableIdleTimeMillis(12000);//回收空闲连接的时间,一个连接最大空闲时间
                    jedisPoolConfig.setMaxWaitMillis(maxWaitMillis);//连接池最大阻塞时间
                    pool = new JedisPool(jedisPoolConfig, host, port, timeout, pwd,database);
                }
            }
        }
        return pool.getResource();
    }

    /**
     * 释放redis实例到连接池
     * @param jedis redis实例
     */
    public static void close(Jedis jedis) {
        // Returns the connection to the pool only while the pool is open; with no open pool it
        // only logs and leaves the connection untouched.
        if(jedis!=null){
            if(pool!=null && !pool.isClosed()){
                jedis.close();
            }else{
                LOGGER.info("REDIS连接池对象为空，直接置空Jedis");
                jedis = null;
            }

        }
    }

    /**
     * 释放redis连接池
     * @param jedisPool redis连接池
     */
    private static void close(JedisPool jedisPool) {
        if(jedisPool != null)jedisPool.close();
    }

    /**
     * 尝试获取分布式锁
     * @param jedis redis客户端
     * @param lockKey 锁
     * @param requestId 抢占锁的唯一标识
     * @param expireTime 过期时间(毫秒)
     * @return 是否获取成功
     */
    public static boolean tryGetDistributedLock(Jedis jedis, String lockKey, String requestId, int expireTime) {

        // SET with NX and PX succeeds only when the key is absent, and then expires it after
        // expireTime ms; Redis replies OK on success, and any other reply gives false.
        String result = jedis.set(lockKey, requestId, SetParams.setParams().nx().px(expireTime));
        if (LOCK_SUCCESS.equals(result)) {
            return true;
        }
        return false;

    }
    public static boolean tryGetDistributedLock(Jedis jedis, String lockKey, String requestId) {
        String result = jedis.set(lockKey, requestId, SetParams.setParams().nx().px(EXPIRE_TIME));
        if (LOCK_SUCCESS.equals(result)) {
            return true;
        }
        return false;

    }

    public static long tryReleaseDistributedLock(Jedis jedis, String lockKey) {
        // Returns 1 if the key existed and 0 if it had already expired; the connection is then
        // handed back, so the caller must not use it again.
        long res = jedis.del(lockKey);
        close(jedis);
        return res;
    }
}
