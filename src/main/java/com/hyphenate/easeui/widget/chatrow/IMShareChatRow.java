/*
 * Shows a shared-link card in chat with an image, title and summary, and opens the shared target
 * when the bubble is tapped. onSetUpView reads the link from the text body and the other card data
 * from message attributes into fields that onBubbleClick reads later, so a click relies on set-up
 * having run for this message. When there is no in-app target, a tap picks a web or live
 * destination by substrings of the link and may rewrite the link with the current user's id.
 * Otherwise an encoded "payload type_ code" target picks a native screen. handleTextMessage shows
 * send progress for outgoing messages and acknowledges reading for incoming one-to-one messages.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.CustomRankDetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.Detial1or2HosActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.Detial3SchoolHosActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.HosDepdetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.List1NanzhouHosActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.List2PracticeHosActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.List3SchoolHosActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.activity.home.topicExchange.TopicDetialActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMShareChatRow extends EaseChatRow {

    protected TextView shareTitle;//标题
    protected TextView shareContetn;//内容
    protected ImageView shareImage;//图片
    /**
     * Link taken from the message body; onBubbleClick may rewrite it in place, so a second tap
     * starts from the already rewritten value.
     */
    private String shareUrl;


    private String shareTitleStr;


    private String shareImageurl;


    /**
     * In-app target shaped "<payload>type_<code>". An empty value (also the default when the
     * attribute is absent) sends a tap down the link branches instead.
     */
    private String shareExtInfo;


    public IMShareChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.im_share_row_received : R.layout.im_share_row_send, this);
    }


    @Override
    protected void onFindViewById() {
        shareImage = (ImageView) findViewById(R.id.row_imshare_image);
        shareTitle = (TextView) findViewById(R.id.row_imshare_title);
        shareContetn = (TextView) findViewById(R.id.row_imshare_content);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // The body goes through smiley conversion and is then flattened back to plain text, and
        // that text is used as the link.
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        shareUrl = span.toString();
        shareTitleStr = message.getStringAttribute("message_attr_imshare_title", "");
        String shareContentStr = message.getStringAttribute("message_attr_imshare_content", "");
        shareImageurl = message.getStringAttribute("message_attr_imshare_imageurl", "");
        shareTitle.setText(shareTitleStr.trim());
        shareContetn.setText(shareContentStr);
        shareExtInfo = message.getStringAttribute("message_attr_imshare_enternative", "");
        // Only values starting with "http" (this also covers https) are loaded through Glide with
        // a placeholder; anything else shows a fixed share icon.
        if (!shareImageurl.equals("") && shareImageurl.startsWith("http")) {
            GlideUtils.display(context, shareImage, shareImageurl, com.solvezo.x5.R.drawable.default_zz_list);
        } else {
            shareImage.setImageResource(R.drawable.ic_yiku_share);
        }
        handleTextMessage();
    }


    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            // CREATE and FAIL hide the spinner and show the status icon, SUCCESS hides both, and
            // INPROGRESS shows only the spinner.
            switch (message.status()) {
                case CREATE:
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Only one-to-one messages not yet acknowledged send a read ack; a failure is only
            // printed, and the row still renders.
            if (!message.isAcked() && (message.getChatType() == EMMessage.ChatType.Chat)) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole adapter rather than this row alone.
        adapter.notifyDataSetChanged();
    }

    // The user's id and token go only to the app's own pages, not to any page that a chat peer shares.
    private static boolean isOwnPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("meditool.cn") || host.endsWith(".meditool.cn"));
    }

    @Override
    protected void onBubbleClick() {
        // Routing uses the first substring match in order, so a link containing both "tianshu" and
        // "wallmap" takes the tianshu path.
        if (shareExtInfo.equals("")) {
            Uri uri;
            String currentUrl = "";
            if (shareUrl.contains("tianshu")) {
                // The "#" is replaced only in the copy that is parsed, so a query placed after a
                // fragment marker is still readable. For "h/tianshu#/p?userid=7", the copy
                // "h/tianshu1/p?userid=7" yields 7, while the original string keeps its "#".
                Uri uri_wanzhu = Uri.parse(shareUrl.replace("#", "1"));
                String targetId = uri_wanzhu.getQueryParameter("userid");


                if (targetId != null && !targetId.equals("")) {
                    // Swaps the sharer's id for the viewer's by plain text replacement, which
                    // affects every occurrence of "userid=7" in the string.
                    shareUrl = shareUrl.replace("userid=" + targetId, "userid=" + userId);
                } else {
                    // Without a userid parameter, the id is appended with "&" when text follows a
                    // "?", otherwise with "?". For example, "a?x=1" becomes "a?x=1&userid=5" and
                    // "a" becomes "a?userid=5".
                    String[] shareUrl_userid = shareUrl.split("\\?");
                    if (shareUrl_userid.length > 1) {
                        shareUrl = shareUrl + "&userid=" + userId;
                    } else {
                        shareUrl = shareUrl + "?userid=" + userId;
                    }

                }
                Map<String, String> header = new HashMap<String, String>();
                // The host check runs on the rewritten link. Other hosts get an empty header map,
                // and the page is still opened.
                if (isOwnPage(shareUrl)) {
                    // The header value joins user id, token and the Wi-Fi flag with dashes; user 5
                    // with token abc gives "5-abc-" followed by the flag.
                    header.put("bang", userId + "-" + token + "-" + NetworkDetector.isWIFI(context));
                }
                Intent intent_wanzhu = new Intent();
                intent_wanzhu.putExtra("headers", (HashMap<String, String>) header);
                intent_wanzhu.putExtra("url", shareUrl);
                intent_wanzhu.putExtra("name", shareTitleStr);
                intent_wanzhu.putExtra("img", shareImageurl);
                // The headers, link, title and image travel as bundle extras to the "/web/x5/main"
                // route.
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent_wanzhu.getExtras());
            } else if (shareUrl.contains("wallmap")) {
                uri = Uri.parse(shareUrl);
                String targetId = uri.getQueryParameter("userid");
                if (targetId != null && !targetId.equals("")) {
                    shareUrl = shareUrl.replace("userid=" + targetId, "userid=" + userId);
                } else {
                    String[] shareUrl_userid = shareUrl.split("\\?");
                    if (shareUrl_userid.length > 1) {
                        // The token goes into the query only when the userid parameter was absent
                        // and the host passes the check; when an id is swapped, no token is added.
                        shareUrl = shareUrl + "&userid=" + userId + (isOwnPage(shareUrl) ? "&token=" + token : "");
                    } else {
                        shareUrl = shareUrl + "?userid=" + userId + (isOwnPage(shareUrl) ? "&token=" + token : "");
                    }
                }
                Map<String, String> header = new HashMap<String, String>();
                if (isOwnPage(shareUrl)) {
                    header.put("bang", userId + "-" + token + "-" + NetworkDetector.isWIFI(context));
                }
                Intent intent_wanzhu = new Intent();
                intent_wanzhu.putExtra("headers", (HashMap<String, String>) header);
                intent_wanzhu.putExtra("url", shareUrl);
                intent_wanzhu.putExtra("name", shareTitleStr);
                intent_wanzhu.putExtra("img", shareImageurl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent_wanzhu.getExtras());
            } else if (shareUrl.contains("venuertc")) {
                // Expected form: "<url>==-==<pic>#*#<title>#*#<content>#*#<url1>#*#<url2>". With
                // fewer than two "#*#" parts every share field stays empty, and without "==-=="
                // currentUrl starts empty.
                String[] shareUrl_userid = shareUrl.split("==-==");
                String url1 = "", url2 = "";
                String sharepic = "";
                String sharetitle = "";
                String sharecontent = "";
                if (shareUrl_userid.length > 1) {
                    currentUrl = shareUrl.split("==-==")[0];
                    String urlInfo = shareUrl.split("==-==")[1];
                    String[] urlInfos = urlInfo.split("\\#\\*\\#");
                    if (urlInfos.length > 1) {
                        sharepic = urlInfos[0];
                        sharetitle = urlInfos[1];
                        sharecontent = urlInfos.length > 2 ? urlInfos[2] : "";
                        url1 = urlInfos.length > 3 ? urlInfos[3] : "";
                        url2 = urlInfos.length > 4 ? urlInfos[4] : "";
                    }
                }

                // Appends referral parameters: an empty phone, the current user as referId, and
                // the stored nickname and avatar.
                currentUrl += "&phone=&referId=" + userId + "&nickName=" + StringConstant.userNickName + "&avatar=" + StringConstant.userImage;
                Map<String, String> header = new HashMap<String, String>();
                if (isOwnPage(shareUrl)) {
                    header.put("bang", userId + "-" + token + "-" + NetworkDetector.isWIFI(context));
                }
                Intent intent_venu = new Intent();
                intent_venu.putExtra("headers", (HashMap<String, String>) header);
                intent_venu.putExtra("url", currentUrl);
                intent_venu.putExtra("url1", url1);
                intent_venu.putExtra("url2", url2);
                intent_venu.putExtra("name", sharetitle);
                intent_venu.putExtra("img", sharepic);
                intent_venu.putExtra("content", sharecontent);
                intent_venu.putExtra("sharepic", sharepic);
                intent_venu.putExtra("sharetitle", sharetitle);
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent_venu.getExtras());
            } else if (shareUrl.contains("livevideolist")) {//直播列表

            } else if (shareUrl.contains("liveview")) {
                // Uses the same "#" replacement as the tianshu case so that "id" can be read. A
                // missing id sends a null liveid to the "/live3/detail" route.
                uri = Uri.parse(shareUrl.replace("#", "1"));
                String targetId = uri.getQueryParameter("id");
                Intent intent = new Intent();
                intent.putExtra("liveid", targetId);
                FeatureRouter.getInstance().startFeatureComponent(context, "/live3/detail", intent.getExtras());

            } else {
                // Any other link opens in the same web route with the unmodified link.
                Map<String, String> header = new HashMap<String, String>();
                if (isOwnPage(shareUrl)) {
                    header.put("bang", userId + "-" + token + "-" + NetworkDetector.isWIFI(context));
                }
                Intent intent = new Intent();
                intent.putExtra("headers", (HashMap<String, String>) header);
                intent.putExtra("url", shareUrl);
                intent.putExtra("name", shareTitleStr);
                intent.putExtra("img", shareImageurl);
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());
            }
        } else {
            // "123type_1" splits into ["123", "1"] and opens topic 123. Code 11 uses a third part:
            // "12type_11type_34" gives ["12", "11", "34"], so articleId is 34 and the body link
            // becomes the article URL.
            String[] shareExtInfos = shareExtInfo.split("type_");
            if ("1".equals(shareExtInfos[1])) {
                //话题详情
                Intent intent = new Intent(context, TopicDetialActivity.class);
                intent.putExtra("questionid", shareExtInfos[0]);
                context.startActivity(intent);
            } else if ("2".equals(shareExtInfos[1])) {
                //外部跳转聚合互通详情
                Intent intent = new Intent();
                intent.putExtra("question_id", shareExtInfos[0]);
                FeatureRouter.getInstance().startFeatureComponent(context, "/case/communicate/detail", intent.getExtras());
            } else if ("3".equals(shareExtInfos[1])) {
                //排行榜详情
                HomeList homeList = new HomeList();
                homeList.setID(shareExtInfos[0]);
                Intent intentDetial = new Intent(context, CustomRankDetialActivity.class);
                intentDetial.putExtra("listbean", homeList);
                context.startActivity(intentDetial);
            } else if ("4".equals(shareExtInfos[1])) {
                //一级教学医院详情
                PracHospital pracHospital = new PracHospital();
                pracHospital.setMediId(shareExtInfos[0]);
                Intent intent = new Intent(context, Detial1or2HosActivity.class);
                intent.putExtra("hospital", pracHospital);
                // Codes 4 and 5 open the same detail screen and differ only in the datatype extra,
                // 0 or 1.
                intent.putExtra("datatype", 0);
                context.startActivity(intent);
            } else if ("5".equals(shareExtInfos[1])) {
                //二级教学医院详情
                PracHospital pracHospital = new PracHospital();
                pracHospital.setMediId(shareExtInfos[0]);
                Intent intent = new Intent(context, Detial1or2HosActivity.class);
                intent.putExtra("hospital", pracHospital);
                intent.putExtra("datatype", 1);
                context.startActivity(intent);
            } else if ("6".equals(shareExtInfos[1])) {
                //高校医院详情
                PracHospital pracHospital2 = new PracHospital();
                pracHospital2.setMediId(shareExtInfos[0]);
                Intent intent1 = new Intent(context, Detial3SchoolHosActivity.class);
                intent1.putExtra("hospital", pracHospital2);
                context.startActivity(intent1);
            } else if ("7".equals(shareExtInfos[1])) {
                //一级教学医院
                Intent intent1 = new Intent(context, List1NanzhouHosActivity.class);
                context.startActivity(intent1);
            } else if ("8".equals(shareExtInfos[1])) {
                //二级医院
                context.startActivity(new Intent(context, List2PracticeHosActivity.class));

            } else if ("9".equals(shareExtInfos[1])) {
                //高校医院
                context.startActivity(new Intent(context, List3SchoolHosActivity.class));
            } else if ("10".equals(shareExtInfos[1])) {
                // 进入医院科室
                try {
                    // For code 10 the payload is JSON with hosid, hosname, depname and datatype.
                    // hosid is also parsed as an int for the department, and any JSON or number
                    // failure is caught, so nothing opens.
                    JSONObject infoObject = new JSONObject(shareExtInfos[0]);
                    PracHospital pracHospital3 = new PracHospital();
                    pracHospital3.setMediId(infoObject.getString("hosid"));
                    pracHospital3.setHospitalName(infoObject.getString("hosname"));
                    GDLHospitalOrDep gdlDepartment = new GDLHospitalOrDep();
                    gdlDepartment.setHsOrdepId(Integer.parseInt(infoObject.getString("hosid")));
                    gdlDepartment.setDepName(infoObject.getString("depname"));
                    Intent intent2 = new Intent(context, HosDepdetialActivity.class);
                    intent2.putExtra("department", gdlDepartment);
                    intent2.putExtra("hospital", pracHospital3);
                    intent2.putExtra("datatype", infoObject.getInt("datatype"));
                    context.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("11".equals(shareExtInfos[1])) {
                //杂志类文章详情
                Intent magazineIntent = new Intent(context, MagazineInformationActivity.class);
                magazineIntent.putExtra("articleUrl", shareUrl);
                magazineIntent.putExtra("articleId", shareExtInfos[2]);
                context.startActivity(magazineIntent);
            }

        }

    }
}
