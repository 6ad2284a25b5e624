package com.pdragon.common.managers;

/**
 * Stand-in for the publisher SDK's GDPR result callback.
 */
public interface NewGDPRDelegate {
    void onComplete(int code, int requestCode, String msg);
}
