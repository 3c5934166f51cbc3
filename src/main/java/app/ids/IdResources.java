package app.ids;

/**
 * Each letter has a base field and numbered variants. Letters a–l have variants 0, 1 and 2, while
 * m–Z have only 0 and 1. No field is final, so none can be a switch case label, and any assignment
 * is seen by every reader.
 */
public abstract class IdResources {
    /**
     * Base fields rise in declaration order, a–z then A–Z, from ida = 2131165314 to idZ =
     * 2131165615. Gaps vary (ida to idb is 11, idb to idc is 5), so no value can be computed from
     * a neighbour.
     */
    public static int ida = 2131165314;
    /**
     * The 0 variants run from 2131165620 to 2131165711, all above idZ, so no 0 variant equals a
     * base value.
     */
    public static int ida0 = 2131165620;
    /**
     * The 1 variants run from 2131165712 to 2131165802 and the 2 variants from 2131165803 to
     * 2131165956. The four runs do not overlap, so every value in this class is distinct.
     */
    public static int ida1 = 2131165712;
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
     * The 2 variants jump here: idh2 = 2131165818 but idi2 = 2131165953.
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
     * From idm onward no 2 variant is declared, so a lookup of 2 variants by letter must stop at
     * idl2.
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
     * Upper-case letters continue the same ascending runs after the lower-case ones, e.g. idz =
     * 2131165432, then idA = 2131165566.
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
}
