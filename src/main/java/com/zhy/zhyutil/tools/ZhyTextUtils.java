/*
 * Validates form input and, on each failure, shows a message through VcTost bound to the
 * constructor's context. Every check returns true when the input is rejected, so callers can write
 * if (utils.isEmpty(...)) return; and stop at the first problem. The text-field checks trim the
 * text, test emptiness first where an empty message is accepted, and then match a regular
 * expression.
 */
package com.zhy.zhyutil.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.zhyutil.dialog.VcTost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理工具类
 */

public class ZhyTextUtils {

    private Context mContext;

    public ZhyTextUtils(Context context) {
        this.mContext = context;
    }

    /**
     * @param text
     * @param toast 提示
     * @return 如果文本为空则显示提示文并返回true
     */
    public boolean isEmpty(String text, String toast) {
        // Unlike the TextView overloads, the string is not trimmed, so "  " passes as non-empty.
        if (TextUtils.isEmpty(text)) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param toast    提示
     * @return 如果TextView内容为空则显示提示文并返回true
     */
    public boolean isEmpty(TextView editText, String toast) {
        // An EditText argument resolves to the more specific overload below, but both overloads
        // trim, so whitespace-only text counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param toast    提示
     * @return 如果EditText内容为空则显示提示文并返回true
     */
    public boolean isEmpty(EditText editText, String toast) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param errorToast 电话号码错误提示
     * @param emptyToast 电话号码为空提示
     * @return 检测手机号格式，并返回相应提示文内容
     */
    public boolean isPhoneError(EditText editText, String errorToast, String emptyToast) {
        // Empty text gets emptyToast; only non-empty text reaches the format check and may get
        // errorToast.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(emptyToast);
            return true;
        }
        if (!isMobileRight(mContext, editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(errorToast);
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param errorToast 电话号码错误提示
     * @param emptyToast 电话号码为空提示
     * @return 检测手机号格式，并返回相应提示文内容
     */
    public boolean isPhoneError(TextView editText, String errorToast, String emptyToast) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(emptyToast);
            return true;
        }
        if (!isMobileRight(mContext, editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(errorToast);
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param toast
     * @return 检测手机号格式，并返回相应提示文内容
     */
    public boolean isPhoneError(EditText editText, String toast) {
        // There is no separate empty check, because isMobileRight rejects an empty string, so
        // empty input also shows toast.
        if (!isMobileRight(mContext, editText.getText().toString().trim())) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }
        return false;
    }

    /**
     * @param check 显示提示条件
     * @param toast 提示
     * @return 根据条件显示Toast
     */
    public boolean isRight(boolean check, String toast) {
        // Shows toast when check is true and returns check unchanged, so a failing condition can
        // be written inline, as in if (isRight(age < 18, msg)) return;
        if (check) {
            VcTost.newInstance(mContext).toast(toast);
        }
        return check;
    }

    /**
     * @param editText 验证输入的邮箱格式是否符合
     * @return 不符合邮箱格式时返回true
     */
    public boolean isEmailEmpty(EditText editText) {
        String argEmail = editText.getText().toString().trim();
        // Anything under six characters is rejected before the regex runs; the method returns true
        // for empty and malformed addresses alike, with the same fixed message.
        if (argEmail.length() < 6) {
            VcTost.newInstance(mContext).toast("请输入正确的邮箱");
            return true;
        }

        String regex = "^[a-z0-9A-Z](?:[-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!matches(regex, argEmail)) {
            VcTost.newInstance(mContext).toast("请输入正确的邮箱");
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param toast    邮箱为空提示
     * @return 为空或不符合邮箱格式时返回true
     */
    public boolean isEmailError(EditText editText, String toast) {
        String argEmail = editText.getText().toString().trim();
        // Here the caller's toast covers the empty case and malformed input gets a fixed message;
        // the TextView overload below swaps these roles.
        if (argEmail.equals("")) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }

        if (argEmail.length() < 6) {
            VcTost.newInstance(mContext).toast("请输入正确的邮箱");
            return true;
        }
        String regex = "^[a-z0-9A-Z](?:[-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!matches(regex, argEmail)) {
            VcTost.newInstance(mContext).toast("请输入正确的邮箱");
            return true;
        }
        return false;
    }

    /**
     * @param editText
     * @param toast    邮箱格式错误提示
     * @return 为空或不符合邮箱格式时返回true
     */
    public boolean isEmailError(TextView editText, String toast) {
        String argEmail = editText.getText().toString().trim();
        if (argEmail.equals("")) {
            VcTost.newInstance(mContext).toast("请输入邮箱");
            return true;
        }

        if (argEmail.length() < 6) {
            VcTost.newInstance(mContext).toast("请输入正确的邮箱");
            return true;
        }
        String regex = "^[a-z0-9A-Z](?:[-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!matches(regex, argEmail)) {
            VcTost.newInstance(mContext).toast(toast);
            return true;
        }
        return false;
    }

    //验证手机号
    private boolean isMobileRight(Context context, String mobiles) {
        if (mobiles.isEmpty()) {
            return false;
        }
        // Accepts eleven digits: a leading 1, a second digit from 2 to 9, then nine more.
        // "13812345678" matches and "10812345678" does not, and because matches() needs the whole
        // string, any extra character fails.
        Pattern p = Pattern.compile("[1][23456789]\\d{9}");
        Matcher m = p.matcher(mobiles);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Compiles the pattern on every call and requires the entire string to match.
     */
    private boolean matches(String regex, String str) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

    /**
     * 身份证号验证
     *
     * @param idText      身份证文本
     * @param idErrorText 身份错误提示
     * @param idNullText  身份为空提示
     * @return
     */
    public boolean isIdCodeError(TextView idText, String idErrorText, String idNullText) {
        String idCode = idText.getText().toString().trim();
        if (TextUtils.isEmpty(idCode)) {
            VcTost.newInstance(mContext).toast(idNullText);
            return true;
        }

        // 身份证正则表达式(15位)
        String isIDCard1 = "\\d{14}[0-9a-zA-Z]";
        // 身份证正则表达式(18位)
        String isIDCard2 = "\\d{17}[0-9a-zA-Z]";

        // Accepts 15 characters (14 digits plus one letter or digit) or 18 (17 digits plus one
        // letter or digit). Any other length, or a non-digit earlier in the string, shows
        // idErrorText.
        Pattern p = Pattern.compile(isIDCard1 + "|" + isIDCard2);
        Matcher m = p.matcher(idCode);
        if (m.matches()) {
            System.out.println("您的出生年月日是：");
            // 提取出生年月日
            String isIDCard3 = "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*";
            // The groups pick out the 4, 2 and 2 digits after the first six; the method returns
            // false whenever the length pattern above matched, whatever this step finds.
            p = Pattern.compile(isIDCard3);
            m = p.matcher(idCode);
            if (m.find()) {
                m.group(1);
                m.group(2);
                m.group(3);
            }
            return false;
        }

        VcTost.newInstance(mContext).toast(idErrorText);
        return true;
    }
}
