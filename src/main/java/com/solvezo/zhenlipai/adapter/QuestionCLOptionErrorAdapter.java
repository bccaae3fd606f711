/*
 * Renders the answer options of one wrong-question entry as a single-choice list in which the
 * first tap locks in the answer. Each row is labelled with a letter taken from the option's id and
 * shows the option text parsed as HTML. After submission, the chosen row is marked right or wrong.
 * The tap handler, the binding in getView and the correctness getter share the selected index and
 * the submit flag. The tap also marks the parent question as submitted, so a new adapter built
 * from that question starts locked.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.QuestionCL;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;

/**
 * 错题集列表选择题选项
 *
 */
public class QuestionCLOptionErrorAdapter extends YikaoBaseAdapter<QuestionOptionInfo> {

    private int selected = -1;// 被选中的下标
    /**
     * Once true, taps are ignored and right/wrong marks are drawn; the parent-item constructors
     * start it from the parent question's own submit state.
     */
    private boolean isSubmmit = false;
    /**
     * Stays -1 until a tap made with flag 1 records 1 or 0.
     */
    private int isrightAnswered=-1;//用户返回的正确操作
    private QuestionCL parentItem;
    /**
     * Only the value 1 turns on recording whether the tapped option is correct.
     */
    private int flag;

    public QuestionCLOptionErrorAdapter(Context context) {
        super(context);
    }

    public QuestionCLOptionErrorAdapter(Context context, QuestionCL parentItem) {
        super(context);
        isSubmmit = parentItem.isSubmit();
        this.parentItem = parentItem;
        setItems(parentItem.getItems());
    }

    /**
     * Same as the two-argument constructor, plus the flag that enables correctness recording.
     */
    public QuestionCLOptionErrorAdapter(Context context, QuestionCL parentItem, int flag) {
        super(context);
        isSubmmit = parentItem.isSubmit();
        this.parentItem = parentItem;
        setItems(parentItem.getItems());
        this.flag = flag;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_error_question_option, null);
            holder = new ViewHolder();
            holder.rightImg = (ImageView) convertView.findViewById(R.id.img_question_option_true);
            holder.wrongImg = (ImageView) convertView.findViewById(R.id.img_question_option_false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_question_option_select);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_question_option);
            holder.optionTitle = (TextView) convertView.findViewById(R.id.tv_question_option_title);
            holder.optionTxt = (TextView) convertView.findViewById(R.id.tv_question_option_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionOptionInfo item = itemList.get(position);
        holder.checkBox.setVisibility(View.VISIBLE);
        // Maps the option id to a capital letter: id 0 gives 65, which is 'A', and id 2 gives 67,
        // which is 'C'.
        int num = item.getOptionId() + 65;
        holder.optionTitle.setText((char) num + "." );
        holder.optionTxt.setText(Html.fromHtml(item.getOptionText()));


        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps count only before submission; because a new choice sets isSubmmit, any
                // later tap on any row does nothing.
                if (!isSubmmit) {
                    if (position == selected) {
                        selected = -1;
                    } else {
                        selected = position;
                        isSubmmit = true;
                        if (null != parentItem) {
                            // Copies the lock onto the parent question so a later adapter built
                            // from it starts submitted.
                            if (!parentItem.isSubmit() && isSubmmit)
                                parentItem.setSubmit(true);
                        }
                        if(flag==1){
                            // Reads the tapped option, since selected now equals position.
                            if(itemList.get(selected).getIsTrue()==1){
                               // This is stored only because isSubmmit was set just above;
                               // setIsrightAnswered ignores calls made before submission.
                               setIsrightAnswered(1);
                            }else{
                                setIsrightAnswered(0);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Re-applied on every bind because the row view may be recycled from another position.
        if (position == selected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Before submission the mark images are left as they are. After it, only the selected row
        // gets a mark, chosen by whether that option's isTrue is 1.
        if (isSubmmit) {
            if (position == selected && item.getIsTrue() == 1) {
                holder.rightImg.setVisibility(View.VISIBLE);
            } else if (position == selected) {//选的是错的那一项
                holder.wrongImg.setVisibility(View.VISIBLE);
            } else {
                holder.rightImg.setVisibility(View.GONE);
                holder.wrongImg.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 获得做题时是否正确 1正确 0错误   -1非做题状态
     */
    public int getIsrightAnswered() {
        // Hides any stored value until an answer has been locked in.
        if(isSubmmit){
            return isrightAnswered;
        }
        return -1;
    }

    /**
     * 设置做题时是否正确 1正确0错误，仅在已提交时生效
     */
    public void setIsrightAnswered(int isrightAnswered) {
        if(isSubmmit){
            this.isrightAnswered=isrightAnswered;
        }
    }

    /**
     * Caches the row's views in the tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        LinearLayout layout;// 选项
        TextView optionTitle;// 选项“A”等标记
        TextView optionTxt;// 选项内容
        CheckBox checkBox;// 选项是否被选中
        ImageView rightImg;//做题对的时候显示对号
        ImageView wrongImg;//做题错的时候显示错号
    }
}
