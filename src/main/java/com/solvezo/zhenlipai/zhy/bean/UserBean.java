package com.solvezo.zhenlipai.zhy.bean;

import com.solvezo.zhenlipai.common.entites.User;

/***
 "status": 1,//1表示返回成功，2表示返回失败
 "msg": "返回结果内容",//返回内容
 "data": {//返回数据内容
 "ID": 0,//ID
 "username": "",//手机号
 "name": "",//姓名
 "email": "",//邮箱
 "sex": 1,//性别 0未填写，1男 2女
 "age": 0,//年龄
 "type": 1,//类型 1普通用户,2DR用户，3HospitalPDF,4数学生
 "Pid": [],
 "spic": "",//小头像
 "gpic":"",//大头像
 "VipType": 0,//Vip状态
 "VipTime": 0,//到期时间
 "Sinatrue": 0,//签到签到
 "Flow": 0//剩余流量值
 },
 "staralert": {//升星奖励提醒 信息 starnum注册返点信息（1=三颗星，2=2颗星，3=1颗星） starflow 对应升星奖励流量
 "starnum": 0,
 "starflow": 0
 },
 "gradealert": {//升级奖励提醒 信息 gradenum VIP到期前多少天提醒 gradeflow VIP不到期给相应流量 继续供应
 "gradenum": 0,
 "gradeflow": 0
 }
 }
 *
 *
 */

public class UserBean {

    /**
     * data : {"ID":1,"username":"","name":"","email":"","sex":1,"age":1,"type":1,"Pid":0,"spic":"","gpic":"","VipType":0,"VipTime":0,"Sinatrue":0,"Flow":134217728}
     * staralert : {}
     * gradealert : {}
     * status : 1
     * msg : 登录成功
     */

    private User data;
    /**
     * Filled through the shared User entity, so the data keys must match that class's field names.
     */
    private StaralertBean staralert;
    private GradealertBean gradealert;
    /**
     * 1 means success and 2 means failure, per the response format above.
     */
    private int status;
    private String msg;

    public User getData() {
        return data;
    }

    public StaralertBean getStaralert() {
        return staralert;
    }

    public GradealertBean getGradealert() {
        return gradealert;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(User data) {
        this.data = data;
    }

    public void setStaralert(StaralertBean staralert) {
        this.staralert = staralert;
    }

    public void setGradealert(GradealertBean gradealert) {
        this.gradealert = gradealert;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Has no fields, so starnum and starflow are dropped. A non-null value only shows that the key
     * was present.
     */
    public static class StaralertBean {
    }

    public static class GradealertBean {
    }
}
