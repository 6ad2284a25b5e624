package com.valdarix.common.pay;

/**
 * Stand-in for the publisher SDK's exit callback: the game shows its own exit.
 */
public interface ExitDelegate {
    void showExit();
}
