package com.solvivan.Faraj;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int ButtonSize=0x7f050003;
        public static final int seekBarHeightSize=0x7f050002;
        public static final int numberTextSize=0x7f050004;
        public static final int counterTextSize=0x7f050005;
        public static final int padding_button=0x7f050006;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int ic_action_about=0x7f020001;
        public static final int ic_action_help=0x7f020002;
        public static final int ic_action_new_email=0x7f020003;
        public static final int ic_action_overflow=0x7f020004;
        public static final int ic_action_repeat=0x7f020005;
        public static final int ic_action_time=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int pause=0x7f020008;
        public static final int play=0x7f020009;
        public static final int slide1=0x7f02000a;
        public static final int slide10=0x7f02000b;
        public static final int slide11=0x7f02000c;
        public static final int slide12=0x7f02000d;
        public static final int slide13=0x7f02000e;
        public static final int slide14=0x7f02000f;
        public static final int slide15=0x7f020010;
        public static final int slide16=0x7f020011;
        public static final int slide17=0x7f020012;
        public static final int slide18=0x7f020013;
        public static final int slide19=0x7f020014;
        public static final int slide2=0x7f020015;
        public static final int slide20=0x7f020016;
        public static final int slide3=0x7f020017;
        public static final int slide4=0x7f020018;
        public static final int slide5=0x7f020019;
        public static final int slide6=0x7f02001a;
        public static final int slide7=0x7f02001b;
        public static final int slide8=0x7f02001c;
        public static final int slide9=0x7f02001d;
        public static final int stop=0x7f02001e;
    }
    public static final class id {
        public static final int pager=0x7f090002;
        public static final int pager_title_strip=0x7f090003;
        public static final int action_help=0x7f09000c;
        public static final int ad=0x7f09000a;
        public static final int webviewer=0x7f090001;
        public static final int about=0x7f090000;
        public static final int buttons=0x7f090005;
        public static final int seekBar1=0x7f090004;
        public static final int textView1=0x7f090006;
        public static final int imageButton1=0x7f090007;
        public static final int imageButton3=0x7f090008;
        public static final int textView2=0x7f090009;
        public static final int image1=0x7f09000b;
    }
    public static final class layout {
        public static final int info=0x7f030000;
        public static final int main=0x7f030001;
        public static final int swip_object=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main_actions=0x7f080000;
    }
    public static final class raw {
        public static final int audio=0x7f040000;
        public static final int temp=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int inital_Time=0x7f060001;
        public static final int help=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int MyTheme=0x7f070001;
        public static final int MyActionButtonOverflow=0x7f070002;
    }
}
