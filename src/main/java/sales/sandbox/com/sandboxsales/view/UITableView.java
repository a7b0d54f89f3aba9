/*
 * Draws one table row from layout_ui_table_item: a label, an optional notification badge, an
 * optional left icon, a right arrow and a bottom divider. The constructor inflates the row, keeps
 * references to its child views and adds the row to this layout. It then applies the XML
 * attributes through the same public setters that callers can use later to change the row.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.utils.StringUtil;

public class UITableView extends RelativeLayout {

    protected ImageView iv_right,iv_lable_icon;
    protected View view_bottom;

    public UITableView(Context context) {
        this(context,null);
    }

    public UITableView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    protected LayoutInflater mInflater;
    protected TextView tv_lable,tv_notification_count;
    protected ViewGroup rootView;

    public UITableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // attachToRoot is false, so the row is added only by addView below; if it were already
        // attached, that addView would fail because the row would already have a parent.
        rootView = (ViewGroup) mInflater.inflate(R.layout.layout_ui_table_item, this, false);
        tv_lable= rootView.findViewById(R.id.tv_lable);
        tv_notification_count= rootView.findViewById(R.id.tv_notification_count);
        iv_right= rootView.findViewById(R.id.iv_right);
        view_bottom=  rootView.findViewById(R.id.view_bottom);
        iv_lable_icon= rootView.findViewById(R.id.iv_lable_icon);
        addView(rootView);

        // By default the right arrow and bottom line show and the icon is hidden.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UITableView, 0, 0);
            try {
                setLabel(a.getString(R.styleable.UITableView_tableLable));
                setNotification(a.getString(R.styleable.UITableView_notification));
                setShowRight(  a.getBoolean(R.styleable.UITableView_isShowRight,true));
                setShowBottomLine(  a.getBoolean(R.styleable.UITableView_isShowBottomLine,true));
                setLableIcon(a.getResourceId(R.styleable.UITableView_lableIcon,0));
            } finally {
                // The finally block releases the TypedArray even if one of the setters throws.
                a.recycle();
            }
    }

    public void setLabel(String label){
        // String.valueOf turns a null label, such as one from a missing tableLable attribute, into
        // the text null.
        tv_lable.setText(String.valueOf(label));
    }
    public void setNotification(String notification){
        // GONE rather than INVISIBLE, so an absent badge takes up no space in the row.
        if(StringUtil.isNull(notification)){
            tv_notification_count.setVisibility(GONE);
        }else{
            tv_notification_count.setVisibility(VISIBLE);
            tv_notification_count.setText(String.valueOf(notification));
        }
    }
    public void setShowRight( boolean isShowRight){
        if(isShowRight)
        iv_right.setVisibility(VISIBLE);
        else
            iv_right.setVisibility(GONE);
    }
    public void setShowBottomLine(boolean isShowBottomLine){
        if(isShowBottomLine)
            view_bottom.setVisibility(VISIBLE);
        else
            view_bottom.setVisibility(GONE);
    }
    public void setLableIcon(int resId){
        // Zero is what getResourceId returns when lableIcon is missing, so a row with no icon
        // attribute shows no icon.
        if(resId==0) {
            iv_lable_icon.setVisibility(GONE);
        }else{
            iv_lable_icon.setVisibility(VISIBLE);
            iv_lable_icon.setImageResource(resId);
        }
    }
}
