/*
 * Robolectric tests of the application and its network helpers. JUnit builds a new instance per
 * test, so each test gets a fresh MockWebServer and service, and tearDown stops the server and
 * restores RxJava's schedulers. Network tests enqueue mock answers first, then wait on
 * CompletableFutures or sleep until OkHttp's threads are done.
 */
package com.velrotro.gpms365;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Configuration;

import com.velrotro.gpms365.core.version.AppVersionUpdateService;
import com.velrotro.gpms365.model.AppVersionModel;
import com.velrotro.gpms365.service.HttpConfig;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.util.PermissionUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AIOApplicationTest {
    private final AIOApplication app = (AIOApplication) RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private final AppVersionUpdateService service = new AppVersionUpdateService();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Drops the computation-scheduler handler set in versionCheckWaitsForApiDomain, which
        // would otherwise reach later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void startsFromManifest() {
        // Robolectric creates the application class named in the manifest, so the cast above and
        // getInstance must give the same object.
        assertSame(app, AIOApplication.getInstance());
        assertEquals("com.velrotro.gpms365.ob", app.getPackageName());
        assertEquals(BuildConfig.VERSION_CODE, UpdateUtils.getVersionCode(app));
    }

    @Test
    public void foregroundFollowsActivity() {
        // Setup drives the activity through create, start and resume, so the app must report
        // foreground until pause.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.isForeground());
        activity.pause();
        assertFalse(app.isForeground());
    }

    @Test
    public void languageFallsBackToDefault() {
        Configuration configuration = app.getResources().getConfiguration();
        // initAppLanguage must replace the unknown language "xx" with the JVM's default locale.
        configuration.setLocale(new Locale("xx"));
        app.getResources().updateConfiguration(configuration, null);
        app.initAppLanguage();
        assertEquals(Locale.getDefault(), app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void deniedPermissionShowsToast() throws Exception {
        // Reads by reflection the denied-permission listener the app gave XAOP at startup, then
        // expects a toast with the names joined by commas.
        Field listener = XAOP.class.getDeclaredField("sOnPermissionDeniedListener");
        listener.setAccessible(true);
        ((PermissionUtils.OnPermissionDeniedListener) listener.get(null)).onDenied(Arrays.asList("CAMERA", "CALL_PHONE"));
        assertEquals("deny require permission:CAMERA,CALL_PHONE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersPushTokenWithServer() throws Exception {
        // Registration posts to the URL in the system property pushq.registerUrl, here the mock
        // server, which records each request.
        System.setProperty("pushq.registerUrl", server.url("/appDevice").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.registerPushq("u1", activity);
        // A second registration must send the same body, since the device token is kept in shared
        // preferences once made.
        app.registerPushq("u1", activity);
        String first = server.takeRequest(5, SECONDS).getBody().readUtf8();
        // The form body must begin with userId=u1, then a non-empty deviceToken, then further
        // fields.
        assertTrue(first, first.matches("userId=u1&deviceToken=[^&]+&.*"));
        assertEquals(first, server.takeRequest(5, SECONDS).getBody().readUtf8());
    }

    @Test
    public void apiDomainComesFromNavigationUrl() throws Exception {
        String domain = "http://127.0.0.1:" + server.getPort();
        // The first answer is the domain with a trailing newline, which must be trimmed; the
        // second is a 500, which must leave the domain unchanged.
        server.enqueue(new MockResponse().setBody(domain + "\n"));
        server.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            HttpConfig.setNavigationUrl(server.url("/").toString());
            server.takeRequest();
            // takeRequest returns once the request arrives, not once the callback has stored the
            // domain, so the test waits 300 ms before reading it.
            Thread.sleep(300);
            assertEquals(domain, HttpConfig.getApiDomain());
        }
    }

    @Test
    public void versionCheckWaitsForApiDomain() throws Exception {
        TestScheduler scheduler = new TestScheduler();
        // With TestScheduler as the computation scheduler, delayed work runs only when
        // advanceTimeBy moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        Field apiDomain = HttpConfig.class.getDeclaredField("mApiDomain");
        apiDomain.setAccessible(true);
        apiDomain.set(null, "");
        // An array, so the anonymous callback can increment it; callNewVersionCheck counts each
        // call and always returns true.
        int[] checks = {0};
        AppVersionModel.Callback callback = new AppVersionModel.Callback() {
            public void onSuccess(String result) { }
            public void onUpgrade(String apkUrl) { }
            public void onWebMaintenance() { }
            public void onError(String errorCode) { }
            public boolean callNewVersionCheck() { return ++checks[0] > 0; }
        };
        AppVersionModel.checkoutAppVersion(callback);
        AppVersionModel.checkoutAppVersion(callback);
        scheduler.advanceTimeBy(5, SECONDS);
        // The domain appears only after the first five seconds, so no check may have run yet;
        // after five more seconds, the two waiting calls must give one check, and a call made with
        // the domain set must check at once.
        apiDomain.set(null, "http://api.host");
        assertEquals(0, checks[0]);
        scheduler.advanceTimeBy(5, SECONDS);
        assertEquals(1, checks[0]);
        AppVersionModel.checkoutAppVersion(callback);
        assertEquals(2, checks[0]);
    }

    /**
     * Builds a version-check answer in which only code and version vary and the download URL is
     * fixed.
     */
    private static String answer(String code, String version) {
        return "{code:" + code + ",data:[{mobileOsType:1,version:'" + version + "',downloadUrl:'http://host/app.apk'}]}";
    }

    /**
     * Enqueues the answer, posts versionCode through the service and returns a future that the
     * callback completes, so callers can wait with a timeout.
     */
    private CompletableFuture<String> post(MockResponse response) {
        server.enqueue(response);
        CompletableFuture<String> body = new CompletableFuture<>();
        service.asyncPost(server.url("/").toString(), Collections.singletonMap("versionCode", BuildConfig.VERSION_CODE), new IUpdateHttpService.Callback() {
            public void onSuccess(String result) { body.complete(result); }
            public void onError(Throwable error) { body.completeExceptionally(error); }
        });
        return body;
    }

    @Test
    public void updateServicePostsAndParses() throws Exception {
        UpdateEntity update = service.parseJson(post(new MockResponse().setBody(answer("common.success", "1.9"))).get(5, SECONDS));
        // With one param, the form body is exactly versionCode=<code>.
        assertEquals("versionCode=" + BuildConfig.VERSION_CODE, server.takeRequest().getBody().readUtf8());
        assertTrue(update.isHasUpdate());
        assertEquals("http://host/app.apk", update.getDownloadUrl());
        assertFalse(service.parseJson(answer("common.success", AppVersionModel.getAppVersion())).isHasUpdate());
    }

    @Test
    public void updateServiceErrors() {
        // A 500 reaches the service's onError, which fails the future, so get throws
        // ExecutionException.
        assertThrows(ExecutionException.class, () -> post(new MockResponse().setResponseCode(500)).get(5, SECONDS));
        assertThrows(Exception.class, () -> service.parseJson(answer("common.error", "1.9")));
    }

    @Test
    public void downloadSavesApk() throws Exception {
        server.enqueue(new MockResponse().setBody("apk"));
        File dir = Files.createTempDirectory("apk").toFile();
        CompletableFuture<File> saved = new CompletableFuture<>();
        service.download(server.url("/").toString(), dir.getPath(), "app.apk", new IUpdateHttpService.DownloadCallback() {
            public void onSuccess(File file) { saved.complete(file); }
            public void onError(Throwable error) { saved.completeExceptionally(error); }
        });
        saved.get(5, SECONDS);
        assertEquals("apk", new String(Files.readAllBytes(new File(dir, "app.apk").toPath())));
    }
}
