package analytics;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Locale;

public class Tracker {
	private static Tracker instance;

	static UncaughtExceptionHandler  previousHandler = null;
	static int crashCount = 0;
	Context context = null;
	volatile private RecordAccessor deviceInfo = null;
	CrashHandler crashHandler = new CrashHandler();

	final StatsTracker callback = new SceneCallback(this);
	private Tracker() {
	}

	public static Tracker getInstance() {
		if (null == instance) {
			instance = new Tracker();
		}
		return instance;
	}

	public final void init(Context appContext) {
		Config.init(appContext ,"bisdk");
	}
	public void setDumpFilePath(String path) {
		if (TextUtils.isEmpty(path)) {
			throw new IllegalArgumentException("Argument path is null.");
		}

		Config.getInstance().putString("dump_file_path", path);
	}
	public synchronized void start(Context context) {
		if (isDeviceInfoMissing()) {
			DebugLog.error("handlerInitData");
			AnalyticsStore.initAppContext(context);
			callback.onStart(context);

			String filePath = Config.getInstance().getString("dump_file_path", "");
			if(!TextUtils.isEmpty(filePath)){
				DumpUploader.start(context);
			}
		}
	}

	/**
	 * 
	 * @param context
	 *            context.
	 * @param type
	 *            Event type.
	 * @param extra
	 *            Extra data.
	 * @param args
	 *            Arguments.
	 */
	public void onEvent(Context context, int type,
			HashMap<String, String> extra, String... args) {
		DebugLog.error("action:" + type);
		DebugLog.error("context:" + context);
		start(context);
		switch (type) {
		case 0: {
			callback.onStart(context);
		}
			break;
		case 1: {
			if (null == args) {
				callback.onEvent(context, context.getClass().getName());
			} else {
				callback.onSceneStart(context, args[0]);
			}
			break;
		}
		case 2: {
			if (null == args) {
				callback.onEnd(context, context.getClass().getName());
			} else {
				callback.onError(context, args[0]);
			}
			break;
		}
		case 3: {
			callback.onEventWithParams(context, extra, args);
		}
			break;
		case 4: {
			String info;
			if (null == args) {
				info = null;
			} else {
				info = args[0];
			}
			DebugLog.debug(info);
			callback.onKill(context, info);
		}
			break;
		case 5: {
			callback.onStop(context);
			break;
		}
		case 6: {
			callback.onKill(context);
			break;
		}
		case 8: {
			callback.onEnd(context);
			break;
		}
		case 11: {
			callback.onPause(context);
			break;
		}
		default:
			break;
		}
	}

	synchronized long saveRecord(Context context, int code, int priority,
			int methodType, RecordAccessor... data) {
		long id = -1;

		DebugLog.warn("data:" + data.getClass().getName());
		String json = JsonBuilder.toJson(data);
		DebugLog.error("data:" + json);

		if (StringUtils2.isEmpty(json)) {
			return id;
		}

		id = AnalyticsStore.addPost(context, priority, json);
		if (-1 != id) {
			LogSender.getInstance().enqueue(id, code, methodType);
		} else {
			DebugLog.error("save data failed.");
		}

		return id;
	}

	protected static void endSession(Context context) {
		if (null == context) {

			return;
		}
		AnalyticsStore.putString("start_time", "");
		AnalyticsStore.putLong("session_scene_begin_timestamp", 0);
	}

	protected void beginScene(Context ctx,String sid, String sceneName) {
		DebugLog.error("sendBeginData sceneName:" + sceneName);
		String startTime = DeviceInfo.getCurrentTime();

		AnalyticsStore.putLong("session_scene_begin_timestamp",
				System.currentTimeMillis());
		AnalyticsStore.putString("start_time", startTime);
		AnalyticsStore.putString("session_path", sceneName);
	}

	protected String getSessionId(Context context){
		String sid = AnalyticsStore.getString("session_id",(String)null);
		return sid;
	}
	protected void endScene(Context context,String sid, String scenePath,
			String startTime, long timestamp) {
		final BaseRecord baseInfo = buildBaseInfo(context);
		final BaseRecord endRecord = RecordFactory.createRecord(3);
		String sessionId =getSessionId(context);
		
		long currentTime = System.currentTimeMillis();
		endRecord.setValue(0, sessionId);
		endRecord.setValue(3, scenePath);
		endRecord.setValue(1, startTime);
		endRecord.setValue(2, DeviceInfo.getCurrentTime());
		endRecord.setValue(4, (Long)(currentTime - timestamp));
		endRecord.setValue(5, buildLoginJson(context));
		
		DebugLog.info("data end:" + baseInfo.toString());
		DebugLog.info("data end:" + endRecord.toString());
		long id = this.saveRecord(context, 2,
				3, 0, baseInfo, endRecord);
		if(-1 == id ){
			return ;
		}
		endSession(context);
		AnalyticsStore.putLong("session_start_timestamp", currentTime);
	}
	// Returns true while the session is within its max life time; otherwise stores a new session id and returns false.
	protected boolean isSessionExpired(Context context){
		long currentTimestamp = System.currentTimeMillis();

		long startTime = AnalyticsStore.getLong(
				"session_start_timestamp", 0);
		if (currentTimestamp - startTime <= AnalyticsStore.getLong(
				"session_max_life_time",30000L)) {
			return true;
		}
		String id = HashUtils.hash(DeviceInfo
                    .getDeviceId2(context) +DeviceInfo.getCurrentTime());
		AnalyticsStore.putString("session_id", id);
		
		return false;
	}
	protected String createSessionId(Context ctx){
		String id = HashUtils.hash(DeviceInfo
                    .getDeviceId2(ctx) +DeviceInfo.getCurrentTime());
		AnalyticsStore.putString("session_id", id);
		
		return id;
	}
	final boolean isTrackingOn(Context ctx){
		final int  bi_sdk_on_off = 0;
		int onOff=AnalyticsStore.getInt(
				"onOff", bi_sdk_on_off);
		if(onOff == 0){
			return true;
		}
		return false;
	}
	final void sendPauseEvent(Context ctx){
		LogSender.getInstance().enqueue(-1, 11,0);
	}
	final void sendResumeEvent(Context ctx){
		LogSender.getInstance().enqueue(-1, 12,0);
	}
	final void sendStartInfo(Context ctx){
		final BaseRecord baseInfo = buildBaseInfo(ctx);
		final RecordAccessor deviceInfo = getDeviceInfo((Context) ctx);
		this.saveRecord(ctx, 7,
				1, 0, baseInfo, deviceInfo);
	}
	private boolean isDeviceInfoMissing() {
		return deviceInfo == null;
	}

	public BaseRecord buildBaseInfo(Context ctx ){
		final BaseRecord baseInfo = RecordFactory.createRecord(0);

		if (null != ctx && null != baseInfo) {
			baseInfo.setValue(0, DeviceInfo.getAppKey(ctx));// key
			baseInfo.setValue(1, DeviceInfo.getOsVersion());// os version

			baseInfo.setValue(2,DeviceIdHasher.getDeviceHash(ctx) );
			baseInfo.setValue(3, DeviceInfo.getDeviceId2(ctx));// device_id
			baseInfo.setValue(4, DeviceInfo.getDeviceModel());// phone type
			baseInfo.setValue(5, DeviceInfo.getAppVersion(ctx));// version

			baseInfo.setValue(9, DeviceInfo.getNetworkOperator(ctx));// carrier

			// channel
			baseInfo.setValue(10, DeviceInfo.getChannel(ctx));
		}
		baseInfo.setValue(7, DeviceInfo.getUserId(ctx));// user id
		baseInfo.setValue(11, DeviceInfo.getTimestamp());
		baseInfo.setValue(6,DeviceInfo.getNetworkType(ctx));//networktype
		baseInfo.setValue(8,DeviceInfo.getCurrentTime());//currenttime
		return baseInfo;
	}
	public   DeviceParams buildBaseParams(Context ctx){
		final DeviceParams baseInfo = new DeviceParams();
		baseInfo.setAppKey(DeviceInfo.getAppKey(ctx));
		baseInfo.setOsVersion(DeviceInfo.getOsVersion());
			
		baseInfo.setDeviceHash(DeviceIdHasher.getDeviceHash(ctx));
		baseInfo.setDeviceId(DeviceInfo.getDeviceId2(ctx));
		baseInfo.setDeviceModel(DeviceInfo.getDeviceModel());
		baseInfo.setAppVersion(DeviceInfo.getAppVersion(ctx));

		baseInfo.setNetworkOperator(DeviceInfo.getNetworkOperator(ctx));
		baseInfo.setChannel(DeviceInfo.getChannel(ctx));
		baseInfo.setUserId(DeviceInfo.getUserId(ctx));
		baseInfo.setTimestamp(Long.valueOf(DeviceInfo.getTimestamp()).longValue());
		baseInfo.setNetworkType(DeviceInfo.getNetworkType(ctx));
		baseInfo.setCurrentTime(DeviceInfo.getCurrentTime());
		return baseInfo;
	}
	private RecordAccessor getDeviceInfo(final Context context) {
		if (null == deviceInfo) {
			deviceInfo = RecordFactory.createRecord(1);
			if (null != context && null != deviceInfo) {
				deviceInfo.setValue(0, DeviceInfo.getSubscriberId(context));// imsi
				deviceInfo.setValue(1, DeviceInfo.getMacAddress2(context));// mac
				deviceInfo.setValue(2, Build.MANUFACTURER);// manufacturer
				deviceInfo.setValue(3, Build.MODEL);// device model

				deviceInfo.setValue(5, Boolean.valueOf(true));
				deviceInfo.setValue(6, null);
				deviceInfo.setValue(7, Boolean.valueOf(true));
				deviceInfo.setValue(8, null);
				deviceInfo.setValue(9, Build.PRODUCT);
				deviceInfo.setValue(10, DeviceInfo.getImei(context));
				deviceInfo.setValue(11,
						Boolean.valueOf(DeviceInfo.hasLocationService(context)));
				deviceInfo.setValue(12, Boolean.valueOf(DeviceInfo.hasBluetooth(context)));
				deviceInfo.setValue(13, Boolean.valueOf(DeviceInfo.hasWifi(context)));
				deviceInfo.setValue(14, Boolean.valueOf(DeviceInfo.hasSensor(context)));
				deviceInfo.setValue(17, Boolean.valueOf(DeviceInfo.isRooted()));

				deviceInfo.setValue(4, null);
				deviceInfo.setValue(15, null);
				deviceInfo.setValue(16, null);
				deviceInfo.setValue(18,null);

			}

		}
		if (null != context) {
			deviceInfo.setValue(4, Locale.getDefault().getLanguage());
			final Location location = DeviceInfo.getLastLocation(context);
			if (location != null) {
				deviceInfo.setValue(15, "" + location.getLatitude());
				deviceInfo.setValue(16,"" + location.getLongitude());
			}
		}
		deviceInfo.setValue(18,buildLoginJson(context));
		return deviceInfo;
	}
	private  String buildLoginJson(Context context){
		String login_type =( String)(AnalyticsStore.getString((String)"login_type", ""));
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append( "\"").append( "login_type")
				.append( "\":\"").append( login_type)
				.append( "\", ");
		builder.append( "\"").append( "imei")
				.append( "\":\"").append( DeviceInfo.getImei(context))
				.append( "\", ");
		builder.append( "\"").append( "android_id")
				.append( "\":\"").append( DeviceInfo.getAndroidId(context))
				.append( "\", ");
		builder.append( "\"").append( "wifi_mac")
				.append( "\":\"").append( DeviceInfo.getMacAddress2(context))
				.append( "\", ");
		builder.append( "\"").append( "serial_num")
				.append( "\":\"").append(DeviceInfo.getSystemSerial())
				.append( "\", ");
		builder.append( "\"").append( "serial")
				.append( "\":\"").append( DeviceInfo.getSerial())
				.append( "\"");
		builder.append( "}");
		
		return builder.toString();
	}
	public void enableCrashHandler(Context context,boolean enable)
	{
		if(previousHandler == null)
		{
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		AnalyticsStore.putBoolean("enable_crash_handler", enable);
		setupCrashHandler(context);
	}
	static class CrashHandler implements UncaughtExceptionHandler{

	 static Context appContext = null;
	
	  public static synchronized CrashHandler getInstance(Context context) {
		  if(appContext == null)
	         appContext = context;
	    return Holder.INSTANCE;
	  }

	    private CrashHandler() {
	    }
	    
	    static class Holder {
	      public static CrashHandler INSTANCE = new CrashHandler();

	      private Holder() {
	      }
	    } 
	    
	    @Override
	    public void uncaughtException(Thread t, Throwable e) {
			DebugLog.error(e.getMessage());
			if(crashCount > 0)
			{
				System.exit(0);
			}
			if(DebugFlags.DEBUG)
				e.printStackTrace();
			
	        String info = StringUtils2.getStackTraceString(e);

	        Tracker.getInstance().onEvent((Context) appContext, 4,
	                null,new String[]{info});
            endSession((Context) appContext);

            if(previousHandler != null)
			{
	            previousHandler.uncaughtException(t, e);
            }

	        crashCount++;
	    }
	}
	static void setupCrashHandler(Context context)
	{
		boolean enableCrash = AnalyticsStore.getBoolean("enable_crash_handler", false);
		if(enableCrash)
		{
			setDefaultHandler(CrashHandler.getInstance(context));
		}else {
			setDefaultHandler(previousHandler);
		}
	}
	static void setDefaultHandler(UncaughtExceptionHandler handler)
	{
		if((handler == null)
				 || (Thread.getDefaultUncaughtExceptionHandler() == handler))
		{
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
}
