/*
 * Butter Knife view binding for ChatActivity. After the base binding runs, it assigns the required
 * lv_chat list and ek_bar keyboard from the source view. unbind releases the base bindings and
 * then nulls both fields, which is why those fields in ChatActivity are not private.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.frame.activity.BaseActivity_ViewBinding;
import sales.sandbox.com.sandboxsales.view.DropDownListView;

import sj.keyboard.XhsEmoticonsKeyBoard;

public class ChatActivity_ViewBinding<T extends ChatActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lv_chat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lv_chat'", DropDownListView.class);
    target.ek_bar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ek_bar'", XhsEmoticonsKeyBoard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.lv_chat = null;
    target.ek_bar = null;
  }
}
