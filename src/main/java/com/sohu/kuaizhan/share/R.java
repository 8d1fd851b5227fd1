package com.sohu.kuaizhan.share;

public final class R {
    public static final class style {
        public static final int ShareDialog = 2131361921;
        public static final int ShareLinkStyle = 2131361922;
        public static final int ShareLogoStyle = 2131361923;
        public static final int ShareNameStyle = 2131361924;
        public static final int ShareOptionStyle = 2131361925;
    }
    public static final class string {
        public static final int app_name = 2131099665;
        public static final int share_friend_circle = 2131099670;
        public static final int share_link = 2131099671;
        public static final int share_qq = 2131099672;
        public static final int share_qq_space = 2131099673;
        public static final int share_weibo = 2131099674;
        public static final int share_weixin = 2131099675;
    }
    public static final class layout {
        public static final int share = 2130903076;
    }
    public static final class id {
        public static final int et_share_content_text = 2131558493;
        public static final int et_share_title = 2131558492;
        public static final int iv_site_icon = 2131558491;
        public static final int ll_share = 2131558494;
        public static final int sl_first_row = 2131558495;
        public static final int tv_copy_link = 2131558501;
        public static final int tv_friend_circle = 2131558496;
        public static final int tv_qq = 2131558499;
        public static final int tv_qq_space = 2131558500;
        public static final int tv_weibo = 2131558498;
        public static final int tv_weixin = 2131558497;
    }
    public static final class drawable {
        public static final int border_share_name_and_link = 2130837560;
        public static final int copy_link = 2130837561;
        public static final int friend_circle = 2130837564;
        public static final int qq = 2130837581;
        public static final int qq_space = 2130837582;
        public static final int weibo = 2130837584;
        public static final int weixin = 2130837585;
    }
    public static final class color {
        public static final int transparent = 2131492922;
        public static final int white = 2131492924;
    }
}
