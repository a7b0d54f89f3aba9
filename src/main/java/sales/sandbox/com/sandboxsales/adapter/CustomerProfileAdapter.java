/*
 * Shows customer basic-info entries as rows with an avatar, a name, an optional phone number and a
 * gender icon. The adapter keeps the caller's list by reference and treats a null list as zero
 * items. Each bind fills one row from the entry at its position and then calls the base adapter's
 * bind.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.CustomerProfileBean;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;

public class CustomerProfileAdapter extends AbsRecyclerViewAdapter {

    /**
     * The empty list is replaced in the constructor by the caller's list, which may be null. The
     * getter returns that same reference.
     */
    private List<CustomerProfileBean.CustomerBasicInfo> customerBasicInfoList = new ArrayList<>();

    public CustomerProfileAdapter(RecyclerView recyclerView, List<CustomerProfileBean.CustomerBasicInfo> cbil) {
        super(recyclerView);
        this.customerBasicInfoList = cbil;
    }

    public List<CustomerProfileBean.CustomerBasicInfo> getCustomerBasicInfoList(){
        return customerBasicInfoList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_customer_profile,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            CustomerProfileBean.CustomerBasicInfo customerBasicInfo = customerBasicInfoList.get(position);

            GlideImageUtil.loadImageView(getContext(), customerBasicInfo.getAvatar(), itemViewHolder.cv_header);

            // A null name shows as the text "null", because of String.valueOf.
            itemViewHolder.tv_name.setText(String.valueOf(customerBasicInfo.getName()));

            // Phone visibility is set in both branches, so a reused row never keeps a previous
            // customer's number.
            if(StringUtil.isNull(customerBasicInfo.getPhone())){
                itemViewHolder.tv_phone.setVisibility(View.GONE);
            }else{
                itemViewHolder.tv_phone.setText(String.valueOf(customerBasicInfo.getPhone()));
                itemViewHolder.tv_phone.setVisibility(View.VISIBLE);
            }

            // Only the exact strings "男" and "女" choose an icon; anything else, including null,
            // hides it. Calling equals on the literal keeps a null sex from throwing.
            if("男".equals(customerBasicInfo.getSex())){
                itemViewHolder.iv_sex.setImageResource(R.drawable.icon_boy);
                itemViewHolder.iv_sex.setVisibility(View.VISIBLE);
            }else if("女".equals(customerBasicInfo.getSex())){
                itemViewHolder.iv_sex.setImageResource(R.drawable.icon_girl);
                itemViewHolder.iv_sex.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.iv_sex.setVisibility(View.GONE);
            }

        }

        super.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // With a null list this reports zero, so onBindViewHolder is never asked for a row and
        // never reads the list.
        return customerBasicInfoList == null ? 0 : customerBasicInfoList.size();
    }


    public class ItemViewHolder extends ClickableViewHolder {

        /**
         * Looked up once per holder by the field initializers, which run right after
         * super(itemView).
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
