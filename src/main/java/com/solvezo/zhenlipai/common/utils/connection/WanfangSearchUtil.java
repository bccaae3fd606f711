/*
 * Searches Wanfang journal papers by building a query URL and fetching the result page as HTML
 * through CommonHttpProcessor. Jsoup then parses each listed paper into a Medline.
 * getWanfangDataList drives the chain getSearchUrl, searchWanfang, parseWanfang.
 * getWanfangAbstractPubmed separately loads one paper's detail page to read its abstract. All URLs
 * pass through NetworkConfig.url once, when the class loads.
 */
package com.solvezo.zhenlipai.common.utils.connection;

import android.util.Log;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.entites.Medline;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WanfangSearchUtil {
    public static final String DB_NAME="wanfang";
    /**
     * Appended to the user's query text with a space before URL encoding, so it travels inside the
     * q parameter.
     */
    private static final String DBID="DBID:WF_QK";
    private static final String URL_WANFANG_SEARCH=NetworkConfig.url("http://s.g.wanfangdata.com.cn/Paper.aspx");
    private static final String URL_WANFANG_EXPORT=NetworkConfig.url("http://service.wanfangdata.com.cn/ResourcesExport/ResourcesExport.aspx?rs=");
    private static final String URL_WANFANG_ABSTRACTPUBMED=NetworkConfig.url("http://d.g.wanfangdata.com.cn/");
    private static int HTTPCLIENT_TIMEOUT = 10000;

    /**
     * Null is returned for null fields, a null response, or a page without a totalRecords element;
     * a page with that element but no result lists gives an empty list.
     */
    public static List<Medline> getWanfangDataList(Map<String, String> fields, int pageNo, int pageSize, String sortType) throws Exception {
        if(fields==null){
            return null;
        }
        String url = getSearchUrl(fields, pageNo, pageSize, sortType);
        String responseData=searchWanfang(url);
        if(responseData==null){
            return null;
        }
        Log.i("webString",responseData);
        return parseWanfang(responseData);
    }

    /**
     * 万方字符串解析
     * @param wanfangDataStr
     */
    public static List<Medline> parseWanfang(String wanfangDataStr) throws Exception {
        List<Medline> medlines = new ArrayList<Medline>();
        try{
            Document document = Jsoup.parse(wanfangDataStr);
            Elements totalRecordsEle = document.body().getElementsByClass("totalRecords");
            if(totalRecordsEle==null||totalRecordsEle.isEmpty()){
                return null;
            }
            String totalRecords=totalRecordsEle.first().text();
            if(totalRecords==null||totalRecords.trim().length()==0)
                return null;
            // The count is the text between the first and last space with commas removed, e.g.
            // "found 1,234 results" gives "1234"; text without a space makes substring throw.
            totalRecords=totalRecords.substring(totalRecords.indexOf(" "),totalRecords.lastIndexOf(" ")).trim().replaceAll(",","");

            // Each ul.list_ul block is one paper; any missing li or anchor throws, and the catch
            // below aborts the whole page rather than skipping that paper.
            Elements ulList=document.select("ul.list_ul");
            if(ulList!=null){
                for(int i=0;i<ulList.size();i++){
                    Element ulElement=ulList.get(i);
                    Medline currentMedline=new Medline();
                    currentMedline.setFlag(1);
                    //1.标题和Id
                    Element titleElement=ulElement.getElementsByTag("li").get(0).getElementsByTag("a").get(2);
                    String titleHtml=titleElement.html();
                    String title=titleElement.text();
                    titleHtml.replaceAll("^\\s*?","").replaceAll("\\s*+$","").replaceAll("'","\"");
                    // Leading and trailing whitespace is removed and single quotes become double
                    // quotes.
                    currentMedline.setTitle(title.replaceAll("^\\s*?","").replaceAll("\\s*+$","").replaceAll("'","\""));
                    String pmid=titleElement.attr("href");
                    // The ID is the href part after the last slash and before the last dot, e.g.
                    // "/x/ABC123.aspx" gives "ABC123".
                    pmid=pmid.substring(pmid.lastIndexOf("/")+1,pmid.lastIndexOf("."));
                    currentMedline.setPmid(pmid);
                    //2.期刊名和作者
                    Element journalElement=ulElement.getElementsByTag("li").get(1);
                    String journalName=journalElement.getElementsByTag("a").first().text().replace("《","").replace("》","");
                    currentMedline.setFulljournalname(journalName);

                    String journalYear=journalElement.getElementsByTag("a").get(1).text();
                    int nianIndex=journalYear.indexOf("年");
                    int qiIndex=journalYear.indexOf("期");

                    Elements authorElements=journalElement.getElementsByTag("a");
                    if(authorElements!=null&&authorElements.size()>0){
                        StringBuilder sbAuthor = new StringBuilder();
                        for(int j=0;j<authorElements.size();j++){
                            Element authorElement=authorElements.get(j);

                            // Only anchors whose href holds "Name=" after its first character
                            // count as authors; the names are joined by commas, so "A," and "B,"
                            // become "A,B" once the trailing comma is cut.
                            if(authorElement.attr("href").indexOf("Name=")>0){
                                sbAuthor.append(authorElement.text()+",");
                            }
                        }
                        String authorStr=sbAuthor.toString();
                        if(authorStr.length()>0){
                            authorStr=authorStr.substring(0,authorStr.length()-1);
                        }
                        currentMedline.setAuthorstr(authorStr);
                    }

                    //3.摘要
                    Element abstractElement=ulElement.getElementsByTag("li").get(2);
                    String abstracts="";
                    Element abstractParagraph=abstractElement.getElementsByTag("p").first();
                    // When the third li starts with the keyword label it holds no abstract.
                    // Otherwise its HTML up to the first "<br />" (or all of it) is trimmed,
                    // quote-converted and stripped of the red font highlight tags.
                    if(!abstractElement.text().startsWith("关键词：")){
                        int brIndex=abstractElement.html().indexOf("<br />");
                        if(brIndex<0) brIndex=abstractElement.html().length();
                        currentMedline.setAbstractPubmed(abstractElement.html().substring(0,brIndex).replaceAll("^\\s*?","").replaceAll("\\s*+$","").replaceAll("'","\"").replaceAll("<font color=\"red\">","").replaceAll("</font>",""));
                    }
                    abstracts=abstractParagraph!=null?abstractParagraph.text():"";

                    medlines.add(currentMedline);
                }
            }
        }catch (Exception ex){
            // Any parsing failure is rethrown as one Exception with the original as its cause.
            throw new Exception("检索中文数据库时有错误发生！", ex);
        }
        return medlines;
    }

    /**万方数据库检索
     * @param requestUrl
     * @return
     * @throws Exception
     */
    public static String searchWanfang(String requestUrl) throws Exception {
        return CommonHttpProcessor.getNormalProcessor().doGet(requestUrl);
    }

    /**
     * The URL carries the page size as n, the encoded query, a fixed periodical filter, and P only
     * for pages other than 1.
     */
    private static String getSearchUrl(Map<String, String> fields, int pageNo, int pageSize, String sortType) throws Exception {
        String q=fields.get("q");
        String ti=fields.get("ti");
        String au=fields.get("auth");
        String jr=fields.get("jour");

        String keyword=fields.get("keyword");
        String sum=fields.get("abstractKey");

        String start=fields.get("pdatStart");
        String end=fields.get("pdatEnd");


        StringBuffer sb = new StringBuffer(URL_WANFANG_SEARCH);
        sb.append("?n=" + pageSize);
        // Encoding as UTF-8 turns the space into "+" and the colon in DBID into "%3A".
        q= URLEncoder.encode(q+" "+DBID,"utf-8");

        sb.append("&q="+q+"");
        sb.append("&f="+"c.Periodical");
        if(pageNo!=1){
            sb.append("&P="+pageNo);
        }

        return sb.toString();
    }

    /**
     * 从HTTP返回的字符串中提取出xml字符串
     * @param response	HTTP返回的字符串
     * @return
     * @throws Exception
     */
    private static String getXMLDataFromResponse(String response) throws Exception{
        String xmlStr = "";
        if(response!=null&&response.length()>0){
            try{
                int start=response.indexOf("<?xml version=\"1.0\"");
                int end=response.indexOf("</ResourceList>")+15;
                if(start>0&&end>0)
                    xmlStr=response.substring(start,end).replace("\\r\\n","");
            }catch (Exception ex){

                throw new Exception(ex);
            }
        }
        return xmlStr;
    }
    /**
     * Fetches base URL + ID + ".aspx" and reads the first dd of the second abstract_dl element. A
     * null response gives null, while any exception, such as fewer than two such elements, is
     * swallowed and "" is returned.
     */
    public static String getWanfangAbstractPubmed(String pmid) throws Exception {
        String result="";
        try{
            String newPmid=pmid;
            String url=URL_WANFANG_ABSTRACTPUBMED+newPmid+".aspx";
            String responseStr=searchWanfang(url);
            if(responseStr==null){
                return null;
            }
            Document document = Jsoup.parse(responseStr);
            Elements ddCollection= document.body().getElementsByClass("abstract_dl");
            if(ddCollection==null){
                return null;
            }
            result=ddCollection.get(1).getElementsByTag("dd").get(0).text();

        }catch (Exception ex){

        }
        return result;
    }
}
