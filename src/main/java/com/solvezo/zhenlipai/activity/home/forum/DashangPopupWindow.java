/*
 * Bottom popup in which the user types a number of points to give to the person in a
 * ForumDashangBean, then confirms it. The balance is kept in jifen, where -1 means unknown.
 * initView may fill it from a cached "userId.points" preference, and getJifen refreshes it on a
 * worker thread, caches it again and posts what 101 to handlerp, whose processHandlerMessage
 * updates the label. The text watcher and the give button both read jifen to apply the same
 * limits: at most 100 and at most the balance. Confirming posts what 99, carrying the bean with
 * its paynum set, to the Handler passed in.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.Calendar;
import java.util.Date;

public class DashangPopupWindow extends PopupWindow implements WeakHandler.MessageProcessor {
    private ImageView iv_shang_suiji, close_iv;
    private View mMenuView;
    private CircleHeadView forumHeadImg_2;
    private EditText et_jifen;
    private Button btn_shang;

    private int userId;
    private String token;
    private Handler handler;
    private TextView tv_rest_jifen, tv_shang_tips;
    private ForumDashangBean bean;
    private UserBusiness u2hb;
    private String userImg = "";

    /**
     * jifen is the last known balance, or -1 while it is not loaded or after a failed load. The
     * worker thread in getJifen writes it and the UI listeners read it; getJifen also fills year,
     * month and day just before its request.
     */
    private int jifen, month, year, day;
    private SharedPreferenceUtil spu;


    public DashangPopupWindow(Activity context, final Handler handler, int userId, String token, SharedPreferenceUtil spu, final ForumDashangBean bean) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_alert_forum, null);
        this.handler = handler;
        this.userId = userId;
        this.token = token;
        this.spu = spu;
        this.bean = bean;

        u2hb = UserBusinessImpl.getInstance(context);

        // Starting unknown makes the button and the watcher refuse amounts until the cache or
        // getJifen supplies a balance.
        jifen = -1;

        if (bean.getBenefitImg() != null && bean.getBenefitImg().length() > 0) {
            Log.i("0000000000000000,vv", "xx" + bean.getBenefitImg());

        } else {
            Log.i("0000000000000000000,vv", "xx" + bean.getBenefitImg());

        }

        // initView must come first, because getJifen writes to tv_rest_jifen, which initView looks
        // up, and it does so at once when there is no network. handlerp and mTextWatcher1 are
        // field initialisers, so they already exist at this point.
        initView(context);
        getJifen(context);
    }

    private void initView(final Context context) {
        final Handler handler = this.handler;
        tv_rest_jifen = (TextView) mMenuView.findViewById(R.id.tv_rest_jifen);
        tv_shang_tips = (TextView) mMenuView.findViewById(R.id.tv_shang_tips);
        tv_shang_tips.setVisibility(View.GONE);

        // Tapping the balance label shows the loading text and requests the balance again; this is
        // the retry that the failure messages ask for.
        tv_rest_jifen.setOnClickListener( view -> {
            tv_rest_jifen.setText("我的积分：获取中...");
            getJifen(context);
        });

        String jfstr = "";
        // The cache is read only when the preference isTourist is 1. It holds a user id and a
        // balance joined by a dot, so "42.350" splits into uid 42 and jf "350"; the dot is escaped
        // because split takes a regex. A cached balance for another user id is ignored, and a jf
        // that is not an int leaves jifen at -1.
        if (spu.loadIntPrefer("isTourist") == 1) {
            String jfstrs = spu.loadStrPrefer("integral");
            if (jfstrs != null && !"".equals(jfstrs)) {
                String id[] = jfstrs.split("\\.");
                int uid = Integer.parseInt(id[0]);
                String jf = id[1];
                if (userId == uid) {
                    jfstr = "您可用积分:" + jf;
                    tv_rest_jifen.setText("我的积分:" + jf);
                    try {
                        jifen = new Integer(jf);
                    } catch (Exception e) {
                        jifen = -1;
                    }
                }
            }
        }

        // jfstr stays empty when the cache was not used or did not match, so the label reads as
        // loading until getJifen's message arrives.
        if (jfstr == null || jfstr.equals("") ) {
            tv_rest_jifen.setText("我的积分：获取中...");
        } else {
            tv_rest_jifen.setText(jfstr);
        }

        et_jifen = (EditText) mMenuView.findViewById(R.id.et_jifen);
        et_jifen.addTextChangedListener(mTextWatcher1);
        btn_shang = (Button) mMenuView.findViewById(R.id.btn_shang);
        btn_shang.setClickable(false);
        forumHeadImg_2 = (CircleHeadView) mMenuView.findViewById(R.id.forumHeadImg_2);

        Log.i("11111111111,vv", "vvvv");

        if (bean.getBenefitImg() != null && bean.getBenefitImg().length() > 0) {
            Log.i("11111111111,vv", "xx" + bean.getBenefitImg());
            GlideUtils.display(context, forumHeadImg_2, bean.getBenefitImg(), R.drawable.default_contacts);
        } else {

            Log.i("111111111111111,vv", "xx" + bean.getBenefitImg());
            forumHeadImg_2.setImageResource(R.drawable.default_contacts);
        }

        // The checks run in this order: empty input, unknown balance, not an int, not positive,
        // then the limits. With a balance above 100 only the cap of 100 applies; otherwise the
        // balance is the cap. A balance of 250 with input 120 gives the 100 message, a balance of
        // 60 with input 80 gives the balance message, and a balance of 60 with input 50 reaches
        // the confirm dialog.
        btn_shang.setOnClickListener( view -> {
            String jifen_shang = et_jifen.getText().toString().trim();
            if (TextUtils.isEmpty(jifen_shang)) {
                Toast.makeText(context, "请输入打赏积分", Toast.LENGTH_SHORT).show();
            } else {

                //隐藏键盘
                try {
                    InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_jifen.getWindowToken(), 0);
                } catch (Exception e) {
                }


                if (jifen < 0) {
                    Toast.makeText(context, "积分获取中，稍后重试!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // new Integer throws for text such as "abc", "3.5" or a number beyond int
                    // range, and the catch below shows the same positive-integer toast.
                    int paynum = new Integer(jifen_shang);
                    if (paynum <= 0) {
                        Toast.makeText(context, "输入的积分数应该为正整数,打赏失败!", Toast.LENGTH_SHORT).show();
                    } else if (paynum > 100 || paynum > jifen) {
                        if (jifen > 100) {
                            if (paynum > 100) {
                                Toast.makeText(context, "打赏的积分数不能大于100!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (paynum > jifen) {
                                Toast.makeText(context, "打赏的积分数不能大于用户积分数!", Toast.LENGTH_SHORT).show();
                            }
                        }


                    } else {
                        if (bean != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("是否打赏“" + bean.getNickname() + "”" + paynum + "积分？");

                            // paynum is set on the bean before sendMessage, so the caller's
                            // handler reads the confirmed amount from msg.obj under what 99. This
                            // popup does nothing more with the points.
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                dismiss();
                                Message mmm = new Message();
                                mmm.what = 99;
                                mmm.obj = bean;
                                bean.setPaynum(paynum);
                                handler.sendMessage(mmm);
                            });
                            builder.setNegativeButton("取消"
                                    , (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                        } else {
                            Toast.makeText(context, "打赏失败!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "输入的积分数应该为正整数,打赏失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        setContentView(mMenuView);
        setWidth(RelativeLayout.LayoutParams.FILL_PARENT);

        setHeight(RelativeLayout.LayoutParams.FILL_PARENT);

        // 设置弹出窗体可点击
        setFocusable(true);

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);
        // Alpha 0x55 black gives a see-through dim behind the full-size popup.
        ColorDrawable dw = new ColorDrawable(0x55000000);

        this.setBackgroundDrawable(dw);
        // Every touch on the root view is consumed. A release above the top edge of pop_layout,
        // which is on the dimmed area, closes the popup.
        mMenuView.setOnTouchListener((v, event) -> {
            final int height = mMenuView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });


        close_iv = (ImageView) mMenuView.findViewById(R.id.close_iv);
        close_iv.setOnClickListener( view -> dismiss());


        iv_shang_suiji = (ImageView) mMenuView.findViewById(R.id.iv_shang_suiji);
        // Picks a random amount below the cap. A balance above 100 gives 0 to 99, a balance of 40
        // gives 0 to 39, and an unknown balance gives 0. A balance of 0 or less also shows a
        // toast, but 0 is still written to the field, and that runs the watcher.
        iv_shang_suiji.setOnClickListener( view -> {

            int suiji_jifen = 0;
            if (jifen < 0) suiji_jifen = 0;
            else if (jifen > 100) suiji_jifen = (int) (Math.random() * 100.0);
            else suiji_jifen = (int) (Math.random() * (double) jifen);

            if(jifen<=0){

                Toast.makeText(context, "积分获取中，随机失败!", Toast.LENGTH_SHORT).show();
            }


            et_jifen.setText(suiji_jifen + "");
        });


    }

    /**
     * Repeats the give button's checks as an inline tip under the field and toggles whether the
     * button is clickable. It reads the field itself rather than the Editable it receives.
     */
    private TextWatcher mTextWatcher1 = new TextWatcher() {

        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String et_jf = DashangPopupWindow.this.et_jifen.getText().toString().trim();

            // With a balance of 0 or an unknown balance, the tip is hidden and the button is made
            // unclickable whatever the input is.
            if (DashangPopupWindow.this.jifen <= 0) {
                tv_shang_tips.setVisibility(View.GONE);
                btn_shang.setClickable(false);

            } else {
                try {
                    int shangjf = new Integer(et_jf);
                    // Any positive number enables the button, even one over a limit. The tip then
                    // names the limit that applies, chosen the same way as in the click handler.
                    if (shangjf > 0) {
                        btn_shang.setClickable(true);
                        if (shangjf > 100 || shangjf > DashangPopupWindow.this.jifen) {

                            if (DashangPopupWindow.this.jifen > 100) {
                                if (shangjf > 100) {

                                    tv_shang_tips.setVisibility(View.VISIBLE);
                                    tv_shang_tips.setText("打赏的积分数不能大于100！");
                                }
                            } else {
                                if (shangjf > DashangPopupWindow.this.jifen) {

                                    tv_shang_tips.setVisibility(View.VISIBLE);
                                    tv_shang_tips.setText("打赏的积分数不能大于用户积分数！");
                                }
                            }


                        } else {

                            tv_shang_tips.setVisibility(View.GONE);
                        }
                    } else {
                        tv_shang_tips.setVisibility(View.VISIBLE);
                        tv_shang_tips.setText("输入的积分数应该为正整数！");
                    }
                } catch (Exception e) {


                    tv_shang_tips.setVisibility(View.VISIBLE);
                    tv_shang_tips.setText("输入的积分数应该为正整数！");
                }
            }
        }
    };

    /**
     * Built with this window as its MessageProcessor, so what 101 messages from the worker thread
     * come back to processHandlerMessage, which is where the label is changed.
     */
    private final Handler handlerp = new WeakHandler(this);

    private void getJifen(final Context context) {


        // A result of 0 means there is no network: the label asks the user to connect and tap to
        // retry, and jifen keeps its current value.
        int netWorkState = NetworkDetector.note_Intent(context);

        // 0 表示无网络
        if (netWorkState == 0) {

            tv_rest_jifen.setText("我的积分：获取失败，连网后点击重新获取？");
            return;
        }


        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;//+1,Calendar.MONTH从0-11
        day = cal.get(Calendar.DATE);


        // The request runs off the main thread. The month is sent as the year, a dash and a
        // two-digit month, so March gives year + "-03" and November gives year + "-11". Each
        // outcome sets jifen and posts what 101 with arg1 set to the balance, or to -1 on a null
        // result or an exception.
        new Thread( () -> {

            try {
                String mm = "";
                if (month >= 10) {
                    mm = year + "-" + month;
                } else {
                    mm = year + "-0" + month;
                }

                String token = DashangPopupWindow.this.token;
                int userId = DashangPopupWindow.this.userId;
                Integral mIntegral = u2hb.getIntegral2Http(userId, token, mm);
                if (mIntegral != null) {
                    int vipid = userId;
                    // Stored as userId.balance, which is the format initView splits when the popup
                    // next opens.
                    spu.save("integral", vipid + "." + mIntegral.getIntegral_remain());

                    Message mMessage = new Message();
                    mMessage.what = 101;
                    DashangPopupWindow.this.jifen = mIntegral.getIntegral_remain();
                    mMessage.arg1 = mIntegral.getIntegral_remain();
                    handlerp.sendMessage(mMessage);

                } else {

                    Message mMessage = new Message();
                    mMessage.what = 101;
                    DashangPopupWindow.this.jifen = -1;
                    mMessage.arg1 = -1;
                    handlerp.sendMessage(mMessage);
                }

            } catch (Exception e) {
                e.printStackTrace();

                Message mMessage = new Message();
                mMessage.what = 101;
                mMessage.arg1 = -1;
                DashangPopupWindow.this.jifen = -1;
                handlerp.sendMessage(mMessage);
            }
        }).start();
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Messages are handled only once initView has bound the label.
        return tv_rest_jifen != null;
    }

    @Override
    public void processHandlerMessage(Message msg) {

        // arg1 carries the balance. A negative value means the load failed, and the label then
        // offers a retry by tapping.
        if (msg.what == 101) {
            int jf = msg.arg1;
            if (jf >= 0) {
                tv_rest_jifen.setText("我的积分：" + jf);
            } else {
                tv_rest_jifen.setText("我的积分：获取失败，点击重新获取？");
            }

        }
    }
}
