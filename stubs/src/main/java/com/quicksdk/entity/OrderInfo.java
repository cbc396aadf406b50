/* Stand-in for QuickSDK's order: keeps what the game set. */
package com.quicksdk.entity;

/**
 * Setters only store values in public fields; nothing is validated.
 */
public class OrderInfo {
	public String cpOrderID, goodsName, goodsID, extrasParams;
	public int count, amount;

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}
}
