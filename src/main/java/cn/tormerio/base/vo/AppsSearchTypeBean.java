/*
 * Category node with a code and display name; subList nests child categories of the same type,
 * forming a tree.
 */
package cn.tormerio.base.vo;

import java.util.List;

/**
 * 商品分类（含子分类）
 */
public class AppsSearchTypeBean {

	private String code;
	private String itemName;
	private List<AppsSearchTypeBean> subList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public List<AppsSearchTypeBean> getSubList() {
		return subList;
	}

	public void setSubList(List<AppsSearchTypeBean> subList) {
		this.subList = subList;
	}
}
