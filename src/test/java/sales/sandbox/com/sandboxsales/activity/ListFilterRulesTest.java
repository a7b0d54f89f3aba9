/*
 * Checks the filter rules apart from a running list. FilterFactory's setters all write into one
 * shared HashMap, only for what is chosen, and join several values for an array key into one
 * string. CheckBoxFilterAdapter's checkbox acts on the building bound last to a reused row. A bill
 * list opened straight from an intent filters without any building parameter.
 */
package sales.sandbox.com.sandboxsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.activity.agreement.AgreementRentManagerActivity;
import sales.sandbox.com.sandboxsales.adapter.filter.CheckBoxFilterAdapter;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.FilterTextBean;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.utils.FilterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ListFilterRulesTest {

    @Test
    public void filterFactoryWritesEachKindOfParameterOnlyForWhatIsChosen() {
        // One map takes every setter's output, as a list's parameter map would.
        HashMap<String, String> map = new HashMap<>();
        List<BuildingBean> buildings = new Gson().fromJson("[{\"id\":101,\"selected\":true},{\"id\":102},{\"id\":103,\"selected\":true}]",
                new TypeToken<List<BuildingBean>>() {
                }.getType());
        // Buildings 101 and 103 are selected and 102 has no "selected", which Gson leaves false;
        // so only 101 and 103 are written.
        FilterFactory.setParamBuildingName(buildings, map);
        List<RoomTypeBean> rooms = new Gson().fromJson("[{\"name\":\"office\",\"description\":\"办公室\",\"selected\":true},{\"name\":\"desk\"}]",
                new TypeToken<List<RoomTypeBean>>() {
                }.getType());
        // Only the selected room is written, by its name, not its description.
        FilterFactory.setParamRoomTypeIcon(rooms, map);
        List<FilterTextBean> chips = Arrays.asList(new FilterTextBean("未推送", false, "pending"),
                new FilterTextBean("未付款", true, "unpaid"), new FilterTextBean("已付款", true, "paid"));
        // The same chips feed both setters: the multi one joins both selected values, giving
        // "unpaid&status[]=paid", and the single one keeps just the first selected, "unpaid".
        FilterFactory.setParamMultiFilterText(chips, map, "status[]");
        FilterFactory.setParamSingleFilterText(chips, map, "source");
        // With no chip selected the key is left out entirely rather than written empty.
        FilterFactory.setParamMultiFilterText(Arrays.asList(new FilterTextBean("秒租钱包", false, "sandbox")), map, "channel[]");
        // The dashed text writes no pay_start, while a real date is stored as given.
        FilterFactory.setParamOptionFilterText(map, "pay_start", "----  ----");
        FilterFactory.setParamOptionFilterText(map, "pay_end", "2017-08-31");

        // Arrays go out as building[]=101&building[]=103 once the app puts "key=value" together.
        assertEquals("101&building[]=103", map.get("building[]"));
        assertEquals("office", map.get("type[]"));
        assertEquals("unpaid&status[]=paid", map.get("status[]"));
        assertEquals("unpaid", map.get("source"));
        assertFalse(map.containsKey("channel[]"));
        assertFalse(map.containsKey("pay_start"));
        assertEquals("2017-08-31", map.get("pay_end"));
    }

    @Test
    public void aBuildingRowReboundToAnotherBuildingLeavesTheFirstOneChosen() {
        List<BuildingBean> buildings = new Gson().fromJson("[{\"id\":101,\"name\":\"星河大厦\",\"selected\":true},{\"id\":102,\"name\":\"星河广场\"}]",
                new TypeToken<List<BuildingBean>>() {
                }.getType());
        // A bare Activity only supplies a context for the RecyclerView; no app screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CheckBoxFilterAdapter adapter = new CheckBoxFilterAdapter(list, buildings);
        // One holder is bound to building 0 and then to building 1, as recycling would do.
        AbsRecyclerViewAdapter.ClickableViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        ((CheckBox) row.itemView.findViewById(R.id.cb_select)).performClick();
        // Building 0 stays chosen from its data, and building 1 becomes chosen; had the click
        // still acted on building 0, building 1 would stay unchosen.
        assertEquals(Arrays.asList(true, true), Arrays.asList(buildings.get(0).isSelected(), buildings.get(1).isSelected()));
    }

    @Test
    public void aListWithNoBuildingsToCopyOpensAndFiltersWithoutThem() throws Exception {
        AppDriver app = new AppDriver();
        try {
            // The bill list is opened straight from an intent with BILLINDEX, without signing in
            // through the driver, so it has no buildings to offer.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementRentManagerActivity.class);
            intent.putExtra("FRAGMENT_INDEX", AgreementRentManagerActivity.BILLINDEX);
            AgreementRentManagerActivity host = AppDriver.open(AgreementRentManagerActivity.class, intent);
            // The list is the fragment in R.id.container; loaded() waits for its first request.
            BaseListFragment<?> bills = ListScreens.loaded((BaseListFragment<?>) host.getSupportFragmentManager().findFragmentById(R.id.container));
            ListScreens.filter(bills, "已付款");
            // A single chosen status is stored as its value alone, with no "&" joining.
            assertEquals("paid", bills.map.get("status[]"));
            assertFalse(bills.map.containsKey("building[]"));
        } finally {
            app.stop();
        }
    }
}
