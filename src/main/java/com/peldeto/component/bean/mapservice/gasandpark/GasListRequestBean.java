package com.peldeto.component.bean.mapservice.gasandpark;

/**
 * Body of queryNearbyGasCooperateAction; no caller builds one yet.
 */
public class GasListRequestBean {
}
