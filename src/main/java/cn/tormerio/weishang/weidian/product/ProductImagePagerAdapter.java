/*
 * Supplies one ImageView per product image to the detail ViewPager. Each view shows a default
 * picture and asks ImageLoadUtil to load the image URL, and a tap passes the page position to the
 * ImageClickCallback. Views are added to the container in instantiateItem and removed in
 * destroyItem, and the view itself serves as the page key.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 商品详情的图片页，点击图片时把位置交给ImageClickCallback
 */
final class ProductImagePagerAdapter extends PagerAdapter {
	final Context context;
	final List<WProductIMageListBean> imageList;
	final ImageClickCallback clickCallback;

	ProductImagePagerAdapter(Context context, List<WProductIMageListBean> imageList, ImageClickCallback clickCallback) {
		this.context = context;
		this.imageList = imageList;
		this.clickCallback = clickCallback;
	}

	@Override
	public int getCount() {
		// A null list gives no pages, so instantiateItem is never reached with it.
		return imageList == null ? 0 : imageList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Placeholder set before the load starts.
		imageView.setImageResource(R.drawable.product_default_image);
		ImageLoadUtil.imageload(context, imageView, imageList.get(position).getImageUrl());
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final and captured, so each page reports its own index.
				clickCallback.click(position);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity check is enough.
		return view == object;
	}
}
