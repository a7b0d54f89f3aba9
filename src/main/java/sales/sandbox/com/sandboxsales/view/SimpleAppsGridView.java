/*
 * Builds a panel of four fixed entries, each an icon plus a string resource, shown in a grid
 * through AppsAdapter. The constructor inflates the view_apps layout directly into this layout,
 * then init fills the grid. The isService flag decides the boolean given to the third entry.
 */
package sales.sandbox.com.sandboxsales.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.AppsAdapter;
import sales.sandbox.com.sandboxsales.bean.AppBean;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;

/**
 * 自定义聊天输入更多的布局形式
 */
public class SimpleAppsGridView extends RelativeLayout {

    protected View view;
    private boolean isLocation = false;

    public SimpleAppsGridView(Context context, boolean isService) {
        this(context, null, isService);
    }


    public SimpleAppsGridView(Context context, AttributeSet attrs, boolean isService) {
        super(context, attrs);
        // Must be stored before init runs, because init reads it when it builds the third entry.
        isLocation = isService;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout and returns that root, so view refers
        // to this layout itself.
        view = inflater.inflate(R.layout.view_apps, this);
        init();
    }

    protected void init() {
        GridView gv_apps = view.findViewById(R.id.gv_apps);

        ArrayList<AppBean> appBeanList = new ArrayList<>();
        appBeanList.add(new AppBean(R.drawable.icon_photo, GetResourceUtil.getString(getContext(), R.string.chataction_picture), true));
        appBeanList.add(new AppBean(R.drawable.icon_camera, GetResourceUtil.getString(getContext(), R.string.chataction_takephoto), true));
        appBeanList.add(new AppBean(R.drawable.icon_location, GetResourceUtil.getString(getContext(), R.string.chataction_local), isLocation));
        // The first two entries always get true, and this one always gets false.
        appBeanList.add(new AppBean(R.drawable.icon_audio, GetResourceUtil.getString(getContext(), R.string.chataction_video), false));

        AppsAdapter adapter = new AppsAdapter(getContext(), appBeanList);
        gv_apps.setAdapter(adapter);
    }
}
