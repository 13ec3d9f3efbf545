/*
 * Declares the Retrofit endpoints behind the user center: account and login, nickname and head
 * portrait, real-name registration and its supplementary records, PIN and security questions,
 * verification codes for changing mobile or security data, binding and editing a vehicle, service
 * activation, message settings, error reporting and contracts. Every method returns an RxJava 1
 * Observable of BaseResponse. Most bodies are beans or string maps that the configured converter
 * turns into request fields. Several calls take no arguments, so nothing user-specific appears in
 * their path or body.
 */
package com.peldeto.component.apiservice;

import com.peldeto.component.bean.auth.VINCheckResultBean;
import com.peldeto.component.bean.usercenter.VinByTokenDetail;
import com.peldeto.component.bean.usercenter.bindcar.BindCarInfoBean;
import com.peldeto.component.bean.usercenter.bindcar.BindCarQueryBean;
import com.peldeto.component.bean.usercenter.bindcar.VehicleColorName;
import com.peldeto.component.bean.usercenter.bindcar.VehicleTypeName;
import com.peldeto.component.bean.usercenter.carinfo.UpdateCarInfoBean;
import com.peldeto.component.bean.usercenter.contractinfo.ContractInfoBean;
import com.peldeto.component.bean.usercenter.contractinfo.ContractInfoDetailBean;
import com.peldeto.component.bean.usercenter.contractinfo.ContractInfoRequestBean;
import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.bean.usercenter.msg.MessageType;
import com.peldeto.component.bean.usercenter.realname.CustomerPin;
import com.peldeto.component.bean.usercenter.realname.CustomerQuestion;
import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.bean.usercenter.realname.RealNameQuery;
import com.peldeto.component.bean.usercenter.realname.RealNameQueryResult;
import com.peldeto.component.bean.usercenter.realname.RealNameinfo;
import com.peldeto.component.bean.usercenter.realname.SecurityQuestion;
import com.peldeto.component.bean.usercenter.realname.SecurityRandomCodeBean;
import com.peldeto.component.bean.usercenter.realname.randomcode.RandomCodeBean;
import com.peldeto.component.bean.usercenter.realname.result.RealNameResult;
import com.peldeto.component.bean.usercenter.realname.result.ServiceActivateProcess;
import com.peldeto.component.bean.usercenter.realname.unbind.UnbindRnrBean;
import com.peldeto.component.bean.usercenter.servicedetail.ServiceDetail;
import com.peldeto.component.bean.usercenter.userinfo.UserInfo;
import com.peldeto.component.library.base.BaseResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * All paths are relative and resolve against the Retrofit base URL. Paths containing a slash, such
 * as vhlProfile/verifyVin, add segments under that base rather than replacing it.
 */
public interface UserCenterService {

    /**
     * Takes no parameters, so this POST goes out with an empty body and only the response carries
     * the UserInfo.
     */
    @POST("queryUser")
    Observable<BaseResponse<UserInfo>> queryUserInfo();

    /**
     * The map is the whole request body, so its keys are the fields the server reads. Only a
     * Boolean comes back, not the updated user, so anything showing the nickname has to refresh it
     * separately, for example through queryUserInfo.
     */
    @POST("updateNickNameByUserName")
    Observable<BaseResponse<Boolean>> updateNickName(@Body Map<String, String> param);

    /**
     * Returns only a Boolean. For a full result object use queryRNRStatus, which also takes a
     * string map but returns RealNameResult.
     */
    @POST("checkCerStatusByVin")
    Observable<BaseResponse<Boolean>> queryRealnameByVin(@Body Map<String, String> vin);


    /**
     * Declared with the raw BaseResponse, so no payload type reaches the converter and callers can
     * read only the envelope's own fields.
     */
    @POST("rnrVhlWithAtb")
    Observable<BaseResponse> uploadRnrInfo(@Body RealNameinfo realNameinfo);

    /**
     * The lookup key travels inside the RealNameQuery bean, not in the path, and the answer comes
     * back as a RealNameQueryResult.
     */
    @POST("queryCustByMobile")
    Observable<BaseResponse<RealNameQueryResult>> queryCustByMobile(@Body RealNameQuery realNameQuery);

    /**
     * The vehicle is identified only through the map body, so the VIN must be put into the map
     * under the key the server reads.
     */
    @POST("queryBindAndRNRStatus")
    Observable<BaseResponse<RealNameResult>> queryRNRStatus(@Body Map<String, String> vin);


    /**
     * Takes an UnbindRnrBean rather than a plain map, so that bean fixes the body's fields; the
     * answer is only a Boolean.
     */
    @POST("removeRnrWithVhl")
    Observable<BaseResponse<Boolean>> unbindRealName(@Body UnbindRnrBean unbindRnrBean);

    /**
     * CustomerRnrInfo is also the body of uploadCustomerInfo and the three additionalRecording
     * calls, so any change to that bean changes all five request bodies.
     */
    @POST("addSecondHandCustomer")
    Observable<BaseResponse<String>> addSecondHandCustomerInfo(@Body CustomerRnrInfo secondCustomer_rnrInfo);

    /**
     * A no-argument POST returning a list of SecurityQuestion. queryCustomerSecurityQuestion
     * returns CustomerQuestion.SecurityQuestion instead, a different nested type with the same
     * simple name.
     */
    @POST("securityQuestion/randomAccess")
    Observable<BaseResponse<List<SecurityQuestion>>> getSecurityQuestion();

    /**
     * Uses the raw BaseResponse, while resetCustomerPin sends the same CustomerPin bean but
     * declares a String payload. The two results therefore have to be read differently.
     */
    @POST("setCustomerPin")
    Observable<BaseResponse> setCustomerPin(@Body CustomerPin customerPin);

    @POST("resetCustomerPin")
    Observable<BaseResponse<String>> resetCustomerPin(@Body CustomerPin customerPin);

    /**
     * The VIN check comes back as a structured VINCheckResultBean, not as the Boolean that
     * queryRealnameByVin returns.
     */
    @POST("vhlProfile/verifyVin")
    Observable<BaseResponse<VINCheckResultBean>> queryVhlStatus(@Body Map<String, String> param);

    /**
     * Returns a List of ServiceDetail selected by the map's fields; callers must allow for an
     * empty list.
     */
    @POST("serviceDetail")
    Observable<BaseResponse<List<ServiceDetail>>> queryServiceDetail(@Body Map<String, String> param);

    /**
     * Unlike uploadHeadPortrait, this call sends its input as a string map in the body rather than
     * as a multipart part, so the whole input must fit into String values.
     */
    @POST("ocr/recognizeVin")
    Observable<BaseResponse<String>> recognizeVin(@Body Map<String, String> base64);

    /**
     * This call and the next three form get/verify pairs for mobile and security changes. Both
     * mobile calls send RandomCodeBean, while the security pair sends RandomCodeBean to get and
     * SecurityRandomCodeBean to verify.
     */
    @POST("getModifyMobileRandomCode")
    Observable<BaseResponse<String>> getModifyMobileRandomCode(@Body RandomCodeBean randomCodeBean);

    @POST("verifyModifyMobileRandomCode")
    Observable<BaseResponse<String>> verifyModifyRandomCode(@Body RandomCodeBean randomCodeBean);

    @POST("getModifySecurityRandomCode")
    Observable<BaseResponse<String>> getModifySecurityRandomCode(@Body RandomCodeBean randomCodeBean);

    /**
     * The only verification call here with its own bean type, so its body is shaped by
     * SecurityRandomCodeBean, not RandomCodeBean.
     */
    @POST("verifyModifySecurityRandomCode")
    Observable<BaseResponse<String>> verifyModifySecurityRandomCode(@Body SecurityRandomCodeBean securityRandomCodeBean);

    /********************************************我的爱车**********************************************/

    @POST("queryVhl/{vin}")
    Observable<BaseResponse<BindCarInfoBean>> queryCarInfo(@Path("vin") String vin);

    /**
     * The result type BindCarInfoBean is also the body type of bindInfo, so a bean from this check
     * can be passed straight on to bindVhlWithUser.
     */
    @POST("checkBindByVin")
    Observable<BaseResponse<BindCarInfoBean>> checkBindStatus(@Body BindCarQueryBean bindCarQueryBean);

    /**
     * Returns only a Boolean. The bound car's details come from queryCarInfo, which takes the VIN
     * in the path.
     */
    @POST("bindVhlWithUser")
    Observable<BaseResponse<Boolean>> bindInfo(@Body BindCarInfoBean bindCarInfoBean);

    /**
     * Sends UpdateCarInfoBean, a type separate from BindCarInfoBean, so binding and editing build
     * different bodies.
     */
    @POST("updateVhl")
    Observable<BaseResponse<Boolean>> updateCarInfo(@Body UpdateCarInfoBean updateCarInfoBean);

    /**
     * Unbinding takes a plain string map, unlike bindInfo's bean, so the map keys must match the
     * fields removeBindRelWithUser reads.
     */
    @POST("removeBindRelWithUser")
    Observable<BaseResponse<Boolean>> unbindCar(@Body Map<String, String> param);


    /**
     * 获取车辆类型
     */
    @POST("nt/type/find")
    Observable<BaseResponse<List<VehicleTypeName>>> queryVehicleTypeName();

    /**
     * 获取颜色种类名称
     */
    @POST("color/find")
    Observable<BaseResponse<List<VehicleColorName>>> queryVehicleColorName();

    /**
     * 上传头像
     */


    @Multipart
    @POST("updateHeadPortrait")
    Observable<BaseResponse<String>> uploadHeadPortrait(@Part MultipartBody.Part file);

    /**
     * 实名认证上传客户信息
     **/
    @POST("addCustomer")
    Observable<BaseResponse<String>> uploadCustomerInfo(@Body CustomerRnrInfo customerRnrInfo);


    /**
     * 查询车辆激活信息
     */
    @GET("getVinByToken/{token}")
    Observable<BaseResponse<VinByTokenDetail>> getVinByToken(@Path("token") String token);

    /**
     * 获取登录Token的接口
     */
    @POST("initToken")
    Observable<BaseResponse<LoginResponseBean>> login();

    /**
     * 退出登录
     */
    @POST("loginout")
    Observable<BaseResponse<Boolean>> logout();

    /**
     * 上报App错误信息
     */
    @POST("addAppErrorInfo")
    Observable<BaseResponse<String>> uploadErrorInfo(@Body Map<String, String> errorParam);

    /**
     * 获取消息类型列表
     */
    @GET("getMessageTypeList/{userId}")
    Observable<BaseResponse<List<MessageType>>> getMessageTypeList(@Path("userId") String userId);

    /**
     * 切换消息接收状态
     */
    @POST("turnMessageTypeStatus")
    Observable<BaseResponse<String>> updateMsgReciverStatus(@Body HashMap<String, String> stringStringMap);

    /**
     * 补录二手车营业执照信息
     */
    @POST("reEnterVehicleBusinessLicense")
    Observable<BaseResponse<String>> additionalRecordingSecondHandLicense(@Body CustomerRnrInfo secondHandInfo);

    /**
     * 补录实名信息
     */
    @POST("reEnterCustomerRNR")
    Observable<BaseResponse<String>> additionalRecordingRnr(@Body CustomerRnrInfo rnrForm);

    /**
     * 补录发票和证照信息
     */
    @POST("reEnterCustomerInvoiceLicense")
    Observable<BaseResponse<String>> additionalRecordingInvoiceAndLicense(@Body CustomerRnrInfo secondHandForm);

    /**
     * 获取服务激活的进程中的节点信息
     */
    @POST("vhlProfile/queryActivationProcess")
    Observable<BaseResponse<List<ServiceActivateProcess>>> queryActivationProcess(@Body Map<String, String> param);

    /**
     * 查询车辆激活状态
     */
    @POST("vhlProfile/queryActivationStatus")
    Observable<BaseResponse<String>> queryActivationStatus(@Body Map<String, String> param);

    /**
     * 取消车辆激活
     */
    @POST("vhlProfile/cancelActivate")
    Observable<BaseResponse<String>> cancelActivate(@Body Map<String, String> param);

    /**
     * 查询客户密保问题
     */
    @POST("customerSecurityQuestion/query")
    Observable<BaseResponse<List<CustomerQuestion.SecurityQuestion>>> queryCustomerSecurityQuestion(@Body Map<String, String> param);

    /**
     * 验证密保问题答案
     */
    @POST("customerSecurityQuestion/verifyAnswer")
    Observable<BaseResponse<String>> verifyCustomerSecurityQuestionAnswer(@Body CustomerQuestion customerQuestion);

    /**
     * 添加客户密保问题
     */
    @POST("customerSecurityQuestion/add")
    Observable<BaseResponse> setCustomerSecurityQuestion(@Body CustomerQuestion customerQuestion);


    /**
     * 更新客户密保问题
     */
    @POST("customerSecurityQuestion/update")
    Observable<BaseResponse<String>> updateCustomerSecurityQuestion(@Body CustomerQuestion customerQuestion);







    /**
     * 查询合同信息列表
     **/
    @POST("queryContractForApp")
    Observable<BaseResponse<ContractInfoBean>> queryContractInfoList(@Body ContractInfoRequestBean conbean);

    /**
     * 查询服务合同详情
     **/
    @POST("findServiceByVin/{contractCode}")
    Observable<BaseResponse<ContractInfoDetailBean>> queryContractInfoDetail(@Path("contractCode") String contractCode);
}
