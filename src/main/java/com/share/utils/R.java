package com.share.utils;

public final class R {
	public static final class id {
		public static final int progress_bar_parent = 2131690474;
		public static final int root = 2131690475;
		public static final int umeng_back = 2131690470;
		public static final int umeng_del = 2131690483;
		public static final int umeng_image_edge = 2131690480;
		public static final int umeng_share_btn = 2131690471;
		public static final int umeng_share_icon = 2131690481;
		public static final int umeng_socialize_follow = 2131690472;
		public static final int umeng_socialize_follow_check = 2131690473;
		public static final int umeng_socialize_share_bottom_area = 2131690479;
		public static final int umeng_socialize_share_edittext = 2131690477;
		public static final int umeng_socialize_share_titlebar = 2131690476;
		public static final int umeng_socialize_share_word_num = 2131690478;
		public static final int umeng_socialize_titlebar = 2131690468;
		public static final int umeng_title = 2131690469;
		public static final int umeng_web_title = 2131690482;
		public static final int webView = 2131689632;
	}
	public static final class layout {
		public static final int umeng_socialize_oauth_dialog = 2130968858;
		public static final int umeng_socialize_share = 2130968859;
	}
	public static final class color {
		public static final int umeng_socialize_color_group = 2131558815;
		public static final int umeng_socialize_comments_bg = 2131558816;
		public static final int umeng_socialize_divider = 2131558817;
		public static final int umeng_socialize_edit_bg = 2131558818;
		public static final int umeng_socialize_grid_divider_line = 2131558819;
		public static final int umeng_socialize_list_item_bgcolor = 2131558820;
		public static final int umeng_socialize_list_item_textcolor = 2131558821;
		public static final int umeng_socialize_shareactivity = 2131558822;
		public static final int umeng_socialize_shareactivitydefault = 2131558823;
		public static final int umeng_socialize_text_friends_list = 2131558824;
		public static final int umeng_socialize_text_share_content = 2131558825;
		public static final int umeng_socialize_text_time = 2131558826;
		public static final int umeng_socialize_text_title = 2131558827;
		public static final int umeng_socialize_text_ucenter = 2131558828;
		public static final int umeng_socialize_ucenter_bg = 2131558829;
		public static final int umeng_socialize_web_bg = 2131558830;
	}
	public static final class drawable {
		public static final int umeng_socialize_back_icon = 2130837746;
		public static final int umeng_socialize_btn_bg = 2130837747;
		public static final int umeng_socialize_copy = 2130837748;
		public static final int umeng_socialize_copyurl = 2130837749;
		public static final int umeng_socialize_delete = 2130837750;
		public static final int umeng_socialize_edit_bg = 2130837751;
		public static final int umeng_socialize_fav = 2130837752;
		public static final int umeng_socialize_menu_default = 2130837753;
		public static final int umeng_socialize_more = 2130837754;
		public static final int umeng_socialize_qq = 2130837755;
		public static final int umeng_socialize_qzone = 2130837756;
		public static final int umeng_socialize_share_music = 2130837757;
		public static final int umeng_socialize_share_video = 2130837758;
		public static final int umeng_socialize_share_web = 2130837759;
		public static final int umeng_socialize_sina = 2130837760;
		public static final int umeng_socialize_wechat = 2130837761;
		public static final int umeng_socialize_wxcircle = 2130837762;
	}
	public static final class style {
		public static final int ACPLDialog = 2131361956;
		public static final int Theme_UMDefault = 2131362103;
		public static final int Theme_UMDialog = 2131362104;
		public static final int umeng_socialize_action_bar_item_im = 2131362204;
		public static final int umeng_socialize_action_bar_item_tv = 2131362205;
		public static final int umeng_socialize_action_bar_itemlayout = 2131362206;
		public static final int umeng_socialize_divider = 2131362207;
		public static final int umeng_socialize_edit_padding = 2131362208;
		public static final int umeng_socialize_list_item = 2131362209;
		public static final int umeng_socialize_popup_dialog = 2131362210;
	}
	public static final class string {
		public static final int app_name = 2131230872;
		public static final int umeng_example_home_btn_plus = 2131231198;
		public static final int umeng_socialize_cancel_btn_str = 2131231199;
		public static final int umeng_socialize_content_hint = 2131231200;
		public static final int umeng_socialize_female = 2131231201;
		public static final int umeng_socialize_mail = 2131231202;
		public static final int umeng_socialize_male = 2131231203;
		public static final int umeng_socialize_send_btn_str = 2131231204;
		public static final int umeng_socialize_share = 2131231205;
		public static final int umeng_socialize_sharetodouban = 2131231206;
		public static final int umeng_socialize_sharetolinkin = 2131231207;
		public static final int umeng_socialize_sharetorenren = 2131231208;
		public static final int umeng_socialize_sharetosina = 2131231209;
		public static final int umeng_socialize_sharetotencent = 2131231210;
		public static final int umeng_socialize_sharetotwitter = 2131231211;
		public static final int umeng_socialize_sina = 2131231212;
		public static final int umeng_socialize_sms = 2131231213;
		public static final int umeng_socialize_text_add_custom_platform = 2131231214;
		public static final int umeng_socialize_text_alipay_key = 2131231215;
		public static final int umeng_socialize_text_dingding_key = 2131231216;
		public static final int umeng_socialize_text_douban_key = 2131231217;
		public static final int umeng_socialize_text_dropbox_key = 2131231218;
		public static final int umeng_socialize_text_evernote_key = 2131231219;
		public static final int umeng_socialize_text_facebook_key = 2131231220;
		public static final int umeng_socialize_text_facebookmessager_key = 2131231221;
		public static final int umeng_socialize_text_flickr_key = 2131231222;
		public static final int umeng_socialize_text_foursquare_key = 2131231223;
		public static final int umeng_socialize_text_googleplus_key = 2131231224;
		public static final int umeng_socialize_text_instagram_key = 2131231225;
		public static final int umeng_socialize_text_kakao_key = 2131231226;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131231227;
		public static final int umeng_socialize_text_line_key = 2131231228;
		public static final int umeng_socialize_text_linkedin_key = 2131231229;
		public static final int umeng_socialize_text_more_key = 2131231230;
		public static final int umeng_socialize_text_pinterest_key = 2131231231;
		public static final int umeng_socialize_text_pocket_key = 2131231232;
		public static final int umeng_socialize_text_qq_key = 2131231233;
		public static final int umeng_socialize_text_qq_zone_key = 2131231234;
		public static final int umeng_socialize_text_renren_key = 2131231235;
		public static final int umeng_socialize_text_sina_key = 2131231236;
		public static final int umeng_socialize_text_tencent_key = 2131231237;
		public static final int umeng_socialize_text_tumblr_key = 2131231238;
		public static final int umeng_socialize_text_twitter_key = 2131231239;
		public static final int umeng_socialize_text_vkontakte_key = 2131231240;
		public static final int umeng_socialize_text_waitting_share = 2131231241;
		public static final int umeng_socialize_text_weixin_circle_key = 2131231242;
		public static final int umeng_socialize_text_weixin_fav_key = 2131231243;
		public static final int umeng_socialize_text_weixin_key = 2131231244;
		public static final int umeng_socialize_text_wenxin_fav = 2131231245;
		public static final int umeng_socialize_text_whatsapp_key = 2131231246;
		public static final int umeng_socialize_text_ydnote_key = 2131231247;
		public static final int umeng_socialize_text_yixin_key = 2131231248;
		public static final int umeng_socialize_text_yixincircle_key = 2131231249;
	}
	public static final class dimen {
		public static final int alphabet_size = 2131296344;
		public static final int umeng_socialize_pad_window_height = 2131296462;
		public static final int umeng_socialize_pad_window_width = 2131296463;
	}
}
