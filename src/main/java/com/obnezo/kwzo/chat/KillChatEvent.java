package com.obnezo.kwzo.chat;

/**
 * 通知群组详情 关闭的 event
 */
public class KillChatEvent {
}
