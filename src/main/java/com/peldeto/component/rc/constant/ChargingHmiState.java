/*
 * Maps the integer HMI charging code to a named state with a display label. getContentStr turns a
 * raw code back into its constant.
 */
package com.peldeto.component.rc.constant;

/**
 * @Description: 充电hmi状态
 */
public enum ChargingHmiState {
    //未连接：未连接 未充电
    //充电中：已连接 正在充电
    //充电失败：已连接 充电失败
    //充电停止：充电停止
    //充电结束：充电结束
    DISCONNECT(0, "未连接"), IN_PROGRESS(1, "充电中"), FAILURE(2, "充电失败"), STOPPED(3, "充电停止"), FINISHED(4, "充电结束");

    private String content;
    private int state;

    ChargingHmiState(int state, String content) {
        this.content = content;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the enum constant itself, not its label. Any code outside 0 to 4, such as -1 or 5,
     * gives null, so check for null before calling getContent.
     */
    public static ChargingHmiState getContentStr(int state) {
        switch (state) {
            case 0:
                return DISCONNECT;
            case 1:
                return IN_PROGRESS;
            case 2:
                return FAILURE;
            case 3:
                return STOPPED;
            case 4:
                return FINISHED;
            default:
                break;
        }
        return null;
    }
}
