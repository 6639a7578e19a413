/*
 * Handles the brand-info HTTP response for the product detail fragment. It parses the response
 * into the fragment's brandInfo and, for a non-default brand, saves the branch name in the
 * "loginFile" config. Success and failure both end by closing the fragment's loading dialog.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestDelegate;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

final class BrandInfoRequestListener implements HttpRequestDelegate {

	final ProductDetail_PageFragment detailFragment;

	BrandInfoRequestListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String error) {
		detailFragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String response) {
		// On an empty response, brandInfo keeps its previous value and only the dialog closes.
		if (!TextUtils.isEmpty(response)) {
			String json = AppsUtil.subStringToString(response);
			try {
				// Any parse or access exception is printed and swallowed, so the dialog below
				// still closes.
				detailFragment.brandInfo = JSON.parseObject(json, BrandInfoBean.class);
				// Saves only when getDefaultType() is exactly "false" and the branch name is
				// non-empty; a type of "true" or an empty type saves nothing.
				if ((!TextUtils.isEmpty(detailFragment.brandInfo.getDefaultType())) && (detailFragment.brandInfo.getDefaultType().equals("false")) && (!TextUtils.isEmpty(detailFragment.brandInfo.getBranchName()))) {
					ConfigUtils.saveConfig(detailFragment.activity, "loginFile", "BrandInfoName", detailFragment.brandInfo.getBranchName(), 5, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		detailFragment.onCancelLoadingDialog();
	}
}
