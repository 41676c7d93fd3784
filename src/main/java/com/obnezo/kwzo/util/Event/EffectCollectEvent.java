package com.obnezo.kwzo.util.Event;

/**
 * 修改收藏EventBus
 */

public class EffectCollectEvent {
}
