/*
 * Stand-in for QuickSDK's Payment, not the billing service: keeps the order and role it was
 * given and answers unpaid through the PayNotifier. Only a test's own call reports paid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();
	public OrderInfo order;
	public GameRoleInfo roleInfo;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
		this.order = order;
		this.roleInfo = roleInfo;
		QuickSDK.getInstance().payNotifier.onFailed(order.cpOrderID, "unpaid", "");
	}
}
