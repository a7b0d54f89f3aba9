/*
 * Binds LeaseClueBean entries into rows of the clue item layout. Each row shows the serial number,
 * creation time, customer avatar and name, status and room name. It also shows the building name
 * through the space_order_building_name template and an optional start-date line with a cycle
 * suffix when the cycle is non-zero. For the preview it passes the first attachment's preview, or
 * null when there are none, with list_default given in both cases; the (String) cast on null
 * selects the String overload of loadImageView. getItemCount reads the list's size directly, so
 * the list must be non-null.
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
import sales.sandbox.com.sandboxsales.bean.LeaseClueBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class ClueListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Stored by reference from the constructor; unlike BillListAdapter, nothing here tolerates it
     * being null.
     */
    private List<LeaseClueBean> leaseClueBeanList = null;

    public ClueListAdapter(RecyclerView mRecyclerView, List<LeaseClueBean> leaseClueBeanList) {
        super(mRecyclerView);
        this.leaseClueBeanList = leaseClueBeanList;

    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets up the context that inflation here and every getContext() call during binding
        // depend on.
        bindContext(parent.getContext());

        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_item_clue, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder aholder, int position) {
        if (aholder instanceof ItemViewHolder){
            final ItemViewHolder holder = (ItemViewHolder)aholder;

            // The bean is fetched once and reused for every field below.
            LeaseClueBean leaseClueBean = leaseClueBeanList.get(position);

            //订单号
            holder.tv_order_number.setText(String.valueOf(leaseClueBean.getSerial_number()));

            //订单日期
            Date createDate = DateUtils.getDateFromISO8601String(leaseClueBean.getCreation_date());
            // Creation time uses the same seconds-level pattern that BillListAdapter uses for its
            // send time.
            String createDateStr = DateUtils.dateToString(createDate,DateUtils.fullDateAndTimeFormatSecond);
            holder.tv_order_date.setText(createDateStr);

            //用户头像
            GlideImageUtil.loadImageView(getContext(),leaseClueBean.getCustomer().getAvatar(),holder.iv_user_head);

            //用户名
            holder.tv_user_name.setText(String.valueOf(leaseClueBean.getCustomer().getName()));

            //状态
            holder.tv_pay_status.setText(String.valueOf(leaseClueBean.getStatus()));

            //预览图
            if (leaseClueBean.getAttachment() != null && leaseClueBean.getAttachment().size() > 0)
                GlideImageUtil.loadImageView(getContext(),leaseClueBean.getAttachment().get(0).getPreview(),holder.iv_order_icon,R.drawable.list_default);
            else
                GlideImageUtil.loadImageView(getContext(),(String) null,holder.iv_order_icon,R.drawable.list_default);

            //线索名字
            holder.tv_room_name.setText(leaseClueBean.getRoom_name());

            //楼盘名称
            String buildingName = String.format(GetResourceUtil.getString(getContext(), R.string.space_order_building_name),leaseClueBean.getBuilding_name());
            // The template is filled with the building name as its only argument.
            holder.tv_building_name.setText(buildingName);

            //起始日期
            if (leaseClueBean.getStart_date() != null){
                // Visibility is restored because the holder may come from a row whose start date
                // was null.
                holder.tv_start_date.setVisibility(View.VISIBLE);

                Date startDate = DateUtils.getDateFromISO8601String(leaseClueBean.getStart_date());
                String startDateStr = DateUtils.dateToString(startDate,DateUtils.inputFullFormat);
                String cycleMonth = "";
                if (leaseClueBean.getCycle() != 0){
                    // A cycle of 0 leaves the suffix empty, so the date line shows the date alone;
                    // any other value, for example 6, is formatted into console_begin_rent_cycle.
                    cycleMonth = GetResourceUtil.getString(getContext(),R.string.console_begin_rent_cycle,leaseClueBean.getCycle());
                }

                // The start date text and the cycle suffix fill the console_begin_rent_date
                // template in that order.
                String bgd = String.format(GetResourceUtil.getString(getContext(), R.string.console_begin_rent_date),startDateStr,cycleMonth);
                holder.tv_start_date.setText(String.valueOf(bgd));
            }else {
               // A null start date hides the whole line rather than leaving old text in a reused
               // holder.
               holder.tv_start_date.setVisibility(View.GONE);
            }

            //来源
            String fromSource = String.format(GetResourceUtil.getString(getContext(),R.string.console_source),leaseClueBean.getSource());
            holder.tv_source.setText(fromSource);
        }
        // The base adapter's binding runs last, for every holder type, including any not filled
        // above.
        super.onBindViewHolder(aholder, position);
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return leaseClueBeanList.size();
    }

    /**
     * Field initialisers run after super(itemView), so each $(id) lookup is made once per holder,
     * after the base constructor has received the row view.
     */
    public class ItemViewHolder extends ClickableViewHolder {

        //订单编号
        private TextView tv_order_number = $(R.id.tv_order_number);
        //订单日期
        private TextView tv_order_date = $(R.id.tv_order_date);
        //头像
        private CircleImageView iv_user_head = $(R.id.iv_user_head);
        //用户名
        private TextView tv_user_name = $(R.id.tv_user_name);
        //订单状态
        private TextView tv_pay_status = $(R.id.tv_pay_status);
        //预览图
        private ImageView iv_order_icon = $(R.id.iv_order_icon);
        //订单名称
        private TextView tv_room_name = $(R.id.tv_room_name);
        //楼盘名称
        private TextView tv_building_name = $(R.id.tv_building_name);
        //起始日期
        private TextView tv_start_date = $(R.id.tv_start_date);
        //来源
        private TextView tv_source = $(R.id.tv_source);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
