/*
 * Shows a dialog with one text field and confirm and cancel areas, and passes the entered text
 * back through the Handler given to the constructor. onCreate builds the view, then initWidget
 * wires a watcher that lets confirm be clicked only while the field is non-empty, a filter that
 * drops typed spaces, and the click handlers. Confirm sends a Message and then dismisses; cancel
 * only dismisses, so the handler hears nothing.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class AddBankZhDialog extends Dialog {
   private final Context context;
   private final Handler handler;
   private TextView tv_title,tv_afrime;
   private EditText et_input;
   private LinearLayout ll_sure,ll_cancel;
   public AddBankZhDialog(Context context, Handler handler) {
       super(context, R.style.MyDialogStyle);
       this.context=context;
       this.handler=handler;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.dialog_grt_add_bankzh);
       setCanceledOnTouchOutside(false);
       initWidget();
   }
   private void initWidget(){
       tv_title=findViewById(R.id.tv_title);
       tv_afrime=findViewById(R.id.tv_afrime);
       et_input=findViewById(R.id.et_input);
       setEditTextInputSpace( et_input);
       et_input.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               if (s.length()>0){
                   tv_afrime.setTextColor(Color.parseColor("#2280ff"));
                   ll_sure.setClickable(true);
               }else {
                   tv_afrime.setTextColor(Color.parseColor("#91c0ff"));
                   ll_sure.setClickable(false);
               }
               et_input.setBackgroundResource(R.drawable.bg_casezjpsd_kua_c);
           }
       });
       ll_sure=findViewById(R.id.ll_sure);
       ll_sure.setOnClickListener(view -> {
           String strName=et_input.getText().toString();
           Message message=new Message();
           // The receiving Handler must match what == 0x45 to pick out this message; obj carries
           // the text as a String.
           message.what=0x45;
           message.obj=strName;
           handler.sendMessage(message);
           dismiss();
       });
       // Must follow setOnClickListener, because that call makes the view clickable; without this
       // line, confirm would fire while the field is still empty.
       ll_sure.setClickable(false);
       ll_cancel=this.findViewById(R.id.ll_cancel);
       ll_cancel.setOnClickListener(view -> dismiss());
   }
    public static void setEditTextInputSpace(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source of exactly one space is removed, as when the space key is typed;
                // pasted "a b" is not equal to " " and passes unchanged, while null keeps the
                // input as is.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
    }
}
