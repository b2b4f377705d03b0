/*
 * Fixed integer identifiers for view elements, used by code in place of literal numbers when
 * looking views up.
 */
package com.amazon.music.connect;

public final class R$id {
    public static final int FragmentContainer = 2131427466;
    public static final int WebView = 2131427931;
    public static final int action_icon = 2131428022;
    public static final int customer_search_bar = 2131428569;
    public static final int list_view = 2131429128;
    public static final int main_image = 2131429189;
    public static final int no_items_text = 2131429411;
    public static final int no_results_query = 2131429415;
    public static final int no_results_text = 2131429416;
    public static final int profile_results = 2131430011;
    public static final int profile_search_cancel = 2131430012;
    public static final int profile_suggestions = 2131430017;
    public static final int suggestion_text = 2131430462;
    public static final int swipe_container = 2131430468;
    public static final int tag = 2131430518;
    public static final int time_ago = 2131430578;
    public static final int title = 2131430579;

    /**
     * Private so the class serves only as a namespace for these constants and is never
     * instantiated.
     */
    private R$id() {
    }
}
