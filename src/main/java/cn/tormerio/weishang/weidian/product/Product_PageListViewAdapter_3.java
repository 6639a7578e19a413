/*
 * Shows a two-column grid of shop products and runs the quick-buy flow for the product at
 * selectedPosition. requestProductDetail loads that product. If its first attribute key has
 * values, the response opens a spec dialog: attribute choices feed requestModelByAttribute, and
 * refreshProductView redraws price, stock and image. Otherwise the cheapest model is picked and
 * requestCheckProduct runs at once. A successful check then either adds to the cart or opens the
 * order fragment, as chosen by pendingAction. All requests share one HttpRequest and report to
 * httpRequestDidFinish, which routes each response by the URL field its request stored.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestDelegate;
import cn.tormerio.base.utilities.ImageLoadUtil;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品列表Adapter，点击商品后可选择规格并加入购物车或立即购买
 */
@SuppressLint("ValidFragment")
public class Product_PageListViewAdapter_3 extends AppsListAdapter<WShopNameListBean> implements HttpRequestDelegate, LoadingDialogListener {

    /**
     * Count field of the current spec dialog; refreshProductView reads the user's quantity from
     * its text and may lower the shown count to the model's stock.
     */
    TextView quantityView;
    // 商品详情请求
    String detailUrl, serverUrl, modelUrl;
    /**
     * Created by whichever request method runs first and then reused for every later post, so all
     * responses arrive at this adapter's httpRequestDidFinish.
     */
    HttpRequest httpRequest;
    /**
     * Rebuilt by each requestCheckProduct call; httpRequestDidFinish compares the response URL
     * with this field to pick the check branch.
     */
    private String checkUrl;
    /**
     * The constructor's context, cast; used for inflating views, reading resources, toasts, login
     * checks and pushing the order fragment.
     */
    Home_PageFragmentActivity activity;
    /**
     * 进度条
     */
    LoadingDialog loadingDialog;
    /**
     * Points to the spec dialog built by the most recent detail response that had attributes.
     */
    private Dialog dialog;
    /**
     * Parsed from the latest detail response; refreshProductView, getModeName and
     * requestModelByAttribute dereference it without a null check, so it must be set before they
     * run.
     */
    WProuctDetailBean productDetail;
    /**
     * Model returned for the current attribute choice. While null, price and modelId come from the
     * cheapest model in productDetail instead.
     */
    WProductModeListBean selectedModel;
    /**
     * One string per attribute row built by addAttributeViews, starting as ""; each is meant to
     * hold the chosen value's index in that key's value list, and getModeName and
     * requestModelByAttribute parse it with Integer.parseInt.
     */
    ArrayList<String> selectedValueIndexes;
    /**
     * These dialog views are looked up again each time a spec dialog is built, so they refer to
     * the newest dialog.
     */
    private ImageView productImage;
    private TextView nameView;
    /**
     * Index into dataList of the product being acted on; it is -1 until set, and every request
     * method reads dataList.get(selectedPosition), so it must be set before any request.
     */
    int selectedPosition = -1;
    /**
     * Amount used for cart rows and server add-cart requests; set to 1 for products without
     * choosable attributes and re-read from quantityView in refreshProductView otherwise.
     */
    int quantity = 1;
    /**
     * Stops refreshProductView from building attribute rows more than once; only
     * clearAttributesLoaded sets it back to false.
     */
    boolean attributesLoaded = false;


    private TextView priceView;
    /**
     * 选择规格的属性容器，如颜色，尺寸等
     */
    private LinearLayout attributeContainer;
    /**
     * Unit price of the selected model, or of the cheapest model when none is selected; stored in
     * new cart rows as the string price + "".
     */
    private double price;
    /**
     * Id of the model that price belongs to; sent with the check and server add-cart requests and
     * used as the key for finding an existing local cart row. Stays "" when the product has no
     * models.
     */
    private String modelId = "";
    /**
     * Attribute row views in the order they were added to attributeContainer; only
     * clearSelectedValues empties it.
     */
    private ArrayList<LynxProductListLayoutDeailView> attributeViews;
    private DatabaseHelper databaseHelper;
    private Dao<WShopCarBean, Integer> shopCarDao;
    private Dao<WProuctDetailBean, Integer> productDetailDao;
    /**
     * Stored just before the server add-cart post so its response can be routed to the add-cart
     * branch.
     */
    private String addCartUrl;

    Handler handler = new PageListHandler(this);
    /**
     * 检查商品成功后要执行的操作标识，如加入购物车或立即购买
     */
    int pendingAction = 0;

    /**
     * The context must be a Home_PageFragmentActivity, because it is cast without a check. The
     * server address read here is the prefix of every request URL built later.
     */
    public Product_PageListViewAdapter_3(List<WShopNameListBean> objects, Context context) {
        super(objects, context);
        this.activity = (Home_PageFragmentActivity) context;
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle, activity);
        selectedValueIndexes = new ArrayList<String>();
        attributeViews = new ArrayList<LynxProductListLayoutDeailView>();

        // If fetching either DAO throws SQLException, the trace is printed and that DAO field
        // stays null.
        databaseHelper = new DatabaseHelper(context);
        try {
            shopCarDao = databaseHelper.getWShopCarBeanDao();
            productDetailDao = databaseHelper.getWProuctDetailBeanDao();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * @Title: refreshProductView
     * @Description:更新商品详情视图
     */
    private void refreshProductView() {
        // Needs productDetail and the dialog views set up by the detail response. It runs once
        // when the dialog is built and again after each model response.
        nameView.setText(productDetail.getProductname());
        // With no model chosen, the price shown is the lowest price across all models, and modelId
        // is that model's id. For example, prices "12.5", "9.9" and "15" show 9.9. A price that
        // fails to parse counts as 0 and so becomes the minimum.
        if (selectedModel == null) {//如果没有type那么要显示商品的principle（最低）价格
            if (productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                price = 0;
                modelId = "";
                if (productDetail.getProductModelList().get(0) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(0)
                        .getPrice())) {
                    price = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice());
                    modelId = productDetail.getProductModelList().get(0).getId();
                }
                for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
                    if (productDetail.getProductModelList().get(i) != null && !TextUtils.isEmpty(productDetail.getProductModelList().get(i)
                            .getPrice())) {
                        double itemPrice;
                        try {
                            itemPrice = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice());
                        } catch (NumberFormatException e) {
                            itemPrice = 0;
                            e.printStackTrace();
                        }
                        if (itemPrice < price) {
                            price = itemPrice;
                            modelId = productDetail.getProductModelList().get(i).getId();
                        }
                    }
                }
                priceView.setText(AppsUtil.getDoubleDigit(price + ""));
            }
            // With no model chosen, the image comes from the grid item at selectedPosition, not
            // from the detail.
            ImageLoadUtil.imageload(activity, productImage, dataList.get(selectedPosition).getImageUrl());
        } else {
            try {
                // A model price that fails to parse is stored as 0, while the label below still
                // formats the raw price string.
                price = Double.parseDouble(selectedModel.getPrice());
            } catch (NumberFormatException e) {
                price = 0;
                e.printStackTrace();
            }
            modelId = selectedModel.getId();
            priceView.setText(AppsUtil.getDoubleDigit(selectedModel.getPrice()));
            // stock stays 0 when the model's stock string is empty, and the clamp below then does
            // not run because it checks that string again. Example: stock "5" and count text "8"
            // make the count show 5.
            int stock = 0;
            try {
                if (selectedModel != null && !TextUtils.isEmpty(selectedModel.getStock())) {
                    stock = Integer.parseInt(selectedModel.getStock());
                }
                // If the count text is not an integer, quantity keeps its previous value.
                quantity = Integer.parseInt(quantityView.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //数量超过库存时改为库存数
            if (!TextUtils.isEmpty(selectedModel.getStock()) && quantity > stock) {
                quantityView.setText(selectedModel.getStock());
            }
            ImageLoadUtil.imageload(activity, productImage, selectedModel.getImageUrl());
        }
        // Rows are built only while attributesLoaded is false, so refreshes after a model response
        // leave the existing rows and the user's choices untouched.
        if (productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0 && !attributesLoaded) {
            // Cleared first so the "" entries added by addAttributeViews line up one-to-one with
            // the new rows.
            selectedValueIndexes.clear();
            addAttributeViews(attributeContainer);
            attributesLoaded = true;
        }

    }

    /**
     * @param container
     * 动态创建选择属性界面，并添加到容器 container
     */
    private void addAttributeViews(LinearLayout container) {
        // For each key with a non-empty value list, adds a name label, a grid of its values and a
        // one-pixel divider, then appends "" to selectedValueIndexes and the grid to
        // attributeViews. Keys with a null or empty value list get no row and no entry.
        for (int i = 0; i < productDetail.getAttributeKeyList().size(); i++) {
            if (productDetail.getAttributeKeyList().get(i) != null && productDetail.getAttributeKeyList().get(i).getValueList() != null
                    && productDetail.getAttributeKeyList().get(i).getValueList().size() > 0) {
                selectedValueIndexes.add("");
                LynxProductListLayoutDeailView gridView = new LynxProductListLayoutDeailView(activity);
                gridView.setBackgroundColor(Color.WHITE);
                gridView.getGridView().setBackgroundColor(Color.WHITE);
                // The tag is the key's index in the full attribute key list, which can differ from
                // its row position when earlier keys were skipped.
                gridView.setTag(i);
                gridView.setOnButtonItemOnClickListener(new AttributeItemClickListener(this, gridView));
                gridView.setDatas(productDetail.getAttributeKeyList().get(i).getValueList());
                TextView attrNameTV = new TextView(activity);
                attrNameTV.setText(productDetail.getAttributeKeyList().get(i).getKeyName());
                attrNameTV.setTextColor(activity.getResources().getColor(R.color.text_normal));
                attrNameTV.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8.0F));
                gridView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 8.0F));
                View line = new View(activity);
                // Divider spans the full container width and is 1 pixel tall.
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                line.setBackgroundColor(activity.getResources().getColor(R.color.line_color));

                container.addView(attrNameTV);
                container.addView(gridView);
                container.addView(line, lineParams);
                attributeViews.add(gridView);
            }
        }
    }

    /**
     * 在添加到购物车或者购买时需要先向服务器发送检查商品的请求，服务器返回成功后再进行后续的请求商品之类的请求
     */
    final void requestCheckProduct() {
        // Sends the product at selectedPosition together with modelId, so both must be set first.
        // Its response is handled in the check branch of httpRequestDidFinish, which acts on
        // pendingAction.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
        params.put("productIds", dataList.get(selectedPosition).getId());
        params.put("modelIds", modelId);
        params.put("amounts", "1");
        // Stored in checkUrl before posting so httpRequestDidFinish can recognise the response.
        checkUrl = new StringBuffer().append(serverUrl).append("/EPlus/appOrder_checkAppProduct.action").toString();
        if (loadingDialog != null) {
            // This loading dialog is closed by onCancelLoadingDialog when the response has been
            // handled or the request fails.
            loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
        }
        httpRequest.post(this, checkUrl, params);
    }

    /**
     * 根据当前选择的商品和规格构建购物车商品
     */
    private WProuctDetailBean createCartDetailBean() {
        // Copies the product fields into a new cart row, each falling back to "" when
        // productDetail is null. For example, price 9.9 and quantity 2 become "9.9" and "2".
        WProuctDetailBean detail = new WProuctDetailBean();
        detail.setPrice(price + "");
        detail.setProductname(productDetail == null ? "" : productDetail.getProductname());
        detail.setProductCode(productDetail == null ? "" : productDetail.getProductCode());
        detail.setFactoryName(productDetail == null ? "" : productDetail.getFactoryName());
        detail.setTransportCost(productDetail == null ? "" : productDetail.getTransportCost());
        detail.setIsTransportPay(productDetail == null ? "" : productDetail.getIsTransportPay());
        detail.setUserId(productDetail == null ? "" : productDetail.getUserId());
        detail.setProductId(productDetail == null ? "" : productDetail.getId());
        detail.setAmount(quantity + "");
        // The branch depends on whether attribute rows were built. With rows, the image is the
        // selected model's image, falling back to the first product image and then to "". Model id
        // and name are "" when no model was selected.
        if (selectedValueIndexes.size() > 0) {
            String defaultImage = "";
            if (productDetail != null && productDetail.getProductImageList() != null && productDetail.getProductImageList().size() > 0
                    && productDetail.getProductImageList().get(0) != null) {
                defaultImage = productDetail.getProductImageList().get(0).getImageUrl();
            }
            detail.setImageUrl(selectedModel == null || TextUtils.isEmpty(selectedModel.getImageUrl()) ? defaultImage : selectedModel.getImageUrl());
            detail.setModelId(selectedModel == null ? "" : selectedModel.getId());
            // getModeName gives text such as "Color:Red,Size:L" from the current choices.
            detail.setModelName(selectedModel == null ? "" : getModeName());
        } else {
            // Without attribute rows, the image is the first product image and the model id is the
            // one from the cheapest-model scan. Each is "" when the product's image or model list
            // is missing or empty.
            detail.setImageUrl(productDetail == null || productDetail.getProductImageList() == null || productDetail.getProductImageList()
                    .size() <= 0 || productDetail.getProductImageList().get(0) == null ? "" : productDetail.getProductImageList().get
                    (0).getImageUrl());
            detail.setModelId(productDetail == null || productDetail.getProductModelList() == null || productDetail.getProductModelList()
                    .size() <= 0 || productDetail.getProductModelList().get(0) == null ? "" : modelId);
            detail.setModelName(productDetail == null || productDetail.getProductModelList() == null || productDetail.getProductModelList()
                    .size() <= 0 || productDetail.getProductModelList().get(0) == null ? "" : getModeName());
        }
        return detail;
    }

    /**
     * 请求当前选中商品的详情
     */
    void requestProductDetail() {
        // Loads the full detail of the product at selectedPosition. The response either opens the
        // spec dialog or goes directly to requestCheckProduct.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
        params.put("yunxiaobao", "true");
        params.put("id", dataList.get(selectedPosition).getId());
        params.put("needProductUrl", "1");
        detailUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductDetail.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
        }
        httpRequest.post(this, detailUrl, params);
    }

    /**
     * After this, refreshProductView falls back to cheapest-model pricing and the list item's
     * image.
     */
    void clearSelectedModel() {
        selectedModel = null;
    }

    /**
     * Lets the next refreshProductView build attribute rows again, which the next spec dialog
     * needs to get any rows at all.
     */
    void clearAttributesLoaded() {
        attributesLoaded = false;
    }

    /**
     * Empties both lists only; views already added to attributeContainer are not removed from it.
     */
    void clearSelectedValues() {
        selectedValueIndexes.clear();
        attributeViews.clear();
    }

    /**
     * 按已选择的属性值请求对应的规格
     */
    void requestModelByAttribute() {
        // Every entry of selectedValueIndexes must be a numeric index by now. An empty "" entry
        // makes Integer.parseInt throw NumberFormatException out of this method before anything is
        // posted. Entry position i is used as the key index.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
        params.put("productId", dataList.get(selectedPosition).getId());
        StringBuffer keyIds = new StringBuffer();
        StringBuffer valueIds = new StringBuffer();
        // Builds comma-separated lists with no trailing comma. With indexes "0" and "2", keyIds is
        // the keyId of key 0's value 0, a comma, then the keyId of key 1's value 2; valueIds is
        // built the same way from each value's getId.
        for (int i = 0; i < selectedValueIndexes.size(); i++) {
            if (i == selectedValueIndexes.size() - 1) {
                keyIds.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                        .getKeyId());
                valueIds.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                        .getId());
            } else {
                keyIds.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                        .getKeyId()).append(",");
                valueIds.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                        .getId()).append(",");
            }
        }
        params.put("keyIds", keyIds.toString());
        params.put("valueIds", valueIds.toString());
        // Stored in modelUrl so the response can be routed to the model branch, which sets
        // selectedModel and refreshes the dialog.
        modelUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductModelByAttribute.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
        }
        httpRequest.post(this, modelUrl, params);
    }

    @Override
    public int getCount() {
        // A null dataList counts as an empty grid.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * @return
     * @comment：获取attributeValuelist中的id去转换那对应的name
     */
    public String getModeName() {
        // Joins "keyName:valueName" pairs with commas, for example "Color:Red,Size:L" for two
        // keys. Any exception, such as an empty index, is caught, and the text built so far is
        // returned, so the result can be partial or empty.
        StringBuffer name = new StringBuffer();
        try {
            for (int i = 0; i < selectedValueIndexes.size(); i++) {
                if (i == selectedValueIndexes.size() - 1) {
                    name.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
                    name.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                            .getValueName());
                } else {
                    name.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
                    name.append(productDetail.getAttributeKeyList().get(i).getValueList().get(Integer.parseInt(selectedValueIndexes.get(i)))
                            .getValueName()).append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name.toString();
    }

    @Override
    public View getView(int p, View v, ViewGroup parent) {
        PageGridViewHolder pageViewHolder;
        // A row is inflated and its holder created only when no recycled view is passed in;
        // otherwise the holder comes back from the view's tag.
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.productlist_page_childview, null);
            pageViewHolder = new PageGridViewHolder(this);
            pageViewHolder.nameView = (TextView) v.findViewById(R.id.productlist_page_childview_nameTV);
            pageViewHolder.imageView = (ImageView) v.findViewById(R.id.productlist_page_childview_ImageV);
            pageViewHolder.priceView = (TextView) v.findViewById(R.id.productlist_page_childview_priceTV);
            pageViewHolder.salesView = (TextView) v.findViewById(R.id.productlist_page_childview_sales);
            pageViewHolder.badgeView = (ImageView) v.findViewById(R.id.productlist_page_childview_badge);
            pageViewHolder.container = v.findViewById(R.id.productlist_page_childview_layout);
            v.setTag(pageViewHolder);
        } else {
            pageViewHolder = (PageGridViewHolder) v.getTag();
        }
        //(整个屏宽-8dp*3（间距）-1dp*4（分割线）)/2
        int itemWidth = (activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(activity, 8.0F) * 3 - DensityUtil.dip2px
                (activity, 1.0F) * 4) / 2;
        pageViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Square image cell; FIT_XY stretches the picture to fill it whatever its aspect ratio.
        pageViewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

        // An empty image URL shows the bundled default drawable; otherwise the URL is passed
        // through dealImageURL with 200 by 200 before loading.
        if (TextUtils.isEmpty(dataList.get(p).getImageUrl())) {
            pageViewHolder.imageView.setImageResource(R.drawable.product_default_image);
        } else {
            //加载图片
            String imageUrl = AppsUtil.dealImageURL(dataList.get(p).getImageUrl(), 200, 200);
            ImageLoadUtil.imageload(activity, pageViewHolder.imageView, imageUrl);
        }
        pageViewHolder.nameView.setText(dataList.get(p).getProductName());
        // An empty price still shows the currency prefix followed by 0.00.
        if (!TextUtils.isEmpty(dataList.get(p).getPrice())) {
            pageViewHolder.priceView.setText("\uffe5" + AppsUtil.getDoubleDigit(dataList.get(p).getPrice()));
        } else {
            pageViewHolder.priceView.setText("\uffe50.00");
        }
        // The original price is drawn struck through, next to the current price.
        pageViewHolder.salesView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (!TextUtils.isEmpty(dataList.get(p).getOriginalprice())) {
            pageViewHolder.salesView.setText("\uffe5" + AppsUtil.getDoubleDigit(dataList.get(p).getOriginalprice()));
        } else {
            pageViewHolder.salesView.setText("\uffe50.00");
        }
        // A new listener is made on every bind, so a recycled row's badge reports the position it
        // shows now.
        pageViewHolder.badgeView.setOnClickListener(new PageListItemClickListener(this, p));
        return v;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // Every failed request, whichever it was, closes the loading dialog and shows the same
        // toast.
        this.onCancelLoadingDialog();
        Toast.makeText(activity, "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        // The detail response is matched with equals; the later branches compare with ==, so they
        // match only when the same String object stored in the field is passed back.
        if (url.equals(detailUrl)) {
            String resultString = AppsUtil.subStringToString(response);
            try {
                productDetail = JSON.parseObject(resultString, WProuctDetailBean.class);
                if (productDetail != null) {
                    // The dialog opens only when the first attribute key has values; otherwise the
                    // product goes straight to the check, even if later keys have values.
                    if (productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0 && productDetail
                            .getAttributeKeyList().get(0).getValueList() != null && productDetail.getAttributeKeyList().get(0).getValueList()
                            .size() > 0) {
                        if (dialog != null) {
                            dialog = null;
                        }
                        // 有可选属性时弹出选择规格的对话框
                        Dialog detailDialog = new Dialog(activity, R.style.SpecDialogStyle);
                        LinearLayout dialogLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.productlist_spec_dialog, null);
                        ScrollView scrollView = (ScrollView) dialogLayout.findViewById(R.id.productdetail_dialog_scrollV);
                        detailDialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics()
                                .widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
                        AppsUtil.setDialogAnation(detailDialog);
                        // The layout listener gets this adapter, the dialog layout and its scroll
                        // view.
                        dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightLayoutListener(this, dialogLayout, scrollView));
                        productImage = (ImageView) dialogLayout.findViewById(R.id.productdetail_dialog_imageV);
                        nameView = (TextView) dialogLayout.findViewById(R.id.productdetail_dialog_nameTV);
                        priceView = (TextView) dialogLayout.findViewById(R.id.productdetail_dialog_priceTV);
                        quantityView = (TextView) dialogLayout.findViewById(R.id.productdetail_dialog_countTV);
                        Button quantityButton = (Button) dialogLayout.findViewById(R.id.productdetail_dialog_minusB);
                        Button addCartButton = (Button) dialogLayout.findViewById(R.id.productdetail_fragment_addcartB);
                        Button buyNowButton = (Button) dialogLayout.findViewById(R.id.productdetail_fragment_buynowB);
                        Button confirmButton = (Button) dialogLayout.findViewById(R.id.productdetail_dialog_confirmB);
                        ImageView closeView = (ImageView) dialogLayout.findViewById(R.id.productdetail_dialog_closeV);
                        attributeContainer = (LinearLayout) dialogLayout.findViewById(R.id.productdetail_dialog_attributeLayout);
                        // Each control's listener holds this adapter; the close, confirm and
                        // buy-now listeners also get this dialog.
                        closeView.setOnClickListener(new DismissDialogClickListener(this, detailDialog));
                        quantityButton.setOnClickListener(new QuantityDecreaseListener(this));
                        addCartButton.setOnClickListener(new QuantityIncreaseListener(this));
                        confirmButton.setOnClickListener(new AddToCartClickListener(this, detailDialog));
                        buyNowButton.setOnClickListener(new BuyNowClickListener(this, detailDialog));
                        // Fills name, price and image. Attribute rows are added only if
                        // attributesLoaded is false at this point.
                        refreshProductView();
                        dialog = detailDialog;
                        // A newly built dialog has not been shown, so this takes the show() path.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        } else {
                            dialog.show();
                        }
                    } else {
                        // With no choosable attributes, the product is added to the cart with
                        // quantity 1 and the cheapest model, found by the same scan as in
                        // refreshProductView.
                        pendingAction = R.id.productdetail_fragment_addcartB;
                        quantity = 1;

                        if (productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                            price = 0;
                            modelId = "";
                            if (productDetail.getProductModelList().get(0) != null && !TextUtils.isEmpty(productDetail.getProductModelList()
                                    .get(0).getPrice())) {
                                price = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice());
                                modelId = productDetail.getProductModelList().get(0).getId();
                            }

                            for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
                                if (productDetail.getProductModelList().get(i) != null && !TextUtils.isEmpty(productDetail.getProductModelList
                                        ().get(i).getPrice())) {
                                    double itemPrice;
                                    try {
                                        itemPrice = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice());
                                    } catch (NumberFormatException e) {
                                        itemPrice = 0;
                                        e.printStackTrace();
                                    }
                                    if (itemPrice < price) {
                                        price = itemPrice;
                                        modelId = productDetail.getProductModelList().get(i).getId();
                                    }
                                }
                            }
                        }
                        // Closes the detail's loading dialog before requestCheckProduct opens one
                        // of its own. The return skips the final close so the check's loading
                        // dialog stays up.
                        this.onCancelLoadingDialog();
                        requestCheckProduct();
                        return;
                    }
                }
            } catch (Exception e) {
                // A parse exception, like a null productDetail, falls through to the final
                // onCancelLoadingDialog with nothing else shown.
                e.printStackTrace();
            }
        } else if (url == modelUrl) {
            String resultString = AppsUtil.subStringToString(response);
            try {
                // The model response replaces selectedModel. The refresh updates price, count and
                // image, while rows are kept because attributesLoaded is already true.
                selectedModel = JSON.parseObject(resultString, WProductModeListBean.class);
                if (selectedModel != null) {
                    refreshProductView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url == checkUrl) {
            try {
                JSONObject jsonObject = AppsUtil.subStringToJSONObject(response);
                if (jsonObject != null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString
                        ("isSuccess").equalsIgnoreCase("1")) {
                    switch (pendingAction) {
                        case R.id.productdetail_fragment_addcartB:
                            // When logged in, the cart is updated on the server. The return keeps
                            // the loading dialog open until the add-cart response arrives.
                            if (AppsUtil.isLogin(activity)) {
                                if (httpRequest == null) {
                                    httpRequest = new HttpRequest(activity);
                                }
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("jsoncallback", "apps123callback");
                                params.put("memberId", AppsUtil.getWSMemBerId(activity));
                                params.put("productId", dataList.get(selectedPosition).getId());
                                params.put("modelId", modelId);
                                params.put("amount", quantity + "");
                                addCartUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_addShoppingCart.action").toString();
                                if (loadingDialog != null) {
                                    loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
                                }
                                httpRequest.post(this, addCartUrl, params);
                                return;
                            } else {
                                // When not logged in, the cart lives in the local tables behind
                                // productDetailDao and shopCarDao.
                                try {
                                    Map<String, Object> modelQuery = new HashMap<String, Object>();
                                    modelQuery.put("modelId", modelId);
                                    // Rows are matched by modelId alone. An existing row gets its
                                    // amount raised; for example, stored "2" plus quantity 3 saves
                                    // "5".
                                    List<WProuctDetailBean> details = productDetailDao.queryForFieldValues(modelQuery);
                                    if (details != null && details.size() > 0) {
                                        int oldAmount = 0;
                                        try {
                                            // An amount that fails to parse is counted as 0 in the
                                            // sum.
                                            oldAmount = Integer.parseInt(details.get(0).getAmount());
                                        } catch (NumberFormatException e) {
                                            AppsUtil.showDialog(activity, "添加购物车失败");
                                            e.printStackTrace();
                                        }
                                        int amount = oldAmount + quantity;
                                        details.get(0).setAmount(amount + "");
                                        productDetailDao.update(details.get(0));
                                        AppsUtil.showCarDialog(activity, "继续逛逛", "去购物车", new CartBroadcastBackCallback(this));
                                    }else {
                                        // For a model not yet in the cart, a shop-car row for the
                                        // product's trimmed userId is created first if none
                                        // exists.
                                        Map<String, Object> userQuery = new HashMap<String, Object>();
                                        userQuery.put("userId", productDetail == null || productDetail.getUserId() == null ? "" : productDetail
                                                .getUserId().trim());
                                        List<WShopCarBean> shopCars = shopCarDao.queryForFieldValues(userQuery);
                                        if (shopCars == null || shopCars.size() == 0) {
                                            WShopCarBean shopCar = new WShopCarBean();
                                            shopCar.setFactoryName(productDetail == null || productDetail.getFactoryName() == null ? "" : productDetail
                                                    .getFactoryName());
                                            shopCar.setUserId(productDetail == null || productDetail.getUserId() == null ? "" : productDetail.getUserId());
                                            int rows = shopCarDao.create(shopCar);
                                            if (rows <= 0) {
                                                AppsUtil.showDialog(activity, "添加购物车失败");
                                                // break leaves the switch, so the detail row is not
                                                // inserted and control goes to the final close.
                                                break;
                                            }
                                        }
                                        WProuctDetailBean bean = createCartDetailBean();
                                        int productRows = productDetailDao.create(bean);
                                        if (productRows > 0) {

                                            // After a successful insert, a local broadcast with
                                            // the action "ShopCar_PageFragment" is sent before the
                                            // cart dialog is shown.
                                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
                                            AppsUtil.showCarDialog(activity, "继续逛逛", "去购物车", new DelayedTabBackCallback(this));
                                        } else {
                                            AppsUtil.showDialog(activity, "添加购物车失败");
                                        }
                                    }
                                } catch (SQLException e) {
                                    // A database error only prints its trace; this catch shows the
                                    // user no message.
                                    e.printStackTrace();
                                }
                            }

                            break;
                        case R.id.productdetail_fragment_buynowB:
                            // Buy-now wraps one detail row in one WShopCarBean and passes it in a
                            // list under "bean", with "isEdit" set to true, to a new
                            // ShopCar_HandOrderFragment. It needs the product's model list to be
                            // non-empty.
                            ArrayList<WShopCarBean> brands = new ArrayList<WShopCarBean>();
                            WShopCarBean shopCar = new WShopCarBean();
                            if (productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                                shopCar.setFactoryName(productDetail.getFactoryName());
                                List<WProuctDetailBean> details = new ArrayList<WProuctDetailBean>();
                                WProuctDetailBean bean = createCartDetailBean();
                                details.add(bean);
                                shopCar.setShoppingCartList(details);
                                shopCar.setUserId(bean.getUserId());
                                brands.add(shopCar);
                                ShopCar_HandOrderFragment newFragment = new ShopCar_HandOrderFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("bean", brands);
                                arguments.putBoolean("isEdit", true);
                                newFragment.setArguments(arguments);
                                activity.navigationFragment.push(newFragment, true);
                            } else {
                                Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                } else if (jsonObject != null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))) {
                    String errorCode = jsonObject.getString("code");
                    // Coded messages appear only when the response also names a modelId and a
                    // productId. Code 1 is out of stock, codes 2 and 3 off the shelf, and codes 4
                    // and 5 expired. Any other code shows nothing, and factoryName holds the
                    // product name.
                    if (jsonObject.has("modelId") && !TextUtils.isEmpty(jsonObject.getString("modelId")) && jsonObject
                            .has("productId") && !TextUtils.isEmpty(jsonObject.getString("productId"))) {
                        String factoryName;
                        if (this.productDetail == null) {
                            factoryName = "";
                        } else {
                            factoryName = this.productDetail.getProductname();
                        }
                        if (errorCode.trim().equalsIgnoreCase("1")) {
                            AppsUtil.showDialog(activity, factoryName + ",库存不足");
                        } else if (errorCode.trim().equalsIgnoreCase("2")) {
                            AppsUtil.showDialog(activity, factoryName + ",已下架");
                        } else if (errorCode.trim().equalsIgnoreCase("3")) {
                            AppsUtil.showDialog(activity, factoryName + ",已下架");
                        } else if (errorCode.trim().equalsIgnoreCase("4")) {
                            AppsUtil.showDialog(activity, factoryName + ",已失效");
                        } else if (errorCode.trim().equalsIgnoreCase("5")) {
                            AppsUtil.showDialog(activity, factoryName + ",已失效");
                        }

                    } else {
                        // Without modelId and productId, any code shows the generic expired toast.
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(url == addCartUrl){
            // On success, the cart broadcast is sent and the cart dialog shown. Codes 1 to 5 map
            // to the same messages as the check branch, without the product name, and other codes
            // show a toast. A response with neither isSuccess "1" nor a code shows nothing.
            try {
                JSONObject jsonObject = AppsUtil.subStringToJSONObject(response);
                if (jsonObject != null && jsonObject.has("isSuccess") && !TextUtils.isEmpty(jsonObject.getString("isSuccess")) && jsonObject.getString
                        ("isSuccess").equalsIgnoreCase("1")) {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
                    AppsUtil.showCarDialog(activity, "继续逛逛", "去购物车", new DelayedTabBackCallback2(this));
                }else if (jsonObject != null && jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))) {
                    String errorCode = jsonObject.getString("code");
                    if (errorCode.trim().equalsIgnoreCase("1")) {
                        AppsUtil.showDialog(activity, "库存不足");
                    } else if (errorCode.trim().equalsIgnoreCase("2")) {
                        AppsUtil.showDialog(activity, "已下架");
                    } else if (errorCode.trim().equalsIgnoreCase("3")) {
                        AppsUtil.showDialog(activity, "已下架");
                    } else if (errorCode.trim().equalsIgnoreCase("4")) {
                        AppsUtil.showDialog(activity, "已失效");
                    } else if (errorCode.trim().equalsIgnoreCase("5")) {
                        AppsUtil.showDialog(activity, "已失效");
                    }else {
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs after whichever branch handled the response, so the loading dialog is closed
        // once every response has been processed; branches that start a follow-up request return
        // before it.
        onCancelLoadingDialog();


    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
