package com.hj.spread;

public final class R {
    public static final class anim {
        public static final int ad_fade_in=0x7f040000;
    }
    public static final class attr {
        public static final int btnCorners=0x7f010008;
        public static final int btnSolidColor=0x7f010009;
        public static final int btnTextColor=0x7f010007;
        public static final int checkNormal=0x7f01000b;
        public static final int checkSelect=0x7f01000c;
        public static final int checkTextColor=0x7f01000a;
        public static final int loadSplash=0x7f010013;
        public static final int splashDefault=0x7f01000d;
        public static final int splashDefaultBgColor=0x7f01000e;
        public static final int splashDefaultBtnSolidColor=0x7f010012;
        public static final int splashDefaultBtnTextColor=0x7f010011;
        public static final int splashDefaultTextBgColor=0x7f01000f;
        public static final int splashDefaultTextColor=0x7f010010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060010;
        public static final int activity_vertical_margin=0x7f060011;
        public static final int image_vertical_margin=0x7f060018;
        public static final int negative_image_vertical_margin=0x7f060019;
        public static final int padding_10_normal=0x7f06001d;
        public static final int padding_24_normal=0x7f06001a;
        public static final int padding_2_normal=0x7f06001c;
        public static final int padding_48_normal=0x7f06001b;
        public static final int text_size_16=0x7f060007;
        public static final int text_size_18=0x7f060008;
    }
    public static final class drawable {
        public static final int ad_dialog_close=0x7f02001d;
        public static final int ad_dialog_close_pressed=0x7f02001e;
        public static final int ad_download=0x7f020020;
        public static final int cancel_bg=0x7f02006f;
        public static final int dialog_cancel_bg=0x7f020085;
        public static final int icon_select=0x7f0200bf;
        public static final int icon_unselect=0x7f0200c3;
        public static final int mydialog_bg=0x7f0200f9;
        public static final int mydialog_btn_left_bg_normal=0x7f0200fa;
        public static final int mydialog_btn_left_bg_pressed=0x7f0200fb;
        public static final int mydialog_btn_one_normal=0x7f0200fc;
        public static final int mydialog_btn_one_pressed=0x7f0200fd;
        public static final int mydialog_btn_right_bg_normal=0x7f0200fe;
        public static final int mydialog_btn_right_bg_pressed=0x7f0200ff;
        public static final int xml_dialog_btn_left=0x7f0202b0;
        public static final int xml_dialog_btn_one=0x7f0202b1;
        public static final int xml_dialog_btn_right=0x7f0202b2;
    }
    public static final class id {
        public static final int ad_big_bg=0x7f0900ab;
        public static final int ad_cancel=0x7f0900ac;
        public static final int app_name=0x7f0900b2;
        public static final int bind_act_jump=0x7f0900df;
        public static final int bind_select=0x7f0900dd;
        public static final int bind_select_layout=0x7f0900e0;
        public static final int bind_text=0x7f0900de;
        public static final int button1=0x7f0902a4;
        public static final int button2=0x7f0902a5;
        public static final int description=0x7f0902a2;
        public static final int message=0x7f0902a3;
        public static final int splash_imageview=0x7f090155;
        public static final int splash_jump=0x7f090157;
        public static final int splash_layout=0x7f090154;
        public static final int splash_timerview=0x7f090156;
    }
    public static final class layout {
        public static final int activity_spread=0x7f03000f;
        public static final int app_list_item_view=0x7f030013;
        public static final int bindinstall_layout_checkbox_item=0x7f030020;
        public static final int bindinstall_view_layout=0x7f030021;
        public static final int splash_view=0x7f030046;
        public static final int widget_dialog_alert_two=0x7f0300c9;
        public static final int widget_dialog_one_button_alert=0x7f0300ca;
    }
    public static final class string {
        public static final int action_settings=0x7f070006;
        public static final int app_name=0x7f070000;
        public static final int bindinstall_act_jump_txt=0x7f070100;
        public static final int download_service_start_toast=0x7f070108;
        public static final int hello_world=0x7f070007;
        public static final int network_error=0x7f070102;
        public static final int no_wifi_connected=0x7f070101;
        public static final int notice_title_verupdate_completed=0x7f070105;
        public static final int notice_title_verupdate_failed=0x7f070106;
        public static final int notice_title_verupdate_progs=0x7f070104;
        public static final int notification_title=0x7f070103;
        public static final int splash_dialog_btn_cancel=0x7f07010c;
        public static final int splash_dialog_btn_ok=0x7f07010b;
        public static final int splash_dialog_msg_download=0x7f07010a;
        public static final int splash_dialog_msg_schemeorweb=0x7f070109;
        public static final int toast_download_text=0x7f070107;
    }
    public static final class style {
        public static final int DialogTheme=0x7f080033;
        public static final int Theme_Dialog_NoFrame=0x7f080032;
    }
    public static final class styleable {
        public static final int[] BindInstallAttrs={
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c
        };
        public static final int BindInstallAttrs_btnCorners=1;
        public static final int BindInstallAttrs_btnSolidColor=2;
        public static final int BindInstallAttrs_btnTextColor=0;
        public static final int BindInstallAttrs_checkNormal=4;
        public static final int BindInstallAttrs_checkSelect=5;
        public static final int BindInstallAttrs_checkTextColor=3;
        public static final int[] SplashAttrs={
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 
            0x7f010011, 0x7f010012, 0x7f010013
        };
        public static final int SplashAttrs_loadSplash=6;
        public static final int SplashAttrs_splashDefault=0;
        public static final int SplashAttrs_splashDefaultBgColor=1;
        public static final int SplashAttrs_splashDefaultBtnSolidColor=5;
        public static final int SplashAttrs_splashDefaultBtnTextColor=4;
        public static final int SplashAttrs_splashDefaultTextBgColor=2;
        public static final int SplashAttrs_splashDefaultTextColor=3;
    }
}
