/*
 * Holds app-wide configuration values in a mutable bean with plain getters and setters and no
 * validation. Every field except the maintenance flag is a String, including the amounts, the rate
 * and the count, so any parsing is left to callers.
 */
package com.obnezo.kwzo.bean;

public class ConfigBean {

	/**
	 * A boolean, although its own comment describes 0 and 1. Under JavaBeans naming, the getter
	 * isIsMaintenance and setter setIsMaintenance expose it as the property isMaintenance.
	 */
	private boolean isMaintenance;// 系统状态(0:正常;1:维护)
	/**
	 * 出价金额,元"bidPrice":5,
	 */
	private String bidPrice;

	private String androidQRUrl;// Andoir二维码路径
	private String iosqrUrl;// ios二维码路径
	private String bankAccountBankName;// 银行账号名称
	private String bankAccountNumber;// 银行账号
	private String bankAccountCompanyName;// 银行账号所属公司名称
	private String keFuPhone;// 客服电话
	private String aboutUs;// 关于我们
	private String companyChargeRate;// 服务费比率
	private String orderBidMaxCount;// 单笔包工出价人数上限
	private String h5Url;

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	/**
	 * Returns the raw flag with no default handling, so a bean that was never set reads as false.
	 */
	public boolean isIsMaintenance() {
		return isMaintenance;
	}

	public void setIsMaintenance(boolean isMaintenance) {
		this.isMaintenance = isMaintenance;
	}

	public String getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}

	public String getOrderBidMaxCount() {
		return orderBidMaxCount;
	}

	/**
	 * 单笔包工出价人数上限
	 * @param orderBidMaxCount
	 */
	public void setOrderBidMaxCount(String orderBidMaxCount) {
		// Accepts any string, including null or a non-numeric value; the limit is only enforced
		// where callers read and parse it.
		this.orderBidMaxCount = orderBidMaxCount;
	}

	public String getAndroidQRUrl() {
		return androidQRUrl;
	}

	public void setAndroidQRUrl(String androidQRUrl) {
		this.androidQRUrl = androidQRUrl;
	}

	public String getIosqrUrl() {
		return iosqrUrl;
	}

	public void setIosqrUrl(String iosqrUrl) {
		this.iosqrUrl = iosqrUrl;
	}

	public String getBankAccountBankName() {
		return bankAccountBankName;
	}

	public void setBankAccountBankName(String bankAccountBankName) {
		this.bankAccountBankName = bankAccountBankName;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getBankAccountCompanyName() {
		return bankAccountCompanyName;
	}

	public void setBankAccountCompanyName(String bankAccountCompanyName) {
		this.bankAccountCompanyName = bankAccountCompanyName;
	}

	public String getKeFuPhone() {
		return keFuPhone;
	}

	public void setKeFuPhone(String keFuPhone) {
		this.keFuPhone = keFuPhone;
	}

	public String getAboutUs() {
		return aboutUs;
	}

	public void setAboutUs(String aboutUs) {
		this.aboutUs = aboutUs;
	}

	public String getCompanyChargeRate() {
		return companyChargeRate;
	}

	public void setCompanyChargeRate(String companyChargeRate) {
		this.companyChargeRate = companyChargeRate;
	}

}
