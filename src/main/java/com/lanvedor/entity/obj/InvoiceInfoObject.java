/*
 * Serializable invoice header data: title, tax numbers, contact, bank details and default flag, on
 * top of BaseParamsObject.
 */
package com.lanvedor.entity.obj;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.io.Serializable;

public class InvoiceInfoObject extends BaseParamsObject implements Serializable {

    public String invoiceId;
    public String type;
    public String title;//抬头
    public String taxpayerNum;//纳税人识别号
    public String socialCreditCode;//社会统一信用代码
    public String companyTelephone;// 公司开票座机
    public String signUpAddress;// 开票地址
    public String bankName;
    public String bankAccount;
    public String remark;

    public String isDefault;//是否默认
    public String memberId;//用户id

    /**
     * Because it is transient, this flag is not serialized. After deserialization it is false,
     * since field initializers are not run for a Serializable class.
     */
    public transient boolean isEdit = true;//是否正在编辑，默认为true
}
