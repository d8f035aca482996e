/*
 * Request payload of consumption items, typed as pay header item details taken from another
 * response body.
 */
package com.lanvedor.entity.reqbody;

import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;

import java.io.Serializable;
import java.util.List;

public class PackReqBody implements Serializable {

    //消费项
    public List<GetPayHeaderInfoResBody.PayHeaderItemDetail> items;
}
