/*
 * Shows enterprise customers in a RecyclerView with the personal-customer row layout. The count
 * and each bind read the constructor's list directly, so the caller's edits show once it notifies
 * the adapter, and a null list shows no rows. Click and long-click handling comes from the base
 * class, which onBindViewHolder reaches through its closing super call.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.CustomerEnterpriseBean;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

/**
 * 企业客户列表：每行一个企业名称，使用与个人客户相同的行布局（无电话和性别）。
 */
public class CustomerEnterpriseAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's list, by reference.
     */
    private List<CustomerEnterpriseBean.CustomerEnterpriseBasicInfo> customerEnterpriseBasicInfoList;

    public CustomerEnterpriseAdapter(RecyclerView recyclerView, List<CustomerEnterpriseBean.CustomerEnterpriseBasicInfo> list) {
        super(recyclerView);
        this.customerEnterpriseBasicInfoList = list;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent, so getContext works even when the base class got a
        // null RecyclerView and left its context unset.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_customer_profile,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            CustomerEnterpriseBean.CustomerEnterpriseBasicInfo info = customerEnterpriseBasicInfoList.get(position);
            // Every row gets the building image because all entries are enterprises.
            itemViewHolder.cv_header.setImageResource(R.drawable.building_default);
            // String.valueOf turns a null name into the text "null" rather than passing null to
            // setText.
            itemViewHolder.tv_name.setText(String.valueOf(info.getName()));
            // Phone and sex views are hidden on every bind; enterprises have neither.
            itemViewHolder.tv_phone.setVisibility(View.GONE);
            itemViewHolder.iv_sex.setVisibility(View.GONE);
        }
        // Runs for every holder type and must stay last: the base class attaches the item
        // listeners here, and without it rows ignore taps.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for a row of a null list.
        return customerEnterpriseBasicInfoList == null ? 0 : customerEnterpriseBasicInfoList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {

        /**
         * Field initialisers run after super(itemView), so itemView is already set when $() looks
         * the views up.
         */
        private CircleImageView cv_header = $(R.id.cv_header);
        private TextView tv_name = $(R.id.tv_name);
        private TextView tv_phone = $(R.id.tv_phone);
        private ImageView iv_sex = $(R.id.iv_sex);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
