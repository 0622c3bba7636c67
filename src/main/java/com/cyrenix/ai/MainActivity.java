/*
 * Hosts the main screen: bottom navigation tied to the nav host's controller, a VIP tip banner,
 * WeChat API registration and a fan-out of touch events to registered listeners. initView
 * subscribes to EventBus, creates the presenter and requests the package list. A successful
 * "postPackage" reply with a non-empty list posts message 5 to set the tip text, and sticky
 * PayEvents of type "ohter" post their code to the same handler to hide or show the banner. The
 * back key exits only when pressed twice within 2000 ms.
 */
package com.cyrenix.ai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrenix.base.BaseActivity;
import com.cyrenix.bean.PackageBean;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ChatApi;
import unnamed.ChatView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppContextHolder;
import unnamed.LogUtil;
import unnamed.MyOnTouchListener;
import androidx.navigation.ui.NavigationUI;
import unnamed.PayEvent;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;

@SuppressLint("NonConstantResourceId,SetTextI18n")
public class MainActivity extends BaseActivity implements ChatView {
    @BindView(R.id.main_bottom_view)
    public BottomNavigationView main_bottom_view;
    public NavHostFragment navHostFragment;
    /**
     * Stays null if the nav host fragment is not found, in which case the bottom view is set up
     * with a null controller.
     */
    public NavController navController = null;
    @BindView(R.id.send_tip_cl)
    public ConstraintLayout send_tip_cl;
    @BindView(R.id.tv_tip)
    public AppCompatTextView tv_tip;
    public ChatApi presenter;
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 hides the tip, 5 sets the payment tip text, and any other code shows the
            // tip only while the stored VIP state is 0.
            if(msg.what==0){
                send_tip_cl.setVisibility(View.GONE);
            } else if (msg.what == 5) {
                tv_tip.setText(AppContextHolder.getContext().getResources().getString(R.string.pay_cg_tip));
            }else {
                // Reads the stored VIP flag; when unset it defaults to 0, so the banner is shown.
                int send_count = PrefsUtil.getInt(AppContextHolder.getContext(), PrefKeys.IS_VIP, 0);
                if (send_count == 0) {
                    send_tip_cl.setVisibility(View.VISIBLE);
                } else {
                    send_tip_cl.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Ten is only the initial capacity; the list grows with each registration.
     */
    public ArrayList<MyOnTouchListener> touchListeners = new ArrayList<MyOnTouchListener>(10);

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Guarded because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new ChatApi(this);
        registerWxApi();
        presenter.getPackageList();
        // The banner starts hidden and only a handler message other than 0 and 5 can show it.
        send_tip_cl.setVisibility(View.GONE);
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
        }
        NavigationUI.setupWithNavController(main_bottom_view, navController);
    }

    @OnClick
    public void OnClicks(View mView) {
        if (mView.getId() == R.id.send_tip_cl) {
            // Records a click behavior with the balance-page event names before opening the VIP
            // screen.
            presenter.createBehavior(getResources().getString(R.string.event_balanceFragment), getResources().getString(R.string.event_balanceFragment), getResources().getString(R.string.vip_open), getResources().getString(R.string.event_clickButton));
            openVipActivity();
        }
    }

    /**
     * eventbus
     * Events of type "ohter" forward their code to the handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void OnEvent(PayEvent mEvent) {
        // A null type and the "wxLogin" type both do nothing.
        if (mEvent.getType() == null) {
        } else {
            if (mEvent.getType().equals("wxLogin")) {

            } else if (mEvent.getType().equals("ohter")) {
                // The code is treated as the handler message kind described above.
                handler.sendEmptyMessage(mEvent.getCode());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Object data) {

    }

    @Override
    public void onStreamSuccess(Object tag, Call call, OkHttpClient client) {

    }

    @Override
    public void onStreamResponse(Object tag, Call call, OkHttpClient client) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(Object message) {
        if (message instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) message;
            if (map.containsKey("postPackage")) {
                Object data = map.get("postPackage");
                Objects.requireNonNull(data);
                String play = data.toString();
                LogUtil.log("套餐>>>", "" + play);
                Gson g = new Gson();
                PackageBean packageBean = g.fromJson(play, PackageBean.class);
                if (packageBean.getCode() == 200) {
                    // Message 5 only changes the text, not the banner's visibility.
                    if (packageBean.getData().getData() != null && packageBean.getData().getData().size() > 0) {
                        handler.sendEmptyMessage(5);
                    }
                }
            }
        }

    }

    public final void exitApp(){
        // lastBackPressTime starts at 0, so the first press always shows the toast; a second press
        // 1500 ms later gives 1500, not over 2000, and exits, while one 2500 ms later shows the
        // toast again and resets the time.
        if(System.currentTimeMillis() - lastBackPressTime >2000){
            ToastUtil.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }
    public long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // The back key goes only to exitApp; super.onKeyDown is not called for it.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    public final void registerWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The created API object is not stored, so this call only registers the app id.
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * open vip
     *
     */
    public final void openVipActivity() {
        startActivity(new Intent(this, OpenVipActivity.class));
    }

    /**
     * @param listener receives every touch event dispatched to this activity
     */
    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice per event.
        touchListeners.add(listener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener listener) {
        // Removes only the first matching entry.
        touchListeners.remove(listener);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each non-null listener sees the event before normal dispatch; listeners must not
        // register or unregister inside onTouch, since the for-each iterator would then throw.
        for (MyOnTouchListener listener : touchListeners) {
            if (listener != null) {
                listener.onTouch(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }


}
