/*
 * Empty marker type with no fields, so an instance carries meaning only through its type.
 */
package com.hyphenate.easeui.event;

public class UpDataChatEvent {
}
