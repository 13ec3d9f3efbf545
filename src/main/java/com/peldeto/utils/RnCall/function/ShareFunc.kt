/*
 * Handles sm.share by turning the JSON params into a ShareBean and a numeric share type. It then
 * either shares a downloaded image directly or hands off to ShareUtil. The type 3 path needs write
 * storage permission, downloads the image, wraps the file in a FileProvider content URI and passes
 * it to XinginUtil. Every other type goes through ShareUtil, whose state callback decides success
 * or failure and closes ShareHandlerActivity if it is on top. Results use WrapperUtils messages
 * rather than RnCallEntry.
 */
package com.peldeto.utils.RnCall.function

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.share.XinginUtil
import com.zaltavex.share.lib.ShareHandlerActivity
import com.zaltavex.share.lib.entity.ShareBean
import com.zaltavex.share.lib.utils.ShareUtil
import com.zaltavex.utils.ActivityUtils
import com.zaltavex.utils.bridge.WrapperUtils
import org.json.JSONObject

class ShareFunc : IRnCall {
    override val name = "sm.share"
    override fun handleCall(context: Context?, jsonParam: String?, callBack: CallBackFunction?) {
        // Parsing sits outside both try blocks, so null or malformed JSON throws out of handleCall
        // with no callback.
        val params = JSONObject(jsonParam)
        val platform = params.optInt("platform")
        val title = params.optString("title")
        val content = params.optString("content")
        val url = params.optString("webpageUrl")
        val imgUrl = params.optString("imgUrl")
        val imgThumbUrl = params.optString("thumbUrl")
        val shareBean = ShareBean(title, content, url, imgUrl, imgThumbUrl)
        var shareType = 0
        // Maps the caller's platform to ShareUtil's type: 0 to 1, 1 to 2, 2 to 4 and 3 to 3; any
        // other platform leaves 0. For example, platform 3 gives type 3 and takes the image
        // branch.
        when (platform) {
            0 -> {
                shareType = 1
            }
            1 -> {
                shareType = 2
            }
            3 -> {
                shareType = 3
            }
            2 -> {
                shareType = 4
            }
            else -> {
            }
        }
        if (shareType == 3) {
            try {
                val imgPath = params.optString("imgUrl")
                val mPermissionList: MutableList<String?> = ArrayList()
                val PERMISSIONS_STORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                mPermissionList.clear() //清空没有通过的权限
                for (str in PERMISSIONS_STORAGE) {
                        //判断哪些权限未授予
                    if (ContextCompat.checkSelfPermission(ActivityUtils.getTopActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionList.add(str)
                    }
                }
                //判断是否为空
                if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                    val file = XinginUtil.downloadImage(imgPath)
                    // The authority is the package name plus .provider. getUriForFile throws if no
                    // matching provider is declared, and the catch turns that into failure.
                    val imageContentUri = FileProvider.getUriForFile(ActivityUtils.getTopActivity(), ActivityUtils.getTopActivity().packageName + ".provider", file)
                    XinginUtil.share(ActivityUtils.getTopActivity(), imageContentUri)
                    callBack?.onCallBack(WrapperUtils.getSuccessMessage("成功"))
                } else {
                    // Without permission it asks for it with REQUEST_CODE and reports failure at
                    // once, without waiting for the user's answer.
                    ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), PERMISSIONS_STORAGE, REQUEST_CODE)
                    callBack?.onCallBack(WrapperUtils.getFailResult("失败"))
                }
            } catch (e: Exception) {
                callBack?.onCallBack(WrapperUtils.getFailResult("失败"))
            }
        } else {
            try {
                // State 2 counts as failure and any other state as success.
                ShareUtil.startShare(ActivityUtils.getTopActivity(), shareType, shareBean, 1) { _, state ->
                    if (state == 2) {
                        callBack?.onCallBack(WrapperUtils.getFailResult("失败"))
                    } else {
                        callBack?.onCallBack(WrapperUtils.getSuccessMessage("成功"))
                    }
                    //分享页面退出
                    if (ActivityUtils.getTopActivity() is ShareHandlerActivity) {
                        ActivityUtils.getTopActivity().finish()
                    }

                }
            } catch (e: Exception ) {
                callBack?.onCallBack(WrapperUtils.getFailResult(e.message))
            }
        }
    }

    companion object {
        /**
         * 权限请求的requestcode
         */
        private const val REQUEST_CODE = 200
    }
}
