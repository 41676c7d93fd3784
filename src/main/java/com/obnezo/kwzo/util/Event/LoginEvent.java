package com.obnezo.kwzo.util.Event;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class LoginEvent {

    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
