/*
 * Builds the home-page section for today's space orders. It passes the title, the product page
 * index and the list-screen title to HomeListSection, and shows the list through
 * ProductOrderAdapter.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.ProductOrderAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;

/**
 * 首页今日空间订单
 */
public class HomeSpaceOrderSection extends HomeListSection<DashBoardInfoBean.ProductOrderInfo> {

    public HomeSpaceOrderSection(Activity context, List<DashBoardInfoBean.ProductOrderInfo> list) {
        super(context, list, "今日空间订单", AgreementRentManagerActivity.PRODUCTINDEX, "空间订单");
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        // Called on every bind of the content row, so each bind gets a fresh adapter over the same
        // list.
        return new ProductOrderAdapter(recyclerView, list);
    }
}
