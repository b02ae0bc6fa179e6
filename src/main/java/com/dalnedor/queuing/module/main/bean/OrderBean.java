/*
 * Holds one order's string fields, with get and set methods for each. Equality and hashing both
 * turn on the pickup code. Two beans with the same non-null pickup code are equal, and the hash
 * comes from that code alone.
 */
package com.dalnedor.queuing.module.main.bean;

import com.dalnedor.queuing.bean.BaseBean;

public class OrderBean extends BaseBean {
    private String cookOrderCode;//订单号
    private String id;//订单id
    private String pickupCode;//取餐码
    private String pickupType;//取餐方式
    private String qdsState;//取餐状态
    private String storeOrgId;

    public String getCookOrderCode() {
        return cookOrderCode;
    }

    public void setCookOrderCode(String cookOrderCode) {
        this.cookOrderCode = cookOrderCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getQdsState() {
        return qdsState;
    }

    public void setQdsState(String qdsState) {
        this.qdsState = qdsState;
    }

    public String getStoreOrgId() {
        return storeOrgId;
    }

    public void setStoreOrgId(String storeOrgId) {
        this.storeOrgId = storeOrgId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderBean)) return false;
        OrderBean orderBean = (OrderBean) obj;
        // A matching non-null pickup code settles equality. In every other case the result is
        // whatever BaseBean's equals returns. For example, two orders with null pickup codes are
        // compared only by the parent.
        if (pickupCode != null && pickupCode.equals(orderBean.pickupCode)) return true;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Equal pickup codes give equal hashes, and a null code hashes to 0.
        return pickupCode == null ? 0 : pickupCode.hashCode();
    }
}
