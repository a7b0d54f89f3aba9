/*
 * Shows a list of buildings as rows, each with a name and a check box, and writes each box's state
 * straight back into the matching BuildingBean. The list passed in is therefore both the data
 * source and the record of the user's picks. The adapter keeps that list by reference, so a caller
 * reads the selection by walking the same list afterwards. Each row is inflated from one layout
 * and filled per position, then handed on to the base adapter's bind step.
 */
package sales.sandbox.com.sandboxsales.adapter.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;

public class CheckBoxFilterAdapter extends AbsRecyclerViewAdapter {

    /**
     * The caller's list, stored by reference: its size is the row count, and the check boxes
     * change its beans' selected flag in place.
     */
    private List<BuildingBean> buildingBeanList =null;

    /**
     * @param recyclerView the bind recyclerview
     * @param buildingBeanList the dataset
     */
    public CheckBoxFilterAdapter(RecyclerView recyclerView, List<BuildingBean> buildingBeanList) {
        super(recyclerView);
        this.buildingBeanList  = buildingBeanList ;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext runs before getContext() is read on the next line, so the inflater uses the
        // parent's context.
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_building_name_checkbox, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final BuildingBean buildingBean =  buildingBeanList.get(position);
            itemViewHolder.tv_building_name.setText(buildingBean.getName());
            // Rows are recycled, so the checked state is set again from the bean on every bind,
            // with the earlier bean's listener removed first so it is not told of the change.
            itemViewHolder.cb_select.setOnCheckedChangeListener(null);
            // The box is set from the bean while no listener is attached, so this setChecked
            // cannot write into any bean.
            if(buildingBean.isSelected()){
                itemViewHolder.cb_select.setChecked(true);
            }else{
                itemViewHolder.cb_select.setChecked(false);
            }
            itemViewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener captures this bean rather than the position, so a toggle
                    // updates the bean the row was last bound to.
                    buildingBean.setSelected(isChecked);
                }
            });
        }
        // Called after the row's views are filled, so the base class sees the row in its final
        // state.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return buildingBeanList.size();
    }


    /**
     * Field initializers run only after super(itemView) returns, so the lookups below come after
     * the row view has reached the base holder.
     */
    public class ItemViewHolder extends ClickableViewHolder{
        TextView tv_building_name = $(R.id.tv_building_name);
        CheckBox cb_select = $(R.id.cb_select);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
