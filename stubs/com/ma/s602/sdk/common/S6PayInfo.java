/*
 * Stand-in for the S602 host framework's pay info (com.ma.s602.sdk.common.S6PayInfo): the game's
 * product and server, plus the order id and cut flag that the host's createOrder fills in.
 */
package com.ma.s602.sdk.common;

public class S6PayInfo {
    private String serverId;
    private String extParams;
    private String cut;
    private float productPrice;
    private int productCount;
    private String productDesc;
    private String s6OrderId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getS6OrderId() {
        return s6OrderId;
    }

    public void setS6OrderId(String s6OrderId) {
        this.s6OrderId = s6OrderId;
    }
}
