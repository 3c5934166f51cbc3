/*
 * Holds a flat table of static integers and integer arrays with no methods, read directly by field
 * name. The single int fields hold values from 0 to 65, arranged in lettered groups of up to
 * thirteen. Fields with the same suffix mostly rise by one from one group to the next, and in the
 * later groups some suffixes drop back to 0 and climb again. Each non-empty array lists its values
 * in strictly increasing order, and several arrays repeat the same contents as separate objects.
 * No field is final, so any caller can reassign a value or overwrite an array element, and every
 * later reader sees the change. The JVM runs all these initializers in textual order the first
 * time the class is initialized.
 */
package app.constants;

/**
 * Declared abstract, yet it has no abstract methods and no instance members, so `new
 * ResourceIds()` does not compile while a subclass could still be declared and instantiated
 * through the implicit constructor. Members are reached statically, as ResourceIds.resA0 and so
 * on. Because none of them is final, none is a compile-time constant. javac therefore emits a
 * field read at each use instead of copying the number into the caller, and a runtime reassignment
 * reaches every use site.
 */
public abstract class ResourceIds {

    /**
     * Within the resA group several fields share a value. resA0, resA1 and resAa are all 19, resA3
     * and resA8 are both 9, and resA7 and resAb are both 24. A bare number such as 19 therefore
     * does not identify a single field; only the field name does.
     */
    public static int resA0 = 19;
    /**
     * These fields cannot appear as case labels in a switch, because a case label must be a
     * constant expression and a non-final static field is not one. Any dispatch on these values
     * has to compare with if/else or use a map built at run time.
     */
    public static int resA1 = 19;
    public static int resA2 = 4;
    public static int resA3 = 9;
    public static int resA4 = 3;
    public static int resA5 = 8;
    public static int resA6 = 13;
    /**
     * Each uppercase group spans 21 values, from its X4 field at the bottom to its X7 and Xb
     * fields at the top. In group A that is resA4 = 3 up to resA7 = resAb = 24.
     */
    public static int resA7 = 24;
    public static int resA8 = 9;
    public static int resA9 = 14;
    public static int resAa = 19;
    public static int resAb = 24;
    public static int resAc = 18;
    /**
     * Each resB field is exactly one more than the resA field with the same suffix: resB0 = 20
     * against resA0 = 19, resB4 = 4 against resA4 = 3, and resBc = 19 against resAc = 18. The same
     * one-step rise holds group by group through resZ, so resZ7 = 24 + 25 = 49.
     */
    public static int resB0 = 20;
    public static int resB1 = 20;
    public static int resB2 = 5;
    public static int resB3 = 10;
    public static int resB4 = 4;
    public static int resB5 = 9;
    public static int resB6 = 14;
    public static int resB7 = 25;
    public static int resB8 = 10;
    public static int resB9 = 15;
    public static int resBa = 20;
    public static int resBb = 25;
    public static int resBc = 19;
    /**
     * Values now collide across groups as well as within them. resC4 = 5 equals resB2, and resCc =
     * 20 equals resB0, resB1 and resBa, so a value taken alone does not point back to one field.
     */
    public static int resC0 = 21;
    public static int resC1 = 21;
    public static int resC2 = 6;
    public static int resC3 = 11;
    public static int resC4 = 5;
    public static int resC5 = 10;
    public static int resC6 = 15;
    public static int resC7 = 26;
    public static int resC8 = 11;
    public static int resC9 = 16;
    public static int resCa = 21;
    public static int resCb = 26;
    public static int resCc = 20;
    /**
     * Any field in group D can be worked out from group A by adding 3, since D is three groups
     * after A. resD7 = 24 + 3 = 27 and resD4 = 3 + 3 = 6, which match the literals here. Editing
     * one literal breaks the stepping for that one suffix and leaves the rest intact.
     */
    public static int resD0 = 22;
    public static int resD1 = 22;
    public static int resD2 = 7;
    public static int resD3 = 12;
    public static int resD4 = 6;
    public static int resD5 = 11;
    public static int resD6 = 16;
    public static int resD7 = 27;
    public static int resD8 = 12;
    public static int resD9 = 17;
    public static int resDa = 22;
    public static int resDb = 27;
    public static int resDc = 21;
    /**
     * Each field is its own int slot, even when two start equal. Reassigning resE0 to another
     * number at run time leaves resE1 at its initial 23.
     */
    public static int resE0 = 23;
    public static int resE1 = 23;
    public static int resE2 = 8;
    public static int resE3 = 13;
    public static int resE4 = 7;
    public static int resE5 = 12;
    public static int resE6 = 17;
    public static int resE7 = 28;
    public static int resE8 = 13;
    public static int resE9 = 18;
    public static int resEa = 23;
    public static int resEb = 28;
    public static int resEc = 22;
    /**
     * The fields are neither final nor volatile. Their initial values are visible to every thread
     * once class initialization completes, but a later write by one thread is guaranteed visible
     * to another only through a happens-before edge the caller sets up, such as a synchronized
     * block or a volatile write.
     */
    public static int resF0 = 24;
    public static int resF1 = 24;
    public static int resF2 = 9;
    public static int resF3 = 14;
    public static int resF4 = 8;
    public static int resF5 = 13;
    public static int resF6 = 18;
    public static int resF7 = 29;
    public static int resF8 = 14;
    public static int resF9 = 19;
    public static int resFa = 24;
    public static int resFb = 29;
    public static int resFc = 23;
    /**
     * In every uppercase group, the X0, X1 and Xa fields are equal, the X3 and X8 fields are
     * equal, and the X7 and Xb fields are equal. Here that gives resG0 = resG1 = resGa = 25, resG3
     * = resG8 = 15, and resG7 = resGb = 30.
     */
    public static int resG0 = 25;
    public static int resG1 = 25;
    public static int resG2 = 10;
    public static int resG3 = 15;
    public static int resG4 = 9;
    public static int resG5 = 14;
    public static int resG6 = 19;
    public static int resG7 = 30;
    public static int resG8 = 15;
    public static int resG9 = 20;
    public static int resGa = 25;
    public static int resGb = 30;
    public static int resGc = 24;
    /**
     * Group H follows the A pattern shifted by 7: resH4 = 3 + 7 = 10 is its smallest value, and
     * resH7 = 24 + 7 = 31 is its largest.
     */
    public static int resH0 = 26;
    public static int resH1 = 26;
    public static int resH2 = 11;
    public static int resH3 = 16;
    public static int resH4 = 10;
    public static int resH5 = 15;
    public static int resH6 = 20;
    public static int resH7 = 31;
    public static int resH8 = 16;
    public static int resH9 = 21;
    public static int resHa = 26;
    public static int resHb = 31;
    public static int resHc = 25;
    public static int resI0 = 27;
    public static int resI1 = 27;
    public static int resI2 = 12;
    public static int resI3 = 17;
    public static int resI4 = 11;
    public static int resI5 = 16;
    public static int resI6 = 21;
    public static int resI7 = 32;
    public static int resI8 = 17;
    public static int resI9 = 22;
    public static int resIa = 27;
    public static int resIb = 32;
    public static int resIc = 26;
    public static int resJ0 = 28;
    public static int resJ1 = 28;
    public static int resJ2 = 13;
    public static int resJ3 = 18;
    public static int resJ4 = 12;
    public static int resJ5 = 17;
    public static int resJ6 = 22;
    public static int resJ7 = 33;
    public static int resJ8 = 18;
    public static int resJ9 = 23;
    public static int resJa = 28;
    public static int resJb = 33;
    public static int resJc = 27;
    /**
     * Group K is ten groups after A, so resK0 = 19 + 10 = 29 and resKc = 18 + 10 = 28. resK3 = 19
     * also equals resA0, which shows how far the collisions across groups reach.
     */
    public static int resK0 = 29;
    public static int resK1 = 29;
    public static int resK2 = 14;
    public static int resK3 = 19;
    public static int resK4 = 13;
    public static int resK5 = 18;
    public static int resK6 = 23;
    public static int resK7 = 34;
    public static int resK8 = 19;
    public static int resK9 = 24;
    public static int resKa = 29;
    public static int resKb = 34;
    public static int resKc = 28;
    public static int resL0 = 30;
    public static int resL1 = 30;
    public static int resL2 = 15;
    public static int resL3 = 20;
    public static int resL4 = 14;
    public static int resL5 = 19;
    public static int resL6 = 24;
    public static int resL7 = 35;
    public static int resL8 = 20;
    public static int resL9 = 25;
    public static int resLa = 30;
    public static int resLb = 35;
    public static int resLc = 29;
    public static int resM0 = 31;
    public static int resM1 = 31;
    public static int resM2 = 16;
    public static int resM3 = 21;
    public static int resM4 = 15;
    public static int resM5 = 20;
    public static int resM6 = 25;
    public static int resM7 = 36;
    public static int resM8 = 21;
    public static int resM9 = 26;
    public static int resMa = 31;
    public static int resMb = 36;
    public static int resMc = 30;
    public static int resN0 = 32;
    public static int resN1 = 32;
    public static int resN2 = 17;
    public static int resN3 = 22;
    public static int resN4 = 16;
    public static int resN5 = 21;
    public static int resN6 = 26;
    public static int resN7 = 37;
    public static int resN8 = 22;
    public static int resN9 = 27;
    public static int resNa = 32;
    public static int resNb = 37;
    public static int resNc = 31;
    public static int resO0 = 33;
    public static int resO1 = 33;
    public static int resO2 = 18;
    public static int resO3 = 23;
    public static int resO4 = 17;
    public static int resO5 = 22;
    public static int resO6 = 27;
    public static int resO7 = 38;
    public static int resO8 = 23;
    public static int resO9 = 28;
    public static int resOa = 33;
    public static int resOb = 38;
    public static int resOc = 32;
    /**
     * Group P is fifteen groups after A: resP2 = 4 + 15 = 19 and resP7 = 24 + 15 = 39.
     */
    public static int resP0 = 34;
    public static int resP1 = 34;
    public static int resP2 = 19;
    public static int resP3 = 24;
    public static int resP4 = 18;
    public static int resP5 = 23;
    public static int resP6 = 28;
    public static int resP7 = 39;
    public static int resP8 = 24;
    public static int resP9 = 29;
    public static int resPa = 34;
    public static int resPb = 39;
    public static int resPc = 33;
    public static int resQ0 = 35;
    public static int resQ1 = 35;
    public static int resQ2 = 20;
    public static int resQ3 = 25;
    public static int resQ4 = 19;
    public static int resQ5 = 24;
    public static int resQ6 = 29;
    public static int resQ7 = 40;
    public static int resQ8 = 25;
    public static int resQ9 = 30;
    public static int resQa = 35;
    public static int resQb = 40;
    public static int resQc = 34;
    public static int resR0 = 36;
    public static int resR1 = 36;
    public static int resR2 = 21;
    public static int resR3 = 26;
    public static int resR4 = 20;
    public static int resR5 = 25;
    public static int resR6 = 30;
    public static int resR7 = 41;
    public static int resR8 = 26;
    public static int resR9 = 31;
    public static int resRa = 36;
    public static int resRb = 41;
    public static int resRc = 35;
    public static int resS0 = 37;
    public static int resS1 = 37;
    public static int resS2 = 22;
    public static int resS3 = 27;
    public static int resS4 = 21;
    public static int resS5 = 26;
    public static int resS6 = 31;
    public static int resS7 = 42;
    public static int resS8 = 27;
    public static int resS9 = 32;
    public static int resSa = 37;
    public static int resSb = 42;
    public static int resSc = 36;
    public static int resT0 = 38;
    public static int resT1 = 38;
    public static int resT2 = 23;
    public static int resT3 = 28;
    public static int resT4 = 22;
    public static int resT5 = 27;
    public static int resT6 = 32;
    public static int resT7 = 43;
    public static int resT8 = 28;
    public static int resT9 = 33;
    public static int resTa = 38;
    public static int resTb = 43;
    public static int resTc = 37;
    /**
     * Group U is twenty groups after A, so resU4 = 3 + 20 = 23 and resUb = 24 + 20 = 44.
     */
    public static int resU0 = 39;
    public static int resU1 = 39;
    public static int resU2 = 24;
    public static int resU3 = 29;
    public static int resU4 = 23;
    public static int resU5 = 28;
    public static int resU6 = 33;
    public static int resU7 = 44;
    public static int resU8 = 29;
    public static int resU9 = 34;
    public static int resUa = 39;
    public static int resUb = 44;
    public static int resUc = 38;
    public static int resV0 = 40;
    public static int resV1 = 40;
    public static int resV2 = 25;
    public static int resV3 = 30;
    public static int resV4 = 24;
    public static int resV5 = 29;
    public static int resV6 = 34;
    public static int resV7 = 45;
    public static int resV8 = 30;
    public static int resV9 = 35;
    public static int resVa = 40;
    public static int resVb = 45;
    public static int resVc = 39;
    public static int resW0 = 41;
    public static int resW1 = 41;
    public static int resW2 = 26;
    public static int resW3 = 31;
    public static int resW4 = 25;
    public static int resW5 = 30;
    public static int resW6 = 35;
    public static int resW7 = 46;
    public static int resW8 = 31;
    public static int resW9 = 36;
    public static int resWa = 41;
    public static int resWb = 46;
    public static int resWc = 40;
    public static int resX0 = 42;
    public static int resX1 = 42;
    public static int resX2 = 27;
    public static int resX3 = 32;
    public static int resX4 = 26;
    public static int resX5 = 31;
    public static int resX6 = 36;
    public static int resX7 = 47;
    public static int resX8 = 32;
    public static int resX9 = 37;
    public static int resXa = 42;
    public static int resXb = 47;
    public static int resXc = 41;
    public static int resY0 = 43;
    public static int resY1 = 43;
    public static int resY2 = 28;
    public static int resY3 = 33;
    public static int resY4 = 27;
    public static int resY5 = 32;
    public static int resY6 = 37;
    public static int resY7 = 48;
    public static int resY8 = 33;
    public static int resY9 = 38;
    public static int resYa = 43;
    public static int resYb = 48;
    public static int resYc = 42;
    /**
     * Group Z closes the uppercase run. Its resZ7 and resZb, both 49, are the highest values in
     * that run, and the stepping continues in the lowercase groups that follow.
     */
    public static int resZ0 = 44;
    public static int resZ1 = 44;
    public static int resZ2 = 29;
    public static int resZ3 = 34;
    public static int resZ4 = 28;
    public static int resZ5 = 33;
    public static int resZ6 = 38;
    public static int resZ7 = 49;
    public static int resZ8 = 34;
    public static int resZ9 = 39;
    public static int resZa = 44;
    public static int resZb = 49;
    public static int resZc = 43;
    /**
     * The res_a group continues the stepping one above group Z, but its suffixes run one position
     * ahead of the value columns used in resA to resZ. res_a1 = 45 follows resZ0 = 44, res_a3 = 30
     * follows resZ2 = 29, and res_ad = 44 follows resZc = 43. Match lowercase fields to uppercase
     * ones by this shifted position, not by the suffix character.
     */
    public static int res_a1 = 45;
    public static int res_a2 = 45;
    public static int res_a3 = 30;
    public static int res_a4 = 35;
    public static int res_a5 = 29;
    public static int res_a6 = 34;
    public static int res_a7 = 39;
    public static int res_a8 = 50;
    public static int res_a9 = 35;
    public static int res_aa = 40;
    public static int res_ab = 45;
    public static int res_ac = 50;
    public static int res_ad = 44;
    /**
     * The lowercase groups keep the uppercase equalities under the shifted suffixes. Here res_b1 =
     * res_b2 = 46, res_b4 = res_b9 = 36, and res_b8 = res_bc = 51.
     */
    public static int res_b1 = 46;
    public static int res_b2 = 46;
    public static int res_b3 = 31;
    public static int res_b4 = 36;
    public static int res_b5 = 30;
    public static int res_b6 = 35;
    public static int res_b7 = 40;
    public static int res_b8 = 51;
    public static int res_b9 = 36;
    public static int res_ba = 41;
    public static int res_bc = 51;
    public static int res_bd = 45;
    /**
     * res_c1 = 47 is two above res_a1 = 45, consistent with a rise of one per group.
     */
    public static int res_c1 = 47;
    public static int res_c2 = 47;
    public static int res_c3 = 32;
    public static int res_c4 = 37;
    public static int res_c5 = 31;
    public static int res_c6 = 36;
    public static int res_c7 = 41;
    public static int res_c8 = 52;
    public static int res_c9 = 37;
    public static int res_ca = 42;
    /**
     * res_cb = 0 does not follow the stepping. It opens a separate count that rises by one per
     * group under the b suffix: res_db = 1, res_eb = 2, up to res_zb = 23 in the last group.
     */
    public static int res_cb = 0;
    /**
     * res_cc = 52 does continue the stepping, one above res_bc = 51 and two above res_ac = 50.
     */
    public static int res_cc = 52;
    public static int res_d1 = 48;
    public static int res_d2 = 48;
    public static int res_d3 = 33;
    public static int res_d4 = 38;
    public static int res_d5 = 32;
    public static int res_d6 = 37;
    public static int res_d7 = 42;
    public static int res_d8 = 53;
    public static int res_d9 = 38;
    public static int res_da = 43;
    public static int res_db = 1;
    public static int res_dc = 53;
    /**
     * Group e holds res_e8 = 54, twenty above res_e3 = 34, which keeps the gap of 20 between these
     * two columns seen in every earlier lowercase group.
     */
    public static int res_e1 = 49;
    public static int res_e2 = 49;
    public static int res_e3 = 34;
    public static int res_e4 = 39;
    public static int res_e5 = 33;
    public static int res_e6 = 38;
    public static int res_e7 = 43;
    public static int res_e8 = 54;
    public static int res_e9 = 39;
    public static int res_ea = 44;
    public static int res_eb = 2;
    public static int res_ec = 54;
    public static int res_f1 = 50;
    public static int res_f2 = 50;
    public static int res_f3 = 35;
    public static int res_f4 = 40;
    public static int res_f5 = 34;
    public static int res_f6 = 39;
    public static int res_f7 = 44;
    public static int res_f8 = 55;
    public static int res_f9 = 40;
    public static int res_fa = 45;
    public static int res_fb = 3;
    public static int res_fc = 55;
    public static int res_g1 = 51;
    public static int res_g2 = 51;
    public static int res_g3 = 36;
    public static int res_g4 = 41;
    public static int res_g5 = 35;
    public static int res_g6 = 40;
    public static int res_g7 = 45;
    public static int res_g8 = 56;
    public static int res_g9 = 41;
    public static int res_gb = 4;
    public static int res_gc = 56;
    /**
     * res_h0 = 0 starts another count that rises by one per group through res_z0 = 18; h to z is
     * nineteen groups, which gives 0 to 18.
     */
    public static int res_h0 = 0;
    /**
     * res_h1 = 52 carries on the column that began at res_a1 = 45: seven groups later, 45 + 7 =
     * 52.
     */
    public static int res_h1 = 52;
    public static int res_h2 = 52;
    public static int res_h3 = 37;
    public static int res_h4 = 42;
    public static int res_h5 = 36;
    public static int res_h6 = 41;
    public static int res_h8 = 57;
    public static int res_h9 = 42;
    /**
     * res_ha also starts at 0 and rises in step with res_h0, so from group h to group z the 0 and
     * a suffixes hold equal values, for example res_m0 = res_ma = 5 and res_z0 = res_za = 18.
     */
    public static int res_ha = 0;
    public static int res_hb = 5;
    public static int res_i0 = 1;
    public static int res_i1 = 53;
    public static int res_i2 = 53;
    public static int res_i3 = 38;
    public static int res_i4 = 43;
    public static int res_i5 = 37;
    public static int res_i6 = 42;
    /**
     * res_i7 = 6 starts a run on the 7 suffix that climbs to res_z7 = 23. From group i onward,
     * res_X7 and res_Xb hold the same value in every group, such as res_k7 = res_kb = 8 and res_v7
     * = res_vb = 19.
     */
    public static int res_i7 = 6;
    public static int res_i8 = 58;
    public static int res_i9 = 43;
    public static int res_ia = 1;
    public static int res_ib = 6;
    /**
     * res_ic = 0 begins the c-suffix count, which ends at res_zc = 17 eighteen groups later.
     */
    public static int res_ic = 0;
    public static int res_j0 = 2;
    public static int res_j1 = 54;
    public static int res_j2 = 54;
    public static int res_j3 = 39;
    public static int res_j4 = 44;
    public static int res_j5 = 38;
    public static int res_j6 = 43;
    public static int res_j7 = 7;
    public static int res_j8 = 59;
    public static int res_j9 = 44;
    public static int res_ja = 2;
    public static int res_jb = 7;
    public static int res_jc = 1;
    public static int res_k0 = 3;
    public static int res_k1 = 55;
    public static int res_k2 = 55;
    public static int res_k3 = 40;
    public static int res_k4 = 45;
    public static int res_k5 = 39;
    public static int res_k6 = 44;
    public static int res_k7 = 8;
    public static int res_k8 = 60;
    public static int res_k9 = 45;
    public static int res_ka = 3;
    public static int res_kb = 8;
    public static int res_kc = 2;
    public static int res_l0 = 4;
    /**
     * res_l1 = 56 is the top of the column that started at res_a1 = 45. The next field holding the
     * 1 suffix, res_n1, is 6, and from there on it tracks res_n0.
     */
    public static int res_l1 = 56;
    public static int res_l2 = 56;
    public static int res_l3 = 41;
    public static int res_l4 = 46;
    public static int res_l5 = 40;
    /**
     * res_l6 = 45 is the top of the 6 column. The next field holding that suffix, res_n6, is 0,
     * and that column then climbs to res_z6 = 12.
     */
    public static int res_l6 = 45;
    public static int res_l7 = 9;
    public static int res_l8 = 61;
    public static int res_la = 4;
    public static int res_lb = 9;
    public static int res_lc = 3;
    public static int res_m0 = 5;
    public static int res_m2 = 57;
    public static int res_m3 = 42;
    public static int res_m4 = 47;
    public static int res_m5 = 41;
    public static int res_m7 = 10;
    public static int res_m8 = 62;
    /**
     * res_m9 = 0 restarts the 9 column after res_k9 = 45 and climbs to res_z9 = 13.
     */
    public static int res_m9 = 0;
    public static int res_ma = 5;
    public static int res_mb = 10;
    public static int res_mc = 4;
    /**
     * From group n to group z, the 0, 1 and a suffixes hold one shared value per group: res_n0 =
     * res_n1 = res_na = 6, and likewise 18 in group z.
     */
    public static int res_n0 = 6;
    public static int res_n1 = 6;
    public static int res_n2 = 58;
    public static int res_n3 = 43;
    public static int res_n4 = 48;
    public static int res_n5 = 42;
    public static int res_n6 = 0;
    public static int res_n7 = 11;
    public static int res_n8 = 63;
    public static int res_n9 = 1;
    public static int res_na = 6;
    public static int res_nb = 11;
    public static int res_nc = 5;
    public static int res_o0 = 7;
    public static int res_o1 = 7;
    public static int res_o2 = 59;
    public static int res_o3 = 44;
    public static int res_o4 = 49;
    public static int res_o5 = 43;
    public static int res_o6 = 1;
    public static int res_o7 = 12;
    public static int res_o8 = 64;
    public static int res_o9 = 2;
    public static int res_oa = 7;
    public static int res_ob = 12;
    public static int res_oc = 6;
    public static int res_p0 = 8;
    public static int res_p1 = 8;
    public static int res_p2 = 60;
    public static int res_p3 = 45;
    public static int res_p4 = 50;
    public static int res_p5 = 44;
    public static int res_p6 = 2;
    public static int res_p7 = 13;
    /**
     * res_p8 = 65 and res_u2 = 65 are the largest int values in the table. The 8 column next shows
     * res_r8 = 0 and the 2 column next shows res_w2 = 0.
     */
    public static int res_p8 = 65;
    public static int res_p9 = 3;
    public static int res_pa = 8;
    public static int res_pb = 13;
    public static int res_pc = 7;
    public static int res_q0 = 9;
    public static int res_q1 = 9;
    public static int res_q2 = 61;
    public static int res_q4 = 51;
    public static int res_q5 = 45;
    public static int res_q6 = 3;
    public static int res_q7 = 14;
    public static int res_q9 = 4;
    public static int res_qa = 9;
    public static int res_qb = 14;
    public static int res_qc = 8;
    public static int res_r0 = 10;
    public static int res_r1 = 10;
    public static int res_r2 = 62;
    /**
     * res_r3 = 0 restarts the 3 column after res_p3 = 45 and climbs to res_z3 = 8.
     */
    public static int res_r3 = 0;
    public static int res_r4 = 52;
    public static int res_r6 = 4;
    public static int res_r7 = 15;
    public static int res_r8 = 0;
    public static int res_r9 = 5;
    public static int res_ra = 10;
    public static int res_rb = 15;
    public static int res_rc = 9;
    public static int res_s0 = 11;
    public static int res_s1 = 11;
    public static int res_s2 = 63;
    public static int res_s3 = 1;
    public static int res_s4 = 53;
    /**
     * res_s5 = 0 restarts the 5 column after res_q5 = 45 and climbs to res_z5 = 7.
     */
    public static int res_s5 = 0;
    public static int res_s6 = 5;
    public static int res_s7 = 16;
    public static int res_s8 = 1;
    public static int res_s9 = 6;
    public static int res_sa = 11;
    public static int res_sb = 16;
    public static int res_sc = 10;
    public static int res_t0 = 12;
    public static int res_t1 = 12;
    public static int res_t2 = 64;
    public static int res_t3 = 2;
    public static int res_t4 = 54;
    public static int res_t5 = 1;
    public static int res_t6 = 6;
    public static int res_t7 = 17;
    public static int res_t8 = 2;
    public static int res_t9 = 7;
    public static int res_ta = 12;
    public static int res_tb = 17;
    public static int res_tc = 11;
    public static int res_u0 = 13;
    public static int res_u1 = 13;
    public static int res_u2 = 65;
    public static int res_u3 = 3;
    public static int res_u4 = 55;
    public static int res_u5 = 2;
    public static int res_u6 = 7;
    public static int res_u7 = 18;
    public static int res_u8 = 3;
    public static int res_u9 = 8;
    public static int res_ua = 13;
    public static int res_ub = 18;
    public static int res_uc = 12;
    public static int res_v0 = 14;
    public static int res_v1 = 14;
    public static int res_v3 = 4;
    public static int res_v4 = 56;
    public static int res_v5 = 3;
    public static int res_v6 = 8;
    public static int res_v7 = 19;
    public static int res_v8 = 4;
    public static int res_v9 = 9;
    public static int res_va = 14;
    public static int res_vb = 19;
    public static int res_vc = 13;
    public static int res_w0 = 15;
    public static int res_w1 = 15;
    public static int res_w2 = 0;
    public static int res_w3 = 5;
    public static int res_w5 = 4;
    public static int res_w6 = 9;
    public static int res_w7 = 20;
    public static int res_w8 = 5;
    public static int res_w9 = 10;
    public static int res_wa = 15;
    public static int res_wb = 20;
    public static int res_wc = 14;
    public static int res_x0 = 16;
    public static int res_x1 = 16;
    public static int res_x2 = 1;
    public static int res_x3 = 6;
    /**
     * res_x4 = 0 restarts the 4 column after res_v4 = 56, so res_z4 ends at 2.
     */
    public static int res_x4 = 0;
    public static int res_x5 = 5;
    public static int res_x6 = 10;
    public static int res_x7 = 21;
    public static int res_x8 = 6;
    public static int res_x9 = 11;
    public static int res_xa = 16;
    public static int res_xb = 21;
    public static int res_xc = 15;
    public static int res_y0 = 17;
    public static int res_y1 = 17;
    public static int res_y2 = 2;
    public static int res_y3 = 7;
    public static int res_y4 = 1;
    public static int res_y5 = 6;
    public static int res_y6 = 11;
    public static int res_y7 = 22;
    public static int res_y8 = 7;
    public static int res_y9 = 12;
    public static int res_ya = 17;
    public static int res_yb = 22;
    public static int res_yc = 16;
    /**
     * Group z closes the int fields. The restarted counts reach res_z0 = 18, res_z9 = 13, res_z8 =
     * 8 and res_z4 = 2 here, while res_z7 and res_zb both reach 23.
     */
    public static int res_z0 = 18;
    public static int res_z1 = 18;
    public static int res_z2 = 3;
    public static int res_z3 = 8;
    public static int res_z4 = 2;
    public static int res_z5 = 7;
    public static int res_z6 = 12;
    public static int res_z7 = 23;
    public static int res_z8 = 8;
    public static int res_z9 = 13;
    public static int res_za = 18;
    public static int res_zb = 23;
    public static int res_zc = 17;
    /**
     * The arrays are referenced from public fields, so writing an element through any alias
     * changes the single array every reader of the field sees. Reassigning the field instead swaps
     * in another array for later reads only. attrs_a holds 29 values in increasing order, from
     * 2130903119 to 2130904465.
     */
    public static int attrs_a[] = {
            2130903119, 2130903126, 2130903127, 2130903406, 2130903407, 2130903408, 2130903409,
            2130903410, 2130903411, 2130903452, 2130903475, 2130903476, 2130903509, 2130903634, 2130903643, 2130903682,
            2130903683, 2130903687, 2130903707, 2130903731, 2130903868, 2130904025, 2130904086, 2130904096, 2130904097,
            2130904309, 2130904313, 2130904451, 2130904465
    };
    /**
     * One-element array. Its 16842931 is also the first element of attrs_G, attrs_R and attrs_Y,
     * each stored as a separate array object.
     */
    public static int attrs_b[] = {
            16842931
    };
    /**
     * One-element array whose 16843071 is also the first element of attrs_w.
     */
    public static int attrs_c[] = {
            16843071
    };
    /**
     * Zero-length array, which is distinct from null: a loop over it runs zero times, length is 0,
     * and indexing any position throws ArrayIndexOutOfBoundsException.
     */
    public static int attrs_d[] = new int[0];
    /**
     * Six values. Five of them also appear in attrs_a; 2130903321 does not.
     */
    public static int attrs_e[] = {
            2130903119, 2130903126, 2130903321, 2130903634, 2130904313, 2130904465
    };
    public static int attrs_f[] = {
            2130903538, 2130903714
    };
    /**
     * Array values fall into two widely separated ranges: small ones from 16842752 to 16844359,
     * and large ones from 2130903044 upward. Because every array is increasing, any small values
     * come first, as here with 16842994 ahead of seven large values.
     */
    public static int attrs_g[] = {
            16842994, 2130903226, 2130903229, 2130903856, 2130903857, 2130904020, 2130904241,
            2130904249
    };
    /**
     * Same six values, in the same order, as attrs_fd, but a separate object. attrs_h == attrs_fd
     * is false while Arrays.equals on them is true, and writing to one leaves the other unchanged.
     */
    public static int attrs_h[] = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * Its second value, 16843161, is also the first value of attrs_j and the only value of
     * attrs_gd.
     */
    public static int attrs_i[] = {
            16842960, 16843161
    };
    public static int attrs_j[] = {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Nine values: three small ones, then six large ones.
     */
    public static int attrs_k[] = {
            16842964, 16843919, 16844096, 2130903509, 2130903539, 2130903845, 2130903846, 2130903847,
            2130904298
    };
    public static int attrs_l[] = {
            2130904289, 2130904290, 2130904294, 2130904295
    };
    /**
     * Three consecutive numbers, so last minus first plus one gives the length: 2130903843 −
     * 2130903841 + 1 = 3.
     */
    public static int attrs_m[] = {
            2130903841, 2130903842, 2130903843
    };
    public static int attrs_n[] = {
            16843033, 2130904277, 2130904448, 2130904449
    };
    /**
     * Its first value, 16843074, also appears in attrs_hd.
     */
    public static int attrs_o[] = {
            16843074, 2130904441, 2130904442, 2130904443
    };
    /**
     * Seven values, all in the small range. Its first value, 16842804, also opens attrs_q,
     * attrs_x, attrs_f0 and attrs_md.
     */
    public static int attrs_p[] = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Twenty-two values. The last four, 2130903610, 2130903619, 2130904356 and 2130904411, are
     * also the last four of attrs_kd.
     */
    public static int attrs_q[] = {
            16842804, 2130903112, 2130903113, 2130903114, 2130903115, 2130903116, 2130903489,
            2130903490, 2130903491, 2130903492, 2130903494, 2130903495, 2130903496, 2130903497, 2130903513, 2130903573,
            2130903610, 2130903619, 2130903765, 2130903849, 2130904356, 2130904411
    };
    /**
     * The longest array, with 127 values. It holds both the smallest large value, 2130903044, and
     * the largest value of all, 2130904623. That largest value sits 16,579,024 below
     * Integer.MAX_VALUE, so adding more than that to it in int arithmetic wraps to a negative
     * number.
     */
    public static int attrs_r[] = {
            16842839, 16842926, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049,
            2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903056, 2130903058, 2130903059,
            2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068,
            2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903076, 2130903082,
            2130903085, 2130903086, 2130903087, 2130903088, 2130903110, 2130903199, 2130903218, 2130903219, 2130903220,
            2130903221, 2130903222, 2130903231, 2130903232, 2130903266, 2130903277, 2130903334, 2130903335, 2130903336,
            2130903338, 2130903339, 2130903340, 2130903341, 2130903366, 2130903368, 2130903390, 2130903421, 2130903472,
            2130903473, 2130903474, 2130903478, 2130903483, 2130903502, 2130903503, 2130903506, 2130903507, 2130903508,
            2130903682, 2130903700, 2130903852, 2130903853, 2130903854, 2130903855, 2130903858, 2130903859, 2130903860,
            2130903861, 2130903862, 2130903863, 2130903864, 2130903865, 2130903866, 2130904057, 2130904058, 2130904059,
            2130904085, 2130904087, 2130904108, 2130904110, 2130904111, 2130904112, 2130904143, 2130904146, 2130904147,
            2130904148, 2130904264, 2130904265, 2130904320, 2130904379, 2130904381, 2130904382, 2130904383, 2130904385,
            2130904386, 2130904387, 2130904388, 2130904399, 2130904400, 2130904468, 2130904469, 2130904471, 2130904472,
            2130904520, 2130904614, 2130904615, 2130904616, 2130904617, 2130904618, 2130904619, 2130904620, 2130904621,
            2130904622, 2130904623
    };
    /**
     * Seventeen values. It shares 2130904048, 2130904050 and 2130904051 with attrs_u.
     */
    public static int attrs_s[] = {
            2130903084, 2130903128, 2130903509, 2130903557, 2130903558, 2130903559, 2130903560,
            2130903561, 2130903562, 2130903563, 2130903644, 2130903957, 2130904024, 2130904048, 2130904050, 2130904051,
            2130904123
    };
    /**
     * The pair 2130904154 and 2130904162 appears together here and in attrs_u, attrs_x, attrs_I,
     * attrs_T, attrs_U, attrs_Y, attrs_dd and attrs_ld.
     */
    public static int attrs_t[] = {
            16843072, 2130903396, 2130903725, 2130904154, 2130904162
    };
    /**
     * Twenty-four values, starting with the three small values 16843039, 16843040 and 16843840.
     */
    public static int attrs_u[] = {
            16843039, 16843040, 16843840, 2130903128, 2130903176, 2130903177, 2130903178, 2130903179,
            2130903180, 2130903182, 2130903183, 2130903184, 2130903185, 2130903626, 2130903895, 2130903896, 2130903897,
            2130904048, 2130904050, 2130904051, 2130904055, 2130904154, 2130904162, 2130904232
    };
    public static int attrs_v[] = {
            2130903089
    };
    /**
     * Thirteen values. Its first two, 16843071 and 16843072, match attrs_c and the first value of
     * attrs_t.
     */
    public static int attrs_w[] = {
            16843071, 16843072, 2130903242, 2130903243, 2130903244, 2130903246, 2130903247, 2130903248,
            2130903412, 2130903413, 2130903415, 2130903416, 2130903418
    };
    /**
     * Forty-two values: seven small ones followed by thirty-five large ones.
     */
    public static int attrs_x[] = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903269,
            2130903270, 2130903274, 2130903275, 2130903278, 2130903279, 2130903280, 2130903282, 2130903283, 2130903284,
            2130903285, 2130903286, 2130903287, 2130903288, 2130903293, 2130903294, 2130903295, 2130903297, 2130903314,
            2130903315, 2130903316, 2130903317, 2130903318, 2130903319, 2130903320, 2130903525, 2130903641, 2130903688,
            2130903692, 2130904128, 2130904154, 2130904162, 2130904238, 2130904401, 2130904416
    };
    public static int attrs_y[] = {
            2130903268, 2130903289, 2130903290, 2130903291, 2130904150, 2130904250, 2130904251
    };
    /**
     * Twenty-four values, including the unbroken run 2130903541 to 2130903548.
     */
    public static int attrs_z[] = {
            2130903325, 2130903326, 2130903327, 2130903419, 2130903541, 2130903542, 2130903543,
            2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903556, 2130903621, 2130903951, 2130904137,
            2130904139, 2130904299, 2130904451, 2130904453, 2130904454, 2130904461, 2130904464, 2130904467
    };
    public static int attrs_A[] = {
            2130903779, 2130903780
    };
    /**
     * Holds 16844359, the largest of the small values. Its first value, 16843173, also opens
     * attrs_P.
     */
    public static int attrs_B[] = {
            16843173, 16843551, 16844359, 2130903090, 2130903760
    };
    public static int attrs_C[] = {
            16843015, 2130903223, 2130903233, 2130903234
    };
    /**
     * attrs_D and attrs_E share many values, such as the whole run 2130903590 to 2130903602, but
     * positions do not line up between them. Index 1 is 16842965 here and 16842960 in attrs_E, so
     * an index computed against one array does not carry over to the other.
     */
    public static int attrs_D[] = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903171, 2130903172, 2130903173, 2130903262,
            2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903398, 2130903401, 2130903402, 2130903590,
            2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599,
            2130903600, 2130903601, 2130903602, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903629,
            2130903773, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788,
            2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797,
            2130903798, 2130903799, 2130903800, 2130903801, 2130903802, 2130903803, 2130903804, 2130903805, 2130903806,
            2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 2130903815,
            2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 2130903822, 2130903823, 2130903824,
            2130903825, 2130903826, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834,
            2130903835, 2130903836, 2130903839, 2130903840, 2130903844
    };
    public static int attrs_E[] = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903095, 2130903098, 2130903171, 2130903172, 2130903173, 2130903262, 2130903397, 2130903401, 2130903402,
            2130903470, 2130903488, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596,
            2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903604, 2130903605, 2130903606,
            2130903607, 2130903608, 2130903629, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786,
            2130903787, 2130903788, 2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794, 2130903795,
            2130903796, 2130903797, 2130903798, 2130903800, 2130903801, 2130903802, 2130903803, 2130903804, 2130903805,
            2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903811, 2130903812, 2130903813, 2130903814,
            2130903815, 2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 2130903823, 2130903824,
            2130903825, 2130903826, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834,
            2130903835, 2130903836, 2130903839, 2130903844, 2130904014, 2130904015, 2130904065, 2130904072, 2130904078,
            2130904103, 2130904495, 2130904497
    };
    /**
     * Two large values, 2130903759 and 2130904297.
     */
    public static int attrs_F[] = {
            2130903759, 2130904297
    };
    /**
     * Seven values. Its first, 16842931, matches attrs_b.
     */
    public static int attrs_G[] = {
            16842931, 2130903776, 2130903777, 2130903778, 2130903827, 2130903837, 2130903838
    };
    public static int attrs_H[] = {
            2130903104, 2130903105, 2130903170, 2130903333, 2130903493, 2130903625, 2130904263,
            2130904422
    };
    /**
     * Seventeen values. Like attrs_T and attrs_dd, it contains both 2130903128 and 2130903129.
     */
    public static int attrs_I[] = {
            16842766, 2130903128, 2130903129, 2130903198, 2130903509, 2130903525, 2130903564,
            2130903565, 2130903641, 2130903686, 2130903950, 2130904092, 2130904128, 2130904154, 2130904162, 2130904238,
            2130904513
    };
    public static int attrs_J[] = {
            2130903174
    };
    public static int attrs_K[] = {
            2130903742, 2130903850
    };
    /**
     * Seven consecutive values, from 2130903611 to 2130903617.
     */
    public static int attrs_L[] = {
            2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617
    };
    /**
     * Ten values. Its 2130903619 also appears in attrs_q and attrs_kd.
     */
    public static int attrs_M[] = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903609, 2130903618, 2130903619,
            2130903620, 2130904502
    };
    public static int attrs_N[] = {
            16843017, 16843264, 2130903623
    };
    /**
     * Twelve values, all from the small range.
     */
    public static int attrs_O[] = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static int attrs_P[] = {
            16843173, 16844052
    };
    public static int attrs_Q[] = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903476, 2130903481, 2130903955,
            2130904236
    };
    public static int attrs_R[] = {
            16842931, 16842996, 16842997, 16843137
    };
    public static int attrs_S[] = {
            16843436, 16843437
    };
    public static int attrs_T[] = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903128, 2130903129,
            2130903429, 2130903509, 2130903687, 2130903689, 2130903690, 2130903691, 2130903693, 2130903694, 2130904128,
            2130904154, 2130904162, 2130904300, 2130904301, 2130904466
    };
    /**
     * Thirteen values. It shares 2130904300 and 2130904301 with attrs_T.
     */
    public static int attrs_U[] = {
            16843237, 2130903245, 2130903269, 2130903271, 2130903272, 2130903273, 2130903274,
            2130904128, 2130904154, 2130904162, 2130904291, 2130904300, 2130904301
    };
    /**
     * The first five of its six values also appear in attrs_W; its last value, 16843232, does not.
     */
    public static int attrs_V[] = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Twenty-three values, nine of them from the small range.
     */
    public static int attrs_W[] = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903057, 2130903077, 2130903079, 2130903091, 2130903405,
            2130903693, 2130903694, 2130904034, 2130904234, 2130904474
    };
    public static int attrs_X[] = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904091,
            2130904303
    };
    /**
     * Thirty-six values. Its first, 16842931, matches attrs_b.
     */
    public static int attrs_Y[] = {
            16842931, 16842964, 16842973, 16843039, 2130903201, 2130903479, 2130903480, 2130903499,
            2130903509, 2130903633, 2130903722, 2130903724, 2130903726, 2130903727, 2130903728, 2130903729, 2130903734,
            2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903745, 2130903747,
            2130903749, 2130903750, 2130903956, 2130904154, 2130904162, 2130904304, 2130904305, 2130904306, 2130904307,
            2130904475
    };
    /**
     * Its 16843126 also appears in attrs_ed.
     */
    public static int attrs_Z[] = {
            16843126, 16843465, 2130904045
    };
    public static int attrs_a0[] = {
            2130904288
    };
    public static int attrs_b0[] = {
            2130904047, 2130904054
    };
    /**
     * Twelve values, including the run 2130903566 to 2130903570.
     */
    public static int attrs_c0[] = {
            16842948, 16842987, 16842993, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570,
            2130903775, 2130904125, 2130904262, 2130904278
    };
    public static int attrs_d0[] = {
            2130903715
    };
    public static int attrs_e0[] = {
            2130903181
    };
    /**
     * Twenty-nine values. Its first, 16842804, matches attrs_p.
     */
    public static int attrs_f0[] = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903096,
            2130903097, 2130903111, 2130903118, 2130903128, 2130903314, 2130903395, 2130903465, 2130903627, 2130903633,
            2130903642, 2130903695, 2130903772, 2130904104, 2130904105, 2130904140, 2130904141, 2130904142, 2130904308,
            2130904317, 2130904514, 2130904526
    };
    /**
     * Fifty-seven values: every number from 2130904171 to 2130904230 except 2130904190, 2130904204
     * and 2130904218. attrs_q3 and attrs_bb hold the same list in separate objects.
     */
    public static int attrs_g0[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904217, 2130904219, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904230
    };
    /**
     * Sixty-six consecutive values, from 2130904165 to 2130904230, so each element minus
     * 2130904165 equals its index. For example, index 25 holds 2130904190. attrs_h7 holds the same
     * list.
     */
    public static int attrs_m1[] = {
            2130904165, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171,
            2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177, 2130904178, 2130904179, 2130904180,
            2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186, 2130904187, 2130904188, 2130904189,
            2130904190, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196, 2130904197, 2130904198,
            2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207,
            2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904216,
            2130904217, 2130904218, 2130904219, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904230
    };
    /**
     * Forty-six values: the first 44 of attrs_g0, which end at 2130904216, followed by 2130904229
     * and 2130904230. attrs_w4, attrs_r5, attrs_m6, attrs_q8, attrs_l9, attrs_ga and attrs_hc hold
     * the same list.
     */
    public static int attrs_v2[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    /**
     * Same contents as attrs_g0, as a separate array.
     */
    public static int attrs_q3[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904217, 2130904219, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904230
    };
    public static int attrs_w4[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    public static int attrs_r5[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    public static int attrs_m6[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    /**
     * Same contents as attrs_m1, as a separate array, so the element-minus-2130904165 rule holds
     * here too.
     */
    public static int attrs_h7[] = {
            2130904165, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171,
            2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177, 2130904178, 2130904179, 2130904180,
            2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186, 2130904187, 2130904188, 2130904189,
            2130904190, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196, 2130904197, 2130904198,
            2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207,
            2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904216,
            2130904217, 2130904218, 2130904219, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904230
    };
    public static int attrs_q8[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    public static int attrs_l9[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    public static int attrs_ga[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    /**
     * Same contents as attrs_g0 and attrs_q3. Each of the three arrays can be changed without
     * affecting the others.
     */
    public static int attrs_bb[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904217, 2130904219, 2130904220, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225,
            2130904226, 2130904227, 2130904228, 2130904229, 2130904230
    };
    public static int attrs_hc[] = {
            2130904171, 2130904172, 2130904173, 2130904174, 2130904175, 2130904176, 2130904177,
            2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185, 2130904186,
            2130904187, 2130904188, 2130904189, 2130904191, 2130904192, 2130904193, 2130904194, 2130904195, 2130904196,
            2130904197, 2130904198, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904205, 2130904206,
            2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215,
            2130904216, 2130904229, 2130904230
    };
    /**
     * Three consecutive values, from 2130904259 to 2130904261.
     */
    public static int attrs_cd[] = {
            2130904259, 2130904260, 2130904261
    };
    /**
     * Ten values. Its first, 16843039, also appears in attrs_u, attrs_x, attrs_D, attrs_E,
     * attrs_Y, attrs_f0 and attrs_ld.
     */
    public static int attrs_dd[] = {
            16843039, 2130903078, 2130903099, 2130903125, 2130903128, 2130903129, 2130903509,
            2130903946, 2130904154, 2130904162
    };
    /**
     * Five values, four of them from the small range.
     */
    public static int attrs_ed[] = {
            16842930, 16843126, 16843131, 16843362, 2130904086
    };
    /**
     * Same six values as attrs_h, in a separate object.
     */
    public static int attrs_fd[] = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static int attrs_gd[] = {
            16843161
    };
    /**
     * Fourteen values: three small ones, then eleven large ones.
     */
    public static int attrs_hd[] = {
            16843044, 16843045, 16843074, 2130904240, 2130904270, 2130904318, 2130904319, 2130904321,
            2130904433, 2130904434, 2130904435, 2130904479, 2130904491, 2130904492
    };
    public static int attrs_id[] = {
            16842754, 16842994, 16843087
    };
    /**
     * Twenty-seven values spanning 2130904322 to 2130904350, with only 2130904344 and 2130904347
     * skipped in that span of 29 numbers.
     */
    public static int attrs_jd[] = {
            2130904322, 2130904323, 2130904324, 2130904325, 2130904326, 2130904327, 2130904328,
            2130904329, 2130904330, 2130904331, 2130904332, 2130904333, 2130904334, 2130904335, 2130904336, 2130904337,
            2130904338, 2130904339, 2130904340, 2130904341, 2130904342, 2130904343, 2130904345, 2130904346, 2130904348,
            2130904349, 2130904350
    };
    /**
     * Sixteen values: twelve small ones, then the same four large ones that close attrs_q.
     */
    public static int attrs_kd[] = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903610, 2130903619, 2130904356, 2130904411
    };
    /**
     * Seventy-four values: seven small ones, then sixty-seven large ones.
     */
    public static int attrs_ld[] = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903206,
            2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215,
            2130903216, 2130903435, 2130903436, 2130903437, 2130903438, 2130903439, 2130903440, 2130903443, 2130903444,
            2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903528,
            2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903535, 2130903536, 2130903540, 2130903635,
            2130903636, 2130903637, 2130903638, 2130903645, 2130903646, 2130903647, 2130903648, 2130904060, 2130904061,
            2130904062, 2130904063, 2130904064, 2130904074, 2130904075, 2130904076, 2130904088, 2130904089, 2130904090,
            2130904154, 2130904162, 2130904281, 2130904282, 2130904283, 2130904284, 2130904285, 2130904286, 2130904287,
            2130904314, 2130904315, 2130904316
    };
    public static int attrs_md[] = {
            16842804, 2130903523, 2130903524
    };
    /**
     * Thirty values, including the run 2130903406 to 2130903411, which also appears in attrs_a.
     */
    public static int attrs_nd[] = {
            16842927, 16843072, 2130903224, 2130903322, 2130903323, 2130903406, 2130903407,
            2130903408, 2130903409, 2130903410, 2130903411, 2130903868, 2130903870, 2130903947, 2130903956, 2130904022,
            2130904023, 2130904086, 2130904309, 2130904311, 2130904312, 2130904451, 2130904455, 2130904456, 2130904457,
            2130904458, 2130904459, 2130904460, 2130904462, 2130904463
    };
    /**
     * Its first value, 16842752, is the smallest value in any array.
     */
    public static int attrs_od[] = {
            16842752, 16842970, 2130904049, 2130904052, 2130904421
    };
    /**
     * All three values, 16842964, 2130903128 and 2130903129, also appear in attrs_T.
     */
    public static int attrs_pd[] = {
            16842964, 2130903128, 2130903129
    };
    /**
     * Three small values. 16842994 also appears in attrs_g and attrs_id.
     */
    public static int attrs_qd[] = {
            16842960, 16842994, 16842995
    };
}
