/*
 * Plain mutable bean: setters store what they are given with no checks or trimming, and nothing
 * ties the fields together, so price, ratio and coinNum are never checked against each other.
 */
package com.mirorix.sj.bean;

/**
 * Pay request from the page (pay). orderID and sj_extension are filled from the SJ server's
 * order answer before the pay plugin runs.
 */
public class SJPayParams {
    /**
     * Each String field starts as "", so a getter returns null only after its setter was passed
     * null.
     */
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    /**
     * price is a double, so decimal amounts carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;
    private int ratio;
    private int coinNum;
    private String roleId = "";
    private String roleName = "";
    /**
     * roleLevel is an int here but a String in SJUserExtraData, so copying it between the two
     * beans needs a conversion.
     */
    private int roleLevel;
    private String vip = "";
    /**
     * serverId is a String here, while SJUserExtraData keeps serverID as an int.
     */
    private String serverId = "";
    private String serverName = "";
    private String zoneId = "";
    private String extension = "";
    private String orderID = "";
    private String sj_extension = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Stores the id as given; passing null here makes getOrderID return null.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getSj_extension() {
        return sj_extension;
    }

    public void setSj_extension(String sj_extension) {
        this.sj_extension = sj_extension;
    }

    @Override
    public String toString() {
        // Only the product id and name, price, role id, server id and order id appear;
        // description, ratio, coin count, role name and level, vip, server name, zone and both
        // extension fields are left out of the text.
        return "SJPayParams{" + "productId=" + productId + ", productName=" + productName + ", price=" + price
                + ", roleId=" + roleId + ", serverId=" + serverId + ", orderID=" + orderID + "}";
    }
}
