/*
 * Holds a member's login profile as public text fields; even flags such as isFirstLogin and
 * isIdentified and the birthday are strings, so callers must compare text.
 */
package com.lanvedor.entity.resbody;

import java.io.Serializable;

public class LoginResBody implements Serializable {

	public String memberId;
	public String userName;
	public String email;
	public String password;
	public String imageUrl;
	public String isFirstLogin;
	public String mobile;
	public String isIdentified;
	public String userMobile;
    public String sex;
    public String qq;
    public String telephone;
    public String companyName;
    public String job;
    public String companyAddress;
    public String birthday;
    
}
