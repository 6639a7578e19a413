/*
 * Serializable attribute key with an id, a name and its list of selectable values; the fixed
 * serialVersionUID keeps the serialized form readable while the fields stay the same.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性（如颜色）及其可选值
 */
public class WAttributeKeyListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String keyName;
	private List<WAttributeValueListBean> valueList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public List<WAttributeValueListBean> getValueList() {
		return valueList;
	}

	public void setValueList(List<WAttributeValueListBean> valueList) {
		this.valueList = valueList;
	}
}
