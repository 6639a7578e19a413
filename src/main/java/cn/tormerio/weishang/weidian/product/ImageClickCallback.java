/*
 * Passes the position of a tapped detail image in the product's image list.
 */
package cn.tormerio.weishang.weidian.product;

/**
 * 商品详情图片的点击回调，position为图片在商品图片列表中的位置
 */
interface ImageClickCallback {
	void click(int position);
}
