/*
 * Holds an error code and message, set once in the constructor with no setters. toString prints
 * the two on separate lines.
 */
package com.cs.master.entity;

/**
 * 平台接口失败时返回的错误码和错误信息
 */
public class CSMasterErrorInfo {
	private int errorCode;
	private String errorMsg;

	public CSMasterErrorInfo(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public String toString() {
		return "errorCode:" + errorCode + "\nerrorMsg:" + errorMsg;
	}
}
