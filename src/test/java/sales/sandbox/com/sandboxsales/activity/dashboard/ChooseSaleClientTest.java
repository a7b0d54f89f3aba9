package sales.sandbox.com.sandboxsales.activity.dashboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.activity.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChooseSaleClientTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPickedCompanyBecomesCurrentInMain() throws Exception {
        ChooseSaleClientActivity choose = app.signInToCompanies();
        assertEquals(3, choose.recycle.getAdapter().getItemCount());
        MainActivity main = app.chooseCompany(choose, "云端空间");
        assertEquals("云端空间", Constant.currentSaleClient.getName());
        assertEquals("云端空间", ((android.widget.TextView) main.findViewById(sales.sandbox.com.sandboxsales.R.id.tv_sale_select)).getText().toString());
    }
}
