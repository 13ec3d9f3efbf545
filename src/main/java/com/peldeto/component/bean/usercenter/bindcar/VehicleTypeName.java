package com.peldeto.component.bean.usercenter.bindcar;

/**
 * Used in UserCenterService's signatures only; no caller reads it.
 */
public class VehicleTypeName {
}
