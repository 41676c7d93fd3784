package com.obnezo.kwzo.util.Event;

/**
 * 修改个人信息EventBus
 */

public class MyInfoEvent {
}
