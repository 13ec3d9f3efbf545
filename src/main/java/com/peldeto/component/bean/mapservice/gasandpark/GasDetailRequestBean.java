package com.peldeto.component.bean.mapservice.gasandpark;

/**
 * Body of getStationDetailCooperateAction; no caller builds one yet.
 */
public class GasDetailRequestBean {
}
