/*
 * Builds the home-page section for today's leads. It passes the title, the lead page index and the
 * list-screen title to HomeListSection, and shows the list through ClueAdapter.
 */
package sales.sandbox.com.sandboxsales.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.ClueAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;

/**
 * 首页今日线索
 */
public class HomeClueSection extends HomeListSection<DashBoardInfoBean.LeaseClueInfo> {

    public HomeClueSection(Activity context, List<DashBoardInfoBean.LeaseClueInfo> list) {
        super(context, list, "今日线索", AgreementRentManagerActivity.CLUEINDEX, "线索");
    }

    @Override
    protected AbsRecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        // Called on every bind of the content row, so each bind gets a fresh adapter over the same
        // list.
        return new ClueAdapter(recyclerView, list);
    }
}
