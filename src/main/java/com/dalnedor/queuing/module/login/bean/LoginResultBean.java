/*
 * Plain holder for a login result: the JWT token, the QR code's state and the organisation id.
 * Gson fills the fields from JSON by name.
 */
package com.dalnedor.queuing.module.login.bean;

import com.dalnedor.queuing.bean.BaseBean;

/**
 * 二维码登录授权结果，授权完成后即为登录用户
 */
public class LoginResultBean extends BaseBean {
    private String jwtToken;
    private String qrcodeState;
    private String orgId;

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getQrcodeState() {
        return qrcodeState;
    }

    public void setQrcodeState(String qrcodeState) {
        this.qrcodeState = qrcodeState;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
