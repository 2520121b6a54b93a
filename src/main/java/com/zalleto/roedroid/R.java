package com.zalleto.roedroid;

public final class R {
  public static final class attr {
  }
  public static final class color {
    public final static int black = 0x7F060000;
    public final static int white = 0x7F060001;
  }
  public static final class drawable {
    public final static int g_appico36x36 = 0x7F020000;
    public final static int g_appico48x48 = 0x7F020001;
    public final static int g_appico512x512 = 0x7F020002;
    public final static int g_appico72x72 = 0x7F020003;
    public final static int g_appico96x96 = 0x7F020004;
    public final static int greenprogress = 0x7F020005;
    public final static int icon = 0x7F020006;
    public final static int m_bg_loading = 0x7F020007;
    public final static int notif = 0x7F020008;
    public final static int refresh = 0x7F020009;
    public final static int smallx = 0x7F02000a;
    public final static int splash01 = 0x7F02000b;
    public final static int x = 0x7F02000c;
  }
  public static final class id {
    public final static int _hint = 0x7F090000;
    public final static int _layout = 0x7F090003;
    public final static int _localurl = 0x7F090001;
    public final static int _mainwebview = 0x7F090006;
    public final static int _notifImage = 0x7F090007;
    public final static int _notifText1 = 0x7F090009;
    public final static int _notifText2 = 0x7F09000a;
    public final static int _notifTitle = 0x7F090008;
    public final static int _ok = 0x7F090002;
    public final static int _progress = 0x7F090004;
    public final static int _version = 0x7F090005;
    public final static int accountrecovery = 0x7F090015;
    public final static int buy50servants = 0x7F090014;
    public final static int close = 0x7F09000b;
    public final static int deeprefresh = 0x7F09000f;
    public final static int hidedevmenu = 0x7F090010;
    public final static int localurl = 0x7F090019;
    public final static int localurltest = 0x7F09001a;
    public final static int music = 0x7F09000d;
    public final static int production = 0x7F090016;
    public final static int rateapp = 0x7F090012;
    public final static int refresh = 0x7F09000c;
    public final static int reset = 0x7F090011;
    public final static int sfx = 0x7F09000e;
    public final static int staging = 0x7F090017;
    public final static int testing = 0x7F090018;
    public final static int toasttracing = 0x7F090013;
  }
  public static final class layout {
    public final static int local = 0x7F030000;
    public final static int main = 0x7F030001;
    public final static int notif = 0x7F030002;
  }
  public static final class menu {
    public final static int mainmenu = 0x7F080000;
    public final static int mainmenud = 0x7F080001;
  }
  public static final class raw {
    public final static int m_01a_underscore_loop = 0x7F040000;
    public final static int sfx_building_enter = 0x7F040001;
    public final static int sfx_event_defeat = 0x7F040002;
    public final static int sfx_event_levelup = 0x7F040003;
    public final static int sfx_event_reward = 0x7F040004;
    public final static int sfx_event_spell = 0x7F040005;
    public final static int sfx_event_victory = 0x7F040006;
    public final static int sfx_menu_exit = 0x7F040007;
    public final static int sfx_ui_action_click = 0x7F040008;
    public final static int sfx_ui_action_open = 0x7F040009;
    public final static int sfx_ui_action_scroll = 0x7F04000a;
    public final static int sfx_ui_action_swipe = 0x7F04000b;
  }
  public static final class string {
    public final static int Attack = 0x7F050003;
    public final static int BPEnding = 0x7F050004;
    public final static int Cancel = 0x7F05000f;
    public final static int ClanInvite = 0x7F050005;
    public final static int Email = 0x7F050006;
    public final static int Inactive = 0x7F050007;
    public final static int NoConnectivity = 0x7F050010;
    public final static int NoPlayStore = 0x7F050011;
    public final static int OK = 0x7F05000d;
    public final static int Quest = 0x7F050008;
    public final static int ROE = 0x7F050001;
    public final static int ROEPackage = 0x7F050002;
    public final static int Research = 0x7F050009;
    public final static int SomethingHappened = 0x7F050012;
    public final static int TakingAVillage = 0x7F05000a;
    public final static int TryAgain = 0x7F05000e;
    public final static int library_name = 0x7F050000;
    public final static int login = 0x7F05000b;
    public final static int refresh = 0x7F05000c;
  }
  public static final class style {
    public final static int Theme_Main = 0x7F070001;
    public final static int Theme_Splash = 0x7F070000;
  }
}
