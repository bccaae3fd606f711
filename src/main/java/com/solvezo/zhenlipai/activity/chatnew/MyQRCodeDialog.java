/*
 * Shows a centered dialog that closes on an outside tap and holds a user's QR code and profile
 * card. onCreate inflates the layout, then initData loads the User for userId through
 * UserBusiness, and only after that initWidget binds the views, so initInfo can fill the card only
 * when the lookup returned a user. The QR payload is a URL carrying userId. Create2DCode encodes
 * it as a 300×300 bitmap of black modules on a transparent background, and createBitmap flattens
 * that onto white before it is set on meImg.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

import java.io.UnsupportedEncodingException;

/**
 * 我的二维码
 */
public class MyQRCodeDialog extends Dialog {
    private Context context;
    protected int userId;
    private ViewGroup view;
    /**
     * Stays null if encoding throws; meImg is then given a null bitmap and shows nothing.
     */
    private Bitmap ewmBmp = null;
    private ImageView meImg;
    private LayoutInflater inflater;
    private User user;
    private UserBusiness userBusiness;
    private TextView tv_name, tv_job, tv_apart;
    private CircleImageView img_head;

    /**
     * userId is used twice: once for the user lookup and once in the QR payload.
     */
    public MyQRCodeDialog(Context context, int userId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
        inflater = getLayoutInflater();
        // Inflated with no parent and kept as a ViewGroup, because initWidget looks up every child
        // view through this root.
        view = (ViewGroup) inflater.inflate(R.layout.dialog_my_scord, null);
        setContentView(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // initData has to run before initWidget, since initWidget reads user and that field stays
        // null until the lookup succeeds.
        initData();
        initWidget();
    }

    private void initData() {
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failed lookup is only logged. user then stays null and the card views keep their
        // layout defaults, while the QR code is still generated.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWidget() {
        meImg = (ImageView) view.findViewById(R.id.meImg);
        img_head = (CircleImageView) view.findViewById(R.id.img_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_job = (TextView) view.findViewById(R.id.tv_job);
        tv_apart = (TextView) view.findViewById(R.id.tv_apart);
        if (user != null) {
            initInfo();
        }

        try {
            // The payload depends only on userId and not on the loaded User, so the code is built
            // even when the lookup failed.
            ewmBmp = createBitmap(Create2DCode("https://qrcode.example/Mediphonescan/mediphonescan?zlpid=" + userId));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        meImg.setImageBitmap(ewmBmp);
    }

    private void initInfo() {
        // A null, empty or "solvezo.png" avatar uses the bundled default drawable; any other
        // value is loaded through Glide.
        if (user.getUserImg() == null || user.getUserImg().length() <= 0 || "solvezo.png".equals(user.getUserImg())) {
            img_head.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
        } else {
            FileSDcard.getDiskCacheDir(context, "head", userId + "").getAbsolutePath();
            GlideUtils.display(context, img_head, user.getUserImg());
        }
        if (isNullJudge(user.getName()) == false) {
            tv_name.setText(user.getName());
        }
        // usertype decides what goes into tv_job and tv_apart. Types 1, 2, 4, 5 and 6 use a fixed
        // label; 0 uses the job title and 3 the address. Types 4 and 5 pair the label with the
        // address instead of the department. Any other type leaves both views as laid out.
        switch (user.getUsertype()) {
            case 0:
                initLeftAndRightText(user.getJobTitle(), user.getUserdep());
                break;
            case 1:// 护士
                initLeftAndRightText("护士", user.getUserdep());
                break;
            case 2:// 医药从业者
                initLeftAndRightText("医药从业", user.getUserdep());
                break;
            case 3:
                initLeftAndRightText(user.getAddress(), user.getUserdep());
                break;
            case 4:
                initLeftAndRightText("赔付宝用户", user.getAddress());
                break;
            case 5:// 其他
                initLeftAndRightText("其他", user.getAddress());
                break;
            case 6:// 实习医生
                initLeftAndRightText("实习医生", user.getUserdep());
                break;
            default:
                break;
        }
    }

    /**
     * Each side gets its text when it has any and is set to GONE otherwise, so a missing value
     * collapses its view instead of leaving a blank gap. For example, type 4 with no address shows
     * only the label.
     */
    private void initLeftAndRightText(String leftString, String rightString) {
        if (isNullJudge(leftString) == false) {
            tv_job.setText(leftString);
        } else {
            tv_job.setVisibility(View.GONE);
        }
        if (isNullJudge(rightString) == false) {
            tv_apart.setText(rightString);
        } else {
            tv_apart.setVisibility(View.GONE);
        }
    }

    /**
     * Counts null, the empty string and the literal text "null" as empty.
     */
    private boolean isNullJudge(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        } else
            return false;
    }

    /**
     * 二维码制作
     */
    public Bitmap Create2DCode(String str) throws WriterException, UnsupportedEncodingException {
        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(
                new String(str.getBytes("GBK"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 300, 300);
        // The encode call above rereads the GBK bytes as ISO-8859-1, so the writer's Latin-1
        // output reproduces those GBK bytes for any Chinese text. An ASCII URL like this one
        // passes through unchanged.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // The matrix is copied row by row: module (x, y) lands at index y * width + x, so (3, 2)
        // in a 300-wide matrix goes to 603. Set modules become opaque black; the rest stay 0,
        // which in ARGB_8888 is fully transparent.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 绘制图片
     */
    private Bitmap createBitmap(Bitmap firstBitmap) {
        // A null input gives null back, not a blank white bitmap.
        if (null == firstBitmap) {
            return null;
        }
        // 为第一张图片设置画笔
        Paint firstPaint = new Paint();
        firstPaint.setColor(Color.WHITE);
        firstPaint.setAntiAlias(true);
        // Drawing the code over a white fill turns its transparent cells white. The 300×300 size
        // matches what was asked of the encoder, so the code is copied 1:1 from the top-left
        // corner.
        Bitmap newBmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return newBmp;
    }
}
