/*
 * The payment request the game fills in before paying: amount, ratio, product, app, zone,
 * terminal, extra data and the role's CSMasterCpUserInfo. Most fields are write-only here. Only
 * the user info, amount, zone id and extra data have getters, and no field is checked.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

/**
 * 游戏（CP）发起支付时传给平台的支付信息
 */
public class CSMasterCpPayInfo extends CSMasterBasePayInfo {
	private static final long serialVersionUID = 1L;
	private CSMasterCpUserInfo cpUserInfo;
	/**
	 * The amount is kept as a String and is never parsed here.
	 */
	private String amount;
	private int ratio;
	private String productName;
	private String productId;
	private String appName;
	private String zoneId;
	private String zoneName;
	private String terminalId;
	private String extraData;
	/**
	 * The product name without the count and the count itself are stored separately from
	 * productName. Nothing here combines them.
	 */
	private String productNameNoCount;
	private int count;

	public CSMasterCpUserInfo getCpUserInfo() {
		return cpUserInfo;
	}

	public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setProductNameNoCount(String productNameNoCount) {
		this.productNameNoCount = productNameNoCount;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
