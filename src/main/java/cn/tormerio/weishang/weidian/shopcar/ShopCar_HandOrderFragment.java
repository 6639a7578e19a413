/*
 * Renders the buy-now order page from a list of cart groups passed in the fragment arguments under
 * "bean". Each group adds a shop-name row and then one row per product. The running total is
 * summed in the same loop and written to the total field once all rows are added. The back button
 * pops this page off the navigation stack that pushed it.
 */
package cn.tormerio.weishang.weidian.shopcar;

import java.math.BigDecimal;
import java.util.ArrayList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;

/**
 * 立即购买的订单页：按店铺列出每件商品（名称、规格、数量、单价）和合计
 */
public class ShopCar_HandOrderFragment extends Home_PageBaseFragment {

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_hand_order, container, false);
		view.findViewById(R.id.shopcar_hand_order_backB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationFragment.pop();
			}
		});
		LinearLayout listLayout = (LinearLayout) view.findViewById(R.id.shopcar_hand_order_listLayout);
		// The page needs its arguments set before it is shown. This unchecked cast is why the
		// method suppresses the warning.
		ArrayList<WShopCarBean> shopCars = (ArrayList<WShopCarBean>) getArguments().getSerializable("bean");
		// 合计 = 每行单价 x 数量之和，用 BigDecimal 免去小数误差
		BigDecimal total = BigDecimal.ZERO;
		for (WShopCarBean shopCar : shopCars) {
			// Rows are inflated against listLayout for their layout params but not attached. They
			// are added explicitly so shop and item rows keep their order.
			TextView shopView = (TextView) inflater.inflate(R.layout.shopcar_hand_order_shop, listLayout, false);
			shopView.setText(shopCar.getFactoryName());
			listLayout.addView(shopView);
			for (WProuctDetailBean detail : shopCar.getShoppingCartList()) {
				View itemView = inflater.inflate(R.layout.shopcar_hand_order_item, listLayout, false);
				((TextView) itemView.findViewById(R.id.shopcar_hand_order_item_nameTV)).setText(detail.getProductname());
				((TextView) itemView.findViewById(R.id.shopcar_hand_order_item_modelTV)).setText(detail.getModelName());
				((TextView) itemView.findViewById(R.id.shopcar_hand_order_item_priceTV)).setText("\uffe5" + AppsUtil.getDoubleDigit(detail.getPrice()));
				((TextView) itemView.findViewById(R.id.shopcar_hand_order_item_amountTV)).setText("x" + detail.getAmount());
				listLayout.addView(itemView);
				// Price and amount must be decimal strings, or the BigDecimal constructor throws.
				// For example, price "55.00" with amount "2" adds 110.00 to the total.
				total = total.add(new BigDecimal(detail.getPrice()).multiply(new BigDecimal(detail.getAmount())));
			}
		}
		((TextView) view.findViewById(R.id.shopcar_hand_order_totalTV)).setText("\uffe5" + AppsUtil.getDoubleDigit(total.toPlainString()));
		return view;
	}
}
