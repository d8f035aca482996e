/*
 * Holds a serializable list of company registration records, each an EnterpriseInfo whose fields
 * are all plain strings. The outer object only wraps the list. EnterpriseInfo carries the address,
 * registration authority, credit code, company type, dates, capital, scope and status exactly as
 * set, with no parsing, trimming or validation. Dates and registered capital therefore stay as
 * text, and callers must convert them themselves.
 */
package com.lanvedor.me.entity.resbody;

import java.io.Serializable;
import java.util.List;

public class InvoiceEnterpriseInfoResBodyList implements Serializable{

	/**
	 * Null until setEnterpriseInfoList is called. The getter returns the same list object that was
	 * set, so a change made through either reference is seen through both.
	 */
	private List<EnterpriseInfo> enterpriseInfoList;

	public List<EnterpriseInfo> getEnterpriseInfoList() {
		return enterpriseInfoList;
	}

	public void setEnterpriseInfoList(List<EnterpriseInfo> enterpriseInfoList) {
		this.enterpriseInfoList = enterpriseInfoList;
	}



	/**
	 * Static nested, so records can be created and serialized without an outer instance. It
	 * implements Serializable itself because serializing the outer list also serializes each
	 * element in it.
	 */
	public static class EnterpriseInfo implements Serializable {
		/**
		 * 联系地址
		 */
		private String address;
		
		/**
		 * 登记机关
		 */
		private String belongOrg;
		
		/**
		 * 核准日期
		 */
		private String checkDate;
		
		/**
		 * 统一社会信用代码
		 */
		private String creditCode;
		
		/**
		 * 企业类型
		 */
		private String econKind;
		
		/**
		 * 吊销日期
		 */
		private String endDate;
		
		/**
		 * 公司名称
		 */
		private String name;
		
		/**
		 * 注册号
		 */
		private String no;
		
		/**
		 * 法人代表
		 */
		private String operName;
		
		/**
		 * 所在省
		 */
		private String province;
		
		/**
		 * 注册资本
		 */
		private String registCapi;
		
		/**
		 * 经营范围
		 */
		private String scope;
		
		/**
		 * 成立日期
		 */
		private String startDate;
		
		/**
		 * 公司状态
		 */
		private String status;
		
		/**
		 * 登记营业期止
		 */
		private String termEnd;
		
		/**
		 * 登记营业期起
		 */
		private String termStart;
		
		/**
		 * 最近更新日
		 */
		private String updatedDate;

		/**
		 * Every accessor below reads or writes one field directly. None checks for null or empty
		 * input, and a field that was never set reads back as null.
		 */
		public String getAddress() {
			return address;
		}

		public String getBelongOrg() {
			return belongOrg;
		}

		public String getCheckDate() {
			return checkDate;
		}

		public String getCreditCode() {
			return creditCode;
		}

		public String getEconKind() {
			return econKind;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getName() {
			return name;
		}

		public String getNo() {
			return no;
		}

		public String getOperName() {
			return operName;
		}

		public String getProvince() {
			return province;
		}

		public String getRegistCapi() {
			return registCapi;
		}

		public String getScope() {
			return scope;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getStatus() {
			return status;
		}

		public String getTermEnd() {
			return termEnd;
		}

		public String getTermStart() {
			return termStart;
		}

		public String getUpdatedDate() {
			return updatedDate;
		}

		/**
		 * Setters accept any string, including null or a value in any date or number format, and
		 * overwrite the previous value.
		 */
		public void setAddress(String address) {
			this.address = address;
		}

		public void setBelongOrg(String belongOrg) {
			this.belongOrg = belongOrg;
		}

		public void setCheckDate(String checkDate) {
			this.checkDate = checkDate;
		}

		public void setCreditCode(String creditCode) {
			this.creditCode = creditCode;
		}

		public void setEconKind(String econKind) {
			this.econKind = econKind;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNo(String no) {
			this.no = no;
		}

		public void setOperName(String operName) {
			this.operName = operName;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setRegistCapi(String registCapi) {
			this.registCapi = registCapi;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTermEnd(String termEnd) {
			this.termEnd = termEnd;
		}

		public void setTermStart(String termStart) {
			this.termStart = termStart;
		}

		public void setUpdatedDate(String updatedDate) {
			this.updatedDate = updatedDate;
		}

	}

}
