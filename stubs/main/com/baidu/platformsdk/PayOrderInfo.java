/* Stand-in for Baidu's game SDK (billing, not rebuilt): the order handed to BDGameSDK.pay. */
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String mCooperatorOrderSerial;
	private String mProductName;
	private long mTotalPriceCent;
	private int mRatio;
	private String mExtInfo;

	public void setCooperatorOrderSerial(String serial) {
		mCooperatorOrderSerial = serial;
	}

	public String getCooperatorOrderSerial() {
		return mCooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public String getProductName() {
		return mProductName;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		mTotalPriceCent = totalPriceCent;
	}

	public long getTotalPriceCent() {
		return mTotalPriceCent;
	}

	public void setRatio(int ratio) {
		mRatio = ratio;
	}

	public int getRatio() {
		return mRatio;
	}

	public void setExtInfo(String extInfo) {
		mExtInfo = extInfo;
	}

	public String getExtInfo() {
		return mExtInfo;
	}
}
