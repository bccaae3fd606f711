/*
 * Shows a grid of photos for quick creation, each with a delete button and a checkbox, and limits
 * selection to nine photos. Selection lives in the static select map keyed by file guid, so it is
 * shared by every instance and persists while the map is kept; setFiles fills it only while it is
 * null and must run before the grid is drawn, because getView reads it directly. Deleting asks for
 * confirmation, removes the record and file on a worker thread, then hands the photo to the
 * handler, which updates the map, list and grid on the main thread and hides the controls when no
 * photo remains.
 */
package com.solvezo.zhenlipai.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.quickCreate.QuickCreateActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class QuickCreateAdapter extends BaseAdapter {
    private ArrayList<Files> images = new ArrayList<Files>();
    private Context context;
    private LayoutInflater mInflater;
    private Bitmap bitmap;
    private Button up;
    private LinearLayout gridView_lay;
    private CasesBusiness cdbBusniess;
    /**
     * Null until setFiles first runs; a guid absent from the map counts as not selected.
     */
    public static HashMap<String, Boolean> select = null;
    public FinalBitmap fb;

    public QuickCreateAdapter(Context context, Button up, LinearLayout gridView_lay, 
    		CasesBusiness cdbBusniess, ArrayList<Files> images) {
        this.up = up;
        this.gridView_lay = gridView_lay;
        this.images = images;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_contacts);
        this.cdbBusniess = cdbBusniess;
        fb = FinalBitmap.create(context);
        // This second assignment replaces the placeholder set above, so cells use default_zz_list
        // while loading or on failure.
        bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_zz_list);
    }

    public void setFiles(ArrayList<Files> images) {
        this.images = images;
        // Because the map is kept once created, a later setFiles with new photos leaves their
        // guids unset until getView adds them as false.
        if(select == null){
            select = new HashMap<String, Boolean>();
            for (int i = 0; i < images.size(); i++) {
                // Indices 0 to 8 are the first nine photos, matching the nine-photo limit; with
                // twelve photos, nine start checked and three unchecked.
                if(i<=8){
                    select.put(images.get(i).getGuid(), true);
                }else{
                    select.put(images.get(i).getGuid(), false);
                } 
            }
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public Object getItem(int position) {
        return images.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.quickcreate_photos, null);
            holder.image = (ImageView) convertView.findViewById(R.id.quick_photos_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.quick_photos_delete);
            holder.check = (CheckBox) convertView.findViewById(R.id.quick_photos_check);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        //在Adapter中动态设置图片
        fb.display(holder.image, images.get(position).getFilepath(), bitmap, bitmap);
        holder.check.setVisibility(View.VISIBLE);
        Boolean flag = select.get(images.get(position).getGuid());
        if(flag!=null){
            holder.check.setChecked(flag);
        }else{
            holder.check.setChecked(false);
            // Storing false here fills in photos that were added after the map was created.
            select.put(images.get(position).getGuid(), false);
        }
        final int floatPosition = position;
        final CheckBox check = holder.check;
        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                delete(floatPosition);
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state. The count comes from select, which does not yet include this click. A
                // guid without an entry counts as not selected.
                int selectCount = 0;
                for (int i=0;i<images.size();i++){
                    if(Boolean.TRUE.equals(select.get(images.get(i).getGuid()))){
                        selectCount++;
                    }
                }
                // With nine already selected, a tap on an unchecked box is reverted with a toast,
                // while a tap on a checked box unchecks it and records false, bringing the count
                // to eight.
                if(selectCount>=9){
                    if(check.isChecked()){
                        check.setChecked(false);
                        Toast.makeText(context, "上限9张照片", Toast.LENGTH_SHORT).show();
                    }else{
                        check.setChecked(false);
                        select.put(images.get(floatPosition).getGuid(), false);
                    }
                }else{
                    if(check.isChecked()){
                        check.setChecked(true);
                        select.put(images.get(floatPosition).getGuid(), true);
                    }else{
                        check.setChecked(false);
                        select.put(images.get(floatPosition).getGuid(), false);
                    }
                }
            }
        });
        return convertView;
    }

    private void delete(final int position){
        final Files file = images.get(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定删除该文件？");
        dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletion runs off the UI thread, for the photo the row showed when it was
                // tapped. It removes the record and the file. The handler then clears the
                // selection, removes the list entry and refreshes the grid on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            cdbBusniess.deleteFile(file.getName());
                            FileSDcard.DeleteFolder(file.getFilepath());
                            Message msg=new Message();
                            Bundle bundle=new Bundle();
                            bundle.putInt("position", position);
                            msg.setData(bundle);
                            msg.what=0;
                            msg.obj=file;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        dialog.setNegativeButton("取消", null);
        AlertDialog column=dialog.create();
        column.show();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Files file = (Files) msg.obj;
                    select.put(file.getGuid(), false);
                    // The photo is removed by object rather than by the position in the bundle, so
                    // a removal that shifted positions earlier does not make this one hit another
                    // entry.
                    images.remove(file);
                    notifyDataSetChanged();
                    // The static noPic flag on QuickCreateActivity is set when the last photo
                    // goes, and the upload button and grid container are hidden at the same time.
                    if(images.size()<=0){
                        QuickCreateActivity.noPic = true;
                        up.setVisibility(View.GONE);
                        gridView_lay.setVisibility(View.GONE);
                    }
                    break;
            }
        }   
    };

    public final class ViewHolder{
            public ImageView image;
            public ImageView delete;
            public CheckBox check;
    }
}
