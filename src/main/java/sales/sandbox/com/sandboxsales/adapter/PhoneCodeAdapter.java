/*
 * Shows each PhoneCodeBean's name and code as two text fields in a RecyclerView row, taken from a
 * list kept by reference. onCreateViewHolder binds the parent's context and inflates the row.
 * onBindViewHolder writes both texts and then hands on to the base-class bind.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.PhoneCodeBean;

public class PhoneCodeAdapter extends AbsRecyclerViewAdapter {
    private List<PhoneCodeBean> phoneCodeBeanList = null;

    public PhoneCodeAdapter(RecyclerView rv, List<PhoneCodeBean> phoneCodeBeanList) {
        super(rv);
        this.phoneCodeBeanList = phoneCodeBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        // bindContext comes first because the inflater reads getContext().
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_phone_code, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            PhoneCodeBean phoneCodeBean = phoneCodeBeanList.get(position);
            itemViewHolder.tv_country.setText(String.valueOf(phoneCodeBean.getName()));
            itemViewHolder.tv_phone_code.setText(String.valueOf(phoneCodeBean.getCode()));
        }

        // The base bind runs for every holder, including any that is not an ItemViewHolder.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list as it is now, since the reference is kept rather
        // than copied. A null list makes this throw.
        return phoneCodeBeanList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {
        private TextView tv_country = $(R.id.tv_country);
        private TextView tv_phone_code = $(R.id.tv_phone_code);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
