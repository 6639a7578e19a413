/*
 * Serializable attribute value holding its own id, a keyId string and the display name.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品属性值（如红色）
 */
public class WAttributeValueListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Stored as given; nothing here checks it against a WAttributeKeyListBean id.
	 */
	private String keyId;
	private String valueName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
