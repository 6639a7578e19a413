/*
 * Serializable model entry with its id, price, stock and image address, all kept as strings.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品规格（型号）
 */
public class WProductModeListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Kept as text, so any numeric use needs parsing first.
	 */
	private String price;
	private String stock;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
