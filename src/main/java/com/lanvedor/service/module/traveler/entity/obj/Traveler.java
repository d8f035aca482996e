/*
 * A frequent traveler's profile: names, birthday, sex code, mobile, nationality and a list of
 * identifications. createClone makes a copy whose certificate list can be changed independently of
 * the source.
 */
package com.lanvedor.service.module.traveler.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class Traveler implements Serializable{
    public String linkerId; // 常旅id
    public String chineseName; // 常旅中文姓名
    public String familyName; // 常旅英文姓氏
    public String firstName; // 常旅英文名字
    public String birthday; // 生日
    public String age;
    public String sex; // 性别(0 女、1 男)
    public String type; // 证件类型
    public String mobile; // 手机号码

    // 证件信息列表
    public ArrayList<Identification> certList;

    public String nationality; // 国籍
    public String projectTag;
    public String memberId;//会员ID

    /**
     * Returns null for null input. String fields are shared, which is enough because Strings are
     * immutable. certList gets a new ArrayList of cloned Identification objects, in which null
     * entries stay null, and a null certList stays null.
     */
    public static Traveler createClone(Traveler traveler) {
        Traveler instance = null;
        if (traveler != null) {
            instance = new Traveler();
            instance.birthday = traveler.birthday;
            instance.age = traveler.age;
            instance.firstName = traveler.firstName;
            instance.familyName = traveler.familyName;
            instance.linkerId = traveler.linkerId;
            instance.chineseName = traveler.chineseName;
            instance.mobile = traveler.mobile;
            instance.nationality = traveler.nationality;
            instance.sex = traveler.sex;
            instance.type = traveler.type;
            instance.projectTag = traveler.projectTag;
            instance.memberId = traveler.memberId;
            if (traveler.certList != null) {
                instance.certList = new ArrayList<>();
                for (Identification identification : traveler.certList) {
                    instance.certList.add(Identification.createClone(identification));
                }
            }
        }
        return instance;
    }
}
