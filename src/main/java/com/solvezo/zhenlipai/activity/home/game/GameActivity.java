/*
 * Hosts a Cocos2d-x game in an activity and connects it to the rest of the app. The class
 * initializer loads the native cocos2dcpp library. onCreate then copies the user's id, name,
 * token, city and tourist flag from shared preferences into static fields and pushes them to
 * native code. The static methods read those fields to share results through OnekeyShare, upload a
 * screenshot, encode and send scores, open links, switch orientation or finish the activity. Every
 * static method depends on initInstance having run, because context, sharedPrefUtil, userBusiness
 * and the user strings are only assigned there.
 */
package com.solvezo.zhenlipai.activity.home.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.UploadGameShareManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.jivesoftware.smack.util.Base64Encoder;

@SuppressLint("UseValueOf")
public class GameActivity extends Cocos2dxActivity {

    /**
     * Static so the static methods below can reach the activity. It and me hold the most recently
     * created instance until another onCreate overwrites them.
     */
    static Context context;
    private static Handler mHandler;
    static UserBusiness userBusiness;
    static SharedPreferenceUtil sharedPrefUtil;
    private static String userId,userName;
    private static String token;
    private String isTourist;
    private static Activity me = null;
    /**
     * Shared cache that each sharing and scoring method reloads from UserBusiness. It loads the
     * named user when the isTourist preference is 1 and the "youke" record otherwise.
     */
    static User user;
    
    /**
     * Finishes the activity on any message, whatever its what value. exit() goes through this
     * handler, so the finish runs on the looper of the thread that built the activity rather than
     * on the caller's thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameActivity.this.finish();
        }
    };
    static {//调用加载cocos
        Log.i("zlp..cocos2dcpp:", "loadLibrary cocos2dcpp ");
        // Must complete before any native method below is called, so it sits in the class
        // initializer and runs once when the class first loads.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化信息
        initInstance();
        // getUserById2db needs sharedPrefUtil, userBusiness and userName from initInstance, so the
        // order matters. me is assigned only after both calls, so a static method that used me
        // during initInstance would see null or an earlier instance.
        getUserById2db();
        me  = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking expects onResume and onPause to be called in pairs for the same
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Skips null, the literal text "null" and the empty string. Any other string is parsed
        // as-is and given to an activity that handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none exists.
        if(url!=null && !"null".equals(url) && !"".equals(url)){
            i.setData(Uri.parse(url));
            me.startActivity(i);
        }
    }
    //游戏中点实名认证
    public static void attestation(String url){
        // Builds the intent with context but starts it through me; after onCreate both refer to
        // the same activity.
        Intent i = new Intent(context,AttestationActivity.class);
        me.startActivity(i);
    }
    protected void initInstance() {
        context = this;
        mHandler = handler;
        sharedPrefUtil = SharedPreferenceUtil.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        ShareSDK.initSDK(context);
        // A value of 2 marks a tourist session with a fixed id, name and token. Any other value is
        // treated as a logged-in user. The other methods test for 1 instead, so a value outside 1
        // and 2 counts as a user here but loads the "youke" record there.
        if(sharedPrefUtil.loadIntPrefer("isTourist")==2){
            userId = "1093";
            userName = "游客";
            token = "YOUR_TOURIST_TOKEN";
            isTourist="tourist";
        }else{
            userId = sharedPrefUtil.loadIntPrefer("userId")+"";
            userName = sharedPrefUtil.loadStrPrefer("userName");
            token = sharedPrefUtil.loadStrPrefer("token");
            isTourist="user";
            Log.i("token", token);
            Log.i("userId", userId);
        }
        String city = sharedPrefUtil.loadStrPrefer("city");
        if(city.equals("")){
        	city = "";
        }
        // The launching intent must carry a "gameflag" extra; without it gameflag is null and the
        // equals call below throws. Only "0" triggers the attestation lookup, whose result reaches
        // native code through sendattentation.
        String gameflag = this.getIntent().getStringExtra("gameflag");
        Log.i("000 000 VV"+gameflag,"33333333");
        saveorupdatedata012(gameflag);
        if(gameflag.equals("0")){
            Log.i("000 000","5555555555");
            getAttestationbyHttp();
        }else{
            Log.i("111 000"+gameflag,"444444444");
        }
        // Only spaces and plus signs are escaped, spaces first. For example "Dr Li+1" becomes
        // "Dr%20Li%2B1", and every other character passes through unchanged.
        String usernames = userName;
        usernames = usernames.replace(" ", "%20");//空字符的替换
        usernames = usernames.replace("+", "%2B"); //+号的替换
        // The last step of initialization: sends id, token, city, escaped name and "tourist" or
        // "user" to native code.
        saveorupdatedata5(userId, token,city,usernames,isTourist);
    }

    /**
     * After a successful lookup, user is never left null because a new User replaces a null
     * result. If getUser throws, the cache keeps whatever it held before.
     */
    private void getUserById2db(){
        try {
            if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
                user = userBusiness.getUser(userName);
            }else{
                user = userBusiness.getUser("youke");
            }
            if(user==null){
                user = new User();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the user's attestation as text, or the value from a fresh User when the lookup finds
     * nothing.
     */
    public static String renzhenNum(){
    	User u = null;
		try {
			if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
				u = userBusiness.getUser(userName);
		    	// If getUser returns null, this log throws NullPointerException, which the catch
		    	// swallows. The null check after the try then supplies a new User, so the method
		    	// still returns a value.
		    	Log.i("xxxx.getAttestation ", ""+u.getAttestation());
			}else{
				u = userBusiness.getUser("youke");
			}
			if(u!=null){
				Log.i("000 999","! null");
			}else{
				Log.i("000 999","null new");
				u = new User();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(u==null){
			u = new User();
		}
    	Log.i("user.getAttestation ", ""+u.getAttestation());
    	return (u.getAttestation()+"");
    	
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.i("Cocos2dxGLSurfaceView:", "Cocos2dxGLSurfaceView  ");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    public  static  void   nativeShare() {
    	// nativeGetSDPath can return null, and string concatenation then gives "null/myShare.png".
    	// The screenshot is recompressed at quality 100 with the same path as source and
    	// destination.
    	String path = nativeGetSDPath() + "/myShare.png";
    	PictureDecode.compressToFile(path, path, 100);
    	String strtitle = "，正在体验“执职考大冲刺”！要来试试吗？";
    	String strcont  = "，正在体验“执职考大冲刺”！要来试试吗？";
    	String yaoqing = "邀请码：";
    	String title = "我是";
    	String content = "我是";
    	try {
    		if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
    			user = userBusiness.getUser(userName);
    		}else{
    			user = userBusiness.getUser("youke");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// Prefers the stored name; a null user or a blank name falls back to userName. For
    	// example, the name "Wang" gives "我是Wang" followed by strtitle.
    	if(user==null||user.getName()==null||user.getName().trim().equals("")){
    		title+= userName;
    		content+= userName;
    	}else{
    		title+= user.getName();
    		content+= user.getName();
    	}
    	title+=strtitle;
    	content+=strcont;		
    	// Only attestation 2 appends the invitation code; any other value shares without it.
    	if (user != null&&user.getAttestation()==2) {
    		String yanzhengma = user.getInvitationCode();
    		yaoqing +=yanzhengma;
    		title+=yaoqing; 		
    		content+=yaoqing; 
    	} 
    
    	Log.i("shareMethod title", ""+title );
    	Log.i("shareMethod content", ""+content );
    
    	OnekeyShare oks = new OnekeyShare();
    	oks.disableSSOWhenAuthorize();
    	oks.setTitle(title);
    	oks.setTitleUrl("http://share-portal.example/microwebview/softsharing?zlpid="+userId);
    	oks.setText(content);
    	// This variant attaches a fixed remote image; the local screenshot path is only logged.
    	oks.setImageUrl("http://www.game-portal.example/medigame/img/yikezkdcc.png");
        Log.i("shareMethod setImagePath", nativeGetSDPath()+"/myShare.png");
    	oks.setUrl("http://share-portal.example/microwebview/softsharing?zlpid="+userId);
    	oks.setComment(context.getString(R.string.share));
    	oks.setSite(context.getString(R.string.app_name));
    	oks.setSiteUrl("http://www.game-portal.example/");
    	oks.setSilent(true);
    	oks.setShareContentCustomizeCallback(null);
    	oks.show(context);
    	   // Records a share flag of "0" in native code once the share dialog has been requested.
    	   saveshareflagdata("0");
}
    @SuppressLint("UseValueOf")
	public  static  void   nativeShareGame1(String datatype) {
    	ArrayList<String> list = new ArrayList<String>() ;
    	String path = nativeGetSDPath() + "/myShare.png";
    	PictureDecode.compressToFile(path, path, 100);
    	list.add(path);

        // userId is parsed back into an int (1093 for a tourist). datatype must also be numeric,
        // or new Integer throws NumberFormatException.
        int useridint = new Integer(userId);
        // Uploads a one-element list that holds the local screenshot path.
        UploadGameShareManager.getInstance(context).startUpload(useridint,token,list,new Integer(datatype));
    }
    
    public  static  void   nativeShare(String comname) {
    	String path = nativeGetSDPath() + "/myShare.png";
    	PictureDecode.compressToFile(path, path, 100);
    	String cname = comname;
    	if(!cname.equals("")){
    		cname.replaceAll("\\\u201c","");
    		cname.replaceAll("\\\u201d","");
    		cname.replaceAll("\"","");
    		cname.replace('"','_');
    		cname.replace("“","");
    		cname.replace("”","");
    		cname.replaceAll("\"","\'");
    	}
    	if(cname!=null&&cname!=""){
        int sizestr = cname.length();
        	// Removes the outer characters. When i is 0 it deletes every occurrence of the last
        	// character; when i is sizestr-1 it deletes every occurrence of the current first
        	// character. The guard skips indices past the end of the string after it has shrunk.
        	// "[ABC]" becomes "[ABC" and then "ABC", while "xAx" becomes "A" and then the empty
        	// string.
        	for(int i =0;i<sizestr;i++){
                if(sizestr-i-1>=cname.length()){
                	continue;
                }
                Log.i("zzzz cahr at "+i, "zzzz"+cname.charAt(sizestr-i-1));
                if(i==0||i==sizestr-1){
                	cname = cname.replace(""+cname.charAt(sizestr-i-1), "");
                }
            }
    	}
    	else{
    		cname = "";
    	}
    	// cname goes inside the quoted game title, so an empty name gives the same text as the
    	// no-argument nativeShare.
    	String strtitle = "，正在体验“"+cname+"执职考大冲刺”！要来试试吗？";
    	String strcont  = "，正在体验“"+cname+"执职考大冲刺”！要来试试吗？";
    	String yaoqing = "邀请码：";
    	String title = "我是";
    	String content = "我是";
    	try {
    		if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
    			user = userBusiness.getUser(userName);
    		}else{
    			user = userBusiness.getUser("youke");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if(user==null||user.getName()==null||user.getName().trim().equals("")){
    		title+= userName;
    		content+= userName;
    	}else{
    		title+= user.getName();
    		content+= user.getName();
    	}
    	title+=strtitle;
    	content+=strcont;		
    	if (user != null&&user.getAttestation()==2) {
    		String yanzhengma = user.getInvitationCode();
    		yaoqing +=yanzhengma;
    		title+=yaoqing; 		
    		content+=yaoqing; 
    	} 
    	Log.i("shareMethod title", ""+title );
    	Log.i("shareMethod content", ""+content );
    
    	OnekeyShare oks = new OnekeyShare();
    	oks.disableSSOWhenAuthorize();
    	oks.setTitle(title);
    	oks.setTitleUrl("http://share-portal.example/microwebview/softsharing?zlpid="+userId);
    	oks.setText(content);
    	oks.setImageUrl("http://www.game-portal.example/medigame/img/yikezkdcc.png");
        Log.i("shareMethod setImagePath", nativeGetSDPath()+"/myShare.png");
    	oks.setUrl("http://share-portal.example/microwebview/softsharing?zlpid="+userId);
    	oks.setComment(context.getString(R.string.share));
    	oks.setSite(context.getString(R.string.app_name));
    	oks.setSiteUrl("http://www.game-portal.example/");
    	oks.setSilent(true);
    	oks.setShareContentCustomizeCallback(null);
    	oks.show(context);
    	   saveshareflagdata("0");
}
    public static void nativeShareGame2(String shareurl) {
    	String path = nativeGetSDPath() + "/myShare.png";
    	PictureDecode.compressToFile(path, path, 100);
    	Log.i("shareMethod  ", shareurl+"cc");
    	String yaoqing = "邀请码：";
    	String strtitle = "，我正在体验“执职考大冲刺”！要来试试吗？";
    	String strcont  = "，我正在体验“执职考大冲刺”！要来试试吗？";
    	String title = "我是";
    	String content = "我是";
    	String url = shareurl;
    	// Builds the message the same way as nativeShare, but the link comes from the caller, with
    	// a fixed fallback page when it is null or empty.
    	if(url==null||url.equals("")){
    		url = "http://www.game-portal.example//medigame//share.aspx?Id=5";
    	}
    	try {
    		if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
    			user = userBusiness.getUser(userName);
    		}else{
    			user = userBusiness.getUser("youke");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	if(user==null||user.getName()==null||user.getName().trim().equals("")){
    		title+= userName;
    		content+= userName;
    	}else{
    		title+= user.getName();
    		content+= user.getName();
    	}
    	title+=strtitle;
    	content+=strcont;		
    	if (user != null&&user.getAttestation()==2) {
    		String yanzhengma = user.getInvitationCode();
    		yaoqing +=yanzhengma;
    		title+=yaoqing; 		
    		content+=yaoqing; 
    	} 
    	Log.i("shareMethod title", ""+title );
    	Log.i("shareMethod content", ""+content );
    
    	OnekeyShare oks = new OnekeyShare();
    	oks.disableSSOWhenAuthorize();
    	oks.setTitle(title);
    	oks.setTitleUrl(url);
    	oks.setText(content);
    	oks.setImageUrl("http://www.game-portal.example/medigame/img/yikezkdcc.png");
        Log.i("shareMethod setImagePath", nativeGetSDPath()+"/myShare.png");
    	Log.i("shareMethod url", ""+url );
    	oks.setUrl(url);
    	oks.setComment(context.getString(R.string.share));
    	oks.setSite(context.getString(R.string.app_name));
    	oks.setSiteUrl("http://www.game-portal.example/");
    	oks.setSilent(true);
    	oks.setShareContentCustomizeCallback(null);
    	oks.show(context);
    	saveshareflagdata("0");
    }

    /**
     * Shares fixed text and links. It loads no user, leaves the screenshot untouched and records
     * no share flag.
     */
    public static void nativeSharezk() {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();   
		oks.setTitle("珍立拍执医大冲刺");
		oks.setTitleUrl("http://share-portal.example/microwebview/softsharing?zlpid="+userId);
		oks.setText("珍立拍执医大冲刺");
		oks.setUrl("http://share-portal.example/microwebview/softsharing?zlpid=" + userId);
		oks.setComment(context.getString(R.string.share));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl("http://www.game-portal.example/");
		oks.setSilent(true);
		oks.setImageUrl("http://www.game-portal.example/medigame/img/yikezkdcc.png");
		oks.setShareContentCustomizeCallback(null);
		oks.show(context);
    }
    
    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise null.
     * Callers concatenate the result into paths without checking it.
     */
    public static String nativeGetSDPath() {
    	String sdPath ;
    	if(Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)){//判断sd卡是否存在
			Log.i("sdcard:", "cun zai "+Environment.getExternalStorageDirectory().toString());
			sdPath = Environment.getExternalStorageDirectory().toString() ;
		}else{
			Log.i("sdcard:", "bu cun zai ");
			sdPath = null;
		}
    	return sdPath;
    }  
    public static void exit(){
        Log.i("gamegame:","exit");
        // mHandler must already be set by initInstance; the message reaches handler, which
        // finishes the activity.
        mHandler.sendEmptyMessage(0); 
    }

    /**
     * Applies Base64 three times, so the text grows by about 4/3 on each pass. For example, "1"
     * becomes "MQ==", then "TVE9PQ==", then "VFZFOVBRPT0=".
     */
    static String getBase64Score(String title){
        Base64Encoder b=Base64Encoder.getInstance();
        String s=b.encode(title);
        s=b.encode(s);
        s=b.encode(s);
        Log.i("base64", "..."+s);
        return s;
    }
    /**
     * Encodes the score, reloads the user to get its email and escapes the name as initInstance
     * does. It then passes escaped name, encoded score, city, user id and email to sendscorenew,
     * in that order.
     */
    private static void getBase64ScoreAndAdress(String title){
        Log.i("get showTipDialog:", ".."+title+"...");
        String sco = getBase64Score(title);;
        String spuCity = sharedPrefUtil.loadStrPrefer("city");
        try {
            if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
                user = userBusiness.getUser(userName);
            }else{
                user = userBusiness.getUser("youke");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to a fresh User when the lookup above leaves it null.
        if(user==null){
            user = new User();
        }
        String email = user.getUseremail();
        String usernames = userName;
        usernames = usernames.replace(" ", "%20");//空字符的替换
        usernames = usernames.replace("+", "%2B"); //+号的替换
        sendscorenew(usernames,sco, spuCity,userId,email);
    }

    private static void getBase64ScoreAndAdressEmail(String title){
        Log.i("get showTipDialog:", ".."+title+"...");
        String sco = getBase64Score(title);
        String spuCity = sharedPrefUtil.loadStrPrefer("city");
        // Does not reload the user. It uses whatever the shared cache last held and creates a new
        // User only when the cache is still null.
        if(user==null){
            user = new User();
        }
        String email = user.getUseremail();
        sendscoreGuess(sco, spuCity,email);
    }
    
    /**
     * Encodes both strings separately and sends them with the city and escaped name. The user
     * reload only refreshes the shared cache for later calls such as getBase64ScoreAndAdressEmail.
     */
    private static void getBase64ScoreAndAdress(String title,String titlez){
        Log.i("get showTipDialog:", ".."+title+"...");
        String sco = getBase64Score(title);
        String scoz = getBase64Score(titlez);
        String spuCity = sharedPrefUtil.loadStrPrefer("city");
        try {
            if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
                user = userBusiness.getUser(userName);
            }else{
                user = userBusiness.getUser("youke");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String usernames = userName;
        usernames = usernames.replace(" ", "%20");//空字符的替换
        usernames = usernames.replace("+", "%2B"); //+号的替换
        sendscore33(sco,scoz,spuCity,usernames);
    }
    
    public static void shareMethod(String shareurl,int sharetype) {
    	    Log.i("shareMethod  ", shareurl+"cc");
            String strtitle = "，快来试试珍立拍软件的“看图识物/问答挑战/执医大冲刺/公司时间”，和我一起亮出绝活吧！";
            String strcont  = "，向同行推荐一款神器，临床科研好帮手-珍立拍,快来试试珍立拍软件的“看图识物/问答挑战/执医大冲刺/公司时间”，和我一起亮出绝活吧！";
            // sharetype 0, 1 or 2 each names a single feature in the message; any other value
            // keeps the text that names all four.
            if(sharetype==0){
                strtitle = "，快来试试珍立拍软件的“看图识物”，和我一起亮出绝活吧！";
                strcont  = "，向同行推荐一款神器，临床科研好帮手-珍立拍,快来试试珍立拍软件的“看图识物”，和我一起亮出绝活吧！";
            }else if(sharetype==1){
                strtitle = "，快来试试珍立拍软件的“问答挑战”，和我一起亮出绝活吧！";
                strcont  = "，向同行推荐一款神器，临床科研好帮手-珍立拍,快来试试珍立拍软件的“问答挑战”，和我一起亮出绝活吧！";
            }else if(sharetype==2){
                strtitle = "，快来试试珍立拍软件的“公司时间”，和我一起亮出绝活吧！";
                strcont  = "，向同行推荐一款神器，临床科研好帮手-珍立拍,快来试试珍立拍软件的“公司时间”，和我一起亮出绝活吧！";
            }
         	String yaoqing = "邀请码：";
         	String title = "我是";
         	String content = "我是";
         	String url = shareurl;
         	if(url==null||url.equals("")){
         		url = "http://www.game-portal.example//medigame//share.aspx?Id=5";
         	}
         	try {
         		if(sharedPrefUtil.loadIntPrefer("isTourist")==1){
         			user = userBusiness.getUser(userName);
         		}else{
         			user = userBusiness.getUser("youke");
         		}
         	} catch (Exception e) {
         		e.printStackTrace();
         	}
         	if(user==null||user.getName()==null||user.getName().trim().equals("")){
         		title+= userName;
         		content+= userName;
         	}else{
         		title+= user.getName();
         		content+= user.getName();
         	}
         	title+=strtitle;
         	content+=strcont;		
         	if (user != null&&user.getAttestation()==2) {
         		String yanzhengma = user.getInvitationCode();
         		yaoqing +=yanzhengma;
         		title+=yaoqing; 		
         		content+=yaoqing; 
         	} 
         	Log.i("shareMethod title", ""+title );
         	Log.i("shareMethod content", ""+content );
    
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(title);//分享标题
            oks.setTitleUrl(url);//填写标题的超链接
            oks.setText(content);//填写描述内容
            // Unlike the nativeShare variants, this method attaches the local screenshot file
            // instead of a remote image URL.
            oks.setImagePath(nativeGetSDPath()+"/myShare.png");
            Log.i("shareMethod setImagePath", nativeGetSDPath()+"/myShare.png");
            Log.i("shareMethod url", ""+url );
            oks.setUrl(url);
            oks.setComment(context.getString(R.string.share));
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl("http://www.game-portal.example/");
            oks.setSilent(true);
            oks.setShareContentCustomizeCallback(null);
            oks.show(context);
            saveshareflagdata("0");
    }
    //横屏竖屏切换
    public static int changeOrientation(int orientation) {
    	// Returns 1 if the activity reports the requested orientation right after the request,
    	// otherwise 0. The argument takes the platform's screen-orientation constants.
    	me.setRequestedOrientation(orientation);
    	return  ((me.getRequestedOrientation() == orientation )?1:0);
    }
    //获取状态栏高度
    public static String getStatusBarHeight() {
    	// Reads the height by reflection from the platform's internal dimension resources. Any
    	// failure along the way, such as a missing class, field or resource, returns "75".
    	int x = 0, statusBarHeight = 75;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = me.getResources().getDimensionPixelSize(x);
            return statusBarHeight+"";
        } catch (Exception e1) {
            Log.d("getStatusBarHeight", "get status bar height fail");
            e1.printStackTrace();
            return "75";
        }
    }
    
   
    /**
     * Implemented in the cocos2dcpp library loaded by the class initializer; a method with no
     * matching native symbol throws UnsatisfiedLinkError when called.
     */
    public static native void saveorupdatedata(String user,String tk,String c);
    public static native void saveorupdatedatas(String user,String tk,String c,String name);
    public static native void saveshareflagdata(String sfg);
    public static native void saveorupdatedata5(String user,String tk,String c,String name,String istrs);
    public static native void saveorupdatedata012(String gameflag);
    public static native void sendscore3(String sco,String title, String cty);
    public static native void sendscore33(String sco,String title, String cty,String name);
    private  void getAttestationbyHttp() {
    	// Sends 2 when the lookup throws or returns null; otherwise it sends the stored
    	// attestation. initInstance calls this only when gameflag is "0".
    	int attestation = 2;
    	try {
    		User u = userBusiness.getUserById(Integer.valueOf(userId));
    		if(u!=null){
    			attestation = u.getAttestation();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	sendattentation(attestation+"");
    } 
    public static native void sendattentation(String attestation);
    public static native void sendscoreGuess(String sco,String city,String adrdd);
    public static native void sendscorenew(String sco,String title, String cty,String adr,String emailx);
}
