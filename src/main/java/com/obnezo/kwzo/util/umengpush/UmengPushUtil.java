package com.obnezo.kwzo.util.umengpush;

/**
 * 友盟推送工具类
 */

public class UmengPushUtil {
}
