/*
 * Holds one page of product list rows together with the page number and the total count.
 */
package cn.tormerio.base.vo;

import java.util.List;

import cn.tormerio.base.vo.ws.WShopNameListBean;

/**
 * 分页信息：count 为总数，未加载过时为 -1
 */
public class PageInfoBean {

	private int count = -1;
	/**
	 * Starts at 0 when never set.
	 */
	private int current;
	private List<WShopNameListBean> pageList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public List<WShopNameListBean> getPageList() {
		return pageList;
	}

	public void setPageList(List<WShopNameListBean> pageList) {
		this.pageList = pageList;
	}
}
