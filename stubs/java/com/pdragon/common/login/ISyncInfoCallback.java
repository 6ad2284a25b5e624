package com.pdragon.common.login;

/**
 * Stand-in for the publisher SDK's cloud data callback.
 */
public interface ISyncInfoCallback {
    void onSuccess(int code, String dataKey, String dataValue);
}
