/*
 * Builds a custom rank's info from a JSONObject by calling one parse method per field in the
 * constructor. Each parse method catches its own exception and only prints it, so a missing or bad
 * key leaves just that field at its default (null for strings, 0 for ints) while the others still
 * fill in. The remaining members are plain getters and setters.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRankInfo {

    /**
     * Read from the JSON key "ID", not "rankId".
     */
    private String rankId;

    //rank名称
    private String RankName;

    private String OptionType;

    //rank描述
    private String RankMsg;

    //结束时间
    private String EndTime;

    private String FullName;

    private String AuditMsg;

    private String usernum;

    /**
     * Read with getInt, which also accepts a numeric JSON string such as "2".
     */
    private int RankType;

    // 是否参与
    private int isvote;

    // 投票票数
    private int ticketsum;

    private int RankResultMsg;

    private String optionids;

    /**
     * The parse calls are independent of one another, so their order only matters for the printed
     * stack traces.
     */
    public CustomRankInfo(JSONObject jsonObject) {
        super();
        parseRankId(jsonObject);
        parseRankName(jsonObject);
        parseOptionType(jsonObject);
        parseRankMsg(jsonObject);
        parseEndTime(jsonObject);
        parseFullName(jsonObject);
        parseAuditMsg(jsonObject);
        parseusernum(jsonObject);
        parseRankType(jsonObject);
        parseisvote(jsonObject);
        parseticketsum(jsonObject);
        parseRankResultMsg(jsonObject);
        parseOptionIds(jsonObject);
    }




    /**
     * Every parse method follows this shape: a JSONException from a missing key is printed and
     * swallowed, and the field keeps its current value.
     */
    private void parseRankId(JSONObject jsonObject) {
        try {
            this.setRankId(jsonObject.getString("ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseRankName(JSONObject jsonObject) {
        try {
            this.setRankName(jsonObject.getString("RankName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseOptionType(JSONObject jsonObject) {
        try {
            this.setOptionType(jsonObject.getString("OptionType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseRankMsg(JSONObject jsonObject) {
        try {
            this.setRankMsg(jsonObject.getString("RankMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseEndTime(JSONObject jsonObject) {
        try {
            this.setEndTime(jsonObject.getString("EndTime"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseFullName(JSONObject jsonObject) {
        try {
            this.setFullName(jsonObject.getString("FullName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseAuditMsg(JSONObject jsonObject) {
        try {
            this.setAuditMsg(jsonObject.getString("AuditMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Kept as a string even when the JSON value is a number, since getString returns the number's
     * text form.
     */
    private void parseusernum(JSONObject jsonObject) {
        try {
            this.setUsernum(jsonObject.getString("usernum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseRankType(JSONObject jsonObject) {
        try {
            this.setRankType(jsonObject.getInt("RankType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void parseisvote(JSONObject jsonObject) {
        try {
            this.setIsvote((jsonObject.getInt("isvote")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Read as a string and parsed, catching Exception so that a NumberFormatException is also
     * swallowed; for example, 15 or "15" gives 15, while "" or "n/a" leaves ticketsum at 0.
     */
    private void parseticketsum(JSONObject jsonObject) {
        try {
            this.setTicketsum(Integer.parseInt(jsonObject.getString("ticketsum")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parsed like ticketsum, so a missing or non-numeric value leaves the field at 0.
     */
    private void parseRankResultMsg(JSONObject jsonObject) {
        try {
            this.setRankResultMsg(Integer.parseInt(jsonObject.getString("RankResultMsg")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Kept as the raw string, and any splitting into separate ids is left to the caller.
     */
    private void parseOptionIds(JSONObject jsonObject) {
        try {
            this.setOptionids(jsonObject.getString("optionids"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getAuditMsg() {
        return AuditMsg;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getFullName() {
        return FullName;
    }

    /**
     * Holds 0 when "isvote" was missing or not an int.
     */
    public int getIsvote() {
        return isvote;
    }

    public String getOptionType() {
        return OptionType;
    }

    public String getOptionids() {
        return optionids;
    }

    public String getRankId() {
        return rankId;
    }

    public String getRankMsg() {
        return RankMsg;
    }

    public String getRankName() {
        return RankName;
    }

    public int getRankResultMsg() {
        return RankResultMsg;
    }

    public int getRankType() {
        return RankType;
    }

    /**
     * Holds 0 when "ticketsum" was missing or not parsable.
     */
    public int getTicketsum() {
        return ticketsum;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setAuditMsg(String auditMsg) {
        AuditMsg = auditMsg;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setIsvote(int isvote) {
        this.isvote = isvote;
    }

    public void setOptionType(String optionType) {
        OptionType = optionType;
    }

    public void setOptionids(String optionids) {
        this.optionids = optionids;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankMsg(String rankMsg) {
        RankMsg = rankMsg;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }

    public void setRankResultMsg(int rankResultMsg) {
        RankResultMsg = rankResultMsg;
    }

    public void setRankType(int rankType) {
        RankType = rankType;
    }

    public void setTicketsum(int ticketsum) {
        this.ticketsum = ticketsum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }
}
