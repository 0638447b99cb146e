package com.google.android.material;

public final class R {

  private R() {
  }

  public static final class animator {

    private animator() {
    }

    public static final int a = 2130837505;
    public static final int b = 2130837506;
    public static final int c = 2130837515;
    public static final int d = 2130837516;
  }

  public static final class anim {

    private anim() {
    }
  }

  public static final class attr {

    private attr() {
    }

    public static final int a = 2130903114;
    public static final int b = 2130903195;
    public static final int c = 2130903198;
    public static final int d = 2130903480;
    public static final int e = 2130903512;
    public static final int f = 2130903586;
    public static final int g = 2130903587;
    public static final int h = 2130903597;
    public static final int i = 2130903598;
    public static final int j = 2130903599;
    public static final int k = 2130903600;
    public static final int l = 2130903638;
    public static final int m = 2130903671;
  }

  public static final class bool {

    private bool() {
    }
  }

  public static final class color {

    private color() {
    }

    public static final int a = 2131034216;
    public static final int b = 2131034291;
    public static final int c = 2131034292;
    public static final int d = 2131034294;
  }

  public static final class dimen {

    private dimen() {
    }

    public static final int a = 2131099763;
    public static final int b = 2131099767;
    public static final int c = 2131099771;
    public static final int d = 2131099772;
    public static final int e = 2131099777;
    public static final int f = 2131099782;
    public static final int g = 2131099790;
    public static final int h = 2131099791;
    public static final int i = 2131099794;
    public static final int j = 2131099796;
    public static final int k = 2131099797;
    public static final int l = 2131099853;
    public static final int m = 2131099856;
    public static final int n = 2131099858;
    public static final int o = 2131099859;
  }

  public static final class drawable {

    private drawable() {
    }

    public static final int a = 2131165337;
    public static final int b = 2131165390;
  }

  public static final class id {

    private id() {
    }

    public static final int a = 2131296380;
    public static final int b = 2131296391;
    public static final int c = 2131296393;
    public static final int d = 2131296394;
    public static final int e = 2131296437;
    public static final int f = 2131296456;
    public static final int g = 2131296474;
    public static final int h = 2131296475;
    public static final int i = 2131296541;
    public static final int j = 2131296542;
    public static final int k = 2131296543;
    public static final int l = 2131296582;
    public static final int m = 2131296583;
    public static final int n = 2131296584;
    public static final int o = 2131296593;
    public static final int p = 2131296608;
  }

  public static final class integer {

    private integer() {
    }

    public static final int a = 2131361794;
  }

  public static final class interpolator {

    private interpolator() {
    }
  }

  public static final class layout {

    private layout() {
    }

    public static final int a = 2131492903;
    public static final int b = 2131492904;
    public static final int c = 2131492907;
    public static final int d = 2131492908;
    public static final int e = 2131492910;
    public static final int f = 2131492911;
    public static final int g = 2131492912;
    public static final int h = 2131492913;
    public static final int i = 2131492914;
    public static final int j = 2131492915;
    public static final int k = 2131492916;
  }

  public static final class string {

    private string() {
    }

    public static final int a = 2131755078;
    public static final int b = 2131755079;
    public static final int c = 2131755251;
  }

  public static final class style {

    private style() {
    }

    public static final int a = 2131820801;
    public static final int b = 2131820862;
    public static final int c = 2131820906;
    public static final int d = 2131821028;
    public static final int e = 2131821033;
    public static final int f = 2131821034;
    public static final int g = 2131821036;
    public static final int h = 2131821037;
    public static final int i = 2131821043;
  }

  public static final class styleable {

    private styleable() {
    }

    public static final int A = 1;
    public static final int A1 = 21;
    public static final int B = 2;
    public static final int B0 = 0;
    public static final int B1 = 22;
    public static final int C = 3;
    public static final int C0 = 1;
    public static final int C1 = 23;
    public static final int D0 = 2;
    public static final int D1 = 24;
    public static final int E0 = 3;
    public static final int F0 = 4;
    public static final int F1 = 0;
    public static final int G0 = 5;
    public static final int G1 = 1;
    public static final int H0 = 6;
    public static final int H1 = 2;
    public static final int I0 = 7;
    public static final int I1 = 3;
    public static final int J = 0;
    public static final int J0 = 8;
    public static final int J1 = 4;
    public static final int K = 1;
    public static final int K0 = 9;
    public static final int K1 = 5;
    public static final int L0 = 10;
    public static final int L1 = 6;
    public static final int M0 = 11;
    public static final int M1 = 7;
    public static final int N1 = 8;
    public static final int O1 = 9;
    public static final int P1 = 10;
    public static final int Q1 = 12;
    public static final int R1 = 14;
    public static final int S0 = 0;
    public static final int T = 0;
    public static final int T1 = 0;
    public static final int U0 = 0;
    public static final int U1 = 1;
    public static final int V1 = 2;
    public static final int W1 = 3;
    public static final int X1 = 4;
    public static final int Y = 0;
    public static final int Y0 = 0;
    public static final int Y1 = 5;
    public static final int Z = 1;
    public static final int Z0 = 1;
    public static final int Z1 = 6;
    public static final int a0 = 2;
    public static final int a1 = 2;
    public static final int a2 = 7;
    public static final int b2 = 8;
    public static final int c2 = 9;
    public static final int d2 = 11;
    public static final int e2 = 12;
    public static final int f0 = 0;
    public static final int f1 = 0;
    public static final int f2 = 13;
    public static final int g0 = 1;
    public static final int g1 = 1;
    public static final int g2 = 14;
    public static final int h = 0;
    public static final int h0 = 2;
    public static final int h1 = 2;
    public static final int h2 = 15;
    public static final int i = 1;
    public static final int i0 = 3;
    public static final int i1 = 3;
    public static final int i2 = 16;
    public static final int j = 2;
    public static final int j0 = 4;
    public static final int j1 = 4;
    public static final int j2 = 17;
    public static final int k = 3;
    public static final int k0 = 5;
    public static final int k1 = 5;
    public static final int k2 = 18;
    public static final int l = 4;
    public static final int l0 = 6;
    public static final int l1 = 6;
    public static final int l2 = 19;
    public static final int m = 5;
    public static final int m0 = 7;
    public static final int m1 = 7;
    public static final int m2 = 20;
    public static final int n0 = 8;
    public static final int n1 = 8;
    public static final int n2 = 21;
    public static final int o0 = 9;
    public static final int o1 = 9;
    public static final int o2 = 22;
    public static final int p = 0;
    public static final int p0 = 10;
    public static final int p1 = 10;
    public static final int p2 = 23;
    public static final int q = 1;
    public static final int q0 = 11;
    public static final int q1 = 11;
    public static final int q2 = 24;
    public static final int r0 = 12;
    public static final int r1 = 12;
    public static final int r2 = 25;
    public static final int s0 = 13;
    public static final int s1 = 13;
    public static final int s2 = 26;
    public static final int t0 = 14;
    public static final int t1 = 14;
    public static final int t2 = 27;
    public static final int u0 = 15;
    public static final int u1 = 15;
    public static final int v1 = 16;
    public static final int v2 = 0;
    public static final int w1 = 17;
    public static final int w2 = 1;
    public static final int x1 = 18;
    public static final int x2 = 2;
    public static final int y1 = 19;
    public static final int z = 0;
    public static final int z1 = 20;
    public static final int[] a = {2130903095, 2130903096, 2130903097, 2130903221, 2130903222,
    2130903223, 2130903224, 2130903225, 2130903226, 2130903250, 2130903262, 2130903263, 2130903287,
    2130903349, 2130903354, 2130903359, 2130903360, 2130903362, 2130903374, 2130903384, 2130903478,
    2130903511, 2130903545, 2130903549, 2130903550, 2130903607, 2130903610, 2130903684, 2130903694
    };
    public static final int[] b = {16842931};
    public static final int[] c = {16843071};
    public static final int[] d = {2130903095, 2130903096, 2130903182, 2130903349, 2130903610,
    2130903694};
    public static final int[] e = {2130903292, 2130903375};
    public static final int[] f = {16842994, 2130903133, 2130903134, 2130903467, 2130903468,
    2130903508, 2130903581, 2130903582};
    public static final int[] g = {16842964, 16843919, 16844096, 2130903287, 2130903293, 2130903459};
    public static final int[] n = {2130903597, 2130903598, 2130903599, 2130903600};
    public static final int[] o = {2130903457, 2130903458};
    public static final int[] r = {16843033, 2130903593, 2130903682, 2130903683};
    public static final int[] s = {16843074, 2130903679, 2130903680, 2130903681};
    public static final int[] t = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
    16843667};
    public static final int[] u = {16842804, 2130903089, 2130903090, 2130903091, 2130903092,
    2130903093, 2130903271, 2130903272, 2130903273, 2130903274, 2130903276, 2130903277, 2130903278,
    2130903279, 2130903312, 2130903334, 2130903342, 2130903393, 2130903461, 2130903646, 2130903672};
    public static final int[] v = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
    2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051,
    2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060,
    2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068,
    2130903069, 2130903070, 2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903088,
    2130903111, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903136, 2130903137,
    2130903148, 2130903153, 2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903193,
    2130903194, 2130903195, 2130903196, 2130903199, 2130903234, 2130903259, 2130903260, 2130903261,
    2130903264, 2130903266, 2130903281, 2130903282, 2130903284, 2130903285, 2130903286, 2130903359,
    2130903373, 2130903463, 2130903464, 2130903465, 2130903466, 2130903469, 2130903470, 2130903471,
    2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903527, 2130903528,
    2130903529, 2130903544, 2130903546, 2130903553, 2130903554, 2130903555, 2130903556, 2130903572,
    2130903573, 2130903574, 2130903575, 2130903590, 2130903591, 2130903614, 2130903657, 2130903658,
    2130903659, 2130903660, 2130903662, 2130903663, 2130903664, 2130903665, 2130903668, 2130903669,
    2130903696, 2130903697, 2130903698, 2130903699, 2130903716, 2130903725, 2130903726, 2130903727,
    2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734};
    public static final int[] w = {2130903098, 2130903301, 2130903302, 2130903303, 2130903304,
    2130903355};
    public static final int[] x = {2130903287, 2130903378, 2130903380, 2130903382, 2130903383,
    2130903387, 2130903388, 2130903389, 2130903392, 2130903490};
    public static final int[] y = {2130903105, 2130903106, 2130903108, 2130903109};
    public static final int[] D = {2130903078};
    public static final int[] E = {16843071, 16843072, 2130903140, 2130903141, 2130903142, 2130903143,
    2130903144, 2130903145, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231};
    public static final int[] F = {16842804, 16842923, 16843039, 16843087, 16843237, 2130903150,
    2130903151, 2130903152, 2130903154, 2130903155, 2130903156, 2130903158, 2130903159, 2130903160,
    2130903161, 2130903162, 2130903163, 2130903168, 2130903169, 2130903170, 2130903175, 2130903176,
    2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903353, 2130903363, 2130903367,
    2130903562, 2130903578, 2130903670, 2130903673};
    public static final int[] G = {2130903149, 2130903164, 2130903165, 2130903166, 2130903583,
    2130903584};
    public static final int[] H = {2130903185, 2130903186, 2130903232, 2130903294, 2130903295,
    2130903296, 2130903297, 2130903298, 2130903299, 2130903300, 2130903567, 2130903569, 2130903602,
    2130903684, 2130903685, 2130903695};
    public static final int[] I = {2130903401, 2130903402};
    public static final int[] L = {16843173, 16843551, 2130903079};
    public static final int[] M = {16843015, 2130903131, 2130903138, 2130903139};
    public static final int[] N = {2130903391, 2130903601};
    public static final int[] O = {16842931, 2130903398, 2130903399, 2130903400, 2130903445, 2130903454,
    2130903455};
    public static final int[] P = {2130903114, 2130903115};
    public static final int[] Q = {2130903085, 2130903086, 2130903100, 2130903187, 2130903275, 2130903346,
    2130903589, 2130903675};
    public static final int[] R = {2130903098, 2130903099, 2130903110, 2130903287, 2130903305,
    2130903306, 2130903353, 2130903361, 2130903486, 2130903548, 2130903562, 2130903578, 2130903715};
    public static final int[] S = {2130903104};
    public static final int[] U = {2130903385, 2130903462};
    public static final int[] V = {2130903335, 2130903336, 2130903337, 2130903338, 2130903339,
    2130903340};
    public static final int[] W = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903333,
    2130903341, 2130903342, 2130903343, 2130903714};
    public static final int[] X = {16843017, 16843264, 2130903344};
    public static final int[] b0 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903263,
    2130903265, 2130903489, 2130903577};
    public static final int[] c0 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] d0 = {16843436, 16843437};
    public static final int[] e0 = {16843191, 16843192, 16843193, 16843194, 2130903098, 2130903099,
    2130903236, 2130903362, 2130903364, 2130903365, 2130903366, 2130903368, 2130903369, 2130903562,
    2130903603, 2130903604};
    public static final int[] v0 = {2130903603, 2130903604};
    public static final int[] w0 = {2130903114, 2130903115, 2130903157, 2130903167, 2130903171,
    2130903188, 2130903189, 2130903195, 2130903196, 2130903198, 2130903286, 2130903313, 2130903480,
    2130903481, 2130903512, 2130903568, 2130903586, 2130903638, 2130903647, 2130903648, 2130903649,
    2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903661,
    2130903666, 2130903667, 2130903671};
    public static final int[] x0 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] y0 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
    16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071,
    2130903072, 2130903080, 2130903220, 2130903368, 2130903369, 2130903514, 2130903576, 2130903700};
    public static final int[] z0 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
    16843057, 2130903547, 2130903605};
    public static final int[] A0 = {16842964, 16842973, 16843039, 2130903287, 2130903348, 2130903378,
    2130903379, 2130903381, 2130903383, 2130903386, 2130903389, 2130903490};
    public static final int[] N0 = {16843126, 16843465, 2130903521};
    public static final int[] O0 = {2130903596};
    public static final int[] P0 = {2130903523, 2130903526};
    public static final int[] Q0 = {16842948, 16842993, 2130903307, 2130903308, 2130903309, 2130903310,
    2130903311, 2130903397, 2130903561, 2130903588, 2130903594};
    public static final int[] R0 = {2130903376};
    public static final int[] T0 = {2130903107};
    public static final int[] V0 = {16842970, 16843039, 16843296, 16843364, 2130903175, 2130903212,
    2130903254, 2130903347, 2130903370, 2130903394, 2130903551, 2130903552, 2130903570, 2130903571,
    2130903606, 2130903611, 2130903718};
    public static final int[] W0 = {2130903586, 2130903587};
    public static final int[] X0 = {16843039, 2130903287, 2130903483};
    public static final int[] b1 = {16842930, 16843126, 16843131, 16843362, 2130903545};
    public static final int[] c1 = {16843044, 16843045, 16843074, 2130903580, 2130903592, 2130903612,
    2130903613, 2130903615, 2130903676, 2130903677, 2130903678, 2130903704, 2130903705, 2130903706};
    public static final int[] d1 = {16842754, 16842994, 16843087};
    public static final int[] e1 = {2130903616, 2130903617, 2130903618, 2130903619, 2130903620,
    2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628,
    2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636,
    2130903637, 2130903639, 2130903640, 2130903641};
    public static final int[] E1 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
    16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903334, 2130903342, 2130903646,
    2130903672};
    public static final int[] S1 = {16842906, 16843088, 2130903116, 2130903117, 2130903118, 2130903119,
    2130903120, 2130903121, 2130903122, 2130903123, 2130903124, 2130903237, 2130903238, 2130903239,
    2130903240, 2130903290, 2130903291, 2130903350, 2130903351, 2130903352, 2130903356, 2130903357,
    2130903358, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534};
    public static final int[] u2 = {16842804, 2130903288, 2130903289};
    public static final int[] y2 = {16842927, 16843072, 2130903132, 2130903183, 2130903184, 2130903221,
    2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903478, 2130903479, 2130903484,
    2130903490, 2130903509, 2130903510, 2130903545, 2130903607, 2130903608, 2130903609, 2130903684,
    2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693};
    public static final int[] z2 = {16842752, 16842970, 2130903524, 2130903525, 2130903674};
    public static final int[] A2 = {16842964, 2130903098, 2130903099};
    public static final int[] B2 = {16842960, 16842994, 16842995};
  }
}
