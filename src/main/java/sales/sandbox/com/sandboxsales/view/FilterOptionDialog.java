/*
 * Shows a filter view in a dialog pinned to the right edge, 250 dp wide and full height, with
 * reset and confirm buttons. The view handed to setFilterViewGroup carries a List of
 * RestFilterListener in its tag, and the dialog broadcasts reset, resume and clear to each entry.
 * showDialog resumes from the last snapshot before showing, the reset button snapshots and clears,
 * and confirm dismisses and drops the snapshots. A reset followed by closing without confirm is
 * therefore undone at the next showDialog.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;

/**
 * 可传入一个视图
 */
public class FilterOptionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Both buttons do nothing while this is null.
     */
    private OnClickFilterBtn onClickFilterBtn;

    /**
     * 确认和重置按钮
     */
    protected TextView tv_reset, tv_ok;
    protected LinearLayout view_container_filter;//需要显示过滤器的容器

    protected ViewGroup rootView;
    protected View filter_view;

    /**
     * 保存视图接口的数组
     */
    protected List<RestFilterListener> restFilterListenerList;

    public FilterOptionDialog() {
    }

    public void setOnClickFilterBtn(OnClickFilterBtn onClickFilterBtn) {
        this.onClickFilterBtn = onClickFilterBtn;
    }

    /**
     * 重置
     */
    public void restFilterView() {
        if (restFilterListenerList != null) {
            for (RestFilterListener rfl : restFilterListenerList) {
                rfl.reset();
            }
        }
    }

    /**
     * 恢复
     */
    public void resumeFilterView() {
        if (restFilterListenerList != null) {
            for (RestFilterListener rfl : restFilterListenerList) {
                rfl.resume();
            }
        }
    }

    /**
     * 清除
     */
    public void clearFilterView() {
        if (restFilterListenerList != null) {
            for (RestFilterListener rfl : restFilterListenerList) {
                rfl.clear();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Asks the host activity's window to keep the soft keyboard hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Size and gravity are applied here, once the dialog's window exists, and again each time
        // the fragment resumes.
        window.setLayout(DisplayUtil.dp2px(getActivity(), 250), WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);
        getDialog().getWindow().setWindowAnimations(R.style.filter_animate_dialog_from_right_to_left);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(initView());
        // The DialogFragment itself is the dismiss listener, so the onDismiss below runs when the
        // dialog closes.
        dialog.setOnDismissListener(this);
        return dialog;
    }

    /**
     * Needs setFilterViewGroup to have run first, since it adds filter_view to the container when
     * the dialog is created.
     */
    public View initView() {
        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_filter_bottom_button, null);
        tv_reset = rootView.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_ok = rootView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        view_container_filter = rootView.findViewById(R.id.view_container_filter);
        // A dialog the system restores (after a rotation) has no filter view set.
        if (filter_view != null)
            view_container_filter.addView(filter_view);
        return rootView;
    }

    /**
     * 将要显示的视图交给过滤器
     */
    public void setFilterViewGroup(View vg) {
        filter_view = vg;
        // The tag has to be a List of RestFilterListener or null; a null tag makes the three
        // broadcast methods do nothing.
        restFilterListenerList = (List<RestFilterListener>) filter_view.getTag();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches filter_view so that the next showing can add it again; a View that already has
        // a parent cannot be added to another.
        view_container_filter.removeAllViews();
    }

    /**
     * 重置功能
     */
    public void realReset() {
        // Clearing right after reset discards the snapshot, so showDialog cannot bring the cleared
        // selections back.
        restFilterView();
        clearFilterView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (onClickFilterBtn != null) {
                    dismiss();
                    // Dropping the snapshots makes the confirmed choice stick, since resume then
                    // changes nothing.
                    clearFilterView();
                    onClickFilterBtn.onOkClick();
                }
                break;
            case R.id.tv_reset:
                if (onClickFilterBtn != null) {
                    // Only snapshots and clears; the dialog stays open.
                    restFilterView();
                    onClickFilterBtn.onRestClick();
                }
                break;
        }
    }

    /**
     * 显示视图
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        // Restores the last snapshot before the dialog shows, so unconfirmed resets are undone.
        resumeFilterView();
        this.show(fragmentManager, tag);
    }

    public interface OnClickFilterBtn {
        /**
         * 重置接口
         */
        void onRestClick();

        /**
         * 确认接口
         */
        void onOkClick();
    }

}
