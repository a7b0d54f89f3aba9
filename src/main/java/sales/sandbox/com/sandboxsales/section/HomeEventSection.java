/*
 * Builds the home-page section for today's event orders. It passes the title, the event page index
 * and the list-screen title to HomeListSection, and shows the list through HomeEventAdapter.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.HomeEventAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;

/**
 * 首页今日活动订单
 */
public class HomeEventSection extends HomeListSection<DashBoardInfoBean.EventOrderInfo> {

    public HomeEventSection(Activity context, List<DashBoardInfoBean.EventOrderInfo> list) {
        super(context, list, "今日活动订单", AgreementRentManagerActivity.EVENTINDEX, "活动订单");
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        // Called on every bind of the content row, so each bind gets a fresh adapter over the same
        // list.
        return new HomeEventAdapter(recyclerView, list);
    }
}
