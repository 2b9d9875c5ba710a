/*
 * Shows a small draggable floating icon over a game Activity in a PopupWindow, and opens a
 * four-entry menu dialog when the icon is tapped. creat builds the popup once and must run before
 * showViews, showIcon, hintIcon or hintView; showViews then places the icon half off the left
 * edge. onTouch moves the popup while the finger drags it. On release, a short press counts as a
 * tap, and otherwise the icon animates to sit half hidden at the nearer side edge. A tap sends the
 * cached or freshly requested icon list through the handler to setData, which builds the dialog
 * and links each button to its list item.
 */
package com.a602.game602sdk.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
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
import com.a602.game602sdk.utils.LogUtils;
import com.a602.game602sdk.utils.SharedPreferencesUtils;
import com.a602.game602sdk.utils.ToastUtils;
import com.a602.game602sdk.utils.ToolsBeanUtils;
import com.a602.game602sdk.utils.ViewSizeUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * Acts as the touch listener of its own popup root, so touch handling, the snap animations and the
 * dialog all share the fields below.
 */
public class FloatViewN implements View.OnTouchListener {
    /**
     * Null until creat runs, and null again after destroy; handleMessage checks this before
     * opening the dialog.
     */
    private PopupWindow floatView;
    private Activity activity;
    /**
     * Display width in pixels, read by initSize. It bounds horizontal drags, picks the snap side
     * (left when offsetX is below width / 2) and scales the snap duration.
     */
    private int width;
    //第一个float初始坐标
    private final int initY = 150;
    private final int initX = 0;
    /**
     * Side length in pixels of the square popup. Every update passes it as both width and height,
     * and the snap targets -floatSize / 2 and width - floatSize / 2 leave half the icon past the
     * edge.
     */
    private final int floatSize = 150;
    //屏幕高度
    private int height;
    //状态栏高度
    private int headHeight;
    //记录起始触摸的位置
    int downX;
    /**
     * Touch point inside the icon at ACTION_DOWN. It is subtracted from raw screen coordinates so
     * the icon keeps the same spot under the finger.
     */
    int downY;
    //记录最终距离左上角的位置
    int offsetX;
    /**
     * Popup top-left from the last ACTION_MOVE, clamped to the screen. ACTION_UP snaps from these
     * values, so a release with no move reuses the previous drag's values (0, 0 at first).
     */
    int offsetY;
    //判断是单击还是拖动的时长阈值
    private final int clickTime = 100;
    /**
     * Set on each ACTION_DOWN and read on ACTION_UP.
     */
    private long startTime;
    //浮动浮末状态时透明度
    private final float alpha = 0.5f;
    private View floatRoot;
    /**
     * ivLift and ivRight are shown one at a time while CommonUtils.showIcon is true: a snap to the
     * left shows ivRight, and a snap to the right shows ivLift.
     */
    private ImageView ivLift;
    private ImageView ivRight;
    /**
     * Chooses which icon showIcon reveals. It keeps its initial 1 in this class, which selects
     * ivRight, the same icon a left snap shows.
     */
    private int LOCATION = 1;
    /**
     * Snap duration in milliseconds for a move of half the screen width; getTimeW scales it for
     * other distances.
     */
    private long animTime = 1000;

    /**
     * Reads the screen metrics right away, but only creat builds the popup.
     */
    public FloatViewN(Activity activity) {
        this.activity = activity;
        initSize();
    }

    /**
     * If the system has no dimen with this name, getIdentifier returns 0 and getDimensionPixelSize
     * throws Resources.NotFoundException.
     */
    private int getNavigationBarHeight() {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Called again from onConfigurationChanged, so the drag clamps and snap targets follow a
     * rotation. headHeight stays at its previous value (0 at first) when the status bar dimen is
     * not found.
     */
    private void initSize() {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        width = defaultDisplay.getWidth();
        height = defaultDisplay.getHeight();
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            headHeight = activity.getResources().getDimensionPixelSize(id);
        }
    }

    /**
     * Clears any queued message first, so an earlier result still waiting does not also open a
     * dialog.
     */
    private void onClickAction() {
        handler.removeCallbacksAndMessages(null);
        Object iconJson = CommonUtils.iconJson;
        // A cached list goes through the handler as message 3, the same route a result takes, so
        // setData runs on the handler's thread. With no cache, HttpUtils.postIconList gets the
        // handler to report back to.
        if (iconJson == null) {
            HttpUtils.postIconList(activity, handler);

        } else {
            Message.obtain(handler, 3, iconJson).sendToTarget();
        }

    }

    /**
     * The "list" array of the latest icon data. Entries 0 to 3 back the four menu buttons in
     * order, and each is read when its button is tapped, not when the dialog is built.
     */
    ArrayList<Object> listObj;

    /**
     * obj must be a Gson LinkedTreeMap with a "list" key holding an ArrayList, or the casts throw
     * ClassCastException. A missing "list" leaves listObj null.
     */
    private void setData(Object obj) {
        //获取到数据信息
        LinkedTreeMap iconData = (LinkedTreeMap) obj;
        listObj = (ArrayList<Object>) iconData.get("list");
        //打开弹出框
        View dialogView = View.inflate(activity, CommonUtils.getLyoutId(activity, "s602_dia_flow_massage_layout"), null);
        RelativeLayout ralMassage = dialogView.findViewById(CommonUtils.getVId(activity, "ral_dia_flow_massage_layout"));
        ViewSizeUtils.setSizeR(activity, ralMassage, 360, 309, 0, 0, 0, 0);
        ImageView ivGg = dialogView.findViewById(CommonUtils.getVId(activity, "iv_dia_flow_massage_gg"));
        ViewSizeUtils.setSizeR(activity, ivGg, 64, 64, 74, 52, 0, 0);
        TextView tvGg = dialogView.findViewById(CommonUtils.getVId(activity, "tv_dia_flow_massage_gg"));
        ViewSizeUtils.setSizeR(activity, tvGg, 40, 22, 86, 122, 0, 0);
        ImageView ivLb = dialogView.findViewById(CommonUtils.getVId(activity, "iv_dia_flow_massage_lb"));
        ViewSizeUtils.setSizeR(activity, ivLb, 64, 64, 222, 52, 0, 0);
        TextView tvLb = dialogView.findViewById(CommonUtils.getVId(activity, "tv_dia_flow_massage_lb"));
        ViewSizeUtils.setSizeR(activity, tvLb, 40, 22, 234, 122, 0, 0);
        ImageView ivKf = dialogView.findViewById(CommonUtils.getVId(activity, "iv_dia_flow_massage_kf"));
        ViewSizeUtils.setSizeR(activity, ivKf, 64, 64, 74, 178, 0, 0);
        TextView tvKf = dialogView.findViewById(CommonUtils.getVId(activity, "tv_dia_flow_massage_kf"));
        ViewSizeUtils.setSizeR(activity, tvKf, 40, 22, 86, 248, 0, 0);
        ImageView ivZh = dialogView.findViewById(CommonUtils.getVId(activity, "iv_dia_flow_massage_zh"));
        ViewSizeUtils.setSizeR(activity, ivZh, 64, 64, 222, 178, 0, 0);
        TextView tvZh = dialogView.findViewById(CommonUtils.getVId(activity, "tv_dia_flow_massage_zh"));
        ViewSizeUtils.setSizeR(activity, tvZh, 40, 22, 234, 248, 0, 0);
        View ralColose = dialogView.findViewById(CommonUtils.getVId(activity, "ral_dia_flow_colose"));
        ViewSizeUtils.setSizeR(activity, ralColose, 32, 32, 320, 8, 0, 0);
        View ivColose = dialogView.findViewById(CommonUtils.getVId(activity, "iv_dia_flow_colose"));
        ViewSizeUtils.setSizeR(activity, ivColose, 16, 16, 8, 8, 0, 0);
        //儿童提示
        ImageView ivTsLb = dialogView.findViewById(CommonUtils.getVId(activity, "iv_icon_flow_child"));
        ViewSizeUtils.setSizeR(activity, ivTsLb, 20, 20, 267, 52, 0, 0);
        ImageView ivChildGg = dialogView.findViewById(CommonUtils.getVId(activity, "iv_icon_flow_child_gg"));
        ViewSizeUtils.setSizeR(activity, ivChildGg, 20, 20, 119, 52, 0, 0);
        String user_id = ToolsBeanUtils.getIntence().getGameUserBean().getUser_id();
        // CHILD_SHOW 1 shows ivTsLb only until this user's stored flag is 1; after that, both
        // markers are hidden. 2 shows ivChildGg, 3 shows both whatever the flag, and any other
        // value hides both.
        if (CommonUtils.CHILD_SHOW == 1 && SharedPreferencesUtils.getInt(activity, user_id) != 1) {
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
        //将内容放到dialog中
        dialog = DialogUtils.showMassage(activity, dialogView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ralColose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Entry 0 opens a web page only when its data.uri is non-empty and contains "http"; a
        // missing entry or a bad uri shows a "not yet enabled" toast instead.
        ivGg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处获取第一个点击的跳转数据
                Log.e("string", "listObj.size()=" + listObj.size());
                Log.e("string", "listObj=" + listObj);
                if (listObj.size() >= 1) {
                    LinkedTreeMap bean = (LinkedTreeMap) listObj.get(0);
                    LinkedTreeMap data = (LinkedTreeMap) bean.get("data");
                    String title = (String) bean.get("title");
                    String uri = (String) data.get("uri");
                    if (!TextUtils.isEmpty(uri) && uri.contains("http")) {
                        String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
                        String gameid = ToolsBeanUtils.getIntence().getStatistic().getGameid();
                        // Strips the braces and turns each "login_token" or "game_id" into a
                        // key=value pair. For example, "...?{login_token}&{game_id}" with token
                        // abc and game id 7 becomes "...?login_token=abc&game_id=7". replace
                        // changes every occurrence, including any inside the path.
                        String url = uri.replace("{", "").replace("}", "").replace("login_token", "login_token=" + login_token).replace("game_id", "game_id=" + gameid);
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", url);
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
        // Entry 1 follows the same uri rules as entry 0, and on success it also clears the marker.
        ivLb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listObj.size() >= 2) {
                    LinkedTreeMap bean = (LinkedTreeMap) listObj.get(1);
                    LinkedTreeMap data = (LinkedTreeMap) bean.get("data");
                    String title = (String) bean.get("title");
                    String uri = (String) data.get("uri");
                    if (!TextUtils.isEmpty(uri) && uri.contains("http")) {
                        String login_token = ToolsBeanUtils.getIntence().getGameUserBean().getLogin_token();
                        String gameid = ToolsBeanUtils.getIntence().getStatistic().getGameid();
                        String url = uri.replace("{", "").replace("}", "").replace("login_token", "login_token=" + login_token).replace("game_id", "game_id=" + gameid);

                        // Storing 1 under the user id hides ivTsLb now and keeps it hidden in
                        // later dialogs when CHILD_SHOW is 1; in that case showIcon also stops
                        // revealing the side icons.
                        String user_id = ToolsBeanUtils.getIntence().getGameUserBean().getUser_id();
                        SharedPreferencesUtils.setInt(activity, user_id, 1);
                        ivTsLb.setVisibility(View.GONE);

                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", url);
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
        // Entry 2 uses only its title, which is passed to the customer service screen; no uri is
        // read.
        ivKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Entry 3 likewise passes only its title, here to the personal center screen.
        ivZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private Dialog dialog;

    /**
     * Interpolates each axis linearly and truncates to int. For example, start x 465, end x -75
     * and fraction 0.5 give 465 + 0.5 × (-540) = 195.
     */
    class CustomPointEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            CustomPoint start = (CustomPoint) startValue;
            CustomPoint end = (CustomPoint) endValue;

            int moveX = (int) (start.getX() + fraction * (end.getX() - start.getX()));//这里决定小球x轴运动
            int moveY = (int) (start.getY() + fraction * (end.getY() - start.getY()));//这里决定小球y轴运动
            return new CustomPoint(moveX, moveY);
        }
    }

    /**
     * Mutable int pair; the evaluator creates a new one for every animation frame.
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

    private void startAnimationLift(int nowX, int nowY) {
        // A disabled View does not call its OnTouchListener, so a new drag cannot fight the
        // running animation; onAnimationEnd enables the root again.
        floatRoot.setEnabled(false);
        CustomPoint start = new CustomPoint(nowX, nowY);
        CustomPoint end = new CustomPoint(-floatSize / 2, nowY);//x轴坐标
        // For example, width 1080 and nowX 465 give a distance of 540, so w = 540 × 2 / 1080 = 1.0
        // and the snap lasts 1000 ms.
        double w = getTimeW(nowX, -floatSize / 2);
        // With the three values start, end, end, the keyframes sit at fractions 0, 0.5 and 1. The
        // point moves only while the bounced fraction is below 0.5 and holds at end above it.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new CustomPointEvaluator(), start, end, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CustomPoint point = (CustomPoint) animation.getAnimatedValue();
                int x = point.getX();
                int y = point.getY();
                // Absolute coordinates with a fixed size; a negative x works because clipping is
                // disabled on the popup.
                floatView.update(x, y, floatSize, floatSize, true);
            }
        });
        valueAnimator.setDuration((long) (animTime * w));
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (CommonUtils.showIcon) {
                    ivLift.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                floatRoot.setAlpha(alpha);
                floatRoot.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Mirror of startAnimationLift. The target is width - floatSize / 2, for example 1080 - 75 =
     * 1005, and the snap reveals ivLift instead.
     */
    private void startAnimationRight(int nowX, int nowY) {
        floatRoot.setEnabled(false);
        CustomPoint start = new CustomPoint(nowX, nowY);
        CustomPoint end = new CustomPoint(width - floatSize / 2, nowY);//x轴坐标
        double w = getTimeW(nowX, width - floatSize / 2);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new CustomPointEvaluator(), start, end, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CustomPoint point = (CustomPoint) animation.getAnimatedValue();
                int x = point.getX();
                int y = point.getY();
                floatView.update(x, y, floatSize, floatSize, true);
            }
        });
        valueAnimator.setDuration((long) (animTime * w));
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
            public void onAnimationEnd(Animator animation) {
                floatRoot.setEnabled(true);
                floatRoot.setAlpha(alpha);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Builds the popup only while floatView is null, so repeated calls reuse it and a call after
     * destroy rebuilds it. Returns this for chaining.
     */
    public FloatViewN creat() {
        if (floatView == null) {
            floatRoot = View.inflate(activity, activity.getResources().getIdentifier("s602_flaot_view", "layout", activity.getPackageName()), null);
            ImageView ivShow = floatRoot.findViewById(activity.getResources().getIdentifier("iv_show", "id", activity.getPackageName()));
            ivRight = floatRoot.findViewById(activity.getResources().getIdentifier("iv_icon_right", "id", activity.getPackageName()));
            ivLift = floatRoot.findViewById(activity.getResources().getIdentifier("iv_icon_lift", "id", activity.getPackageName()));
            floatView = new PopupWindow(activity);
            floatView.setContentView(floatRoot);
            // The popup is neither focusable nor outside-touchable, so key input and touches
            // beside the icon go to the game Activity.
            floatView.setFocusable(false);
            floatView.setAnimationStyle(0);
            floatView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            floatView.setOutsideTouchable(false);
            // Disabling clipping lets the popup sit partly off screen, which the half-hidden snap
            // positions need.
            floatView.setClippingEnabled(false);
            floatRoot.setOnTouchListener(this);
        }
        return this;
    }

    /**
     * Clears the global flag, so later snaps stop toggling the side icons until showIcon sets it
     * again.
     */
    public void hintIcon() {
        CommonUtils.showIcon = false;
        ivLift.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped so the icon stays fully on screen while dragged. For example, on a 1080
                // × 1920 display, x stays in 0..930 and y in 0..1770.
                offsetX = (int) event.getRawX() - downX;
                offsetY = (int) event.getRawY() - downY;
                //限制移动左侧边界
                if (offsetX < 0) {
                    offsetX = 0;
                }
                //限制移动右侧边界
                if (offsetX > width - floatSize) {
                    offsetX = width - floatSize;
                }
                //限制移动上侧边界
                if (offsetY < 0) {
                    offsetY = 0;
                }
                //限制移动下侧边界
                if (offsetY > height - floatSize) {
                    offsetY = height - floatSize;
                }
                LogUtils.logError("onTouch", "height=" + height, "5");
                LogUtils.logError("onTouch", "offsetY=" + offsetY, "5");
                LogUtils.logError("onTouch", "offsetX=" + offsetX, "5");
                floatRoot.setAlpha(1);
                floatView.setClippingEnabled(false);
                floatView.update(offsetX, offsetY, floatSize, floatSize, true);
                break;
            case MotionEvent.ACTION_UP:
                long uptime = System.currentTimeMillis();
                Log.e("onTouch", "sTime=" + startTime);
                Log.e("onTouch", "upTime=" + uptime);
                Log.e("onTouch", "time=" + (uptime - startTime));
                // A release under clickTime after the press counts as a tap and opens the menu;
                // anything longer snaps to an edge.
                if (uptime - startTime < clickTime) {
                    onClickAction();
                } else {
                    // For example, with width 1080, offsetX 539 snaps left and 540 snaps right.
                    if (offsetX < width / 2) {
                        floatView.setClippingEnabled(false);
                        startAnimationLift(offsetX, offsetY);
                    } else {
                        floatView.setClippingEnabled(false);
                        startAnimationRight(offsetX, offsetY);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Leaves the icons as they are when CHILD_SHOW is 1 and the user's stored flag is already 1;
     * otherwise it sets the global flag and reveals one icon.
     */
    public void showIcon() {
        String user_id = ToolsBeanUtils.getIntence().getGameUserBean().getUser_id();
        if (CommonUtils.CHILD_SHOW == 1 && SharedPreferencesUtils.getInt(activity, user_id) == 1) {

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
     * Does nothing while the popup is showing, and needs creat first. It shows the popup half off
     * the left edge at initY, and the update then sets that absolute position and size.
     */
    public void showViews() {
        if (!floatView.isShowing()) {
            floatRoot.setAlpha(alpha);
            floatView.showAsDropDown(new View(activity), -floatSize / 2, initY);
            floatView.update(-floatSize / 2, initY, floatSize, floatSize, true);
        }
    }

    /**
     * Only hides the popup; showViews can show it again with the same views.
     */
    public void hintView() {
        if (floatView.isShowing()) {
            floatView.dismiss();
        }
    }

    /**
     * Re-reads the screen size and moves the icon back to its initial spot instead of keeping it
     * where it was dragged. offsetX and offsetY keep their old values.
     */
    public void onConfigurationChanged() {
        initSize();
        if (floatView != null) {
            floatRoot.setAlpha(alpha);
            floatView.update(-floatSize / 2, initY, floatSize, floatSize, true);
        }
    }

    /**
     * Removing queued messages and nulling floatView together stop a pending icon list from
     * opening a dialog after teardown.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (floatView != null) {
            floatView.dismiss();
            floatView = null;
        }
    }

    /**
     * Scales duration by distance relative to half the screen width. For example, moving 270 px on
     * a 1080 px screen gives 270 × 2 / 1080 = 0.5, so 500 ms.
     */
    public double getTimeW(int startX, int endX) {
        int distance = Math.abs(startX - endX);
        Log.e("stringY", "max=" + distance);
        Log.e("stringY", "screenWidth=" + width);
        double w = distance * 2.0 / width;
        Log.e("stringY", "w=" + w);
        return w;

    }

    /**
     * Created with the object, so it binds to the Looper of the thread that constructs FloatViewN;
     * setData and the dialog run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 3 is handled: the icon list result, which opens the menu dialog, unless
            // destroy has run since it was asked for.
            if (msg.what == 3 && floatView != null) {
                setData(msg.obj);
            }
        }
    };
}
