/*
 * One queue order, identified by its pickCode.
 */
package com.dalnedor.queuing.bean;

import java.io.Serializable;

public class QueueOrderBean implements Serializable {

    private Object orderCount;
    private String pickPlace;
    private String pickCode;

    public Object getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Object orderCount) {
        this.orderCount = orderCount;
    }

    public String getPickPlace() {
        return pickPlace;
    }

    public void setPickPlace(String pickPlace) {
        this.pickPlace = pickPlace;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when they share a non-null pickCode, or when they pass Object's
        // identity check. Two beans with pickCode "A7" are equal, while two with null pickCode are
        // equal only if they are the same object.
        return obj instanceof QueueOrderBean && pickCode != null && pickCode.equals(((QueueOrderBean)obj).pickCode) ||super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal pickCodes give equal hashes, and a null pickCode hashes to
        // 0.
        return pickCode == null ? 0 : pickCode.hashCode();
    }
}
