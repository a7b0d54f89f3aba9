/*
 * Shows space listings as rows with a preview image, room name, rent-type icon, room type,
 * building, base price, unit, and a visible or hidden status. Each bind reads one SpaceOrderBean
 * from the constructor's list and pushes its values through string resources into the row's views.
 * Rows for hidden spaces get a gray overlay and gray text. The list size gives the row count.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.SpaceOrderBean;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;

/**
 * 空间列表的Adapter
 */

public class SpaceMainListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Package-private and held by reference, so code in the same package can read the list the
     * rows are built from.
     */
    List<SpaceOrderBean> spaceOrderBeanList;

    public SpaceMainListAdapter(RecyclerView recyclerView, List<SpaceOrderBean> spaceOrderBeanList) {
        super(recyclerView);
        this.spaceOrderBeanList = spaceOrderBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_space_order, parent, false));
    }


    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SpaceOrderBean spaceOrderBean = spaceOrderBeanList.get(position);
            // Passes space_default as the extra drawable argument for the preview.
            GlideImageUtil.loadImageView(getContext(), spaceOrderBean.getPreview(), itemViewHolder.iv_space_order, R.drawable.space_default);
            itemViewHolder.tv_room_name.setText(String.valueOf(spaceOrderBean.getRoom_name()));
            // The icon is inverted against the flag: it is hidden when the space has long rent and
            // shown otherwise. Both branches set it, so recycled rows are reset.
            if (spaceOrderBean.isHas_long_rent()) {
                itemViewHolder.iv_rent_type.setVisibility(View.GONE);
            } else {
                itemViewHolder.iv_rent_type.setVisibility(View.VISIBLE);
            }
            String roomType = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_room_type), spaceOrderBean.getType());
            itemViewHolder.tv_rent_type.setText(String.valueOf(roomType));

            String buildingName = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_building_name), spaceOrderBean.getBuilding_name());
            itemViewHolder.tv_building_name.setText(String.valueOf(buildingName));
            // The base price is first turned into text whatever its type, then parsed to a float,
            // wrapped in a BigDecimal and comma-grouped. For example, an int 2000 goes through
            // "2000" and 2000.0f before grouping.
            String price = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(String.valueOf(spaceOrderBean.getBase_price()))));

            String priceName = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_price), price);
            itemViewHolder.tv_price.setText(String.valueOf(priceName));
            // The unit text, built from the unit price, is written into the view named
            // tv_begin_date_from.
            String unitName = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_unit), spaceOrderBean.getUnit_price());
            itemViewHolder.tv_begin_date_from.setText(String.valueOf(unitName));

            // Visible spaces get the visible label, no gray overlay and theme colours with a red
            // price. Hidden spaces get the invisible label, the overlay and gray on all four text
            // views. Each branch sets the same views, so a recycled holder never keeps the other
            // state's colours.
            if (spaceOrderBean.isVisible()) {
                itemViewHolder.tv_space_order_status.setText(R.string.space_order_visible);
                itemViewHolder.iv_space_gray.setVisibility(View.GONE);
                itemViewHolder.tv_room_name.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
                itemViewHolder.tv_price.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_red_color));
                itemViewHolder.tv_begin_date_from.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
                itemViewHolder.tv_space_order_status.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
            } else {
                itemViewHolder.tv_space_order_status.setText(R.string.space_order_invisible);
                itemViewHolder.iv_space_gray.setVisibility(View.VISIBLE);
                itemViewHolder.tv_room_name.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_gray_color));
                itemViewHolder.tv_price.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_gray_color));
                itemViewHolder.tv_begin_date_from.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_gray_color));
                itemViewHolder.tv_space_order_status.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_gray_color));
            }

        }
        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return spaceOrderBeanList.size();
    }


    public class ItemViewHolder extends ClickableViewHolder {

        /**
         * Each field is set from $ by id once, when the holder is created, because these
         * initialisers run after super(v).
         */
        ImageView iv_space_order = $(R.id.iv_space_order);
        TextView tv_room_name = $(R.id.tv_room_name);
        ImageView iv_rent_type = $(R.id.iv_rent_type);
        TextView tv_rent_type = $(R.id.tv_rent_type);
        TextView tv_building_name = $(R.id.tv_building_name);
        TextView tv_price = $(R.id.tv_price);
        TextView tv_begin_date_from = $(R.id.tv_begin_date_from);
        TextView tv_space_order_status = $(R.id.tv_space_order_status);
        ImageView iv_space_gray = $(R.id.iv_space_gray);


        public ItemViewHolder(View v) {
            super(v);
        }
    }
}
