/*
 * Payment adapter for the SJ framework that reports any method as supported and forwards each
 * order to the shared CS9377SDK instance.
 */
package com.sj.sdk;

import android.app.Activity;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;

public class CS9377Pay implements IPay{

	private Activity context;
	public CS9377Pay(Activity context) {
		this.context = context;
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(SJPayParams payParams) {
		CS9377SDK.getInstance().pay(payParams);
	}
}
