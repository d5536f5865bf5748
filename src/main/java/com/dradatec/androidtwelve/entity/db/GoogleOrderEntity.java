/*
 * Holds one order record as a mutable bean of six fields, set by the full constructor or through
 * setters and returned unchanged by the getters.
 */
package com.dradatec.androidtwelve.entity.db;

public class GoogleOrderEntity {
    /**
     * id is a boxed Integer, so it is null rather than 0 after the no-argument constructor, and
     * unboxing it into an int before it is set throws NullPointerException.
     */
    private Integer id;
    private String payid;
    private String packageName;
    private String productid;
    private String recp;
    private String orderid;

    /**
     * The five String parameters follow one another, so the compiler cannot catch two of them
     * swapped. Each is stored in the field of the same position.
     */
    public GoogleOrderEntity(Integer id, String payid, String packageName, String productid, String recp, String orderid) {
        this.id = id;
        this.payid = payid;
        this.packageName = packageName;
        this.productid = productid;
        this.recp = recp;
        this.orderid = orderid;
    }

    public GoogleOrderEntity() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getRecp() {
        return recp;
    }

    public void setRecp(String recp) {
        this.recp = recp;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
