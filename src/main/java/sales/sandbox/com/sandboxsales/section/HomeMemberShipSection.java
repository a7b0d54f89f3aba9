/*
 * Builds the home-page section for today's membership-card orders. It passes the title, the
 * membership page index and the list-screen title to HomeListSection, and shows the list through
 * MemberShipAdapter.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.MemberShipAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;

/**
 * 首页今日会员卡订单
 */
public class HomeMemberShipSection extends HomeListSection<DashBoardInfoBean.MembershipCardOrderInfo> {

    public HomeMemberShipSection(Activity context, List<DashBoardInfoBean.MembershipCardOrderInfo> list) {
        super(context, list, "今日会员卡订单", AgreementRentManagerActivity.MEMBERSHIPINDEX, "会员卡订单");
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        // Called on every bind of the content row, so each bind gets a fresh adapter over the same
        // list.
        return new MemberShipAdapter(recyclerView, list);
    }
}
