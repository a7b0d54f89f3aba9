/*
 * Chooses which server environment the app talks to. assertInstance reads a build label, sets
 * Constant.OSS_BUCKET, and fills InstanceModel with the five matching domains through one of three
 * private define methods. InstanceModel starts with empty domains, so any ServerUrl address built
 * before assertInstance runs has no host in front of its path.
 */
package sales.sandbox.com.sandboxsales.common.net;

import android.os.Build;
import android.webkit.WebView;

import sales.sandbox.com.sandboxsales.activity.Constant;

/**
 * Function:
 * <p>
 * 服务器切换(开发/预发/生产)
 */

public class InstanceController {

    private static void defineDevInstance() {
        InstanceModel.defineInstanceModel(
                "http://devrest.corp.example/app_dev.php",
                "http://devcrm.corp.example",
                "http://devimage.corp.example",
                "http://devmobile.corp.example",
                "http://devm.corp.example"
        );
    }

    private static void defineStagingInstance() {
        InstanceModel.defineInstanceModel(
                "https://testrest.corp.example",
                "https://testcrm.corp.example",
                "https://testimage.corp.example",
                "https://testmobile.corp.example",
                "https://testm.corp.example"
        );
    }

    private static void defineProductionInstance() {
        InstanceModel.defineInstanceModel(
                "https://rest.corp.example",
                "https://crm.corp.example",
                "https://image.corp.example",
                "https://mobile.corp.example",
                "https://m.corp.example"
        );
    }

    /**
     * Labels are tested by substring in the order dev, staging, production, and the first match
     * wins. With "production" the first two tests fail and the third selects the production bucket
     * and domains. A label that matches none leaves OSS_BUCKET and InstanceModel unchanged.
     */
    public static void assertInstance() {
      /*开发测试,内测,外测 不同版本切换*/
        String build = "production";

        if (build.contains("dev")) {
            //研发服(默认生产服)
            Constant.OSS_BUCKET = "corp-dev-image";
            defineDevInstance();
        } else if (build.contains("staging")) {
            //测试服(默认生产服)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            Constant.OSS_BUCKET = "corp-staging-image";
            defineStagingInstance();
        } else if (build.contains("production")) {
            //生产
            Constant.OSS_BUCKET = "corp-pro-image";
            defineProductionInstance();
        }
    }
}
