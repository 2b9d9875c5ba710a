/*
 * An empty Serializable base, so that every payment-info subclass can be passed as Serializable.
 */
package com.cs.master.entity.pay;

import java.io.Serializable;

/**
 * 支付信息的基类
 */
public class CSMasterBasePayInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
