/*
 * Wraps one AdResponse.AppInfo record for display. The constructor copies its fields once and
 * derives local storage paths for the icon and the download from their URL file names via
 * FileManager; the getters then serve these copies. Callers set layout values, animations and the
 * BubbleView callback later through setters. resolveInstallSource needs a Context, decides once
 * whether the advertised package is this app, an installed user app or absent, and caches the
 * answer.
 */
package analytics;

import android.content.Context;
import android.view.animation.Animation;

public class AdEntry {
	private AdResponse.AppInfo appInfo;
	private float scale;
	private int duration;
	private String title;
	private String url;
	private String downloadUrl;
	private Long size;
	private String md5; 
	private String imageUrl;
	private String clickUrl;
	private String packageName;
	private String versionName;
	private String imagePath;
	private String apkUrl;
	private String apkPath;
	
	public static final int SOURCE_UNKNOWN = -1; 
	public static final int SOURCE_SAME_APP = 1;
	public static final int SOURCE_INSTALLED = 2;
	public static final int SOURCE_NOT_INSTALLED = 3;
	/**
	 * Starts at SOURCE_UNKNOWN so resolveInstallSource knows it has not decided yet; once set it
	 * is never reset.
	 */
	private int installSource = SOURCE_UNKNOWN;

	public String getClickUrl() {
		return clickUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getApkPath() {
		return apkPath;
	}

	public float getScale(){
		return scale;
	}

	public int getDuration(){
		return duration;
	}

	public String getTitle(){
		return title;
	}

	public String getUrl(){
		return url;
	}

	public String getDownloadUrl(){
		return downloadUrl;
	}

	public long getSize(){
		// size is a boxed Long copied from the app info, so a missing value is reported as 0
		// rather than unboxing null.
		return size != null ? size : 0L;
	}

	public String getMd5(){
		return md5;
	}

	private int priority;
	private int position;
	private int width;
	private int height;

	private BubbleView callback;

	public void setCallback(BubbleView callback)
	{
		this.callback = callback;
	}
	
	public BubbleView getCallback()
	{
		return callback;
	}

	private Animation exitAnimation;
	private Animation enterAnimation;
	private Animation showAnimation;
	private Animation hideAnimation;
	
	public void setEnterAnimation(Animation am)
	{
		this.enterAnimation = am;
	}
	
	public Animation getEnterAnimation()
	{
		return enterAnimation;
	}
	
	public Animation getExitAnimation() {
		return exitAnimation;
	}

	public void setExitAnimation(Animation exitAnimation) {
		this.exitAnimation = exitAnimation;
	}

	public Animation getShowAnimation() {
		return showAnimation;
	}

	public void setShowAnimation(Animation showAnimation) {
		this.showAnimation = showAnimation;
	}

	public Animation getHideAnimation() {
		return hideAnimation;
	}

	public void setHideAnimation(Animation hideAnimation) {
		this.hideAnimation = hideAnimation;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getApkUrl() {
		return apkUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Values are copied once here; only resolveInstallSource goes back to appInfo, to read its
	 * package name again.
	 */
	public AdEntry(AdResponse.AppInfo appInfo)
	{	
		this.appInfo = appInfo;
		scale = appInfo.getFileSize();
		duration = appInfo.getActionType();
		title = appInfo.getActionUrl();
		url = appInfo.getName();
		downloadUrl = appInfo.getTitle();
		size = appInfo.getDownloadNum();
		md5 = appInfo.getSummary();
		imageUrl = appInfo.getIconUrl();
		clickUrl = appInfo.getScheme();
		packageName = appInfo.getPackageName();
		versionName = appInfo.getSlogan();
		
		String fileUrlTemp = imageUrl;
		// Takes the text after the last slash as the file name, e.g. "host/img/a.png" gives
		// "a.png". With no slash lastIndexOf is -1, so the whole URL is used, and a null imageUrl
		// throws NullPointerException.
		String fileNameTemp = fileUrlTemp.substring(fileUrlTemp.lastIndexOf("/") + 1, fileUrlTemp.length());
		imagePath = FileManager.getIconFilePath(fileNameTemp);		
		
		// apkPath is derived from apkUrl the same way but placed under FileManager's ad directory;
		// an empty name there falls back to a timestamped temp path.
		apkUrl = appInfo.getImageUrl();
		String apkFileNameTemp = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
		apkPath = FileManager.getAdFilePath(apkFileNameTemp);
	}
	
	public int resolveInstallSource(Context context) {
		// Only the first call queries the system; later calls return the cached value even if the
		// package has since been installed or removed.
		if (installSource == SOURCE_UNKNOWN) {
			if (appInfo.getPackageName().equals(context.getPackageName())) {
				installSource = SOURCE_SAME_APP;
			} else if (PackageUtils.isUserPackageInstalled(context,
					packageName)) {				
				installSource = SOURCE_INSTALLED;
			} else {
				installSource = SOURCE_NOT_INSTALLED;
			}
		}
		return installSource;
	}
}
