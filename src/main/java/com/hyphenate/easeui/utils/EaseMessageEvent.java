/*
 * Carries one recipient name, fixed at construction and exposed only through a getter.
 */
package com.hyphenate.easeui.utils;

public class EaseMessageEvent {
    private final String toUserName;

    public EaseMessageEvent(String to) {
        toUserName = to;
    }

    public String getToUserName() {
        return toUserName;
    }
}
