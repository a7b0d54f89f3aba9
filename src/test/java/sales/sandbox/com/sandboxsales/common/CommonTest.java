package sales.sandbox.com.sandboxsales.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.common.encrypt.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void deepCopyOfTheBuildingFilterLeavesTheOriginalAlone() throws Exception {
        List<BuildingBean> original = new Gson().fromJson("[{\"id\":1,\"name\":\"一号楼\"},{\"id\":2,\"name\":\"二号楼\"}]",
                new TypeToken<List<BuildingBean>>() {
                }.getType());
        List<BuildingBean> copy = CopyUtil.deepCopy(original);
        copy.get(0).setSelected(true);
        copy.remove(1);
        assertEquals(2, original.size());
        assertFalse(original.get(0).isSelected());
        assertTrue(copy.get(0).isSelected());
        assertEquals("一号楼", copy.get(0).getName());
        assertEquals(1, copy.get(0).getId());
    }

    @Test
    public void loginHeaderIsBase64OfAccountAndPasswordMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.mmd5("123456"));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5Util.mmd5("密码"));
        assertEquals("Kzg2LTEzODAwMTM4MDAwOmUxMGFkYzM5NDliYTU5YWJiZTU2ZTA1N2YyMGY4ODNl",
                Base64.encode(("+86-13800138000:" + MD5Util.mmd5("123456")).getBytes()));
        // Every padding case, and bytes above 127.
        for (String text : new String[]{"+852-61234567:", "+852-612345678:", "区号-账号", ""}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), Base64.encode(bytes));
        }
    }
}
