/*
 * Binds AgreementRentFragment's annotated fields and click methods to views under the given root.
 * The constructor looks up each id, stores it on the fragment, and for the eight clickable views
 * installs a debouncing listener that calls the fragment's method; the four count texts are only
 * looked up. It keeps its own reference to each clickable view so unbind() can null the fragment's
 * fields and detach every listener.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;
import sales.sandbox.com.sandboxsales.view.UITableView;

public class AgreementRentFragment_ViewBinding<T extends AgreementRentFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Own references to the clickable views, kept so unbind() can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View view2131296799;

  private View view2131296796;

  private View view2131296836;

  private View view2131296835;

  private View view2131296753;

  private View view2131296754;

  private View view2131296755;

  private View view2131296752;

  @UiThread
  public AgreementRentFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with this description naming the field and method when the layout
    // lacks the id, so a renamed id breaks binding at runtime here.
    view = Utils.findRequiredView(source, R.id.view_no_push_count, "field 'view_no_push_count' and method 'noPushClick'");
    target.view_no_push_count = view;
    view2131296799 = view;
    // The debouncing listener drops taps that follow too quickly after a handled one, so a double
    // tap opens one screen; it captures target, so the view holds the fragment until unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_no_pay_bill, "field 'view_no_pay_bill' and method 'noPayBill'");
    target.view_no_pay_bill = view;
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noPayBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_will_end, "field 'view_will_end' and method 'willEnd'");
    target.view_will_end = view;
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.willEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_wait_new_clue, "field 'view_wait_new_clue' and method 'waitNewClue'");
    target.view_wait_new_clue = view;
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitNewClue();
      }
    });
    // The count TextViews have no click method, so they are fetched already cast and no view
    // reference is kept for them.
    target.tv_no_push_count = Utils.findRequiredViewAsType(source, R.id.tv_no_push_count, "field 'tv_no_push_count'", TextView.class);
    target.tv_no_pay_bill = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_bill, "field 'tv_no_pay_bill'", TextView.class);
    target.tv_will_end = Utils.findRequiredViewAsType(source, R.id.tv_will_end, "field 'tv_will_end'", TextView.class);
    target.tv_wait_new_clue = Utils.findRequiredViewAsType(source, R.id.tv_wait_new_clue, "field 'tv_wait_new_clue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ut_agreement_bill, "field 'ut_agreement_bill' and method 'agreementBill'");
    // The row is fetched as a plain View, cast to UITableView for the field, and the uncast view
    // is kept for the listener; castView fails if the view is another type.
    target.ut_agreement_bill = Utils.castView(view, R.id.ut_agreement_bill, "field 'ut_agreement_bill'", UITableView.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.ut_agreement_clue, "field 'ut_agreement_clue' and method 'agreementClue'");
    target.ut_agreement_clue = Utils.castView(view, R.id.ut_agreement_clue, "field 'ut_agreement_clue'", UITableView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementClue();
      }
    });
    view = Utils.findRequiredView(source, R.id.ut_agreement_price, "field 'ut_agreement_price' and method 'agreementOffser'");
    target.ut_agreement_price = Utils.castView(view, R.id.ut_agreement_price, "field 'ut_agreement_price'", UITableView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementOffser();
      }
    });
    view = Utils.findRequiredView(source, R.id.ut_agreement_agreement, "field 'ut_agreement_agreement' and method 'agreementAgreement'");
    target.ut_agreement_agreement = Utils.castView(view, R.id.ut_agreement_agreement, "field 'ut_agreement_agreement'", UITableView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the clearing below does not go through
    // this.target afterwards.
    T target = this.target;
    super.unbind();

    target.view_no_push_count = null;
    target.view_no_pay_bill = null;
    target.view_will_end = null;
    target.view_wait_new_clue = null;
    target.tv_no_push_count = null;
    target.tv_no_pay_bill = null;
    target.tv_will_end = null;
    target.tv_wait_new_clue = null;
    target.ut_agreement_bill = null;
    target.ut_agreement_clue = null;
    target.ut_agreement_price = null;
    target.ut_agreement_agreement = null;

    // Clearing each listener breaks the view-to-fragment link; unbind() must run at most once,
    // since a second call would throw NullPointerException here on the already-null fields.
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
