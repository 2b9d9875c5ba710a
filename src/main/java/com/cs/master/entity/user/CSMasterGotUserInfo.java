/*
 * Holds the user data from a login result: status, user name, token, session id, timestamp,
 * registration time, extra text, a registration flag, and the integer counters monney and
 * pay_times. Values are stored and returned through getters and setters with no checks.
 */
package com.cs.master.entity.user;

public class CSMasterGotUserInfo {
	private static final long serialVersionUID = 1L;
	private String status;
	private String userName;
	private String token;
	private String session_id;
	private String timestamp;
	private String register_time;
	private String extra;
	private boolean register;
	private int monney;
	private int pay_times;

	public String getExtra() {
		return extra;
	}

	public int getMonney() {
		return monney;
	}

	public int getPay_times() {
		return pay_times;
	}

	/**
	 * Returns the primitive flag boxed, so it is never null. An unset object reads as false.
	 */
	public Boolean getRegister() {
		return register;
	}

	public String getRegister_time() {
		return register_time;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getStatus() {
		return status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setMonney(int monney) {
		this.monney = monney;
	}

	public void setPay_times(int pay_times) {
		this.pay_times = pay_times;
	}

	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public void setRegister(Boolean register) {
		this.register = register;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Only status, user name, token and timestamp are included. The session id, extra text,
		// registration data and counters are left out.
		return "status:" + status + "\nuserName:" + userName + "\naccessToken:" + token + "\ntimestamp:" + timestamp;
	}
}
