package com.pdragon.common.account.listener;

/**
 * Stand-in for the publisher SDK's account log-off dialog listener.
 */
public interface LoginOffListener {
    void onConfirm();

    void onDisMiss();
}
