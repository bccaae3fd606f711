package com.solvezo.zhenlipai.doctorip.presenter;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface ContractRenewView {

}
