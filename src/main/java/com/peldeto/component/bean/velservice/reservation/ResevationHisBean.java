package com.peldeto.component.bean.velservice.reservation;

/**
 * Used in VelSerivce's signatures only; no caller reads it.
 */
public class ResevationHisBean {
}
