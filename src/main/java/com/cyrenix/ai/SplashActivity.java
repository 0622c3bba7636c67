/*
 * Decides what happens at launch. On a first start, with no stored agreement flag, it shows the
 * privacy dialog. Its links open WebViewActivity on local asset pages, and refusing stores flag 0
 * and ends the process. Agreeing stores flag 1 and goes on: it builds and stores a device id, then
 * opens MainActivity at once if a client code is already stored. Otherwise it registers the device
 * and waits for onSuccess or onError, both of which open MainActivity. A code from the reply is
 * stored only when its status is 200. initView must run before initData, because initData uses
 * chatApi.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.ClientCodeBean;

import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import unnamed.AppContextHolder;
import unnamed.ChatApi;
import unnamed.ChatView;
import unnamed.LogUtil;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.PrivacyDialog;
import unnamed.ValidateUtil;

@SuppressLint("CustomSplashScreen,HardwareIds")
public class SplashActivity extends BaseActivity implements ChatView {

    public ChatApi chatApi;
    /**
     * Built as ANDROID_ID followed by lowercased brand and model, then kept in prefs under
     * PrefKeys.UUID.
     */
    public String uuid = "";
    public String packageName = "";
    public String versionName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // A missing flag reads as 0, so a fresh install shows the dialog; any other value skips
        // it.
        int flag = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 0);
        // A missing client code reads as "", which leads to registration further down.
        String clientCode = PrefsUtil.getString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, "");
        //协议弹窗
        if (flag == 0) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new PrivacyDialog.DialogClickListener() {
                @Override
                public void onUserAgreement() {
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    // The tag values index the titles in WebViewActivity: 1 picks its second title
                    // and 0 its first.
                    intent.putExtra("tag", 1);
                    intent.putExtra("url", "file:///android_asset/userxy.html");
                    startActivity(intent);
                }

                @Override
                public void onPrivacyPolicy() {
                    Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                    intent.putExtra("tag", 0);
                    intent.putExtra("url", "file:///android_asset/privacy.html");
                    startActivity(intent);
                }

                @Override
                public void onAgree(View view) {
                    dialog.dismiss();
                    dialog.cancel();

                    PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 1);

                    //获取UUID
                    @SuppressLint("HardwareIds") String uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    String brandModel = Build.BRAND + Build.MODEL;
                    // Only the brand-and-model part is lowercased; ANDROID_ID is kept as returned.
                    // Example: BRAND "Acme" and MODEL "X1" append "acmex1" after the id.
                    uuid = uid + brandModel.toLowerCase();
                    //包名 版本号
                    PackageInfo packInfo = ValidateUtil.getPackageInfo(AppContextHolder.getContext());
                    packageName = packInfo.packageName;
                    versionName = packInfo.versionName;
                    LogUtil.log("包名-->" + packageName + "--版本号-->" + versionName + "--获取到uuid-->" + uuid);

                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.UUID, uuid);
                    // clientCode was read before the dialog was shown. With no stored code,
                    // navigation waits for the registration reply in onSuccess or onError. With a
                    // stored code, MainActivity opens at once.
                    if (clientCode.equals("")) {
                        chatApi.registerApp(uuid, packageName, versionName, "", "", "", "", "", "", "", "", "", "");
                    } else {
                        toActivity(MainActivity.class);
                        finish();
                    }
                }

                public void onRefuse() {
                    dialog.dismiss();
                    dialog.cancel();
                    PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 0);
                    // Flag 0 means the dialog shows again on the next start. System.exit ends the
                    // whole process, not just this activity.
                    System.exit(0);
                }
            });
            // The dialog is shown only while the activity is not finishing, since a dialog needs a
            // live window to attach to.
            if (!this.isFinishing()) {
                dialog.show();
            }
        } else {
            // Reached when the user agreed on an earlier start. The flag is written back as 1, and
            // the same steps as onAgree follow without the dialog.
            PrefsUtil.putInt(AppContextHolder.getContext(), PrefKeys.AGREED_FLAG, 1);

            //获取UUID
            @SuppressLint("HardwareIds") String uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String brandModel = Build.BRAND + Build.MODEL;
            uuid = uid + brandModel.toLowerCase();
            //包名 版本号
            PackageInfo packInfo = ValidateUtil.getPackageInfo(AppContextHolder.getContext());
            packageName = packInfo.packageName;
            versionName = packInfo.versionName;
            LogUtil.log("包名-->" + packageName + "--版本号-->" + versionName + "--获取到uuid-->" + uuid);
            PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.UUID, uuid);

            if (clientCode.equals("")) {
                chatApi.registerApp(uuid, packageName, versionName, "", "", "", "", "", "", "", "", "", "");
            } else {
                toActivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    public void initView() {
        // Crash reporting starts here, before initData runs.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        chatApi = new ChatApi(this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof Map) {
            Map map = (Map) o;
            // Only the "postRegister" entry is handled; other replies change nothing here.
            if (map.containsKey("postRegister")) {
                String datas = Objects.requireNonNull(map.get("postRegister")).toString();
                LogUtil.log("通行证请求结果11-->", datas);

                ClientCodeBean clientCodeBean = new Gson().fromJson(datas, ClientCodeBean.class);
                int code = clientCodeBean.getCode();
                if (code == 200) {
                    // The stored code sends later starts straight to MainActivity in initData.
                    PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CLIENT_CODE, clientCodeBean.getData().getClient_code());
                }
                // A refused registration saves no code, so the next start asks again; the app
                // opens all the same.
                toActivity(MainActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onStreamResponse(Object o, Call call, OkHttpClient okHttpClient) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStreamSuccess(Object o, Call call, OkHttpClient okHttpClient) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onError(Object o) {
        // A registration that could not be sent opens the app as a refused one does.
        toActivity(MainActivity.class);
        finish();
    }

}
