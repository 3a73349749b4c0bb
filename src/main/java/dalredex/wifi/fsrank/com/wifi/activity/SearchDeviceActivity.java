/*
 * Runs a 60-second progress screen while a device is being found, then registers or binds that
 * device with the server and logs the user in. initProgress starts a CountDownTimer whose ticks
 * move the bar and swap the status text and image; reaching the end without a found device opens
 * NoDeviceActivity. While resumed, the activity takes results from EventBus tag "HASDEVICE" and,
 * on success, calls registerOrBindDevice. Depending on the reply and stored state, that call
 * either opens HomeActivity, logs in with the stored user name, or stores a new zzsino through
 * saveZzsino and then logs in. The success, failure and back paths share stopTimer.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.application.DalreDexApplication;
import dalredex.wifi.fsrank.com.wifi.base.BaseActivity;
import dalredex.wifi.fsrank.com.wifi.util.HttpNet;
import dalredex.wifi.fsrank.com.wifi.util.NetCallback;
import dalredex.wifi.fsrank.com.wifi.util.ScreenSwitch;
import dalredex.wifi.fsrank.com.wifi.util.TimeUtils;
import dalredex.wifi.fsrank.com.wifi.util.ToastUtils;
import dalredex.wifi.fsrank.com.wifi.util.Tools;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

public class SearchDeviceActivity extends BaseActivity {
	@Bind(R.id.mTvWifiStatus)
	TextView mTvWifiStatus;
	@Bind(R.id.mPbProgress)
	ProgressBar mPbProgress;
	@Bind(R.id.mTvProgress)
	TextView mTvProgress;
	@Bind(R.id.tvHint)
	TextView tvHint;
	@Bind(R.id.mIvPhoto)
	ImageView mIvPhoto;
	@Bind(R.id.mIbBack)
	ImageView mIbBack;
	@Bind(R.id.mTvTitle)
	TextView mTvTitle;
	@Bind(R.id.mTvRight)
	TextView mTvRight;
	/**
	 * Read from the "add_device" extra. When true, the register reply is handled as binding to an
	 * account that is already logged in, and the timer's failure path passes the flag on to
	 * NoDeviceActivity.
	 */
	private boolean hasAddDevice = false;
	/**
	 * Set only when EventBus reports GETDEVICESUCCESS. While it is false, the timer reaching 100%
	 * or finishing opens the failure screen.
	 */
	private boolean hasFoundDevice = false;
	/**
	 * Raised before each progress calculation, so the first tick already gives count 2, which is 2
	 * / 60 * 100 = 3.33, shown as 3%.
	 */
	private int count = 1;
	/**
	 * Denominator for progress: count 30 gives 50% and count 60 gives 100%.
	 */
	private int total = 60;
	private int progress;
	private CountDownTimer timer;

	@Override
	public int getViewId() {
		return R.layout.activity_search_device;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		mPbProgress.setMax(100);
		mPbProgress.setProgress(0);
		mTvProgress.setText("0%");

	}

	@Override
	public void init() {
		mTvTitle.setText(R.string.connect_device);
		mTvRight.setVisibility(View.GONE);
		hasAddDevice = getIntent().getBooleanExtra("add_device", false);
		String deviceId = getIntent().getStringExtra("SEARCHEDDID");
		initProgress();
		// The timer starts regardless. Registration runs at once only when the intent carries a
		// non-empty SEARCHEDDID; otherwise it waits for the HASDEVICE event.
		if (!(deviceId == null || deviceId.equals(""))) {
			registerOrBindDevice();
		}
	}

	private void initProgress() {
		// 60 s search countdown, one progress step per second
		timer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				count += 1;
				// The float cast keeps the ratio from truncating to 0, and the product is then
				// truncated: count 7 gives 11.67, shown as 11%.
				progress = (int) (((float) count / total) * 100);
				LogUtil.d("---------------count---------" + progress);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPbProgress.setProgress(progress);
						mTvProgress.setText(progress + "%");
						// Five bands pick the image: up to 20, 21-40, 41-60, 61-80 and above 80.
						// The last three bands share the third status text, so 45% shows that text
						// with the bdtwo image.
						if (progress <= 20) {
							mIvPhoto.setBackgroundResource(R.mipmap.equipment_bnd_o);
							mTvWifiStatus.setText(R.string.search_status_one);
						} else if (progress <= 40) {
							mIvPhoto.setBackgroundResource(R.mipmap.equipment_bnd_bdone);
							mTvWifiStatus.setText(R.string.search_status_two);
						} else if (progress <= 60) {
							mTvWifiStatus.setText(R.string.search_status_three);
							mIvPhoto.setBackgroundResource(R.mipmap.equipment_bnd_bdtwo);
						} else if (progress <= 80) {
							mTvWifiStatus.setText(R.string.search_status_three);
							mIvPhoto.setBackgroundResource(R.mipmap.equipment_bnd_bdthree);
						} else {
							mTvWifiStatus.setText(R.string.search_status_three);
							mIvPhoto.setBackgroundResource(R.mipmap.equipment_bnd_sus);
							// Only count 60 yields exactly 100, so this check can fire on that
							// tick alone. onFinish covers the case where that tick is not reached.
							if (progress == 100 && !hasFoundDevice) {
								configFail();
							}
						}
					}
				});
			}

			@Override
			public void onFinish() {
				if (!hasFoundDevice) {
					configFail();
				}
			}
		};
		timer.start();
	}

	@Override
	public void bindEvent() {
		mIbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping the timer first keeps it from opening the failure screen after this
				// activity is gone.
				stopTimer();
				ScreenSwitch.finish(SearchDeviceActivity.this);
			}
		});
		String hint = tvHint.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(hint);
		// Colors marker words in the hint red. zh uses fixed character offsets 7 to 31, en uses
		// one span from "Bd0" to four characters past "Sus", de uses five separate four-character
		// spans, and other locales get no color.
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fe0000"));
		if (TimeUtils.isZh()) {
			builder.setSpan(redSpan, 7, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (Locale.getDefault().toString().contains("en")) {
			builder.setSpan(redSpan, hint.indexOf("Bd0"), hint.indexOf("Sus") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (Locale.getDefault().toString().contains("de")) {
			// The localized hint must contain every marker, since indexOf returns -1 for a missing
			// one and that becomes the span start.
			builder.setSpan(redSpan, hint.indexOf("Bd0"), hint.indexOf("Bd0") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Each range gets its own span object, because setting an already attached span again
			// moves it instead of adding a second one.
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), hint.indexOf("Bd1"), hint.indexOf("Bd1") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), hint.indexOf("Bd2"), hint.indexOf("Bd2") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), hint.indexOf("Bd3"), hint.indexOf("Bd3") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), hint.indexOf("Sus"), hint.indexOf("Sus") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvHint.setText(builder);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer before unbinding so no later tick updates views.
		stopTimer();
		ButterKnife.unbind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The subscriber is registered only between onResume and onPause, so HASDEVICE results are
		// handled only while this screen is in the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		dismissSnackBar();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles search results on the main thread. GETDEVICEFAIL opens the failure screen.
	 * GETDEVICESUCCESS posts STOPCONFIG, marks the device found so the timer no longer fails, and
	 * starts registration. Any other string leads to neither call.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "HASDEVICE")
	public void checkHasDevice(String device) {
		LogUtil.e("device===" + device);
		boolean addDevice = false;
		if (device.equals("add_device") || hasAddDevice) {
			addDevice = true;
		}
		if (device.equals("GETDEVICEFAIL")) {
			configFail(addDevice);
		} else if (device.equals("GETDEVICESUCCESS")) {
			LogUtil.e("--------搜索到设备----发消息通知通知配置停止线程-----");
			EventBus.getDefault().post("STOPCONFIG", "STOPCONFIG");
			hasFoundDevice = true;
			registerOrBindDevice();
		}
	}

	/**
	 * Variant for network callbacks, where the caller chooses the add_device value instead of
	 * using hasAddDevice.
	 */
	private void configFail(boolean addDevice) {
		EventBus.getDefault().post("STOPCONFIG", "STOPCONFIG");
		stopTimer();
		Intent intent = new Intent();
		intent.putExtra("add_device", addDevice);
		openActivity(intent, NoDeviceActivity.class);
	}

	/**
	 * Called from the timer's own callbacks. It stops the timer, so a failure at the 100% tick is
	 * not reported again by onFinish, and forwards hasAddDevice.
	 */
	private void configFail() {
		EventBus.getDefault().post("STOPCONFIG", "STOPCONFIG");
		stopTimer();
		Intent intent = new Intent();
		intent.putExtra("add_device", hasAddDevice);
		openActivity(intent, NoDeviceActivity.class);
	}

	private void registerOrBindDevice() {
		// getDid must not return null, since equals is called on it. An empty did skips the snack
		// bar but is still sent.
		if (!settingManager.getDid().equals("")) {
			showSnackBar(mPbProgress, String.format(Locale.US, getString(R.string.bandDevice), settingManager.getDid()));
		}
		showLoadingDialog(getString(R.string.postService));
		final String zzsino = settingManager.getUserName();
		LogUtil.e("****智子号****" + zzsino + "***hasAddDevice***" + hasAddDevice);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("did", settingManager.getDid());
		params.put("zzsino", zzsino);
		// Builds the "register" request from did and zzsino. The loading dialog stays open until a
		// callback closes it or the activity finishes.
		String json = Tools.strGetJson("register", params);
		LogUtil.e("****json****" + json);
		HttpNet.doHttpRequest(json, new NetCallback() {
			@Override
			public void success(final String result) {
				LogUtil.e("***result***" + result + "***zzsino***" + zzsino);
				// Only error code "0" counts as success. Any other code, or a null one, is treated
				// as a server error.
				if (hasAddDevice) {
					// 已登录情况下的绑定设备
					String errorCode = Tools.getErrorCode(result);
					if (errorCode != null && errorCode.equals("0")) {
						// With no MQTT service on HomeActivity, the bound flag is reset to 0. With
						// a service that is bound, HomeActivity.isFirst is set to 1 before
						// HomeActivity opens.
						if (HomeActivity.service == null) {
							DalreDexApplication.isMqttServiceBinded = 0;
							LogUtil.e("***MQTT未启动****");
						} else {
							if (DalreDexApplication.isMqttServiceBinded == 1) {
								HomeActivity.isFirst = 1;
							}
							LogUtil.e("***MQTT已启动****");
						}
						stopTimer();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								closeLoadingDialog();
								finish();
								startActivity(new Intent(mContext, HomeActivity.class));
							}
						});
						LogUtil.e("*****添加设备成功,进入主页****");
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								closeLoadingDialog();
								ToastUtils.show(xContext, R.string.error_service);
							}
						});
						LogUtil.e("****服务器错误****" + errorCode);
						configFail(true);
					}
					// Returning here keeps the add-device case out of the login and registration
					// paths below.
					return;
				}
				// A stored user name leads to login with that name. An empty one sends the reply
				// to saveZzsino, which must find a new zzsino in it.
				if (zzsino != null && !zzsino.equals("")) {
					// 已注册，未登录情况下的登录过程
					login(zzsino);
					settingManager.setUserName(zzsino);
				} else {
					// 未登录，未注册情况下的注册绑定设备过程
					saveZzsino(result);
					return;
				}
			}

			@Override
			public void fail(String result) {
				// The raw failure text is posted under tag "register" before the failure screen
				// opens.
				EventBus.getDefault().post(result, "register");
				configFail(false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeLoadingDialog();
						ToastUtils.show(mContext, R.string.error_net);
					}
				});
			}
		});

	}

	/**
	 * Expects a params array whose first object has zzsino, e.g. {"params":[{"zzsino":"..."}]}.
	 * That value is stored as both user name and ZZsino before login.
	 */
	private void saveZzsino(String result) {
		String zzsino = null;
		String errorCode = Tools.getErrorCode(result);
		if (errorCode != null && errorCode.equals("0")) {
			try {
				JSONObject object = new JSONObject(result);
				JSONArray jsonArray = object.getJSONArray("params");
				zzsino = jsonArray.getJSONObject(0).getString("zzsino");
				LogUtil.d("zzsino===" + zzsino);
				settingManager.setUserName(zzsino);
				settingManager.setZZsino(zzsino);
			} catch (Exception e) {
				// A parse error opens the failure screen. If getString failed, zzsino stays null
				// and login is skipped.
				configFail(false);
				e.printStackTrace();
			}
			if (zzsino != null && !zzsino.equals("")) {
				login(zzsino);
			}
		} else {
			LogUtil.e("****服务器错误****" + errorCode);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeLoadingDialog();
					ToastUtils.show(xContext, R.string.bind_fail);
				}
			});
			configFail(false);

		}
	}

	/**
	 * Sends a "login" request for zzsino. Code "0" stops the timer, finishes this activity and
	 * opens PersonInfoActivity; any other code or a network failure opens NoDeviceActivity with
	 * add_device false.
	 */
	private void login(final String zzsino) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("zzsino", zzsino);
		String json = Tools.strGetJson("login", params);
		Logger.json(json);
		HttpNet.doHttpRequest(json, new NetCallback() {
			@Override
			public void success(String result) {
				LogUtil.e("*****result*****" + result);
				String errorCode = Tools.getErrorCode(result);
				if (errorCode != null && errorCode.equals("0")) {
					stopTimer();
					closeLoadingDialog();
					finish();
					openActivity(PersonInfoActivity.class);
				} else {
					configFail(false);
					LogUtil.e("****服务器错误****" + errorCode);
				}
			}

			@Override
			public void fail(String result) {
				LogUtil.e("******result****" + result);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeLoadingDialog();
						ToastUtils.show(xContext, R.string.error_net);
					}
				});
				configFail(false);
			}
		});
	}

	/**
	 * Repeated calls only repeat the 100% display, since the timer is cancelled once and then
	 * nulled.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The null checks cover a run after ButterKnife.unbind has cleared the views in onDestroy.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mPbProgress != null){
					mPbProgress.setProgress(100);
				}
				if (mTvProgress != null) {
					mTvProgress.setText("100%");
				}
			}
		});
	}

}
