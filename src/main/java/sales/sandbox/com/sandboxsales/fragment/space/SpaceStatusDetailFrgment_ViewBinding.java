/*
 * Binds the views of the SpaceStatusDetailFrgment layout to the fragment's fields and routes
 * clicks on view_switch to target.clickSwitch(). The constructor first lets the base binding fill
 * the optional toolbar fields, then looks up each detail view by id. unbind undoes this in
 * reverse: the base clears its own fields and the stored target, then this class nulls its fields
 * and detaches the click listener. The pair must run on the UI thread, and unbind may run only
 * once per binding.
 */
package sales.sandbox.com.sandboxsales.fragment.space;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

/**
 * Adds the detail-screen views on top of the toolbar fields that BaseFragment_ViewBinding already
 * binds, sharing the same target reference.
 */
public class SpaceStatusDetailFrgment_ViewBinding<T extends SpaceStatusDetailFrgment>
      extends BaseFragment_ViewBinding<T> {
   // The view_switch view, kept so its click listener can be cleared on unbind
   private View view2131296829;

   /**
    * Every lookup below uses the required form, so a missing id or a view of the wrong class
    * throws during construction instead of leaving a null field.
    */
   @UiThread
   public SpaceStatusDetailFrgment_ViewBinding(final T target, View source) {
      // Must run first, because it stores target in this.target, which unbind later reads.
      super(target, source);
      // The quoted description is only used to build the error message when the lookup fails.
      target.iv_room_attament = Utils.findRequiredViewAsType(source, R.id.iv_room_attament, "field 'iv_room_attament'", ImageView.class);
      target.iv_favorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
      target.tv_favorite_count = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'tv_favorite_count'", TextView.class);
      target.iv_miao_zu = Utils.findRequiredViewAsType(source, R.id.iv_miao_zu, "field 'iv_miao_zu'", ImageView.class);
      target.tv_space_status = Utils.findRequiredViewAsType(source, R.id.tv_space_status, "field 'tv_space_status'", TextView.class);
      target.tv_space_name = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'tv_space_name'", TextView.class);
      target.linear_container_content = Utils.findRequiredViewAsType(source, R.id.linear_container_content, "field 'linear_container_content'", LinearLayout.class);
      target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
      target.linear_price_container = Utils.findRequiredViewAsType(source, R.id.linear_price_container, "field 'linear_price_container'", LinearLayout.class);
      // Bound as a plain View, so any widget class with this id is accepted.
      target.view_appointment = Utils.findRequiredView(source, R.id.view_appointment, "field 'view_appointment'");
      target.sh_appointment = Utils.findRequiredViewAsType(source, R.id.sh_appointment, "field 'sh_appointment'", Switch.class);
      target.tv_office_tools = Utils.findRequiredViewAsType(source, R.id.tv_office_tools, "field 'tv_office_tools'", TextView.class);
      target.tv_pledge = Utils.findRequiredViewAsType(source, R.id.tv_pledge, "field 'tv_pledge'", TextView.class);
      target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
      target.tv_most_begin_rent_date = Utils.findRequiredViewAsType(source, R.id.tv_most_begin_rent_date, "field 'tv_most_begin_rent_date'", TextView.class);
      target.tv_rent_agreement = Utils.findRequiredViewAsType(source, R.id.tv_rent_agreement, "field 'tv_rent_agreement'", TextView.class);
      target.tv_room_type = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tv_room_type'", TextView.class);
      target.tv_room_area = Utils.findRequiredViewAsType(source, R.id.tv_room_area, "field 'tv_room_area'", TextView.class);
      target.tv_room_desk = Utils.findRequiredViewAsType(source, R.id.tv_room_desk, "field 'tv_room_desk'", TextView.class);
      target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
      // Its description names both the field and the method, because one lookup serves both the
      // view_switch field and the clickSwitch wiring.
      View view = Utils.findRequiredView(source, R.id.view_switch, "field 'view_switch' and method 'clickSwitch'");
      target.view_switch = view;
      this.view2131296829 = view;
      // ButterKnife's DebouncingOnClickListener passes on only the first of rapid repeated clicks.
      // The anonymous class keeps the final target, so the fragment stays reachable through this
      // view until unbind removes the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.clickSwitch();
         }
      });
      target.view_office_tools = Utils.findRequiredView(source, R.id.view_office_tools, "field 'view_office_tools'");
      target.view_pledge = Utils.findRequiredView(source, R.id.view_pledge, "field 'view_pledge'");
      target.view_device = Utils.findRequiredView(source, R.id.view_device, "field 'view_device'");
      target.view_most_begin_rent_date = Utils.findRequiredView(source, R.id.view_most_begin_rent_date, "field 'view_most_begin_rent_date'");
      target.view_description = Utils.findRequiredView(source, R.id.view_description, "field 'view_description'");
      target.view_rent_agreement = Utils.findRequiredView(source, R.id.view_rent_agreement, "field 'view_rent_agreement'");
      target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
      target.view_start_rent_date = Utils.findRequiredView(source, R.id.view_start_rent_date, "field 'view_start_rent_date'");
   }

   /**
    * Nulls every detail field so the fragment drops its references to views that outlive the
    * binding.
    */
   @Override
   public void unbind() {
      // The target is captured before super.unbind(), because the base sets this.target to null.
      // If the binding is already cleared, the base throws IllegalStateException and nothing after
      // that call runs.
      T target = (T) this.target;
      super.unbind();
      target.iv_room_attament = null;
      target.iv_favorite = null;
      target.tv_favorite_count = null;
      target.iv_miao_zu = null;
      target.tv_space_status = null;
      target.tv_space_name = null;
      target.linear_container_content = null;
      target.tv_address = null;
      target.linear_price_container = null;
      target.view_appointment = null;
      target.sh_appointment = null;
      target.tv_office_tools = null;
      target.tv_pledge = null;
      target.tv_device = null;
      target.tv_most_begin_rent_date = null;
      target.tv_rent_agreement = null;
      target.tv_room_type = null;
      target.tv_room_area = null;
      target.tv_room_desk = null;
      target.tv_description = null;
      target.view_switch = null;
      target.view_office_tools = null;
      target.view_pledge = null;
      target.view_device = null;
      target.view_most_begin_rent_date = null;
      target.view_description = null;
      target.view_rent_agreement = null;
      target.tv_start_date = null;
      target.view_start_rent_date = null;
      // Removes the listener that holds the target, then drops the stored view so this binding
      // keeps no view alive.
      this.view2131296829.setOnClickListener(null);
      this.view2131296829 = null;
   }
}
