/*
 * Shows one RecyclerView row per month, each with a year-and-month title and a GridView of days
 * driven by a DateDayAdapter. A month's day matrix is built by DateMonthsUtils on first bind and
 * cached in its MonthDayBean. Orders given through addAllOrdersList sit in one list shared by all
 * months. That list is handed to a month's day adapter each time its row is bound, so rows already
 * on screen see new orders only once they are bound again. The click and long-click listeners
 * passed in go to each DateDayAdapter created here.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.MonthDayBean;
import sales.sandbox.com.sandboxsales.bean.ProductUsageBean;
import sales.sandbox.com.sandboxsales.utils.DateMonthsUtils;

/**
 * 月份日历Adapter
 */
public class DateMonthAdapter extends AbsRecyclerViewAdapter {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    private List<MonthDayBean> monthDayBeanList = null;
    /**
     * Never reassigned, only cleared and refilled, so it is never null and the same instance is
     * handed to every month's day adapter.
     */
    private List<ProductUsageBean.Orders> ordersList= new ArrayList<>();

    public DateMonthAdapter(RecyclerView recyclerView, List<MonthDayBean> monthDayBeanList,
                            View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        super(recyclerView);
        this.monthDayBeanList = monthDayBeanList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Copies the given elements in place of the old ones, and a null argument throws from addAll.
     * No change notification is sent, so bound rows keep their orders until they are bound again.
     */
    public void addAllOrdersList(List<ProductUsageBean.Orders> ordersList){
        this.ordersList.clear();
        this.ordersList.addAll(ordersList);
    }

    @Override
    public AbsRecyclerViewAdapter.ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_per_month_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final AbsRecyclerViewAdapter.ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MonthDayBean monthDayBean = monthDayBeanList.get(position);
            itemViewHolder.tv_year_month.setText(String.valueOf(monthDayBean.getYear() + "年"
                    + monthDayBean.getMonth() + "月"));

            // The matrix is computed once per month and stored back in the bean, so later binds of
            // the same row reuse it.
            int days[][] = monthDayBean.getDays();
            if (days == null) {
                days = DateMonthsUtils.getDayOfMonthFormat(monthDayBean.getYear(),monthDayBean.getMonth());
                monthDayBean.setDays(days);
            }

            DateDayAdapter dateAdapter;
            // A bean that already holds a DateDayAdapter has it reused; otherwise a new one is
            // built from the cached days and the bean's year and month.
            if(monthDayBean.getDateDayAdapter() == null) {
                //每个月份初始化一个DateDayAdapter
                dateAdapter = new DateDayAdapter(getContext(),days,monthDayBean.getYear(),
                        monthDayBean.getMonth(),onClickListener,onLongClickListener);
            }else {
                dateAdapter = monthDayBean.getDateDayAdapter();
            }
            itemViewHolder.gv_month_day.setAdapter(dateAdapter);
            // GridView vertical spacing is given in pixels.
            itemViewHolder.gv_month_day.setVerticalSpacing(40);
            itemViewHolder.gv_month_day.setEnabled(false);
            itemViewHolder.gv_month_day.setAdapter(dateAdapter);
            // Every bind passes the shared order list, so the month grid reflects the list as it
            // stands at bind time.
            dateAdapter.addAllOrdersList(ordersList);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null month list yields zero rows rather than an exception.
        return monthDayBeanList == null ? 0 : monthDayBeanList.size();
    }

    public class ItemViewHolder extends AbsRecyclerViewAdapter.ClickableViewHolder {
        private TextView tv_year_month = $(R.id.tv_year_month);
        private GridView gv_month_day = $(R.id.gv_month_day);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
