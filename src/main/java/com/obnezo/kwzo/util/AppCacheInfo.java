package com.obnezo.kwzo.util;

/**
 * Cache信息工具类
 */
public class AppCacheInfo {
}
