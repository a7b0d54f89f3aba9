/*
 * Hosts the main screen: a drawer with the user's profile, a sale-client selector and a
 * permission-filtered menu, next to a container that shows one fragment for each menu key.
 * findViews builds all eight fragments at the start into fragmentMap but adds only the home
 * fragment; each other fragment is added on its first selection and after that only hidden and
 * shown. Most refreshes arrive as BusEvent posts in onEventMainThread, which rebuild the user
 * info, the client label and background, or the menu from the static data in Constant. A back
 * press goes first to mBackHandedFragment, then closes an open drawer, then needs a second press
 * within two seconds to finish.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.login.EditCompanyProfileActivity;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.HeaderViewRecyclerAdapter;
import sales.sandbox.com.sandboxsales.adapter.main.LeftMainMenuAdapter;
import sales.sandbox.com.sandboxsales.bean.LeftMenuBean;
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;
import sales.sandbox.com.sandboxsales.controller.DataController;
import sales.sandbox.com.sandboxsales.controller.SSPermissionController;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;
import sales.sandbox.com.sandboxsales.fragment.AgreementRentFragment;
import sales.sandbox.com.sandboxsales.fragment.ConversationMessageFragment;
import sales.sandbox.com.sandboxsales.fragment.CustomerRelationShipMainFragment;
import sales.sandbox.com.sandboxsales.fragment.DealManageFragment;
import sales.sandbox.com.sandboxsales.fragment.HomeFragment;
import sales.sandbox.com.sandboxsales.fragment.SettingsFragment;
import sales.sandbox.com.sandboxsales.fragment.SpaceManageFragment;
import sales.sandbox.com.sandboxsales.fragment.WebFragment;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity;
import sales.sandbox.com.sandboxsales.menus.enums.SandboxMenuItemKey;
import sales.sandbox.com.sandboxsales.menus.enums.SandboxMenuItemType;
import sales.sandbox.com.sandboxsales.preferences.GePreferences;
import sales.sandbox.com.sandboxsales.utils.DisplayUtil;
import sales.sandbox.com.sandboxsales.utils.FastBlurUtil;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.ToastUtil;
import sales.sandbox.com.sandboxsales.view.CircleImageView;
import sales.sandbox.com.sandboxsales.view.SpinerPopWindow;

//主页面

public class MainActivity extends BaseActivity implements View.OnClickListener {
    //左侧SlideMenu
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;//滑动菜单
    @BindView(R.id.header_root_view)
    View header_root_view;//隐藏该图，防止左侧菜单联动
    @BindView(R.id.left_recycle)
    protected RecyclerView left_recycle;//内容展示view

    @BindView(R.id.cv_header)
    CircleImageView cv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_left_menu_arrow)
    ImageView iv_left_menu_arrow;
    @BindView(R.id.view_select_left_sale)
    View view_select_left_sale;
    @BindView(R.id.tv_sale_select)
    TextView tv_sale_select;
    @BindView(R.id.iv_user_bg)
    ImageView iv_user_bg;

    /**
     * Maps each menu key to its one fragment instance, created in initFragments. Only the eight
     * keys put there have entries, so switchFragment can only work with those keys.
     */
    Map<SandboxMenuItemKey, Fragment> fragmentMap = new HashMap<>();
    /**
     * currentKey is the fragment on screen and selectedKey the one requested. Both start at
     * dashboard, because initFragments adds and shows only homeFragment.
     */
    private SandboxMenuItemKey currentKey = SandboxMenuItemKey.dashboard;
    private SandboxMenuItemKey selectedKey = SandboxMenuItemKey.dashboard;

    private HomeFragment homeFragment;
    private SpinerPopWindow mSpinerPopWindow;
    private LeftMainMenuAdapter leftMainMenuAdapter;
    private HeaderViewRecyclerAdapter leftMenuViewRecyclerAdapter;
    /**
     * tempMenuList is the permission-filtered copy that the drawer shows and that click positions
     * index, while menuList is the unfiltered first menu group.
     */
    private List<LeftMenuBean.Items> tempMenuList;
    private List<LeftMenuBean.Items> menuList;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long exitTime;

    @Override
    protected void initToolBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupData() {
        initLeftMenuUserInfoView();
    }

    /**
     * Also runs on REFRESH_USER_INFO_VIEW, so it must stay repeatable; each run posts the chat
     * refresh again when JMessage is logged in. When profileBean is null, the header keeps
     * whatever it showed before.
     */
    private void initLeftMenuUserInfoView() {
        initJMessageLoginc();
        if (Constant.profileBean != null) {
            GlideImageUtil.loadImageView(this, Constant.profileBean.getAvatar(), cv_header);
            // String.valueOf turns a null nickname or username into the text "null" rather than
            // throwing.
            tv_name.setText(String.valueOf(Constant.profileBean.getNickname()));
            tv_phone.setText(String.valueOf(GePreferences.getInstance(this).getUsername()));
        }
    }

    private void initJMessageLoginc() {
        // The FAILED, LOADING and NONE states post nothing here.
        if (Constant.JMESSAGE_LOGIN_STATUS == Constant.JMESSAGE_LOGIN_STATUS_OK) {
            // Event 5 is posted only when the JMessage login status is already OK, once the
            // fragments that show the count exist.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new BusEvent(BusEvent.REFRESH_CHAT_NOTIFICATION));
                }
            });
        }
    }

    @Override
    protected void findViews() {
        //init fragments
        initFragments();

        //init select sale popWindow
        mSpinerPopWindow = new SpinerPopWindow(this, GlobalSaleClientBeanList, itemClickListener);
        // itemClickListener and dismissListener are field initializers, so they already exist when
        // findViews builds the popup.
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        // Without a current client, the selector keeps the label it has in the layout.
        if (Constant.currentSaleClient != null) {
            tv_sale_select.setText(String.valueOf(Constant.currentSaleClient.getName()));
        }
        // Returning true consumes every touch on the header, so those touches never reach the
        // views beneath it.
        header_root_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        cv_header.setOnClickListener(this);
    }

    /**
     * Builds the drawer menu on each REFRESH_MENU_VIEW. Items for the space, trade, lease and
     * customer keys are removed when SSPermissionController.isHavePermission returns false for
     * that key's list; all other keys stay.
     */
    private void initViewInfoLeftMenu() {
        left_recycle.setHasFixedSize(false);
        left_recycle.setNestedScrollingEnabled(false);//禁止嵌套滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        left_recycle.setLayoutManager(linearLayoutManager);
        // Takes only the first main group, which needs Constant.leftMenuBean set with at least one
        // entry.
        menuList = Constant.leftMenuBean.getMain().get(0).getItems();
        tempMenuList = new ArrayList<>();
        // Filtering works on a copy, so removing items from it does not disturb the loop over
        // menuList.
        tempMenuList.addAll(menuList);
        for (LeftMenuBean.Items items : menuList) {
            // valueOf needs the exact name of an enum constant; any other key throws
            // IllegalArgumentException.
            SandboxMenuItemKey sandboxMenuItemKey = SandboxMenuItemKey.valueOf(items.getKey());
            switch (sandboxMenuItemKey) {
                case space:
                    // 空间管理
                    if (!SSPermissionController.isHavePermission(1, new String[]{
                            "sales.platform.building",
                            "sales.building.order",
                            "sales.building.order.reserve",
                            "sales.building.order.preorder",
                            "sales.building.building",
                            "sales.building.product",
                            "sales.building.room"})) {
                        tempMenuList.remove(items);
                    }
                    break;
                case trade:
                    // 交易管理
                    if (!SSPermissionController.isHavePermission(1, new String[]{
                            "sales.building.order",
                            "sales.platform.event_order",
                            "sales.platform.membership_card_order"})) {
                        tempMenuList.remove(items);
                    }
                    break;
                case lease:
                    // 租赁管理
                    if (!SSPermissionController.isHavePermission(1, new String[]{
                            "sales.building.bill",
                            "sales.building.lease_clue",
                            "sales.building.lease_offer",
                            "sales.building.long_term_lease"})) {
                        tempMenuList.remove(items);
                    }
                    break;
                case customer:
                    // 客户关系
                    if (!SSPermissionController.isHavePermission(1, new String[]{
                            "sales.platform.customer",
                            "sales.platform.enterprise_customer"})) {
                        tempMenuList.remove(items);
                    }
                    break;
                default:
                    break;
            }
        }
        // The adapter gets the filtered list, the same one the click listener indexes, so a
        // position picks the item that is shown.
        leftMainMenuAdapter = new LeftMainMenuAdapter(left_recycle, tempMenuList);
        leftMenuViewRecyclerAdapter = new HeaderViewRecyclerAdapter(leftMainMenuAdapter);
        left_recycle.setAdapter(leftMenuViewRecyclerAdapter);
        //left
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                EventBus.getDefault().post(new BusEvent(BusEvent.CLOSE_KEYBOARD));
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        leftMainMenuAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {

                // Permissions are reloaded on every menu click, before the chosen fragment is
                // shown.
                initPermission();//动态更新权限
                drawerLayout.closeDrawer(Gravity.START);
                // The position indexes tempMenuList, not menuList: with trade removed, a later
                // item moves up one place.
                SandboxMenuItemKey sandboxMenuItemKey = SandboxMenuItemKey.valueOf(tempMenuList.get(position).getKey());
                SandboxMenuItemType sandboxMenuItemType = SandboxMenuItemType.valueOf(tempMenuList.get(position).getType());
                // For web-type items only apply and customer switch the fragment; any other web
                // key closes the drawer and changes nothing. Every non-web key switches.
                if (sandboxMenuItemType == SandboxMenuItemType.web) {
                    //web的类型
                    switch (sandboxMenuItemKey) {
                        case apply:
                            // 房屋预约
                            changeFragmentIndex(sandboxMenuItemKey);
                            break;
                        case customer:
                            // 客户关系
                            changeFragmentIndex(sandboxMenuItemKey);
                            break;
                    }
                } else {
                    changeFragmentIndex(sandboxMenuItemKey);
                }
            }
        });

    }


    /**
     * Sets the drawer background to a blurred image, either from the current client's content URL
     * or from the building_default drawable when that URL is empty or there is no client.
     */
    private void initUserBackGround() {
        if (Constant.currentSaleClient != null && !StringUtil.isNull(Constant.currentSaleClient.getContent())) {
            String url = Constant.currentSaleClient.getContent();
            // Glide loads the bitmap asynchronously, so the blur and setImageBitmap run later in
            // onResourceReady, not before this method returns.
            GlideImageUtil.loadImageView(this, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap glideMap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap blurBitmap = FastBlurUtil.toBlur(glideMap, 5);
                    iv_user_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv_user_bg.setImageBitmap(blurBitmap);
                }
            });
        } else {
            // The fallback path decodes and blurs at once, on the calling thread.
            Bitmap blurBitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.drawable.building_default), 5);
            iv_user_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_user_bg.setImageBitmap(blurBitmap);
        }
    }
    /**
     * -------------------------Select spinner popwindow----------------------------------------------------------
     */
    private void setTextImage(int resId) {
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.select_arrow_country);
        }
    };
    /**
     * The position indexes the popup's own list. The popup is dismissed and the drawers are closed
     * before the label changes and switchToSaleClient gets the chosen bean.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            drawerLayout.closeDrawers();
            tv_sale_select.setText(mSpinerPopWindow.getList().get(position).getName());
            switchToSaleClient(mSpinerPopWindow.getList().get(position));
        }
    };


    /*
    * 打开/关闭左侧菜单
    *  */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }


    //init 主页
    private void initFragments() {
        // Creates every fragment at once but adds only homeFragment to the container; the rest are
        // added when first chosen in switchFragment.
        homeFragment = HomeFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.dashboard, homeFragment);

        SpaceManageFragment spaceManageFragment = SpaceManageFragment.newInstance();
        spaceManageFragment.setIncludeToolBar(true);
        fragmentMap.put(SandboxMenuItemKey.space, spaceManageFragment);

        ConversationMessageFragment clientMessageFragment = ConversationMessageFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.message, clientMessageFragment);

        WebFragment houseAppointFragment = WebFragment.newInstance();
        // The apply page is a WebFragment whose URL comes from DataController.urlMap under the
        // html_apply key, so that map must be filled before findViews runs.
        houseAppointFragment.setArguments(
                WebFragment.setWebFragmentArgument(
                        DataController.urlMap.get(DataController.UrlKey.html_apply.toString()),
                        GetResourceUtil.getString(this, R.string.menu_house_appointment), false));
        fragmentMap.put(SandboxMenuItemKey.apply, houseAppointFragment);

        DealManageFragment dealManageFragment = DealManageFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.trade, dealManageFragment);

        AgreementRentFragment agreementRentFragment = AgreementRentFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.lease, agreementRentFragment);

        CustomerRelationShipMainFragment clientRelationShipFragment = CustomerRelationShipMainFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.customer, clientRelationShipFragment);

        SettingsFragment settingsFragment = SettingsFragment.newInstance();
        fragmentMap.put(SandboxMenuItemKey.setting, settingsFragment);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, homeFragment)
                .show(homeFragment).commit();
    }

    /**
     * 切换主界面
     *
     * @param key 要显示的菜单项
     */
    public void changeFragmentIndex(SandboxMenuItemKey key) {
        // Public so that the menu clicks and the SWITCH_HOME event both go through the same path.
        selectedKey = key;
        switchFragment();
    }

    /**
     * Hides the current fragment and shows the chosen one in a single transaction. For example,
     * going from dashboard to trade hides homeFragment, adds DealManageFragment on the first visit
     * only, shows it and sets currentKey to trade. If the chosen key is the current one, the hide
     * and show cancel out and the fragment stays visible.
     */
    private void switchFragment() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.hide(fragmentMap.get(currentKey));
        // Adding a fragment that is already added throws IllegalStateException, so each fragment
        // is added only on its first selection.
        if (!fragmentMap.get(selectedKey).isAdded()) {
            trx.add(R.id.container, fragmentMap.get(selectedKey));
        }
        trx.show(fragmentMap.get(selectedKey)).commit();
        // currentKey is updated right after commit so that the next switch hides this fragment.
        currentKey = selectedKey;
    }

    private void exitApp() {
        // Two presses must fall within 2000 ms. First press at t: toast, and exitTime becomes t.
        // Press at t+1500: 1500 is not above 2000, so the activity finishes. Press at t+2500
        // instead: toast again, and exitTime resets.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showShortToast("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // If the back-handling fragment consumes the press, nothing else happens.
        if (!mBackHandedFragment.onBackPressed()) {
            // In a DrawerLayout the first child is the content, so child 1 is the drawer view.
            if (drawerLayout.isDrawerOpen(drawerLayout.getChildAt(1))) {
                drawerLayout.closeDrawers();
            } else {
                exitApp();
            }
        }
    }

    @OnClick(R.id.view_select_left_sale)
    void selectSaleClient() {
        // The popup is 210dp wide and centred under the selector. For example, at 3x density
        // chooseW is 630px, and under a 600px-wide view offsetX is (600 - 630) / 2 = -15, shifting
        // it 15px left.
        int chooseW = DisplayUtil.dp2px(MainActivity.this, 210);
        mSpinerPopWindow.setWidth(chooseW);
        int offsetX = (view_select_left_sale.getWidth() - chooseW) / 2;
        mSpinerPopWindow.showAsDropDown(view_select_left_sale, offsetX, 0);
        setTextImage(R.drawable.select_arrow_country);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The avatar opens the profile editor with EDIT_PROFILE, which onActivityResult checks
            // for when it returns.
            case R.id.cv_header:
                intent = new Intent();
                intent.setClass(this, EditCompanyProfileActivity.class);
                startActivityForResult(intent, Constant.EDIT_PROFILE);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread, so each branch may touch views directly.
     */
    @Override
    public void onEventMainThread(BusEvent event) {
        if (event.getEventId() == BusEvent.REFRESH_USER_INFO_VIEW) {
            initLeftMenuUserInfoView();
        } else if (event.getEventId() == BusEvent.REFRESH_HOME_VIEW) {
            // This branch reads Constant.currentSaleClient for the label, then reloads the blurred
            // background from the same client.
            tv_sale_select.setText(Constant.currentSaleClient.getName());
            initUserBackGround();
        } else if (event.getEventId() == BusEvent.REFRESH_MENU_VIEW) {
            // Rebuilds the menu list and its adapter from Constant.leftMenuBean and the current
            // permissions.
            initViewInfoLeftMenu();
        } else if (event.getEventId() == BusEvent.SWITCH_HOME) {
            changeFragmentIndex(SandboxMenuItemKey.dashboard);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancel, leaves the user info unchanged.
        if (requestCode == Constant.EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            initUserInfo();
        }
    }
}
