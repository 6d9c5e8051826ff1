package com.hj.library.wordsearcher;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060010;
        public static final int activity_vertical_margin=0x7f060011;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200a3;
        public static final int trans_bg=0x7f02012b;
        public static final int xml_search_corner=0x7f0202b5;
    }
    public static final class id {
        public static final int circleProgressBar=0x7f09012e;
        public static final int descriptionTV=0x7f09012d;
        public static final int detailTV=0x7f09012f;
        public static final int sv=0x7f09012b;
        public static final int wordTV=0x7f09012c;
    }
    public static final class layout {
        public static final int popup_up_window=0x7f030042;
    }
    public static final class string {
        public static final int dict_detail_trans=0x7f0701b0;
        public static final int dict_loading_trans_detail=0x7f0701b1;
        public static final int dict_no_trans_detail=0x7f0701b2;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080034;
        public static final int AppTheme=0x7f080035;
    }
}
