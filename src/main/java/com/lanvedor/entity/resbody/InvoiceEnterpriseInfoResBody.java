/*
 * Carries one value: an enterprise's taxpayer identification number, as text.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

public class InvoiceEnterpriseInfoResBody implements Serializable {

    /** 企业纳税人识别号 */
    public String identificationNumber;
}
