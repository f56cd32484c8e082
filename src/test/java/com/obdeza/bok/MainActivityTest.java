/*
 * Drives MainActivity under Robolectric with short scripts through Game.run and checks what each
 * script line leads to: replies under the runtime's log tag, lines logged by the SDK classes,
 * Consts fields, the newest dialog, toasts, started intents and the clipboard. A test may call run
 * several times; each call builds a new activity. The load tests wait for LoadGame's own thread by
 * polling the log with awaitLoad.
 */
package com.obdeza.bok;

import static com.obdeza.bok.Game.RUNTIME;
import static com.obdeza.bok.Game.log;
import static com.obdeza.bok.Game.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yllgame.sdk.entity.GameFacebookFriendEntity;
import com.yllgame.sdk.pay.YGPayApi;
import com.yllgame.sdk.tripartite.YGTripartiteApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Holds the files the tests make (a missing game, images to pick, resources to load); JUnit
     * deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The newest dialog Robolectric has seen, taken as the loading overlay; after several runs it
     * comes from the latest run that made one.
     */
    private static Dialog overlay() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Keeps the runtime log lines that start with prefix, in logged order; with the prefix n2c_ it
     * collects every reply the script got.
     */
    private static List<String> replies(String prefix) {
        return log(RUNTIME).stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void startConfiguresRuntimeAndSdkAndShowsOverlayAtZero() throws Exception {
        MainActivity activity = run("c2n_channelName").get();
        // VersionDialog makes the bar its whole content view, so the bar is the first child of the
        // dialog's content frame.
        ProgressBar bar = (ProgressBar) ((ViewGroup) overlay().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(overlay().isShowing());
        assertEquals(0, bar.getProgress());
        assertEquals(100, bar.getMax());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        // The runtime is given Consts.preloadPath, the same folder LoadGame downloads into.
        assertEquals(Consts.preloadPath, Consts.nativeAndroid.config.preloadPath);
        assertTrue(log("YllGameSdk").containsAll(Arrays.asList("setLanguageList [ar, en]", "setNetMode 2")));
        assertEquals(Arrays.asList("n2c_channelName yllgameAndroid"), replies("n2c_"));
    }

    @Test
    public void startWithoutGlEs2OrGameToastsAndLeavesWindowEmpty() {
        // Setting gameUrl directly, not through Game.start, leaves OpenGL ES 2.0 unreported for
        // the first start; the same missing file then serves the second start.
        Consts.gameUrl = new File(temp.getRoot(), "missing.txt").toURI().toString();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertTrue(log("YllGameSdk").isEmpty());

        Game.glEs2();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ES 2.0 now reported, the second start gets as far as the runtime and fails there;
        // the window stays empty, and neither start made a dialog.
        assertEquals("Initialize native failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertNull(overlay());
    }

    @Test
    public void copyPutsMessageOnClipboard() throws Exception {
        // Everything after the first space is the message, inner spaces included: "c2n_copy code
        // 42" copies "code 42".
        MainActivity activity = run("c2n_copy code 42").get();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", cmb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void overlayFollowsScript() throws Exception {
        // Each run builds a new activity and overlay() reads the newest dialog, so each assertion
        // checks only the run just before it.
        run("c2n_closeDialog");
        assertFalse(overlay().isShowing());
        run("c2n_closeDialog", "c2n_reloadgame", "c2n_progress 50");
        assertTrue(overlay().isShowing());
        // C2N_qiDongYe type 0 and type 1 each hide the overlay, while a type 2 after a type 1
        // shows it again.
        run("C2N_qiDongYe {\"type\":0}");
        assertFalse(overlay().isShowing());
        run("C2N_qiDongYe {\"type\":1}");
        assertFalse(overlay().isShowing());
        run("C2N_qiDongYe {\"type\":1}", "C2N_qiDongYe {\"type\":2}");
        assertTrue(overlay().isShowing());
        run("C2N_qiDongYe {\"type\":3}", "C2N_qiDongYe {}");
        assertTrue(overlay().isShowing());
    }

    @Test
    public void appFactsAnswerOnTheirNames() throws Exception {
        run("c2n_pkgname", "c2n_version", "c2n_pkgVersion", "c2n_channelName", "c2n_url", "c2n_checknet x");
        // n2c_version carries Build.VERSION.SDK_INT, the API level, while the app's own version
        // comes as key=value pairs on n2c_pkgVersion.
        assertEquals(Arrays.asList("n2c_pkgname com.obdeza.bok", "n2c_version " + Build.VERSION.SDK_INT,
                "n2c_pkgVersion versionName=1.0&versionCode=1", "n2c_channelName yllgameAndroid",
                "n2c_url " + Consts.URL, "n2c_checknet hasNet"), replies("n2c_"));
    }

    @Test
    public void loginImgPosXIsEchoedOnlyOnceStored() throws Exception {
        // The first get comes before any value is stored and gets no reply, so the two replies are
        // the echo of the store and of the later get.
        run("c2n_getloginImgPosX", "c2n_loginImgPosX 250", "c2n_getloginImgPosX");
        assertEquals(Arrays.asList("n2c_loginImgPosX 250", "n2c_loginImgPosX 250"), replies("n2c_"));
    }

    @Test
    public void exitStateBackKeyAndExitGame() throws Exception {
        // At exit state 3 the back key is consumed, since onKeyDown returns true, and the activity
        // keeps running.
        MainActivity activity = run("n2c_exiGameState 3").get();
        assertEquals(3, Consts.exitGameState);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // After c2n_exitGame the activity is finishing and the later c2n_pkgname gets no reply.
        activity = run("c2n_exitGame", "c2n_pkgname").get();
        assertTrue(activity.isFinishing());
        assertTrue(log(RUNTIME).contains("exitGame"));
        assertTrue(replies("n2c_").isEmpty());
    }

    @Test
    public void jumpUrlOpensBrowser() throws Exception {
        MainActivity activity = run("c2n_jumpUrl {\"urlStr\":\"http://localhost/news\"}").get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://localhost/news"), intent.getData());
        assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());

        // Without the stock browser, the link opens in the browser the device has.
        shadowOf(activity.getApplication()).checkActivities(true);
        // From here Robolectric throws on intents that no registered activity resolves; only this
        // other browser is registered for the link, and the jump still starts, with no component
        // set.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/news")), browser);
        intent = shadowOf(run("c2n_jumpUrl {\"urlStr\":\"http://localhost/news\"}").get()).getNextStartedActivity();
        assertEquals(Uri.parse("http://localhost/news"), intent.getData());
        assertNull(intent.getComponent());
    }

    @Test
    public void sdkLanguageLoginAndScreens() throws Exception {
        // exitGameState is reset to 0 first, so the 1 asserted below comes from this script's
        // later calls.
        run("n2c_exiGameState 0", "sjzbInitSdkAc {\"languageStr\":\"ar\"}", "getSdkLoginInfo", "showSdkLoginUI {}",
                "openKeFuAc {\"roleIde\":\"r1\",\"serverId\":\"s1\"}", "openSetAc {\"roleIde\":\"r1\",\"serverId\":\"s1\"}",
                "openNickNameAc", "openManageAc");
        assertTrue(log("YllGameSdk").contains("setLanguage ar"));
        assertEquals(1, Consts.exitGameState);
        assertEquals(1, log("YGLoginApi").size());
        // The SDK gets the server before the role, the reverse of the JSON: roleIde r1 and
        // serverId s1 give showServiceChatView s1 r1.
        assertEquals(Arrays.asList("showServiceChatView s1 r1", "showSettingsView s1 r1", "showUpdateNickNameDialog",
                "openAccountManager"), log("YGUserApi"));
    }

    @Test
    public void eventsReachTheirTrackers() throws Exception {
        run("c2n_af {\"type\":1}",
                "c2n_af {\"type\":4,\"code\":\"e7\",\"serverId\":\"s1\"}",
                "c2n_af {\"type\":6}",
                "c2n_af {\"type\":11,\"eventName\":\"buy\",\"listData\":[{\"keyName\":\"a\",\"keyValue\":\"1\"},{\"keyName\":\"a\",\"keyValue\":\"2\"}]}",
                "c2n_af {\"type\":12,\"eventName\":\"t0\",\"listData\":[]}",
                "c2n_af {\"type\":12,\"eventName\":\"t1\",\"listData\":[{\"keyName\":\"k\",\"keyValue\":\"v\"}]}",
                "c2n_af {\"type\":13}");
        // Type 1 goes to three trackers with no parameters; type 4 maps serverId to si and code to
        // fm; type 11 builds its map from listData, so the repeated key a keeps its last value, 2;
        // type 12 goes only to onThirdEvent, with null for an empty listData; types 6 and 13 log
        // nothing.
        assertEquals(Arrays.asList(
                "onEvent game_update_begin", "onFireBaseEvent game_update_begin null", "onFacebookEvent game_update_begin null",
                "onEvent game_socket_login_failed {si=s1, fm=e7}", "onFireBaseEvent game_socket_login_failed null",
                "onFacebookEvent game_socket_login_failed null",
                "onEvent buy {a=2}", "onFireBaseEvent buy null", "onFacebookEvent buy null",
                "onThirdEvent t0 null", "onThirdEvent t1 {k=v}"), log("YGEventApi"));
    }

    @Test
    public void payAnswersUnpaidAndRoleInfoIsKept() throws Exception {
        // The type 1 in the logged pay line is not in the JSON, which has no such key.
        run("c2n_pay {\"roleId\":\"r1\",\"gameServerId\":\"s1\",\"cpno\":\"o1\",\"cptime\":\"9\",\"sku\":\"gem\",\"pointId\":\"p\",\"amount\":\"1.99\"}",
                "upSdkRoleInfo {\"roleId\":\"r2\",\"roleName\":\"n\",\"roleLevel\":\"1\",\"roleVipLevel\":\"0\",\"gameServerId\":\"s2\",\"roleCastleLevel\":\"1\"}");
        assertEquals(Arrays.asList("pay r1 s1 gem o1 9 1 1.99 p"), log("YGPayApi"));
        // YGPayApi answers every payment with paymentFailed(ERROR_UNPAID), and that code reaches
        // the script as payState=3.
        assertEquals(Arrays.asList("n2c_pay payState=" + YGPayApi.ERROR_UNPAID), replies("n2c_"));
        assertEquals("r2", Consts.curRoleId);
        assertEquals("s2", Consts.curServerId);
    }

    @Test
    public void facebookShareFriendsAndPushToken() throws Exception {
        // friends lives in a shared instance, so it is emptied in finally, or later tests would
        // see this friend.
        List<GameFacebookFriendEntity> friends = YGTripartiteApi.getInstance().friends;
        friends.add(new GameFacebookFriendEntity("f1", "u1", "Ann Lee", "http://localhost/a b.png", 50, 60));
        try {
            run("faceBookShareAc {\"shareType\":1,\"shareContent\":\"hi\",\"shareUrl\":\"http://localhost/s\"}",
                    "faceBookShareAc {\"shareType\":2,\"shareUrl\":\"http://localhost/p.png\"}",
                    "faceBookShareAc {\"shareType\":3}", "faceBookFriendListAc", "pushTokenAc", "pushTokenAc");
        } finally {
            friends.clear();
        }
        // Three share requests give only two shareCBAc 1 replies; the type 3 request gets none.
        assertEquals(Arrays.asList("shareCBAc 1", "shareCBAc 1"), replies("shareCBAc"));
        assertEquals(Arrays.asList("shareLink hi http://localhost/s", "sharePhoto http://localhost/p.png"),
                log("YGTripartiteApi").subList(0, 2));
        String list = replies("sdkFriendCBAc ").get(0).substring("sdkFriendCBAc ".length());
        JSONObject friend = new JSONArray(list).getJSONObject(0);
        // Friend strings are form URL-encoded: the space in the name becomes +, and in the avatar
        // URL : and / become %3A and %2F, while the sizes stay JSON numbers.
        assertEquals("Ann+Lee", friend.getString("name"));
        assertEquals("http%3A%2F%2Flocalhost%2Fa+b.png", friend.getString("avatarUrl"));
        assertEquals(60, friend.getInt("avatarHeight"));
        List<String> tokens = replies("sdkPushTokenAc ");
        assertEquals(2, tokens.size());
        // Both token requests get the same token, since YGMessageApi makes it once and keeps it.
        assertEquals(tokens.get(0), tokens.get(1));
    }

    @Test
    public void lifecyclePausesAndResumesRuntimeAndHandsResultsToSdk() throws Exception {
        ActivityController<MainActivity> controller = run();
        controller.pause().stop().restart().resume();
        List<String> runtime = log(RUNTIME);
        assertEquals(Arrays.asList("pause", "resume", "resume", "resume"), runtime.subList(runtime.size() - 4, runtime.size()));
        // A result the image picker is not waiting for goes to YGCommonApi.setCallback; -1 is
        // Activity.RESULT_OK, and no picker reply is sent.
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("setCallback 7 -1 null"), log("YGCommonApi"));
        assertTrue(replies("n2c_chooseImgBase64").isEmpty());
    }

    /**
     * Answers the next pending image picker with RESULT_OK and the file's URI, or with no data
     * when file is null, and returns the text after the name in the newest picker reply; each call
     * needs its own c2n_chooseImgBase64 still waiting, or getNextStartedActivityForResult gives
     * null.
     */
    private String pick(MainActivity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        shadow.receiveResult(picker, Activity.RESULT_OK, file == null ? null : new Intent().setData(Uri.fromFile(file)));
        List<String> answers = replies("n2c_chooseImgBase64 ");
        return answers.get(answers.size() - 1).substring("n2c_chooseImgBase64 ".length());
    }

    private File png(int width, int height) throws IOException {
        File file = temp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagePickerAnswersEachState() throws Exception {
        String choose = "c2n_chooseImgBase64 {\"chooseType\":10000}";
        MainActivity activity = run(choose, choose, choose, choose).get();
        // No data gives state 0, bytes that are not an image give 2, and an image 2048 pixels wide
        // gives 3 though it is only 8 high.
        assertEquals("imageState=0", pick(activity, null));
        File text = temp.newFile();
        Files.write(text.toPath(), "not an image".getBytes());
        assertEquals("imageState=2", pick(activity, text));
        assertEquals("imageState=3", pick(activity, png(2048, 8)));

        String answer = pick(activity, png(30, 20));
        assertTrue(answer.startsWith("imageState=6&base64Str="));
        byte[] jpeg = Base64.decode(answer.substring("imageState=6&base64Str=".length()), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the PNG comes back as JPEG, and its
        // width of 30 is kept unscaled.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xd8}, Arrays.copyOf(jpeg, 2));
        assertEquals(30, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(4, log("YGCommonApi").size());
    }

    /**
     * Polls every 50 ms, up to 200 times or about 10 seconds, until last appears; it returns the
     * replies either way, so a timeout shows up as a failed comparison.
     */
    private List<String> awaitLoad(String last) throws InterruptedException {
        for (int i = 0; i < 200 && !replies("n2c_loadgame").contains("n2c_loadgame " + last); i++) {
            Thread.sleep(50);
        }
        return replies("n2c_loadgame");
    }

    private File resource(String name, int size) throws IOException {
        File file = temp.newFile(name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void loadGameFetchesEachFileAtTheSetSpeed() throws Exception {
        File a = resource("a.res", 250);
        File b = resource("b.res", 250);
        // The later c2n_loadgameSpeed lowers the limit from 1000 to 250 while downType stays 1, so
        // throttling is on.
        run("c2n_loadgameLimit {\"downLimit\":1000,\"downType\":1}", "c2n_loadgameSpeed {\"downLimit\":250}",
                "c2n_loadgame {\"urls\":[\"" + a.toURI() + "\",\"" + b.toURI() + "\"]}");
        assertFalse(overlay().isShowing());
        awaitLoad("loadState=1&progress=1&total=2");
        // Timing starts once the first file is in; fetch then sleeps n × 1000 / 250 ms per chunk,
        // about 1000 ms for the second file's 250 bytes, against the 700 asserted.
        long start = System.nanoTime();
        assertEquals(Arrays.asList("n2c_loadgame loadState=1&progress=1&total=2", "n2c_loadgame loadState=1&progress=2&total=2"),
                awaitLoad("loadState=1&progress=2&total=2"));
        // The second file alone takes a second at 250 bytes a second.
        assertTrue((System.nanoTime() - start) / 1000000 >= 700);
        // fetch stores each file at preloadPath plus the URL's path, here the temp file's absolute
        // path.
        assertEquals(250, new File(Consts.preloadPath, b.getPath()).length());
    }

    @Test
    public void loadGameStopsAtFileThatCannotBeFetched() throws Exception {
        String missing = new File(temp.getRoot(), "missing.res").toURI().toString();
        // downType 0 turns the limit off, and the load that is not JSON is dropped without a
        // reply, so the replies start with the third call.
        run("c2n_loadgameLimit {\"downLimit\":0,\"downType\":0}", "c2n_loadgame not json",
                "c2n_loadgame {\"urls\":[\"" + resource("c.res", 10).toURI() + "\",\"" + missing + "\",\"" + missing + "\"]}");
        // The first missing URL ends the load: one loadState=0 reply names it and the duplicate
        // after it is never fetched.
        assertEquals(Arrays.asList("n2c_loadgame loadState=1&progress=1&total=3", "n2c_loadgame loadState=0&url=" + missing),
                awaitLoad("loadState=0&url=" + missing));
    }
}
