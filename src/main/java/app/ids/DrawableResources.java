/*
 * Keeps integer resource ids in public static fields of an abstract class with no instance
 * members, so it serves only as a namespace, as in DrawableResources.drawablea. The lettered
 * fields hold int literals fixed in the source. The named fields further down copy their values
 * from the generated R class when this class is first initialized, and static initializers run in
 * textual order. None of the fields is final, so any code can reassign one and later readers see
 * the new value. For the same reason none is a constant expression, so none can be a switch case
 * label.
 */
package app.ids;

import com.dalravik.houshuxia.R;

public abstract class DrawableResources {
    /**
     * Lettered names run a..z and then A..Z, each followed by suffixes 0 to 5. Read in the order
     * a..Z, a0..Z0, a1..Z1 and so on up to L5, the literals rise strictly, so no two are equal.
     * For example, drawablea is 2131230837, drawableb is 2131230838 and drawablec is 2131230839,
     * and then drawabled jumps to 2131230842.
     */
    public static int drawablea = 2131230837;
    /**
     * The suffix-0 column carries on straight from the base column: drawableZ is 2131231157 and
     * drawablea0 is 2131231158, one higher.
     */
    public static int drawablea0 = 2131231158;
    /**
     * Columns can also have a gap between them: drawableZ0 is 2131231262 and drawablea1 is
     * 2131231282, twenty higher. So no field's value can be found by adding a fixed offset to
     * another field.
     */
    public static int drawablea1 = 2131231282;
    /**
     * drawablea2 is 2131231394, exactly one above drawableZ1 at 2131231393.
     */
    public static int drawablea2 = 2131231394;
    /**
     * drawablea3 at 2131231880 leaves a gap of eight after drawableZ2 at 2131231872.
     */
    public static int drawablea3 = 2131231880;
    /**
     * drawablea4 at 2131231987 directly follows drawableZ3 at 2131231986.
     */
    public static int drawablea4 = 2131231987;
    /**
     * The suffix-5 column begins one above drawableZ4 (2131232058 + 1 = 2131232059) and ends at
     * drawableL5, 2131232183. The groups after L have no suffix-5 field.
     */
    public static int drawablea5 = 2131232059;

    public static int drawableb = 2131230838;
    public static int drawableb0 = 2131231161;
    public static int drawableb1 = 2131231287;
    public static int drawableb2 = 2131231398;
    public static int drawableb3 = 2131231882;
    public static int drawableb4 = 2131231988;
    public static int drawableb5 = 2131232060;

    public static int drawablec = 2131230839;
    public static int drawablec0 = 2131231165;
    public static int drawablec1 = 2131231288;
    public static int drawablec2 = 2131231399;
    public static int drawablec3 = 2131231883;
    public static int drawablec4 = 2131231992;
    public static int drawablec5 = 2131232061;

    public static int drawabled = 2131230842;
    public static int drawabled0 = 2131231170;
    public static int drawabled1 = 2131231289;
    public static int drawabled2 = 2131231400;
    public static int drawabled3 = 2131231884;
    public static int drawabled4 = 2131231994;
    public static int drawabled5 = 2131232062;

    public static int drawablee = 2131230843;
    public static int drawablee0 = 2131231171;
    public static int drawablee1 = 2131231290;
    public static int drawablee2 = 2131231401;
    public static int drawablee3 = 2131231885;
    public static int drawablee4 = 2131231995;
    public static int drawablee5 = 2131232064;

    public static int drawablef = 2131230849;
    public static int drawablef0 = 2131231172;
    public static int drawablef1 = 2131231292;
    public static int drawablef2 = 2131231402;
    public static int drawablef3 = 2131231888;
    public static int drawablef4 = 2131231996;
    public static int drawablef5 = 2131232065;

    public static int drawableg = 2131230852;
    public static int drawableg0 = 2131231176;
    public static int drawableg1 = 2131231293;
    public static int drawableg2 = 2131231403;
    public static int drawableg3 = 2131231889;
    public static int drawableg4 = 2131231997;
    public static int drawableg5 = 2131232066;

    public static int drawableh = 2131230853;
    public static int drawableh0 = 2131231178;
    public static int drawableh1 = 2131231298;
    public static int drawableh2 = 2131231404;
    public static int drawableh3 = 2131231890;
    public static int drawableh4 = 2131231998;
    public static int drawableh5 = 2131232067;

    public static int drawablei = 2131230854;
    public static int drawablei0 = 2131231179;
    public static int drawablei1 = 2131231300;
    public static int drawablei2 = 2131231407;
    public static int drawablei3 = 2131231896;
    public static int drawablei4 = 2131232000;
    public static int drawablei5 = 2131232068;

    public static int drawablej = 2131230864;
    public static int drawablej0 = 2131231184;
    public static int drawablej1 = 2131231301;
    public static int drawablej2 = 2131231408;
    public static int drawablej3 = 2131231898;
    public static int drawablej4 = 2131232002;
    public static int drawablej5 = 2131232069;

    public static int drawablek = 2131230865;
    public static int drawablek0 = 2131231189;
    public static int drawablek1 = 2131231302;
    public static int drawablek2 = 2131231410;
    public static int drawablek3 = 2131231899;
    public static int drawablek4 = 2131232004;
    public static int drawablek5 = 2131232070;

    public static int drawablel = 2131230866;
    public static int drawablel0 = 2131231192;
    public static int drawablel1 = 2131231303;
    public static int drawablel2 = 2131231411;
    public static int drawablel3 = 2131231900;
    public static int drawablel4 = 2131232005;
    public static int drawablel5 = 2131232071;

    public static int drawablem = 2131230881;
    public static int drawablem0 = 2131231193;
    public static int drawablem1 = 2131231304;
    public static int drawablem2 = 2131231412;
    public static int drawablem3 = 2131231901;
    public static int drawablem4 = 2131232006;
    public static int drawablem5 = 2131232074;

    public static int drawablen = 2131230886;
    public static int drawablen0 = 2131231195;
    public static int drawablen1 = 2131231308;
    public static int drawablen2 = 2131231413;
    public static int drawablen3 = 2131231902;
    public static int drawablen4 = 2131232007;
    public static int drawablen5 = 2131232075;

    public static int drawableo = 2131230894;
    public static int drawableo0 = 2131231198;
    public static int drawableo1 = 2131231312;
    public static int drawableo2 = 2131231414;
    public static int drawableo3 = 2131231909;
    public static int drawableo4 = 2131232008;
    public static int drawableo5 = 2131232077;

    public static int drawablep = 2131230895;
    public static int drawablep0 = 2131231199;
    public static int drawablep1 = 2131231313;
    public static int drawablep2 = 2131231419;
    public static int drawablep3 = 2131231914;
    public static int drawablep4 = 2131232009;
    public static int drawablep5 = 2131232079;

    public static int drawableq = 2131230900;
    public static int drawableq0 = 2131231202;
    public static int drawableq1 = 2131231314;
    public static int drawableq2 = 2131231470;
    public static int drawableq3 = 2131231915;
    public static int drawableq4 = 2131232010;
    public static int drawableq5 = 2131232080;

    public static int drawabler = 2131230901;
    public static int drawabler0 = 2131231203;
    public static int drawabler1 = 2131231315;
    public static int drawabler2 = 2131231554;
    public static int drawabler3 = 2131231916;
    public static int drawabler4 = 2131232012;
    public static int drawabler5 = 2131232081;

    public static int drawables = 2131230902;
    public static int drawables0 = 2131231204;
    public static int drawables1 = 2131231319;
    public static int drawables2 = 2131231555;
    public static int drawables3 = 2131231917;
    public static int drawables4 = 2131232013;
    public static int drawables5 = 2131232082;

    public static int drawablet = 2131230903;
    public static int drawablet0 = 2131231205;
    public static int drawablet1 = 2131231320;
    public static int drawablet2 = 2131231562;
    public static int drawablet3 = 2131231922;
    public static int drawablet4 = 2131232016;
    public static int drawablet5 = 2131232087;

    /**
     * Steps inside one column vary. drawablet is 2131230903 and drawableu is 2131230972, 69 apart,
     * while drawableq, drawabler, drawables and drawablet each differ from the next by one.
     */
    public static int drawableu = 2131230972;
    public static int drawableu0 = 2131231207;
    public static int drawableu1 = 2131231321;
    public static int drawableu2 = 2131231573;
    public static int drawableu3 = 2131231923;
    public static int drawableu4 = 2131232017;
    public static int drawableu5 = 2131232088;

    public static int drawablev = 2131230973;
    public static int drawablev0 = 2131231208;
    public static int drawablev1 = 2131231328;
    public static int drawablev2 = 2131231599;
    public static int drawablev3 = 2131231924;
    public static int drawablev4 = 2131232018;
    public static int drawablev5 = 2131232089;

    public static int drawablew = 2131230987;
    public static int drawablew0 = 2131231209;
    public static int drawablew1 = 2131231342;
    public static int drawablew2 = 2131231636;
    public static int drawablew3 = 2131231927;
    public static int drawablew4 = 2131232019;
    public static int drawablew5 = 2131232091;

    public static int drawablex = 2131230988;
    public static int drawablex0 = 2131231210;
    public static int drawablex1 = 2131231346;
    public static int drawablex2 = 2131231637;
    public static int drawablex3 = 2131231929;
    public static int drawablex4 = 2131232020;
    public static int drawablex5 = 2131232092;

    public static int drawabley = 2131230989;
    public static int drawabley0 = 2131231211;
    public static int drawabley1 = 2131231350;
    public static int drawabley2 = 2131231638;
    public static int drawabley3 = 2131231930;
    public static int drawabley4 = 2131232021;
    public static int drawabley5 = 2131232093;

    public static int drawablez = 2131231008;
    public static int drawablez0 = 2131231212;
    public static int drawablez1 = 2131231351;
    public static int drawablez2 = 2131231643;
    public static int drawablez3 = 2131231944;
    public static int drawablez4 = 2131232022;
    public static int drawablez5 = 2131232094;

    /**
     * The lowercase run ends and the uppercase run starts with no gap: drawablez is 2131231008 and
     * drawableA is 2131231009.
     */
    public static int drawableA = 2131231009;
    public static int drawableA0 = 2131231214;
    public static int drawableA1 = 2131231352;
    public static int drawableA2 = 2131231668;
    public static int drawableA3 = 2131231945;
    public static int drawableA4 = 2131232023;
    public static int drawableA5 = 2131232095;

    public static int drawableB = 2131231010;
    public static int drawableB0 = 2131231215;
    public static int drawableB1 = 2131231353;
    public static int drawableB2 = 2131231671;
    public static int drawableB3 = 2131231949;
    public static int drawableB4 = 2131232024;
    public static int drawableB5 = 2131232114;

    public static int drawableC = 2131231011;
    public static int drawableC0 = 2131231216;
    public static int drawableC1 = 2131231355;
    public static int drawableC2 = 2131231672;
    public static int drawableC3 = 2131231952;
    public static int drawableC4 = 2131232025;
    public static int drawableC5 = 2131232115;

    public static int drawableD = 2131231012;
    public static int drawableD0 = 2131231217;
    public static int drawableD1 = 2131231356;
    public static int drawableD2 = 2131231741;
    public static int drawableD3 = 2131231953;
    public static int drawableD4 = 2131232026;
    public static int drawableD5 = 2131232116;

    public static int drawableE = 2131231013;
    public static int drawableE0 = 2131231218;
    public static int drawableE1 = 2131231357;
    public static int drawableE2 = 2131231744;
    public static int drawableE3 = 2131231954;
    public static int drawableE4 = 2131232027;
    public static int drawableE5 = 2131232117;

    public static int drawableF = 2131231058;
    public static int drawableF0 = 2131231219;
    public static int drawableF1 = 2131231362;
    public static int drawableF2 = 2131231745;
    public static int drawableF3 = 2131231955;
    public static int drawableF4 = 2131232028;
    public static int drawableF5 = 2131232127;

    public static int drawableG = 2131231110;
    public static int drawableG0 = 2131231220;
    public static int drawableG1 = 2131231363;
    public static int drawableG2 = 2131231752;
    public static int drawableG3 = 2131231957;
    public static int drawableG4 = 2131232029;
    public static int drawableG5 = 2131232128;

    public static int drawableH = 2131231111;
    public static int drawableH0 = 2131231221;
    public static int drawableH1 = 2131231366;
    public static int drawableH2 = 2131231756;
    public static int drawableH3 = 2131231959;
    public static int drawableH4 = 2131232031;
    public static int drawableH5 = 2131232136;

    public static int drawableI = 2131231112;
    public static int drawableI0 = 2131231223;
    public static int drawableI1 = 2131231368;
    public static int drawableI2 = 2131231757;
    public static int drawableI3 = 2131231960;
    public static int drawableI4 = 2131232032;
    public static int drawableI5 = 2131232142;

    public static int drawableJ = 2131231113;
    public static int drawableJ0 = 2131231224;
    public static int drawableJ1 = 2131231370;
    public static int drawableJ2 = 2131231761;
    public static int drawableJ3 = 2131231961;
    public static int drawableJ4 = 2131232033;
    public static int drawableJ5 = 2131232144;

    public static int drawableK = 2131231115;
    public static int drawableK0 = 2131231225;
    public static int drawableK1 = 2131231371;
    public static int drawableK2 = 2131231762;
    public static int drawableK3 = 2131231962;
    public static int drawableK4 = 2131232034;
    public static int drawableK5 = 2131232182;

    public static int drawableL = 2131231116;
    public static int drawableL0 = 2131231227;
    public static int drawableL1 = 2131231373;
    public static int drawableL2 = 2131231763;
    public static int drawableL3 = 2131231963;
    public static int drawableL4 = 2131232035;
    public static int drawableL5 = 2131232183;

    /**
     * From M through Z each group stops at suffix 4, so a name such as drawableM5 does not exist
     * and will not compile. The 38 groups a through L have seven fields each and the 14 groups M
     * through Z have six, giving 266 + 84 = 350 literal fields.
     */
    public static int drawableM = 2131231117;
    public static int drawableM0 = 2131231228;
    public static int drawableM1 = 2131231376;
    public static int drawableM2 = 2131231802;
    public static int drawableM3 = 2131231964;
    public static int drawableM4 = 2131232036;

    public static int drawableN = 2131231124;
    public static int drawableN0 = 2131231231;
    public static int drawableN1 = 2131231377;
    public static int drawableN2 = 2131231855;
    public static int drawableN3 = 2131231965;
    public static int drawableN4 = 2131232037;

    public static int drawableO = 2131231125;
    public static int drawableO0 = 2131231232;
    public static int drawableO1 = 2131231378;
    public static int drawableO2 = 2131231856;
    public static int drawableO3 = 2131231966;
    public static int drawableO4 = 2131232039;

    public static int drawableP = 2131231126;
    public static int drawableP0 = 2131231233;
    public static int drawableP1 = 2131231381;
    public static int drawableP2 = 2131231860;
    public static int drawableP3 = 2131231968;
    public static int drawableP4 = 2131232040;

    public static int drawableQ = 2131231127;
    public static int drawableQ0 = 2131231234;
    public static int drawableQ1 = 2131231382;
    public static int drawableQ2 = 2131231861;
    public static int drawableQ3 = 2131231969;
    public static int drawableQ4 = 2131232041;

    public static int drawableR = 2131231129;
    public static int drawableR0 = 2131231244;
    public static int drawableR1 = 2131231383;
    public static int drawableR2 = 2131231862;
    public static int drawableR3 = 2131231970;
    public static int drawableR4 = 2131232042;

    public static int drawableS = 2131231130;
    public static int drawableS0 = 2131231245;
    public static int drawableS1 = 2131231384;
    public static int drawableS2 = 2131231863;
    public static int drawableS3 = 2131231971;
    public static int drawableS4 = 2131232044;

    public static int drawableT = 2131231132;
    public static int drawableT0 = 2131231246;
    public static int drawableT1 = 2131231385;
    public static int drawableT2 = 2131231864;
    public static int drawableT3 = 2131231972;
    public static int drawableT4 = 2131232047;

    public static int drawableU = 2131231133;
    public static int drawableU0 = 2131231247;
    public static int drawableU1 = 2131231387;
    public static int drawableU2 = 2131231865;
    public static int drawableU3 = 2131231976;
    public static int drawableU4 = 2131232049;

    public static int drawableV = 2131231134;
    public static int drawableV0 = 2131231248;
    public static int drawableV1 = 2131231388;
    public static int drawableV2 = 2131231866;
    public static int drawableV3 = 2131231978;
    public static int drawableV4 = 2131232051;

    public static int drawableW = 2131231135;
    public static int drawableW0 = 2131231249;
    public static int drawableW1 = 2131231389;
    public static int drawableW2 = 2131231867;
    public static int drawableW3 = 2131231979;
    public static int drawableW4 = 2131232052;

    public static int drawableX = 2131231140;
    public static int drawableX0 = 2131231250;
    public static int drawableX1 = 2131231390;
    public static int drawableX2 = 2131231868;
    public static int drawableX3 = 2131231982;
    public static int drawableX4 = 2131232054;

    public static int drawableY = 2131231156;
    public static int drawableY0 = 2131231251;
    public static int drawableY1 = 2131231392;
    public static int drawableY2 = 2131231871;
    public static int drawableY3 = 2131231984;
    public static int drawableY4 = 2131232057;

    public static int drawableZ = 2131231157;
    public static int drawableZ0 = 2131231262;
    public static int drawableZ1 = 2131231393;
    public static int drawableZ2 = 2131231872;
    public static int drawableZ3 = 2131231986;
    public static int drawableZ4 = 2131232058;

    /**
     * View ids of the app.ui.binding layouts, taken from the generated R.
     */
    public static int actionArea = R.id.actionArea;
    /**
     * Unlike the lettered literals, these view ids take whatever value R holds when this class
     * initializes, so they follow any regeneration of R, while the literals above stay exactly as
     * typed. Each field name matches its R.id name, so if an id is removed or renamed in R, the
     * matching line here stops compiling. The block is in name order.
     */
    public static int actionBar = R.id.actionBar;
    public static int captionText = R.id.captionText;
    public static int contentContainer = R.id.contentContainer;
    public static int contentLayout = R.id.contentLayout;
    public static int controlBar = R.id.controlBar;
    public static int counterText = R.id.counterText;
    public static int coverImage = R.id.coverImage;
    public static int dividerLine = R.id.dividerLine;
    public static int elapsedText = R.id.elapsedText;
    public static int firstInput = R.id.firstInput;
    public static int firstPanel = R.id.firstPanel;
    public static int footerLayout = R.id.footerLayout;
    public static int frameContainer = R.id.frameContainer;
    public static int headerLabel = R.id.headerLabel;
    public static int hintText = R.id.hintText;
    public static int iconImage = R.id.iconImage;
    public static int itemImage = R.id.itemImage;
    public static int itemList = R.id.itemList;
    public static int labelText = R.id.labelText;
    public static int leftIcon = R.id.leftIcon;
    public static int listContainer = R.id.listContainer;
    public static int loadingAnimation = R.id.loadingAnimation;
    public static int mainText = R.id.mainText;
    public static int mediaContainer = R.id.mediaContainer;
    public static int messageText = R.id.messageText;
    public static int pcmVisualizer = R.id.pcmVisualizer;
    public static int resultList = R.id.resultList;
    public static int rightIcon = R.id.rightIcon;
    public static int searchView = R.id.searchView;
    public static int secondInput = R.id.secondInput;
    public static int secondPanel = R.id.secondPanel;
    public static int statusText = R.id.statusText;
    public static int stopIcon = R.id.stopIcon;
    public static int summaryText = R.id.summaryText;
    public static int titleText = R.id.titleText;
    public static int valueText = R.id.valueText;
    public static int waveAnimation = R.id.waveAnimation;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int PLAY_OFF = R.drawable.PLAY_OFF;
    /**
     * Despite the class name, this block mixes two R types. PLAY_OFF, PLAY_ON, the VOLUME_*
     * fields, the ic* fields and the volume_level_* fields read R.drawable. closeButton, the
     * *Option fields, dragHandle, languageList, resetPositionButton, rvLanguage and the tv_*
     * fields read R.id. Check the R type on a line before using its field.
     */
    public static int PLAY_ON = R.drawable.PLAY_ON;
    /**
     * VOLUME_HIGH, VOLUME_LOW, VOLUME_MID_HIGH and VOLUME_MID_LOW are four separate drawables,
     * distinct from volume_level_0 to volume_level_3 below, and nothing here maps one set onto the
     * other.
     */
    public static int VOLUME_HIGH = R.drawable.VOLUME_HIGH;
    public static int VOLUME_LOW = R.drawable.VOLUME_LOW;
    public static int VOLUME_MID_HIGH = R.drawable.VOLUME_MID_HIGH;
    public static int VOLUME_MID_LOW = R.drawable.VOLUME_MID_LOW;
    /**
     * The block is sorted by field name in character order, with uppercase before lowercase and
     * '_' after letters, not grouped by R type. That is why R.id and R.drawable entries alternate
     * from here on.
     */
    public static int closeButton = R.id.closeButton;
    public static int deleteOption = R.id.deleteOption;
    public static int dragHandle = R.id.dragHandle;
    public static int exportMindMapOption = R.id.exportMindMapOption;
    /**
     * icEdit, icEditDone, icFailure and icSuccess are each their own R.drawable entry. They are
     * separate from ic_edit, editIcon, ic_success, successIcon and the other similar names in
     * IdResources.
     */
    public static int icEdit = R.drawable.icEdit;
    public static int icEditDone = R.drawable.icEditDone;
    public static int icFailure = R.drawable.icFailure;
    public static int icSuccess = R.drawable.icSuccess;
    /**
     * ic_record and ic_record_pause are in snake case because each field name copies its R name
     * exactly.
     */
    public static int ic_record = R.drawable.ic_record;
    public static int ic_record_pause = R.drawable.ic_record_pause;
    public static int languageList = R.id.languageList;
    public static int regenerateMindMapOption = R.id.regenerateMindMapOption;
    public static int renameOption = R.id.renameOption;
    public static int resetPositionButton = R.id.resetPositionButton;
    public static int resummarizeOption = R.id.resummarizeOption;
    public static int rvLanguage = R.id.rvLanguage;
    public static int shareAudioOption = R.id.shareAudioOption;
    /**
     * The tv_* ids here are different R.id entries from the camel-case tvDelete, tvRename and
     * related ids in IdResources.
     */
    public static int tv_delete = R.id.tv_delete;
    public static int tv_export_mind_map = R.id.tv_export_mind_map;
    public static int tv_regenerate_mind_map = R.id.tv_regenerate_mind_map;
    public static int tv_regenerate_summary = R.id.tv_regenerate_summary;
    public static int tv_rename = R.id.tv_rename;
    public static int tv_share_audio = R.id.tv_share_audio;
    /**
     * volume_level_0 through volume_level_3 are four drawables numbered from zero. IdResources
     * holds a separate set, volumeLevel1 through volumeLevel4, numbered from one.
     */
    public static int volume_level_0 = R.drawable.volume_level_0;
    public static int volume_level_1 = R.drawable.volume_level_1;
    public static int volume_level_2 = R.drawable.volume_level_2;
    public static int volume_level_3 = R.drawable.volume_level_3;
}
