/*
 * Builds a date-range filter panel: a title row whose cancel control clears the choice, two date
 * pickers, and a row of preset range buttons added by setDateOptionEnum. Tapping a preset runs
 * setTimeBtn, which selects the buttons sharing its name, computes begin and end dates from today,
 * stores the month offsets and writes both dates into the pickers. Picking a date by hand instead
 * deselects every preset through onSelected. The getters read the pickers' text and treat the
 * "----  ----" placeholder as an open end. reset, resume and clear keep a snapshot of the presets
 * and picker text so that a later resume can restore the choice.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.TimeSelectBean;
import sales.sandbox.com.sandboxsales.common.Clock;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.common.DateUtils;

/**
 * 支付时间的选项
 */
public class FilterComponentOptionTimeView extends LinearLayout implements RestFilterListener, View.OnClickListener, FilterTimerPickTextView.OnSelectedDateListener {


    /**
     * Context for the preset buttons, and handed to both pickers; setActivity has to run before
     * setDateOptionEnum, because FilterTextView's constructor reads the theme from the context it
     * is given.
     */
    private Activity activity;

    /**
     * 最大周期
     */
    private final int MAXCYCLE = 120;

    /**
     * 最大天数
     */
    private final int MAXDAY = 3650;

    /**
     * Month offsets reported by getCycleStart/getCycleEnd. setTimeBtn sets them and a picked date
     * puts them back to 0 and MAXCYCLE; cancelling a choice leaves them as they were.
     */
    private int cycleStart = 0;
    private int cycleEnd = MAXCYCLE;

    /**
     * Preset buttons in the order they were added; each one's tag is its TimeSelectBean, and reset
     * stores a copy of that bean under R.id.copy_object.
     */
    private List<FilterTextView> timeFilterTextView = new ArrayList<>();

    /**
     * Picker text saved by reset for resume; the placeholder means there is nothing to restore.
     */
    private String copyStart = "----  ----";
    private String copyEnd = "----  ----";

    private FilterTimerPickTextView tv_pay_start;
    private FilterTimerPickTextView tv_pay_end;
    private WrapLinearLayout wl_select_time_type;
    private View linear_time_option;
    private TextView filterTitleView;
    private View view_cancel_time;

    /**
     * String.valueOf turns a null title into the text "null".
     */
    public void setTitle(String title) {
        filterTitleView.setText(String.valueOf(title));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        tv_pay_start.setActivity(activity);
        tv_pay_end.setActivity(activity);
    }

    /**
     * Appends one preset button per call, so passing the same option twice gives two buttons. The
     * boolean in each bean decides whether setTimeBtn reads the two offsets as months (cycle) or
     * as days.
     */
    public void setDateOptionEnum(DateOptionEnum dateOptionEnum) {
        FilterTextView filterTextView = new FilterTextView(activity);
        TimeSelectBean timeSelectBean = null;
        switch (dateOptionEnum) {
            case ftv_none:
                // No option: no button is added.
                return;
            case ftv_yesterday:
                timeSelectBean = new TimeSelectBean("昨天", false, -1, -1);
                break;
            case ftv_today:
                timeSelectBean = new TimeSelectBean("今天", false, 0, 0);
                break;
            case ftv_week:
                timeSelectBean = new TimeSelectBean("最近一周", false, -7, 0);
                break;
            case ftv_month:
                timeSelectBean = new TimeSelectBean("最近一个月", false, -30, 0);
                break;
            case ftv_one_month_inner:
                timeSelectBean = new TimeSelectBean("一个月内", false, 0, 30);
                break;
            case ftv_three_month_inner:
                timeSelectBean = new TimeSelectBean("三个月内", false, 0, 90);
                break;
            case ftv_three_month_plus:
                // At MAXDAY, setTimeBtn shows the end as the placeholder, which leaves it open.
                timeSelectBean = new TimeSelectBean("三个月以后", false, 90, MAXDAY);
                break;
            case ftv_three_month_inner_cycle:
                timeSelectBean = new TimeSelectBean("三个月内", true, 0, 3);
                break;
            case ftv_three_month_plus_cycle:
                // At MAXCYCLE, the end is shown as the placeholder.
                timeSelectBean = new TimeSelectBean("三个月以后", true, 3, MAXCYCLE);
                break;
            case ftv_six_month_inner_cycle:
                timeSelectBean = new TimeSelectBean("六个月内", true, 0, 6);
                break;
            case ftv_one_year_inner_cycle:
                timeSelectBean = new TimeSelectBean("一年内", true, 0, 12);
                break;
            case ftv_one_year_plus_cycle:
                timeSelectBean = new TimeSelectBean("超过一年", true, 13, MAXCYCLE);
                break;
        }

        // The button and its tag share this bean, so FilterTextView.setSelect writes the selection
        // into the same object that setTimeBtn and reset read.
        filterTextView.setFilterTextBean(timeSelectBean);
        filterTextView.setTag(timeSelectBean);
        // Replaces the toggle listener FilterTextView sets on itself, so a tap goes to setTimeBtn
        // instead of flipping the button.
        filterTextView.setOnClickListener(this);

        wl_select_time_type.addView(filterTextView);
        timeFilterTextView.add(filterTextView);
    }


    public FilterComponentOptionTimeView(Context context) {
        this(context, null);
    }

    public FilterComponentOptionTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterComponentOptionTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent and added below the title, so the vertical layout puts
        // the title on top.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_filter_component_optino_date, null);
        tv_pay_start = view.findViewById(R.id.tv_pay_start);
        tv_pay_start.setOnSelectedDateListener(this);
        tv_pay_end = view.findViewById(R.id.tv_pay_end);
        tv_pay_end.setOnSelectedDateListener(this);
        wl_select_time_type = view.findViewById(R.id.wl_select_time_type);
        linear_time_option = view.findViewById(R.id.linear_time_option);
        View titleLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_option_time_title, null);
        filterTitleView = titleLayout.findViewById(R.id.tv_filter_title);
        view_cancel_time = titleLayout.findViewById(R.id.view_cancel_time);
        // Clears buttons and pickers but leaves cycleStart and cycleEnd; getCycleStart and
        // getCycleEnd still report 0 and MAXCYCLE because they check for the placeholder text.
        view_cancel_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initDefaultOptionTime();
            }
        });
        addView(titleLayout);
        addView(view);

    }

    /**
     * Only visibility changes; the picked dates and the preset selection are kept.
     */
    public void setShowTimeView(boolean isShow) {
        if (isShow) {
            linear_time_option.setVisibility(View.VISIBLE);
        } else {
            linear_time_option.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化默认选中的时间
     */
    public void initDefaultOptionTime() {
        // FilterTextView.setSelect also clears the select flag in each button's bean, which reset
        // checks later.
        for (FilterTextView ftv : timeFilterTextView) {
            ftv.setSelect(false);
        }
        tv_pay_start.setText("----  ----");
        tv_pay_end.setText("----  ----");
        tv_pay_start.setSelect(false);
        tv_pay_end.setSelect(false);

    }

    @Override
    public void onClick(View v) {
        // Only preset buttons use this listener, and setDateOptionEnum always tags them with their
        // TimeSelectBean.
        TimeSelectBean timeSelectBean = (TimeSelectBean) v.getTag();
        setTimeBtn(timeSelectBean);
    }

    private void setTimeBtn(TimeSelectBean timeSelectBean) {
        //只有选中我
        for (FilterTextView ftv : timeFilterTextView) {
            TimeSelectBean tsb = (TimeSelectBean) ftv.getTag();
            // Matching is by name, so two buttons with the same label, such as the day and month
            // variants of 三个月内, are selected together.
            if (!tsb.getName().equals(timeSelectBean.getName())) {
                tsb.setSelect(false);
            } else {
                tsb.setSelect(true);
            }
            // Pushes the bean back into the button, which redraws it and makes the tag bean its
            // live bean again.
            ftv.setFilterTextBean(tsb);
        }
        Date todayDate = new Date();
        String beginDateStr;
        String endDateStr;
        if (timeSelectBean.isCycle()) {
            // Months are counted as 30 days: for the 0..3 preset, begin is today and end is today
            // plus 90 days.
            beginDateStr = DateUtils.year_month_date_.format(new Date(todayDate.getTime() + timeSelectBean.getCycleStart() * 30 * Clock.ONE_DAY_MS));
            endDateStr = DateUtils.year_month_date_.format(new Date(todayDate.getTime() + timeSelectBean.getCycleEnd() * 30 * Clock.ONE_DAY_MS));
        } else {
            // For the -7..0 preset, begin is seven days before today and end is today.
            beginDateStr = DateUtils.year_month_date_.format(new Date(todayDate.getTime() + timeSelectBean.getStartDay() * Clock.ONE_DAY_MS));
            endDateStr = DateUtils.year_month_date_.format(new Date(todayDate.getTime() + timeSelectBean.getEndDay() * Clock.ONE_DAY_MS));
        }
        // Stored whatever the cycle flag is, so these come from the bean even for day presets.
        cycleStart = timeSelectBean.getCycleStart();
        cycleEnd = timeSelectBean.getCycleEnd();
        tv_pay_start.setText(beginDateStr);
        tv_pay_end.setText(endDateStr);
        // An offset at the negative or positive maximum stands for an open end and is shown as the
        // placeholder instead of a date.
        if (timeSelectBean.isCycle()) {
            if (timeSelectBean.getCycleStart() == (-MAXCYCLE))
                tv_pay_start.setText("----  ----");
            if (timeSelectBean.getCycleEnd() == (MAXCYCLE))
                tv_pay_end.setText("----  ----");
        } else {
            if (timeSelectBean.getStartDay() == (-MAXDAY))
                tv_pay_start.setText("----  ----");
            if (timeSelectBean.getEndDay() == (MAXDAY))
                tv_pay_end.setText("----  ----");
        }
        // Dates filled in from a preset are not marked as picked; only resume marks restored text
        // as picked.
        tv_pay_start.setSelect(false);
        tv_pay_end.setSelect(false);
    }


    /**
     * 获取开始日期
     */
    public String getBeginDate() {
        // Returns the shown text, which is either a formatted date or the placeholder.
        return tv_pay_start.getText().toString();
    }

    /**
     * 获取结束日期
     */
    public String getEndDate() {
        return tv_pay_end.getText().toString();
    }

    /**
     * 开始时间对应的周期值
     */
    public String getCycleStart() {
        // While the begin picker shows the placeholder, this returns "0" whatever cycleStart
        // holds.
        return "----  ----".equals(getBeginDate()) ? String.valueOf(0) : String.valueOf(cycleStart);
    }

    /**
     * 结束时间对应的周期值
     */
    public String getCycleEnd() {
        // For the 3..MAXCYCLE preset the end text is the placeholder, so the result is "120"
        // either way.
        return "----  ----".equals(getEndDate()) ? String.valueOf(MAXCYCLE) : String.valueOf(cycleEnd);
    }

    /**
     * A date picked in either picker deselects every preset button and its cycle.
     */
    @Override
    public void onSelected() {
        // These are the same defaults that getCycleStart and getCycleEnd return for placeholder
        // text.
        cycleStart = 0;
        cycleEnd = MAXCYCLE;
        for (FilterTextView view : timeFilterTextView) {
            view.setSelect(false);
        }
    }

    /**
     * 选项按钮重置
     */
    @Override
    public void reset() {
        // Snapshots every button's bean by deep copy into its R.id.copy_object tag; if copying
        // fails, the stack trace is printed and that tag keeps whatever it held before.
        boolean isHaveSelected = false;
        for (FilterTextView ftv : timeFilterTextView) {
            TimeSelectBean ftb = (TimeSelectBean) ftv.getTag();
            if (ftb.isSelect())
                isHaveSelected = true;
            try {
                TimeSelectBean copyObject = CopyUtil.deepCopy(ftb);
                ftv.setTag(R.id.copy_object, copyObject);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Picker text is kept only when no preset was selected; with a preset selected, resume
        // rebuilds the dates through setTimeBtn, so placeholders are stored.
        if (!isHaveSelected) {
            copyStart = tv_pay_start.getText().toString();
            copyEnd = tv_pay_end.getText().toString();
        } else {
            copyStart = "----  ----";
            copyEnd = "----  ----";
        }
        // Runs after the snapshot so that the saved state is the one from before clearing.
        initDefaultOptionTime();
    }

    /**
     * 清除备份
     */
    @Override
    public void clear() {
        // Drops the snapshots, so a later resume changes nothing until the next reset.
        for (FilterTextView view : timeFilterTextView) {
            view.setTag(R.id.copy_object, null);
        }
        copyStart = "----  ----";
        copyEnd = "----  ----";

    }

    /**
     * 恢复上一次按钮
     */
    @Override
    public void resume() {
        // Placeholder copies are skipped, so only hand-picked text is put back and marked as
        // picked.
        if (!"----  ----".equals(copyStart)) {
            tv_pay_start.setText(String.valueOf(copyStart));
            tv_pay_start.setSelect(true);
        }
        if (!"----  ----".equals(copyEnd)) {
            tv_pay_end.setText(String.valueOf(copyEnd));
            tv_pay_end.setSelect(true);
        }

        /**
         * 设置数据
         */
        for (FilterTextView ftv : timeFilterTextView) {
            // setFilterTextBean shows the copy on the button, while its tag keeps the bean set by
            // setDateOptionEnum.
            TimeSelectBean copyBean = (TimeSelectBean) ftv.getTag(R.id.copy_object);
            if (copyBean != null) {
                ftv.setFilterTextBean(copyBean);
                if (copyBean.isSelect()) {
                    // Replaying a selected snapshot recomputes the dates from the current day
                    // rather than restoring the earlier text.
                    setTimeBtn(copyBean);
                }
            }
        }
    }

    /**
     * Options accepted by setDateOptionEnum; ftv_none adds no button.
     */
    public enum DateOptionEnum {
        ftv_none,
        ftv_yesterday,
        ftv_today,
        ftv_week,
        ftv_month,
        ftv_one_month_inner,
        ftv_three_month_inner,
        ftv_three_month_plus,
        ftv_three_month_inner_cycle,
        ftv_three_month_plus_cycle,
        ftv_six_month_inner_cycle,
        ftv_one_year_inner_cycle,
        ftv_one_year_plus_cycle,
    }
}
