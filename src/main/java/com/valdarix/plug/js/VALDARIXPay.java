/*
 * Handles payment requests from script through VALDARIXConfigure. buyProduct and the two order
 * queries give VALDARIXConfigure an anonymous callback; the callback packs the outcome into a
 * HashMap, serializes it with Gson and passes the JSON to a VALDARIXPlug callback for script. The
 * product-info, notify and activity-result methods forward their arguments directly. One instance
 * is created lazily and keeps no state of its own.
 */
package com.valdarix.plug.js;

import android.content.Intent;

import com.valdarix.common.VALDARIXConfigure;
import com.google.gson.Gson;
import com.pdragon.pay.PayManagerCom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VALDARIXPay {
    private static String TAG = "VALDARIXPay";
    private static VALDARIXPay instance;
    private static Object lock = new Object();

    /**
     * Lazily builds the single instance under a lock, with a null test on each side of it so that
     * only the first calls take the lock.
     */
    public static VALDARIXPay getInstance(){
        if(instance == null){
            synchronized (lock.getClass()){
                if (instance == null) {
                    instance = new VALDARIXPay();
                }
            }
        }
        return instance;
    }

    /**
     * Every callback below uses this to turn its result map into the JSON string sent to script.
     */
    private String getJsonString(HashMap<String, Object> map) {
        return new Gson().toJson(map);
    }

    public void buyProduct(String productID, String ext){
        // All stages of one purchase report through onPayResultCallback and differ by code: 0 when
        // an order starts, 1 on platform success and -1 on failure. Only a failure also carries
        // errorMsg, so a failed order sends three keys: orderId, code -1 and errorMsg.
        VALDARIXConfigure.buyProduct(productID, ext, new PayManagerCom.NewOrderInfoCallback() {
            @Override
            public void payFailedCallback(String orderId, String errorMsg) {
                HashMap data = new HashMap();
                data.put("orderId", orderId);
                data.put("code", -1);
                data.put("errorMsg", errorMsg);
                VALDARIXPlug.onPayResultCallback(getJsonString(data));
            }

            @Override
            public void platSucceedCallback(String orderId, String errorMsg) {
                HashMap data = new HashMap();
                data.put("orderId", orderId);
                // The errorMsg argument is not copied into the result, so script sees only orderId
                // and code 1.
                data.put("code", 1);
                VALDARIXPlug.onPayResultCallback(getJsonString(data));
            }

            @Override
            public void startNewOrderCallback(String orderId) {
                HashMap data = new HashMap();
                data.put("orderId", orderId);
                data.put("code", 0);
                VALDARIXPlug.onPayResultCallback(getJsonString(data));
            }
        });
    }
    /**
     * Returns synchronously, unlike buyProduct. loadProductInfo below has no callback in this
     * class.
     */
    public String getProductInfo(String productID){
        return VALDARIXConfigure.getProductInfoStatic(productID);
    }
    public void loadProductInfo(String productID){
        VALDARIXConfigure.loadProductInfo(productID);
    }
    public void notifyProductResult(String orderId){
        VALDARIXConfigure.notifyProductResult(orderId);
    }

    public void notifyFixProductResult(String orderId, String code, String errMsg){
        VALDARIXConfigure.notifyFixProductResult(orderId, code, errMsg);
    }
    public void getFixOrders(){
        VALDARIXConfigure.getFixOrders(new PayManagerCom.GetFixOrdersByPlatCallback() {
            @Override
            public void getFixOrdersByPlatCallback(List<Map<String, String>> fixOrder) {
                HashMap result = new HashMap();
                // A non-empty list yields code 1 with the list under FixOrderList. An empty list
                // yields only code 0. Each order is a string map, so Gson writes one JSON object
                // per order inside the array.
                if (fixOrder.size() > 0){
                    result.put("code", 1);
                    result.put("FixOrderList", fixOrder);
                }else {
                    result.put("code", 0);
                }
                VALDARIXPlug.getFixOrdersByPlatCallback(getJsonString(result));
            }
        });
    }
    public void getFailedOrders(){
        VALDARIXConfigure.getFailedOrders(new PayManagerCom.GetFailedOrdersByPlatCallback() {
            @Override
            public void getFailedOrdersByPlatCallback(List<Map<String, String>> failedOrder) {
                HashMap result = new HashMap();
                // Same shape as getFixOrders, except that the list goes under FailedOrderList.
                if (failedOrder.size() > 0){
                    result.put("code", 1);
                    result.put("FailedOrderList", failedOrder);
                }else {
                    result.put("code", 0);
                }
                VALDARIXPlug.getFailedOrdersByPlatCallback(getJsonString(result));
            }
        });
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        VALDARIXConfigure.onActivityResult(requestCode,resultCode,data);
    }
    public void onDestory(){

    }
}
