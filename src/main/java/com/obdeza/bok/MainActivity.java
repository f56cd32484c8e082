/*
 * Hosts an Egret native runtime that runs the game script, and bridges that script to Android and
 * to the YllGame SDK. onCreate configures the runtime, registers every bridge name, initializes
 * the SDK, loads Consts.gameUrl and shows a VersionDialog over the game. The script calls a
 * registered name with a string message, usually JSON. Native code answers through
 * callExternalInterface under an n2c_ or other name, often as a key=value string. State shared
 * with other code lives in Consts (exit state, download limits, current role and server),
 * alongside the dialog and loginImgPosX fields. Activity results go to the SDK first; an
 * image-picker result is then encoded as Base64 and sent back with an imageState code.
 */
package com.obdeza.bok;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.yllgame.sdk.YllGameSdk;
import com.yllgame.sdk.common.YGCommonApi;
import com.yllgame.sdk.entity.GameFacebookFriendEntity;
import com.yllgame.sdk.event.YGEventApi;
import com.yllgame.sdk.listener.YGBooleanCallBack;
import com.yllgame.sdk.listener.YGCallBack;
import com.yllgame.sdk.login.YGLoginApi;
import com.yllgame.sdk.message.YGMessageApi;
import com.yllgame.sdk.pay.YGPayApi;
import com.yllgame.sdk.pay.YGPaymentListener;
import com.yllgame.sdk.tripartite.YGTripartiteApi;
import com.yllgame.sdk.ui.dialog.listener.UpdateUserNameListener;
import com.yllgame.sdk.user.YGUserApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs wholly on callbacks. Lifecycle methods forward to the runtime, and every bridge callback
 * captures nativeAndroid and dialog. Both fields must therefore be assigned before the script
 * issues its first call.
 */
public class MainActivity extends Activity {


    /**
     * Created first in onCreate, before any check, so later lifecycle calls find it non-null even
     * after onCreate returns early.
     */
    private EgretNativeAndroid nativeAndroid;
    private ActionBar.LayoutParams params;
    private ImageView image;
    private final String TAG = "MainActivity";
    /**
     * Loading overlay. onCreate, c2n_reloadgame and C2N_qiDongYe type 2 show it; c2n_closeDialog,
     * c2n_loadgame and C2N_qiDongYe types 0 and 1 hide it.
     */
    private VersionDialog dialog;
    /**
     * Request code that onActivityResult treats as the image picker. The picker is started with
     * the script's chooseType, so a Base64 reply comes only when chooseType equals 10000.
     */
    private final int CHOOSE_PICTURECODE = 10000;
    /**
     * 100000 marks a position not yet reported. c2n_getloginImgPosX stays silent while the field
     * holds it, so a script that really sends 100000 gets no reply on later queries.
     */
    private int loginImgPosX = 100000;
    private int inintLogin = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // The GL check runs before any config, bridge or SDK setup. On failure the activity stays
        // open with no content view and no bridge names registered.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 是否显示FPS。
         */
        nativeAndroid.config.showFPS = false;
        /**
         * 设置FPS日志的输出间隔（秒）。
         */
        nativeAndroid.config.fpsLogTime = 30;
        /**
         * 是否禁用原生GL渲染。
         */
        nativeAndroid.config.disableNativeRender = true;
        /**
         * 是否在启动时清除缓存。
         */
        nativeAndroid.config.clearCache = false;
        /**
         * 设置启动引擎时的加载超时时间。
         */
        nativeAndroid.config.loadingTimeout = 0;
        /**
         * 是否设置为沉浸式。
         */
        nativeAndroid.config.immersiveMode = true;

        /**
         * 是否使用全屏显示到刘海部分。
         */
        nativeAndroid.config.useCutout = false;


        /**
         * 设置预加载资源列表
         */
        nativeAndroid.config.preloadPath = Consts.preloadPath;

        // The runtime is stored in Consts before the game URL is loaded.
        Consts.setNativeAndroid(nativeAndroid);
        // Registered before nativeAndroid.initialize, so every bridge name exists by the time the
        // game at Consts.gameUrl starts running.
        setExternalInterfaces();
        // The SDK is initialized with the application object before its language list and network
        // mode are set, and before any bridge callback can reach YGLoginApi, YGPayApi or
        // YGUserApi.
        YllGameSdk.getInstance().init(this.getApplication(), "YOUR_APP_ID", "YOUR_GOOGLE_CLIENT_ID", "YOUR_APPSFLYER_DEV_KEY", "YOUR_SDK_KEY");
        // Languages made available to the SDK; sjzbInitSdkAc later picks the active one at the
        // script's request.
        List<String> languageList = new ArrayList<>();
        languageList.add("ar");
        languageList.add("en");
        YllGameSdk.setLanguageList(languageList);

        YllGameSdk.setNetMode(2);
        // initialize loads Consts.gameUrl. On failure a toast is shown and no content view or
        // dialog is created, so the window stays empty.
        if (!nativeAndroid.initialize(Consts.gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        // The runtime's root layout becomes the whole content view. The dialog created next sits
        // on top of it until the script hides it.
        setContentView(nativeAndroid.getRootFrameLayout());
        dialog = new VersionDialog(this);
        // Shown at progress 0 of 100. Nothing in this class updates the progress afterwards.
        dialog.show();
        dialog.setProgress(0, 100);
        //设置点击对话框以外区域对话框不消失
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runtime is paused and resumed in step with the activity's visibility.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // resume is also called from onStart and onRestart. Returning from the background runs
        // onRestart, onStart and onResume in turn, so the runtime receives resume up to three
        // times in a row.
        nativeAndroid.resume();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed with true, so the default back behaviour of finishing the
        // activity never runs; leaving the game goes through c2n_exitGame. All other keys fall
        // through to Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the YllGame SDK first, so its own flows still receive their
        // results. The picker branch below runs in addition to this call, not instead of it.
        YGCommonApi.setCallback(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Replies on n2c_chooseImgBase64 with an imageState code: 0 for no data or a stream that
        // can't be opened, 2 for undecodable content, 3 for a bad size, 5 for empty Base64, 4 for
        // text too long, and 6 for success together with base64Str.
        if (requestCode == CHOOSE_PICTURECODE) {
            String base64Str;
            if (data != null) {
                Uri originalUri = data.getData();
                ContentResolver cr = this.getContentResolver();
                try {
                    // decodeStream returns null when the content is not a decodable image, and
                    // that case leads to state 2.
                    InputStream input = cr.openInputStream(originalUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    if (input != null) {
                        input.close();
                    }
                    if (bitmap != null) {
                        int bitmapWidth = bitmap.getWidth(); // 获取位图的宽
                        int bitmapHeight = bitmap.getHeight(); // 获取位图的高
                        // Each side must be between 1 and 2047 pixels. A 2048 by 100 image is
                        // therefore answered with state 3, and a 2047 by 2047 image goes on to
                        // encoding.
                        if (bitmapHeight > 0 && bitmapHeight < 2048 && bitmapWidth > 0 && bitmapWidth < 2048) {
                            base64Str = Util.bitmapToBase64(bitmap);
                            if (base64Str != null && !base64Str.isEmpty()) {
                                // The limit uses integer division on the character count. A length
                                // of 1,049,599 gives 1024 and passes; a length of 1,049,600 gives
                                // 1025 and is reported as state 4.
                                if ((base64Str.length() / 1024) <= 1024) {
                                    // Example reply: imageState=6&base64Str= followed by the
                                    // encoded text, inserted as is.
                                    String callBackDataStr = String.format("imageState=%s&base64Str=%s", 6, base64Str);
                                    nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);
                                } else {
                                    String callBackDataStr = String.format("imageState=%s", 4);
                                    nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);
                                }
                            } else {
                                String callBackDataStr = String.format("imageState=%s", 5);
                                nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);
                            }
                        } else {
                            String callBackDataStr = String.format("imageState=%s", 3);
                            nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);

                        }
                    } else {
                        String callBackDataStr = String.format("imageState=%s", 2);
                        nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);

                    }


                } catch (IOException e) {
                    // A stream that can't be opened or read reports state 0, the same code as a
                    // picker that returned no data.
                    String callBackDataStr = String.format("imageState=%s", 0);
                    nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);

                }
            } else {
                // A picker closed without a choice returns null data, which is reported as state
                // 0.
                String callBackDataStr = String.format("imageState=%s", 0);
                nativeAndroid.callExternalInterface("n2c_chooseImgBase64", callBackDataStr);

            }

        }


    }


    private void closeGame() {
        // The runtime is told to exit before the activity finishes.
        nativeAndroid.exitGame();
        finish();
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 设置需要暴露给js的接口
     */
    private void setExternalInterfaces() {
        // Looked up once; every c2n_copy call reuses this manager.
        final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the message verbatim as a plain-text clip labelled "message", replacing whatever
        // the clipboard held.
        nativeAndroid.setExternalInterface("c2n_copy", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ClipData data = ClipData.newPlainText("message", message);
                cmb.setPrimaryClip(data);
            }
        });
        nativeAndroid.setExternalInterface("c2n_closeDialog", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                dialog.dismiss();
            }
        });
        // Accepts progress messages but changes nothing, so the dialog keeps the progress set in
        // onCreate.
        nativeAndroid.setExternalInterface("c2n_progress", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });
        // This query and the ones below answer on the matching n2c_ name from within the callback;
        // the incoming message is ignored.
        nativeAndroid.setExternalInterface("c2n_pkgname", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String packageName = getPackageName();
                nativeAndroid.callExternalInterface("n2c_pkgname", packageName);
            }
        });

        nativeAndroid.setExternalInterface("c2n_version", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Sends the device API level as text, for example "30" on Android 11, not the
                // app's own version; c2n_pkgVersion supplies that.
                nativeAndroid.callExternalInterface("n2c_version", "" + Build.VERSION.SDK_INT);
            }
        });
        nativeAndroid.setExternalInterface("c2n_channelName", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // A constant channel name is sent back whatever the message holds.
                nativeAndroid.callExternalInterface("n2c_channelName", "yllgameAndroid");
            }
        });
        nativeAndroid.setExternalInterface("c2n_url", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                nativeAndroid.callExternalInterface("n2c_url", Consts.URL);
            }
        });
        nativeAndroid.setExternalInterface("c2n_checknet", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Always replies hasNet; no connectivity check is made here.
                nativeAndroid.callExternalInterface("n2c_checknet", "hasNet");
            }
        });
        nativeAndroid.setExternalInterface("c2n_loadgame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The overlay is hidden before LoadGame receives the message and the runtime.
                dialog.dismiss();
                LoadGame.getIt().load(message, nativeAndroid);
            }
        });
        nativeAndroid.setExternalInterface("c2n_reloadgame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Only shows the overlay again; its progress is not reset.
                dialog.show();
            }
        });
        nativeAndroid.setExternalInterface("c2n_chooseImgBase64", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // chooseType becomes the request code. onActivityResult answers only for 10000,
                // and a message without chooseType throws before any picker is started.
                int chooseType = 0;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    chooseType = jsonObject.getInt("chooseType");
                    Intent i = new Intent();
                    // Any image MIME type is accepted, and ACTION_GET_CONTENT lets the user pick
                    // from any provider that offers images.
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(i, chooseType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // type 0 cancels the dialog, 1 dismisses it and 2 shows it; other values, or a null
        // dialog, do nothing. Unlike dismiss, cancel also fires any cancel listener the dialog
        // has.
        nativeAndroid.setExternalInterface("C2N_qiDongYe", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int type = jsonObject.getInt("type");
                    if (dialog != null) {
                        if (type == 0) {
                            dialog.cancel();

                        } else if (type == 1) {
                            dialog.dismiss();
                        } else if (type == 2) {
                            dialog.show();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("c2n_loginImgPosX", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The message must be a decimal integer; otherwise parseInt throws
                // NumberFormatException before the echo. Example: "250" is stored as 250 and
                // echoed back unchanged on n2c_loginImgPosX.
                loginImgPosX = Integer.parseInt(message);
                nativeAndroid.callExternalInterface("n2c_loginImgPosX", message);
            }
        });
        nativeAndroid.setExternalInterface("c2n_getloginImgPosX", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Answers only once a position has been stored; until then the query gets no
                // reply.
                if (loginImgPosX != 100000) {
                    nativeAndroid.callExternalInterface("n2c_loginImgPosX", loginImgPosX + "");
                }
            }
        });
        nativeAndroid.setExternalInterface("c2n_exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Ends both the runtime and the activity; nothing is reported back to the script.
                closeGame();
            }
        });
        nativeAndroid.setExternalInterface("c2n_jumpUrl", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String urlStr = jsonObject.getString("urlStr");
                    // The intent names com.android.browser first. A device without that activity
                    // opens the URL in the browser it has; with none at all, nothing opens.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(urlStr);
                    intent.setData(content_url);
                    intent.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setComponent(null);
                        startActivity(intent);
                    }
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        nativeAndroid.setExternalInterface("c2n_pkgVersion", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    // The app's own package is always present, so NameNotFoundException is not
                    // expected here.
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    // Example reply: versionName=1.2.0&versionCode=12, built from the installed
                    // package's info.
                    String callBackDataStr = String.format("versionName=%s&versionCode=%s", packageInfo.versionName, packageInfo.versionCode);
                    nativeAndroid.callExternalInterface("n2c_pkgVersion", callBackDataStr);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Registered under an n2c_ name but called by the script. The message must be a decimal
        // integer, or parseInt throws. getSdkLoginInfo also sets this value, to 1.
        nativeAndroid.setExternalInterface("n2c_exiGameState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Consts.exitGameState = Integer.parseInt(message);
            }
        });
        nativeAndroid.setExternalInterface("c2n_loadgameLimit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // downLimit is assigned before downType is read. A message without downType
                    // still updates downLimit, while a message without downLimit changes neither
                    // value.
                    Consts.downLimit = jsonObject.getLong("downLimit");
                    Consts.downType = jsonObject.getInt("downType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("c2n_loadgameSpeed", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // Updates only the limit and keeps the last downType.
                    Consts.downLimit = jsonObject.getLong("downLimit");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.setExternalInterface("sjzbInitSdkAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String languageStr = jsonObject.getString("languageStr");
                    // Changes the SDK language at run time. The list given in onCreate holds ar
                    // and en.
                    YllGameSdk.setLanguage(languageStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("getSdkLoginInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // exitGameState is set to 1 before the SDK login starts. No reply is sent from
                // this callback.
                Consts.exitGameState = 1;
                YGLoginApi.getInstance().login(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("c2n_af", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Each numbered type sends one event name to three trackers: onEvent with a small
                // map under short keys, and Firebase and Facebook with null parameters. Types
                // outside 1 to 12 send nothing. A missing field throws before any tracker is
                // called, so no partial event goes out.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        // 游戏更新开始时间点
                        YGEventApi.onEvent("game_update_begin");
                        YGEventApi.onFireBaseEvent("game_update_begin", null);
                        YGEventApi.onFacebookEvent("game_update_begin", null);
                    } else if (type == 2) {
                        // 游戏更新结束时间点
                        String times = jsonObject.getString("times");
                        // Key tt carries the times text as received; for example times "12"
                        // becomes {tt=12}.
                        Map<String, String> arr = new HashMap<String, String>();
                        arr.put("tt", times);
                        YGEventApi.onEvent("game_update_end", arr);
                        YGEventApi.onFireBaseEvent("game_update_end", null);
                        YGEventApi.onFacebookEvent("game_update_end", null);

                    } else if (type == 3) {
                        // 游戏登陆成功时间点
                        String serverId = jsonObject.getString("serverId");
                        Map<String, String> arr = new HashMap<String, String>();
                        arr.put("si", serverId);
                        YGEventApi.onEvent("game_socket_login_success", arr);
                        YGEventApi.onFireBaseEvent("game_socket_login_success", null);
                        YGEventApi.onFacebookEvent("game_socket_login_success", null);
                    } else if (type == 4) {
                        // 游戏登陆失败时间点
                        String code = jsonObject.getString("code");
                        String serverId = jsonObject.getString("serverId");
                        // si carries the server id and fm the failure code, both as received
                        // strings.
                        Map<String, String> arr = new HashMap<String, String>();
                        arr.put("si", serverId);
                        arr.put("fm", code);
                        YGEventApi.onEvent("game_socket_login_failed", arr);
                        YGEventApi.onFireBaseEvent("game_socket_login_failed", null);
                        YGEventApi.onFacebookEvent("game_socket_login_failed", null);
                    } else if (type == 5) {
                        // 账号登入游戏成功
                        Map<String, String> arr = new HashMap<String, String>();
                        // An empty map, not null, goes to onEvent for this type.
                        YGEventApi.onEvent("game_user_login_success", arr);
                        YGEventApi.onFireBaseEvent("game_user_login_success", null);
                        YGEventApi.onFacebookEvent("game_user_login_success", null);
                    } else if (type == 6) {
                        // 账号登入游戏失败
                        String code = jsonObject.getString("code");
                        Map<String, String> arr = new HashMap<String, String>();
                        arr.put("fm", code);
                        YGEventApi.onEvent("game_user_login_failed", arr);
                        YGEventApi.onFireBaseEvent("game_user_login_failed", null);
                        YGEventApi.onFacebookEvent("game_user_login_failed", null);
                    } else if (type == 7) {
                        // 创角时间点
                        YGEventApi.onEvent("game_role_create");
                        YGEventApi.onFireBaseEvent("game_role_create", null);
                        YGEventApi.onFacebookEvent("game_role_create", null);
                    } else if (type == 8) {
                        // 进入游戏
                        YGEventApi.onEvent("game_enter");
                        YGEventApi.onFireBaseEvent("game_enter", null);
                        YGEventApi.onFacebookEvent("game_enter", null);
                    } else if (type == 9) {
                        // 游戏内角色升级
                        String playerLv = jsonObject.getString("playerLv");
                        Map<String, String> arr = new HashMap<String, String>();
                        // rl holds the level text, and vl in the next branch holds the VIP level,
                        // both unparsed.
                        arr.put("rl", playerLv);
                        YGEventApi.onEvent("game_role_level_up", arr);
                        YGEventApi.onFireBaseEvent("game_role_level_up", null);
                        YGEventApi.onFacebookEvent("game_role_level_up", null);
                    } else if (type == 10) {
                        // 玩家vip等级提升
                        String vipLv = jsonObject.getString("vipLv");
                        Map<String, String> arr = new HashMap<String, String>();
                        arr.put("vl", vipLv);
                        YGEventApi.onEvent("game_vip_level_up", arr);
                        YGEventApi.onFireBaseEvent("game_vip_level_up", null);
                        YGEventApi.onFacebookEvent("game_vip_level_up", null);
                    } else if (type == 11) {
                        Map<String, String> arr = new HashMap<String, String>();
                        // listData is an array of objects, each with keyName and keyValue, and a
                        // repeated keyName keeps its last value. Example:
                        // [{keyName:a,keyValue:1},{keyName:a,keyValue:2}] yields {a=2}.
                        JSONArray jsonArray = jsonObject.getJSONArray("listData");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            arr.put(jsonArray.getJSONObject(i).getString("keyName"), jsonArray.getJSONObject(i).getString("keyValue"));
                        }
                        // eventName is read only after the map is built, so a message without it
                        // sends no event at all.
                        String eventName = jsonObject.getString("eventName");
                        YGEventApi.onEvent(eventName, arr);
                        YGEventApi.onFireBaseEvent(eventName, null);
                        YGEventApi.onFacebookEvent(eventName, null);
                    } else if (type == 12) {
                        Map<String, String> arr = new HashMap<String, String>();
                        JSONArray jsonArray = jsonObject.getJSONArray("listData");
                        // Becomes "true" once listData has any entry. Both values are string
                        // literals, so the == test below compares the same interned constants.
                        String hasListData = "false";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arr.put(jsonArray.getJSONObject(i).getString("keyName"), jsonArray.getJSONObject(i).getString("keyValue"));
                            hasListData = "true";
                        }
                        String eventName = jsonObject.getString("eventName");
                        // An empty listData sends null parameters instead of an empty map. Type 12
                        // uses only onThirdEvent, not the three trackers of the other types.
                        if (hasListData == "true") {
                            YGEventApi.onThirdEvent(eventName, arr);
                        } else {
                            YGEventApi.onThirdEvent(eventName, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        nativeAndroid.setExternalInterface("c2n_pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String roleId = jsonObject.getString("roleId");
                    String gameServerId = jsonObject.getString("gameServerId");
                    String cpno = jsonObject.getString("cpno");
                    String cptime = jsonObject.getString("cptime");
                    String sku = jsonObject.getString("sku");
                    String pointId = jsonObject.getString("pointId");
                    String amount = jsonObject.getString("amount");
                    // Every field is passed as the text read from the message, with "1" fixed
                    // between cptime and amount. Replies go to n2c_pay: payState=100 on success,
                    // or payState set to the SDK's errorCode on failure.
                    YGPayApi.pay(MainActivity.this, roleId, gameServerId, sku, cpno, cptime, "1", amount, pointId, new YGPaymentListener() {
                        @Override
                        public void paymentSuccess() {
                            String payStateStr = String.format("payState=%s", 100);
                            nativeAndroid.callExternalInterface("n2c_pay", payStateStr);
                        }

                        @Override
                        public void paymentFailed(int errorCode) {
                            String payStateStr = String.format("payState=%s", errorCode);
                            nativeAndroid.callExternalInterface("n2c_pay", payStateStr);

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("upSdkRoleInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String roleId = jsonObject.getString("roleId");
                    String roleName = jsonObject.getString("roleName");
                    String roleLevel = jsonObject.getString("roleLevel");
                    String roleVipLevel = jsonObject.getString("roleVipLevel");
                    String gameServerId = jsonObject.getString("gameServerId");
                    String roleCastleLevel = jsonObject.getString("roleCastleLevel");
                    // All six fields are read as strings. The current role and server are written
                    // to Consts whether the SDK reports true or false.
                    YGUserApi.getInstance().syncRoleInfo(roleId, roleName, roleLevel, roleVipLevel, gameServerId, roleCastleLevel, new YGBooleanCallBack() {
                        @Override
                        public void onResult(boolean aBoolean) {
                            Consts.curRoleId = "" + roleId;
                            Consts.curServerId = "" + gameServerId;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.setExternalInterface("faceBookShareAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // shareType 1 shares text with a link and 2 shares one photo taken from
                    // shareUrl; other values do nothing. Both kinds report on shareCBAc: 1 for
                    // success, 2 for cancel, 0 for error.
                    int shareType = jsonObject.getInt("shareType");
                    if (shareType == 1) {//分享文字和url
                        String shareContent = jsonObject.getString("shareContent");
                        String shareUrl = jsonObject.getString("shareUrl");
                        YGTripartiteApi.getInstance().shareLink(MainActivity.this, shareContent, shareUrl, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                nativeAndroid.callExternalInterface("shareCBAc", "1");
                            }

                            @Override
                            public void onCancel() {
                                nativeAndroid.callExternalInterface("shareCBAc", "2");
                            }

                            @Override
                            public void onError(FacebookException e) {
                                nativeAndroid.callExternalInterface("shareCBAc", "0");
                            }
                        });

                    } else if (shareType == 2) {//分享图片
                        String shareUrl = jsonObject.getString("shareUrl");
                        // The photo is built from a URL, not from a local bitmap, and
                        // Arrays.asList wraps it as a one-element list.
                        SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse(shareUrl)).build();
                        YGTripartiteApi.getInstance().sharePhoto(MainActivity.this, Arrays.asList(photo), new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                nativeAndroid.callExternalInterface("shareCBAc", "1");
                            }

                            @Override
                            public void onCancel() {
                                nativeAndroid.callExternalInterface("shareCBAc", "2");
                            }

                            @Override
                            public void onError(FacebookException e) {
                                nativeAndroid.callExternalInterface("shareCBAc", "0");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        nativeAndroid.setExternalInterface("pushTokenAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The token is sent on sdkPushTokenAc. On failure nothing is sent, so the script
                // gets no reply at all.
                YGMessageApi.getInstance().getPushToken(new YGCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        nativeAndroid.callExternalInterface("sdkPushTokenAc", s);
                    }

                    @Override
                    public void onFail(int i) {

                    }
                });
            }
        });
        nativeAndroid.setExternalInterface("openKeFuAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String roleIde = jsonObject.getString("roleIde");
                    String serverId = jsonObject.getString("serverId");
                    // The SDK takes serverId before roleIde, the reverse of the order the fields
                    // are read.
                    YGUserApi.getInstance().showServiceChatView(MainActivity.this, serverId, roleIde);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("openSetAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String roleIde = jsonObject.getString("roleIde");
                    String serverId = jsonObject.getString("serverId");
                    // Uses the same argument order as the service chat view: serverId first, then
                    // roleIde.
                    YGUserApi.getInstance().showSettingsView(MainActivity.this, serverId, roleIde);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("openNickNameAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The dialog's result is dropped, so a changed nickname is not reported to the
                // script.
                YGUserApi.getInstance().showUpdateNickNameDialog(MainActivity.this, new UpdateUserNameListener() {
                    @Override
                    public void onResult(boolean b, String s) {

                    }
                });
            }
        });
        nativeAndroid.setExternalInterface("openManageAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                YGUserApi.getInstance().openAccountManager(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("showSdkLoginUI", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        nativeAndroid.setExternalInterface("faceBookFriendListAc", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // The friend list is always answered on sdkFriendCBAc, and a failure sends an
                // empty list, "[]".
                YGTripartiteApi.getInstance().getFacebookFriends(MainActivity.this, new YGCallBack<List<GameFacebookFriendEntity>>() {
                    @Override
                    public void onSuccess(List<GameFacebookFriendEntity> gameFacebookFriendEntities) {
                        List<Object> friendList = new ArrayList<>();
                        for (GameFacebookFriendEntity gameFacebookFriendEntity:gameFacebookFriendEntities){
                            String nameStr = "";
                            String imgStr = "";
                            try {
                                // Name and avatar URL are URL-encoded as UTF-8, so spaces become
                                // '+' and the script must decode them. A field whose encoding
                                // throws stays as the empty string.
                                nameStr = URLEncoder.encode(gameFacebookFriendEntity.getName(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            try {
                                imgStr = URLEncoder.encode(gameFacebookFriendEntity.getAvatarUrl(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                // A friend whose JSON put throws is left out of the list, and the
                                // others are still sent.
                                jsonObject.put("fbId", gameFacebookFriendEntity.getFbId());
                                jsonObject.put("userOpenId", gameFacebookFriendEntity.getUserOpenId());
                                jsonObject.put("avatarWidth", gameFacebookFriendEntity.getAvatarWidth());
                                jsonObject.put("avatarHeight", gameFacebookFriendEntity.getAvatarHeight());
                                jsonObject.put("name", nameStr);
                                jsonObject.put("avatarUrl", imgStr);
                                friendList.add(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // ArrayList.toString joins each JSONObject's text as [{...}, {...}], which
                        // reads as a JSON array. An empty result gives "[]".
                        nativeAndroid.callExternalInterface("sdkFriendCBAc", "" + friendList);
                    }

                    @Override
                    public void onFail(int i) {
                        List<Object> friendList = new ArrayList<>();
                        nativeAndroid.callExternalInterface("sdkFriendCBAc", "" + friendList);
                    }
                });
            }
        });



    }

}
