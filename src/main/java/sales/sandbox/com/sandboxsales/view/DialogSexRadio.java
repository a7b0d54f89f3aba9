/*
 * Shows a small centered dialog with three tappable rows, each paired with a RadioButton, and
 * reports the chosen label to an OnCheckSexListener when the dialog goes away. A row click runs
 * one of the three onClickRadio methods, which checks that row's button, unchecks the other two
 * and stores the row's label in title. Dismissal, whether by back key, outside touch or code, is
 * what fires the callback. The listener therefore receives the last picked label, or the empty
 * string if no row was tapped.
 */
package sales.sandbox.com.sandboxsales.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;

public class DialogSexRadio extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Hides the soft keyboard on the host activity's window; getActivity() is dereferenced
        // directly, so the fragment must already be attached here.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The size is applied in onResume, once the dialog's window exists, and is fixed at 250 by
        // 190 dp converted to pixels for the device density.
        window.setLayout(DisplayUtil.dp2px(getActivity(), 250), DisplayUtil.dp2px(getActivity(), 190));
        window.setGravity(Gravity.CENTER); //设置窗口显示位置--居中显示
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);//点击外围和back键可以取消
        dialog.setCanceledOnTouchOutside(true);//设置是否允许点击外围取消
        // initView runs here, so the row and button fields are set before any click can reach
        // onClick.
        dialog.setContentView(initView());
        // Routes dismissal back into this fragment's onDismiss, which is where the selection is
        // delivered.
        dialog.setOnDismissListener(this);//关闭是也能监听到
        return dialog;
    }

    private OnCheckSexListener onCheckSexListener;

    public void setOnCheckSexListener(OnCheckSexListener onCheckSexListener) {
        this.onCheckSexListener = onCheckSexListener;
    }

    public interface OnCheckSexListener {
        void onSelect(String result);
    }

    /**
     * Inflates with no parent and caches the three rows and three buttons in fields; only the rows
     * get this class as click listener.
     */
    View initView() {

        rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sex_radio_buttom, null);

        cb_man = rootView.findViewById(R.id.cb_man);
        cb_feman = rootView.findViewById(R.id.cb_feman);
        cb_other = rootView.findViewById(R.id.cb_other);
        view_man = rootView.findViewById(R.id.view_man);
        view_feman = rootView.findViewById(R.id.view_feman);
        view_other = rootView.findViewById(R.id.view_other);

        view_man.setOnClickListener(this);
        view_feman.setOnClickListener(this);
        view_other.setOnClickListener(this);

        return rootView;
    }


    private String title = "";//储存当前确认的title;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no listener set, the result is simply dropped.
        if (onCheckSexListener != null) {
            onCheckSexListener.onSelect(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three rows falls through without effect.
        switch (v.getId()) {
            case R.id.view_man: {
                onClickRadioMan();
            }
            break;
            case R.id.view_feman: {
                onClickRadioFeman();
            }
            break;
            case R.id.view_other: {
                onClickRadioOther();
            }
            break;
        }
    }


    ViewGroup rootView;
    View view_man;
    RadioButton cb_man;
    View view_feman;
    RadioButton cb_feman;
    View view_other;
    RadioButton cb_other;

    /**
     * Sets all three buttons explicitly so that only this one stays checked, without relying on
     * any grouping in the layout.
     */
    void onClickRadioMan() {
        cb_man.setChecked(true);
        cb_feman.setChecked(false);
        cb_other.setChecked(false);
        title = "男";
    }

    void onClickRadioFeman() {
        cb_man.setChecked(false);
        cb_feman.setChecked(true);
        cb_other.setChecked(false);
        title = "女";
    }

    void onClickRadioOther() {
        cb_man.setChecked(false);
        cb_feman.setChecked(false);
        cb_other.setChecked(true);
        title = "其他";
    }
}
