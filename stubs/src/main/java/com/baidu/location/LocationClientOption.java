/* Stand-in for the Baidu location SDK's options: keeps what it was given. */
package com.baidu.location;

/**
 * Each setter only records its option in a public field; nothing here reads or applies them.
 */
public class LocationClientOption {
	public boolean openGps;
	public String prodName;
	public String serviceName;
	public int scanSpan;
	public String coorType;
	public boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void disableCache(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}
}
