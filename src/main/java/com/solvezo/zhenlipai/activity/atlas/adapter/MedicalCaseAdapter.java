/*
 * List adapter for medical cases that shows a title, an HTML message, an image and a collection
 * star for each row, and lets the user toggle the star. A tap on the star first checks the
 * network. A background thread then calls AtlasCollectionDao to delete or insert the collection on
 * the server and posts the row position to MyHandler. MyHandler reaches the adapter through a weak
 * reference, flips that entry's iscollection flag and refreshes the list on its own thread. When
 * mIsCollection is true, tapping the image or the text opens MedicalCaseItemActivity with the
 * case's fields.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.atlas.eeg.MedicalCaseItemActivity;
import com.solvezo.zhenlipai.activity.me.mycollection.adapter.MyCollectionBaseAdapter;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.AtlasCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.AtlasCollectionDaoImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:病历集适配器
 */
public class MedicalCaseAdapter extends MyCollectionBaseAdapter {
    /**
     * Sent as the datatype extra by enterDetails, alongside dataid.
     */
    private final String datatype = "12";
    private List<MedicalCaseEntry> mCaseList = new ArrayList<MedicalCaseEntry>();
    private final Context mContext;
    private final LayoutInflater inflater;
    private final int mUserid;
    private final String mUsertoken;
    /**
     * Fixed at construction; when false, no row gets a listener that opens the detail screen.
     */
    private final boolean mIsCollection;
    private final AtlasCollectionDao meMyCollectionDao;
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * creates the adapter and handles messages there. That thread must have a Looper.
     */
    private final MyHandler myHandler = new MyHandler(this);

    public MedicalCaseAdapter(Context context,List<MedicalCaseEntry> mCaseList,int mUserid,String mUsertoken,boolean mIsCollection) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mCaseList = mCaseList;
        this.meMyCollectionDao = AtlasCollectionDaoImpl.getInstance(context);
        this.mUserid = mUserid;
        this.mUsertoken = mUsertoken;
        this.mIsCollection = mIsCollection;
    }


    @Override
    public int getCount() {
        return mCaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private static class MyHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a discarded adapter alive; a cleared
         * reference makes handleMessage return without doing anything.
         */
        private final WeakReference<MedicalCaseAdapter> mAdapterRef;
        public MyHandler(MedicalCaseAdapter adapter) {
            mAdapterRef = new WeakReference<MedicalCaseAdapter>(adapter);
        }
		@Override
		public void handleMessage(Message msg) {
        if (mAdapterRef == null) 
				return;
            
			MedicalCaseAdapter adapter = mAdapterRef.get();
        	if (adapter == null)
				return;
                
			try {
                // arg1 carries the row position set in clickCollection. If setData has since
                // swapped in a shorter list, get throws and the catch below drops the message with
                // no change.
                int mPosition = msg.arg1;
                MedicalCaseEntry medicalCaseEntry = adapter.mCaseList.get(mPosition);
                // The flag is flipped rather than set, so a second message for the same row undoes
                // the first.
                medicalCaseEntry.setIscollection(!medicalCaseEntry.iscollection());
                adapter.notifyDataSetChanged();
			} catch (Exception e) {
		  	}	
		}
	}
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_medical_case, null);
            holder.content_iv = view.findViewById(R.id.content_iv);
            holder.eeg_title_tv = view.findViewById(R.id.eeg_title_tv);
            holder.eeg_msg_tv = view.findViewById(R.id.eeg_msg_tv);
			holder.collection_iv = view.findViewById(R.id.collection_iv);
            holder.content_layout = view.findViewById(R.id.content_layout);
			view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
		
        // Captured by the listeners below, so a click acts on the entry bound here.
        final MedicalCaseEntry ecgPool = mCaseList.get(position);
		holder.eeg_title_tv.setText(ecgPool.getEcgTitle());
        // The message is HTML-decoded twice. For example, "&lt;b&gt;x&lt;/b&gt;" first becomes
        // "<b>x</b>" and then renders as bold x.
        if(!TextUtils.isEmpty(ecgPool.getEcgMsg())){
            holder.eeg_msg_tv.setText(Html.fromHtml(Html.fromHtml(ecgPool.getEcgMsg()).toString()));
        }else {
            holder.eeg_msg_tv.setText("");
        }
		holder.collection_iv.setImageResource(ecgPool.iscollection()?
                R.drawable.eeg_collection_icon:R.drawable.eeg_uncollection_icon);
		// Listeners are set again on every bind, which replaces the ones left from the row's
		// previous entry.
		holder.collection_iv.setOnClickListener(v -> clickCollection(ecgPool,position));
        if (mIsCollection){
            holder.content_iv.setOnClickListener(v -> {
                enterDetails(ecgPool,position);
            });
            holder.content_layout.setOnClickListener(v -> {
                enterDetails(ecgPool,position);
            });
        }
		GlideUtils.display(mContext,holder.content_iv,ecgPool.getEcgImg());
        return view;
    }

    /**
     * Replaces the list reference; a handler message still queued for the old list then indexes
     * into the new one.
     */
    public void setData(List<MedicalCaseEntry> mCaseList){
        this.mCaseList = mCaseList;
        notifyDataSetChanged();
    }
	private void clickCollection(final MedicalCaseEntry medicalCaseEntry,final int position){
		if (!NetworkDetector.checkNetwork(mContext)) {
			return;
		}
		if (medicalCaseEntry != null) {
			new Thread(() -> {
				try {
					// The message is obtained before the DAO call but sent only after that call
					// returns without throwing, so the star flips only on that path.
					Message message=myHandler.obtainMessage();
					String mediEcgID = medicalCaseEntry.getMediEcgID();
					if(medicalCaseEntry.iscollection()){
						List<String> ids=new ArrayList<String>();
						ids.add(mediEcgID);
						// Deletion takes a list, which here holds just this id, and passes the
						// same constant 7 as the insert call.
						meMyCollectionDao.deleteMyCollectionToWeb(mUserid,mUsertoken,ids,7);
					}else{
						try {
							// A non-numeric id such as "abc" makes valueOf throw, and the early
							// return then skips the message, so the star stays as it was.
							Integer eegPid = Integer.valueOf(mediEcgID);
							meMyCollectionDao.insertMyCollectionToWeb(mUserid,mUsertoken,eegPid,7,0,mContext);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
					message.arg1 = position;
					myHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}
	/**
	 * mPosition only feeds the count label, so position 0 becomes "case 1".
	 */
	private void enterDetails(MedicalCaseEntry medicalCaseEntry,int mPosition){
        if(mCaseList==null||mCaseList.size()==0){
            return;
        }
        Intent intent = new Intent(mContext,MedicalCaseItemActivity.class);
        intent.putExtra("title", medicalCaseEntry.getEcgTitle());
        intent.putExtra("msg", medicalCaseEntry.getEcgMsg());
        intent.putExtra("imgUrl", medicalCaseEntry.getEcgImg());
        intent.putExtra("count", "case "+(mPosition+1));
        intent.putExtra("MediEcgID", medicalCaseEntry.getMediEcgID());
        //收藏相关
        intent.putExtra("dataid", medicalCaseEntry.getMediEcgID());
        intent.putExtra("datatype", datatype);
        intent.putExtra("sharetitle",medicalCaseEntry.getEcgTitle());
        intent.putExtra("sharedesc", medicalCaseEntry.getEcgMsg());
        intent.putExtra("shareimg", medicalCaseEntry.getEcgImg());
        mContext.startActivity(intent);
    }
	@Override
	public void setisDelete(boolean isDelete) {
	}
	/**
	 * Returns null rather than an empty list, so callers must check before iterating; setisDelete
	 * above leaves the adapter unchanged.
	 */
	@Override
	public List<String> getSeletedIds() {
		return null;
	}
    class ViewHolder{
        ImageView content_iv;   //心电类型图
        TextView eeg_title_tv;  //心电标题
        TextView eeg_msg_tv;    //心电内容
		ImageView collection_iv;//收藏图片
        LinearLayout content_layout;
    }
}
