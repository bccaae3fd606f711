/*
 * A quantity stepper: a decrease button, an editable number and an increase button inflated from
 * one layout and sized from XML attributes. Button clicks and typed text both write the shared
 * amount field, which is capped by a stock limit. Changes are reported through an optional
 * listener. Call setGoods_storage so the limit applies, and setAmount to set a starting value
 * without notifying the listener.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = AmountView.class.getSimpleName();
 
 
    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;
 
    /**
     * Current quantity; the decrease button stops at 1, but typed text can store any parsed int,
     * including 0.
     */
    private int amount = 1;
    
    /**
     * Last value passed to setAmount; typed values equal to it skip the listener, so setAmount's
     * own setText does not echo back as a change.
     */
    private int defaultamount ;
    
    /**
     * Upper bound for the amount; at 0 the increase button only shows a toast.
     */
    private int goods_storage = 999;
 
    private OnAmountChangeListener mListener;
 
    public AmountView(Context context) {
        this(context, null);
    }
 
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children here, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
 
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
 
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
 
        etAmount.addTextChangedListener(this);
        
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        // These defaults are raw pixels: 50 px text width and 11 px button text. The text size
        // default is 13sp converted to pixels, e.g. 26 px at a scaled density of 2.0.
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 50);
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 11);
        ta.recycle();

        LayoutParams btnParams = new LayoutParams(btnWidth,
                LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);

        btnIncrease.setLayoutParams(btnParams);

        // A size of 0 from XML leaves the layout's own text size in place.
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams tvParams = new LayoutParams(tvWidth,
                LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);

        if (tvTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
        
    }
 
    public void setAmount(int amount) {
    	this.amount = amount;
    	defaultamount = amount;
        // setText reruns afterTextChanged, which stores the value again but skips the listener
        // because it equals defaultamount.
        this.etAmount.setText("" + amount);
    }
 
    @Override
    public void onClick(View v) {
    	int i = v.getId();
		if (i == R.id.btnDecrease) {
			if (amount > 1) {
				amount--;
				etAmount.setText("" + amount);
			}
		} else if (i == R.id.btnIncrease) {
			if (goods_storage == 0) {
				Toast.makeText(getContext(), "该商品库存不足，无法添加",
						Toast.LENGTH_SHORT).show();
			} else {
				if (amount < goods_storage) {
					++amount;
					etAmount.setText("" + amount);
				} else {
					Toast.makeText(getContext(), "数量超出库存", Toast.LENGTH_SHORT).show();
				 
				}
			}
		} 
    	// Focus is cleared and the listener notified on each click, even when a limit left the
    	// amount unchanged.
    	etAmount.clearFocus();
		if (mListener != null) {
			mListener.onAmountChange(this, amount);
		}
    }
 
    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString().trim();
        if (!string.isEmpty()) {
            try {
                // The parsed value is stored before the limit check. For example, typing 1200 with
                // a limit of 999 first stores 1200, then setText rewrites the text to 999. That
                // reruns this method, which stores 999 and may notify.
                int amount = Integer.parseInt(string);
                this.amount = amount;
                if(amount>goods_storage){
                	etAmount.setText(""+goods_storage);
                	Toast.makeText(getContext(), "数量超出库存", Toast.LENGTH_SHORT).show();
                }else {
                	if (mListener != null && defaultamount != amount) {
                        mListener.onAmountChange(this, amount);
                      }
                }
            } catch (NumberFormatException e) {
                // non-numeric input is ignored
            }
        }
    }
 
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
 
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

	//设置库存
	public void setGoods_storage(int goods_storage) {
		this.goods_storage = goods_storage;
	}
 
	public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }
 
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
 
}
