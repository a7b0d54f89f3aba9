/*
 * Shows a date picker when clicked and writes the chosen day back as this filter view's name text.
 * Every constructor funnels into the three-argument one, which sets a placeholder name until a
 * date is picked. The dialog needs an Activity, given through the Activity constructor or
 * setActivity, that is a BaseActivity. The chosen millisecond time comes back through onDateSet,
 * which formats it, updates the text and tells any registered listener.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Date;

import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;

public class FilterTimerPickTextView extends FilterTextView implements OnDateSetListener {

    public FilterTimerPickTextView(Context context) {
        this(context,null);
    }
    public FilterTimerPickTextView(Activity context) {
        this(context,null);
        // Stored after the chained call because this() must come first; the chained constructors
        // leave the field null.
        this.activity=context;

    }
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FilterTimerPickTextView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FilterTimerPickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultTime();
    }
    public void setDefaultTime(){
        setName("----  ----");
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .setYearText("\u5e74")
                .setMonthText("\u6708")
                .setDayText("\u65e5")
                .setTitleStringId("\u9009\u62e9\u65f6\u95f4")
                .setCyclic(false)
                .build();
        // With no activity set, or one that is not a BaseActivity, a click does nothing, since the
        // dialog can only be shown through a support fragment manager.
        if (activity instanceof BaseActivity) {
            timePickerDialog.show(((BaseActivity)activity).getSupportFragmentManager(), "year_month_date");
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date=new Date(millseconds);
        String dateString = DateUtils.year_month_date_.format(date);
        setName(dateString);
        // The selected state is set only when a listener is registered, and only after that
        // listener has been notified.
        if(onSelectedDateListener!=null){
            onSelectedDateListener.onSelected();
            setSelect(true);
        }
    }
    private FilterTimerPickTextView.OnSelectedDateListener onSelectedDateListener;
    public void setOnSelectedDateListener(FilterTimerPickTextView.OnSelectedDateListener onSelectedDateListener){
        this.onSelectedDateListener=onSelectedDateListener;
    }

    public interface OnSelectedDateListener{
        void onSelected();
    }
}
