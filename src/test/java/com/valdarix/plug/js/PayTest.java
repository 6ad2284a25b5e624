/*
 * Checks billing through VALDARIXPlug and VALDARIXPay by reading the script callbacks. A purchase
 * that is started but never paid is reported back as a failed order, and fixed-order and product
 * queries answer as the configured SDK provides. Without a usable activity, purchases and order
 * queries send nothing at all.
 */
package com.valdarix.plug.js;

import static com.cocos.game.GameRun.launch;
import static com.cocos.game.GameRun.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void unpaidPurchasesBecomeFailedOrders() {
        launch();
        // This first query, before any purchase, answers code 0 with no order list.
        VALDARIXPlug.getFailedOrders();
        // Each purchase gives two pay callbacks, its new order with code 0 and then its failure
        // with code -1 and an error message, so two purchases make the four checked below.
        VALDARIXPlug.buyProduct("coins_100", "level-3");
        VALDARIXPlug.buyProduct("coins_100", "level-4");
        VALDARIXPlug.getFailedOrders();

        List<JsonObject> pay = scriptCalls("onPayResultCallback");
        assertEquals(4, pay.size());
        assertEquals(0, pay.get(0).get("code").getAsInt());
        assertFalse(pay.get(0).has("errorMsg"));
        assertEquals(-1, pay.get(1).get("code").getAsInt());
        assertTrue(pay.get(1).has("errorMsg"));
        String firstOrder = pay.get(0).get("orderId").getAsString();
        assertEquals(firstOrder, pay.get(1).get("orderId").getAsString());
        String secondOrder = pay.get(2).get("orderId").getAsString();
        // Each purchase gets its own order id, even for the same product.
        assertNotEquals(firstOrder, secondOrder);

        List<JsonObject> failed = scriptCalls("getFailedOrdersByPlatCallback");
        assertEquals("{\"code\":0}", failed.get(0).toString());
        // The later query answers code 1 with both unpaid orders, in purchase order.
        assertEquals(1, failed.get(1).get("code").getAsInt());
        JsonArray orders = failed.get(1).getAsJsonArray("FailedOrderList");
        assertEquals(2, orders.size());
        assertEquals(firstOrder, orders.get(0).getAsJsonObject().get("orderId").getAsString());
        assertEquals(secondOrder, orders.get(1).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    public void fixOrdersAndProductInfo() {
        launch();
        VALDARIXPay.getInstance().getFixOrders();
        assertEquals("{\"code\":0}", scriptCalls("getFixOrdersByPlatCallback").get(0).toString());

        assertTrue(VALDARIXPlug.getProductInfo("coins_100").contains("\"productId\":\"coins_100\""));
        // An unknown product and a missing game activity both give an empty string.
        assertEquals("", VALDARIXPlug.getProductInfo("unknown"));
        VALDARIXPlug.setGameActivity(null);
        assertEquals("", VALDARIXPlug.getProductInfo("coins_100"));
    }

    @Test
    public void noUsableActivityDoesNothing() {
        VALDARIXPlug.setGameActivity(null);
        VALDARIXPlug.buyProduct("coins_100", "");
        // A finished activity is treated like a null one: nothing is sent.
        launch().finish();
        VALDARIXPlug.buyProduct("coins_100", "");
        VALDARIXPlug.getFailedOrders();

        assertTrue(scriptCalls("onPayResultCallback").isEmpty());
        assertTrue(scriptCalls("getFailedOrdersByPlatCallback").isEmpty());
    }
}
