/*
 * Fills layout_item_offser rows from a list of lease offers: serial number, creation time,
 * customer avatar and name, status, a preview of the first attachment, room and building names,
 * and an optional start-date line. The list given to the constructor is kept by reference and read
 * on every bind and by getItemCount. Each bind sets or hides every view that can differ between
 * offers, so a recycled row never shows the previous offer's image or start date.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.LeaseOfferBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class OffserListAdapter extends AbsRecyclerViewAdapter {
    /**
     * Package-private and kept by reference; must be non-null because getItemCount calls size() on
     * it.
     */
    List<LeaseOfferBean> leaseOfferBeanList;

    public OffserListAdapter(RecyclerView recyclerView, List<LeaseOfferBean> leaseOfferBeanList) {
        super(recyclerView);
        this.leaseOfferBeanList = leaseOfferBeanList;
    }

    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_offser, parent, false));
    }

    @Override
    public void onBindViewHolder(final AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LeaseOfferBean leaseOfferBean = leaseOfferBeanList.get(position);
            itemViewHolder.tv_order_number.setText(String.valueOf(leaseOfferBean.getSerial_number()));

            Date createDate = DateUtils.getDateFromISO8601String(leaseOfferBean.getCreation_date());
            // The creation date is parsed with getDateFromISO8601String and shown in
            // fullDateAndTimeFormatSecond.
            String createDateStr = DateUtils.dateToString(createDate,DateUtils.fullDateAndTimeFormatSecond);
            itemViewHolder.tv_order_date.setText(createDateStr);

            // getCustomer() is dereferenced twice with no check, so every offer must carry a
            // customer.
            GlideImageUtil.loadImageView(getContext(), leaseOfferBean.getCustomer().getAvatar(), itemViewHolder.iv_user_head);
            itemViewHolder.tv_user_name.setText(String.valueOf(leaseOfferBean.getCustomer().getName()));

            itemViewHolder.tv_pay_status.setText(String.valueOf(leaseOfferBean.getStatus()));

            // Only the first attachment's preview is shown, and only when the list is non-null and
            // non-empty; otherwise the row shows list_default alone.
            if (leaseOfferBean.getAttachment() != null && leaseOfferBean.getAttachment().size() > 0) {
                // list_default is passed as the placeholder image for the preview load.
                GlideImageUtil.loadImageView(getContext(), leaseOfferBean.getAttachment().get(0).getPreview(), itemViewHolder.iv_order_icon, R.drawable.list_default);
            } else {
                // The cast fixes which loadImageView overload receives the null source, and the
                // row shows list_default.
                GlideImageUtil.loadImageView(getContext(), (String) null, itemViewHolder.iv_order_icon, R.drawable.list_default);
            }

            itemViewHolder.tv_room_name.setText(leaseOfferBean.getRoom_name());
            String buildingName = String.format(GetResourceUtil.getString(getContext(),R.string.space_order_building_name),leaseOfferBean.getBuilding_name());
            itemViewHolder.tv_building_name.setText(buildingName);

            // The start-date line is shown only when a start date is present and set to GONE
            // otherwise, which also removes its space. Both branches are needed because recycled
            // rows keep their last visibility.
            if (!StringUtil.isNull(leaseOfferBean.getStart_date())) {
                itemViewHolder.tv_start_date.setVisibility(View.VISIBLE);

                Date startDate = DateUtils.getDateFromISO8601String(leaseOfferBean.getStart_date());
                String startDateStr = DateUtils.dateToString(startDate,DateUtils.inputFullFormat);

                // console_begin_rent_date is filled with the start day and an empty second
                // argument.
                String cycleMonth = "";

                String bgd =  String.format(GetResourceUtil.getString(getContext(),R.string.console_begin_rent_date),startDateStr,cycleMonth);
                itemViewHolder.tv_start_date.setText(String.valueOf(bgd));
            } else {
                itemViewHolder.tv_start_date.setVisibility(View.GONE);
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return leaseOfferBeanList.size();
    }

    /**
     * Holds the layout_item_offser views that onBindViewHolder fills; iv_user_head is a
     * CircleImageView.
     */
    public class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        private TextView tv_order_number = $(R.id.tv_order_number);
        private TextView tv_order_date = $(R.id.tv_order_date);
        private CircleImageView iv_user_head = $(R.id.iv_user_head);
        private TextView tv_user_name = $(R.id.tv_user_name);
        private TextView tv_pay_status = $(R.id.tv_pay_status);
        private ImageView iv_order_icon = $(R.id.iv_order_icon);
        private TextView tv_room_name = $(R.id.tv_room_name);
        private TextView tv_building_name = $(R.id.tv_building_name);
        private TextView tv_start_date = $(R.id.tv_start_date);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
