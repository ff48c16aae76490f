/*
 * Bottom dialog for choosing a product's attribute values and a quantity before ordering.
 * onViewCreated creates three index-aligned lists with one unchosen slot per attribute. Each
 * adapter callback to onSelect rewrites one slot and rebuilds the selection label. Once every slot
 * is filled, the chosen value ids are joined with "-" and looked up among the hidden-attribute
 * entries. The matching entry's price and stock then drive the price text, the quantity limit and
 * the buy button. Buying opens the order confirmation screen with the product, the ids, the
 * quantity, the matched entry and the chosen positions.
 */
package cmj.app_mall.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.app_mall.adapter.GoodsAttrAdapter;
import cmj.app_mall.order.MakeSureOrderActivity;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DecimalFormatUtils;
import cmj.baselibrary.util.GlideAppUtil;
import app.baselibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrDialog extends DialogFragment implements GoodsAttrAdapter.OnGoodsAttrSelectListener {

    private TextView mGoodsPrice;
    private TextView mGoodsName;
    private TextView mGoodsInventory;
    private TextView mChoiceAttr;
    private ImageView mGoodsIcon;
    private RecyclerView mRecyclerView;
    private GoodsAttrAdapter mAdapter;
    private GetMallGoodsDetailsResult data;
    private TextView goBuy;
    private boolean isCollage;
    /**
     * Starts at 1, and the minus button never takes it below 1.
     */
    private int buyNum = 1;
    private TextView mNum;
    /**
     * The attribute names separated by spaces, shown in the label while nothing is selected.
     */
    private StringBuilder attrsKeys;
    private String fromorderid;
    private String distribution_id;

    /**
     * These three lists are index-aligned with data.getAttrs(). Slot i holds attribute i's chosen
     * value name, value id and value position, or "#" / -1 while nothing is chosen for that
     * attribute.
     */
    private List<String> selectAttrsValues = new ArrayList<>();
    private List<String> saids = new ArrayList<>();
    private ArrayList<Integer> positions = new ArrayList<>();
    /**
     * The getHideattr() entry that matches the full selection, or null while the selection is
     * incomplete or matches nothing. Buying requires a non-null entry with stock above 0.
     */
    private GetMallGoodsDetailsResult.HideattrBean saidsData;

    /**
     * Null ids are stored as empty strings, so reading these arguments later always yields a
     * string.
     */
    public static GoodsAttrDialog newsIntent(GetMallGoodsDetailsResult data, boolean isCollage, String fromorderid, String distribution_id) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putBoolean("type", isCollage);
        bundle.putString("fromorderid", fromorderid == null ? "" : fromorderid);
        bundle.putString("fxid", distribution_id == null ? "" : distribution_id);
        GoodsAttrDialog dialog = new GoodsAttrDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.mall_dialog_goods_attr_layout, container, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //init
        selectAttrsValues = new ArrayList<>();
        saids = new ArrayList<>();
        positions = new ArrayList<>();
        mGoodsPrice = view.findViewById(R.id.mGoodsPrice);
        mGoodsName = view.findViewById(R.id.mGoodsName);
        mGoodsInventory = view.findViewById(R.id.mGoodsInventory);
        mChoiceAttr = view.findViewById(R.id.mChoiceAttr);
        mGoodsIcon = view.findViewById(R.id.mGoodsIcon);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new GoodsAttrAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The quantity stepper sits in a footer below the attribute rows. getFootView also binds
        // mNum, which the stepper buttons update.
        mAdapter.addFooterView(getFootView());
        mAdapter.setOnGoodsAttrSelectListener(this);

        goBuy = view.findViewById(R.id.goBuy);
        goBuy.setOnClickListener(v -> {
            // Because && short-circuits, handleLogin is only reached once a matched, in-stock
            // combination exists.
            if (saidsData != null && saidsData.getStock() > 0 && AppUtils.handleLogin(getActivity())) {
                startActivity(MakeSureOrderActivity.newsIntance(getActivity(), data, isCollage, fromorderid, distribution_id, buyNum, saidsData, positions));
            }
        });

        // The click handlers above read these fields only when they are clicked, so assigning them
        // here is early enough.
        data = getArguments().getParcelable("data");
        isCollage = getArguments().getBoolean("type");
        fromorderid = getArguments().getString("fromorderid");
        distribution_id = getArguments().getString("fxid");

        // Uses the first detail image, or an empty path when the list is null or empty.
        String imgPath = data.getDetailimgs() != null && data.getDetailimgs().size() > 0 ? data.getDetailimgs().get(0) : "";
        GlideAppUtil.glide(getActivity(), imgPath, mGoodsIcon, GlideAppUtil.DEFULT_TYPE.ZHUANTI);
        mGoodsName.setText(data.getName());
        // The initial price always uses the normal minimum price, even when isCollage is set. The
        // collage minimum appears only after onSelect runs without a complete match.
        mGoodsPrice.setText("¥" + DecimalFormatUtils.format(data.getMinprice()));

        attrsKeys = new StringBuilder();
        // Adds one placeholder per attribute. For example, the attributes "Color" and "Size" give
        // saids ["#","#"], positions [-1,-1] and the label text "Color Size ".
        for (GetMallGoodsDetailsResult.AttrsBean bean : data.getAttrs()) {
            saids.add("#");
            attrsKeys.append(bean.getName() + " ");
            selectAttrsValues.add("#");
            positions.add(-1);
        }
        // Nothing is selected yet, so the label lists the attribute names.
        updateAttrs(null, false);
        mAdapter.setNewData(data.getAttrs());
    }

    private View getFootView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.mall_layout_goods_attr_num, mRecyclerView, false);
        mNum = view.findViewById(R.id.mNum);
        mNum.setText(String.valueOf(buyNum));
        view.findViewById(R.id.mAdd).setOnClickListener(v -> {
            // Adding is refused when a matched entry's stock has already been reached, or when
            // buyNum equals the per-order maximum. For example, with stock 3 and buyNum 3 it is
            // blocked. With no matched entry, only the maximum limits the count.
            if (saidsData != null && saidsData.getStock() <= buyNum) {
                ToastUtil.showShortSafe("购买数量已达库存量");
            } else if (data != null && data.getMaxbuy() == buyNum){
                ToastUtil.showShortSafe("已达商品单次最大购买量");
            } else {
                buyNum++;
                mNum.setText(String.valueOf(buyNum));
            }
        });
        view.findViewById(R.id.mSubtract).setOnClickListener(v -> {
            if (buyNum > 1) {
                buyNum--;
                mNum.setText(String.valueOf(buyNum));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = (int) getResources().getDimension(R.dimen.base_dp_410);
        dialogWindow.setAttributes(attributes);
    }

    /**
     * selectPosition is the value index within attribute listPosition; a negative value means that
     * attribute was deselected.
     */
    @Override
    public void onSelect(GetMallGoodsDetailsResult.AttrsBean selectAttr, int selectPosition, int listPosition) {
        if (selectPosition >= 0) {
            // Removing and then inserting at the same index replaces slot listPosition, which
            // keeps all three lists the same length and aligned.
            saids.remove(listPosition);
            saids.add(listPosition, String.valueOf(selectAttr.getPvs().get(selectPosition).getPvid()));
            selectAttrsValues.remove(listPosition);
            selectAttrsValues.add(listPosition, String.valueOf(selectAttr.getPvs().get(selectPosition).getName()));
            positions.remove(listPosition);
            positions.add(listPosition, selectPosition);
        } else {
            saids.remove(listPosition);
            saids.add(listPosition, "#");
            selectAttrsValues.remove(listPosition);
            selectAttrsValues.add(listPosition, "#");
            positions.remove(listPosition);
            positions.add(listPosition, -1);
        }
        // Quotes each chosen name. For example, choosing Red with no size chosen gives the label
        // 已选："Red" .
        StringBuilder buffer = new StringBuilder();
        for (String result : selectAttrsValues) {
            if (!result.contains("#")) {
                buffer.append("\"" + result + "\" ");
            }
        }
        if (buffer.length() > 0) {
            updateAttrs(buffer, true);
        } else {
            updateAttrs(null, false);
        }
        // A single unchosen slot clears the match and resets the price and stock display. With
        // every slot filled, ids 12 and 34 become "12-34" after the trailing "-" is removed, and
        // that string is compared with each entry's said.
        StringBuilder lastSaid = new StringBuilder();
        for (String said : saids) {
            if (said.contains("#")) {
                saidsData = null;
                updatePriceInventory(null);
                return;
            }
            lastSaid.append(said + "-");
        }
        lastSaid.deleteCharAt(lastSaid.length() - 1);
        for (GetMallGoodsDetailsResult.HideattrBean hideattr : data.getHideattr()) {
            if (hideattr.getSaid().equals(lastSaid.toString())) {
                saidsData = hideattr;
                updatePriceInventory(hideattr);
                return;
            }
        }
        // The combination has no entry, so it is handled the same way as an incomplete selection.
        saidsData = null;
        updatePriceInventory(null);
    }

    @SuppressLint("SetTextI18n")
    private void updateAttrs(StringBuilder buffer, boolean isSelect) {
        // Shows the selected names after 已选： when isSelect is true; otherwise it shows "选择 "
        // followed by the attribute names.
        mChoiceAttr.setText((isSelect ? "已选：" : "选择 ") + (buffer == null ? attrsKeys : buffer).toString());
    }

    @SuppressLint("SetTextI18n")
    private void updatePriceInventory(GetMallGoodsDetailsResult.HideattrBean attr) {
        // With no match, this shows the collage or normal minimum price and "--" for stock. The
        // buy button's enabled state is left unchanged, but its click handler still refuses
        // because saidsData is null.
        if (attr == null) {
            mGoodsPrice.setText("¥" + DecimalFormatUtils.format(isCollage ? data.getSminprice() : data.getMinprice()));
            mGoodsInventory.setText("--");
        } else {
            // A matched entry shows its collage price when isCollage is set, otherwise its normal
            // price, and the buy button is disabled when its stock is zero.
            mGoodsPrice.setText("¥" + DecimalFormatUtils.format(isCollage ? attr.getGprice() : attr.getPrice()));
            mGoodsInventory.setText("库存" + attr.getStock() + "件");
            goBuy.setEnabled(attr.getStock() > 0);
        }
    }
}
