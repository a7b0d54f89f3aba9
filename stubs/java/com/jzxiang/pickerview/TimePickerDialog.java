// Stand-in for the jzxiang pickerview library (com.jzxiang.pickerview), written for this project.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Date picker dialog built on Android's DatePicker (spinners). Confirming calls the
 * OnDateSetListener with the picked day in epoch milliseconds, never earlier than the minimum.
 */
public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private Type type = Type.YEAR_MONTH_DAY;
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private String title;
    private boolean cyclic = true;
    private long minMillseconds;
    private DatePicker datePicker;
    private TextView label;

    public Type getType() {
        return type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        LinearLayout content = new LinearLayout(builder.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(builder.getContext());
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 0);
        // Android's own DatePicker spinners take the place of the library's wheel views. The year,
        // month and day texts are therefore not shown beside each wheel but joined into the one
        // label above the spinners.
        datePicker = new DatePicker(builder.getContext());
        datePicker.setCalendarViewShown(false);
        Calendar start = Calendar.getInstance();
        if (minMillseconds > 0) {
            datePicker.setMinDate(minMillseconds);
            if (start.getTimeInMillis() < minMillseconds) {
                start.setTimeInMillis(minMillseconds);
            }
        }
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showSelection();
                    }
                });
        showSelection();
        content.addView(label);
        content.addView(datePicker);
        return builder.setTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, getPickedMillseconds());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * The picked day at the current time of day, raised to the minimum if it falls below it.
     */
    public long getPickedMillseconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return Math.max(calendar.getTimeInMillis(), minMillseconds);
    }

    private void showSelection() {
        label.setText(datePicker.getYear() + yearText + (datePicker.getMonth() + 1) + monthText
                + datePicker.getDayOfMonth() + dayText);
        // The spinners reset their wrapping on each change, so it is applied again here.
        applyCyclic(datePicker);
    }

    private void applyCyclic(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(cyclic);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyCyclic(group.getChildAt(i));
            }
        }
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        /**
         * The type is only stored for getType. The picker always shows year, month and day,
         * whereas in the library the type decides which wheels appear.
         */
        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
