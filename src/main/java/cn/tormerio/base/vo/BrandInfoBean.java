/*
 * Plain holder for a shop's branch name and its defaultType value, both kept as strings.
 */
package cn.tormerio.base.vo;

/**
 * 店铺信息
 */
public class BrandInfoBean {

	private String defaultType;
	private String branchName;

	public String getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
