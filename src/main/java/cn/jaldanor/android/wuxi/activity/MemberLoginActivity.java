/*
 * Signs a member in with phone and password, registers a new account, or signs in through Sina or
 * Tencent Weibo, then records the session and closes. Each path checks input on the UI thread,
 * runs its MemberDataApi network call on a new background thread, and posts the outcome back with
 * runOnUiThread, which hides the progress overlay and shows a toast. A successful login writes the
 * member id, head picture, name, login type and online key into AppConfig and sets AppCache's
 * login flag before returning RESULT_OK. The registTag field switches the one screen between login
 * mode and register mode, changing what the two buttons do.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.WeiboCommon;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.sina_weibo.AsyncWeiboRunner;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboException;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.IOException;
import java.util.Map;

public class MemberLoginActivity extends Activity implements
		View.OnClickListener{
	private EditText edtPhone;
	private EditText edtPwd;
	private EditText edtConfPwd;
	
	private Button btnLogin;
	private Button btnRegist;
	private View txtConfPwd;
	private View sinaLogin;
	private View tecentLogin;
	private View progressBar;
	
	ImageView topBack;
	TextView topTitle;
	RelativeLayout topLayout;
	
	/**
	 * Only 0 and 1 are ever set: 0 is login mode, with the confirm-password label and field hidden
	 * and the first button logging in; 1 is register mode, with those views shown, the first
	 * button reading "返回" to switch back, and the second button submitting registration.
	 */
	private int registTag = 0;
	
	Member member;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉Activity上面的标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_login_view);
		initView();
	}
	private void initView(){
		//会员登录初始化
		topLayout = (RelativeLayout) findViewById(R.id.include_login_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText("会员登录");
		topTitle.setFocusable(false);
		
		edtPhone = (EditText) findViewById(R.id.edt_member_phone);
		edtPwd = (EditText) findViewById(R.id.edt_memeber_pwd);
		edtConfPwd = (EditText) findViewById(R.id.edt_memebe_conf_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnRegist = (Button) findViewById(R.id.btn_regist);
		sinaLogin = findViewById(R.id.layout_login_sina);
		tecentLogin = findViewById(R.id.layout_login_tecent);
		progressBar = findViewById(R.id.ProgessBar_layout);
		txtConfPwd = findViewById(R.id.lable_conf_pwd);
		
		// All five clickable views report to this activity's onClick, which tells them apart by
		// view id.
		btnLogin.setOnClickListener(this);
		btnRegist.setOnClickListener(this);
		sinaLogin.setOnClickListener(this);
		tecentLogin.setOnClickListener(this);
		topBack.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// The first two buttons change meaning with registTag: in login mode btn_login logs in and
		// btn_regist enters register mode; in register mode btn_login returns to login mode and
		// btn_regist submits. Sina and Tencent sign-in work in either mode.
		switch (v.getId()) {
		case R.id.btn_login:
			if(registTag==1){
				btnLogin.setText("登录");
				txtConfPwd.setVisibility(View.GONE);
				edtConfPwd.setVisibility(View.GONE);
				registTag = 0;
			}else if(registTag==0){
				loginAction();
			}
			break;
		case R.id.btn_regist:
			if(registTag==0){
				btnLogin.setText("返回");
				txtConfPwd.setVisibility(View.VISIBLE);
				edtConfPwd.setVisibility(View.VISIBLE);
				registTag = 1;
			}else if(registTag==1){
				//注册处理
				registAction();
			}
			break;
		case R.id.layout_login_sina://新浪登录
			loginBySinaWeibo();
			break;
		case R.id.layout_login_tecent://腾讯登录
			loginByQQWeibo();
			break;
		case R.id.iv_topbar_back:
		    // The back icon reports RESULT_OK even when nobody logged in; the case then runs on
		    // into default, which only breaks.
		    setResult(RESULT_OK);
			finish();
		default:
			break;
		}
	}
		
	/**
	 * These are fields so the worker thread's anonymous Runnable can assign them; they keep the
	 * last values read from the Tencent SDK's shared storage.
	 */
	String openId = null;
	String nickname = null;
	/**
	 * Reads the stored Tencent open id and nickname off the UI thread, then either logs in to the
	 * server with them or, with no usable id, opens ComfirmQqWeiboActivity under request code 272.
	 * When that screen returns OK, onActivityResult calls this method again, so the second pass
	 * reads the stored id once more.
	 */
	private void loginByQQWeibo(){
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//获取共享数据
		        openId = Util.getSharePersistent( getApplicationContext(), "OPEN_ID");
		        nickname = Util.getSharePersistent(getApplicationContext(), "NICK");
		        //获取到了OPENID
		        if(openId!=null&&openId.length()>=6){
		        	try {
		        		Member member;
		        		// Type code 2 marks a Tencent login here; the Sina path passes 1 for the
		        		// same call.
		        		member = MemberDataApi.weiboLogin(openId, nickname, 2);
		        		if(member!=null&&member.getId()!=null){
		        		    //登陆放到缓存
		        		    AppConfig appConfig= AppConfig.getInstance();
							appConfig.setStore("member_id", member.getId()+"");
						    appConfig.setStore("member_head_pic", member.getHeadPic());
							// Weibo logins store getShortName() under member_name, while phone
							// login stores getLoginName() under the same key.
							appConfig.setStore("member_name", member.getShortName());
							appConfig.setStore("login_type", "login_type_tecent");
							appConfig.setStore("onlineKey", member.getKey());
							AppCache.setLogin(true);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
				                     progressBar.setVisibility(View.GONE);
				                     toastMsg("登录成功！");
				                     setResult(RESULT_OK);
				        			 finish();
								}
							});
		        		}else{
		        			runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
				                     progressBar.setVisibility(View.GONE);
				                     toastMsg("登录失败，请稍后再试！");
				        			 // A rejected login closes the screen without setResult, so
				        			 // the caller gets the default RESULT_CANCELED; an exception
				        			 // instead keeps the screen open for another try.
				        			 finish();
								}
							});
		        		}
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("登录失败，请稍后再试！");
							}
						});
					}
		        }else{//没有获取到，就去获取access_token
		        	//启动ComfirmQqWeiboActivity进行授权
		    		Intent intent = new Intent(MemberLoginActivity.this,
		                ComfirmQqWeiboActivity.class);
		    		// The progress overlay stays visible while authorization runs;
		    		// onActivityResult hides it for request code 272.
		    		intent.putExtra("flag", 1);
		    		startActivityForResult(intent, 272);
		        }
			}

		}).start();
	}
	
	/** 新浪登录 */
	private void loginBySinaWeibo() {
		// The response string that WeiboCommon passes to requestListener.onComplete is parsed as
		// JSON into a Member and then sent to the server.
		WeiboCommon.sinaWeiboLogin(MemberLoginActivity.this, requestListener);
	}
	/** 添加请求监听器 */
	private AsyncWeiboRunner.RequestListener requestListener = new AsyncWeiboRunner.RequestListener() {
		private Member member;
		@Override
		public void onIOException(IOException e) {
		}

		@Override
		public void onError(WeiboException e) {
		}

		@Override
		public void onComplete(String wbResponse) {
			// Source code 1 is passed to the Member constructor; the resulting waccount and short
			// name become the weiboLogin arguments below.
			member = new Member(JSONObject.parseObject(wbResponse), 1);
			if (member == null) {
				toastMsg("新浪一键登录失败，请稍后再试！");
			} else {
				progressBar.setVisibility(View.VISIBLE);
				// The server call runs on a new thread and reads the listener's member field,
				// which onComplete set just before.
				new Thread() {
					@Override
					public void run() {
						Log.w("js",JSON.toJSONString(member));
						try {
							Member loginMember;
							loginMember = MemberDataApi.weiboLogin(
									member.getWaccount(), member.getShortName(),
									1);
							if (loginMember != null&&loginMember.getId()!=null) {
								//登陆放到缓存
							    AppConfig appConfig= AppConfig.getInstance();
								appConfig.setStore("member_id", loginMember.getId()+"");
							    appConfig.setStore("member_head_pic", loginMember.getHeadPic());
								appConfig.setStore("member_name", loginMember.getShortName());
								appConfig.setStore("login_type", "login_type_sina");
								appConfig.setStore("onlineKey", loginMember.getKey());
								AppCache.setLogin(true);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										toastMsg("登录成功！");
										setResult(RESULT_OK);
										finish();
									}

								});
							} else {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										toastMsg("登录失败，请稍后再试！");
										finish();
									}

								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									toastMsg("登录失败，请稍后再试！");
								}
							});
						}
					}
				}.start();
			}
		}
	};
	/**
	 * Checks phone, password and confirmation in that order and toasts only the first failure. The
	 * phone must be 11 or 12 characters with spaces counted: "13800000000" (11) passes,
	 * "1380000000" (10) fails. The password needs at least 6 characters and must equal the
	 * confirmation exactly.
	 */
	private void registAction(){
		String phone = null;
		if(edtPhone.getText()!=null){
			phone = edtPhone.getText().toString();
		}
		String pwd = null;
		if(edtPwd.getText()!=null){
			pwd = edtPwd.getText().toString();
		}
		String confPwd = null;
		if(edtConfPwd.getText()!=null){
			confPwd= edtConfPwd.getText().toString();
		}
		if(phone==null||phone.trim().equals("")){
			toastMsg("请输入电话号码");
		}else if(phone!=null&&(phone.length()<=10||phone.length()>=13)){
			toastMsg("请正确输入手机号码");
		}else if(pwd==null||pwd.trim().equals("")){
			toastMsg("请输入密码！");
		}else
		{
			
			if(pwd.length()<6){
				toastMsg("密码长度少于6，请重新输入！");
			}else if(confPwd==null||confPwd.trim().equals("")){
				toastMsg("请输入确认密码！");
			}else if(!pwd.equals(confPwd)){
				toastMsg("确认密码与密码不一致 ，请重新输入！");
			}else{
				progressBar.setVisibility(View.VISIBLE);
				final String phoneCopy = phone;
				final String pwdCopy = pwd;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// The phone number is passed as both the first and the third argument.
							final Map<String,Object> resMap = MemberDataApi.register(phoneCopy, pwdCopy, phoneCopy);
							if(resMap!=null){
								// The map value must be a Long or null; any other type throws
								// ClassCastException, which the catch below turns into the generic
								// failure toast.
								final Long memberId = (Long)resMap.get("memberId");
								final String key = (String)resMap.get("onlineKey");
								// Success needs both a member id and a non-empty online key, and
								// only those two values are stored, unlike the login paths, which
								// also store head picture, name and login type.
								if(memberId!=null&&key!=null&&!key.equals("")){
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											toastMsg("注册成功");
											// Here the store writes happen on the UI thread,
											// inside the posted Runnable, rather than on the
											// worker thread.
											AppConfig.getInstance().setStore("member_id", ""+String.valueOf(memberId));
											AppConfig.getInstance().setStore("onlineKey", key);
											AppCache.setLogin(true);
											progressBar.setVisibility(View.GONE);
											setResult(RESULT_OK);
											finish();//结束当前界面
										}
									});
								}else{
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											progressBar.setVisibility(View.GONE);
											toastMsg((String)resMap.get("errorMsg"));
										}
									});
								}
							}else{
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										toastMsg("注册失败，请稍后再试！");
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									toastMsg("注册失败，请稍后再试！");
								}
							});
						}
					}
				}).start();
			}
			
		}
	}
	
	/**
	 * Login checks only that phone and password are non-blank; length rules apply just to
	 * registration.
	 */
	private void loginAction(){
		String phone = null;
		if(edtPhone.getText()!=null){
			phone = edtPhone.getText().toString();
		}
		String pwd = null;
		if(edtPwd.getText()!=null){
			pwd = edtPwd.getText().toString();
		}
		if(phone==null||phone.trim().equals("")){
			toastMsg("请输入电话号码");
		}else if(pwd==null||pwd.trim().equals("")){
			toastMsg("请输入密码");
		}else{
			progressBar.setVisibility(View.VISIBLE);
			final String phoneCopy = phone;
			final String pwdCopy = pwd;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						final Member member = MemberDataApi.login(phoneCopy, pwdCopy);
					    if(member!=null&&member.getId()!=null){
					    	//登陆放到缓存
						    AppConfig appConfig= AppConfig.getInstance();
							appConfig.setStore("member_id", member.getId()+"");
						    appConfig.setStore("member_head_pic", member.getHeadPic());
							appConfig.setStore("member_phone_num", member.getPhone());
							appConfig.setStore("member_name", member.getLoginName());
							appConfig.setStore("login_type", "login_type_phone");
							appConfig.setStore("onlineKey", member.getKey());
							AppCache.setLogin(true);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									//提示文本，去除进度条layout，返回到上一级页面
									toastMsg("登录成功");
									progressBar.setVisibility(View.GONE);
				        			setResult(RESULT_OK);
									finish();
								}
							});
					    	
					    }else{
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									// Shown both when the server returns no member and when the
									// member has no id.
									toastMsg("登录名（密码）不对，请稍后再试！");
								}
							});
					    }
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("登录失败，请稍后再试！");
							}
						});
					}
				}
			}).start();
		}
	}
	
	// 添加授权流程转回处理
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// 272 matches the request code used to start ComfirmQqWeiboActivity. The overlay is
			// hidden on every outcome, but only RESULT_OK retries the Tencent login.
			if (requestCode == 272) {// 转到腾讯微博登陆认证
				progressBar.setVisibility(View.GONE);
				if (resultCode == RESULT_OK) {
					loginByQQWeibo();//递归调用
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Worker threads reach this only through runOnUiThread, because a Toast is shown from the UI
	 * thread.
	 */
	private void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
