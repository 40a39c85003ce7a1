package de.alvonia.android;

public final class R {
    public static final class array {
        public static final int countryArray=0x7f050000;
        public static final int gasTypeArray=0x7f050001;
        public static final int spinner_choose_radius=0x7f050002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int android_orange=0x7f020007;
        public static final int android_yellow=0x7f020008;
        public static final int app_icon=0x7f020000;
        public static final int black=0x7f020009;
        public static final int bubble=0x7f020001;
        public static final int header=0x7f020002;
        public static final int logo=0x7f020003;
        public static final int menu_info=0x7f020004;
        public static final int red=0x7f02000a;
        public static final int shadow=0x7f020005;
        public static final int white=0x7f020006;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060006;
        public static final int LinearLayout02=0x7f06000c;
        public static final int LinearLayout03=0x7f060012;
        public static final int LinearLayout04=0x7f06003f;
        public static final int ScrollView=0x7f060014;
        public static final int ScrollView01=0x7f060016;
        public static final int TextView01=0x7f06000d;
        public static final int TextView02=0x7f06000f;
        public static final int TextView022=0x7f060035;
        public static final int TextView03=0x7f060028;
        public static final int TextView04=0x7f06002f;
        public static final int ad_layout=0x7f060015;
        public static final int custom_window_title_header=0x7f060000;
        public static final int custom_window_title_icon=0x7f060002;
        public static final int custom_window_title_title=0x7f060001;
        public static final int info_window_twitter_label=0x7f060008;
        public static final int info_window_twitter_url=0x7f060009;
        public static final int info_window_website_label=0x7f060005;
        public static final int info_window_website_url=0x7f060007;
        public static final int popup_window=0x7f06000b;
        public static final int price_update_window_button_send=0x7f060013;
        public static final int price_update_window_spinner_gastype=0x7f06000e;
        public static final int price_update_window_textview_price=0x7f060011;
        public static final int resultdetail_window_button_map=0x7f060026;
        public static final int resultdetail_window_button_price_update=0x7f060027;
        public static final int resultdetail_window_gas_types_row_textview=0x7f060029;
        public static final int resultdetail_window_listview_gastypes=0x7f06001f;
        public static final int resultdetail_window_listview_opentimes=0x7f06001c;
        public static final int resultdetail_window_open_times_row_textview=0x7f06002a;
        public static final int resultdetail_window_textview_address=0x7f060019;
        public static final int resultdetail_window_textview_address_label=0x7f060018;
        public static final int resultdetail_window_textview_cards=0x7f060025;
        public static final int resultdetail_window_textview_cards_label=0x7f060024;
        public static final int resultdetail_window_textview_gastypes=0x7f06001e;
        public static final int resultdetail_window_textview_gastypes_label=0x7f06001d;
        public static final int resultdetail_window_textview_name=0x7f060017;
        public static final int resultdetail_window_textview_opentimes=0x7f06001b;
        public static final int resultdetail_window_textview_opentimes_label=0x7f06001a;
        public static final int resultdetail_window_textview_payment=0x7f060023;
        public static final int resultdetail_window_textview_payment_label=0x7f060022;
        public static final int resultdetail_window_textview_services=0x7f060021;
        public static final int resultdetail_window_textview_services_label=0x7f060020;
        public static final int resultslist_button_map=0x7f06002b;
        public static final int resultslist_listview_results=0x7f06002c;
        public static final int resultslist_row_address=0x7f06002e;
        public static final int resultslist_row_distance=0x7f060030;
        public static final int resultslist_row_name=0x7f06002d;
        public static final int resultslist_row_price=0x7f060031;
        public static final int search_checkbok_option=0x7f060037;
        public static final int search_edittext_plz=0x7f060033;
        public static final int search_spinner_country=0x7f060032;
        public static final int search_spinner_distance=0x7f060036;
        public static final int search_spinner_gastype=0x7f060034;
        public static final int search_start_button=0x7f060038;
        public static final int search_with_gps_window_button_start=0x7f06003c;
        public static final int search_with_gps_window_checkbox_option=0x7f06003b;
        public static final int search_with_gps_window_spinner_distance=0x7f06003a;
        public static final int search_with_gps_window_spinner_gastype=0x7f060039;
        public static final int galbelix=0x7f060003;
        public static final int galbelix_close_button=0x7f060040;
        public static final int galbelix_gps_search_button=0x7f06003e;
        public static final int galbelix_logo=0x7f060004;
        public static final int galbelix_search_button=0x7f06003d;
        public static final int widget33=0x7f060010;
        public static final int widget40=0x7f06000a;
    }
    public static final class layout {
        public static final int custom_window=0x7f030000;
        public static final int custom_window_title=0x7f030001;
        public static final int info_window=0x7f030002;
        public static final int price_update_window=0x7f030003;
        public static final int resultdetail_window=0x7f030004;
        public static final int resultdetail_window_gas_types_row=0x7f030005;
        public static final int resultdetail_window_open_times_row=0x7f030006;
        public static final int resultslist_window=0x7f030007;
        public static final int resultslist_window_row=0x7f030008;
        public static final int search_window=0x7f030009;
        public static final int search_with_gps_window=0x7f03000a;
        public static final int galbelix_window=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int button_ok=0x7f040003;
        public static final int info_window_twitter_url=0x7f040008;
        public static final int info_window_website_url=0x7f040007;
        public static final int menu_close=0x7f040001;
        public static final int menu_info=0x7f040002;
        public static final int spinner_choose_country=0x7f040004;
        public static final int spinner_choose_gas_type=0x7f040005;
        public static final int spinner_choose_radius=0x7f040006;
    }
}
