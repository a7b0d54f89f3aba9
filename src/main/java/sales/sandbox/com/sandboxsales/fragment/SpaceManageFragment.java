/*
 * Shows the list of spaces to manage, loaded from the space order list endpoint, with a filter
 * panel for building and room type. The base list fragment drives the flow and asks this class for
 * the adapter, element type, request URL and filter view. restFilter reinitialises the filter
 * dialog and clears the search area. okFilter clears the request parameters, fills them from the
 * chosen building and room type lists, then refreshes. Tapping a row opens the rent manager screen
 * for that space.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.BaseListFragment;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.SpaceMainListAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.bean.SpaceOrderBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.fragment.space.SpaceStatusManagerFragment;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;
import sales.sandbox.com.sandboxsales.view.FilterComponentBuildingNameListView;
import sales.sandbox.com.sandboxsales.view.FilterComponentRoomTypeIconGridView;
import sales.sandbox.com.sandboxsales.view.RestFilterListener;

/**
 * Lists the spaces to manage, filterable by building and room type
 */
public class SpaceManageFragment extends BaseListFragment<SpaceOrderBean> {
    /**
     * These lists are replaced by deep copies in getFilterCondition. The same list objects are
     * handed to the filter views and later read by spellFilterOptionParam.
     */
    private List<RoomTypeBean> roomTypeBeanList = new ArrayList<>();
    private List<BuildingBean> buildingBeanList = new ArrayList<>();
    private FilterComponentBuildingNameListView filter_building_name;
    private FilterComponentRoomTypeIconGridView filter_room_name;

    public static SpaceManageFragment newInstance() {
        return new SpaceManageFragment();
    }

    @Override
    protected AbsRecyclerViewAdapter getAdapter() {
        return new SpaceMainListAdapter(recycle, getArrayList());
    }

    @Override
    protected TypeToken getTypeToken() {
        return new TypeToken<SpaceOrderBean>() {
        };
    }

    @Override
    protected String getTitle() {
        return resources.getString(R.string.menu_space_manage);
    }

    @Override
    protected String setRequestUrl() {
        return ServerUrl.SPACE_ORDER_LIST.getRestDomainUrl();
    }

    @Override
    protected View getFilterCondition() {
        View filter_view = LayoutInflater.from(context).inflate(R.layout.layout_filter_space, null, false);
        filter_building_name = filter_view.findViewById(R.id.filter_building_name);
        filter_room_name = filter_view.findViewById(R.id.filter_room_name);
        filter_building_name.setTitle("社区");
        try {
            // The deep copy keeps changes made through this panel out of
            // Constant.buildingBeanList. If copying throws, the error is only printed and the
            // earlier list stays (an empty list on first use).
            buildingBeanList = CopyUtil.deepCopy(Constant.buildingBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        filter_building_name.setBuildingBeanList(buildingBeanList);
        filter_room_name.setTitle("空间");
        try {
            roomTypeBeanList = CopyUtil.deepCopy(Constant.roomTypeBeanList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        filter_room_name.setRoomTypeBeanList(roomTypeBeanList);
        List<RestFilterListener> restFilterListenerList = new ArrayList<RestFilterListener>();
        restFilterListenerList.add(filter_building_name);
        restFilterListenerList.add(filter_room_name);
        // The tag holds both filter views as RestFilterListener entries, building first and room
        // type second, so they can be reached through that interface later.
        filter_view.setTag(restFilterListenerList);
        return filter_view;
    }

    /**
     * Select the data changed
     *
     * @param hidden true represents the hidden; false represents the show
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // This runs only when the fragment becomes visible. Filters are reset before the list is
        // reloaded.
        if (!hidden) {
            // Filter data reset
            restFilter();
            // Refresh data
            refresh();
        }
    }

    @Override
    protected int getEmptyimageRes() {
        return emptyImageRes;
    }

    @Override
    protected String getEmptyText() {
        return emptyContent;
    }

    @Override
    protected void restFilter() {
        //Set filter data
        initOptionFilterDialog();
        //Clear the retrieve scene data
        if (linear_container_search != null) {
            linear_container_search.removeAllViews();
        }
    }

    /**
     * Apply the selected filter conditions
     */
    @Override
    protected void okFilter() {
        // Clearing first drops conditions from an earlier apply, so a building or room type that
        // has been deselected does not stay in the request.
        getParamMap().clear();
        //Place the selected filter conditions to network request Map.
        spellFilterOptionParam();
        //Refresh data
        refresh();
    }

    /**
     * Click search
     *
     * @param content
     */
    @Override
    public void onSearchClick(String content) {
        super.onSearchClick(content);
    }


    @Override
    protected void spellFilterOptionParam() {
        // Both helpers write into the same parameter map, building first and then room type.
        FilterFactory.setParamBuildingName(buildingBeanList, getParamMap());
        FilterFactory.setParamRoomTypeIcon(roomTypeBeanList, getParamMap());
    }

    @Override
    protected void clickItem(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder, SpaceOrderBean spaceOrderBean) {
        // Any type other than the literal on the left counts as a room. A null type counts as a
        // room too, because equals is called on the literal.
        boolean isRoom = !"办公室".equals(spaceOrderBean.getType());
        // The bundle carries the long rent flag, room name, id, visibility and room flag to the
        // rent manager screen.
        Bundle bundle = SpaceStatusManagerFragment.setParamBundle(spaceOrderBean.isHas_long_rent(),
                spaceOrderBean.getRoom_name(), spaceOrderBean.getId(), spaceOrderBean.isVisible(), isRoom);
        AgreementRentManagerActivity.launch(activity, AgreementRentManagerActivity.SPACEINDEX, spaceOrderBean.getRoom_name(), false, bundle);
    }

    /**
     * Eventbus message processing
     *
     * @param busEvent
     */
    @Override
    public void onEventMainThread(BusEvent busEvent) {
        super.onEventMainThread(busEvent);
        // The superclass handles the event first. Only the home refresh event then resets the
        // filters; this code does not reload the list itself.
        if (busEvent.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
            //Filter data reset
            restFilter();
        }
    }

    @Override
    protected void findViews(ViewGroup rootView) {
        super.findViews(rootView);
        // These fields back getEmptyimageRes and getEmptyText. They are set after super.findViews
        // runs.
        emptyImageRes = R.drawable.ic_empty_space;
        emptyContent = "暂时没有可管理的空间哦!\n赶快去添加吧!";
    }
}
