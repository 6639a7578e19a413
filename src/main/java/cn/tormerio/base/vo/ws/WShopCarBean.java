/*
 * Cart group row: OrmLite stores its generated dbId, factoryName and userId, while the products
 * under it live in the product table and are held in memory in shoppingCartList.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 购物车中的店铺分组（每个 userId 一行）
 */
@DatabaseTable
public class WShopCarBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by OrmLite on create; the DAO from DatabaseHelper uses it as the Integer key.
	 */
	@DatabaseField(generatedId = true)
	private Integer dbId;
	@DatabaseField
	private String factoryName;
	@DatabaseField
	private String userId;
	/** 不存数据库 */
	private List<WProuctDetailBean> shoppingCartList;

	public Integer getDbId() {
		return dbId;
	}

	public void setDbId(Integer dbId) {
		this.dbId = dbId;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Null on a row read through the DAO until something sets it.
	 */
	public List<WProuctDetailBean> getShoppingCartList() {
		return shoppingCartList;
	}

	public void setShoppingCartList(List<WProuctDetailBean> shoppingCartList) {
		this.shoppingCartList = shoppingCartList;
	}
}
