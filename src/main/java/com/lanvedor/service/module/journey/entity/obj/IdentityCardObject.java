/*
 * Adds the string isOpenIdentityCard to CommonItem's fields and inherits its Serializable.
 */
package com.lanvedor.service.module.journey.entity.obj;

public class IdentityCardObject extends CommonItem{
    public String isOpenIdentityCard;
}
