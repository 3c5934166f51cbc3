/*
 * Keeps layout resource ids in public static, non-final int fields of an abstract class used only
 * as a namespace. The lettered fields hold literals fixed in the source. The named fields copy
 * R.layout values from the generated R class when the class is first initialized, so they follow R
 * while the literals stay as typed. Because no field is final, any code can reassign one, and none
 * can be a switch case label.
 */
package app.ids;

import com.dalravik.houshuxia.R;

public abstract class LayoutResources {
    /**
     * Read in the order layouta..layoutZ and then layouta0..layoutA0, the 79 literals rise
     * strictly, so each is distinct. layouta through layoutd are 2131427358 to 2131427361, one
     * apart.
     */
    public static int layouta = 2131427358;
    public static int layoutb = 2131427359;
    public static int layoutc = 2131427360;
    public static int layoutd = 2131427361;

    public static int layoute = 2131427363;
    /**
     * Steps are not even: layoutf at 2131427390 is 27 above layoute at 2131427363.
     */
    public static int layoutf = 2131427390;
    public static int layoutg = 2131427392;
    public static int layouth = 2131427393;

    public static int layouti = 2131427397;
    public static int layoutj = 2131427399;
    public static int layoutk = 2131427405;
    public static int layoutl = 2131427406;

    public static int layoutm = 2131427407;
    public static int layoutn = 2131427412;
    public static int layouto = 2131427414;
    public static int layoutp = 2131427415;

    public static int layoutq = 2131427416;
    public static int layoutr = 2131427417;
    public static int layouts = 2131427418;
    public static int layoutt = 2131427419;

    public static int layoutu = 2131427420;
    public static int layoutv = 2131427421;
    public static int layoutw = 2131427422;
    public static int layoutx = 2131427423;

    public static int layouty = 2131427424;
    public static int layoutz = 2131427425;
    public static int layoutA = 2131427426;
    public static int layoutB = 2131427427;

    public static int layoutC = 2131427428;
    public static int layoutD = 2131427429;
    public static int layoutE = 2131427430;
    public static int layoutF = 2131427431;

    public static int layoutG = 2131427432;
    public static int layoutH = 2131427433;
    public static int layoutI = 2131427434;
    public static int layoutJ = 2131427435;

    public static int layoutK = 2131427436;
    public static int layoutL = 2131427437;
    public static int layoutM = 2131427438;
    public static int layoutN = 2131427439;

    public static int layoutO = 2131427440;
    public static int layoutP = 2131427441;
    public static int layoutQ = 2131427442;
    public static int layoutR = 2131427443;

    public static int layoutS = 2131427444;
    public static int layoutT = 2131427445;
    public static int layoutU = 2131427446;
    public static int layoutV = 2131427447;

    public static int layoutW = 2131427448;
    /**
     * layoutX is 2131427450, two above layoutW at 2131427448, so the run skips one value here.
     */
    public static int layoutX = 2131427450;
    public static int layoutY = 2131427451;
    public static int layoutZ = 2131427452;

    /**
     * layouta0 at 2131427453 follows layoutZ at 2131427452 directly.
     */
    public static int layouta0 = 2131427453;
    public static int layoutb0 = 2131427454;
    public static int layoutc0 = 2131427455;
    public static int layoutd0 = 2131427456;

    public static int layoute0 = 2131427457;
    public static int layoutf0 = 2131427458;
    public static int layoutg0 = 2131427459;
    public static int layouth0 = 2131427460;

    public static int layouti0 = 2131427461;
    public static int layoutj0 = 2131427462;
    public static int layoutk0 = 2131427463;
    public static int layoutl0 = 2131427464;

    public static int layoutm0 = 2131427465;
    public static int layoutn0 = 2131427466;
    /**
     * layouto0 jumps to 2131427507, 41 above layoutn0 at 2131427466.
     */
    public static int layouto0 = 2131427507;
    public static int layoutp0 = 2131427520;

    public static int layoutq0 = 2131427521;
    public static int layoutr0 = 2131427522;
    public static int layouts0 = 2131427523;
    public static int layoutt0 = 2131427524;

    public static int layoutu0 = 2131427525;
    public static int layoutv0 = 2131427528;
    public static int layoutw0 = 2131427529;
    public static int layoutx0 = 2131427530;

    public static int layouty0 = 2131427546;
    public static int layoutz0 = 2131427547;
    /**
     * layoutA0, at 2131427621, is the last lettered field, so no layoutB0 or later suffix-0 name
     * exists.
     */
    public static int layoutA0 = 2131427621;

    /**
     * Layouts of the app.ui.binding classes, taken from the generated R.
     */
    public static int chatItem = R.layout.chatItem;
    /**
     * All ten fields in this block read R.layout and are listed in name order.
     */
    public static int emptyState = R.layout.emptyState;
    public static int header = R.layout.header;
    public static int input = R.layout.input;
    public static int list = R.layout.list;
    public static int player = R.layout.player;
    public static int recorder = R.layout.recorder;
    public static int search = R.layout.search;
    public static int settings = R.layout.settings;
    public static int title = R.layout.title;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int POPUP_LANG_LIST = R.layout.POPUP_LANG_LIST;
    /**
     * The names mix styles: POPUP_LANG_LIST, popupLanguageList, languagePopup, popupLanguage and
     * popup_more. Each is its own R.layout entry, so similar-sounding names do not share a value.
     */
    public static int activity_qrcode_scan = R.layout.activity_qrcode_scan;
    public static int callTransFloatWindow = R.layout.callTransFloatWindow;
    public static int languagePopup = R.layout.languagePopup;
    public static int popupLanguage = R.layout.popupLanguage;
    public static int popupLanguageList = R.layout.popupLanguageList;
    public static int popupMoreMenu = R.layout.popupMoreMenu;
    public static int popupRecordSummaryMenu = R.layout.popupRecordSummaryMenu;
    public static int popup_more = R.layout.popup_more;
}
