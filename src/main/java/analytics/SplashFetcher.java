/*
 * Background thread that fetches the current splash ad from the ad API, stores its settings in
 * SplashPrefs and caches the ad image on external storage. create() hands out a single instance
 * and returns null while one exists; run() clears that slot at its end so a later create() can
 * make a new fetcher. The flow in run() is fixed: apply the environment, POST the request body,
 * parse the JSON reply, then download the image named in the reply. The download is skipped when a
 * file of that name is already stored.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashFetcher extends Thread{

    /**
     * Non-null from create() until the end of run(). It guards against two fetches existing at
     * once.
     */
    private static SplashFetcher instance;
    private Context context;
    private String savePath;

    /**
     * get the single instance
     *
     * if the current instance exists return null
     * @param context Context
     * @param savePath the picture file path
     */
    public static SplashFetcher create(Context context, String savePath){
        if(instance==null){
            instance = new SplashFetcher(context, savePath);
        }else{
            // A fetcher already exists, so callers get null and have nothing to start.
            return null;
        }
        return instance;
    }

    private SplashFetcher(Context context, String savePath){
        this.context = context;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        super.run();

        //加载环境
        AppAdvertEnvironmentCopy.applyEnvironment();

        //splash请求，获取图片
        requestSplash();

        // Reached only when requestSplash returns normally. An exception thrown out of it leaves
        // the slot set, and later create() calls then return null.
        instance = null;
    }

    /**
     * Each stage stops the flow on empty output. An empty reply, or a reply without an image URL,
     * means nothing is parsed further or downloaded.
     */
    private void requestSplash(){

        LogUtil.logInfo("splash http request start...");

        String url = AppAdvertEnvironmentCopy.apiUrl;
        String body = buildRequestBody();
        String result = HttpManager.getInstance().post(url, body);

        if(TextUtils.isEmpty(result)){
            return;
        }

        String pictureName =parseSplashResponse(context, result);
        //判断是否有返回有效的图片名称
        if(TextUtils.isEmpty(pictureName)){
            return;
        }

        downloadPicture(pictureName);
    }

    /**
     * JSON errors are caught and logged. A failure part way leaves the keys already added, and
     * that partial body is still returned and sent.
     */
    private String buildRequestBody(){
        JSONObject body = new JSONObject();
        try {
            body.put("action", "appadvert");

            JSONObject data = new JSONObject();
            data.put("platform", 1);
            data.put("package_name",AppInfoUtil.getPackageName(context));
            data.put("advert_type",6);
            data.put("bundle_id","");
            data.put("time_stamp", System.currentTimeMillis());
            data.put("app_info",AppInfoUtil.getAppInfo(context));
            data.put("screen_paramter", AppInfoUtil.getScreenParams(context));
            data.put("channel",AppInfoUtil.getChannel(context));
            data.put("version",AppInfoUtil.getVersion(context));
            body.put("data", data);

        }catch (Exception e){
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Reads status and, when it is 0, the ad fields from content plus the first entry of
     * ad_app_list; later entries are ignored. Returns null on any JSON error, including a missing
     * required key. Returns an empty string when status is not 0 or the list has no first entry.
     * Otherwise returns the image URL.
     */
    private String parseSplashResponse(Context context, String result){
        String appImageUrl = "",
                appBgColor = "",
                appActionUrl = "",
                adId = "",
                adType = "",
                scheme = "",
                advertTitle = "",
                packageName = "",
                timerTextColor = "#fff",
                timerBgColor = "#000";
        // appDuration stays -1 when no ad entry is read. The other locals above keep their
        // defaults when the reply omits the optional keys.
        int appActionType = 0, appDuration = -1;
        boolean isExistAppDisplay = true,isHiddenInNonWifi = false;
        try {

            JSONObject ret = new JSONObject(result);
            //response status
            int status = ret.getInt("status");
            if(status == 0){
                LogUtil.logInfo("splash http resp status 0 : success...");

                JSONObject contents = null;
                contents = ret.getJSONObject("content");

                if(contents != null){
                    // ad_id, ad_type and ad_existappisdisplay are required. A missing key throws,
                    // and the whole parse returns null.
                    adId = contents.getInt("ad_id")+"";
                    adType = contents.getInt("ad_type")+"";
                    isExistAppDisplay = contents.getBoolean("ad_existappisdisplay");
                    if (contents.has("ad_ishiddeninnonwifi")){
                        isHiddenInNonWifi = contents.getBoolean("ad_ishiddeninnonwifi");
                    }
                    JSONArray appAdvertList = contents.getJSONArray("ad_app_list");
                    if(appAdvertList != null && !appAdvertList.isNull(0)){
                        JSONObject appAdvert = appAdvertList.getJSONObject(0);
                        appImageUrl = appAdvert.getString("app_imageurl");
                        appBgColor = appAdvert.getString("app_bgcolor");
                        appActionUrl = appAdvert.getString("app_actionurl");
                        appActionType = appAdvert.getInt("app_actiontype");
                        packageName = appAdvert.getString("package_name");
                        scheme = appAdvert.getString("app_scheme");
                        advertTitle = appAdvert.getString("advert_title");
                        appDuration  =appAdvert.getInt("app_duration");
                        if (appAdvert.has("app_timerTextColor")){
                            timerTextColor = appAdvert.getString("app_timerTextColor");
                        }

                        if (appAdvert.has("app_timerBgColor")){
                            timerBgColor = appAdvert.getString("app_timerBgColor");
                        }
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            LogUtil.logInfo("updateSplashAction http exception : "+e.getMessage());
            return null;
        }

        // On Wi-Fi the stored splash data is cleared before anything new is written, even when the
        // reply carried no ad. So a reply without an ad removes the previous one only on Wi-Fi.
        if(NetworkUtil2.isWifiConnected(context)){
            SplashPrefs.clearSplashData(context);
        }

        // Settings are stored only when an image URL came back.
        if(!TextUtils.isEmpty(appImageUrl)){
            //保存 返回到文件的参数信息到配置文件
            SplashPrefs.saveSplashData(context, appBgColor, appImageUrl, appActionUrl,
                    appActionType, isExistAppDisplay, packageName,adId,adType,scheme,advertTitle,isHiddenInNonWifi,appDuration, timerTextColor, timerBgColor);

        }

        return appImageUrl;
    }

    /**
     * Takes the local file name from the last path segment of the image URL and joins it to
     * savePath under the external storage directory. Example: URL ".../img/a.png" with savePath
     * "spread/app" or "spread/app/" both give "spread/app/a.png", since File.separator on Android
     * is "/".
     */
    private void downloadPicture(String pictureName){

        LogUtil.logInfo("splash picture check...");
        String localPictureName = null;
        int pos = pictureName.lastIndexOf("/");
        if(pos>=0&&pictureName.length()>pos)
            localPictureName = pictureName.substring(pos+1);
        // Avoids a doubled separator when savePath already ends in '/'.
        int saveP = savePath.lastIndexOf("/");
        String fileName = savePath+File.separator+localPictureName;
        if(saveP>=0&&savePath.length()==saveP+1)
            fileName = savePath+localPictureName;
        File f = new File(Environment.getExternalStorageDirectory(), fileName);
        // An image already on disk is reused: only its relative path is recorded and nothing is
        // downloaded.
        if(f.exists()){
            /*
             * 启动广告图已存在，保存至SharePrefs
             */
            LogUtil.logInfo("splash picture exists...");

            SplashPrefs.saveSdcardPicPath(context, fileName);
            return;
        }
        LogUtil.logInfo("splash picture download start...");

        Bitmap bitmap = HttpManager.getInstance().downloadBitmap(pictureName);
        String orginName = pictureName;
        // The image is written only if the flag stored under the image URL reads true. The flag is
        // set false while the file is written.
        if(bitmap!=null && SplashPrefs.readBoolean(context, orginName)){
            SplashPrefs.saveBoolean(context, orginName, false);

            LogUtil.logInfo("download bitmap success...");

            //保存至sdcard
            File file = BitmapSaver.saveBitmap(f, bitmap);
            // A null result leaves the stored picture path unchanged.
            if(file!=null){
                LogUtil.logInfo("save sdcard path success... "+fileName);

                //保存启动广告图路径至SharePrefs
                SplashPrefs.saveSdcardPicPath(context, fileName);
            }
            // Set back to true whether or not the file was saved.
            SplashPrefs.saveBoolean(context, orginName, true);
        }
    }
}
