/*
 * Fills the side menu. Each row shows an entry's name and an icon chosen by turning the entry's
 * key into a SandboxMenuItemKey constant. The message entry also shows a marker when
 * NotificationController reports a count above zero. That count is read only at bind time, so the
 * marker changes only when the row is bound again. The constructor's list is kept by reference,
 * and its size sets the row count.
 */
package sales.sandbox.com.sandboxsales.adapter.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.LeftMenuBean;
import sales.sandbox.com.sandboxsales.controller.NotificationController;
import sales.sandbox.com.sandboxsales.menus.enums.SandboxMenuItemKey;

public class LeftMainMenuAdapter extends AbsRecyclerViewAdapter {
    private List<LeftMenuBean.Items> leftMenuBeanList = null;

    /**
     * @param recyclerView     the bind recyclerview
     * @param leftMenuBeanList the dataset
     */
    public LeftMainMenuAdapter(RecyclerView recyclerView, List<LeftMenuBean.Items> leftMenuBeanList) {
        super(recyclerView);
        this.leftMenuBeanList = leftMenuBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_left_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LeftMenuBean.Items items = leftMenuBeanList.get(position);
            // String.valueOf shows a null name as the text "null".
            itemViewHolder.tv_menu_lable.setText(String.valueOf(items.getName()));
            // Zero means no icon has been chosen; the check after the switch relies on it.
            int iconId = 0;
            // Only the message entry shows the marker; a recycled row must not keep it.
            itemViewHolder.tv_notification.setVisibility(View.GONE);
            // Enum valueOf needs the key to match a constant name exactly, case included. An
            // unknown key throws IllegalArgumentException, and a null key throws
            // NullPointerException.
            switch (SandboxMenuItemKey.valueOf(items.getKey())) {
                case dashboard:
                    iconId = R.drawable.menu_console;
                    break;
                case space:
                    iconId = R.drawable.menu_spacemanagement;
                    break;
                case message:
                    iconId = R.drawable.menu_clientmessage;
                    // Example: a count of 3 shows the marker, and a count of 0 hides it.
                    if(NotificationController.getAllNotificationCount()>0){
                        itemViewHolder.tv_notification.setVisibility(View.VISIBLE);
                    }else{
                        itemViewHolder.tv_notification.setVisibility(View.GONE);
                    }
                    break;
                case apply:
                    iconId = R.drawable.menu_houseappointment;
                    break;
                case trade:
                    iconId = R.drawable.menu_transactionmanagement;
                    break;
                case lease:
                    iconId = R.drawable.menu_contractlease;
                    break;
                case customer:
                    iconId = R.drawable.menu_customer_relationship;
                    break;
                case setting:
                    iconId = R.drawable.menu_setup;
                    break;
            }
            // Only a nonzero id is applied; when no case set one, the image view is left
            // untouched.
            if (iconId != 0) {
                itemViewHolder.iv_left_menu_icon.setImageResource(iconId);
            }
        }
        // Called after the row is filled, so the base class sees the final views.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return leftMenuBeanList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder{
         private ImageView iv_left_menu_icon = $(R.id.iv_left_menu_icon);
         private TextView tv_menu_lable = $(R.id.tv_menu_lable);

         private TextView tv_notification = $(R.id.tv_notification);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
