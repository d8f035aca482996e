/*
 * Plain holder for a user's profile with public fields and no logic. Even yes/no settings such as
 * interFlag and isFirstLogin are strings, so callers compare text rather than booleans.
 */
package com.lanvedor.service.global.entity;

public class Profile {
    public String trueName;
    public String sex;
    public String job;
    public String level;
    public String levelName;
    public String isReal;
    public String signText;
    public String idNo;
    public String companyName;
    public String companyAddress;
    public String avatarFileUri;
    public String avatarNetUri;
    public String birthday; // 生日
    public String email;
    public String realName; // 实名认证注册中文名
    public String realJumpUrl; // 实名认证跳转链接
    public String interFlag; // 是否开通国际机票权限 Y:开通 N:未开通
    public String isFirstLogin;
    public String importCalendarSwitch;
}
