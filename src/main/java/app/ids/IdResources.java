/*
 * Keeps integer resource ids in public static, non-final fields of an abstract class with no
 * instance members, so it serves only as a namespace. The lettered fields hold literals fixed in
 * the source. The named fields copy their values from the generated R class when the class is
 * first initialized, and despite the class name they read R.id, R.drawable and R.string alike.
 * Because no field is final, any code may reassign one, and none is a constant expression usable
 * as a switch label.
 */
package app.ids;

import com.dalravik.houshuxia.R;

public abstract class IdResources {
    /**
     * Read in the order ida..idZ, then ida0..idZ0, then ida1..idZ1, then ida2..idl2, the literals
     * rise strictly, so every value is distinct. For example, ida is 2131165314, idb is 2131165325
     * and idc is 2131165330.
     */
    public static int ida = 2131165314;
    /**
     * ida0 at 2131165620 is five above idZ at 2131165615.
     */
    public static int ida0 = 2131165620;
    /**
     * ida1 at 2131165712 is one above idZ0 at 2131165711.
     */
    public static int ida1 = 2131165712;
    /**
     * ida2 at 2131165803 is one above idZ1 at 2131165802. The suffix-2 column covers only groups a
     * through l and ends at idl2, 2131165956.
     */
    public static int ida2 = 2131165803;

    public static int idb = 2131165325;
    public static int idb0 = 2131165621;
    public static int idb1 = 2131165713;
    public static int idb2 = 2131165806;

    public static int idc = 2131165330;
    public static int idc0 = 2131165623;
    public static int idc1 = 2131165715;
    public static int idc2 = 2131165809;

    public static int idd = 2131165338;
    public static int idd0 = 2131165625;
    public static int idd1 = 2131165716;
    public static int idd2 = 2131165810;

    public static int ide = 2131165339;
    public static int ide0 = 2131165627;
    public static int ide1 = 2131165722;
    public static int ide2 = 2131165812;

    public static int idf = 2131165362;
    public static int idf0 = 2131165628;
    public static int idf1 = 2131165724;
    public static int idf2 = 2131165816;

    public static int idg = 2131165363;
    public static int idg0 = 2131165629;
    public static int idg1 = 2131165725;
    public static int idg2 = 2131165817;

    public static int idh = 2131165380;
    public static int idh0 = 2131165631;
    public static int idh1 = 2131165726;
    public static int idh2 = 2131165818;

    public static int idi = 2131165381;
    public static int idi0 = 2131165632;
    public static int idi1 = 2131165727;
    /**
     * idi2 is 2131165953, 135 above idh2 at 2131165818, so fields next to each other in one column
     * are not a fixed step apart.
     */
    public static int idi2 = 2131165953;

    public static int idj = 2131165384;
    public static int idj0 = 2131165633;
    public static int idj1 = 2131165728;
    public static int idj2 = 2131165954;

    public static int idk = 2131165385;
    public static int idk0 = 2131165635;
    public static int idk1 = 2131165733;
    public static int idk2 = 2131165955;

    public static int idl = 2131165387;
    public static int idl0 = 2131165636;
    public static int idl1 = 2131165734;
    public static int idl2 = 2131165956;

    /**
     * From m onward each group stops at suffix 1, so idm2 does not exist. The twelve groups a
     * through l have four fields each and the forty groups m through Z have three, giving 48 + 120
     * = 168 literal fields.
     */
    public static int idm = 2131165389;
    public static int idm0 = 2131165640;
    public static int idm1 = 2131165735;

    public static int idn = 2131165401;
    public static int idn0 = 2131165642;
    public static int idn1 = 2131165736;

    public static int ido = 2131165409;
    public static int ido0 = 2131165646;
    public static int ido1 = 2131165737;

    public static int idp = 2131165410;
    public static int idp0 = 2131165648;
    public static int idp1 = 2131165740;

    public static int idq = 2131165411;
    public static int idq0 = 2131165651;
    public static int idq1 = 2131165741;

    public static int idr = 2131165412;
    public static int idr0 = 2131165657;
    public static int idr1 = 2131165742;

    /**
     * The field named ids is read as IdResources.ids. It only shares a spelling with the package
     * app.ids, and Java keeps the two apart.
     */
    public static int ids = 2131165414;
    public static int ids0 = 2131165658;
    public static int ids1 = 2131165743;

    public static int idt = 2131165415;
    public static int idt0 = 2131165660;
    public static int idt1 = 2131165744;

    public static int idu = 2131165416;
    public static int idu0 = 2131165664;
    public static int idu1 = 2131165746;

    public static int idv = 2131165426;
    public static int idv0 = 2131165666;
    public static int idv1 = 2131165747;

    public static int idw = 2131165427;
    public static int idw0 = 2131165667;
    public static int idw1 = 2131165748;

    public static int idx = 2131165430;
    public static int idx0 = 2131165668;
    public static int idx1 = 2131165751;

    public static int idy = 2131165431;
    public static int idy0 = 2131165669;
    public static int idy1 = 2131165752;

    public static int idz = 2131165432;
    public static int idz0 = 2131165670;
    public static int idz1 = 2131165753;

    /**
     * The uppercase run starts with a jump: idA is 2131165566, 134 above idz at 2131165432.
     */
    public static int idA = 2131165566;
    public static int idA0 = 2131165671;
    public static int idA1 = 2131165755;

    public static int idB = 2131165567;
    public static int idB0 = 2131165672;
    public static int idB1 = 2131165756;

    public static int idC = 2131165570;
    public static int idC0 = 2131165674;
    public static int idC1 = 2131165758;

    public static int idD = 2131165571;
    public static int idD0 = 2131165676;
    public static int idD1 = 2131165759;

    public static int idE = 2131165573;
    public static int idE0 = 2131165677;
    public static int idE1 = 2131165760;

    public static int idF = 2131165574;
    public static int idF0 = 2131165678;
    public static int idF1 = 2131165761;

    public static int idG = 2131165576;
    public static int idG0 = 2131165679;
    public static int idG1 = 2131165762;

    public static int idH = 2131165577;
    public static int idH0 = 2131165682;
    public static int idH1 = 2131165763;

    public static int idI = 2131165580;
    public static int idI0 = 2131165683;
    public static int idI1 = 2131165766;

    public static int idJ = 2131165581;
    public static int idJ0 = 2131165684;
    public static int idJ1 = 2131165767;

    public static int idK = 2131165583;
    public static int idK0 = 2131165685;
    public static int idK1 = 2131165769;

    public static int idL = 2131165586;
    public static int idL0 = 2131165686;
    public static int idL1 = 2131165771;

    public static int idM = 2131165587;
    public static int idM0 = 2131165687;
    public static int idM1 = 2131165775;

    public static int idN = 2131165588;
    public static int idN0 = 2131165691;
    public static int idN1 = 2131165779;

    public static int idO = 2131165593;
    public static int idO0 = 2131165692;
    public static int idO1 = 2131165781;

    public static int idP = 2131165595;
    public static int idP0 = 2131165693;
    public static int idP1 = 2131165782;

    public static int idQ = 2131165599;
    public static int idQ0 = 2131165694;
    public static int idQ1 = 2131165787;

    public static int idR = 2131165600;
    public static int idR0 = 2131165695;
    public static int idR1 = 2131165788;

    public static int idS = 2131165602;
    public static int idS0 = 2131165696;
    public static int idS1 = 2131165791;

    public static int idT = 2131165604;
    public static int idT0 = 2131165699;
    public static int idT1 = 2131165793;

    public static int idU = 2131165607;
    public static int idU0 = 2131165701;
    public static int idU1 = 2131165794;

    public static int idV = 2131165610;
    public static int idV0 = 2131165702;
    public static int idV1 = 2131165797;

    public static int idW = 2131165612;
    public static int idW0 = 2131165703;
    public static int idW1 = 2131165798;

    public static int idX = 2131165613;
    public static int idX0 = 2131165704;
    public static int idX1 = 2131165799;

    public static int idY = 2131165614;
    public static int idY0 = 2131165705;
    public static int idY1 = 2131165801;

    public static int idZ = 2131165615;
    public static int idZ0 = 2131165711;
    public static int idZ1 = 2131165802;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int LANG_LIST = R.id.LANG_LIST;
    /**
     * This block is sorted by field name in character order, uppercase first. LANG_LIST and the
     * btn_* fields read R.id, defaultAvatar through transparentBackground read R.drawable,
     * tvDelete through tvRename read R.id again, and volumeLevel1 through volumeLevel4 read
     * R.drawable.
     */
    public static int btn_album = R.id.btn_album;
    public static int btn_close = R.id.btn_close;
    public static int btn_manual_input = R.id.btn_manual_input;
    public static int defaultAvatar = R.drawable.defaultAvatar;
    public static int editDoneIcon = R.drawable.editDoneIcon;
    public static int editIcon = R.drawable.editIcon;
    public static int emptyMindMap = R.drawable.emptyMindMap;
    public static int emptyOrigin = R.drawable.emptyOrigin;
    public static int emptySummary = R.drawable.emptySummary;
    public static int failureIcon = R.drawable.failureIcon;
    public static int handsFreeOff = R.drawable.handsFreeOff;
    public static int handsFreeOn = R.drawable.handsFreeOn;
    public static int icPlayTypeDefault = R.drawable.icPlayTypeDefault;
    public static int icPlayTypeSpeaker = R.drawable.icPlayTypeSpeaker;
    /**
     * ic_done, ic_edit, ic_fail and ic_success are separate R.drawable entries. They differ from
     * editDoneIcon, editIcon, failureIcon and successIcon in this same block, and from icEdit,
     * icEditDone, icFailure and icSuccess in DrawableResources.
     */
    public static int ic_done = R.drawable.ic_done;
    public static int ic_edit = R.drawable.ic_edit;
    public static int ic_fail = R.drawable.ic_fail;
    public static int ic_success = R.drawable.ic_success;
    public static int imagePlaceholder = R.drawable.imagePlaceholder;
    public static int micIdle = R.drawable.micIdle;
    public static int micSpeaking = R.drawable.micSpeaking;
    public static int notificationIcon = R.drawable.notificationIcon;
    public static int playTypeCall = R.drawable.playTypeCall;
    public static int playTypeNormal = R.drawable.playTypeNormal;
    public static int recordActive = R.drawable.recordActive;
    public static int recordIdle = R.drawable.recordIdle;
    public static int successIcon = R.drawable.successIcon;
    public static int transparentBackground = R.drawable.transparentBackground;
    /**
     * tvDelete through tvRename are R.id entries, separate from the snake-case tv_* ids in
     * DrawableResources.
     */
    public static int tvDelete = R.id.tvDelete;
    public static int tvExportAudio = R.id.tvExportAudio;
    public static int tvExportMindMap = R.id.tvExportMindMap;
    public static int tvRegenerateMindMap = R.id.tvRegenerateMindMap;
    public static int tvRegenerateSummary = R.id.tvRegenerateSummary;
    public static int tvRename = R.id.tvRename;
    /**
     * volumeLevel1 through volumeLevel4 are four drawables numbered from one.
     */
    public static int volumeLevel1 = R.drawable.volumeLevel1;
    public static int volumeLevel2 = R.drawable.volumeLevel2;
    public static int volumeLevel3 = R.drawable.volumeLevel3;
    public static int volumeLevel4 = R.drawable.volumeLevel4;

    // Flags (drawables) and region names of the language lists in app.voice (helper engines).
    public static int afghanistan = R.drawable.afghanistan;
    /**
     * The block is sorted by field name, so the R.string region* ids sit between the drawables
     * portugal and romania. 84 fields read R.drawable and 133 read R.string, so a flag's position
     * here does not pair it with a region name.
     */
    public static int albania = R.drawable.albania;
    public static int arabRegion = R.drawable.arabRegion;
    public static int armenia = R.drawable.armenia;
    public static int azerbaijan = R.drawable.azerbaijan;
    public static int bangladesh = R.drawable.bangladesh;
    public static int belarus = R.drawable.belarus;
    public static int bosnia = R.drawable.bosnia;
    public static int botswana = R.drawable.botswana;
    public static int bulgaria = R.drawable.bulgaria;
    public static int cambodia = R.drawable.cambodia;
    public static int china = R.drawable.china;
    public static int congo = R.drawable.congo;
    public static int croatia = R.drawable.croatia;
    public static int czechia = R.drawable.czechia;
    public static int denmark = R.drawable.denmark;
    public static int eastAfrica = R.drawable.eastAfrica;
    public static int eritrea = R.drawable.eritrea;
    public static int estonia = R.drawable.estonia;
    public static int ethiopia = R.drawable.ethiopia;
    public static int fiji = R.drawable.fiji;
    public static int finland = R.drawable.finland;
    public static int france = R.drawable.france;
    public static int georgia = R.drawable.georgia;
    public static int germany = R.drawable.germany;
    public static int greece = R.drawable.greece;
    public static int haiti = R.drawable.haiti;
    public static int hungary = R.drawable.hungary;
    public static int iceland = R.drawable.iceland;
    public static int india = R.drawable.india;
    public static int indonesia = R.drawable.indonesia;
    public static int iran = R.drawable.iran;
    public static int ireland = R.drawable.ireland;
    public static int israel = R.drawable.israel;
    public static int italy = R.drawable.italy;
    public static int japan = R.drawable.japan;
    public static int kazakhstan = R.drawable.kazakhstan;
    public static int korea = R.drawable.korea;
    public static int kurdistan = R.drawable.kurdistan;
    public static int kyrgyzstan = R.drawable.kyrgyzstan;
    public static int laos = R.drawable.laos;
    public static int latvia = R.drawable.latvia;
    public static int lesotho = R.drawable.lesotho;
    public static int lithuania = R.drawable.lithuania;
    public static int luxembourg = R.drawable.luxembourg;
    public static int macedonia = R.drawable.macedonia;
    public static int madagascar = R.drawable.madagascar;
    public static int malaysia = R.drawable.malaysia;
    public static int maldives = R.drawable.maldives;
    public static int malta = R.drawable.malta;
    public static int mexico = R.drawable.mexico;
    public static int myanmar = R.drawable.myanmar;
    public static int nepal = R.drawable.nepal;
    public static int netherlands = R.drawable.netherlands;
    public static int newZealand = R.drawable.newZealand;
    public static int nigeria = R.drawable.nigeria;
    public static int nmRegion = R.drawable.nmRegion;
    public static int norway = R.drawable.norway;
    public static int pakistan = R.drawable.pakistan;
    public static int philippines = R.drawable.philippines;
    public static int poland = R.drawable.poland;
    public static int portugal = R.drawable.portugal;
    /**
     * Each region* field is "region" followed by two letters and reads R.string, so it is the id
     * of a string, not an image.
     */
    public static int regionAe = R.string.regionAe;
    public static int regionAf = R.string.regionAf;
    public static int regionAl = R.string.regionAl;
    public static int regionAm = R.string.regionAm;
    public static int regionAq = R.string.regionAq;
    public static int regionAr = R.string.regionAr;
    public static int regionAt = R.string.regionAt;
    public static int regionAu = R.string.regionAu;
    public static int regionAz = R.string.regionAz;
    public static int regionBa = R.string.regionBa;
    public static int regionBg = R.string.regionBg;
    public static int regionBh = R.string.regionBh;
    public static int regionBi = R.string.regionBi;
    public static int regionBo = R.string.regionBo;
    public static int regionBr = R.string.regionBr;
    public static int regionBw = R.string.regionBw;
    public static int regionBy = R.string.regionBy;
    public static int regionCa = R.string.regionCa;
    public static int regionCd = R.string.regionCd;
    public static int regionCh = R.string.regionCh;
    public static int regionCl = R.string.regionCl;
    public static int regionCn = R.string.regionCn;
    public static int regionCo = R.string.regionCo;
    public static int regionCr = R.string.regionCr;
    public static int regionCu = R.string.regionCu;
    public static int regionCz = R.string.regionCz;
    public static int regionDe = R.string.regionDe;
    public static int regionDk = R.string.regionDk;
    public static int regionDo = R.string.regionDo;
    public static int regionEc = R.string.regionEc;
    public static int regionEe = R.string.regionEe;
    public static int regionEg = R.string.regionEg;
    public static int regionEs = R.string.regionEs;
    public static int regionEt = R.string.regionEt;
    public static int regionFi = R.string.regionFi;
    public static int regionFj = R.string.regionFj;
    public static int regionFr = R.string.regionFr;
    public static int regionGb = R.string.regionGb;
    public static int regionGe = R.string.regionGe;
    public static int regionGh = R.string.regionGh;
    public static int regionGq = R.string.regionGq;
    public static int regionGr = R.string.regionGr;
    public static int regionGt = R.string.regionGt;
    public static int regionHk = R.string.regionHk;
    public static int regionHn = R.string.regionHn;
    public static int regionHr = R.string.regionHr;
    public static int regionHt = R.string.regionHt;
    public static int regionHu = R.string.regionHu;
    public static int regionId = R.string.regionId;
    public static int regionIe = R.string.regionIe;
    public static int regionIl = R.string.regionIl;
    public static int regionIn = R.string.regionIn;
    public static int regionIq = R.string.regionIq;
    public static int regionIr = R.string.regionIr;
    public static int regionIs = R.string.regionIs;
    public static int regionIt = R.string.regionIt;
    public static int regionJo = R.string.regionJo;
    public static int regionJp = R.string.regionJp;
    public static int regionKe = R.string.regionKe;
    public static int regionKg = R.string.regionKg;
    public static int regionKh = R.string.regionKh;
    public static int regionKi = R.string.regionKi;
    public static int regionKr = R.string.regionKr;
    public static int regionKw = R.string.regionKw;
    public static int regionKy = R.string.regionKy;
    public static int regionKz = R.string.regionKz;
    public static int regionLa = R.string.regionLa;
    public static int regionLb = R.string.regionLb;
    public static int regionLk = R.string.regionLk;
    public static int regionLt = R.string.regionLt;
    public static int regionLu = R.string.regionLu;
    public static int regionLv = R.string.regionLv;
    public static int regionLy = R.string.regionLy;
    public static int regionMg = R.string.regionMg;
    public static int regionMh = R.string.regionMh;
    public static int regionMk = R.string.regionMk;
    public static int regionMm = R.string.regionMm;
    public static int regionMn = R.string.regionMn;
    public static int regionMt = R.string.regionMt;
    public static int regionMv = R.string.regionMv;
    public static int regionMw = R.string.regionMw;
    public static int regionMx = R.string.regionMx;
    public static int regionMy = R.string.regionMy;
    public static int regionMz = R.string.regionMz;
    public static int regionNg = R.string.regionNg;
    public static int regionNi = R.string.regionNi;
    public static int regionNl = R.string.regionNl;
    public static int regionNo = R.string.regionNo;
    public static int regionNp = R.string.regionNp;
    public static int regionNz = R.string.regionNz;
    public static int regionOm = R.string.regionOm;
    public static int regionPa = R.string.regionPa;
    public static int regionPe = R.string.regionPe;
    public static int regionPf = R.string.regionPf;
    public static int regionPh = R.string.regionPh;
    public static int regionPk = R.string.regionPk;
    public static int regionPl = R.string.regionPl;
    public static int regionPr = R.string.regionPr;
    public static int regionPs = R.string.regionPs;
    public static int regionPt = R.string.regionPt;
    public static int regionPy = R.string.regionPy;
    public static int regionQa = R.string.regionQa;
    public static int regionRo = R.string.regionRo;
    public static int regionRs = R.string.regionRs;
    public static int regionRu = R.string.regionRu;
    public static int regionRw = R.string.regionRw;
    public static int regionSa = R.string.regionSa;
    public static int regionSb = R.string.regionSb;
    public static int regionSe = R.string.regionSe;
    public static int regionSg = R.string.regionSg;
    public static int regionSi = R.string.regionSi;
    public static int regionSk = R.string.regionSk;
    public static int regionSo = R.string.regionSo;
    public static int regionSv = R.string.regionSv;
    public static int regionSy = R.string.regionSy;
    public static int regionSz = R.string.regionSz;
    public static int regionTh = R.string.regionTh;
    public static int regionTm = R.string.regionTm;
    public static int regionTo = R.string.regionTo;
    public static int regionTr = R.string.regionTr;
    public static int regionTz = R.string.regionTz;
    public static int regionUa = R.string.regionUa;
    public static int regionUg = R.string.regionUg;
    public static int regionUs = R.string.regionUs;
    public static int regionUy = R.string.regionUy;
    public static int regionUz = R.string.regionUz;
    public static int regionVe = R.string.regionVe;
    public static int regionVn = R.string.regionVn;
    public static int regionVu = R.string.regionVu;
    public static int regionWs = R.string.regionWs;
    public static int regionZa = R.string.regionZa;
    public static int regionZm = R.string.regionZm;
    public static int regionZw = R.string.regionZw;
    /**
     * The drawable run picks up again after regionZw and goes on in name order through zimbabwe.
     */
    public static int romania = R.drawable.romania;
    public static int russia = R.drawable.russia;
    public static int rwanda = R.drawable.rwanda;
    public static int samoa = R.drawable.samoa;
    public static int serbia = R.drawable.serbia;
    public static int slovakia = R.drawable.slovakia;
    public static int slovenia = R.drawable.slovenia;
    public static int somalia = R.drawable.somalia;
    public static int southAfrica = R.drawable.southAfrica;
    public static int spain = R.drawable.spain;
    public static int sriLanka = R.drawable.sriLanka;
    public static int sweden = R.drawable.sweden;
    public static int tajikistan = R.drawable.tajikistan;
    public static int thailand = R.drawable.thailand;
    public static int turkey = R.drawable.turkey;
    public static int turkmenistan = R.drawable.turkmenistan;
    public static int ukraine = R.drawable.ukraine;
    public static int unitedStates = R.drawable.unitedStates;
    public static int uzbekistan = R.drawable.uzbekistan;
    public static int vietnam = R.drawable.vietnam;
    public static int wales = R.drawable.wales;
    public static int zimbabwe = R.drawable.zimbabwe;
}
