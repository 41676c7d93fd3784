/*
 * Wraps one order ID string in a public field that the constructor sets.
 */
package com.hyphenate.easeui.utils;

public class EaseChatBgOrderEvent {

    public String orderID;

    public EaseChatBgOrderEvent(String orderID){
        this.orderID = orderID;
    }
}
