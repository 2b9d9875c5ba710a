/*
 * Shows a draggable floating button in a window-manager overlay above the host activity, and opens
 * a menu dialog when the button is tapped. After each drag the button snaps to the nearer side
 * edge, half off screen and half transparent. onTouch records the release point in
 * animStartX/animStartY and posts a message to the handler. Message 3 builds the dialog through
 * setData, and any other code runs screenOut, which starts a bounce animation that rewrites the
 * shared layoutParams on every frame. A tap removes the overlay and fetches menu data from a cache
 * or from HttpUtils. Dismissing the dialog re-adds the overlay unless a "com.close" broadcast
 * closed it. The receiver registered in the constructor stays registered until destroy is called.
 */
package com.a602.game602sdk.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a602.game602sdk.activity.CusServersActivity;
import com.a602.game602sdk.activity.PersonCenterActivity;
import com.a602.game602sdk.activity.WebViewActivity;
import com.a602.game602sdk.utils.CommonUtils;
import com.a602.game602sdk.utils.DialogUtils;
import com.a602.game602sdk.utils.HttpUtils;
import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.ViewSizeUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

public class FloatWindow implements View.OnTouchListener {
	private Activity activity;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private ImageView ivShow;
	private View floatRoot;
	// 屏幕宽高
	private int screenWidth;
	/**
	 * This is not the full display height. getScrenAndHeadSize subtracts twice floatViewWidth (100
	 * px, used without dp conversion), and the edge animations clamp y against this value.
	 */
	private int screenHeight;
	// 状态栏高度
	private int headHeight;
	// 悬浮窗视图的宽高dp
	private float floatViewWidth = 50;
	private float floatViewHeight = 50;
	// 悬浮窗是否显示
	private List<View> attachedViews = new ArrayList<View>();
	// 记录上滑动坐标
	private float startX, startY;
	// 记录抬起坐标
	private float animStartX = 0, animStartY = 0;
	// 动画执行时间
	private long handlerTime = 0;
	/**
	 * Duration in ms for a move of half the screen width, because getTimeW returns 2 * distance /
	 * screenWidth. For example, a 270 px move on a 1080 px screen gives 0.5, which is 500 ms.
	 */
	private long animTime = 1000;
	// 定义是否拦截点击视图的时间
	private long clickTime = 20;
	/**
	 * Thread time at ACTION_DOWN. ACTION_UP compares it with clickTime (20) to tell a tap from a
	 * drag.
	 */
	private long currentTime = 0;
	private FlowBrocastReceiver flowBrocastReceiver;
	private Handler handler;
	/**
	 * These are handler message codes, and 3 is taken by menu data. screenOut treats FIRST_INIT
	 * specially on the left side by starting from x 0 rather than from the last release point.
	 */
	private int FIRST_INIT = 2;
	private int FIRST_INIT_AFTER = 1;
	/**
	 * Written only in the animation end listeners and read by showIcon to pick which edge icon to
	 * show.
	 */
	private int LOCATION = 1;// 1左2右 记录当前悬浮窗位置
	/**
	 * In dp. It is the initial y of the overlay and the y that the edge animations clamp to when
	 * the button would sit too close to the top.
	 */
	private int INIT_MARGIN_TOP = 8;
	// 图标的展示
	private ImageView ivLift, ivRight;
	private Dialog dialog;// 公告dialog
	/**
	 * Holds the "list" entry of the last data passed to setData. The four dialog buttons read
	 * entries 0 to 3 and show a toast when their entry is absent.
	 */
	ArrayList<Object> listObj;
	private PopupWindow deleteWindow;
	private TextView tvDelete;
	private ImageView ivDelete;

	/**
	 * Order matters here. The handler must exist before initView posts to it, and the screen must
	 * be measured before initDeleteView sizes its popup. When getScrenAndHeadSize runs at this
	 * point, deleteWindow and layoutParams are still null, so its resize and recenter branches are
	 * skipped.
	 */
	public FloatWindow(Activity activity) {
		this.activity = activity;
		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		flowBrocastReceiver = new FlowBrocastReceiver();
		// The no-argument Handler binds to the constructing thread's looper, so this object must
		// be built on a looper thread such as the UI thread. Message 3 carries menu data in obj,
		// and every other what value goes to screenOut as the snap mode.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 3) {
					setData(msg.obj);
				} else {
					screenOut(msg.what);
				}
			};
		};
		// Matching unregisterReceiver happens only in destroy.
		activity.registerReceiver(flowBrocastReceiver, new IntentFilter(
				"com.close"));
		getScrenAndHeadSize();
		initView();
		initDeleteView();
	}

	/**
	 * Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 + 0.5 = 138 px.
	 */
	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns the bitwise OR of two flag constants, a nonzero value. initView stores it as the
	 * window type before Android 7.0 when the overlay permission is not granted.
	 */
	private int getType() {
		return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	}

	/**
	 * 初始化删除视图
	 */
	private void initDeleteView() {
		// Layout and view ids are looked up by name at runtime, so the host package must contain
		// s602_delete_view, iv_delete and tv_delete. The popup spans the full width, is one sixth
		// of screenHeight tall, and cannot take focus. onTouch dismisses it on every ACTION_UP.
		View deleteView = View.inflate(activity,
				activity.getResources().getIdentifier("s602_delete_view",
						"layout", activity.getPackageName()), null);
		ivDelete = deleteView.findViewById(activity.getResources()
				.getIdentifier("iv_delete", "id", activity.getPackageName()));
		tvDelete = deleteView.findViewById(activity.getResources()
				.getIdentifier("tv_delete", "id", activity.getPackageName()));
		deleteWindow = new PopupWindow(activity);
		deleteWindow.setContentView(deleteView);
		deleteWindow.setFocusable(false);
		// For example, a screenHeight of 1820 gives a 303 px tall popup.
		deleteWindow.setHeight(screenHeight / 6);
		deleteWindow.setWidth(screenWidth);
		deleteWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteWindow.setOutsideTouchable(false);

	}

	/**
	 * 初始化悬浮窗视图
	 */
	private void initView() {
		// Inflates the button layout by resource name, builds the window parameters, attaches the
		// view, and queues the first snap to the left edge.
		floatRoot = View.inflate(activity,
				activity.getResources().getIdentifier("s602_flaot_view",
						"layout", activity.getPackageName()), null);
		ivShow = floatRoot.findViewById(activity.getResources()
				.getIdentifier("iv_show", "id", activity.getPackageName()));
		ivRight = floatRoot
				.findViewById(activity.getResources().getIdentifier(
						"iv_icon_right", "id", activity.getPackageName()));
		ivLift = floatRoot.findViewById(activity.getResources()
				.getIdentifier("iv_icon_lift", "id", activity.getPackageName()));
		floatRoot.setFocusable(true);
		floatRoot.setFocusableInTouchMode(true);
		layoutParams = new WindowManager.LayoutParams();
		// The window type depends on the API level. From Android 7.0 an application window type is
		// used. Older versions use the system alert type only when SYSTEM_ALERT_WINDOW is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// android 7.0
			layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		} else {
			String packageName = activity.getPackageName();
			int mResult = activity.getPackageManager().checkPermission(
					"android.permission.SYSTEM_ALERT_WINDOW", packageName);
			boolean result = mResult == PackageManager.PERMISSION_GRANTED;
			if (result) {
				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			} else {
				int type = getType();
				if (type != 0) {
					layoutParams.type = type;
				}else{
					layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				}
			}
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		// 默认禁止窗体获取焦点
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// With TOP | START gravity, x and y are offsets from the top-left corner. The drag math
		// (raw position minus in-view offset) and the edge targets all assume this.
		layoutParams.gravity = Gravity.TOP | Gravity.START;
		layoutParams.x = 0;
		// Starts at the left edge, 8 dp from the top.
		layoutParams.y = dp2px(activity, INIT_MARGIN_TOP);
		layoutParams.width = dp2px(activity, floatViewWidth);
		layoutParams.height = dp2px(activity, floatViewHeight);
		// 加入视图
		windowManager.addView(floatRoot, layoutParams);
		// attachedViews holds the view only while it is attached to the window manager, so its size is
		// always 0 or 1. showViews and hintView use it to avoid adding or removing the view twice.
		attachedViews.add(floatRoot);
		floatRoot.setOnTouchListener(this);
		// handlerTime is 0, so the FIRST_INIT snap runs on the next loop pass. animStartX is still
		// 0, so it takes the left branch and starts from (0, 10 dp).
		handler.sendEmptyMessageDelayed(FIRST_INIT, handlerTime);
	}

	/**
	 * 窗口吸边时候偏移一半 只能看见半边 并且移动到屏幕外
	 */
	private void screenOut(int what) {
		// 允许窗口超出屏幕边界
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		// animStartX is the raw x of the last release. On a 1080 px screen, a release at 700 snaps
		// right and a release at 300 snaps left. The target y centres the button on the finger.
		if (animStartX >= screenWidth / 2) {
			startAnimationRight((int) animStartX, (int) animStartY
					- floatRoot.getHeight() / 2);
		} else {
			// FIRST_INIT ignores the release point on the left side. Once the button is laid out
			// 50 dp tall, startAnimationLift's top clamp turns the 10 dp y into 8 dp.
			if (what == FIRST_INIT) {
				startAnimationLift(0, dp2px(activity, 10));
			} else {
				startAnimationLift((int) animStartX - floatRoot.getWidth(),
						(int) animStartY - floatRoot.getHeight() / 2);
			}
		}
		layoutParams.alpha = 0.5f;
	}

	/**
	 * 展示弹框 设置数据
	 */
	private void setData(Object obj) {
		// obj must be a Gson LinkedTreeMap whose "list" value is an ArrayList. Any other shape
		// throws a ClassCastException here.
		listObj = (ArrayList<Object>) ((LinkedTreeMap) obj).get("list");
		View dialogView = View.inflate(activity,
				CommonUtils.getLyoutId(activity, "s602_dia_flow_massage_layout"),
				null);
		RelativeLayout ralMassage = dialogView
				.findViewById(CommonUtils.getVId(activity,
						"ral_dia_flow_massage_layout"));
		ViewSizeUtils.setSizeR(activity, ralMassage, 360, 309, 0, 0, 0, 0);

		ImageView ivGg = dialogView.findViewById(CommonUtils.getVId(
				activity, "iv_dia_flow_massage_gg"));
		ViewSizeUtils.setSizeR(activity, ivGg, 64, 64, 74, 52, 0, 0);
		TextView tvGg = dialogView.findViewById(CommonUtils.getVId(
				activity, "tv_dia_flow_massage_gg"));
		ViewSizeUtils.setSizeR(activity, tvGg, 40, 22, 86, 122, 0, 0);

		ImageView ivLb = dialogView.findViewById(CommonUtils.getVId(
				activity, "iv_dia_flow_massage_lb"));
		ViewSizeUtils.setSizeR(activity, ivLb, 64, 64, 222, 52, 0, 0);
		TextView tvLb = dialogView.findViewById(CommonUtils.getVId(
				activity, "tv_dia_flow_massage_lb"));
		ViewSizeUtils.setSizeR(activity, tvLb, 40, 22, 234, 122, 0, 0);

		ImageView ivKf = dialogView.findViewById(CommonUtils.getVId(
				activity, "iv_dia_flow_massage_kf"));
		ViewSizeUtils.setSizeR(activity, ivKf, 64, 64, 74, 178, 0, 0);
		TextView tvKf = dialogView.findViewById(CommonUtils.getVId(
				activity, "tv_dia_flow_massage_kf"));
		ViewSizeUtils.setSizeR(activity, tvKf, 40, 22, 86, 248, 0, 0);

		ImageView ivZh = dialogView.findViewById(CommonUtils.getVId(
				activity, "iv_dia_flow_massage_zh"));
		ViewSizeUtils.setSizeR(activity, ivZh, 64, 64, 222, 178, 0, 0);
		TextView tvZh = dialogView.findViewById(CommonUtils.getVId(
				activity, "tv_dia_flow_massage_zh"));
		ViewSizeUtils.setSizeR(activity, tvZh, 40, 22, 234, 248, 0, 0);

		View ralColose = dialogView.findViewById(CommonUtils.getVId(activity,
				"ral_dia_flow_colose"));
		ViewSizeUtils.setSizeR(activity, ralColose, 32, 32, 320, 8, 0, 0);
		View ivColose = dialogView.findViewById(CommonUtils.getVId(activity,
				"iv_dia_flow_colose"));
		ViewSizeUtils.setSizeR(activity, ivColose, 16, 16, 8, 8, 0, 0);

		// 未成年提醒
		ImageView ivTsLb = dialogView.findViewById(CommonUtils.getVId(
				activity, "iv_icon_flow_child"));
		ViewSizeUtils.setSizeR(activity, ivTsLb, 20, 20, 267, 52, 0, 0);
		ImageView ivChildGg = dialogView.findViewById(CommonUtils
				.getVId(activity, "iv_icon_flow_child_gg"));
		ViewSizeUtils.setSizeR(activity, ivChildGg, 20, 20, 119, 52, 0, 0);
		// The per-user stored int works as a flag, and ivLb's click sets it to 1. CHILD_SHOW 1
		// shows ivTsLb until the flag is 1, then falls through to hide both. 2 shows only
		// ivChildGg, 3 shows both regardless, and any other value hides both.
		String userId = ToolsBeanUtils.getIntence().getGameUserBean()
				.getUser_id();
		// 当配置需要显示未成年提示 并且记时未结束 显示 else 不显示
		if (CommonUtils.CHILD_SHOW == 1
				&& 1 != SharedPreferencesUtils.getInt(
						activity, userId)) {
			ivTsLb.setVisibility(View.VISIBLE);
		} else if (CommonUtils.CHILD_SHOW == 2) {
			ivChildGg.setVisibility(View.VISIBLE);
		} else if (CommonUtils.CHILD_SHOW == 3) {
			ivTsLb.setVisibility(View.VISIBLE);
			ivChildGg.setVisibility(View.VISIBLE);
		} else {
			ivTsLb.setVisibility(View.GONE);
			ivChildGg.setVisibility(View.GONE);
		}
		// Kept in a field so that the broadcast receiver and showViews can check whether the
		// dialog is showing.
		this.dialog = DialogUtils.showMassage(activity, dialogView);
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// confShow is false only when the receiver caused this dismissal. In that case the
				// flag is reset and the overlay stays hidden. Otherwise the overlay is re-added
				// and snapped to an edge.
				if (!confShow) {
					// 这时候别人去判断关闭所有dialog需要重新判断状态
					confShow = true;
				} else {
					showViews();
					handler.sendEmptyMessageDelayed(FIRST_INIT_AFTER,
							handlerTime);
				}
			}
		});

		ralColose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FloatWindow.this.dialog.dismiss();
			}
		});

		ivGg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses entry 0 and needs "data" with a "uri" containing "http". Braces are
				// stripped, and each plain occurrence of the names login_token and game_id becomes
				// name=value. For example, p?{login_token}&{game_id} becomes
				// p?login_token=T&game_id=G.
				Log.e("string", "listObj.size()=" + listObj.size());
				Log.e("string", "listObj=" + listObj);
				if (listObj.size() >= 1) {
					LinkedTreeMap bean = (LinkedTreeMap) listObj.get(0);
					LinkedTreeMap dataBean = (LinkedTreeMap) bean.get("data");
					String title = (String) bean.get("title");
					String uri = (String) dataBean.get("uri");
					if (!TextUtils.isEmpty(uri) && uri.contains("http")) {
						String pdLogin = "login_token";
						String loginValue = ToolsBeanUtils.getIntence()
								.getGameUserBean().getLogin_token();
						String pdGame = "game_id";
						String gameIdValue = ToolsBeanUtils.getIntence()
								.getStatistic().getGameid();
						uri = uri.replace("{", "")
								.replace("}", "")
								.replace(pdLogin, pdLogin + "=" + loginValue)
								.replace(pdGame, pdGame + "=" + gameIdValue);
						Intent intent = new Intent(activity,
								WebViewActivity.class);
						intent.putExtra("url", uri);
						intent.putExtra("title", title);
						activity.startActivity(intent);
					} else {
						ToastUtils.showText("此功能暂未开启");
					}
				} else {
					ToastUtils.showText("此功能暂未开启");
				}
			}
		});
		ivLb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same URL handling as ivGg but with entry 1. Before launching, it stores 1 under
				// the user id and hides ivTsLb. From then on, setData, showIcon and showViews
				// treat the CHILD_SHOW 1 hint as done for this user.
				if (listObj.size() >= 2) {
					LinkedTreeMap bean = (LinkedTreeMap) listObj.get(1);
					LinkedTreeMap dataBean = (LinkedTreeMap) bean.get("data");
					String title = (String) bean.get("title");
					String uri = (String) dataBean.get("uri");
					if (!TextUtils.isEmpty(uri) && uri.contains("http")) {
						String pdLogin = "login_token";
						String loginValue = ToolsBeanUtils.getIntence()
								.getGameUserBean().getLogin_token();
						String pdGame = "game_id";
						String gameIdValue = ToolsBeanUtils.getIntence()
								.getStatistic().getGameid();
						uri = uri.replace("{", "")
								.replace("}", "")
								.replace(pdLogin, pdLogin + "=" + loginValue)
								.replace(pdGame, pdGame + "=" + gameIdValue);
						// 点击关闭
						String userId = ToolsBeanUtils.getIntence()
								.getGameUserBean().getUser_id();
						SharedPreferencesUtils.setInt(activity, userId, 1);
						ivTsLb.setVisibility(View.GONE);

						Intent intent = new Intent(activity,
								WebViewActivity.class);
						intent.putExtra("url", uri);
						intent.putExtra("title", title);
						activity.startActivity(intent);
					} else {
						ToastUtils.showText("此功能暂未开启");
					}
				} else {
					ToastUtils.showText("此功能暂未开启");
				}
			}
		});

		ivKf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entry 2 supplies only the title for CusServersActivity, and none of its other
				// fields are read.
				if (listObj.size() >= 3) {
					LinkedTreeMap bean = (LinkedTreeMap) listObj.get(2);
					String title = (String) bean.get("title");
					Intent intent = new Intent(activity, CusServersActivity.class);
					intent.putExtra("title", title);
					activity.startActivity(intent);
				} else {
					ToastUtils.showText("此功能暂未开启");
				}
			}
		});
		ivZh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entry 3 supplies only the title for PersonCenterActivity.
				if (listObj.size() >= 4) {
					LinkedTreeMap bean = (LinkedTreeMap) listObj.get(3);
					String title = (String) bean.get("title");
					Intent intent = new Intent(activity, PersonCenterActivity.class);
					intent.putExtra("title", title);
					activity.startActivity(intent);
				} else {
					ToastUtils.showText("此功能暂未开启");
				}
			}
		});
	}

	/**
	 * 悬浮窗点击事件
	 */
	private void setOnClick() {
		// Pending snap messages are dropped so that none run against the overlay once it is
		// removed. hintView does nothing while an edge animation has the view disabled. The cached
		// CommonUtils.iconJson is posted as message 3, which handleMessage passes to setData.
		// Without a cache, HttpUtils.postIconList receives the handler.
		handler.removeCallbacksAndMessages(null);
		this.hintView();
		// 先从缓存取数据 如果缓存不存在发送异步请求
		Object iconJson = CommonUtils.iconJson;
		if (iconJson == null) {
			// 请求接口获取数据
			HttpUtils.postIconList(activity, handler);
		} else {
			// 展示弹框并设置数据
			Message.obtain(handler, 3, iconJson).sendToTarget();
		}
	}

	/**
	 * Normally true. The receiver sets it to false just before dismissing, and onDismiss resets
	 * it.
	 */
	private boolean confShow = true;

	/**
	 * Receives the "com.close" action registered in the constructor. It closes a showing dialog
	 * and leaves the overlay detached.
	 */
	class FlowBrocastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 关闭公告窗口
			if (dialog != null && dialog.isShowing()) {
				confShow = false;
				dialog.dismiss();
			}
		}

	}

	/**
	 * 自定义与动画效果
	 * 
	 * @param fromX
	 * @param fromY
	 */
	private void startAnimationLift(int fromX, int fromY) {
		// A disabled view does not get its OnTouchListener called, so drags wait for
		// onAnimationEnd. Clamping: with a 138 px view, 8 dp = 22 px, and screenHeight 2180, a
		// fromY of 50 becomes 22 and a fromY of 2100 becomes 2042.
		floatRoot.setEnabled(false);
		if (fromY < floatRoot.getHeight()) {
			fromY = dp2px(activity, INIT_MARGIN_TOP);
		}
		if (fromY > screenHeight - floatRoot.getHeight()) {
			fromY = screenHeight - floatRoot.getHeight();
		}
		CustomPoint start = new CustomPoint(fromX, fromY);
		CustomPoint end = new CustomPoint(-floatRoot.getWidth() / 2, fromY);
		// The end x is -width/2, which leaves half the button off the left edge. The duration
		// scales with the horizontal distance only.
		double timeW = getTimeW(fromX, -floatRoot.getWidth() / 2);
		// Passing end twice creates three keyframes. The point reaches end once the interpolated
		// fraction passes 0.5 and stays there for the rest of the run.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(
				new CustomPointEvaluator(), start, end, end);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						CustomPoint point = (CustomPoint) animation
								.getAnimatedValue();
						// Each frame mutates the shared layoutParams and pushes it to the window.
						layoutParams.x = point.getX();
						layoutParams.y = point.getY();
						windowManager.updateViewLayout(floatRoot, layoutParams);
					}
				});
		valueAnimator.setDuration((long) ((timeW) * animTime));
		valueAnimator.setInterpolator(new BounceInterpolator());
		valueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// A left-snapped button shows ivRight, but only while the global showIcon flag is
				// on.
				if (CommonUtils.showIcon) {
					ivLift.setVisibility(View.GONE);
					ivRight.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Stores the exact edge values that showViews compares against to skip a re-snap.
				// With a width of 138, the stored x is -69.
				animStartX = -floatRoot.getWidth() * 1 / 2;
				animStartY = 0;
				LOCATION = 1;
				floatRoot.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		valueAnimator.start();
	}

	/**
	 * Mirror of startAnimationLift. The end x is screenWidth - width/2, for example 1080 - 69 =
	 * 1011, and it records LOCATION 2.
	 */
	private void startAnimationRight(int fromX, int fromY) {
		floatRoot.setEnabled(false);
		if (fromY < floatRoot.getHeight()) {
			fromY = dp2px(activity, INIT_MARGIN_TOP);
		}
		if (fromY > screenHeight - floatRoot.getHeight()) {
			fromY = screenHeight - floatRoot.getHeight();
		}
		CustomPoint start = new CustomPoint(fromX, fromY);
		CustomPoint end = new CustomPoint(screenWidth - floatRoot.getWidth() / 2,
				fromY);
		double timeW = getTimeW(fromX, screenWidth - floatRoot.getWidth() / 2);
		ValueAnimator valueAnimator = ValueAnimator.ofObject(
				new CustomPointEvaluator(), start, end, end);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						CustomPoint point = (CustomPoint) animation
								.getAnimatedValue();
						layoutParams.x = point.getX();
						layoutParams.y = point.getY();
						windowManager.updateViewLayout(floatRoot, layoutParams);
					}
				});
		valueAnimator.setDuration((long) ((timeW) * animTime));
		valueAnimator.setInterpolator(new BounceInterpolator());
		valueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (CommonUtils.showIcon) {
					ivLift.setVisibility(View.VISIBLE);
					ivRight.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animStartX = screenWidth - floatRoot.getWidth() / 2;
				animStartY = 0;
				LOCATION = 2;
				floatRoot.setEnabled(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		valueAnimator.start();
	}

	/**
	 * 坐标点x y
	 */
	class CustomPoint {
		private int x;
		private int y;

		public CustomPoint(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	/**
	 * 自定义动画对象
	 * 
	 */
	class CustomPointEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			CustomPoint startPoint = (CustomPoint) startValue;
			CustomPoint endPoint = (CustomPoint) endValue;
			int x = (int) (startPoint.getX() + fraction
					* (endPoint.getX() - startPoint.getX()));
			int y = (int) (startPoint.getY() + fraction
					* (endPoint.getY() - startPoint.getY()));
			return new CustomPoint(x, y);
		}
	}

	/**
	 * 获取屏幕宽高
	 */
	public void getScrenAndHeadSize() {
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = (int) (windowManager.getDefaultDisplay().getHeight() - floatViewWidth * 2);
		Log.e("string", "screenWidth=" + screenWidth);
		Log.e("string", "screenHeight=" + screenHeight);

		int resourceId = activity.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			headHeight = activity.getResources().getDimensionPixelSize(
					resourceId);
		}
		// 如果删除视图已经初始化 则设置新的宽高
		if (deleteWindow != null) {
			deleteWindow.setHeight(screenHeight / 6);
			deleteWindow.setWidth(screenWidth);
		}
		// 如果悬浮窗的布局参数初始化 并且视图已经初始化 将悬浮窗移动至左边中间；
		if (layoutParams != null && attachedViews.size() != 0) {
			layoutParams.x = 0;
			layoutParams.y = screenHeight / 2;
			animStartX = 0;
			windowManager.updateViewLayout(floatRoot, layoutParams);
			handler.removeCallbacksAndMessages(null);
			handler.sendEmptyMessageDelayed(FIRST_INIT, handlerTime);
		}
	}

	/**
	 * 根据x轴计算X轴所需时间
	 * 
	 * @param x1
	 * @param x2
	 * @return
	 */
	public double getTimeW(int x1, int x2) {
		// Returns the distance as a fraction of half the screen width, which then scales animTime.
		// A 540 px move on a 1080 px screen gives 1.0, and a zero distance gives a zero duration.
		int distance = Math.abs(x1 - x2);
		Log.e("stringY", "max=" + distance);
		Log.e("stringY", "screenWidth=" + screenWidth);
		double w = 2d * distance / screenWidth;
		Log.e("stringY", "w=" + w);
		return w;
	}

	/**
	 * 隐藏悬浮窗上的icon
	 */
	public void hintIcon() {
		// Clearing the global flag stops later animation starts from showing either icon again.
		CommonUtils.showIcon = false;
		ivLift.setVisibility(View.GONE);
		ivRight.setVisibility(View.GONE);
	}

	public void hintView() {
		// Refuses while the button is disabled mid-animation or already detached. Pending messages
		// are removed so that a queued snap cannot update a detached view.
		if (attachedViews.size() == 0 || !floatRoot.isEnabled()) {
			return;
		}
		handler.removeCallbacksAndMessages(null);
		windowManager.removeView(floatRoot);
		attachedViews.clear();
	}

	/**
	 * 悬浮窗摧毁接口 注销广播
	 */
	public void destroy() {
		// Only unregisters the receiver and does not remove the overlay. Calling it twice makes
		// unregisterReceiver throw IllegalArgumentException.
		activity.unregisterReceiver(flowBrocastReceiver);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result;
		float rx = event.getRawX();
		float ry = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacksAndMessages(null);
			Log.e("string", "animStartX01: " + rx);
			ivShow.setImageResource(activity.getResources().getIdentifier(
					"uuuo_float", "drawable", activity.getPackageName()));
			// 记录按下时间 抬起时间差小于clickTime视为点击
			currentTime = SystemClock.currentThreadTimeMillis();
			// These coordinates are inside the view. During a drag, raw minus this offset keeps
			// the same point under the finger. For example, a press at (20, 30) with the finger at
			// raw (500, 900) places the window at (480, 870).
			startX = event.getX();
			startY = event.getY();
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float mX = event.getX();
			float mY = event.getY();
			Log.e("string", "startX: " + startX);
			Log.e("string", "moveX: " + mX);
			// Both axes must move more than 3 px, so a purely horizontal or purely vertical move
			// is not dragged. screenIn restores full opacity and on-screen clamping while
			// dragging.
			if (Math.abs(mX - startX) > 3 && Math.abs(mY - startY) > 3) {
				screenIn();
				layoutParams.x = (int) (rx - startX);
				layoutParams.y = (int) (ry - startY);
				windowManager.updateViewLayout(v, layoutParams);
				result = false;
			} else {
				result = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.e("string", "animStartX: " + rx);
			Log.e("string", "animStartY: " + ry);
			animStartX = rx;
			animStartY = ry;
			float stopX = event.getX();
			float stopY = event.getY();
			// A tap needs both axes within 3 px of the press and less than clickTime ms of thread
			// time. Anything else snaps via FIRST_INIT_AFTER.
			boolean isClick = Math.abs(stopX - startX) > 3
					|| Math.abs(stopY - startY) > 3 ? false : true;
			if (SystemClock.currentThreadTimeMillis() - currentTime < clickTime
					&& isClick) {
				setOnClick();
			} else {
				handler.sendEmptyMessageDelayed(FIRST_INIT_AFTER, handlerTime);
			}
			deleteWindow.dismiss();
			result = true;
			break;
		default:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * 展示icon
	 */
	public void showIcon() {
		// 当配置需要显示未成年提示 并且记时未结束 显示 else 不显示
		String userId = ToolsBeanUtils.getIntence().getGameUserBean()
				.getUser_id();
		// Under CHILD_SHOW 1, once the user's flag is 1 nothing changes. Otherwise it turns the
		// global flag on and shows the icon facing inward: ivRight on the left edge, ivLift on the
		// right.
		if (CommonUtils.CHILD_SHOW == 1
				&& 1 == SharedPreferencesUtils.getInt(
						activity, userId)) {
		} else {
			CommonUtils.showIcon = true;
			if (LOCATION == 1) {
				ivLift.setVisibility(View.GONE);
				ivRight.setVisibility(View.VISIBLE);
			} else {
				ivLift.setVisibility(View.VISIBLE);
				ivRight.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 展示悬浮窗
	 */
	public void showViews() {
		// Does nothing if the overlay is attached or the dialog is showing. screenIn runs before
		// addView so that the button comes back opaque and inside the screen.
		if (attachedViews.size() >= 1 || (dialog != null && dialog.isShowing())) {
			return;
		}
		String userId = ToolsBeanUtils.getIntence().getGameUserBean()
				.getUser_id();
		if (CommonUtils.CHILD_SHOW == 1
				&& 1 == SharedPreferencesUtils.getInt(
						activity, userId)) {
			hintIcon();
		}
		screenIn();
		windowManager.addView(floatRoot, layoutParams);
		attachedViews.add(floatRoot);
		// A re-snap is skipped only if the last animation left the button at an edge: animStartX
		// equals one of the two stored edge values and animStartY is 0. A release point never
		// produces this combination, so after a drag the button snaps again.
		boolean isout = animStartX == -floatRoot.getWidth() * 1 / 2
				|| animStartX == screenWidth - floatRoot.getWidth() / 2;
		if (isout && animStartY == 0) {
		} else {
			handler.sendEmptyMessageDelayed(FIRST_INIT_AFTER, handlerTime);
		}
	}

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public int px2dp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dp2px with rounding. For example, 138 px at density 2.75 gives 50.18 + 0.5,
		// which truncates to 50.
		return (int) (px / scale + 0.5f);
	}

	private void screenIn() {
		// Drops FLAG_LAYOUT_NO_LIMITS and restores full opacity. These apply on the next
		// updateViewLayout or addView call.
		layoutParams.alpha = 1.0f;
		 layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				 | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

	}

}
