/*
 * Holds the display orientation for each instance. The debug switch is not stored on the instance:
 * it is read from and written to the static CSMasterHttp.isDebug, so setting it through any config
 * changes it for the HTTP layer and for every other instance.
 */
package com.cs.master.entity;

import android.util.Log;

import com.cs.master.http.CSMasterHttp;

import java.io.Serializable;

public class CSMasterConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean isDebug;

	private boolean isLandscape;

	public boolean isDebug() {
		Log.e("tag","返回debug:"+CSMasterHttp.isDebug);
		return CSMasterHttp.isDebug;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setDebug(boolean isDebug) {
		CSMasterHttp.isDebug = isDebug;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	@Override
	public String toString() {
		return "显示模式:" + (isLandscape ? "横屏":"竖屏");
	}
}
