package sales.sandbox.com.sandboxsales.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.view.FilterOptionDialog;
import sales.sandbox.com.sandboxsales.view.FilterSearchDialog;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the list screens: the drawer, the rows, the filter panel and the search. */
class ListScreens {

    static void drawer(MainActivity main, String item) {
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.left_recycle);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = (TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_lable);
            if (label != null && item.contentEquals(label.getText())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Waits until the list's request (a refresh or the next page) has come back. */
    static <T extends BaseListFragment<?>> T loaded(final T list) throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getView() != null && !list.swipe_refresh_layout.isRefreshing()
                        && list.loadMoreView.getVisibility() != View.VISIBLE;
            }
        });
        return list;
    }

    /** The list of a screen that AgreementRentManagerActivity shows, opened from the given one. */
    static BaseListFragment<?> listOpenedFrom(Activity from) throws Exception {
        AgreementRentManagerActivity host = AppDriver.next(from, AgreementRentManagerActivity.class);
        return loaded((BaseListFragment<?>) host.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** The number (order or serial) of each row, as the adapter draws it. */
    static List<String> numbers(BaseListFragment<?> list) {
        RecyclerView.Adapter adapter = list.recycle.getAdapter();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.arrayList.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list.recycle, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            numbers.add(((TextView) holder.itemView.findViewById(R.id.tv_order_number)).getText().toString());
        }
        return numbers;
    }

    /** Taps the first row on screen and returns the address of the detail page it opened. */
    static String openFirstRow(BaseListFragment<?> list) {
        list.recycle.getChildAt(0).performClick();
        return shadowOf(list.getActivity()).getNextStartedActivity().getStringExtra("url");
    }

    /** Opens the filter panel, taps the choices (or 重置) with these labels, then 确定. */
    static <T extends BaseListFragment<?>> T filter(T list, String... labels) throws Exception {
        list.getView().findViewById(R.id.fame_filter).performClick();
        idle();
        View panel = dialog(list, FilterOptionDialog.class).getDialog().getWindow().getDecorView();
        for (String label : labels) {
            View choice = find(panel, label);
            ViewGroup row = (ViewGroup) choice.getParent();
            View box = row.getChildCount() > 1 && row.getChildAt(1) instanceof CheckBox ? row.getChildAt(1) : choice;
            box.performClick();
        }
        find(panel, "确定").performClick();
        return loaded(list);
    }

    /** Types a keyword into the search bar's dialog and searches. */
    static <T extends BaseListFragment<?>> T search(T list, String keyword) throws Exception {
        list.getView().findViewById(R.id.view_search_input).performClick();
        idle();
        ViewGroup bar = (ViewGroup) dialog(list, FilterSearchDialog.class).getDialog().getWindow().getDecorView();
        find(bar, EditText.class, null).setText(keyword);
        find(bar, "搜索").performClick();
        return loaded(list);
    }

    static void idle() throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    static <D extends Fragment> D dialog(BaseListFragment<?> list, Class<D> type) {
        for (Fragment f : list.getActivity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View find(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** The first view of the type (with the text, if given) in the tree. */
    static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
