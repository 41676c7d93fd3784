package com.obnezo.kwzo.chat;

/**
 * 通知群组的事件
 */
public class LogoutGroupEvent {
}
