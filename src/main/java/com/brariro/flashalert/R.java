package com.brariro.flashalert;

public final class R {
    public static final class anim {
        public static final int translate_bottom=0x7f040000;
        public static final int translate_top=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_morsestart=0x7f020001;
        public static final int btn_morsestop=0x7f020002;
        public static final int btn_save=0x7f020003;
        public static final int btn_save_disable=0x7f020004;
        public static final int btn_save_pressed=0x7f020005;
        public static final int cemacaroff=0x7f020006;
        public static final int cemacaron=0x7f020007;
        public static final int check=0x7f020008;
        public static final int cleanbutton=0x7f020009;
        public static final int cleanbuttonactive=0x7f02000a;
        public static final int cutecrittersdog2off=0x7f02000b;
        public static final int cutecrittersdog2on=0x7f02000c;
        public static final int cutecrittersdogoff=0x7f02000d;
        public static final int cutecrittersdogon=0x7f02000e;
        public static final int cutecrittersfoxoff=0x7f02000f;
        public static final int cutecrittersfoxon=0x7f020010;
        public static final int cutecritterskittyoff=0x7f020011;
        public static final int cutecritterskittyon=0x7f020012;
        public static final int defaultoff=0x7f020013;
        public static final int defaulton=0x7f020014;
        public static final int edittext=0x7f020015;
        public static final int hugbearoff=0x7f020016;
        public static final int hugbearon=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int lampoff=0x7f020019;
        public static final int lampon=0x7f02001a;
        public static final int my_button=0x7f02001b;
        public static final int my_checkbox=0x7f02001c;
        public static final int my_morsebutton=0x7f02001d;
        public static final int my_savebutton=0x7f02001e;
        public static final int my_seekbar=0x7f02001f;
        public static final int my_thumb=0x7f020020;
        public static final int my_togglebutton=0x7f020021;
        public static final int my_togglewitch=0x7f020022;
        public static final int pattern0=0x7f020023;
        public static final int pattern1=0x7f020024;
        public static final int pattern2=0x7f020025;
        public static final int pattern3=0x7f020026;
        public static final int seekbar_bg=0x7f020027;
        public static final int seekbar_fg=0x7f020028;
        public static final int seekbar_secondfg=0x7f020029;
        public static final int seekbar_thumb=0x7f02002a;
        public static final int simiographicsflashlightoff=0x7f02002b;
        public static final int simiographicsflashlighton=0x7f02002c;
        public static final int sub_bg=0x7f02002d;
        public static final int switch_off=0x7f02002e;
        public static final int switch_off_dis=0x7f02002f;
        public static final int switch_on=0x7f020030;
        public static final int switch_on_dis=0x7f020031;
        public static final int textbox=0x7f020032;
        public static final int textboxbg=0x7f020033;
        public static final int textviewtime=0x7f020034;
        public static final int thumb_textview=0x7f020035;
        public static final int toggleswitchleft=0x7f020036;
        public static final int toggleswitchright=0x7f020037;
        public static final int youlimbearoff=0x7f020038;
        public static final int youlimbearon=0x7f020039;
        public static final int youlimtooff=0x7f02003a;
        public static final int youlimtoon=0x7f02003b;
    }
    public static final class id {
        public static final int Layout_defaultPattern=0x7f0b0022;
        public static final int Layout_pattern1=0x7f0b0024;
        public static final int Layout_pattern2=0x7f0b0026;
        public static final int Layout_pattern3=0x7f0b0028;
        public static final int MorseLEDLayout=0x7f0b003f;
        public static final int MorseRingtoneLayout=0x7f0b003c;
        public static final int action_settings=0x7f0b0047;
        public static final int ad=0x7f0b0001;
        public static final int add_number=0x7f0b0048;
        public static final int btnEffects=0x7f0b0018;
        public static final int btnPatternEffects=0x7f0b003b;
        public static final int btnPatternSwitch=0x7f0b002e;
        public static final int btnPatternTest=0x7f0b002c;
        public static final int btn_FlashAlertConfig=0x7f0b0010;
        public static final int btn_FlashAlertPatternConfig=0x7f0b0011;
        public static final int btn_PhoneNumberPattern=0x7f0b0012;
        public static final int btn_WidgetFlash=0x7f0b0000;
        public static final int btn_WidgetIconChange=0x7f0b0013;
        public static final int btn_ad=0x7f0b000f;
        public static final int btn_defaultPattern=0x7f0b0021;
        public static final int btn_morseConvert=0x7f0b001d;
        public static final int btn_morseSave=0x7f0b0037;
        public static final int btn_normal=0x7f0b000e;
        public static final int btn_pattern1=0x7f0b0023;
        public static final int btn_pattern2=0x7f0b0025;
        public static final int btn_pattern3=0x7f0b0027;
        public static final int check=0x7f0b0046;
        public static final int chkMorsePatternLED=0x7f0b0041;
        public static final int chkMorsePatternSound=0x7f0b003e;
        public static final int chk_alert=0x7f0b0003;
        public static final int chk_led=0x7f0b0015;
        public static final int chk_lowbattery=0x7f0b000d;
        public static final int chk_messages=0x7f0b000b;
        public static final int chk_ringer=0x7f0b0005;
        public static final int chk_silent=0x7f0b0009;
        public static final int chk_sound=0x7f0b0016;
        public static final int chk_vibrate=0x7f0b0007;
        public static final int del_number=0x7f0b0049;
        public static final int iconItem=0x7f0b0045;
        public static final int iconItemOff=0x7f0b0044;
        public static final int iconItemOn=0x7f0b0043;
        public static final int iconLayout=0x7f0b0042;
        public static final int layout=0x7f0b0020;
        public static final int layout_led_blink=0x7f0b002f;
        public static final int layout_morse=0x7f0b001b;
        public static final int morseLayout=0x7f0b0038;
        public static final int name=0x7f0b0029;
        public static final int pattern=0x7f0b002b;
        public static final int phone=0x7f0b002a;
        public static final int sbMorsePatternSpeed=0x7f0b003a;
        public static final int sbOffBar=0x7f0b0035;
        public static final int sbOnBar=0x7f0b0032;
        public static final int sbSpeed=0x7f0b001a;
        public static final int selectPatternType=0x7f0b002d;
        public static final int txtMorsePatternLED=0x7f0b0040;
        public static final int txtMorsePatternSound=0x7f0b003d;
        public static final int txtMorsePatternSpeed=0x7f0b0039;
        public static final int txtOff=0x7f0b0033;
        public static final int txtOffPattern=0x7f0b0034;
        public static final int txtOn=0x7f0b0030;
        public static final int txtOnPattern=0x7f0b0031;
        public static final int txtSpeed=0x7f0b0019;
        public static final int txt_alert=0x7f0b0002;
        public static final int txt_led=0x7f0b0014;
        public static final int txt_lowbattery=0x7f0b000c;
        public static final int txt_messages=0x7f0b000a;
        public static final int txt_morse=0x7f0b0036;
        public static final int txt_morseConvert=0x7f0b001c;
        public static final int txt_morseView=0x7f0b001e;
        public static final int txt_ringer=0x7f0b0004;
        public static final int txt_search=0x7f0b001f;
        public static final int txt_silent=0x7f0b0008;
        public static final int txt_sound=0x7f0b0017;
        public static final int txt_vibrate=0x7f0b0006;
    }
    public static final class layout {
        public static final int activity_app_widget=0x7f030000;
        public static final int activity_flash_alert_config=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_morse=0x7f030003;
        public static final int activity_number_pattern_list=0x7f030004;
        public static final int activity_pattern_config=0x7f030005;
        public static final int activity_phone_list_item=0x7f030006;
        public static final int activity_widget_icon_change=0x7f030007;
        public static final int flash_pattern_config=0x7f030008;
        public static final int widget_icon_change_item=0x7f030009;
    }
    public static final class menu {
        public static final int app_widget=0x7f0a0000;
        public static final int flash_alert_config=0x7f0a0001;
        public static final int main=0x7f0a0002;
        public static final int morse=0x7f0a0003;
        public static final int number_pattern_config=0x7f0a0004;
        public static final int number_pattern_list=0x7f0a0005;
        public static final int pattern_config=0x7f0a0006;
        public static final int sub_pattern1=0x7f0a0007;
        public static final int sub_pattern2=0x7f0a0008;
        public static final int sub_pattern3=0x7f0a0009;
        public static final int widget_icon_change=0x7f0a000a;
    }
    public static final class raw {
        public static final int defaultdash=0x7f060000;
        public static final int defaultdot=0x7f060001;
        public static final int dropinwaterdash=0x7f060002;
        public static final int dropinwaterdot=0x7f060003;
        public static final int gundash=0x7f060004;
        public static final int gundot=0x7f060005;
        public static final int waterdash=0x7f060006;
        public static final int waterdot=0x7f060007;
        public static final int waterdropdash=0x7f060008;
        public static final int waterdropdot=0x7f060009;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int all_flash_setting=0x7f080006;
        public static final int app_name=0x7f080000;
        public static final int default_pattern=0x7f080017;
        public static final int detail_flash_setting=0x7f080007;
        public static final int flash_settings=0x7f080011;
        public static final int flash_widget_settings=0x7f080010;
        public static final int flashlights=0x7f08000d;
        public static final int flashlights_off=0x7f08000f;
        public static final int flashlights_on=0x7f08000e;
        public static final int icon_change=0x7f080028;
        public static final int lowbattery_flash_setting=0x7f08000c;
        public static final int number_settings=0x7f080013;
        public static final int off_time=0x7f080026;
        public static final int on_time=0x7f080025;
        public static final int pattern1=0x7f080018;
        public static final int pattern2=0x7f080019;
        public static final int pattern3=0x7f08001a;
        public static final int pattern_morsecode=0x7f08001f;
        public static final int pattern_morsetext=0x7f080020;
        public static final int pattern_morsetextcheck=0x7f080024;
        public static final int pattern_morsetextsave=0x7f080022;
        public static final int pattern_morsetextsavebtn=0x7f080023;
        public static final int pattern_morsewarning=0x7f080021;
        public static final int pattern_settings=0x7f080012;
        public static final int pattern_speed=0x7f08001e;
        public static final int pattern_test=0x7f08001b;
        public static final int pattern_test_off=0x7f08001d;
        public static final int pattern_test_on=0x7f08001c;
        public static final int ringer_flash_setting=0x7f080008;
        public static final int search_text=0x7f080016;
        public static final int second=0x7f080027;
        public static final int silent_flash_setting=0x7f08000a;
        public static final int sms_flash_setting=0x7f08000b;
        public static final int title_activity_flash_alert_config=0x7f080002;
        public static final int title_activity_number_pattern_list=0x7f080004;
        public static final int title_activity_pattern_config=0x7f080005;
        public static final int title_activity_widget_icon_change=0x7f080003;
        public static final int txtMorsePatternLED=0x7f08002a;
        public static final int txtMorsePatternSound=0x7f080029;
        public static final int viberate_flash_setting=0x7f080009;
        public static final int vote_apps=0x7f080015;
        public static final int widget_icon_settings=0x7f080014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int appwidget=0x7f050000;
    }
}
