/*
 * Product detail from the server that also serves as an OrmLite row: annotated fields become
 * columns of the product table created by DatabaseHelper, while the three list fields exist only
 * in memory. Being Serializable, a detail can be put in a Bundle or Intent.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品详情；也是本地购物车的商品表（按 modelId 合并）
 */
@DatabaseTable
public class WProuctDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * OrmLite assigns this on insert; it stays null on objects built from server data until they
	 * are created through the DAO.
	 */
	@DatabaseField(generatedId = true)
	private Integer dbId;
	/**
	 * Server id, separate from the local dbId key.
	 */
	@DatabaseField
	private String id;
	@DatabaseField
	private String productname;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String factoryName;
	/**
	 * Transport cost and the isTransportPay flag are plain strings; nothing here parses them.
	 */
	@DatabaseField
	private String transportCost;
	@DatabaseField
	private String isTransportPay;
	/**
	 * No foreign-key annotation ties this to WShopCarBean.userId; any grouping by it works by
	 * matching values.
	 */
	@DatabaseField
	private String userId;
	@DatabaseField
	private String productId;
	/**
	 * Price and amount are stored as text columns, so ordering by them in SQL is by text, e.g.
	 * "10" sorts before "9".
	 */
	@DatabaseField
	private String price;
	@DatabaseField
	private String amount;
	@DatabaseField
	private String imageUrl;
	/**
	 * modelId and modelName are stored but productModelList is not, so a row read back has the
	 * model id and name with a null model list.
	 */
	@DatabaseField
	private String modelId;
	@DatabaseField
	private String modelName;
	@DatabaseField
	private String productUrl;
	/** 不存数据库 */
	private List<WProductModeListBean> productModelList;
	/** 不存数据库 */
	private List<WAttributeKeyListBean> attributeKeyList;
	/** 不存数据库 */
	private List<WProductIMageListBean> productImageList;

	public Integer getDbId() {
		return dbId;
	}

	public void setDbId(Integer dbId) {
		this.dbId = dbId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public String getTransportCost() {
		return transportCost;
	}

	public void setTransportCost(String transportCost) {
		this.transportCost = transportCost;
	}

	public String getIsTransportPay() {
		return isTransportPay;
	}

	public void setIsTransportPay(String isTransportPay) {
		this.isTransportPay = isTransportPay;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	/**
	 * Null on any object read back through the DAO, since the field has no column.
	 */
	public List<WProductModeListBean> getProductModelList() {
		return productModelList;
	}

	public void setProductModelList(List<WProductModeListBean> productModelList) {
		this.productModelList = productModelList;
	}

	public List<WAttributeKeyListBean> getAttributeKeyList() {
		return attributeKeyList;
	}

	public void setAttributeKeyList(List<WAttributeKeyListBean> attributeKeyList) {
		this.attributeKeyList = attributeKeyList;
	}

	public List<WProductIMageListBean> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(List<WProductIMageListBean> productImageList) {
		this.productImageList = productImageList;
	}
}
