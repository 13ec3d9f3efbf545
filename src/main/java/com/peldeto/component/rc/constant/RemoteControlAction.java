package com.peldeto.component.rc.constant;

/**
 * Description: 远控操作类型
 */
public enum RemoteControlAction {
    LOCK, // 车门上锁
    UNLOCK, // 车门解锁
    FLASHLIGHT, // 闪灯
    WHISTLE, // 鸣笛
    CONDITIONER_ON_ASAP, // 开启空调
    CONDITIONER_OFF_ASAP, // 关闭空调
    ADD_CONDITIONER_APPOINTMENT_ON, // 添加开启空调定时
    ADD_CONDITIONER_APPOINTMENT_OFF, // 添加关闭空调定时
    DELETE_CONDITIONER_APPOINTMENT, // 删除空调定时
    /**
     * Comes in addition to DELETE_CONDITIONER_APPOINTMENT, so the two delete actions must be
     * handled separately.
     */
    DELETE_CONDITIONER_APPOINTMENT_RC, // 删除车上空调定时
    UPDATE_CONDITIONER_APPOINTMENT, // 修改空调定时
    CHARGING_DELAY, // 预约充电
    CHARGING_ASAP, // 即开充电
    DOOR, // 车门状态
    ACTUAL_VEL_STATUS // 查询车辆状态
}
