package com.selbezo.cosmix;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int shake=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int base=0x7f020001;
        public static final int base_hit=0x7f020002;
        public static final int battleship=0x7f020003;
        public static final int close=0x7f020004;
        public static final int close_hl=0x7f020005;
        public static final int credits=0x7f020006;
        public static final int credits_hl=0x7f020007;
        public static final int explosion=0x7f020008;
        public static final int explosion_big=0x7f020009;
        public static final int head=0x7f02000a;
        public static final int help=0x7f02000b;
        public static final int help_hl=0x7f02000c;
        public static final int highscore=0x7f02000d;
        public static final int highscore_hl=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int increase=0x7f020010;
        public static final int increase_desat=0x7f020011;
        public static final int level_up_back=0x7f020012;
        public static final int logo=0x7f020013;
        public static final int menu_background=0x7f020014;
        public static final int menu_credits=0x7f020015;
        public static final int menu_help=0x7f020016;
        public static final int menu_highscore=0x7f020017;
        public static final int menu_options=0x7f020018;
        public static final int menu_startgame=0x7f020019;
        public static final int minion=0x7f02001a;
        public static final int options=0x7f02001b;
        public static final int options_hl=0x7f02001c;
        public static final int plane=0x7f02001d;
        public static final int plane_big=0x7f02001e;
        public static final int snd_explosion=0x7f02001f;
        public static final int snd_theme=0x7f020020;
        public static final int sound_off=0x7f020021;
        public static final int sound_on=0x7f020022;
        public static final int start_game=0x7f020023;
        public static final int start_game_hl=0x7f020024;
        public static final int turret=0x7f020025;
        public static final int upgrade=0x7f020026;
        public static final int upgrade_hl=0x7f020027;
        public static final int worm=0x7f020028;
    }
    public static final class id {
        public static final int BannerView=0x7f06000a;
        public static final int RelativeLayout01=0x7f060007;
        public static final int ScoreView=0x7f06000d;
        public static final int TextView01=0x7f060000;
        public static final int TextView02=0x7f060001;
        public static final int TextView03=0x7f060002;
        public static final int TextView04=0x7f060005;
        public static final int TextView05=0x7f06000b;
        public static final int TextView06=0x7f06000c;
        public static final int button_Back=0x7f060003;
        public static final int button_Close=0x7f060009;
        public static final int button_Credits=0x7f060011;
        public static final int button_Help=0x7f06000f;
        public static final int button_Score=0x7f060010;
        public static final int button_StartGame=0x7f06000e;
        public static final int button_Submit=0x7f060008;
        public static final int edit_Username=0x7f060006;
        public static final int text_Score=0x7f060004;
    }
    public static final class layout {
        public static final int credits=0x7f030000;
        public static final int game_over=0x7f030001;
        public static final int help=0x7f030002;
        public static final int highscores=0x7f030003;
        public static final int main=0x7f030004;
        public static final int options=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f050009;
        public static final int str_Back=0x7f050004;
        public static final int str_Credits=0x7f050005;
        public static final int str_Help=0x7f050007;
        public static final int str_Menu=0x7f050003;
        public static final int str_Name=0x7f050000;
        public static final int str_Options=0x7f050006;
        public static final int str_Score=0x7f050001;
        public static final int str_StartGame=0x7f050008;
        public static final int str_Submit=0x7f050002;
    }
}
