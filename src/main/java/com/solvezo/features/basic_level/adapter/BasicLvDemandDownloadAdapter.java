/*
 * Binds a ListView of downloadable BasicLvDemandFile rows and moves each row's action label
 * between download and delete. getView fills title plus duration or size, and sets the label from
 * whether the file exists at its derived local path. A click either starts a download through the
 * shared DemandFileDownloadManager after a network check, or deletes the file and its record. The
 * manager's progress, success and failure callbacks are queued on a WeakHandler, and
 * processHandlerMessage then updates the visible row and the database.
 */
package com.solvezo.features.basic_level.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.features.basic_level.utils.DemandFileDownloadManager;
import com.solvezo.yiku_base.R;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BasicLvDemandDownloadAdapter extends BaseAdapter implements DemandFileDownloadManager.DemandDownloadListener, WeakHandler.MessageProcessor {
    /**
     * Starts as a ListView that is never attached, so canProcessHandlerMessage drops every update
     * until setListView supplies the list on screen.
     */
    private ListView listView = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<BasicLvDemandFile> list = new ArrayList<BasicLvDemandFile>();
	private final DemandFileDownloadManager manager;
	/**
	 * handleMsg posts code 1 for progress, 2 for success and -1 for failure to this handler.
	 */
	private final Handler handler = new WeakHandler(this);
	private final BasicLevelBusiness basicLevelBusiness;
	/**
	 * True shows size and action label and hides duration; false shows only duration.
	 */
	private boolean arg;


	public BasicLvDemandDownloadAdapter(Context context, List<BasicLvDemandFile> list,BasicLevelBusiness basicLevelBusiness) {
		this.context = context;
		this.listView = new ListView(context);
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.basicLevelBusiness = basicLevelBusiness;

		this.manager = DemandFileDownloadManager.getInstance();
		this.manager.setListener(this);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basiclv_demand_download_item, null);
			holder.tv0 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv0);
			holder.tv1 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.basiclv_demand_item_tv3);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TextView tv = holder.tv3;
		final BasicLvDemandFile file = this.list.get(position);

		holder.tv0.setText(file.getTitle());

		// Duration is read as hours:minutes:seconds; hours and minutes must be present, plus
		// seconds when they total zero.
		String time = file.getDuration();
		if (time != null && time.length() > 0) {
			String[] timeA = time.split(":");
			// Example: "01:05:00" gives 65 and shows 65分钟; "00:05:30" gives 5, shown from the
			// second minute digit as 5分钟.
			int intmin=Integer.parseInt(timeA[0]) * 60 + Integer.parseInt(timeA[1]);
			if (intmin > 0) {
				int min = intmin;
				if (min > 9) {
					time = min + "分钟";
				}else {
					time = timeA[1].charAt(1) + "分钟";
				}
			}else {
				// Under one minute the fraction is dropped: "00:00:42.7" shows 42秒.
				String sec = timeA[2];
				if (sec.contains(".")) {
                    String[] dotInt = sec.split("\\.");
                    sec = dotInt[0] + "秒";
				}else {
					sec = timeA[2] + "秒";
				}
                time = sec;
			}
			holder.tv1.setText(time);
		}

		// Bytes to megabytes, rounded half-up to one decimal: 3,000,000 bytes is about 2.86 and
		// shows 2.9M.
		float size = BigDecimal.valueOf(file.getSize() * 1f / (1024* 1024)).setScale(1, RoundingMode.HALF_UP).floatValue();
		holder.tv2.setText(size + "M");

		if (this.arg) {
			holder.tv1.setVisibility(View.GONE);
			holder.tv2.setVisibility(View.VISIBLE);
			holder.tv3.setVisibility(View.VISIBLE);
		}else {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv2.setVisibility(View.GONE);
			holder.tv3.setVisibility(View.GONE);
		}

		try {

			// The path is the DEMANDFILE folder plus title and the URL's last dot-suffix: title
			// Intro with URL .../a.mp4 gives Intro.mp4. judgmentNetWork and both handler cases
			// repeat this recipe, and all must agree or a finished download is not found.
			String folderName = StringConstant.DEMANDFILE();
            String[] temp=file.getUrl().split("\\.");
            String s="."+temp[temp.length-1];
            String fileName=localFileName(file.getTitle()+s);
            final String filePath = FileSDcard.pathInner(context, folderName, fileName);

            /*查询文件是否存在*/
			File f = new File(filePath);
			// A missing file shows 下载 even if a database record remains.
			if (!f.exists()) {//查看如果已下载的文件被删除则把状态改为下载
				tv.setText("下载");
			}else {
				// A file on disk without a record gets one, so a later delete can read its local
				// path.
				BasicLvDemandFile file2 = basicLevelBusiness.queryFile2db(file.getId());
				if(file2==null){
					file.setLocalPath(filePath);
					basicLevelBusiness.insertFile2db(file);//文件存在但数据库无记录，写入数据库
				}
				tv.setText("删除");
			}

			// The label text is the row state; only 下载 and 删除 act, so clicks while waiting or
			// showing a percentage are ignored.
			holder.tv3.setOnClickListener(v -> {
                if ("下载".equals(tv.getText().toString().trim())) {
                    tv.setText("等待下载");
                    judgmentNetWork(tv, position, file);
                } else if ("删除".equals(tv.getText().toString().trim())) {
                    try {
                        BasicLvDemandFile demandFile = basicLevelBusiness.queryFile2db(file.getId());
                        if (demandFile != null && new File(demandFile.getLocalPath()).exists()) {
                            delete(demandFile);
                        }
                        tv.setText("下载");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
		} catch (Exception e) {
			e.printStackTrace();
			tv.setText("");
			tv.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * 监听回调
	 */

	@Override
	public void progress(int alreadyDownload, int sumSize, int position) {
		// Widened to long before multiplying so large byte counts don't overflow: 512000 of
		// 1024000 gives 50. sumSize must be non-zero.
		int progress = (int) ((long) alreadyDownload * 100 / sumSize);
		// Values above 100 become 98, and values of 0 or below are not posted, so the label keeps
		// its text until progress is positive.
		if (progress > 100) {
			progress = 98;
		}
		if (progress > 0) {
			handleMsg(1, position, progress);
		}
	}

	@Override
	public void success(int position) {
		handleMsg(2, position, 0);
	}

	@Override
	public void faild(int position) {
		handleMsg(-1, position, 0);
	}

	private void handleMsg(int code, int position, int progress) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("index", position);
		b.putInt("progress", progress);
		msg.setData(b);
		msg.what = code;
		this.handler.sendMessage(msg);
	}

	private void judgmentNetWork(final TextView tv, final int position, final BasicLvDemandFile file){
		// Network code 0 restores 下载 with an error toast, 1 starts at once, and -1 asks for
		// confirmation first; any other value leaves 等待下载 showing.
		final int net = NetworkDetector.note_Intent(context);
		String folderName2 = StringConstant.DEMANDFILE();
        String[] temp2=file.getUrl().split("\\.");
        String s2="."+temp2[temp2.length-1];
        String fileName2=localFileName(file.getTitle()+s2);
        final String filePath = FileSDcard.pathInner(context, folderName2, fileName2);
        switch (net) {
            case 0:
                tv.setText("下载");
                Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                this.manager.start(position, file, filePath);
                break;
            case -1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                builder.setPositiveButton("确定", (dialog, which) -> this.manager.start(position, file, filePath));
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    tv.setText("下载");
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * The file is removed first; a database failure is only logged.
     */
    private void delete(BasicLvDemandFile f) {
        String path = f.getLocalPath();
        FileSDcard.DeleteFolder(path);
        try {
            basicLevelBusiness.deleteFile2db(f.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces slashes and backslashes with underscores so a title adds no directory levels: "A/B"
     * becomes "A_B".
     */
    private static String localFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

	/**
	 * 下载文件信息处理handler
	 */
	@Override
	public void processHandlerMessage(Message msg)
	{
		int position = msg.getData().getInt("index");
		// Maps the adapter position to a visible child: position 7 with first visible 5 is child
		// 2. Rows off screen are skipped; getView recomputes their label later.
		int index = position - listView.getFirstVisiblePosition();
		if (index < 0) {
			return;
		}
		View view = listView.getChildAt(index);
		if (view == null) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		switch (msg.what) {
		case 1:
			int progress = msg.getData().getInt("progress");
			holder.tv3.setText(progress+"%");
			break;
		// Replaces any earlier record for this id with one holding the derived local path.
		case 2:{
            holder.tv3.setText("删除");
            BasicLvDemandFile df = this.list.get(position);
            try {
                if(basicLevelBusiness.queryFile2db(this.list.get(position).getId())!=null){
                    basicLevelBusiness.deleteFile2db(this.list.get(position).getId());
                }
                String folderName = StringConstant.DEMANDFILE();
                String[] temp=this.list.get(position).getUrl().split("\\.");
                String s="."+temp[temp.length-1];
                String fileName=localFileName(this.list.get(position).getTitle()+s);
                String filePath = FileSDcard.pathInner(this.context, folderName, fileName);
                df.setLocalPath(filePath);
                basicLevelBusiness.insertFile2db(df);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
		// Removes a partial file so the next bind shows 下载, not 删除.
		case -1: {
            holder.tv3.setText("下载");
            Toast.makeText(this.context, "下载失败", Toast.LENGTH_SHORT).show();

            String folderName = StringConstant.DEMANDFILE();
            String[] temp2 = this.list.get(position).getUrl().split("\\.");
            String  s2= "." + temp2[temp2.length - 1];
            String fileName2 = localFileName(this.list.get(position).getTitle() + s2);
            String filePath = FileSDcard.pathInner(this.context, folderName, fileName2);
            File file = new File(filePath);
            if(file.exists()){
                FileSDcard.DeleteFolder(filePath);//删除文件
            }
            break;
        }
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {

		// getWindowToken is null while the list is not attached to a window, so updates are
		// dropped then.
		return this.context != null && this.listView != null && this.listView.getWindowToken() != null;
	}

	public void setList(List<BasicLvDemandFile> list) {
		this.list = list;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setArg(boolean arg) {
		this.arg = arg;
	}

	private final class ViewHolder {
		private TextView tv0;
		private TextView tv1;
		private TextView tv2;
		private TextView tv3;
	}

}
