/*
 * Fills list rows for doctor records with avatar, name, department, shortened job title, hospital,
 * a claim status and an attestation status, and puts a claim button on unclaimed rows. Tapping the
 * button checks the signed-in user's attestation, user type, earlier claim and name, then either
 * opens another screen or calls claimAction directly. claimAction sends the claim on a worker
 * thread and saves the user, then on the UI thread updates the row and redraws. claimPosition
 * links the two steps: the click stores the row index and claimAction reads it, so a row must be
 * picked before claimAction runs.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.ClaimMySelfActivity;
import com.solvezo.zhenlipai.activity.home.gdl.NomainteOtherAddSkillActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.RenlinDialog;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class GDLClaimAdapter extends BaseAdapter {
	private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, and getCount and getView read
     * whichever list is held at the time.
     */
    private List<GDL> list=new ArrayList<GDL>();
    private UserBusiness userBusiness;
    private GDLBusiness gdlBusiness;
    private User user;
    /**
     * Row index of the claim in progress, -1 until a claim button sets it. A claimAction started
     * at -1 throws inside its try, so result stays -1 and the user sees the generic failure toast.
     */
    private int claimPosition=-1;
    private DefineProgressDialog progressDialog;
    public GDLClaimAdapter(Context context,List<GDL> list,User user,UserBusiness userBusiness,GDLBusiness gdlBusiness) {
    	this.context=context;
        inflater	= LayoutInflater.from(context);
        this.list = list;
        this.user = user;
        this.userBusiness = userBusiness;
        this.gdlBusiness = gdlBusiness;
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在处理");
        // Back press can close the dialog but a tap outside cannot, and closing it does not stop
        // the request thread.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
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
		// The position doubles as the id, so ids change whenever the list is reordered or
		// replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_claim_item, null);
            holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.department_tv = (TextView) convertView.findViewById(R.id.department_tv);
            holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            holder.attesStatus_tv = (TextView) convertView.findViewById(R.id.attesStatus_tv);
            holder.claimStatus_tv = (TextView) convertView.findViewById(R.id.claimStatus_tv);
            holder.claim_tv = (TextView) convertView.findViewById(R.id.claim_tv);
            convertView.setTag(holder);
        }else {
           holder = (ViewHolder) convertView.getTag();
        }
        
        final GDL gdl = list.get(position);
        if(gdl.getAvatar() != null && gdl.getAvatar().length() > 4) {
        	String avatar = gdl.getAvatar();
        	if(!avatar.contains("http")) {
        		avatar = "http://"+gdl.getAvatar();
        	}
            GlideUtils.display(context,holder.avatar_iv, avatar, R.drawable.gdl_default_avatar);
        }else {
            holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
        }
        
        final String name = gdl.getName();
        if(name != null && name.length() > 0) {
        	holder.name_tv.setVisibility(View.VISIBLE);
        	holder.name_tv.setText(name);
        	TextPaint paint = holder.name_tv.getPaint();  
        	// Fake bold is set on the view's own paint and never cleared, so a recycled row keeps
        	// it.
        	paint.setFakeBoldText(true);
        }else {
        	holder.name_tv.setVisibility(View.GONE);
        }
        final String department = gdl.getDepartment().getDepartmentName();
        if(department != null && department.length() > 0&&!"null".equals(department)) {
        	holder.department_tv.setVisibility(View.VISIBLE);
        	holder.department_tv.setText(department);
        }else {
            holder.department_tv.setVisibility(View.GONE);
        }
        
        final String jobTitle;
        // Keeps the text before the first full-width or ASCII opening parenthesis, checking
        // full-width first: "Chief (Surgery)" gives "Chief ". A title that starts with a
        // parenthesis leaves an empty string, and the view is hidden.
        if(gdl.getJobTitle().contains("（")){
			String[] arrFz = gdl.getJobTitle().split("（");
			jobTitle = arrFz[0];
		}else if(gdl.getJobTitle().contains("(")){
			String[] arrCut = gdl.getJobTitle().split("\\(");
			jobTitle = arrCut[0];
		}else {
			jobTitle = gdl.getJobTitle();
		}
        if(jobTitle != null && jobTitle.length() > 0&&!"null".equals(jobTitle)) {
        	holder.jobTitle_tv.setVisibility(View.VISIBLE);
        	holder.jobTitle_tv.setText(jobTitle);
        }else {
        	holder.jobTitle_tv.setVisibility(View.GONE);
        }
        
        final String hospital = gdl.getHospital();
        if(hospital != null && hospital.length() > 0&&!"null".equals(hospital)) {
        	holder.hospital_tv.setVisibility(View.VISIBLE);
        	holder.hospital_tv.setText(hospital);
        }else {
        	holder.hospital_tv.setVisibility(View.GONE);
        }
        
        //认领状态
        int claimStatus = gdl.getClaimStatus();
        Drawable claimDrawable0 = ContextCompat.getDrawable(context, R.drawable.gdl_claim_0);
        Drawable claimDrawable1 = ContextCompat.getDrawable(context, R.drawable.gdl_claim_1);
        // Positive means claimed (claimAction stores the user id here), negative means under
        // review (claimAction stores -1), and zero means unclaimed.
        if(claimStatus > 0) {
	        holder.claimStatus_tv.setText("已认领");
	        holder.claimStatus_tv.setTextColor(Color.parseColor("#6bc6e8"));
	        // setCompoundDrawables draws each drawable with its own bounds, so the bounds are set
	        // to its minimum size first; without them the icon would not show.
	        claimDrawable1.setBounds(0, 0, claimDrawable1.getMinimumWidth(), claimDrawable1.getMinimumHeight());
	        holder.claimStatus_tv.setCompoundDrawables(claimDrawable1, null, null, null);
        }else {
        	if(claimStatus < 0) {
	        	holder.claimStatus_tv.setText("审核中");
        	}else {
        		holder.claimStatus_tv.setText("未认领");
        	}
	        holder.claimStatus_tv.setTextColor(Color.parseColor("#9b9b9b"));
	        claimDrawable0.setBounds(0, 0, claimDrawable0.getMinimumWidth(), claimDrawable0.getMinimumHeight());
	        holder.claimStatus_tv.setCompoundDrawables(claimDrawable0, null, null, null);
        }
        
        int attesStatus = gdl.getAttesStatus();
        Drawable attesDrawable0 = ContextCompat.getDrawable(context, R.drawable.gdl_attest_0);
        Drawable attesDrawable1 = ContextCompat.getDrawable(context, R.drawable.gdl_attest_1);
        // Only 0 shows as not attested; any other value, including the 2 that claimAction writes,
        // shows as attested.
        if(attesStatus == 0) {
        	holder.attesStatus_tv.setText("未认证");
        	holder.attesStatus_tv.setTextColor(Color.parseColor("#9b9b9b"));
        	attesDrawable0.setBounds(0, 0, attesDrawable0.getMinimumWidth(), attesDrawable0.getMinimumHeight());
        	holder.attesStatus_tv.setCompoundDrawables(attesDrawable0, null, null, null);
        }else {
        	holder.attesStatus_tv.setText("已认证");
        	holder.attesStatus_tv.setTextColor(Color.parseColor("#ffc858"));
        	attesDrawable1.setBounds(0, 0, attesDrawable1.getMinimumWidth(), attesDrawable1.getMinimumHeight());
        	holder.attesStatus_tv.setCompoundDrawables(attesDrawable1, null, null, null);
        }
        
        //认领按钮
        final int claimStatus2 = gdl.getClaimStatus();
        // Together the two bounds admit only 0, so the button shows only on unclaimed rows and is
        // hidden on claimed or under-review rows.
        if(claimStatus2 <= 0 && claimStatus2 >= 0) {
	        holder.claim_tv.setVisibility(View.VISIBLE);
	        holder.claim_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Attestation 2 lets the claim go on, 1 only shows a toast, and any other
					// value opens ClaimMySelfActivity with this doctor's id and skill counts.
					if(user.getAttestation() == 2) {
						// Only user type 0 may claim; other types get a dialog.
						if(user.getUsertype() == 0) {
							double nominationStatus = 0;
							try {
								nominationStatus = Double.parseDouble(user.getNominationStatus());
							} catch (NumberFormatException | NullPointerException e) {
								e.printStackTrace();
							}
		    		        // nominationStatus holds the claimed doctor's id, or its negative
		    		        // while pending (see claimAction). Either blocks another claim; 0, 0.1
		    		        // or an unparsable value lets the user go on.
		    		        if(nominationStatus != 0 && nominationStatus != 0.1) {
							    Toast.makeText(context, "您已经认领过一位医生了", Toast.LENGTH_SHORT).show();
		    		        }else {
		    		        	// The user's full name must equal the doctor's name exactly, or a
		    		        	// dialog asks them to find the right doctor.
		    		        	if(user.getFullName().equals(gdl.getName())) {
		    		                // When the skill limit is nonzero and the doctor has fewer
		    		                // skills than that limit, the user adds skills first, and the
		    		                // result returns to the hosting activity under request code 3.
		    		                // Otherwise the claim is sent at once with no skills. Example:
		    		                // limit 3 with 1 skill opens the skill screen, and limit 0
		    		                // claims directly.
		    		                if(gdl.getSkilltopnum()!=0&&gdl.getSkillNum() < gdl.getSkilltopnum()) {
		    		                	claimPosition = position;
										// The context is cast to Activity below to start a screen
										// for a result, so this adapter needs an Activity context.
										Intent intent = new Intent(context, NomainteOtherAddSkillActivity.class);
										intent.putExtra("datatype", 2);
										intent.putExtra("skilltopnum", gdl.getSkilltopnum());
										intent.putExtra("skillnum", gdl.getSkillNum());
										((Activity) context).startActivityForResult(intent, 3);
		    		                }else {
		    		                	claimPosition = position;
		    		                	claimAction(null);
		    		                }
		    		            }else {
		    		                RenlinDialog dialog = new RenlinDialog(context, "您的真实姓名与该医生姓名不符，请找到正确的医生进行认领");
		    		    	        dialog.show();
		    		            }
		    		        }
	                }else{
	                    RenlinDialog dialog = new RenlinDialog(context, "很抱歉，暂未开通非医生用户的认领");
	        	        dialog.show();
	                }
				}else if(user.getAttestation() == 1) {
					Toast.makeText(context, "您的实名认证还在审核中", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(context, ClaimMySelfActivity.class);
					intent.putExtra("datatype", 2);
					intent.putExtra("doctorId", gdl.getId());
					intent.putExtra("skilltopnum", gdl.getSkilltopnum());
					intent.putExtra("skillnum", gdl.getSkillNum());
					context.startActivity(intent);
				}
			}
	        });
        }else {
	        holder.claim_tv.setVisibility(View.GONE);
        }
		return convertView;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setList(List<GDL> list) {
		this.list = list;
	}
	
    /**
     * skillList may be null, as the direct claim path passes it. The dialog is shown on the
     * calling thread, which must be the UI thread, while the HTTP call runs on a new thread.
     */
    public void claimAction(final List<String> skillList){
    	final int pos = claimPosition;
    	progressDialog.show();
    	new Thread( ()->{
    				int result = -1;
    				try {
    				    // pos is claimPosition as it was when claimAction was called, so it must
    				    // be set before. The list must not shrink in between, or get(pos) throws.
    				    result = gdlBusiness.claimDoctor2Http(user.getUserID(), user.getUsertoken(), list.get(pos).getId(), skillList);
    					if(result == 0){
    					    // Status 0 stores the doctor id. Status 6 or 7 stores its negative, so
    					    // id 123 becomes "-123", which the click handler treats as a pending
    					    // claim. The user is written to the database whatever the status.
    					    user.setNominationStatus(String.valueOf(list.get(pos).getId()));
    					}else{
    					    if(result == 6||result == 7){
    					        user.setNominationStatus(String.valueOf((0-list.get(pos).getId())));
    					    }
    					}
    					userBusiness.update2dbById(user);
    					
    				} catch (Exception e) {
    					// An exception leaves result at -1, which falls through to the generic
    					// failure toast below.
    					e.printStackTrace();
    				}finally{
    					final int shown = result;
    					// The dialog is dismissed and the row updated only if the context is an
    					// Activity that is not finishing; otherwise both stay as they were.
    					if(context != null && context instanceof Activity) {
    						Activity a = (Activity)context;
    						if(!a.isFinishing()) {
	    						a.runOnUiThread(()->{
	    								progressDialog.dismiss();
	    						        // shown is this request's own result.
	    						        if(shown == 0) {
	    					        	   // A positive user id makes the status positive, so the
	    					        	   // row shows as claimed and its claim button hides on
	    					        	   // redraw.
	    					        	   list.get(pos).setClaimStatus(user.getUserID());
	    					        	   list.get(pos).setAttesStatus(2);
	    					        	   notifyDataSetChanged();
	    					            }else if(shown == 4) {//您不是医生
	    					        	   Toast.makeText(context, "您不是医生", Toast.LENGTH_SHORT).show();
	    					            }else if(shown == 5) {//已被他人认领
	    					        	   Toast.makeText(context, "已被他人认领", Toast.LENGTH_SHORT).show();
	    					            }else if(shown == 6||shown == 7){
	    					        	   // -1 marks the row as under review, which also hides
	    					        	   // its claim button.
	    					        	   list.get(pos).setClaimStatus(-1);
	    					        	   list.get(pos).setAttesStatus(2);
    					        	   	   notifyDataSetChanged();

	    					            }else {
	    					        	   Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
	    					            }
	    					            
	    						});
    						}
    					}
    				}
    				  
    	}).start();
    }
    
    /**
     * Holds a row's child views, stored in the row view's tag.
     */
    private final class ViewHolder {
        private CircleHeadView avatar_iv;
        private TextView name_tv;
        private TextView department_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private TextView attesStatus_tv;
        private TextView claimStatus_tv;
        private TextView claim_tv;
    }


	
}
