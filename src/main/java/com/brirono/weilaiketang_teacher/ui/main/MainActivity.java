/*
 * Hosts the teacher's home screen. A bottom bar of radio buttons either swaps fragments inside one
 * container through FragmentSwitcher or starts other activities. LoginPresenter answers through
 * the LoginView callbacks for version checks, messaging tokens and QR-code login. initViewAndData
 * binds views first, then builds the presenter and switcher before initHomeState uses them. Bus
 * events re-request the token, recheck the version or push a student list fragment. The static
 * login flags and several in-class preference keys are shared across the process and reset when
 * the activity is destroyed.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brirono.weilaiketang_teacher.MyApplication;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.customview.RoundImageView;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.event.QrLoginResult;
import com.brirono.weilaiketang_teacher.rong.RongManager;
import com.brirono.weilaiketang_teacher.model.TokenModel;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.FragmentSwitcher;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentListFragment;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.haveclass.HaveClassDialog;
import com.brirono.weilaiketang_teacher.ui.setting.SettingFragment;
import com.brirono.weilaiketang_teacher.ui.webview.WebviewActivity;
import com.brirono.weilaiketang_teacher.util.DisplayUtils;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.ImageLoader;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PermissionHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.zxing.CaptureActivity;

public class MainActivity extends BaseActivity implements LoginView {

    @BindView(R.id.iv_user_head)
    RoundImageView iv_user_head; //用户头像
    @BindView(R.id.rb_home_home)
    RadioButton rb_home_home;//首页
    @BindView(R.id.rb_home_class)
    RadioButton rb_home_class;//上课

    @BindView(R.id.rb_home_homework)
    RadioButton rb_home_homework;//作业

    @BindView(R.id.rb_home_ercode)
    RadioButton rb_home_ercode;//扫一扫

    @BindView(R.id.rg_func)
    RadioGroup rg_func;

    private LoginPresenter loginPresenter;
    private FragmentSwitcher fragmentSwitcher;//fragment管理

    /**
     * Static and shared by every instance; set true once setup finishes and cleared again in
     * onDestroy.
     */
    public static boolean isPadLogin;//手否是平板登录
    /**
     * Static so MainFragment's click handler sees the same value; when true, the class buttons
     * push a classroom message and open InclassActivity directly instead of showing
     * HaveClassDialog.
     */
    public static boolean isPcLogin;//是否是pc登录

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press with nothing to pop always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 二维码登录成功
     *
     * @param msg
     */
    @Override
    public void ErCodeLoginSucc(String msg) {
        // Shows the message passed in, then posts a finish_activity bus event for any screen that
        // listens for it.
        ToastUtils.showToast(msg);
        EventBusUtils.post(new BusEvent("finish_activity", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Views must be bound first, and the presenter and switcher created next, because
        // initHomeState touches rb_home_home and iv_user_head and calls both objects.
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenter(this);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment_container);
        initHomeState();
        DisplayUtils.logScreenMetrics(this);
        // The same call runs again on CHECK_UPDATE; any result comes back through showVersionInfo.
        loginPresenter.checkVersion(true);//获取版本信息
        MainActivity.isPadLogin = true;//平板是否登录
        // The profile ID is the user ID concatenated onto an empty string; onDestroy signs this
        // profile off.
        MobclickAgent.onProfileSignIn("" + UserManager.getInstance().getUser().getID());
    }


    /**
     * 获取融云token成功
     *
     * @param tokenModel
     */
    @Override
    public void getRongImTokenSucc(TokenModel tokenModel) {
        // A null token skips the connection without a message; a RONGYUN_RECONNECTION event can
        // request a fresh one.
        if (tokenModel.token != null) {
            RongManager.getInstance().connect(tokenModel.token);//连接融云
        }
    }


    /**
     * 初始化首页中的主要数据
     */
    private void initHomeState() {
        // Checks the home tab so the bar matches the MainFragment added below.
        rb_home_home.setChecked(true);
        /**加载用户头像*/
        ImageLoader.getInstance().load(iv_user_head, UserManager.getInstance().getUser().getHEAD_IMG());
        /**----------登录融云------------------*/
        loginPresenter.requestRongImToken("APP_" + UserManager.getInstance().getUser().getID());
        // Fragments are keyed by their class's simple name, the same key the home tab uses when
        // clicked again.
        fragmentSwitcher.addFragment(MainFragment.class.getSimpleName(), MainFragment.newInstance());
    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        // Event types are plain strings compared exactly, so a type matching no case falls to
        // default and is ignored.
        switch (event.getType()) {
            case "HOME_INTO_STUDENT_LIST"://进入到课学生列表页面
                fragmentSwitcher.addFragment(StudentListFragment.class.getSimpleName(), StudentListFragment.newInstance());
                break;
            case "RONGYUN_RECONNECTION"://重连融云
                // Requests the token for the same APP_-prefixed user ID used in initHomeState, so
                // a reconnect keeps the same identity.
                String userId = "APP_" + UserManager.getInstance().getUser().getID();
                loginPresenter.requestRongImToken(userId);
                break;
            case "CHECK_UPDATE"://更新版本
                loginPresenter.checkVersion(true);
                break;
            case "ercode_login"://扫一扫结果
                // The payload is cast without a check, so this event type must carry a
                // QrLoginResult; a cancelled scan sends nothing, and a successful login comes back
                // through ErCodeLoginSucc.
                QrLoginResult qrLoginResult = (QrLoginResult) event.getPayload();
                if (!qrLoginResult.getCancelled()) {
                    loginPresenter.loginByQrCode("" + UserManager.getInstance().getUser().getID(),
                            qrLoginResult.getSignature());
                }
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the scan button passes to CaptureActivity; data is read without
        // a null check, so an OK result is expected to carry it.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String result = data.getStringExtra(CaptureActivity.KEY_DATA);
            Logger.logError("code url " + result);
            // Only a non-empty scanned string is opened in WebviewActivity; a null or "" result
            // does nothing beyond the log line.
            if (result != null && !result.equals("")) {
                WebviewActivity.launch(this, result);
            }
        }
        /**版本更新安装页面回调*/
        if (requestCode == 99) {
            // Request 99 is handled whatever the result code: the path stored under apkpath, or ""
            // if none is stored, goes to PermissionHelper for installation.
            String filePath = PreferenceUtils.getString("apkpath", "");
            PermissionHelper.getInstance().installApk(filePath, this);
        }
    }

    @OnClick({R.id.iv_user_head, R.id.rb_home_home, R.id.rb_home_class,
            R.id.rb_home_homework, R.id.rb_home_setting, R.id.rb_home_ercode})
    public void onClick(View v) {
        // The avatar is bound for clicks but its case does nothing; home and settings swap
        // fragments in the container, while class, homework and scan open other screens.
        switch (v.getId()) {
            case R.id.iv_user_head://点击头像
                break;
            case R.id.rb_home_home://首页
                fragmentSwitcher.addFragment(MainFragment.class.getSimpleName(), MainFragment.newInstance());
                break;
            case R.id.rb_home_class://上课
                // Same branch as MainFragment's classroom image, driven by the same static flag.
                if (isPcLogin) {
                    /**判断是否用电脑授课，如果是用电脑授课，则直接进入课堂界面*/
                    InclassPushHelper.sendPushMessage(InclassPushHelper.newTypeMessage("classroom"));//发送进入课堂消息
                    InclassActivity.launch(this);
                } else {
                    HaveClassDialog dialog = HaveClassDialog.newInstance();
                    dialog.showFragment(getSupportFragmentManager());
                }
                break;
            case R.id.rb_home_homework://作业
                HomeWorkActivity.launch(this);
                break;
            case R.id.rb_home_ercode://扫一扫
                Intent intent = new Intent(this, CaptureActivity.class);
                // The scan result comes back to onActivityResult under request code 1001.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rb_home_setting:
                fragmentSwitcher.addFragment(SettingFragment.class.getSimpleName(), SettingFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // MainFragment handles HOME_COURSE_FRESH by reloading its schedule list, so coming back to
        // this screen refreshes the courses.
        EventBusUtils.post(new BusEvent("HOME_COURSE_FRESH", ""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果是首页则在按下返回键，看有没有回退的fragment没有先退出回退的fragment
            if (fragmentSwitcher.popFragment()) {
                return true;
            } else {
                // Two presses within 2000 ms exit: a press at 10000 ms toasts and stores 10000,
                // and a press at 11500 ms (a gap of 1500, not over 2000) exits, while one at 12500
                // ms would toast again. A gap of exactly 2000 ms also exits.
                long current = System.currentTimeMillis();
                if (current - lastBackPressTime > 2000) {
                    ToastUtils.showToast("再按一次退出程序");
                    lastBackPressTime = current;
                    return true;
                }
                // Exits through MyApplication, then finishes this activity.
                MyApplication.exitApplication();
                finish();
            }
        }
        // Back is handled here; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空退出相关的信息
        isPadLogin = false;
        isPcLogin = false;
        // The four in-class keys are overwritten with "" rather than removed.
        PreferenceUtils.putString("INCLASS_CURRENT_CLASSRECORD_ID", "");//课堂ID
        PreferenceUtils.putString("INCLASS_KNOWLEDGEID", "");//课程知识点ID
        PreferenceUtils.putString("INCLASS_CLASSID", "");//班级ID
        PreferenceUtils.putString("INCLASS_CLASS_STYPE", "");//班级类型
        // Ends the analytics profile started in initViewAndData.
        MobclickAgent.onProfileSignOff();
        /**关闭音视频页面*/
        MyApplication.finishWebRtcActivity();
    }


    @Override
    public void showVersionInfo(String desc, String downloadUrl, boolean force) {
        // force is passed on to UpdateTipDialog unchanged.
        Logger.logError("desc  = " + desc + "  " + "downloadUrl = " + downloadUrl + "  force = " + force);
        UpdateTipDialog tipDialog = UpdateTipDialog.newInstance(desc, downloadUrl, force);
        tipDialog.showFragment(getSupportFragmentManager());
    }
}
