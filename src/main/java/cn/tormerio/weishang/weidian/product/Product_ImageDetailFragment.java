/*
 * Shows one product image full size, loaded from the "imageUrl" argument. Tapping the image or the
 * back button pops back to the previous fragment.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;

/**
 * 商品大图，点击图片或返回按钮回到商品详情
 */
public class Product_ImageDetailFragment extends Home_PageBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_image_detail_fragment, container, false);
		// One listener is shared by both views, so both behave the same.
		View.OnClickListener popListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationFragment.pop();
			}
		};
		view.findViewById(R.id.product_image_detail_backB).setOnClickListener(popListener);
		ImageView imageView = (ImageView) view.findViewById(R.id.product_image_detail_imageV);
		imageView.setOnClickListener(popListener);
		// The arguments must hold "imageUrl" before this view is created.
		ImageLoadUtil.imageload(activity, imageView, getArguments().getString("imageUrl"));
		return view;
	}
}
