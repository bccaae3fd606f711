/*
 * Lists replies to a comment as single text rows in item_reply_reply, recycling views through a
 * ViewHolder. Each row reads "name:content", or "name回复@target:content" when the reply has a
 * target, and setCorlorText colors the name parts #333333.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserReply;

import java.util.List;

public class ExamReplyforReplyAdapter extends BaseAdapter {
    private List<UserReply> list ;
    private Context context;
    public ExamReplyforReplyAdapter(Context context, List<UserReply> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated with the parent and false, so the item layout's parameters apply without
            // attaching the view here.
            convertView= LayoutInflater.from(context).inflate( com.solvezo.library.R.layout.item_reply_reply,parent,false);
            holder. tv_content=(TextView)convertView.findViewById( com.solvezo.library.R.id.tv_content);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        final UserReply reply=list.get(position);
        // An empty reply name means a plain reply. Only "name:" is colored, and the empty second
        // marker tells setCorlorText to skip the second span.
        if(reply.getReplyName().equals("")){
            setCorlorText(holder.tv_content,reply.getUserName()+":"+reply.getContent(),reply.getUserName()+":","");
        }else{
            setCorlorText(holder.tv_content,reply.getUserName()+"回复@"+reply.getReplyName()+":"+reply.getContent(),reply.getUserName(),"@"+reply.getReplyName()+":");
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_content;

    }

    private void setCorlorText(TextView text,String content,String str1,String str2){


        int i1 = content.indexOf(str1);
        int i1Length = str1.length();
        if(!str2.equals("")){//不为空，表示回复评论
            int i2 = content.indexOf(str2);
            int i2Length = str2.length();
            // When str1 is not found, setText is skipped and the row keeps its recycled text.
            if(i1!=-1){
                SpannableString spannableString=new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),i1,i1+i1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),i2,i2+i2Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spannableString);
            }
        }else {
            if(i1!=-1){
                SpannableString spannableString=new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),i1,i1+i1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(spannableString);
            }
        }
    }
}
