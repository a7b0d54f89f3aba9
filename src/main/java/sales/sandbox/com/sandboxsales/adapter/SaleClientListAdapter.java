/*
 * Lists sale clients as rows with a picture, a name and a frozen marker, and tints each row's
 * cover by whether the client is banned. Rows are inflated from one layout and filled from the
 * list given to the constructor, whose size is the row count.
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
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;

/**
 * 在售客户的适配器
 */

public class SaleClientListAdapter extends AbsRecyclerViewAdapter {

    /**
     * Kept exactly as the caller passed it; getItemCount and binding both read it directly.
     */
    private List<SaleClientBean> saleClientBeanList;

    public SaleClientListAdapter(RecyclerView recyclerView, List<SaleClientBean> saleClientBeanList) {
        super(recyclerView);
        this.saleClientBeanList = saleClientBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_sale_client, parent, false));
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SaleClientBean saleClientBean = saleClientBeanList.get(position);
            // Loads the client's content into the picture, with building_default as the extra
            // drawable argument.
            GlideImageUtil.loadImageView(getContext(), saleClientBean.getContent(), itemViewHolder.iv_sale_client, R.drawable.building_default);
            itemViewHolder.tv_sale_client.setText(String.valueOf(saleClientBean.getName()));

            // Both branches set the marker and the cover colour, because a recycled holder keeps
            // whatever the previous row left. A banned client shows the frozen label over the
            // disabled tint; any other client hides it and uses the enabled tint.
            if (saleClientBean.isBanned()) {
                itemViewHolder.tv_freeze.setVisibility(View.VISIBLE);
                itemViewHolder.cover_bg.setBackgroundColor(GetResourceUtil.getColor(getContext(), R.color.cover_select_disenable_sale));
            } else {
                itemViewHolder.tv_freeze.setVisibility(View.GONE);
                itemViewHolder.cover_bg.setBackgroundColor(GetResourceUtil.getColor(getContext(), R.color.cover_select_enable_sale));
            }
        }
        super.onBindViewHolder(holder, position);
    }


    private class ItemViewHolder extends ClickableViewHolder {


        /**
         * Set from $ once per holder, after super(v) has run, not on each bind.
         */
        ImageView iv_sale_client = $(R.id.iv_sale_client);
        TextView tv_sale_client = $(R.id.tv_sale_client);
        TextView tv_freeze = $(R.id.tv_freeze);
        View cover_bg = $(R.id.cover_bg);


        public ItemViewHolder(View v) {
            super(v);
        }

    }


    @Override
    public int getItemCount() {
        return saleClientBeanList.size();
    }
}
