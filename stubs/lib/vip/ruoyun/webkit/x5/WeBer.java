// Stand-in for the WeBer X5 helper (vip.ruoyun.webkit.x5, not served), on the served tbssdk:
// configures and starts the X5 web engine once for the app.
package vip.ruoyun.webkit.x5;

import android.app.Application;
import android.content.Context;

import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

public class WeBer {
    public static Builder with() {
        return new Builder();
    }

    public interface Interceptor {
        /** Runs before the engine starts, e.g. to set QbSdk options. */
        void beforeInit(Context context);
    }

    public static class Builder {
        private boolean multiProcessOptimize;
        private Interceptor interceptor;
        private QbSdk.PreInitCallback preInitCallback;

        /** Loads the X5 core through the speedy class loader and the dex-loader service. */
        public Builder multiProcessOptimize(boolean enable) {
            multiProcessOptimize = enable;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder preInitCallBack(QbSdk.PreInitCallback callback) {
            preInitCallback = callback;
            return this;
        }

        /**
         * FileProvider authority suffix for sharing camera shots with the engine. The stand-in's file
         * chooser only picks existing files, so it needs no provider.
         */
        public Builder authority(String authority) {
            return this;
        }

        public WeBer build(Application application) {
            if (interceptor != null) {
                interceptor.beforeInit(application);
            }
            if (multiProcessOptimize) {
                Map<String, Object> settings = new HashMap<>();
                settings.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
                settings.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
                QbSdk.initTbsSettings(settings);
            }
            QbSdk.initX5Environment(application, preInitCallback);
            return new WeBer();
        }
    }
}
