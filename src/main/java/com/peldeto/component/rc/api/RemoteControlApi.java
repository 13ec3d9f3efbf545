package com.peldeto.component.rc.api;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.rc.bean.AirConditionSubscribe;
import com.peldeto.component.rc.bean.AirStateBean;
import com.peldeto.component.rc.bean.ChargingHistoryInfo;
import com.peldeto.component.rc.bean.ChargingParam;
import com.peldeto.component.rc.bean.ChargingStateBean;
import com.peldeto.component.rc.bean.ConditionSubscribeDelete;
import com.peldeto.component.rc.bean.RcCommand;
import com.peldeto.component.rc.bean.RemoteControlStatus;
import com.peldeto.component.rc.bean.RequestIdBean;
import com.peldeto.component.rc.bean.VelStateInfo;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 远程操控相关API
 *
 */
public interface RemoteControlApi {

    /**
     * 验证PIN
     *
     */
    @POST("verifyPin")
    Observable<BaseResponse<String>> verifyPin(@Body HashMap<String, String> params);

    /**
     * 查询空调预约
     */
    @POST("findAirConditionerAppointment")
    Observable<BaseResponse<AirStateBean>> queryAirConditionerAppointment();

    /**
     * 修改空调预约
     */
    @POST("updateAirConditionerAppointment")
    Observable<BaseResponse<RequestIdBean>> updateAirConditionerAppointment(@Body AirStateBean.ProgramsBean programsBean);

    /**
     * 添加空调预约
     */
    @POST("addAirConditionerAppointmentOn")
    Observable<BaseResponse<RequestIdBean>> addAirConditionAppointment(@Body AirConditionSubscribe airConditionSubscribe);

    /**
     * 删除空调预约
     */
    @POST("deleteAirConditionerAppointment")
    Observable<BaseResponse<RequestIdBean>> deleteAirConditionerAppointment(@Body ConditionSubscribeDelete param);

    /**
     * 空调实时控制
     */
    @POST("onAirConditionerInTime")
    Observable<BaseResponse<RequestIdBean>> airConditionRealTimeControl(@Body RcCommand rcCommand);

    /**
     * 门窗远程控制
     */
    @POST("remoteControlDoor")
    Observable<BaseResponse<RequestIdBean>> doorControl(@Body RcCommand rcCommand);


    /**
     * 灯光远程控制
     */
    @POST("remoteControlSignalLight")
    Observable<BaseResponse<RequestIdBean>> lightControl(@Body RcCommand rcCommand);


    /**
     * 远程控制鸣笛
     */
    @POST("remoteControlWhistle")
    Observable<BaseResponse<RequestIdBean>> hornsControl(@Body RcCommand rcCommand);


    /**
     * 充电远程控制
     */
    @POST("remoteControlCharge")
    Observable<BaseResponse<RequestIdBean>> charging(@Body ChargingParam params);


    /**
     * 查询车空调状态
     *
     */
    @POST("queryVehicleAirState")
    Observable<BaseResponse<AirStateBean>> queryVehicleAirState(@Body HashMap<String, String> params);

    /**
     * 轮询车辆实时状态
     *
     */
    @POST("pollActualVehicleState")
    Observable<BaseResponse<VelStateInfo>> pollActualVehicleState(@Body HashMap<String, String> params);

    /**
     * 查询车门窗状态
     *
     */
    @POST("queryVehicleDoorState")
    Observable<BaseResponse<RemoteControlStatus>> queryVehicleDoorState(@Body HashMap<String, String> params);


    /**
     * 查询车灯状态
     *
     */
    @POST("signalLightCallback")
    Observable<BaseResponse<RemoteControlStatus>> signalLightCallback(@Body HashMap<String, String> params);


    /**
     * 查询车鸣笛状态
     *
     */
    @POST("whistleCallback")
    Observable<BaseResponse<RemoteControlStatus>> whistleCallback(@Body HashMap<String, String> params);

    /**
     * （远程操控中的）车辆实时状态查询
     */
    @POST("queryActualVehicleState")
    Observable<BaseResponse<RequestIdBean>> queryActualVehicleState(@Body RcCommand rcCommand);


    /**
     * 查询车充电状态
     */
    @POST("queryVehicleChargeState")
    Observable<BaseResponse<ChargingStateBean>> queryChargingState();


    /**
     * 车-云端数据上报查询
     */
    @POST("querySnapshotVehicleState")
    Observable<BaseResponse<VelStateInfo>> querySnapshotVehicleState();


    /**
     * 获取充电过程记录
     */
    @GET("chargingReports/{vin}")
    Observable<BaseResponse<ChargingHistoryInfo>> queryChargingHistory(@Path("vin") String vin);


    /**
     * 查询车辆充电状态数据接口
     */
    @POST("queryVehicleChargingState")
    Observable<BaseResponse<ChargingStateBean>> queryVehicleChargingState(@Body HashMap<String, String> params);
}
