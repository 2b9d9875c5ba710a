/*
 * Carries the order data returned to the game once the payment server has created an order. It
 * holds the amount, extra data and order id as strings, with plain getters and setters; toString
 * shows only the order id.
 */
package com.cs.master.entity.pay;

/**
 * 获得支付信息，充值SDK服务器得到订单返回给游戏的数据
 */
public class CSMasterGotPayInfo extends CSMasterBasePayInfo {
	private static final long serialVersionUID = 1L;

	private String amount;
	private String ext;
	private String orderId;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getAmount() {
		return amount;
	}

	public String getExt() {
		return ext;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "CSgameOrderId:" + orderId;
	}
}
