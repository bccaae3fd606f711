/*
 * Holds four int values: flowData, sumFlow, consumFlow and flowTime. Each defaults to 0. Nothing
 * here computes one from another or checks that they agree.
 */
package com.solvezo.zhenlipai.common.entites;

public class UserJiFenInfo {

	private int flowData;
	private int sumFlow;
	private int consumFlow;
	private int flowTime;
	public int getFlowData() {
		return flowData;
	}
	public int getSumFlow() {
		return sumFlow;
	}
	public int getConsumFlow() {
		return consumFlow;
	}
	public int getFlowTime() {
		return flowTime;
	}
	public void setFlowData(int flowData) {
		this.flowData = flowData;
	}
	public void setSumFlow(int sumFlow) {
		this.sumFlow = sumFlow;
	}
	public void setConsumFlow(int consumFlow) {
		this.consumFlow = consumFlow;
	}
	public void setFlowTime(int flowTime) {
		this.flowTime = flowTime;
	}
	
	
}
