package com.peldeto.component.rc.bean;

/**
 * Answer of the door, light and horn result polls; no caller reads its fields, only the
 * response code.
 */
public class RemoteControlStatus {
}
