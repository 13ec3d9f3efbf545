package com.peldeto.component.bean.usercenter.contractinfo;

/**
 * Used in UserCenterService's signatures only; no caller reads or fills it.
 */
public class ContractInfoRequestBean {
}
