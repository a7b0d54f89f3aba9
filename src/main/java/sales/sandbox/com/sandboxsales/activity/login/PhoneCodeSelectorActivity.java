/*
 * Lets the user pick a country calling code from a server list and returns it to the caller as the
 * "country_code" extra. Fetched entries are wrapped in SortModel objects tagged with a first
 * letter from CharacterParser, sorted with PinyinComparator, and shown through SortAdapter.
 * sourceDateList, the adapter's list, is changed in place. copySourceDateList keeps the full
 * sorted list so a search can narrow sourceDateList and clearing the search can restore it. The
 * side bar jumps to the first row of a letter, and only letters present in the data are passed to
 * it.
 */
package sales.sandbox.com.sandboxsales.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.phonecode.SortAdapter;
import sales.sandbox.com.sandboxsales.bean.PhoneCodeBean;
import sales.sandbox.com.sandboxsales.bean.SortModel;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.CharacterParser;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.PinyinComparator;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.view.FilterSearchDialog;
import sales.sandbox.com.sandboxsales.view.SideBar;

public class PhoneCodeSelectorActivity extends BaseActivity implements FilterSearchDialog.OnSearchClickBtnListener {

    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.lv_phone_code)
    ListView lv_phone_code;
    @BindView(R.id.cv_search)
    CardView cv_search;
    @BindView(R.id.viwe_search_tip)
    View viwe_search_tip;
    @BindView(R.id.viwe_search_content)
    LinearLayout viwe_search_content;

    private SortAdapter sortAdapter;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    /**
     * This is the same instance passed to SortAdapter, so it is cleared and refilled rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private List<SortModel> sourceDateList = new ArrayList<>();
    /**
     * Full sorted result, refilled on each load; searches filter from here.
     */
    private List<SortModel> copySourceDateList = new ArrayList<>();
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;

    private List<PhoneCodeBean> phoneCodeBeanList = new ArrayList<PhoneCodeBean>();
    private FilterSearchDialog filterSearchDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code_selector;
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected String getToolBarTitle() {
        return "选择国家或地区";
    }

    @Override
    protected void findViews() {
        filterSearchDialog = new FilterSearchDialog();
        filterSearchDialog.setOnSearchClickBtnListener(this);

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sortAdapter = new SortAdapter(this, sourceDateList);
        lv_phone_code.setAdapter(sortAdapter);

        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (s.equals("热门")) {
                    lv_phone_code.setSelection(0);
                }
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_phone_code.setSelection(position);
                }
            }
        });

        lv_phone_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the adapter's current list, so after a search this is the
                // filtered entry.
                SortModel sortModel = (SortModel) sortAdapter.getItem(position);
                PhoneCodeBean phoneCodeBean = sortModel.getPhoneCodeBean();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("country_code", phoneCodeBean.getCode());
                intent.putExtras(bundle);
                // LoginActivity reads the "country_code" extra from this result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSearchDialog.show(getSupportFragmentManager(), "phone_code_selected");
            }
        });
        loadData();
    }

    private void loadData() {
        // A GET with no parameters. Only the list form of onSuccess feeds the screen; the
        // single-object form does nothing.
        RequestHelper.requestByMapParam(this, ServerUrl.GET_PHONE_CODE_LIST.getRestDomainUrl(), Request.Method.GET, null, false,
                false, new HttpHandler<PhoneCodeBean>() {
                    @Override
                    public void onSuccess(PhoneCodeBean rsp) {
                    }

                    @Override
                    public void onSuccess(List<PhoneCodeBean> rsp) {
                        super.onSuccess(rsp);
                        parseNetValue(rsp);
                    }

                    @Override
                    public void onFailure(int errCode, String response) {
                        super.onFailure(errCode, response);
                    }
                }, new TypeToken<PhoneCodeBean>() {
                }, null);
    }

    @SuppressWarnings("Convert2streamapi")
    private void parseNetValue(List<PhoneCodeBean> rsp) {
        phoneCodeBeanList.clear();
        sourceDateList.clear();
        copySourceDateList.clear();
        if (rsp != null && rsp.size() > 0) {
            phoneCodeBeanList.addAll(rsp);

            for (PhoneCodeBean pcb : rsp) {
                SortModel sortModel = new SortModel();
                sortModel.setPhoneCodeBean(pcb);
                sortModel.setName(pcb.getName());
                //汉字转换成拼音
                String sortString = characterParser.getSelling(pcb.getName()).substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                sourceDateList.add(sortModel);
            }

            //根据a-z进行排序
            Collections.sort(sourceDateList, pinyinComparator);
            // The copy is taken after sorting, so restoring from it keeps the sorted order.
            copySourceDateList.addAll(sourceDateList);
            //通知更新侧边栏和UI
            HashMap<String, String> showQMap = new HashMap<>();
            List<String> list = new ArrayList<String>();
            // Walks the sorted list and records each letter once, in first-seen order. For
            // example, letters A, A, C give [A, C].
            for (SortModel sm : sourceDateList) {
                if (showQMap.get(sm.getSortLetters()) == null) {
                    showQMap.put(sm.getSortLetters(), sm.getSortLetters());
                    list.add(sm.getSortLetters());
                }
            }
            // The side bar and adapter are refreshed only when at least one letter was collected.
            if (list != null && list.size() > 0) {
                sidebar.addNeedShowQ(list);
                sortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSearchClick(String searchContent) {
        // Each search filters the full copy, not the previous result, keeping entries whose name
        // or code contains the text (case-sensitive). For example, "86" keeps every entry whose
        // code contains "86".
        if (!StringUtil.isNull(searchContent)) {
            // 取出相应的数据,并通知list更改
            sourceDateList.clear();
            for (SortModel sortModel : copySourceDateList) {
                if (sortModel.getName().contains(searchContent) ||
                        sortModel.getPhoneCodeBean().getCode().contains(searchContent)) {
                    sourceDateList.add(sortModel);
                }
            }

            //搜索tip
            viwe_search_tip.setVisibility(View.GONE);
            viwe_search_content.setVisibility(View.VISIBLE);
            viwe_search_content.removeAllViews();

            // The chip shows the trimmed text, while the match above used searchContent as given.
            String sc = searchContent.trim();
            TextView textView = new TextView(this);
            Drawable drawable = getDrawable(R.drawable.clear_search);
            textView.setCompoundDrawablePadding(DisplayUtil.dp2px(this, 8.0F));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            textView.setBackgroundResource(R.drawable.bg_border_clear_search);
            // Tapping the chip drops the filter, restores the full list and brings back the search
            // tip.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viwe_search_content.removeAllViews();
                    sourceDateList.clear();
                    sourceDateList.addAll(copySourceDateList);
                    sortAdapter.notifyDataSetChanged();
                    viwe_search_tip.setVisibility(View.VISIBLE);
                    viwe_search_content.setVisibility(View.GONE);
                }
            });
            textView.setText(sc);
            viwe_search_content.addView(textView);
        } else {
            // An empty search, as judged by StringUtil.isNull, restores the full list and hides
            // the chip area.
            sourceDateList.clear();
            sourceDateList.addAll(copySourceDateList);
            viwe_search_tip.setVisibility(View.VISIBLE);
            viwe_search_content.setVisibility(View.GONE);
        }
        // One refresh covers both branches.
        sortAdapter.notifyDataSetChanged();
    }
}
