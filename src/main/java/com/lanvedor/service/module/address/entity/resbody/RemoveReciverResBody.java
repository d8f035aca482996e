package com.lanvedor.service.module.address.entity.resbody;

/***
 * 删除地址之响应体
 */
public class RemoveReciverResBody {
}
