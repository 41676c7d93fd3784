/*
 * Event object holding one success flag for a payment result, set in the constructor and
 * changeable through its setter.
 */
package com.obnezo.kwzo.util.Event;

/**
 * 支付结果EventBus
 */

public class PayEvent {
    private boolean isSucccess;

    public PayEvent(boolean isSucccess) {
        this.isSucccess = isSucccess;
    }

    public boolean isSucccess() {
        return isSucccess;
    }

    public void setSucccess(boolean succcess) {
        isSucccess = succcess;
    }
}
