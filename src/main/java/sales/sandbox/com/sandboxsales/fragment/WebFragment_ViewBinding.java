/*
 * Binds the WebFragment's webview field to the required view with the webview id, after the base
 * bindings are made. On unbind, it runs the base unbind and then sets the field back to null.
 */
package sales.sandbox.com.sandboxsales.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseFragment_ViewBinding;

public class WebFragment_ViewBinding<T extends WebFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public WebFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.webview = null;
  }
}
