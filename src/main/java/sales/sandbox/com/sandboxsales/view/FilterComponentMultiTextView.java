/*
 * Renders a titled group of tappable FilterTextView chips, one per FilterTextBean, laid out by a
 * WrapLinearLayout below a bold heading. Each chip carries its bean as its plain tag and reports
 * presses back through onPressSelected. In radio mode, that callback deselects every chip whose
 * bean key differs from the pressed one. The reset, clear and resume methods keep a per-chip
 * snapshot in the copy_object tag: reset stores a deep copy and deselects, clear drops the copies,
 * and resume reapplies the saved selection to each chip that still has one.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.common.CopyUtil;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

public class FilterComponentMultiTextView extends LinearLayout implements RestFilterListener, FilterTextView.OnOnClickCallBackListener {
    private String title;
    private List<FilterTextBean> filterTextBeanArrayList = new ArrayList<>();
    /**
     * Parallel to the bean list; each entry's plain tag is its bean, which onPressSelected and
     * reset read back.
     */
    private List<FilterTextView> filterTextViewList = new ArrayList<>();
    private List<FilterTextBean> filterMemoryTextBeanArrayList = new ArrayList<>();
    private WrapLinearLayout wrapLinearLayout;
    private TextView filterTitleView;
    /**
     * False by default, so chips act as independent multi-select toggles until setRadio(true) is
     * called.
     */
    private boolean isRadio = false;


    public FilterComponentMultiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);


        wrapLinearLayout = new WrapLinearLayout(getContext());
        wrapLinearLayout.setGravity(Gravity.LEFT);
        // Sets 10 dp gaps between chips in both directions.
        wrapLinearLayout.setHorizontal_Space(DisplayUtil.dp2px(getContext(),10));
        wrapLinearLayout.setIsFull(false);
        wrapLinearLayout.setVertical_Space(DisplayUtil.dp2px(getContext(),10));

        filterTitleView = new TextView(getContext());
        filterTitleView.setText("");
        filterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        filterTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        filterTitleView.setTextColor(GetResourceUtil.getColor(getContext(), R.color.theme_font_color));
        // Gives the heading 5 dp of side padding and 10 dp above and below.
        filterTitleView.setPadding(DisplayUtil.dp2px(getContext(), 5), DisplayUtil.dp2px(getContext(), 10), DisplayUtil.dp2px(getContext(), 5), DisplayUtil.dp2px(getContext(), 10));
        addView(filterTitleView);

        addView(wrapLinearLayout);
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public void setTitle(String title) {
       this.title = title;
       // String.valueOf shows a null title as the text "null".
       filterTitleView.setText(String.valueOf(title));
    }

    public FilterComponentMultiTextView(Context context) {
        this(context, null);
    }

    public FilterComponentMultiTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Replaces every chip: the old chips, along with any snapshots in their tags, are discarded,
     * and a fresh chip is built for each bean in list order.
     */
    public void setFilterTextBeanArrayList(List<FilterTextBean> filterTextBeanArrayList) {
        this.filterTextBeanArrayList.clear();
        this.filterTextBeanArrayList.addAll(filterTextBeanArrayList);
        filterTextViewList.clear();
        wrapLinearLayout.removeAllViews();
        for (FilterTextBean filterTextBean : filterTextBeanArrayList) {
            FilterTextView filterTextView = new FilterTextView(getContext());
            filterTextView.setFilterTextBean(filterTextBean);
            filterTextView.setTag(filterTextBean);
            filterTextViewList.add(filterTextView);
            // Registering this view is what lets onPressSelected apply radio mode.
            filterTextView.setOnOnClickCallBackListener(this);
            wrapLinearLayout.addView(filterTextView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 回调  如果是单选 让其他选项背景取消
     *
     * @param isSelect
     * @param view
     */
    @Override
    public void onPressSelected(boolean isSelect, View view) {
        // Deselecting a chip, or any press in multi-select mode, changes nothing else. Example: in
        // radio mode, pressing the chip with key B among chips A, B and C deselects A and C, while
        // any chip sharing key B keeps its state.
        if (isRadio) {
            FilterTextBean ftb = null;
            if (isSelect) {
                ftb = (FilterTextBean) view.getTag();
            }
            if (ftb != null) {
                for (FilterTextView ftv : filterTextViewList) {
                    FilterTextBean listInBean = (FilterTextBean) ftv.getTag();
                    if (!ftb.getKey().equals(listInBean.getKey())) {
                        ftv.setSelect(false);
                    }
                }
            }
        }
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        FilterTextBean copyObject;

        for (FilterTextView ftv : filterTextViewList) {
            FilterTextBean ftb = (FilterTextBean) ftv.getTag();
            try {
                // The copy is taken before the deselection below, so it holds the state from
                // before the reset; if copying throws, the tag keeps whatever snapshot it already
                // had.
                copyObject = CopyUtil.deepCopy(ftb);
                ftv.setTag(R.id.copy_object, copyObject);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The bean is cleared in place and then rebound, so the chip redraws as unselected.
            ftb.setSelect(false);
            ftv.setFilterTextBean(ftb);
        }
    }

    /**
     * 当点确认等已确定新的数据的时候 ，清除记忆数据，节约内存
     */
    @Override
    public void clear() {
        for (FilterTextView view : filterTextViewList) {
            // Nulling the tag makes resume skip this chip until the next reset.
            view.setTag(R.id.copy_object, null);
        }
    }

    /**
     * 还原
     */
    @Override
    public void resume() {
        for (FilterTextView ftv : filterTextViewList) {
            // Chips with no snapshot, such as after clear, keep their current state.
            FilterTextBean copyBean = (FilterTextBean) ftv.getTag(R.id.copy_object);
            if (copyBean != null) {
                // Restored into the chip's own bean, which the tag and the caller's list share.
                ftv.setSelect(copyBean.isSelect());
            }
        }
    }
}
