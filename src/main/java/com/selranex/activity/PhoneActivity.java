/*
 * Drives a phone sign-up, bind and login screen by swapping inflated layouts inside contentRoot.
 * onCreate reads the request code into step. bindViews then picks the title from it, and initViews
 * opens either the login layout (step 101) or the first sign-up layout. Sign-up moves through
 * layouts 1, 2 and 3 via showStep, and each layout wires click listeners that lead back into the
 * run*Task methods. Layout 2 starts a resend countdown driven by a Timer. The three request tasks
 * are kept in fields so a repeated tap cannot start the same request while it is still running.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.selranex.task.HttpRequestTask;
import com.selranex.task.TrafficApi;
import com.selranex.util.StringUtils;
import com.tingwuye.R;

import java.util.Timer;

public class PhoneActivity extends HeaderActivity{
  public static String className = PhoneActivity.class.getName();
  /**
   * The layout now on screen. showStep 2 and 3 slide it out and remove it, so showStep(1) must
   * have run before them.
   */
  private View currentView = null;
  private AnimationSet slideInAnimation;
  private AnimationSet slideOutAnimation;
  /**
   * Set only while the code-entry layout (step 2) is shown, and cleared on step 3 so later
   * countdown calls skip the button.
   */
  Button resendButton = null;
  String phoneNumber = null;
  String validateCode = null;
  ProgressDialog progressDialog = null;
  HttpRequestTask checkPhoneTask = null;
  HttpRequestTask sendCodeTask = null;
  HttpRequestTask loginTask = null;
  // request mode
  int step = 0;
  Handler handler = null;
  // 重新发送验证码
  public Timer timer = null;
  /**
   * Seconds left on the resend countdown: 60 when a countdown starts, 0 once it is stopped.
   */
  public int second = 60; // 60秒

  // starts the send code task unless one is still running
  void runSendCodeTask(String phone, String code) {
    // The null check covers the first call. A finished task is replaced by a new one, since an
    // AsyncTask instance can be executed only once.
    if (sendCodeTask == null || sendCodeTask.getStatus() != AsyncTask.Status.RUNNING) {
      TrafficApi api = TrafficApi.getInstance();
      sendCodeTask = api.verifyPhoneCheckCode(phone, code);
      sendCodeTask.setListener(new VerifyCodeTask(this));
      sendCodeTask.execute();
    }
  }

  // starts the phone check task unless one is still running
  void runCheckPhoneTask(String phone, boolean flag) {
    if (checkPhoneTask == null || checkPhoneTask.getStatus() != AsyncTask.Status.RUNNING) {
      TrafficApi api = TrafficApi.getInstance();
      checkPhoneTask = api.getPhoneCheckCode(phone);
      checkPhoneTask.setListener(new SendCodeTask(this, phone, flag));
      checkPhoneTask.execute();
    }
  }

  // starts the login task unless one is still running; the password is encoded first
  void runLoginTask(String phone, String password) {
    if (loginTask == null || loginTask.getStatus() != AsyncTask.Status.RUNNING) {
      String encodedPassword = StringUtils.md5(password);
      TrafficApi api = TrafficApi.getInstance();
      loginTask = api.registerByPhone(phone, encodedPassword);
      loginTask.setListener(new RegisterTask(this));
      loginTask.execute();
    }
  }

  @Override
  protected final void initViews() {
    super.initViews();
    this.slideInAnimation = new AnimationSet(true);
    // Each slide animation sits in its own AnimationSet, built once and reused for every step
    // transition.
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
    this.slideInAnimation.addAnimation(animation);
    this.slideOutAnimation = new AnimationSet(true);
    Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
    this.slideOutAnimation.addAnimation(animation1);
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage("请稍后…");
    // step was already set by onCreate. 101 shows the login layout directly, with no slide-in.
    if (step == 101) {
      showStep(4);
    } else {
      showStep(1);
    }
  }
  
  public final void startCountdown() {
    // Calling stopCountdown first cancels any earlier Timer, so a resend during a countdown never
    // leaves two timers ticking. Its button changes are undone by the next two lines.
    stopCountdown();
    this.resendButton.setOnClickListener(null);
    this.resendButton.setEnabled(false);
    this.second = 60;
    timer = new Timer();
    // The first tick fires after 1000 ms and then repeats every 1000 ms on the Timer's own
    // background thread.
    timer.schedule(new CountdownTimerTask(this), 1000, 1000);
  }
  public final void stopCountdown() {
    // Cancelling and then nulling the timer lets startCountdown and onDestroy call this when no
    // timer exists, with no effect.
    if (this.timer != null) {
      this.timer.cancel();
      timer = null;
    }
    if (this.resendButton != null) {
      this.resendButton.setEnabled(true);
      this.second = 0;
      // second is zeroed before the label is built, so the button here always shows the 0-second
      // text.
      this.resendButton.setText("重新发送(" + this.second + "秒)");
      this.resendButton.setOnClickListener(new ResendClickListener(this));
    }
  }
  
  /**
   * Each branch inflates a fresh layout into contentRoot, filling both dimensions (-1 is
   * MATCH_PARENT). Steps 2 and 3 expect currentView to hold the previous layout. Step 4 adds its
   * layout without removing anything.
   */
  public final void showStep(int i) {
    if (i == 1) {
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.phone_register_1, null);
      
      this.contentRoot.addView(view, new ViewGroup.LayoutParams(-1, -1));
      view.setVisibility(View.VISIBLE);
      EditText editText = (EditText) view.findViewById(R.id.edit_phone_num);
      view.findViewById(R.id.btn_next).setOnClickListener(new SendCodeClickListener(this, editText));
      this.currentView = view;
    }
    if (i == 2) {
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.phone_register_2, null);
      this.contentRoot.addView(view, new ViewGroup.LayoutParams(-1, -1));
      // The old view is animated out and hidden, then removed from contentRoot. currentView is
      // reassigned last so it ends up pointing at the new layout.
      this.currentView.startAnimation(this.slideOutAnimation);
      this.currentView.setVisibility(View.GONE);
      view.startAnimation(this.slideInAnimation);
      view.setVisibility(View.VISIBLE);
      this.contentRoot.removeView(this.currentView);
      EditText editText = (EditText) view.findViewById(R.id.edit_validate);
      view.findViewById(R.id.btn_next).setOnClickListener(new VerifyCodeClickListener(this, editText));
      this.resendButton = (Button) view.findViewById(R.id.btn_resend);
      // The countdown starts as soon as the code-entry layout appears, so the resend button stays
      // disabled until stopCountdown re-enables it.
      startCountdown();
      this.currentView = view;
    }
    if (i == 3) {
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.phone_register_3, null);
      this.contentRoot.addView(view, new ViewGroup.LayoutParams(-1, -1));
      this.currentView.startAnimation(this.slideOutAnimation);
      this.currentView.setVisibility(View.GONE);
      view.startAnimation(this.slideInAnimation);
      view.setVisibility(View.VISIBLE);
      // With the reference dropped, a later stopCountdown only cancels the timer and leaves the
      // detached button alone.
      this.resendButton = null;
      this.contentRoot.removeView(this.currentView);
      EditText editText = (EditText) view.findViewById(R.id.edit_password);
      view.findViewById(R.id.btn_finish).setOnClickListener(new PasswordClickListener(this, editText));
      this.currentView = view;
    }
    if (i == 4) {
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.phone_login, null);
      this.contentRoot.addView(view, new ViewGroup.LayoutParams(-1, -1));
      EditText editText = (EditText) view.findViewById(R.id.edit_login_phone_num);
      EditText editPwd = (EditText) view.findViewById(R.id.edit_login_phone_password);
      view.findViewById(R.id.btn_login).setOnClickListener(new PhonePasswordClickListener(this, editText, editPwd));
      this.currentView = view;
    }
  }
  
  @Override
  public final void bindViews() {
    super.bindViews();
    if (step == 101) {
      setTitle("手机号登录");
    } else if(step == 102) {
      setTitle("手机号绑定");
    } else if(step == 103) {
      setTitleRes(R.string.phone_register);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.page_phone_register);
    Intent intent = getIntent();
    // A missing extra defaults to 103. The value must be set before bindViews and initViews,
    // because both branch on it.
    step = intent.getIntExtra("requestCode", 103);
    handler = new Handler();
    bindViews();
    initViews();
  }
  
  @Override
  protected void onDestroy() {
    // Runs before resendButton is nulled so the timer is cancelled and no tick fires after the
    // activity is gone.
    stopCountdown();
    currentView = null;
    resendButton = null;
    checkPhoneTask = null;
    sendCodeTask = null;
    loginTask = null;
    super.onDestroy();
  }
}
