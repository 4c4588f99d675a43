package com.zalnoza.nexusconfig;

public final class R {
    public static final class array {
        public static final int initialAltitude = 0x7f060000;
        public static final int initialAltitudeValues = 0x7f060001;
        public static final int updateInterval = 0x7f060002;
        public static final int updateIntervalValues = 0x7f060003;
    }
    public static final class attr {
        public static final int orientation = 0x7f010000;
        public static final int rowCount = 0x7f010001;
        public static final int columnCount = 0x7f010002;
        public static final int useDefaultMargins = 0x7f010003;
        public static final int alignmentMode = 0x7f010004;
        public static final int rowOrderPreserved = 0x7f010005;
        public static final int columnOrderPreserved = 0x7f010006;
        public static final int layout_row = 0x7f010007;
        public static final int layout_rowSpan = 0x7f010008;
        public static final int layout_column = 0x7f010009;
        public static final int layout_columnSpan = 0x7f01000a;
        public static final int layout_gravity = 0x7f01000b;
    }
    public static final class color {
        public static final int black = 0x7f070000;
        public static final int darkred = 0x7f070001;
        public static final int red = 0x7f070002;
    }
    public static final class dimen {
        public static final int default_gap = 0x7f080000;
    }
    public static final class drawable {
        public static final int btn_default_shape = 0x7f020000;
        public static final int ic_action_search = 0x7f020001;
        public static final int ic_launcher = 0x7f020002;
        public static final int ic_red = 0x7f020003;
    }
    public static final class id {
        public static final int RelativeLayout1 = 0x7f0b0012;
        public static final int TextAZ = 0x7f0b0017;
        public static final int TextStarII = 0x7f0b0021;
        public static final int alignBounds = 0x7f0b0002;
        public static final int alignMargins = 0x7f0b0003;
        public static final int bottom = 0x7f0b0004;
        public static final int btnAIIselect = 0x7f0b0020;
        public static final int btnAIselect = 0x7f0b001f;
        public static final int btnAlignI = 0x7f0b001d;
        public static final int btnAlignII = 0x7f0b001c;
        public static final int btnConnect = 0x7f0b0013;
        public static final int btnInit = 0x7f0b0015;
        public static final int center = 0x7f0b0005;
        public static final int center_horizontal = 0x7f0b0006;
        public static final int center_vertical = 0x7f0b0007;
        public static final int clip_horizontal = 0x7f0b0008;
        public static final int clip_vertical = 0x7f0b0009;
        public static final int end = 0x7f0b000a;
        public static final int fill = 0x7f0b000b;
        public static final int fill_horizontal = 0x7f0b000c;
        public static final int fill_vertical = 0x7f0b000d;
        public static final int horizontal = 0x7f0b0000;
        public static final int left = 0x7f0b000e;
        public static final int listInfo = 0x7f0b0023;
        public static final int listStar = 0x7f0b0022;
        public static final int menu_settings = 0x7f0b0024;
        public static final int right = 0x7f0b000f;
        public static final int start = 0x7f0b0010;
        public static final int textALT = 0x7f0b0016;
        public static final int textStarI = 0x7f0b001e;
        public static final int textStatus = 0x7f0b0014;
        public static final int top = 0x7f0b0011;
        public static final int txtALTcount = 0x7f0b001a;
        public static final int txtALTdeg = 0x7f0b001b;
        public static final int txtAZcount = 0x7f0b0018;
        public static final int txtAZdeg = 0x7f0b0019;
        public static final int vertical = 0x7f0b0001;
    }
    public static final class layout {
        public static final int activity_nexus_config = 0x7f030000;
        public static final int alignment_stars = 0x7f030001;
    }
    public static final class menu {
        public static final int activity_nexus_config = 0x7f0a0000;
    }
    public static final class string {
        public static final int app_name = 0x7f090000;
        public static final int hello_world = 0x7f090001;
        public static final int menu_settings = 0x7f090002;
        public static final int title_activity_nexus_config = 0x7f090003;
        public static final int txAlignI = 0x7f090004;
        public static final int txAlignIDone = 0x7f090005;
        public static final int txAlignII = 0x7f090006;
        public static final int txAlignIIDone = 0x7f090007;
        public static final int txConnect = 0x7f090008;
        public static final int txInit = 0x7f090009;
        public static final int txInitDone = 0x7f09000a;
        public static final int txStop = 0x7f09000b;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Nexustheme = 0x7f050002;
        public static final int ActionBar_Transparent_Nexustheme = 0x7f050001;
        public static final int AppTheme = 0x7f050000;
        public static final int Button = 0x7f050003;
        public static final int DropDownListView_Nexustheme = 0x7f050004;
        public static final int DropDownNav_Nexustheme = 0x7f050005;
        public static final int NumPadKey = 0x7f050006;
        public static final int PopupMenu_Nexustheme = 0x7f050007;
        public static final int PreferencesTheme = 0x7f050008;
        public static final int Widget_Button_NumPadKey = 0x7f050009;
        public static final int WindowTitleBackground = 0x7f05000a;
    }
    public static final class styleable {
        /**  Attributes that can be used with a GridLayout.
           @see #GridLayout_alignmentMode
           @see #GridLayout_columnCount
           @see #GridLayout_columnOrderPreserved
           @see #GridLayout_orientation
           @see #GridLayout_rowCount
           @see #GridLayout_rowOrderPreserved
           @see #GridLayout_useDefaultMargins
        */
        public static final int[] GridLayout = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**  Attributes that can be used with a GridLayout child.
           @see #GridLayout_Layout_android_layout_width
           @see #GridLayout_Layout_android_layout_height
           @see #GridLayout_Layout_android_layout_margin
           @see #GridLayout_Layout_android_layout_marginLeft
           @see #GridLayout_Layout_android_layout_marginTop
           @see #GridLayout_Layout_android_layout_marginRight
           @see #GridLayout_Layout_android_layout_marginBottom
           @see #GridLayout_Layout_layout_row
           @see #GridLayout_Layout_layout_rowSpan
           @see #GridLayout_Layout_layout_column
           @see #GridLayout_Layout_layout_columnSpan
           @see #GridLayout_Layout_layout_gravity
        */
        public static final int[] GridLayout_Layout = {
            0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7,
            0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_width}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_width
        */
        public static final int GridLayout_Layout_android_layout_width = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_height}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_height
        */
        public static final int GridLayout_Layout_android_layout_height = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_margin}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_margin
        */
        public static final int GridLayout_Layout_android_layout_margin = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_marginLeft}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_marginLeft
        */
        public static final int GridLayout_Layout_android_layout_marginLeft = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_marginTop}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_marginTop
        */
        public static final int GridLayout_Layout_android_layout_marginTop = 4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_marginRight}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_marginRight
        */
        public static final int GridLayout_Layout_android_layout_marginRight = 5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#layout_marginBottom}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
          @attr name android:layout_marginBottom
        */
        public static final int GridLayout_Layout_android_layout_marginBottom = 6;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#layout_row}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
        */
        public static final int GridLayout_Layout_layout_row = 7;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#layout_rowSpan}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
        */
        public static final int GridLayout_Layout_layout_rowSpan = 8;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#layout_column}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
        */
        public static final int GridLayout_Layout_layout_column = 9;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#layout_columnSpan}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
        */
        public static final int GridLayout_Layout_layout_columnSpan = 10;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#layout_gravity}
          attribute's value can be found in the {@link #GridLayout_Layout} array.
        */
        public static final int GridLayout_Layout_layout_gravity = 11;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#alignmentMode}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_alignmentMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#columnCount}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_columnCount = 2;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#columnOrderPreserved}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_columnOrderPreserved = 6;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#orientation}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#rowCount}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_rowCount = 1;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#rowOrderPreserved}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_rowOrderPreserved = 5;
        /**
          <p>This symbol is the offset where the {@link com.zalnoza.nexusconfig.R.attr#useDefaultMargins}
          attribute's value can be found in the {@link #GridLayout} array.
        */
        public static final int GridLayout_useDefaultMargins = 3;
    }
    public static final class xml {
        public static final int preferences = 0x7f040000;
    }
}
