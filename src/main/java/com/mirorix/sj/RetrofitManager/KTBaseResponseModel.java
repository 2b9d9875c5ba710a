package com.mirorix.sj.RetrofitManager;

/**
 * The SJ server's answer: state 1 is success; data holds the payload as a JSON string.
 */
public class KTBaseResponseModel {
    /**
     * state is 0 when the answer lacks it, and 0 does not count as success.
     */
    private int state;
    private String data;

    public KTBaseResponseModel() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "KTBaseResponseModel{state=" + state + ", data=" + data + "}";
    }
}
