package com.peldeto.component.bean.mapservice.gasandpark;

/**
 * Answer of getStationDetailCooperateAction; no caller reads it yet.
 */
public class GasDetailBean {
}
