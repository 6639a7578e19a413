package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestDelegate;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

/**
 * Stores brand info from the response and dismisses the loading dialog.
 */
final class BrandInfoRequestListener implements HttpRequestDelegate {

	final ProductDetail_PageFragment detailFragment;

	BrandInfoRequestListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest paramRequest, String paramString) {
		detailFragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest paramRequest, String paramString1, String paramString2) {
		if (!TextUtils.isEmpty(paramString2)) {
			String str = AppsUtil.subStringToString(paramString2);
			try {
				detailFragment.brandInfo = ((BrandInfoBean) JSON.parseObject(str, BrandInfoBean.class));
				// The branch name is saved only when defaultType is exactly "false" and a branch
				// name is present.
				if ((!TextUtils.isEmpty(detailFragment.brandInfo.getDefaultType())) && (detailFragment.brandInfo.getDefaultType().equals("false")) && (!TextUtils.isEmpty(detailFragment.brandInfo.getBranchName()))) {
					ConfigUtils.saveConfig(detailFragment.activity, "loginFile", "BrandInfoName", detailFragment.brandInfo.getBranchName(), 5, true);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		detailFragment.onCancelLoadingDialog();
	}
}
