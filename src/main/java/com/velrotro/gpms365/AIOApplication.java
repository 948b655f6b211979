/*
 * Sets up process-wide services when the app starts: it records itself as the singleton, reads the
 * flavor's navigation host into HttpConfig, applies the locale, and configures XUpdate along with
 * the shared OkHttpUtils client. onCreate runs these steps in a fixed order. registerPushq is
 * called later with a user id and relies on that OkHttpUtils client to post device registrations.
 * The main and launcher flags are plain state that other code sets and reads here, and
 * isForeground delegates to Foreground, which onCreate initializes.
 */
package com.velrotro.gpms365;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.velrotro.gpms365.core.version.AppVersionUpdateService;
import com.velrotro.gpms365.service.HttpConfig;
import com.velrotro.gpms365.util.OkHttpProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.util.PermissionUtils;
import com.xuexiang.xaop.util.Utils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import tw.com.velrotro.android.pushq.core.PushqManager;
import tw.com.velrotro.android.pushq.pushy.PushyController;

public class AIOApplication extends Application {
    private static final String TAG = AIOApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AIOApplication mInstance;
    public static AIOApplication getInstance(){ return mInstance; }
    /**
     * Captured once when the class loads, before setAppLanguage can change the resource
     * configuration, so it keeps the device's starting locale.
     */
    private static final Locale DEFAULT_LANG = Locale.getDefault();
    private boolean mInMain;
    private boolean mIsMainLauncher;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files can be loaded before onCreate uses
        // classes from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        XAOP.init(this);
        XAOP.debug(BuildConfig.DEBUG);//日志打印DEBUG为true，RELEASE为false
        XAOP.setPriority(android.util.Log.INFO);//设置切片的优先级，便于某些注解全局避免被执行
        // Any permission request that XAOP sees denied is logged and shown to the user as a long
        // toast listing the denied permissions.
        XAOP.setOnPermissionDeniedListener(new PermissionUtils.OnPermissionDeniedListener() {
            @Override
            public void onDenied(List<String> permissionsDenied) {
                Log.d("HWLog", "权限申请被拒绝:" + Utils.listToString(permissionsDenied));
                Toast.makeText(getApplicationContext(), "deny require permission:"+Utils.listToString(permissionsDenied), Toast.LENGTH_LONG).show();
            }
        });

        Foreground.init(this);

        mInstance = this;

        // Load navigation url by app config.
        initialNavigationUrl();

        // Initial APP default language.
        initAppLanguage();

        // Initial APP update service.
        initAppUpgradeService();
    }

    private void initialNavigationUrl() {
        String hostMap = BuildConfig.HOST_MAP;
        Gson gson = new Gson();
        // HOST_MAP is JSON keyed by flavor name; with FLAVOR "ob" the "ob" object is taken and its
        // navigationHost string becomes the navigation URL. If the flavor key or the
        // navigationHost field is absent, a null is dereferenced and onCreate throws.
        JsonObject hosts = gson.fromJson(hostMap, JsonObject.class);
        JsonObject flavorHost = hosts.getAsJsonObject(BuildConfig.FLAVOR);
        String host = flavorHost.getAsJsonPrimitive("navigationHost").getAsString();
        HttpConfig.setNavigationUrl(host);
    }

    /**
     * Registers this device for push notifications under the given user, passing the activity to
     * setDeviceType. It must run after onCreate because the registration callback posts through
     * the OkHttpUtils client that initAppUpgradeService sets up.
     */
    public void registerPushq(String userId, Activity activity) {
        // Check APP is supported Push Notification feature.
        if ( BuildConfig.PUSH_PROVIDER_LIST == null
                    || BuildConfig.PUSH_PROVIDER_LIST.length <= 0
        ) {
            Log.d(TAG, "The app is not support push notification.");
            return;
        }

        String[] topics = BuildConfig.PUSH_NOTIFICATION_TOPICS;
        List<String> providerList = Arrays.asList(BuildConfig.PUSH_PROVIDER_LIST);

        PushqManager.Builder pushqBuilder = new PushqManager.Builder(userId);

        // Only the "PUSHY" entry adds a provider; other names in PUSH_PROVIDER_LIST are ignored,
        // and the manager is still started with whatever providers were added.
        if ( providerList.contains("PUSHY") ) {
            PushyController pushyController = new PushyController(getApplicationContext(), topics);
            pushqBuilder.addPushProvider(pushyController);
            Log.d(TAG, "PushqManager: Add Pushy provider");
        }

        PushqManager.getInstance().init(getApplicationContext(), pushqBuilder)
             .setDeviceType(activity)
            .setRegister( (String url, String json, Map<String, String> params) -> {
                Log.d(TAG, url);
                Log.d(TAG, json);
                Log.d(TAG, params.toString());
                PostFormBuilder postBuilder = OkHttpUtils.post()
                        .url(url);
                postBuilder.params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "send appDevice error", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "send appDevice response: " + response);
                    }
                });
            })
            .start();
    }

    public void initAppLanguage() {
        String currentLang = BuildConfig.APP_LANGUAGE;

        // Every APP_LANGUAGE value reaches the default branch, so the app always uses
        // DEFAULT_LANG.
        switch (currentLang) {
            default:
                setAppLanguage(DEFAULT_LANG);
        }
    }

    private void setAppLanguage(Locale targetLang) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // API 24 and later expose a locale list, so its first entry is compared; older versions
        // read the single locale field.
        Locale currentLang =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0)
                : configuration.locale;

        // The configuration is rewritten only when the locale differs, which avoids a needless
        // resource update.
        if (!currentLang.equals(targetLang)) {
            configuration.setLocale(targetLang);
            resources.updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /**
     * Plain flag with no logic here; callers set it and read it back through getInMain.
     */
    public void setInMain(boolean inMain){
        mInMain = inMain;
    }

    public boolean getInMain() {
        return mInMain;
    }

    public boolean getMainLauncher() {
        return mIsMainLauncher;
    }

    public void setIsMainLauncher(boolean isMainLauncher) {
        this.mIsMainLauncher = isMainLauncher;
    }

    public boolean isForeground(){
        return Foreground.get().isForeground();
    }

    /**
     * Initial APP update service.
     */
    private void initAppUpgradeService() {
        // The OkHttpUtils client is set here, before XUpdate starts, and registerPushq's
        // registration posts also use it.
        OkHttpUtils
                .initClient(OkHttpProvider.createOkHttpClient());

        // One service object acts as both XUpdate's HTTP service and its response parser. Every
        // check sends versionCode and the package name as appKey by POST, since isGet is false,
        // and failures are only printed and logged.
        AppVersionUpdateService service = new AppVersionUpdateService();
        //这些配置必须写在init之前，否则这些配置在init过程中将无效
        XUpdate.get()
                .debug(false)  // 打开该调试开关并关闭控制台,可以输出错误日志到控制台
                .isWifiOnly(false)            // 不限制只在wifi下检查版本更新
                .isGet(false)               // 不使用get请求检查版本
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))   // 设置默认公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {   // 对版本更新失败进行回调
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                        Log.d("HWLog", error.toString());
                    }
                })
                .supportSilentInstall(false)  // 不支持静默安装
                .setIUpdateHttpService(service)            // 这个必须设置！实现网络请求功能。
                .setIUpdateParser(service)
                .init(this);

    }

}
