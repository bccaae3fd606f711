/*
 * Turns second-based timestamps into a display line: type 2 reads a "start;end" pair and shows a
 * range, while other types show one due time. In both cases, an end time already in the past gives
 * the expired text instead. fromStringToLong does the parsing and the seconds-to-milliseconds
 * scaling for both branches.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.myservice;

import java.text.SimpleDateFormat;

public class Tets {

	/**
	 * 根据到期时间生成提示文字
	 * @param dateMessage
	 * 			秒级时间戳；类型为2时是用";"分隔的开始、结束时间戳
	 * @return  
	 * 			已经到期时返回"已经过期"，否则返回格式化后的时间
	 */
	public static String getTimeresult(String dateMessage,int opappointmentType){
		
		if (opappointmentType==2) {
			
			// dateMessage must not be null here, because split is called on it directly; any parts
			// after the second are ignored.
			String[] timearray=dateMessage.split(";");
			if (timearray!=null&&(timearray.length>1)) {
				
				// The pattern puts three spaces after the 10-character date, so index 13 is where
				// HH starts; the substring below depends on this exact width.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
				Long nowtime=System.currentTimeMillis();
				Long startTime=fromStringToLong(timearray[0]);
				Long endtime=fromStringToLong(timearray[1]);
				if (nowtime>endtime) {
					return "已经过期";
				}else{
					// 结束时间只保留 HH:mm 部分
					return "预约时间 "+sdf.format(startTime)+"-"+sdf.format(endtime).substring(13);
				}
			}else{
				return "";
			}
			
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
			Long nowtime=System.currentTimeMillis();
			Long endtime=fromStringToLong(dateMessage);
			if (nowtime>endtime) {
				return "已经过期";
			}else{
				return sdf.format(endtime)+"到期";
			}
		}
	}

	static long fromStringToLong(String longstr) 
	{
		if (longstr==null) {
			return 0;
		}
		  // Null or unparsable text yields 0, which is always before now, so getTimeresult then
		  // reports expiry; "1500" becomes 1500000.
		  Long l = (long) 0;
		  try{
		    l = new Long(longstr)*1000; //秒转毫秒
		  }catch(Exception ex){
		    ex.printStackTrace();
		  }
		  return l;
		} 
}
