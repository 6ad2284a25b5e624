package com.pdragon.common.login;

/**
 * Stand-in for the publisher SDK's signed-in user.
 */
public class UserInfo {
    public String userId;
}
