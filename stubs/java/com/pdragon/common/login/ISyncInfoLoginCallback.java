package com.pdragon.common.login;

/**
 * Stand-in for the publisher SDK's sign-in callback.
 */
public interface ISyncInfoLoginCallback {
    void onSuccess(int code, UserInfo userInfo);
}
