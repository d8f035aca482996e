package com.lanvedor.entity.reqbody;

/**
 * Not Serializable, unlike most bodies here; the avatar travels inline as base64 in headImgStr.
 */
public class UpdateUserInfoReqBody {

    //用户id
    public String memberId;
    //手机号码
    public String mobile;
    //用户名
    public String userName;
    //真实姓名
    public String trueName;
    //地区Id
    public String provinceId;
    //QQ号码
    public String qq;
    //用户头像(base64Code)
    public String headImgStr;
    //生日
    public String birthday;
    //邮箱
    public String email;
    //性别
    public String sex;
}
