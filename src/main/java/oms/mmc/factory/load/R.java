package oms.mmc.factory.load;

public final class R {
    public static final class layout{
        public static final int layout_load_view_empty = 2130903105;
        public static final int layout_load_view_error = 2130903106;
        public static final int layout_load_view_loading = 2130903107;
    }

    public static final class id{
        public static final int base_list_error_refresh = 2131624104;
        public static final int base_list_error_tip = 2131624103;
    }

    public static final class string{
        public static final int load_view_error_refresh_text = 2131165430;
        public static final int load_view_error_tip_text = 2131165431;
        public static final int load_view_loading_tip_text = 2131165432;
        public static final int net_tip_net_load_error = 2131165433;
        public static final int net_tip_net_parse_data_error = 2131165434;
        public static final int net_tip_net_request_error = 2131165435;
    }
}
