/*
 * An EaseUser whose username is lower-cased before it reaches the superclass.
 */
package com.obnezo.kwzo.chat.help.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人信息实体类
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
