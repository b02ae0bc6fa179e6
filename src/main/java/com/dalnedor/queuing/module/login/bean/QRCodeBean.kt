/*
 * Holds the token, id, content and state of a login QR code.
 */
package com.dalnedor.queuing.module.login.bean

import com.dalnedor.queuing.bean.BaseBean

data class QRCodeBean(
    val jwtToken: String,
    val loginQrcodeId: String,
    val qrcodeContent: String,
    val qrcodeState: String
) : BaseBean()
