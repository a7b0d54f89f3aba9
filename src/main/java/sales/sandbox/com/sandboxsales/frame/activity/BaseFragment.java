/*
 * Base class for the app's fragments. It inflates getLayoutId() once and caches the root view. In
 * onViewCreated it binds views with ButterKnife, then calls the subclass's finishCreateView, then
 * initToolBar, so getTitle and isBack may depend on work done in finishCreateView. onCreate
 * registers the fragment with JMessageClient and EventBus and caches the host activity, which must
 * be a BaseActivity; onDestroy unregisters both and releases the view binding. Clicks on the left
 * toolbar area first go through onBackPressed, then either finish the activity or toggle the
 * MainActivity drawer, depending on setLeftImage.
 */
package sales.sandbox.com.sandboxsales.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.eventbean.BusEvent;

public abstract class BaseFragment extends Fragment {
   protected Activity activity;
   protected BaseActivity baseActivity;
   private Unbinder bind;
   protected Context context;
   @Nullable
   @BindView(R.id.custom_tool_bar)
   protected ViewGroup custom_tool_bar;
   @Nullable
   @BindView(R.id.frame_navigation_draw)
   protected View frame_navigation_draw;
   @Nullable
   @BindView(R.id.frame_tool_right)
   protected View frame_tool_right;
   protected LayoutInflater inflater;
   protected boolean isIncludeToolBar = false;
   @Nullable
   @BindView(R.id.iv_left_image_icon)
   protected ImageView iv_left_image_icon;
   @Nullable
   @BindView(R.id.iv_right_image_icon)
   protected ImageView iv_right_image_icon;
   @Nullable
   @BindView(R.id.iv_right_lable_text)
   protected TextView iv_right_lable_text;
   protected BackHandledInterface mBackHandledInterface;
   @Nullable
   @BindView(R.id.toolbar)
   protected Toolbar mToolbar;
   @Nullable
   @BindView(R.id.main_tool_bar)
   protected ViewGroup main_tool_bar;
   protected Resources resources;
   protected ViewGroup rootView;
   @Nullable
   @BindView(R.id.tv_title)
   protected TextView tv_title;
   /**
    * Created during construction, so it posts to the looper of the thread that built the fragment.
    */
   protected Handler handler = new Handler();
   /**
    * Set only by setLeftImage. It decides whether a left click finishes the activity or opens the
    * drawer.
    */
   private boolean isBack = false;

   /**
    * Hook run when a CLOSE_KEYBOARD event arrives. Empty by default.
    */
   public void closeSearchKeyBoard() {
   }

   protected abstract void finishCreateView(Bundle savedInstanceState);

   /**
    * Runs only when a new root view is inflated, not when onCreateView returns the cached one.
    */
   protected void findViews(ViewGroup rootView) {
   }

   protected abstract int getLayoutId();

   protected String getTitle() {
      return "";
   }

   /**
    * Does nothing when the layout has no toolbar. Inside one, the title and each click area are
    * optional on their own.
    */
   protected void initToolBar() {
      if(this.mToolbar != null) {
         if(this.tv_title != null) {
            this.tv_title.setText(String.valueOf(this.getTitle()));
         }

         if(this.frame_navigation_draw != null) {
            this.frame_navigation_draw.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  BaseFragment.this.onLeftImageFunction();
               }
            });
         }

         if(this.frame_tool_right != null) {
            this.frame_tool_right.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  BaseFragment.this.onRightImageClick();
               }
            });
         }
      }

   }

   /**
    * A subclass returning true from onBackPressed consumes the click. Otherwise back mode finishes
    * the activity; drawer mode toggles the drawer only when the host is MainActivity, and does
    * nothing for other hosts.
    */
   protected void onLeftImageFunction() {
      if(!this.onBackPressed()) {
         if(this.isBack) {
            this.activity.finish();
         } else if(this.activity instanceof MainActivity) {
            ((MainActivity)this.activity).toggleDrawer();
         }
      }

   }

   protected void onRightImageClick() {
   }

   /**
    * activity and context refer to the same object. The cast to BaseActivity throws
    * ClassCastException if a fragment is hosted elsewhere.
    */
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = this.getActivity();
      this.context = this.getActivity();
      JMessageClient.registerEventReceiver(this);
      // This EventBus delivers onEventMainThread on the main thread. Registration is undone in
      // onDestroy.
      EventBus.getDefault().register(this);
      this.resources = this.context.getResources();
      this.baseActivity = (BaseActivity)this.getActivity();
      // Optional: hosts that do not implement the interface are simply never told about the
      // fragment.
      if(this.activity instanceof BackHandledInterface) {
         this.mBackHandledInterface = (BackHandledInterface)this.activity;
      }

   }

   /**
    * Returning the cached rootView keeps view state across recreations of the view, for example
    * when coming back from the back stack.
    */
   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Reuse the view inflated earlier, if any
      if(this.rootView != null) {
         return this.rootView;
      } else {
         this.inflater = inflater;
         this.rootView = (ViewGroup)inflater.inflate(this.getLayoutId(), container, false);
         this.findViews(this.rootView);
         return this.rootView;
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      JMessageClient.unRegisterEventReceiver(this);
      // Releases the ButterKnife binding created in onViewCreated, which nulls the bound fields.
      this.bind.unbind();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Subclasses that override this without calling super stop receiving the CLOSE_KEYBOARD
    * handling.
    */
   public void onEventMainThread(BusEvent event) {
      if(event.getEventId() == BusEvent.CLOSE_KEYBOARD) {
         this.closeSearchKeyBoard();
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      // Paired with onPageStart in onResume. Every subclass is tracked under the same page name,
      // "InnerPage".
      MobclickAgent.onPageEnd("InnerPage");
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("InnerPage");
   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs at each start, so the host's selected fragment follows whichever fragment started
      // last.
      if(this.mBackHandledInterface != null) {
         this.mBackHandledInterface.setSelectedFragment(this);
      }

   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Binding must come before finishCreateView, which relies on the bound fields. Each call
      // replaces the stored Unbinder.
      this.bind = ButterKnife.bind(this, view);
      this.finishCreateView(savedInstanceState);
      this.initToolBar();
   }

   /**
    * Return true when the fragment handled the back action. onLeftImageFunction then does nothing
    * further.
    */
   public boolean onBackPressed() {
      return false;
   }

   /**
    * Fetches the host again if baseActivity is null, then delegates to it. getCookieSyncManager
    * works the same way.
    */
   protected CookieManager getCookieManager() {
      if(this.baseActivity == null) {
         this.baseActivity = (BaseActivity)this.getActivity();
      }

      return this.baseActivity.getCookieManager();
   }

   protected CookieSyncManager getCookieSyncManager() {
      if(this.baseActivity == null) {
         this.baseActivity = (BaseActivity)this.getActivity();
      }

      return this.baseActivity.getCookieSyncManager();
   }

   /**
    * Only stores the flag. It is not read anywhere in this class.
    */
   public void setIncludeToolBar(boolean includeToolBar) {
      this.isIncludeToolBar = includeToolBar;
   }

   /**
    * The mode is stored even when the layout has no left icon, so click handling still follows it.
    */
   protected void setLeftImage(boolean isBack) {
      this.isBack = isBack;
      if(this.iv_left_image_icon != null) {
         if(isBack) {
            this.iv_left_image_icon.setImageResource(R.drawable.return_icon);
         } else {
            this.iv_left_image_icon.setImageResource(R.drawable.ic_drawer_open);
         }
      }

   }

   /**
    * Assumes the layout that has iv_right_image_icon also has frame_tool_right, since the frame is
    * made visible without a null check. setRightText relies on the same assumption.
    */
   protected void setRightImage(int resId) {
      if(this.iv_right_image_icon != null) {
         this.iv_right_image_icon.setImageResource(resId);
         this.frame_tool_right.setVisibility(View.VISIBLE);
         this.iv_right_image_icon.setVisibility(View.VISIBLE);
      }

   }

   protected void setRightText(String text) {
      if(this.iv_right_lable_text != null) {
         this.iv_right_lable_text.setText(text);
         this.frame_tool_right.setVisibility(View.VISIBLE);
         this.iv_right_lable_text.setVisibility(View.VISIBLE);
      }

   }

   /**
    * String.valueOf turns a null title into the text "null" rather than failing.
    */
   protected void setTitle(String title) {
      if(this.tv_title != null) {
         this.tv_title.setText(String.valueOf(title));
      }

   }
}
