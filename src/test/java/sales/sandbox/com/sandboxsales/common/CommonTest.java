/*
 * Exercises the app's shared helpers under Robolectric: deep copies of parsed beans, MD5 and the
 * app's own Base64 encoder checked against the JDK's, date shortening and relative day labels,
 * image resizing with EXIF rotation, and the request helper's callbacks and query-string encoding.
 * The image test writes a real JPEG, stamps its orientation, and reads back only the bounds of the
 * output. The request test starts an AppDriver, whose local server answers the requests, and stops
 * it in a finally block even when an assertion fails.
 */
package sales.sandbox.com.sandboxsales.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import sales.sandbox.com.sandboxsales.AppDriver;
import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.PhoneCodeBean;
import sales.sandbox.com.sandboxsales.common.encrypt.Base64;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void deepCopyOfTheBuildingFilterLeavesTheOriginalAlone() throws Exception {
        // Gson needs the anonymous TypeToken subclass to keep the generic List<BuildingBean> type
        // at runtime; a raw List would come back holding maps rather than beans.
        List<BuildingBean> original = new Gson().fromJson("[{\"id\":1,\"name\":\"一号楼\"},{\"id\":2,\"name\":\"二号楼\"}]",
                new TypeToken<List<BuildingBean>>() {
                }.getType());
        // Selecting the copied first bean and removing the copy's second element must leave the
        // original with two beans and an unselected first one; a copy that shared bean objects
        // would fail the isSelected check on the original.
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
        // Fixed digests pin the output form: 32 lowercase hex characters, with multibyte text
        // hashed from its bytes.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.md5("123456"));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5Util.md5("密码"));
        // The login header value is Base64 of "country code-phone:md5(password)", here
        // "+86-13800138000:" followed by the digest above.
        assertEquals("Kzg2LTEzODAwMTM4MDAwOmUxMGFkYzM5NDliYTU5YWJiZTU2ZTA1N2YyMGY4ODNl",
                Base64.encode(("+86-13800138000:" + MD5Util.md5("123456")).getBytes()));
        // Every padding case, and bytes above 127.
        for (String text : new String[]{"+852-61234567:", "+852-612345678:", "区号-账号", ""}) {
            // The four inputs cover each padding length: 14 bytes (14 mod 3 = 2) ends in one '=',
            // 15 bytes ends in none, the 13 UTF-8 bytes of the Chinese text (four 3-byte
            // characters and a hyphen) end in two and include bytes above 127, and the empty input
            // must give an empty string.
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), Base64.encode(bytes));
        }
    }

    @Test
    public void dateStringsAreShortenedAndTimestampsLabelledByLocalDays() {
        // Only the date part of a "yyyy-MM-dd HH:mm:ss" string is kept.
        assertEquals("2017-08-01", DateFormatUtil.getStringDateShort("2017-08-01 10:20:30"));
        // Local midnight today is built from the default calendar, so the labels follow the device
        // zone: midnight itself is "今天 00:00", and one minute earlier falls on the previous local
        // day as "昨天 23:59".
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals("今天 00:00", DateFormatUtil.getDateStringFromTimestamp(midnight.getTimeInMillis()));
        assertEquals("昨天 23:59", DateFormatUtil.getDateStringFromTimestamp(midnight.getTimeInMillis() - 60000));
    }

    @Test
    public void picturesOverThePixelBudgetAreShrunkToItAndTurnedUpright() throws Exception {
        // Shadowed external storage is reported mounted, with 100000 free blocks, before any
        // resize runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // A 1280x960 picture (1,228,800 pixels) comes out 960x720, keeping its 4:3 shape; with
        // ROTATE_90 the same picture comes out 720x960, so the rotation is applied to the pixels
        // and not only to the tag.
        assertArrayEquals(new int[]{960, 720}, resized(1280, 960, ExifInterface.ORIENTATION_NORMAL));
        assertArrayEquals(new int[]{720, 960}, resized(1280, 960, ExifInterface.ORIENTATION_ROTATE_90));
        // Four times the budget and more: subsampled first.
        assertArrayEquals(new int[]{720, 960}, resized(2000, 1500, ExifInterface.ORIENTATION_ROTATE_90));
    }

    /**
     * Writes a blank RGB JPEG of the given size into the cache directory, stamps its EXIF
     * orientation, runs the resizer into a second file and returns that file's width and height.
     */
    private static int[] resized(int width, int height, int orientation) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "picture.jpg");
        File des = new File(dir, "resized.jpg");
        // The output is deleted first, so the bounds read below can only come from this call's
        // resize.
        des.delete();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", src);
        ExifInterface exif = new ExifInterface(src.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        assertTrue(MediaUtil.resizeAndCopyImageFile(src.getPath(), des.getPath(), false));
        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
        // bitmap.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(des.getPath(), op);
        return new int[]{op.outWidth, op.outHeight};
    }

    @Test
    public void listAnswersArriveOnceAndAnswersNotOfTheListFormFail() throws Exception {
        AppDriver app = new AppDriver();
        try {
            final List<Object> got = new ArrayList<>();
            // Each callback records something different in got (a bean, a list's size, or
            // "failure" with its code), so the final list shows which callback each request
            // reached and in what order.
            HttpHandler<PhoneCodeBean> handler = new HttpHandler<PhoneCodeBean>() {
                @Override
                public void onSuccess(PhoneCodeBean bean) {
                    got.add(bean);
                }

                @Override
                public void onSuccess(List<PhoneCodeBean> list) {
                    got.add(list.size());
                }

                @Override
                public void onFailure(int code, String error) {
                    got.add("failure " + code);
                }
            };
            // The same single-bean token is passed to every request; the answer's shape decides
            // whether the list or the failure callback runs.
            TypeToken<PhoneCodeBean> token = new TypeToken<PhoneCodeBean>() {
            };
            Context context = RuntimeEnvironment.getApplication();
            Map<String, String> header = Collections.singletonMap("SandboxAdminAuthorization", Base64.encode(
                    ("+86-" + AppDriver.DEMO_PHONE + ":" + MD5Util.md5(AppDriver.DEMO_PASSWORD)).getBytes()));
            // The phone code list answers with a list, giving the list callback 12 entries.
            RequestHelper.requestByJsonParam(context, ServerUrl.GET_PHONE_CODE_LIST.getRestDomainUrl(), 0, null, false, false, handler, token, null);
            answers(got, 1);
            // The check code's answer is an object, not a list.
            RequestHelper.requestByJsonParam(context, ServerUrl.LOGIN_CHECK.getRestDomainUrl(), 1, null, false, false, handler, token, header);
            answers(got, 2);
            // The map-parameter variant fails the same way as the JSON variant for the
            // object-shaped answer, with code 9.
            RequestHelper.requestByMapParam(context, ServerUrl.LOGIN_CHECK.getRestDomainUrl(), 1, new HashMap<String, String>(), false, false, handler, token, header);
            answers(got, 3);
            // Exactly three entries also show that no request called back twice.
            assertEquals(Arrays.<Object>asList(12, "failure 9", "failure 9"), got);
        } finally {
            app.stop();
        }

        // LinkedHashMap keeps insertion order, so the expected query string's pair order is fixed.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword_search", "A&B=C 王+");
        params.put("status[]", "paid&status[]=unpaid");
        // Traced: in "A&B=C 王+", & becomes %26, = becomes %3D, the space becomes %20 rather than
        // +, 王 becomes %E7%8E%8B and + becomes %2B; the "status[]" key and its value stay raw, so
        // "paid&status[]=unpaid" yields two status[] pairs.
        assertEquals("keyword_search=A%26B%3DC%20%E7%8E%8B%2B&status[]=paid&status[]=unpaid", RequestHelper.initRequestURLParam(params));
    }

    /**
     * Blocks through AppDriver.waitFor until got holds at least count entries.
     */
    private static void answers(final List<Object> got, final int count) throws Exception {
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got.size() >= count;
            }
        });
    }
}
