/*
 * Request body with member id, device id and SMS text to parse.
 */
package com.lanvedor.entity.reqbody

data class SMSReqBody(var memberId: String, var deviceId: String, var sms: String)
