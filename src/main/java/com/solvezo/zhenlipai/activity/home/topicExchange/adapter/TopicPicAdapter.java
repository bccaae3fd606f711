/*
 * Feeds a question's picture grid from TopicPic entries and opens ForumPicDetailActivity over the
 * full picUrl list when a cell is tapped. With type 1 only the first three pictures become cells,
 * and the third shows the total picture count; any other type shows every picture and labels
 * supplementary ones from pic_status.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问图片GridView
 */
public class TopicPicAdapter extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater inflater=null;
    private List<TopicPic> topicPics=new ArrayList<>();
    private List<String> allpic_url=new ArrayList<>();
    private int type;
    private List<TopicPic> beans = new ArrayList<>();

    public  TopicPicAdapter(Context context, int type, List<TopicPic> list, List<String> picUrl){
        this.mcontext=context;
        this.type=type;
        this.topicPics=list;
        this.allpic_url=picUrl;
        // Type 1 keeps at most three cells: five pictures give three, and two pictures give two.
        if(type==1){
            for (int i = 0; i < topicPics.size(); i++) {
                if(i<3){
                    beans.add(topicPics.get(i));
                }
            }
        }else{
            beans.addAll(list);
        }

        inflater=LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoderView hoderView=null;
        if(convertView==null){
            hoderView=new HoderView();
            convertView=inflater.inflate(R.layout.topic_pic_item,null);
            hoderView.forumImg=(ImageView) convertView.findViewById(R.id.item_grida_image);
            hoderView.imgNum=(TextView) convertView.findViewById(R.id.essay_images_numtv);
            convertView.setTag(hoderView);
        }else{
            hoderView=(HoderView) convertView.getTag();
        }
        final TopicPic pic=beans.get(position);
        GlideUtils.display(mcontext,hoderView.forumImg,pic.getSite());

        hoderView.forumImg.setOnClickListener(view->{
            Intent in = new Intent(mcontext, ForumPicDetailActivity.class);
            // The tapped position indexes allpic_url, so in type 1 cells 0 to 2 open at the first
            // three URLs.
            in.putExtra("position",position);
            in.putStringArrayListExtra("fourmPicPath",(ArrayList<String>) allpic_url);
            mcontext.startActivity(in);
        });

        if(type==1){
            //第三张图上显示图片总数
            if(position==2){
                hoderView.imgNum.setVisibility(View.VISIBLE);
                if(allpic_url!=null){
                    hoderView.imgNum.setText("共"+allpic_url.size()+"张");
                }
            }else{
                hoderView.imgNum.setVisibility(View.GONE);
            }
        }else{
            // Status 1 hides the label and status n above 1 shows supplementary number n minus 1,
            // so 2 gives 1 and 3 gives 2; values below 1 leave the label as it was.
            int pic_status = Integer.parseInt(pic.getPic_status());
            if(pic_status==1){
                hoderView.imgNum.setVisibility(View.GONE);
            }else if(pic_status>1){
                hoderView.imgNum.setVisibility(View.VISIBLE);
                hoderView.imgNum.setText("补充"+(pic_status-1));
            }
        }
        return convertView;
    }

    class HoderView{
        ImageView forumImg;   //论坛图片填充区域
        TextView imgNum;
    }
}
