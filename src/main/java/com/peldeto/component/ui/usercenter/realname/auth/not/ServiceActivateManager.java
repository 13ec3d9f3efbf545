/*
 * Holds the real-name data collected across screens in a lazily created singleton: one
 * CustomerRnrInfo plus a map of photo paths keyed by slot number. addCustomPicInfo turns the
 * stored paths into compressed Base64 images on that info, choosing passport or ID-card fields,
 * and adds the business licence when the customer type is 20. setmFilePaths must be called before
 * addLicenseFilePath. clear drops everything, including the singleton, so the next getInstance
 * builds a fresh manager.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not;

import android.content.Context;

import com.peldeto.component.bean.usercenter.realname.CustomerRnrInfo;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * 描述   实名认证信息
 */
public class ServiceActivateManager {

    private static ServiceActivateManager instance;
    private Context mContext;
    private CustomerRnrInfo customerRnrInfo;
    private Map<Integer, String> mFilePaths;


    private ServiceActivateManager(Context context) {
        mContext = context;
    }

    /**
     * This is not synchronized. The context is only used on first creation, so contexts passed on
     * later calls are ignored until clear runs.
     */
    public static ServiceActivateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceActivateManager(context);
        }
        return instance;
    }

    public CustomerRnrInfo getCustomerRnrInfo() {
        // An empty info is created on demand, so this getter never returns null.
        if (customerRnrInfo == null) {
            customerRnrInfo = new CustomerRnrInfo();
        }
        return customerRnrInfo;
    }

    public void setCustomerRnrInfo(CustomerRnrInfo customerRnrInfo) {
        this.customerRnrInfo = customerRnrInfo;
    }

    public Map<Integer, String> getmFilePaths() {
        return mFilePaths;
    }

    public void setmFilePaths(Map<Integer, String> mFilePaths) {
        this.mFilePaths = mFilePaths;
    }

    /**
     * Slot 4 holds the licence photo. This requires that setmFilePaths has already supplied a map.
     */
    public void addLicenseFilePath(String mLicenseFilePaths) {
        mFilePaths.put(4, mLicenseFilePaths);
    }

    /**
     * 添加拍照信息
     */
    public void addCustomPicInfo() {
        // Nothing is converted when no paths are stored.
        if (EmptyUtils.isEmpty(mFilePaths)) {
            return;
        }
        // A credentials value of PASSPORT selects the passport fields. Any other value, including
        // null, selects the ID-card fields.
        if (("PASSPORT").equals(customerRnrInfo.getCredentials())) {
            //pos=0:护照封面，1：护照首页，2：手持护照
            customerRnrInfo.setPassportCoverPic(getBase64String(mFilePaths.get(0)));
            customerRnrInfo.setPassportContentPic(getBase64String(mFilePaths.get(1)));
            customerRnrInfo.setPassportHandPic(getBase64String(mFilePaths.get(2)));
        } else {
            //pos=0:证件正面，1：证件反面，2：手持证件
            customerRnrInfo.setIdCardPositivePic(getBase64String(mFilePaths.get(0)));
            customerRnrInfo.setIdCardReversePic(getBase64String(mFilePaths.get(1)));
            customerRnrInfo.setIdCardHandPic(getBase64String(mFilePaths.get(2)));
        }

        // The customer type must parse as an integer. For example, "20" adds the licence from slot
        // 4, while "10" skips it.
        if (EmptyUtils.isNotEmpty(customerRnrInfo.getCustomerType())
                && 20 == Integer.parseInt(customerRnrInfo.getCustomerType())) {
            //客户类型为企业时，需要上传营业执照图片
            customerRnrInfo.setBusinessLicensePic(getBase64String(mFilePaths.get(4)));
        }
    }


    /**
     * The image is compressed with Luban and the resulting file is Base64-encoded. It returns null
     * when compression throws or yields no file.
     */
    private String getBase64String(String path) {

        File file = null;
        try {
            file = Luban.with(mContext).get(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != file) {
            return FileUtils.fileToBase64(file);
        }
        return null;


    }


    /**
     * Clearing instance discards all collected data, and the next getInstance creates a new
     * manager.
     */
    public void clear() {
        mContext = null;
        mFilePaths = null;
        customerRnrInfo = null;
        instance = null;
    }

}
