package sales.sandbox.com.sandboxsales;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sales.sandbox.com.sandboxsales.activity.MainActivity;
import sales.sandbox.com.sandboxsales.activity.dashboard.ChooseSaleClientActivity;
import sales.sandbox.com.sandboxsales.activity.login.LoginActivity;

/**
 * The start: Robolectric, as the app's host, creates the application and the launcher activity,
 * lets the splash delay run, and reports the screen the app lands on (its name, the texts on it,
 * and a PNG under target/screens). The app is pointed at the stand-in server; then the demo
 * account signs in and chooses its first company, and the screens on the way are reported too.
 * Run by README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        ChatSeed.seed(app.server);
        System.out.println("Stand-in server: " + app.server.baseUrl());
        LoginActivity login = app.launch();
        show(login, "login");
        System.out.println("Signing in as " + AppDriver.DEMO_PHONE + " / " + AppDriver.DEMO_PASSWORD);
        AppDriver.signIn(login, AppDriver.DEMO_PHONE, AppDriver.DEMO_PASSWORD);
        ChooseSaleClientActivity choose = AppDriver.next(login, ChooseSaleClientActivity.class);
        AppDriver.waitFor(() -> ((RecyclerView) choose.findViewById(R.id.recycle)).getChildCount() > 0);
        show(choose, "companies");
        MainActivity main = app.chooseCompany(choose, "星河办公");
        long settled = System.currentTimeMillis() + 2000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > settled);
        show(main, "main");
        app.stop();
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
