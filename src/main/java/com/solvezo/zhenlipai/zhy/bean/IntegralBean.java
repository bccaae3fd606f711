/*
 * Holds a reply that carries a status code, a message and two groups of traffic figures, one for
 * totals and one for this month's rewards. Each group is a static nested class with int fields and
 * plain getters and setters. A JSON reader that fills objects by field name can therefore map the
 * nested objects described in the header onto them with no extra code.
 */
package com.solvezo.zhenlipai.zhy.bean;

/***积分列表
 *   "status": 1,//状态
 "msg": "",//返回内容
 "flowdata": {//流量数据
 "SumFlow": 0,//总流量（兆）
 "ConsumFlow": 0,//已消耗流量（兆）
 "FlowTime": 0,//流量有效期（天）
 "FlowData": 0//获取流量时间戳
 },
 "monthdata": {
 "SiginMothNum": 0,//互动流量本月奖励数量
 "InviteMothNum": 0,//邀请好友流量本月奖励数量
 "SiginMothNumFlow": 0,//互动流量本月获取（兆）
 "InviteMothNumFlow": 0//邀请好友流量本月获取（兆）
 }*/
public class IntegralBean {


    /**
     * flowdata : {"SumFlow":0,"ConsumFlow":0,"FlowTime":0,"FlowData":0}
     * monthdata : {"SiginMothNum":0,"InviteMothNum":0,"SiginMothNumFlow":0,"InviteMothNumFlow":0}
     */

    private FlowdataBean flowdata;
    /**
     * The field names match the JSON keys exactly. If a field is renamed, a name-based reader
     * leaves it null or 0 instead of failing.
     */
    private MonthdataBean monthdata;
    private String msg;
    /**
     * Defaults to 0 when the key is absent, so a missing status cannot be told apart from a status
     * of 0.
     */
    private int status;

    public FlowdataBean getFlowdata() {
        return flowdata;
    }

    public MonthdataBean getMonthdata() {
        return monthdata;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setFlowdata(FlowdataBean flowdata) {
        this.flowdata = flowdata;
    }

    public void setMonthdata(MonthdataBean monthdata) {
        this.monthdata = monthdata;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The field names start with capitals to match keys such as SumFlow exactly. All fields are
     * int, so a reader such as Gson rejects a fractional or out-of-range number instead of
     * rounding it.
     */
    public static class FlowdataBean {
        /**
         * SumFlow : 0
         * ConsumFlow : 0
         * FlowTime : 0
         * FlowData : 0
         */

        private int SumFlow;//总流量（兆）
        private int ConsumFlow;//已消耗流量（兆）
        private int FlowTime;//流量有效期（天）
        /**
         * Kept as int, like the other fields.
         */
        private int FlowData;//获取流量时间戳

        public int getConsumFlow() {
            return ConsumFlow;
        }

        public int getFlowData() {
            return FlowData;
        }

        public int getFlowTime() {
            return FlowTime;
        }

        public int getSumFlow() {
            return SumFlow;
        }

        public void setConsumFlow(int ConsumFlow) {
            this.ConsumFlow = ConsumFlow;
        }

        public void setFlowData(int FlowData) {
            this.FlowData = FlowData;
        }

        public void setFlowTime(int FlowTime) {
            this.FlowTime = FlowTime;
        }

        public void setSumFlow(int SumFlow) {
            this.SumFlow = SumFlow;
        }
    }

    /**
     * The same exact-key rule applies, so the spellings SiginMoth and InviteMoth must stay as they
     * are to match the incoming keys.
     */
    public static class MonthdataBean {
        /**
         * SiginMothNum : 0
         * InviteMothNum : 0
         * SiginMothNumFlow : 0
         * InviteMothNumFlow : 0
         */

        private int SiginMothNum;//互动流量本月奖励数量
        private int InviteMothNum;//邀请好友流量本月奖励数量
        private int SiginMothNumFlow;//互动流量本月获取（兆）
        private int InviteMothNumFlow;//邀请好友流量本月获取（兆）

        public int getInviteMothNum() {
            return InviteMothNum;
        }

        public int getInviteMothNumFlow() {
            return InviteMothNumFlow;
        }

        public int getSiginMothNum() {
            return SiginMothNum;
        }

        public int getSiginMothNumFlow() {
            return SiginMothNumFlow;
        }

        public void setInviteMothNum(int InviteMothNum) {
            this.InviteMothNum = InviteMothNum;
        }

        public void setInviteMothNumFlow(int InviteMothNumFlow) {
            this.InviteMothNumFlow = InviteMothNumFlow;
        }

        public void setSiginMothNum(int SiginMothNum) {
            this.SiginMothNum = SiginMothNum;
        }

        public void setSiginMothNumFlow(int SiginMothNumFlow) {
            this.SiginMothNumFlow = SiginMothNumFlow;
        }
    }
}
