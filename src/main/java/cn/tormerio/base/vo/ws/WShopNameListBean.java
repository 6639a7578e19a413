/*
 * Serializable product list row used as PageInfoBean page items: id, name, image address, current
 * price and original price.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品列表项
 */
public class WShopNameListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String productName;
	private String imageUrl;
	/**
	 * Both prices keep the server's strings; AppsUtil.getDoubleDigit would turn "12.5" into
	 * "12.50".
	 */
	private String price;
	private String originalprice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
}
