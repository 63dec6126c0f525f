package com.pelteto.trackpay;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f060022;
        public static int ic_launcher_background = 0x7f060070;
        public static int purple_200 = 0x7f060309;
        public static int purple_500 = 0x7f06030a;
        public static int purple_700 = 0x7f06030b;
        public static int teal_200 = 0x7f060318;
        public static int teal_700 = 0x7f060319;
        public static int white = 0x7f06031e;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f0800ab;
        public static int ic_launcher_foreground = 0x7f0800ac;
        public static int logo_brand = 0x7f0800b6;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static int add_transaction = 0x7f10001b;
        public static int analysis = 0x7f10001c;
        public static int analytics = 0x7f10001d;
        public static int app_name = 0x7f100021;
        public static int app_preferences = 0x7f100022;
        public static int auth_error = 0x7f100024;
        public static int back = 0x7f100025;
        public static int biometric_auth = 0x7f100026;
        public static int biometric_desc = 0x7f100027;
        public static int biometric_security = 0x7f100028;
        public static int brand_subtitle = 0x7f10002f;
        public static int cancel = 0x7f100037;
        public static int cat_all = 0x7f100038;
        public static int cat_credit = 0x7f100039;
        public static int cat_debit = 0x7f10003a;
        public static int cat_education = 0x7f10003b;
        public static int cat_entertainment = 0x7f10003c;
        public static int cat_food = 0x7f10003d;
        public static int cat_health = 0x7f10003e;
        public static int cat_others = 0x7f10003f;
        public static int cat_personal = 0x7f100040;
        public static int cat_shopping = 0x7f100041;
        public static int cat_transport = 0x7f100042;
        public static int cat_utilities = 0x7f100043;
        public static int category = 0x7f100044;
        public static int clear_all = 0x7f100048;
        public static int current_balance = 0x7f100060;
        public static int danger_zone = 0x7f100061;
        public static int dark_mode_desc = 0x7f100062;
        public static int data_management = 0x7f100063;
        public static int delete_desc = 0x7f100067;
        public static int edit_transaction = 0x7f100069;
        public static int enhanced_dark_mode = 0x7f10006a;
        public static int enter_biometric = 0x7f10006b;
        public static int expense = 0x7f10006e;
        public static int export_failed = 0x7f10006f;
        public static int export_success = 0x7f100070;
        public static int export_to_csv = 0x7f100071;
        public static int export_to_csv_desc = 0x7f100072;
        public static int filter_desc = 0x7f100079;
        public static int filters_title = 0x7f10007a;
        public static int hello_user = 0x7f100085;
        public static int history_title = 0x7f100087;
        public static int history_view = 0x7f100088;
        public static int income = 0x7f10008b;
        public static int manage_wealth = 0x7f1000e9;
        public static int month = 0x7f100100;
        public static int month_apr = 0x7f100101;
        public static int month_aug = 0x7f100102;
        public static int month_dec = 0x7f100103;
        public static int month_feb = 0x7f100104;
        public static int month_jan = 0x7f100105;
        public static int month_jul = 0x7f100106;
        public static int month_jun = 0x7f100107;
        public static int month_mar = 0x7f100108;
        public static int month_may = 0x7f100109;
        public static int month_nov = 0x7f10010a;
        public static int month_oct = 0x7f10010b;
        public static int month_plan = 0x7f10010c;
        public static int month_sep = 0x7f10010d;
        public static int new_transaction = 0x7f100150;
        public static int no_activity = 0x7f100151;
        public static int no_transactions_to_export = 0x7f100152;
        public static int notifications = 0x7f100154;
        public static int recent_activity = 0x7f100166;
        public static int reference = 0x7f100167;
        public static int save = 0x7f10016f;
        public static int save_transaction = 0x7f100170;
        public static int scan_inbox_instruction = 0x7f100171;
        public static int scanner = 0x7f100172;
        public static int scanning_sms = 0x7f100173;
        public static int search_transactions = 0x7f100175;
        public static int settings = 0x7f10017a;
        public static int settings_title = 0x7f10017b;
        public static int sms_perm_required = 0x7f10017e;
        public static int spent = 0x7f100180;
        public static int sync_inbox = 0x7f100186;
        public static int trackpay_locked = 0x7f10018b;
        public static int transaction_amount = 0x7f10018c;
        public static int transaction_type = 0x7f10018d;
        public static int type = 0x7f10018e;
        public static int unlock_biometrics = 0x7f10018f;
        public static int version_info = 0x7f100190;
        public static int view_all = 0x7f100191;
        public static int waiting_transactions = 0x7f100192;
        public static int whats_this_for = 0x7f100194;
        public static int wipe_database = 0x7f100195;
        public static int wipe_db_desc = 0x7f100196;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_TrackPay = 0x7f110279;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {
        }
    }
}
