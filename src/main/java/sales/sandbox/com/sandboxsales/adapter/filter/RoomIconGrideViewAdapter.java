/*
 * Lays out room types as selectable tiles, each with an icon, a description and a background that
 * follow the bean's selected flag. A tap flips the flag on that tile's RoomTypeBean and asks the
 * adapter to redraw, so every tile's look is rebuilt from the beans during binding. The
 * constructor's list is kept by reference and is where the chosen types end up. Several tiles can
 * be selected at once, because a tap never clears the flags of other beans.
 */
package sales.sandbox.com.sandboxsales.adapter.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

public class RoomIconGrideViewAdapter extends AbsRecyclerViewAdapter {
    /**
     * Caller's list, stored by reference; taps change its beans' selected flags in place.
     */
    private List<RoomTypeBean> roomTypeBeanList = null;

    /**
     * @param recyclerView     the bind recyclerview
     * @param roomTypeBeanList the dataset
     */
    public RoomIconGrideViewAdapter(RecyclerView recyclerView, List<RoomTypeBean> roomTypeBeanList) {
        super(recyclerView);
        this.roomTypeBeanList = roomTypeBeanList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_roomtype_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final RoomTypeBean roomTypeBean = roomTypeBeanList.get(position);

            // The background is set from the flag on every bind, so a recycled tile drops the look
            // of the bean it showed before.
            if(roomTypeBean.isSelected()){
                itemViewHolder.view_rootview.setBackgroundResource(R.drawable.shape_corner_selected);
            }else{
                itemViewHolder.view_rootview.setBackgroundResource(R.drawable.shape_corner);
            }

            // Any name other than the three matched below keeps this fallback pair of icons.
            int defaultIcon = R.drawable.check_other_normal;
            int selectedIcon = R.drawable.check_other_selected;

            // The constant sits on the left of equals, so a null name falls through to the
            // fallback instead of throwing. Example: a type named "desk" gets the desk pair, while
            // one named "storage" keeps the fallback pair.
            if("meeting".equals(roomTypeBean.getName())){
                defaultIcon = R.drawable.check_meeting_normal;
                selectedIcon = R.drawable.check_meeting_selected;
            }else if("desk".equals(roomTypeBean.getName())){
                defaultIcon = R.drawable.check_desk_normal;
                selectedIcon = R.drawable.check_desk_selected;
            }else if("office".equals(roomTypeBean.getName())){
                defaultIcon = R.drawable.check_office_normal;
                selectedIcon = R.drawable.check_office_selected;
            }

            // Selected tiles get the selected icon and white text; unselected tiles get the normal
            // icon and the theme red text.
            if(roomTypeBean.isSelected()){
                itemViewHolder.iv_icon.setImageResource(selectedIcon);
                itemViewHolder.tv_text.setTextColor(GetResourceUtil.getColor(getContext(),R.color.white));
            }else{
                itemViewHolder.iv_icon.setImageResource(defaultIcon);
                itemViewHolder.tv_text.setTextColor(GetResourceUtil.getColor(getContext(),R.color.theme_font_red_color));
            }


            // String.valueOf shows a null description as the text "null" instead of failing.
            itemViewHolder.tv_text.setText(String.valueOf(roomTypeBean.getDescription()));

            // A new listener is set on each bind and captures the current bean and holder,
            // replacing the one from the row's previous use.
            itemViewHolder.view_rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the flag and changes the background at once; the full rebind that
                    // follows also redraws the icon and the text colour.
                    if(roomTypeBean.isSelected()){
                        roomTypeBean.setSelected(false);
                        itemViewHolder.view_rootview.setBackgroundResource(R.drawable.shape_corner);
                    }else{
                        roomTypeBean.setSelected(true);
                        itemViewHolder.view_rootview.setBackgroundResource(R.drawable.shape_corner_selected);
                    }
                    // Rebinds every visible tile, and this is what updates the icon and text
                    // colour; without it a tap would change only the background.
                    notifyDataSetChanged();
                }
            });
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return roomTypeBeanList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder {

        ImageView iv_icon = $(R.id.iv_icon);
        TextView tv_text = $(R.id.tv_text);
        View view_rootview = $(R.id.view_rootview);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
