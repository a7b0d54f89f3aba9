/*
 * Shows the details of one space and lets the user turn its in-app appointment option on or off.
 * When the view is created, a GET for the id in SpaceStatusManagerFragment.spaceId returns a
 * SpaceDetailBean. showViewContent stores that bean in a static field, renders it into the bound
 * views and copies some values back into static fields of SpaceStatusManagerFragment. Tapping the
 * switch area either confirms and sends a PATCH that turns appointments off, or opens a date
 * picker whose chosen day is sent in a PATCH that turns them on. The switch and start-date row
 * change only in the PATCH success callback, so a failed request leaves them as they were.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.SpaceDetailBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment;
import sales.sandbox.com.sandboxsales.frame.application.SSApplication;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.DecimalFormatUtils;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.FloatUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.TextSpannerUtils;
import sales.sandbox.com.sandboxsales.view.DialogCreator;

/**
 * Desc: 工位详情信息
 */
public class SpaceStatusDetailFrgment extends BaseFragment implements OnDateSetListener {

    /**
     * Each field below is bound by Butter Knife to the view with the same id in
     * activity_space_detail. showViewContent switches most view_* fields between VISIBLE and GONE
     * and puts text into their tv_* partners.
     */
    @BindView(R.id.tv_favorite_count)
    TextView tv_favorite_count;
    @BindView(R.id.tv_space_name)
    TextView tv_space_name;
    @BindView(R.id.tv_space_status)
    TextView tv_space_status;
    @BindView(R.id.tv_room_type)
    TextView tv_room_type;
    @BindView(R.id.tv_room_area)
    TextView tv_room_area;
    @BindView(R.id.tv_room_desk)
    TextView tv_room_desk;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Shows the first attachment image of the room when one exists; otherwise it keeps whatever
     * the layout gives it.
     */
    @BindView(R.id.iv_room_attament)
    ImageView iv_room_attament;
    @BindView(R.id.linear_price_container)
    LinearLayout linear_price_container;
    @BindView(R.id.iv_miao_zu)
    ImageView iv_miao_zu;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;

    /**
     * Mirrors the server's appointment flag; code sets it only in showViewContent and in the PATCH
     * success callback.
     */
    @BindView(R.id.sh_appointment)
    Switch sh_appointment;
    @BindView(R.id.view_appointment)
    View view_appointment;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.view_start_rent_date)
    View view_start_rent_date;
    @BindView(R.id.linear_container_content)
    LinearLayout linear_container_content;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.view_description)
    View view_description;
    @BindView(R.id.tv_most_begin_rent_date)
    TextView tv_most_begin_rent_date;  //最早起租日
    @BindView(R.id.view_most_begin_rent_date)
    View view_most_begin_rent_date;   // 最早起租日View
    @BindView(R.id.tv_pledge)
    TextView tv_pledge;
    @BindView(R.id.view_pledge)
    View view_pledge;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.view_device)
    View view_device;
    @BindView(R.id.tv_office_tools)
    TextView tv_office_tools;
    @BindView(R.id.view_office_tools)
    View view_office_tools;
    @BindView(R.id.tv_rent_agreement)
    TextView tv_rent_agreement;
    @BindView(R.id.view_rent_agreement)
    View view_rent_agreement;
    /**
     * The tap target for clickSwitch; taps here, not on the Switch field, drive the appointment
     * flow.
     */
    @BindView(R.id.view_switch)//包含预约开关的view
            View view_switch;
    /**
     * Static, so it is shared by every instance and replaced on each successful load; it holds the
     * bean last passed to showViewContent.
     */
    public static SpaceDetailBean spaceDetailBean;
    /**
     * Holds the day picked in onDateSet so the PATCH success callback can show it; empty until the
     * first pick.
     */
    String dateString = "";

    /**
     * Takes no arguments because the space id is read from SpaceStatusManagerFragment.spaceId when
     * the view is created.
     */
    public static SpaceStatusDetailFrgment newInstance() {
        return new SpaceStatusDetailFrgment();
    }

    /**
     * Relies on SpaceStatusManagerFragment.spaceId already holding the wanted id at this point.
     */
    @Override
    protected void finishCreateView(Bundle state) {
        // 请求根据ID查询会议室的详情信息
        requestSpaceById(SpaceStatusManagerFragment.spaceId);
    }

    /**
     * For true, no request is sent here; the date picker opens and onDateSet sends the request
     * once a day is chosen. For false, a single-operation patch setting /appointment to false is
     * sent at once. The catch covers JSONObject.put.
     */
    protected void setAppointByNet(boolean isAppoint) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (isAppoint) {
                showSelectAppointment();
            } else {
                JSONObject jsonOp = new JSONObject();
                jsonOp.put("op", "add");
                jsonOp.put("path", "/appointment");
                jsonOp.put("value", false);
                jsonArray.put(jsonOp);
                requestAppoint(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the patch operations as a JSON array with PATCH to the same URL the detail GET uses.
     */
    private void requestAppoint(JSONArray jsonArray) {
        String url = ServerUrl.SPACE_ORDER_PARAM_ID.getRestDomainUrl(String.valueOf(SpaceStatusManagerFragment.spaceId));
        RequestHelper.requestJsonRequest(activity, url, Request.Method.PATCH, jsonArray.toString(), new HttpHandler<String>() {
            @Override
            public void onSuccess(String rsp) {
                // Flips the switch from its current state instead of reading the value that was
                // sent. This matches because each request is started only from the opposite state.
                // Turning off starts while checked, so success unchecks it and hides the date row.
                // Turning on starts while unchecked, so success checks it and shows dateString.
                if (sh_appointment.isChecked()) {
                    sh_appointment.setChecked(false);
                    view_start_rent_date.setVisibility(View.GONE);
                } else {
                    sh_appointment.setChecked(true);
                    view_start_rent_date.setVisibility(View.VISIBLE);
                    tv_start_date.setText(dateString);
                }
            }

            // Leaves the default failure handling in place and changes no views, so the switch
            // keeps its old state.
            @Override
            public void onFailure(int errCode, String response) {
                super.onFailure(errCode, response);
            }
        }, null);
    }


    /**
     * Loads the detail for the given id; the TypeToken tells the helper to parse the response into
     * SpaceDetailBean, which goes to showViewContent.
     */
    private void requestSpaceById(int id) {
        String url = ServerUrl.SPACE_ORDER_PARAM_ID.getRestDomainUrl(String.valueOf(id));
        RequestHelper.requestByMapParam(activity, url, Request.Method.GET,
                null, false, true, new HttpHandler<SpaceDetailBean>() {

                    @Override
                    public void onSuccess(SpaceDetailBean rsp) {
                        showViewContent(rsp);
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                    }
                }, new TypeToken<SpaceDetailBean>() {
                }, null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_detail;
    }

    /**
     * Fills every section from the bean in a fixed order: header, prices, dates, appointment row,
     * then optional text rows. Each optional row is hidden when its source is null or empty. It
     * also writes startHour, endHour and deskCount into SpaceStatusManagerFragment for other code
     * to read.
     */
    private void showViewContent(SpaceDetailBean sdb) {
        spaceDetailBean = sdb;
        // Only the first attachment is used; a null or empty list leaves the image untouched.
        List<SpaceDetailBean.Attachment> attachmentList = sdb.getRoom().getAttachment();
        if(null!=attachmentList &&attachmentList.size()>0){
            String imageUrl =   attachmentList.get(0).getAttachment_id().getContent();
            GlideImageUtil.loadImageView(activity, imageUrl, iv_room_attament, R.drawable.space_detail_default);
        }
        tv_favorite_count.setText(String.valueOf(spaceDetailBean.getFavorite()));
        // The marker image is hidden when SpaceStatusManagerFragment.isHaveLongRent is set and
        // shown otherwise.
        if (SpaceStatusManagerFragment.isHaveLongRent) {
            iv_miao_zu.setVisibility(View.GONE);
        } else {
            iv_miao_zu.setVisibility(View.VISIBLE);
        }
        tv_space_name.setText(String.valueOf(spaceDetailBean.getRoom().getName()));
        // SpaceStatusManagerFragment.isVisible selects between the two status labels.
        if (SpaceStatusManagerFragment.isVisible)
            tv_space_status.setText("上架中");
        else
            tv_space_status.setText("已下架");
        // The room type is always this fixed text, whatever the bean holds.
        tv_room_type.setText("团队办公室");
        String area = String.format(GetResourceUtil.getString(activity, R.string.space_area), spaceDetailBean.getRoom().getArea());
        tv_room_area.setText(area);
        // Start and end hours come from the first meeting entry only and are stored as Dates in
        // the manager's static fields; both are reset to null when there is no meeting, so stale
        // values from an earlier space do not remain.
        if (spaceDetailBean.getRoom().getMeeting() != null && spaceDetailBean.getRoom().getMeeting().size() > 0) {
            SpaceStatusManagerFragment.startHour = DateUtils.getDateFromISO8601String(spaceDetailBean.getRoom().getMeeting().get(0).getStart_hour());
        } else {
            SpaceStatusManagerFragment.startHour = null;
        }
        if (spaceDetailBean.getRoom().getMeeting() != null && spaceDetailBean.getRoom().getMeeting().size() > 0) {
            SpaceStatusManagerFragment.endHour = DateUtils.getDateFromISO8601String(spaceDetailBean.getRoom().getMeeting().get(0).getEnd_hour());
        } else {
            SpaceStatusManagerFragment.endHour = null;
        }
        SpaceStatusManagerFragment.deskCount = spaceDetailBean.getRoom().getAllowed_people();
        String desk = String.format(GetResourceUtil.getString(activity, R.string.space_desk), spaceDetailBean.getRoom().getAllowed_people());
        tv_room_desk.setText(desk);
        // City name and building address are joined with no separator.
        tv_address.setText(spaceDetailBean.getRoom().getCity().getName() + spaceDetailBean.getRoom().getBuilding().getAddress());
        int color = GetResourceUtil.getColor(getContext(), R.color.theme_font_red_color);

        // Clears earlier rows so a repeated load does not stack duplicate price lines.
        linear_price_container.removeAllViews();

        if (spaceDetailBean.getLeasing_sets() != null && spaceDetailBean.getLeasing_sets().size() > 0) {
            for (SpaceDetailBean.LeasingSets ls : spaceDetailBean.getLeasing_sets()) {
                String priceFormat;
                // Maps the unit to a template: "hour", "day" and "week" get their own strings, and
                // any other value, including null, gets the month template. For example, unit
                // "week" uses space_rent_week.
                if ("hour".equals(ls.getUnit_price())) {
                    priceFormat = String.format(GetResourceUtil.getString(activity, R.string.space_rent_hour));
                } else if ("day".equals(ls.getUnit_price())) {
                    priceFormat = String.format(GetResourceUtil.getString(activity, R.string.space_rent_day));
                } else if ("week".equals(ls.getUnit_price())) {
                    priceFormat = String.format(GetResourceUtil.getString(activity, R.string.space_rent_week));
                } else {
                    priceFormat = String.format(GetResourceUtil.getString(activity, R.string.space_rent_month));
                }
                // The price string is turned into a float, wrapped in a BigDecimal and
                // comma-formatted for display.
                String price = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(ls.getBase_price())));
                // The template, the marker "#@#", the red theme color and the yuan-wrapped price
                // are combined into one styled line.
                SpannableStringBuilder compositePrice = TextSpannerUtils.getSpannerValue(priceFormat, "#@#", color, "￥" + price + "元");

                // Each price becomes its own 16sp TextView with a 10dp top margin, added in list
                // order.
                TextView textView = new TextView(activity);
                textView.setText(compositePrice);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_color));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtil.dp2px(activity, 10), 0, 0);
                linear_price_container.addView(textView, layoutParams);
            }
        }

        // The long-rent monthly price is added after all leasing rows, and only when rent_set has
        // a non-empty base price.
        if (spaceDetailBean.getRent_set() != null && !StringUtil.isNull(spaceDetailBean.getRent_set().getBase_price())) {
            SpaceDetailBean.RentSet rentSet = spaceDetailBean.getRent_set();
            String price = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(rentSet.getBase_price())));
            String priceFrom = String.format(GetResourceUtil.getString(activity, R.string.space_long_rent_month));
            SpannableStringBuilder compositePrice = TextSpannerUtils.getSpannerValue(priceFrom, "#@#", color, "￥" + price + "元");
            TextView textView = new TextView(activity);
            textView.setText(compositePrice);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(GetResourceUtil.getColor(activity, R.color.theme_font_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DisplayUtil.dp2px(activity, 10), 0, 0);
            linear_price_container.addView(textView, layoutParams);
        }


        // Shows the earliest rent date in the appointment section. dateString here is a local
        // variable, so the field used by the PATCH callback is not changed.
        if (spaceDetailBean.getRent_set() != null && !StringUtil.isNull(spaceDetailBean.getRent_set().getEarliest_rent_date())) {
            Date earliestDate = DateUtils.getDateFromISO8601String(spaceDetailBean.getRent_set().getEarliest_rent_date());
            String dateString = DateUtils.year_month_date_.format(earliestDate);
            tv_start_date.setText(dateString);
            view_start_rent_date.setVisibility(View.VISIBLE);
        } else {
            view_start_rent_date.setVisibility(View.GONE);
        }
        // The appointment row exists only for long-rent spaces; there the switch takes the
        // server's appointment flag.
        if (SpaceStatusManagerFragment.isHaveLongRent) {
            view_appointment.setVisibility(View.VISIBLE);
            sh_appointment.setChecked(spaceDetailBean.isAppointment());
        } else
            view_appointment.setVisibility(View.GONE);
        //办公用品
        if (spaceDetailBean.getRoom().getOffice_supplies() != null) {
            // Lists supplies as name*quantity; the block further down sets tv_office_tools again,
            // so its text is what stays on screen.
            StringBuffer strBuffer = new StringBuffer();
            for (SpaceDetailBean.OfficeSupplies officeSupplies : spaceDetailBean.getRoom().getOffice_supplies()) {
                strBuffer.append(officeSupplies.getSupply().getName() + "*" + officeSupplies.getQuantity() + "; ");
            }
            tv_office_tools.setText(strBuffer.toString());
        }
        //起租日期
        if (spaceDetailBean.getRent_set() != null && !StringUtil.isNull(spaceDetailBean.getRent_set().getEarliest_rent_date())) {
            view_most_begin_rent_date.setVisibility(View.VISIBLE);
            Date startDate = DateUtils.getDateFromISO8601String(spaceDetailBean.getRent_set().getEarliest_rent_date());
            String startDateStr = DateUtils.dateToString(startDate, DateUtils.year_month_date_);
            tv_most_begin_rent_date.setText(String.valueOf(startDateStr));
        } else {
            view_most_begin_rent_date.setVisibility(View.GONE);
        }
        //押金
        if (spaceDetailBean.getRent_set() != null && !StringUtil.isNull(spaceDetailBean.getRent_set().getBase_price())) {
            // The deposit row shows only when a base price exists. It uses the deposit when
            // present and falls back to the base price, so with no deposit both show the same
            // amount.
            view_pledge.setVisibility(View.VISIBLE);
            String price;
            if (!StringUtil.isNull(spaceDetailBean.getRent_set().getDeposit())) {
                price = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(spaceDetailBean.getRent_set().getDeposit())));
            } else {
                price = DecimalFormatUtils.getCommaFormat(new BigDecimal(FloatUtils.convertStringToFloat(spaceDetailBean.getRent_set().getBase_price())));
            }
            tv_pledge.setText("￥" + price);
        } else {
            view_pledge.setVisibility(View.GONE);
        }
        //点击次数的设备
        if (spaceDetailBean.getLease_rent_types() != null && spaceDetailBean.getLease_rent_types().size() > 0) {
            // Lists the names of the lease rent types, each followed by "; "; the row is hidden
            // when the list is null or empty.
            view_device.setVisibility(View.VISIBLE);
            StringBuffer strBuffer = new StringBuffer();
            for (SpaceDetailBean.leaseRentTypes rentType : spaceDetailBean.getLease_rent_types()) {
                strBuffer.append(rentType.getName() + "; ");
            }
            tv_device.setText(strBuffer.toString());
        } else {
            view_device.setVisibility(View.GONE);
        }
        //办公用品
        if (spaceDetailBean.getRoom().getOffice_supplies() != null) {
            // Writes name×quantity; for each supply and shows the row whenever the list is
            // non-null, even when it is empty.
            view_office_tools.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (SpaceDetailBean.OfficeSupplies officeSupplies : spaceDetailBean.getRoom().getOffice_supplies()) {
                stringBuffer.append(officeSupplies.getSupply().getName());
                stringBuffer.append("×");
                stringBuffer.append(officeSupplies.getQuantity());
                stringBuffer.append(";");
            }
            tv_office_tools.setText(stringBuffer.toString());
        } else {
            view_office_tools.setVisibility(View.GONE);
        }
       //描述简介
        if (!StringUtil.isNull(spaceDetailBean.getRoom().getDescription())) {
            // The description row is shown only when StringUtil.isNull rejects the text.
            view_description.setVisibility(View.VISIBLE);
            tv_description.setText(spaceDetailBean.getRoom().getDescription());
        } else {
            view_description.setVisibility(View.GONE);
        }
        //租赁协议
        if (spaceDetailBean.getRent_set() != null && !StringUtil.isNull(spaceDetailBean.getRent_set().getRental_info())) {
            // The rental agreement row follows the same rule, using rent_set's rental info.
            view_rent_agreement.setVisibility(View.VISIBLE);
            tv_rent_agreement.setText(spaceDetailBean.getRent_set().getRental_info());
        } else {
            view_rent_agreement.setVisibility(View.GONE);
        }

    }


    /**
     * Opens a day-only picker whose earliest choice is the current moment, with no wrap-around.
     * The picked value comes back through onDateSet on this fragment. If the host activity is not
     * a BaseActivity, nothing is shown and the switch stays off.
     */
    private void showSelectAppointment() {
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setMinMillseconds(new Date().getTime())
                .setType(Type.YEAR_MONTH_DAY)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setTitleStringId("选择时间")
                .setCyclic(false)
                .build();
        if (activity instanceof BaseActivity) {
            timePickerDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "year_month_date");
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

        try {
            // Formats the pick with the same pattern used for displayed dates and keeps it in the
            // field before the request, so the success callback can show it.
            Date date = new Date(millseconds);
            dateString = DateUtils.year_month_date_.format(date);
            // Sends two operations in one patch: turn appointments on and set earliest_rent_date
            // to the chosen day.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonOp = new JSONObject();
            jsonOp.put("op", "add");
            jsonOp.put("path", "/appointment");
            jsonOp.put("value", true);
            JSONObject jsonEarliest = new JSONObject();
            jsonEarliest.put("op", "add");
            jsonEarliest.put("path", "/earliest_rent_date");
            jsonEarliest.put("value", dateString);
            jsonArray.put(jsonOp);
            jsonArray.put(jsonEarliest);
            requestAppoint(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Set by clickSwitch just before the dialog is shown; the listener below dismisses it.
     */
    private Dialog mDialog;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any button closes the dialog; only tv_ok goes on to send the request that turns
            // appointments off, and any other id just closes.
            mDialog.dismiss();
            switch (v.getId()) {
                // 关闭预约开关
                case R.id.tv_ok:
                    setAppointByNet(false);
                    break;
            }
        }
    };


    /**
     * 切换预约开关状态
     */
    @OnClick(R.id.view_switch)
    void clickSwitch() {

        // Turning off needs confirmation, while turning on goes straight to the date picker.
        if (sh_appointment.isChecked()) {
            mDialog = DialogCreator.createCustomOkAndCancel(activity, "关闭预约", "关闭预约后,用户将无法在APP预约此办公室,是否确认关闭预约?", listener);
            // Sizes the dialog from the screen: on a 1080×1920 screen it becomes 864 px wide
            // (0.8×1080) and 451 px high (0.235×1920 = 451.2, cut to int).
            mDialog.getWindow().setLayout((int) (0.8 * SSApplication.getScreenWidth()), (int) (0.235 * SSApplication.getScreenHeight()));
            mDialog.show();
        } else {
            setAppointByNet(true);
        }

    }

}
