/*
 * Holds one frequent contact exchanged with H5 pages, with its certificate list. It has two
 * notions of sameness: equals matches on linkerId and isChild and, on a match, copies the other
 * object's usedIndex into this one; compare matches on personal details and certificates. clone
 * gives a shallow copy.
 */
package com.lanvedor.service.module.webapp.entity.user.params;

import com.qualerel.lib.core.encode.json.a_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * H5常用联系人
 */
public class H5LinkerObject implements Serializable , Cloneable {
    /**
     * 联系人编号
     */
    public String linkerId;
    /**
     * 联系人名称
     */
    public String linkerName;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 是否打开儿童
     */
    @a_2
    public String isChildInFlight;
    /**
     * 默认证件类型
     */
    public String defaultCertType;
    /**
     * 默认选择
     */
    public String isDefault;
    /**
     * 是否儿童
     */
    public String isChild;

    /**
     * 性别
     */
    public String sex;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 点送邮寄地址
     */
    public String takeAddress;
    /**
     * 常旅客卡号
     */
    public String comPassangerCard;
    /**
     * 常旅客姓名
     */
    public String comPassangerName;
    /**
     * 投递地址
     */
    public String goOffAddress;
    /**
     * 发票类型
     */
    public String invoice;
    /**
     * 联系人类型
     */
    public String type;
    /**
     * 常用联系人团号
     */
    public String projectId;
    /**
     * 年龄
     */
    public String age;
    /**
     * None of the fields from here down takes part in equals or compare.
     */
    public String nationality;
    public String licenceTime;
    public String englishName;
    public String email;
    public String phone;
    public String products;
    public String useDateLast;
    /**
     * 证件集合
     */
    public ArrayList<H5CretListObject> cretList = new ArrayList<H5CretListObject>();

    /**
     * Reset by equals to the other object's value on every match. ArrayList.contains and indexOf
     * call equals on their argument, so a lookup copies the matching element's usedIndex into the
     * linker passed in.
     */
    public int usedIndex = 0;

    public boolean useable = true;

    /**
     * Object.clone copies fields one by one, so the clone shares the same cretList instance and
     * certificates added to one show in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Content check over birthday, cretList, isChild, linkerName and sex; linkerId is ignored
     * here, unlike in equals.
     */
    public boolean compare(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        H5LinkerObject other = (H5LinkerObject) obj;
        if (birthday == null) {
            if (other.birthday != null)
                return false;
        } else if (!birthday.equals(other.birthday))
            return false;
        // List.equals is order-sensitive and uses H5CretListObject.equals, so lists holding the
        // same certNo and certType pairs in a different order do not match.
        if (cretList == null) {
            if (other.cretList != null)
                return false;
        } else if (!cretList.equals(other.cretList))
            return false;
        if (isChild == null) {
            if (other.isChild != null)
                return false;
        } else if (!isChild.equals(other.isChild))
            return false;
        if (linkerName == null) {
            if (other.linkerName != null)
                return false;
        } else if (!linkerName.equals(other.linkerName))
            return false;
        if (sex == null) {
            if (other.sex != null)
                return false;
        } else if (!sex.equals(other.sex))
            return false;
        return true;
    }

    /**
     * 按联系人编号和是否儿童判断相同，相同时同步对方的usedIndex
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }

        H5LinkerObject h5LinkerObject = (H5LinkerObject) obj;
        // A null linkerId matches only another null linkerId, whatever isChild holds on either
        // side.
        if(linkerId == null){
            if(h5LinkerObject.linkerId == null){
                usedIndex = h5LinkerObject.usedIndex;
                return true;
            }
            return false;
        }else{
            // The same linkerId alone is not enough: isChild must also match, so two entries
            // sharing one linkerId but with different isChild values stay distinct.
            if(linkerId.equals(h5LinkerObject.linkerId)){
                if(linkerId.equals(h5LinkerObject.linkerId)){
                    if(isChild == null){
                        if(h5LinkerObject.isChild == null){
                            usedIndex = h5LinkerObject.usedIndex;
                            return true;
                        }
                        return false;
                    }else{
                        if(isChild.equals(h5LinkerObject.isChild)){
                            usedIndex = h5LinkerObject.usedIndex;
                            return true;
                        }
                        return false;
                    }
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }
    }
}
