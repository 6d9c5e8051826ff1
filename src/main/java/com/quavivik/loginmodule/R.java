package com.quavivik.loginmodule;

public final class R {
	public static final class string {
		public static final int app_name=2131165184;
		public static final int action_settings=2131165190;
		public static final int hello_world=2131165191;
		public static final int dialog_rememberer=2131165192;
		/** 提示文字 */
		public static final int login_linetitle=2131165193;
		/** QQ登录按钮的名字 */
		public static final int qq_login_name=2131165194;
		/** 微博登录按钮的名字 */
		public static final int weibo_login_name=2131165195;
		/** 单元大小 */
		public static final int book_unitsize=2131165196;
		/** 单词总数 */
		public static final int book_wordcount=2131165197;
		/** 加载等待提示 */
		public static final int loading=2131165198;
		public static final int config_setdefaultitem_nodata=2131165199;
		public static final int config_setdefaultitem_hasdata=2131165200;
		/** 确定 **/
		public static final int dialog_ok=2131165201;
		/** 取消 **/
		public static final int dialog_cancel=2131165202;
		public static final int sign_in=2131165203;
		public static final int register=2131165204;
		/** 注册提示信息 **/
		public static final int RegisterHujingTitle=2131165205;
		public static final int LoginOutHujaingTitle=2131165206;
		public static final int find_password=2131165207;
		/** 免登录提示 **/
		public static final int free_use=2131165208;
		/** 登录账号 **/
		public static final int dialog_account=2131165209;
		/** 登录密码 **/
		public static final int dialog_password=2131165210;
		/** 记住我 **/
		public static final int dialog_remember=2131165211;
		/** 词书选择 **/
		public static final int book_select=2131165212;
		public static final int progress_loading_bookitems=2131165213;
		/** 网络不可用 **/
		public static final int networkIsUnavailable=2131165214;
		/** 请设置发单词网络 **/
		public static final int setNerworkForSound=2131165215;
		/** 登录成功 **/
		public static final int loginSuccess=2131165216;
		/** 账号错误 **/
		public static final int accountError=2131165217;
		/** 超时  **/
		public static final int timeOut=2131165218;
		/** 核实用户名和密码  **/
		public static final int verifying=2131165219;
		/** 请稍候 **/
		public static final int pleaseWait=2131165220;
		/** 查词提示  **/
		public static final int dict_hint=2131165221;
		/** 开始背诵  **/
		public static final int startRecite=2131165222;
		/** 开始复习  **/
		public static final int startReview=2131165223;
		/** 生词同步 **/
		public static final int rawwordSync=2131165224;
		/**  选择词书 **/
		public static final int chooseBook=2131165225;
		/**  生词本 **/
		public static final int rawwordBook=2131165226;
		/**  设置 **/
		public static final int setting=2131165227;
		/**  尚未登录 **/
		public static final int not_login=2131165228;
		/** promptFinishedNumber  **/
		public static final int promptFinishedNumber=2131165229;
		/** promptTotalNumber  **/
		public static final int promptTotalNumber=2131165230;
		/** rawwordReview  **/
		public static final int rawwordReview=2131165231;
		/** notRem  **/
		public static final int notRem=2131165233;
		/** nextTime  **/
		public static final int nextTime=2131165234;
		/** hadRem  **/
		public static final int hadRem=2131165232;
		/** unitnum  **/
		public static final int unitnum=2131165235;
		/** choose_word_tip  **/
		public static final int choose_word_tip=2131165236;
		public static final int review_count_tip=2131165237;
		/** happy_word **/
		public static final int happy_word=2131165238;
		/** no_selected_item **/
		public static final int no_selected_item=2131165239;
		public static final int recite_result_info=2131165240;
		public static final int recite_result_info_nologin=2131165241;
		/** please_register_for_unlock  **/
		public static final int please_register_for_unlock=2131165242;
		/** recite_result_review **/
		public static final int recite_result_review=2131165243;
		/** recite_result_sunccess **/
		public static final int recite_result_sunccess=2131165244;
		public static final int review_result_sunccess=2131165245;
		/** account_login **/
		public static final int account_login=2131165246;
		/** details_title **/
		public static final int details_title=2131165249;
		/** hjdict **/
		public static final int hjdict=2131165247;
		/** account_login_fail **/
		public static final int account_login_fail=2131165248;
		/** go_on_test **/
		public static final int go_on_test=2131165250;
		/** 加入生词本成功 **/
		public static final int addRawwordSuccess=2131165251;
		/** 删除生词成功  **/
		public static final int deleteRawwordSuccess=2131165252;
		/**  生词已存在 **/
		public static final int rawwordAlreadyExist=2131165253;
		public static final int menu_options=2131165254;
		/** 自动发音说明1 **/
		public static final int config_setting_msg1=2131165255;
		/** 自动发音说明2 **/
		public static final int config_setting_msg2=2131165256;
		public static final int config_setting_ok1=2131165257;
		public static final int config_setting_ok2=2131165258;
		public static final int config_setting_cancel=2131165259;
		/** listen_tip  **/
		public static final int listen_tip=2131165260;
		/** PlayFor10  **/
		public static final int PlayFor10=2131165261;
		/** PlayFor15  **/
		public static final int PlayFor15=2131165262;
		/** PlayFor30  **/
		public static final int PlayFor30=2131165263;
		/** AudioIsOff  **/
		public static final int AudioIsOff=2131165264;
		/** AudioIsOn  **/
		public static final int AudioIsOn=2131165265;
		/** sureDelete **/
		public static final int sureDelete=2131165266;
		/** deleteSuccess **/
		public static final int deleteSuccess=2131165267;
		/** deleteFail **/
		public static final int deleteFail=2131165268;
		/** confirm **/
		public static final int confirm=2131165269;
		/** cancel **/
		public static final int cancel=2131165270;
		/** onDeleting **/
		public static final int onDeleting=2131165271;
		/** onDownloading **/
		public static final int onDownloading=2131165272;
		/** goto_homepage **/
		public static final int goto_homepage=2131165273;
		/** changebook **/
		public static final int changebook=2131165274;
		public static final int autoAudioOn=2131165275;
		public static final int autoAudioOff=2131165276;
		/** reciteListIsEmpty **/
		public static final int reciteListIsEmpty=2131165277;
		public static final int reviewListIsEmpty=2131165278;
		public static final int studyListIsEmpty=2131165279;
		public static final int soundIsNull=2131165280;
		public static final int recite_finish=2131165281;
		public static final int hint_addChoosenWord=2131165282;
		public static final int noWordYouSearch=2131165283;
		public static final int pleaseChoose=2131165284;
		public static final int timeoutPleaseCheckNetword=2131165285;
		public static final int newestVersion=2131165286;
		public static final int updateSoftware=2131165287;
		public static final int getVersionCode=2131165288;
		public static final int downLoad=2131165289;
		public static final int sdcardUnavailable=2131165290;
		public static final int urlUnavailable=2131165291;
		/**   通知栏**/
		public static final int	notification_reviewCount=2131165292;
		/**   提示升级客户端**/
		public static final int suggestDownLoadNewVersion=2131165293;
		/**   重试**/
		public static final int	requestFailAndWait=2131165294;
		/**  选择应用 **/
		public static final int ChooseAShareClient=2131165295;
		public static final int reviewFinish=2131165296;
		/** 单词同步  **/
		public static final int syncRawword=2131165297;
		/** 单词同步提示  **/
		public static final int syncRawwordHint=2131165298;
		/** 没有有复习的单词  **/
		public static final int noReviewWord=2131165299;
		public static final int syncFail=2131165301;
		public static final int syncSuccess=2131165300;
		public static final int syncWithoutLogin=2131165302;
		public static final int syncronizing=2131165303;
		public static final int syncronizingWordTable=2131165304;
		public static final int syncronizingOffLine=2131165305;
		public static final int clearing=2131165306;
		public static final int sureToDeleteThisWord=2131165307;
		public static final int firstTimerunning=2131165308;
		public static final int SoundIsFault=2131165309;
		public static final int NotLoginTip=2131165310;
		/** 下一个 **/
		public static final int study_next=2131165311;
		/** 上一个 **/
		public static final int study_prev=2131165312;
		/** 完成 **/
		public static final int study_finish=2131165313;
		/** 回去继续测试**/
		public static final int goback=2131165314;
		public static final int study_know=2131165315;
		public static final int study_tip=2131165316;
		/** 回去继续测试**/
		public static final int study_back=2131165317;
		/** test **/
		public static final int study_test=2131165318;
		/** 继续背诵**/
		public static final int study_continue=2131165319;
		/** 单词小测试**/
		public static final int study_word_test=2131165320;
		/** 开始新的项目**/
		public static final int study_start=2131165321;

		
		public static final int allChoose=2131165322;
		public static final int unitNumIsNullHint=2131165323;
		public static final int clickLockUnitHint=2131165324;
		public static final int clickLockUnitHintForNouser=2131165325;
		public static final int syncUnitHint=2131165326;
		public static final int chooseWordHint=2131165327;
		public static final int onlysyncForHJUser=2131165328;
		public static final int beginRecite=2131165329;
		public static final int continueRecite=2131165330;
		public static final int rawwordHint=2131165331;
		public static final int rawwordHintNeed=2131165332;
		public static final int rawwordHintTotal=2131165333;
		public static final int rawwordMastery=2131165334;
		public static final int AudioFileNotFound=2131165335;
		public static final int AudioTimeout=2131165336;
		public static final int AudioException=2131165337;
		public static final int stillRemain=2131165338;
		public static final int wordsNeedToReview=2131165339;
		public static final int reciteFinish=2131165340;
		public static final int addAsRawword=2131165341;
		public static final int goonNext=2131165342;
		public static final int word=2131165343;
		public static final int rawword=2131165344;
		/**  正确率 **/
		public static final int AccuracyRate=2131165345;
		/**  推荐更多背诵项目 **/
		public static final int recommendMore=2131165346;
		public static final int wordsLearn=2131165347;
		/**  暂无复习单词 **/
		public static final int noWordNeedToReview=2131165348;
		/**  复习单词次数 **/
		public static final int reviewCount=2131165349;
		/**  单词复习 **/
		public static final int reviewTime=2131165350;
		/**  下一个单词 **/
		public static final int nextOne=2131165351;
		/**   选择要学习的单词 **/
		public static final int chooseWord_title=2131165352;
		/**  温馨提示 **/
		public static final int warmHint=2131165353;
		/** 很抱歉，没有获取到单词列表，请先同步单词列表 **/
		public static final int pleaseSyncDB=2131165354;
		/** 你的网络不太给力，请稍候重试... **/
		public static final int testTimeout=2131165355;
		/** 再接再厉哦，还有xxx个单词没掌握 **/
		public static final int testWrong=2131165356;
		/**  确定复原这些单词吗？ **/
		public static final int sureRecover=2131165357;
		public static final int onRecovering=2131165358;
		public static final int recoverSuccess=2131165359;
		public static final int recoverFail=2131165360;
		public static final int booksCount=2131165361;
		/**   建议按单元顺序进行背诵 **/
		public static final int unitOrder=2131165362;
		public static final int bookfinish=2131165363;
		
		public static final int pleaseMountSDCard=2131165364;
		public static final int pleaseFreeBlocks=2131165365;
		
		public static final int sdcardRemove=2131165366;
		
		public static final int deleteAudio=2131165367;
		public static final int deleteBook=2131165368;
		
		public static final int downloadAudio=2131165369;
		public static final int connectFail=2131165370;
		public static final int fileDownCompleted=2131165371;
		public static final int continueUnzip=2131165372;
		public static final int fileDownNotCompleted=2131165373;
		public static final int downloadFail=2131165374;
		public static final int noEnoughSpace=2131165375;
		public static final int fileNotFound=2131165376;
		
		public static final int unzipFinished=2131165377;
		public static final int unzipFailed=2131165378;
		public static final int getUpdate=2131165379;
		
		public static final int choosebook_hint=2131165380;
		public static final int nobooksyousearch=2131165381;
		public static final int pleaseRegisterForBook=2131165382;
		public static final int onStudying=2131165383;
		public static final int deleteHintTitle=2131165384;
		public static final int deleteHintMessage=2131165385;
		public static final int downloadBookFinishHint=2131165386;
		public static final int downloadBookFinishHintWifi=2131165387;
		
		public static final int booklist=2131165388;
		public static final int byLangs=2131165389;
		public static final int byTheme=2131165390;
		public static final int noUnitsData=2131165391;
		public static final int cantAddWords=2131165392;
		
		public static final int offlineSync=2131165393;
		public static final int handleOfflineWordTable=2131165394;
		public static final int createWordTable=2131165395;
		public static final int deleteWordTable=2131165396;
		
		public static final int massSyncMsg=2131165398;
		
		public static final int startExperience=2131165397;
		public static final int syncNow=2131165399;
		public static final int syncLater=2131165400;
		
		public static final int passHint=2131165401;
		public static final int pleaseSyncTableFirst=2131165402;
		
		public static final int loadImageFailed=2131165403;
		
		public static final int recommend_menu=2131165404;
		
		public static final int feedback_menu=2131165405;
		
		public static final int account_menu=2131165406;
		
		public static final int recommendmore_menu=2131165407;
		
		public static final int guide_menu=2131165408;
		
		public static final int sync_menu=2131165409;
		
		public static final int bookListCategoryHadFinished=2131165410;
		public static final int bookListCategoryOnStudying=2131165411;
		public static final int bookListCategoryNetSchool=2131165412;
		public static final int bookListCategoryEnLangs=2131165413;
		public static final int bookListCategoryJpLangs=2131165414;
		public static final int bookListCategoryFrLangs=2131165415;
		public static final int bookListCategoryKrLangs=2131165416;
		public static final int bookListCategoryCnLangs=2131165417;
		public static final int bookListCategorySpLangs=2131165418;
		public static final int bookListCategoryThLangs=2131165419;
		public static final int bookListCategoryGeLangs=2131165420;
		
		public static final int moduleNight=2131165421;
		
		public static final int autoAudio=2131165422;
		
		public static final int audioSucceed=2131165423;

		public static final int bookSelectPrompt=2131165424;
		
		public static final int thirdPartLoginPrompt=2131165425;
		
		public static final int sinaPrompt=2131165426;
		public static final int qqPrompt=2131165427;
		public static final int binding=2131165428;
		public static final int notBinding=2131165429;
		
		public static final int toast_bing_error=2131165430;
		
		public static final int account_manager=2131165431;
		
		public static final int logout=2131165432;
		
		public static final int login=2131165433;
		
		public static final int loginQuavivikTitle=2131165434;
		public static final int logoutPrompt=2131165435;
		
		public static final int search_all_hint=2131165436;
		
		public static final int search_result=2131165437;
		public static final int search_et_isEmpty=2131165438;
		
		public static final int no_word_to_sync=2131165439;
	}
	
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200a3;
		public static final int btn_white = 0x7f02005e;
		public static final int btn_blue = 0x7f02004b;
		public static final int xml_btn_white = 0x7f0202ac;
		public static final int ico_back = 0x7f0200a4;
		public static final int btn_blue_pressed = 0x7f02004d;
		public static final int xml_btn_blue = 0x7f0202a6;
		public static final int xml_btn_brown = 0x7f0202a8;
		public static final int xml_btn_news_touch = 0x7f0202ab;
		public static final int xml_btn_news = 0x7f0202aa;
		public static final int xml_btn_blue_touch = 0x7f0202a7;
		public static final int xml_btn_brown_touch = 0x7f0202a9;
		public static final int xml_btn_white_touch = 0x7f0202ad;
		public static final int xml_box_gray_white_corner = 0x7f0202a5;
		public static final int combin_icon_radio = 0x7f020077;
		public static final int combin_ico_back = 0x7f020076;
		public static final int combin_btn_blue = 0x7f020070;
		public static final int combin_btn_white = 0x7f020075;
		public static final int combin_btn_id_delete = 0x7f020073;
		public static final int btn_green = 0x7f020051;
		public static final int combin_btn_brown = 0x7f020071;
		public static final int combin_btn_green = 0x7f020072;
		public static final int combin_btn_news = 0x7f020074;
		public static final int box_login = 0x7f02003c;
		public static final int btn_back = 0x7f020045;
		public static final int btn_white_pressed = 0x7f020061;
		public static final int btn_green_pressed = 0x7f020052;
		public static final int go_back = 0x7f020098;
		public static final int icon_qq = 0x7f0200bc;
		public static final int btn_id_close = 0x7f020053;
		public static final int icon_sina = 0x7f0200c1;
		public static final int btn_id_delete = 0x7f020054;
		public static final int btn_id_delete_pressed = 0x7f020055;
		public static final int bg = 0x7f020036;
		public static final int bg_actionbar = 0x7f02003a;
		public static final int box_login1 = 0x7f02003d;
		public static final int btn_back_bg = 0x7f020047;
		public static final int btn_back_hover = 0x7f020048;
		public static final int btn_back_hover_green = 0x7f020049;
		public static final int btn_white_bg = 0x7f02005f;
		public static final int float_box = 0x7f020096;
		public static final int icon_qq_pressed = 0x7f0200bd;
		public static final int header2 = 0x7f02009e;
		public static final int icon_sina_pressed = 0x7f0200c2;
		public static final int line = 0x7f0200cb;
		public static final int icon_weibo = 0x7f0200c4;
		public static final int icon_weibo_pressed = 0x7f0200c5;
		public static final int list_bg = 0x7f0200cd;
		public static final int loading_bg = 0x7f0200d8;
		public static final int log_btn_bg = 0x7f0200db;
		public static final int log_spinner_black_48 = 0x7f0200e5;
		public static final int login_edittext_bg = 0x7f0200e7;
		public static final int icon_register_radio = 0x7f0200be;
		public static final int btn_white_bg_normal = 0x7f020060;
		public static final int log_btn_pressed = 0x7f0200de;
		public static final int log_btn_normal = 0x7f0200dd;
		public static final int log_progressbar_drawable = 0x7f0200e1;
		public static final int news_title = 0x7f020100;
		public static final int reg_btn_bg = 0x7f020112;
		public static final int radio_select = 0x7f02010f;
		public static final int radio_unselect = 0x7f020110;
		public static final int reg_btn_pressed = 0x7f020116;
		public static final int reg_btn_normal = 0x7f020114;
		public static final int sel_qq_imb = 0x7f02011a;
		public static final int sel_sina_imb = 0x7f02011b;
		public static final int sel_tenweibo_imb = 0x7f02011c;
		public static final int btn_blue_bg=0x7f02004c;
		public static final int login_progressbar_drawable=0x7f0200e9;
		public static final int login_repeat_bg=0x7f0200ea;
		public static final int ico_select = 0x7f0200aa;
		public static final int ico_unselect = 0x7f0200ad;
		public static final int ico_qq = 0x7f0200a7;
		public static final int ico_qq_pressed = 0x7f0200a8;
		public static final int ico_sina = 0x7f0200ab;
		public static final int ico_sina_pressed = 0x7f0200ac;
		public static final int ico_weibo = 0x7f0200ae;
		public static final int ico_weibo_pressed = 0x7f0200af;
		public static final int ico_register = 0x7f0200a9;
		public static final int ico_login_me = 0x7f0200a5;
		
		public static final int ico_login_password = 0x7f0200a6;
	}
	
	public static final class layout {
		public static final int activity_main = 0x7f030008;
		public static final int loading_dialog = 0x7f030037;
		public static final int include_register_header = 0x7f030030;
		public static final int include_login_header = 0x7f03002f;
		public static final int include_find_password_header = 0x7f03002e;
		public static final int include_register_login_out = 0x7f030031;
		
		//base-activity
		public static final int base_activity_register=0x7f030017;
		public static final int base_activity_login=0x7f030015;
		
		//login-dialog
		public static final int base_login_bind=0x7f030018;
		public static final int base_activity_logout=0x7f030016;
		
		
		//find password
		public static final int login_find_password=0x7f030039;
		public static final int login_find_password_by_phone=0x7f03003a;
		public static final int login_find_password_mail_success=0x7f03003c;
		public static final int login_find_password_phone_confirm=0x7f03003d;
		public static final int login_find_password_unbind_phone=0x7f03003e;
		public static final int login_find_password_mail_confirm=0x7f03003b;
		
		
		//register
		public static final int base_register_phone_get_username=0x7f03001e;
		public static final int base_register_email_get_username=0x7f03001d;
		public static final int base_register_edit_username=0x7f03001c;
		public static final int base_regisger_username_edit_confirm=0x7f030019;
		public static final int base_register_select_interest=0x7f03001f;
		
		public static final int base_register_by_mail=0x7f03001a;
		public static final int base_register_by_phone=0x7f03001b;
		
	}
	
	public static final class id
	{
		public static final int contentView=0x7f090000;
		public static final int loading_bar = 0x7f0900a8;
		public static final int include_bar = 0x7f0900b6;
		public static final int etLoginUsername = 0x7f09004d;
		public static final int rlRegisterFragment = 0x7f0900c0;
		public static final int registerUsername = 0x7f0900be;
		public static final int clearUserIDIV = 0x7f0900b7;
		
		public static final int edit_userid = 0x7f0900c4;
		public static final int webView = 0x7f0900c1;
		public static final int progressBar = 0x7f0900c2;

		public static final int button_register = 0x7f0900ba;
		public static final int button_login = 0x7f0900bb;
		public static final int button_freeuse = 0x7f0900bc;
		public static final int ly_nobind_phone = 0x7f0900c3;
		public static final int include_title = 0x7f09010d;
		
		public static final int edit_usermail = 0x7f0900bd;
		
		public static final int btnCancel = 0x7f0900bf;
		
		public static final int registerEditUsername = 0x7f0900c7;
		
		public static final int registerEditPassword = 0x7f0900c8;
		
		public static final int regiserEditEmail = 0x7f0900ca;
		
		public static final int registerShowOrHidePwdButton = 0x7f0900c9;
		
		public static final int textViewChangeRegisterToPhone = 0x7f0900cb;
		
		public static final int registerEditPhoneNumber = 0x7f0900cc;
		
		public static final int registerDynamicCodeButton = 0x7f0900ce;
		
		public static final int registerDynamicCodeEditText = 0x7f0900cd;
		
		public static final int registerPasswordEditText = 0x7f0900cf;
		
		public static final int textViewChangeRegisterToMail = 0x7f0900d0;
		
		public static final int btnRegisterEditUsernameConfirmUpdate = 0x7f0900d2;
		
		public static final int btnRegisterEditUsernameSkip = 0x7f0900d1;
		
		public static final int btnOK=0x7f0900d3;
		public static final int btnEditInfo=0x7f0900d4;
		
		public static final int lyRegisterSelectInterestTitle=0x7f0900d5;
		public static final int textView1=0x7f0900d7;
		
		public static final int btnRegisterSelectInterestSkip=0x7f0900db;
		public static final int tvRegisterSelectInterestTip=0x7f0900d8;
		public static final int ivBack=0x7f0900d6;
		public static final int lyRegisterSelectInterestBottom=0x7f0900da;
		public static final int registerInterestGridView=0x7f0900d9;
		
		public static final int btnRegisterSelectInterestConfirm=0x7f0900dc;
		public static final int btnRegisterEditUsernameDialogConfirm=0x7f0900c5;
		public static final int btnRegisterEditUsernameDialogGoOnUpdate=0x7f0900c6;
		
		public static final int clearPasswordIV=0x7f0900b9;
		public static final int edit_password=0x7f0900b8;
		
		public static final int textviewRegisterPhonenumber=0x7f090119;
		public static final int textViewRegisterUsername=0x7f090118;
		public static final int btnRegisterConfirm=0x7f09011e;
		public static final int edittextDynamicCode=0x7f09011a;
		public static final int btnRegisterDynamicCode=0x7f09011b;
		public static final int registerIsShowPassword=0x7f09011c;
		public static final int edittextPasswordAgain=0x7f09011d;
		
		public static final int findPwdUsername=0x7f09011f;
		public static final int findPwdEmail=0x7f090120;
		public static final int btnFindPwdSendMail=0x7f090121;
		public static final int sendEmailSuccessTip=0x7f090122;
		public static final int btnGoToOpenEmail=0x7f090123;
		public static final int textviewFindPwdAccount=0x7f090124;
		public static final int edittextRegisterPhoneNumber=0x7f090125;
		public static final int btnRegisterContinue=0x7f090126;
		public static final int textviewUnbindTip=0x7f090127;
		public static final int btnBindNow=0x7f090129;
		public static final int btnUnbindUseMail=0x7f090128;
		public static final int btnFindPwdFromPhone=0x7f090117;
		public static final int btnFindPwdFromMail=0x7f090116;
		public static final int edittextAccount=0x7f090115;
		public static final int tvForgetPWD=0x7f090056;
	}
	public static final class style
	{
		public static final int LoginTheme_TitleRL_bg=0x7f080005;
		public static final int LoginTheme_qqview_style=0x7f080006;
		public static final int LoginTheme_EditText_UserName=0x7f080007;
		public static final int LoginTheme_EditText_Pwd=0x7f080008;
		public static final int LoginTheme_Btn_Login=0x7f080009;
		public static final int LoginTheme_Chebox_Remeber=0x7f08000c;
		public static final int LoginTheme_LinkForgotPwd=0x7f08000d;
		public static final int LoginTheme_Btn_Register=0x7f08000a;
		public static final int LoginTheme_ContentRL_bg=0x7f08000b;
		public static final int LoginTheme_=0x7f08000e;
		public static final int popWindowListText=0x7f080029;
		//edittext_login_style
		public static final int edittext_login_style=0x7f080027;
		
		public static final int searcheditstyle2=0x7f080010;
		public static final int buttonType2Style=0x7f08002c;
		public static final int headerPopTextStyle=0x7f08002b;
		public static final int f_f_vertical_style=0x7f080016;
		public static final int w_w_vertical_style=0x7f080017;
		public static final int f_w_vertical_style=0x7f080018;
		public static final int f_w_horizontal_style=0x7f080019;
		public static final int btn_back_style=0x7f080030;
		public static final int btn_check_style=0x7f08001f;
		public static final int btn_left_style=0x7f080014;
		public static final int btn_login_style=0x7f080028;
		public static final int btn_recite_finish_style=0x7f08001e;
		public static final int btn_review_recite_style=0x7f08001d;
		public static final int btn_right_style=0x7f080015;
		public static final int buttonStyle=0x7f08002d;
		public static final int buttonTextStyle=0x7f08002e;
		public static final int buttonWithTextStyle=0x7f08002f;
		public static final int dialog=0x7f080031;
		public static final int divider_recite_style=0x7f080024;
		public static final int headerTextStyle=0x7f08002a;
		public static final int linearlayout_homepage_selecter_style=0x7f080026;
		public static final int linearlayout_style=0x7f08001a;
		public static final int msgradiobutton=0x7f080011;
		public static final int option_recite_style=0x7f080025;
		public static final int toolbar_tab_style=0x7f080012;
		public static final int top_rl_style=0x7f08001b;
		public static final int txt_copyright_style=0x7f08001c;
		public static final int txt_meanings_column_style=0x7f080022;
		public static final int txt_phonetic_column_style=0x7f080023;
		public static final int txt_slogan_style=0x7f080013;
		public static final int txt_word_bold_column_style=0x7f080020;
		public static final int txt_word_column_style=0x7f080021;
		public static final int wordgametheme=0x7f08000f;
	}
	public static final class dimen
	{
		public static final int activity_horizontal_margin=0x7f060010;
		public static final int activity_vertical_margin=0x7f060011;
		public static final int qqweiboiconsize=0x7f060017;
	}
	public static final class color
	{
		public static final int bg_color=0x7f050018;
		public static final int black=0x7f05000c;
		public static final int btn_color_blown=0x7f05002b;
		public static final int btn_color_blown_touch=0x7f05002c;
		public static final int btn_color_blue=0x7f050027;
		public static final int btn_color_blue_touch=0x7f050028;
		public static final int btn_color_blue_touch_2=0x7f05002a;
		public static final int btn_color_white=0x7f050025;
		public static final int btn_color_white_touch=0x7f050026;
		public static final int btn_color_white_touch_2=0x7f050029;
		public static final int choose_unit_txt_click_color=0x7f050015;
		public static final int choose_unit_txt_color=0x7f050016;
		public static final int copyright_color=0x7f050019;
		public static final int current_theme_color=0x7f050004;
		public static final int darkgray=0x7f05000e;
		public static final int divider_color=0x7f050011;
		public static final int finish_hint_color=0x7f050017;
		public static final int gray=0x7f05000a;
		public static final int gray_button_white=0x7f05000b;
		public static final int green=0x7f050007;
		public static final int group_divider_color=0x7f050013;
		public static final int hint_color=0x7f050010;
		public static final int homepage_textcolor=0x7f050012;
		public static final int light_black=0x7f05001b;
		public static final int light_black_color=0x7f050022;
		public static final int light_blue_color=0x7f05001e;
		public static final int lightgray=0x7f05000d;
		public static final int list_touch_bg=0x7f05001a;
		public static final int lucid=0x7f05000f;
		public static final int new_bg_color=0x7f050005;
		public static final int news_green=0x7f050006;
		public static final int pop_window_sep=0x7f050023;
		public static final int setting_touch_blue_color=0x7f050024;
		public static final int table_title_text_color=0x7f05001d;
		public static final int text_color_1=0x7f05001f;
		public static final int text_color_2=0x7f050020;
		public static final int text_color_3=0x7f050021;
		public static final int theme_backgroud=0x7f05001c;
		public static final int transparent=0x7f050009;
		public static final int white=0x7f050008;
		public static final int word_color=0x7f050014;
	}
}
