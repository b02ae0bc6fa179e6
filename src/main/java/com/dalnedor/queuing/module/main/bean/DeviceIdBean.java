/*
 * Holds a device id read from JSON by field name.
 */
package com.dalnedor.queuing.module.main.bean;

import com.dalnedor.queuing.bean.BaseBean;

public class DeviceIdBean extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
