package com.pdragon.pay;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the publisher SDK's billing callbacks.
 */
public class PayManagerCom {

    public interface NewOrderInfoCallback {
        void payFailedCallback(String orderId, String errorMsg);

        void platSucceedCallback(String orderId, String errorMsg);

        void startNewOrderCallback(String orderId);
    }

    public interface GetFixOrdersByPlatCallback {
        void getFixOrdersByPlatCallback(List<Map<String, String>> fixOrder);
    }

    public interface GetFailedOrdersByPlatCallback {
        void getFailedOrdersByPlatCallback(List<Map<String, String>> failedOrder);
    }
}
