package com.norlerix.xwmanhua;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int cy_page_loading_animation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int common_content_bg=0x7f050001;
        public static final int common_title_bg=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int alpha=0x7f020000;
        public static final int back_jiantou=0x7f020001;
        public static final int back_jiantou_btn=0x7f020002;
        public static final int back_jiantou_pre=0x7f020003;
        public static final int backbtn_selector=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int btn2_bg=0x7f020006;
        public static final int btn_bg=0x7f020007;
        public static final int click_background=0x7f020008;
        public static final int cy_call_bg_top=0x7f020009;
        public static final int cy_default_bg=0x7f02000a;
        public static final int cy_default_show=0x7f02000b;
        public static final int cy_default_show_small=0x7f02000c;
        public static final int cy_ico_call_close_press_s=0x7f02000d;
        public static final int cy_ico_call_close_s=0x7f02000e;
        public static final int cy_ico_call_close_s_drawable=0x7f02000f;
        public static final int detail_backbtn_normal=0x7f020010;
        public static final int detail_backbtn_pressed=0x7f020011;
        public static final int detail_listview_divider=0x7f020012;
        public static final int detail_listview_item_bg=0x7f020013;
        public static final int detail_tab_normal=0x7f020014;
        public static final int detail_tab_selected=0x7f020015;
        public static final int fm_a=0x7f020016;
        public static final int fm_b=0x7f020017;
        public static final int fm_c=0x7f020018;
        public static final int fm_d=0x7f020019;
        public static final int fm_e=0x7f02001a;
        public static final int fm_f=0x7f02001b;
        public static final int fm_g=0x7f02001c;
        public static final int fm_h=0x7f02001d;
        public static final int fm_i=0x7f02001e;
        public static final int fm_j=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int ic_start=0x7f020021;
        public static final int ico_call_close_press_s=0x7f020022;
        public static final int ico_call_close_s=0x7f020023;
        public static final int ico_call_close_s_drawable=0x7f020024;
        public static final int item_line=0x7f020025;
        public static final int loading0=0x7f020026;
        public static final int loading1=0x7f020027;
        public static final int loading2=0x7f020028;
        public static final int loading3=0x7f020029;
        public static final int loading4=0x7f02002a;
        public static final int loading5=0x7f02002b;
        public static final int loading6=0x7f02002c;
        public static final int loading7=0x7f02002d;
        public static final int migu_checked=0x7f02002e;
        public static final int migu_compact_close=0x7f02002f;
        public static final int migu_compact_logo=0x7f020030;
        public static final int migu_contract_press=0x7f020031;
        public static final int migu_edit_del=0x7f020032;
        public static final int migu_icon_extend=0x7f020033;
        public static final int migu_icon_shrink=0x7f020034;
        public static final int migu_piccode=0x7f020035;
        public static final int migu_piccode_refresh=0x7f020036;
        public static final int migu_unchecked=0x7f020037;
        public static final int title_sim_bg=0x7f020038;
    }
    public static final class id {
        public static final int TmRLL1=0x7f0a000f;
        public static final int action_settings=0x7f0a0063;
        public static final int bookdetails_back_iv=0x7f0a0005;
        public static final int booktitle=0x7f0a0006;
        public static final int btn1=0x7f0a0048;
        public static final int btn2=0x7f0a0049;
        public static final int bxgpIMG=0x7f0a000e;
        public static final int bxgpIMG10=0x7f0a0044;
        public static final int bxgpIMG2=0x7f0a0014;
        public static final int bxgpIMG3=0x7f0a001a;
        public static final int bxgpIMG4=0x7f0a0020;
        public static final int bxgpIMG5=0x7f0a0026;
        public static final int bxgpIMG6=0x7f0a002c;
        public static final int bxgpIMG7=0x7f0a0032;
        public static final int bxgpIMG8=0x7f0a0038;
        public static final int bxgpIMG9=0x7f0a003e;
        public static final int caller_name=0x7f0a004f;
        public static final int close_telphone_view=0x7f0a0052;
        public static final int common_loading_view=0x7f0a0053;
        public static final int contentLYT1=0x7f0a000c;
        public static final int contentLYT10=0x7f0a0042;
        public static final int contentLYT2=0x7f0a0012;
        public static final int contentLYT3=0x7f0a0018;
        public static final int contentLYT4=0x7f0a001e;
        public static final int contentLYT5=0x7f0a0024;
        public static final int contentLYT6=0x7f0a002a;
        public static final int contentLYT7=0x7f0a0030;
        public static final int contentLYT8=0x7f0a0036;
        public static final int contentLYT9=0x7f0a003c;
        public static final int detailItem=0x7f0a005e;
        public static final int detail_btn_buyall=0x7f0a0004;
        public static final int detail_btn_buysing=0x7f0a0011;
        public static final int detail_btn_buysing10=0x7f0a0046;
        public static final int detail_btn_buysing2=0x7f0a0017;
        public static final int detail_btn_buysing3=0x7f0a001c;
        public static final int detail_btn_buysing4=0x7f0a0022;
        public static final int detail_btn_buysing5=0x7f0a0028;
        public static final int detail_btn_buysing6=0x7f0a002e;
        public static final int detail_btn_buysing7=0x7f0a0034;
        public static final int detail_btn_buysing8=0x7f0a003a;
        public static final int detail_btn_buysing9=0x7f0a0040;
        public static final int detail_btn_caiyin=0x7f0a0003;
        public static final int detail_btn_catalog=0x7f0a0008;
        public static final int detail_layout_comicinfo=0x7f0a0000;
        public static final int detail_layout_comicinfo2=0x7f0a0001;
        public static final int detail_layout_tab=0x7f0a0007;
        public static final int detail_listview_catalog=0x7f0a0009;
        public static final int detail_listview_item_textview_chaptername=0x7f0a005f;
        public static final int detail_listview_item_textview_chargestates=0x7f0a0060;
        public static final int detail_textview_status=0x7f0a0010;
        public static final int detail_textview_status10=0x7f0a0047;
        public static final int detail_textview_status2=0x7f0a0016;
        public static final int detail_textview_status3=0x7f0a001d;
        public static final int detail_textview_status4=0x7f0a0023;
        public static final int detail_textview_status5=0x7f0a0029;
        public static final int detail_textview_status6=0x7f0a002f;
        public static final int detail_textview_status7=0x7f0a0035;
        public static final int detail_textview_status8=0x7f0a003b;
        public static final int detail_textview_status9=0x7f0a0041;
        public static final int detail_title_textview=0x7f0a004a;
        public static final int detail_topbar=0x7f0a0002;
        public static final int fmRLL1=0x7f0a000d;
        public static final int fmRLL10=0x7f0a0043;
        public static final int fmRLL2=0x7f0a0013;
        public static final int fmRLL3=0x7f0a0019;
        public static final int fmRLL4=0x7f0a001f;
        public static final int fmRLL5=0x7f0a0025;
        public static final int fmRLL6=0x7f0a002b;
        public static final int fmRLL7=0x7f0a0031;
        public static final int fmRLL8=0x7f0a0037;
        public static final int fmRLL9=0x7f0a003d;
        public static final int greet_text_id=0x7f0a005b;
        public static final int haomaguishudi=0x7f0a0050;
        public static final int layout_id=0x7f0a004d;
        public static final int lineTV=0x7f0a0061;
        public static final int loading_imageview=0x7f0a0054;
        public static final int loading_textView=0x7f0a0055;
        public static final int loading_view=0x7f0a005d;
        public static final int number_id=0x7f0a0051;
        public static final int phone_call_play=0x7f0a0056;
        public static final int phone_call_play_gif=0x7f0a0057;
        public static final int phone_call_play_img=0x7f0a0058;
        public static final int phone_call_video_play=0x7f0a0059;
        public static final int showImage=0x7f0a0062;
        public static final int show_listview_catalog=0x7f0a004b;
        public static final int spaceshipImage=0x7f0a004c;
        public static final int system_call_view_layout_video=0x7f0a005a;
        public static final int telephone=0x7f0a000a;
        public static final int textView1=0x7f0a000b;
        public static final int tmRLL10=0x7f0a0045;
        public static final int tmRLL2=0x7f0a0015;
        public static final int tmRLL3=0x7f0a001b;
        public static final int tmRLL4=0x7f0a0021;
        public static final int tmRLL5=0x7f0a0027;
        public static final int tmRLL6=0x7f0a002d;
        public static final int tmRLL7=0x7f0a0033;
        public static final int tmRLL8=0x7f0a0039;
        public static final int tmRLL9=0x7f0a003f;
        public static final int video_view=0x7f0a004e;
        public static final int webview_wap_url=0x7f0a005c;
    }
    public static final class layout {
        public static final int activity_detail=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_show_pic=0x7f030002;
        public static final int activity_start=0x7f030003;
        public static final int cy_caiyin_video_play_layout=0x7f030004;
        public static final int cy_call_top_layout=0x7f030005;
        public static final int cy_common_loading=0x7f030006;
        public static final int cy_phone_call_system_play_gif_layout=0x7f030007;
        public static final int cy_phone_call_system_play_img_layout=0x7f030008;
        public static final int cy_phone_call_system_play_video_layout=0x7f030009;
        public static final int cy_system_call_view_layout=0x7f03000a;
        public static final int cy_webview_url_layout=0x7f03000b;
        public static final int detail_listview_item=0x7f03000c;
        public static final int detail_show_listview_item=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int caiyin_txt=0x7f070003;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
