package com.talnono.gamevpn;

public final class R {

    public static final class color {
        public static final int a = 2131099681;
        public static final int b = 2131100101;
        public static final int c = 2131100293;
        public static final int d = 2131100294;
        public static final int e = 2131100295;
        public static final int f = 2131100535;
        public static final int g = 2131100536;
        public static final int h = 2131100618;
    }

    public static final class drawable {
        public static final int a = 2131230752;
        public static final int b = 2131230812;
        public static final int c = 2131230813;
        public static final int d = 2131230814;
        public static final int e = 2131230815;
        public static final int f = 2131230816;
        public static final int g = 2131230820;
        public static final int h = 2131230837;
        public static final int i = 2131230838;
        public static final int j = 2131230839;
        public static final int k = 2131230840;
        public static final int l = 2131230841;
        public static final int m = 2131230849;
        public static final int n = 2131230850;
        public static final int o = 2131230851;
        public static final int p = 2131230852;
        public static final int q = 2131230853;
        public static final int r = 2131230854;
        public static final int s = 2131230855;
        public static final int t = 2131230857;
        public static final int u = 2131230859;
        public static final int v = 2131231124;
        public static final int w = 2131231125;
        public static final int x = 2131231136;
        public static final int y = 2131231669;
    }

    public static final class id {
        public static final int a = 2131296337;
        public static final int b = 2131296517;
        public static final int c = 2131297501;
        public static final int d = 2131297502;
        public static final int e = 2131297503;
        public static final int f = 2131297504;
        public static final int g = 2131298090;
        public static final int h = 2131298091;
        public static final int i = 2131298092;
        public static final int j = 2131298093;
        public static final int k = 2131298094;
    }

    public static final class layout {
        public static final int a = 2131492894;
        public static final int b = 2131492895;
        public static final int c = 2131492913;
        public static final int d = 2131492916;
        public static final int e = 2131493160;
    }

    public static final class mipmap {
        public static final int A = 2131558426;
        public static final int A0 = 2131558478;
        public static final int A1 = 2131558530;
        public static final int A2 = 2131558586;
        public static final int B = 2131558427;
        public static final int B0 = 2131558479;
        public static final int B1 = 2131558531;
        public static final int C = 2131558428;
        public static final int C0 = 2131558480;
        public static final int C1 = 2131558532;
        public static final int D = 2131558429;
        public static final int D0 = 2131558481;
        public static final int D1 = 2131558533;
        public static final int E = 2131558430;
        public static final int E0 = 2131558482;
        public static final int E1 = 2131558534;
        public static final int F = 2131558431;
        public static final int F0 = 2131558483;
        public static final int F1 = 2131558535;
        public static final int G = 2131558432;
        public static final int G0 = 2131558484;
        public static final int G1 = 2131558536;
        public static final int H = 2131558433;
        public static final int H0 = 2131558485;
        public static final int H1 = 2131558537;
        public static final int I = 2131558434;
        public static final int I0 = 2131558486;
        public static final int I1 = 2131558538;
        public static final int J = 2131558435;
        public static final int J0 = 2131558487;
        public static final int J1 = 2131558539;
        public static final int K = 2131558436;
        public static final int K0 = 2131558488;
        public static final int K1 = 2131558540;
        public static final int L = 2131558437;
        public static final int L0 = 2131558489;
        public static final int L1 = 2131558541;
        public static final int M = 2131558438;
        public static final int M0 = 2131558490;
        public static final int M1 = 2131558542;
        public static final int N = 2131558439;
        public static final int N0 = 2131558491;
        public static final int N1 = 2131558543;
        public static final int O = 2131558440;
        public static final int O0 = 2131558492;
        public static final int O1 = 2131558544;
        public static final int P = 2131558441;
        public static final int P0 = 2131558493;
        public static final int P1 = 2131558545;
        public static final int Q = 2131558442;
        public static final int Q0 = 2131558494;
        public static final int Q1 = 2131558546;
        public static final int R = 2131558443;
        public static final int R0 = 2131558495;
        public static final int R1 = 2131558547;
        public static final int S = 2131558444;
        public static final int S0 = 2131558496;
        public static final int S1 = 2131558548;
        public static final int T = 2131558445;
        public static final int T0 = 2131558497;
        public static final int T1 = 2131558549;
        public static final int U = 2131558446;
        public static final int U0 = 2131558498;
        public static final int U1 = 2131558550;
        public static final int V = 2131558447;
        public static final int V0 = 2131558499;
        public static final int V1 = 2131558551;
        public static final int W = 2131558448;
        public static final int W0 = 2131558500;
        public static final int W1 = 2131558552;
        public static final int X = 2131558449;
        public static final int X0 = 2131558501;
        public static final int X1 = 2131558553;
        public static final int Y = 2131558450;
        public static final int Y0 = 2131558502;
        public static final int Y1 = 2131558554;
        public static final int Z = 2131558451;
        public static final int Z0 = 2131558503;
        public static final int Z1 = 2131558555;
        public static final int a = 2131558400;
        public static final int a0 = 2131558452;
        public static final int a1 = 2131558504;
        public static final int a2 = 2131558556;
        public static final int b = 2131558401;
        public static final int b0 = 2131558453;
        public static final int b1 = 2131558505;
        public static final int b2 = 2131558557;
        public static final int c = 2131558402;
        public static final int c0 = 2131558454;
        public static final int c1 = 2131558506;
        public static final int c2 = 2131558558;
        public static final int d = 2131558403;
        public static final int d0 = 2131558455;
        public static final int d1 = 2131558507;
        public static final int d2 = 2131558559;
        public static final int e = 2131558404;
        public static final int e0 = 2131558456;
        public static final int e1 = 2131558508;
        public static final int e2 = 2131558560;
        public static final int f = 2131558405;
        public static final int f0 = 2131558457;
        public static final int f1 = 2131558509;
        public static final int f2 = 2131558563;
        public static final int g = 2131558406;
        public static final int g0 = 2131558458;
        public static final int g1 = 2131558510;
        public static final int g2 = 2131558564;
        public static final int h = 2131558407;
        public static final int h0 = 2131558459;
        public static final int h1 = 2131558511;
        public static final int h2 = 2131558565;
        public static final int i = 2131558408;
        public static final int i0 = 2131558460;
        public static final int i1 = 2131558512;
        public static final int i2 = 2131558566;
        public static final int j = 2131558409;
        public static final int j0 = 2131558461;
        public static final int j1 = 2131558513;
        public static final int j2 = 2131558567;
        public static final int k = 2131558410;
        public static final int k0 = 2131558462;
        public static final int k1 = 2131558514;
        public static final int k2 = 2131558568;
        public static final int l = 2131558411;
        public static final int l0 = 2131558463;
        public static final int l1 = 2131558515;
        public static final int l2 = 2131558569;
        public static final int m = 2131558412;
        public static final int m0 = 2131558464;
        public static final int m1 = 2131558516;
        public static final int m2 = 2131558570;
        public static final int n = 2131558413;
        public static final int n0 = 2131558465;
        public static final int n1 = 2131558517;
        public static final int n2 = 2131558571;
        public static final int o = 2131558414;
        public static final int o0 = 2131558466;
        public static final int o1 = 2131558518;
        public static final int o2 = 2131558572;
        public static final int p = 2131558415;
        public static final int p0 = 2131558467;
        public static final int p1 = 2131558519;
        public static final int p2 = 2131558573;
        public static final int q = 2131558416;
        public static final int q0 = 2131558468;
        public static final int q1 = 2131558520;
        public static final int q2 = 2131558574;
        public static final int r = 2131558417;
        public static final int r0 = 2131558469;
        public static final int r1 = 2131558521;
        public static final int r2 = 2131558575;
        public static final int s = 2131558418;
        public static final int s0 = 2131558470;
        public static final int s1 = 2131558522;
        public static final int s2 = 2131558576;
        public static final int t = 2131558419;
        public static final int t0 = 2131558471;
        public static final int t1 = 2131558523;
        public static final int t2 = 2131558577;
        public static final int u = 2131558420;
        public static final int u0 = 2131558472;
        public static final int u1 = 2131558524;
        public static final int u2 = 2131558578;
        public static final int v = 2131558421;
        public static final int v0 = 2131558473;
        public static final int v1 = 2131558525;
        public static final int v2 = 2131558579;
        public static final int w = 2131558422;
        public static final int w0 = 2131558474;
        public static final int w1 = 2131558526;
        public static final int w2 = 2131558580;
        public static final int x = 2131558423;
        public static final int x0 = 2131558475;
        public static final int x1 = 2131558527;
        public static final int x2 = 2131558581;
        public static final int y = 2131558424;
        public static final int y0 = 2131558476;
        public static final int y1 = 2131558528;
        public static final int y2 = 2131558582;
        public static final int z = 2131558425;
        public static final int z0 = 2131558477;
        public static final int z1 = 2131558529;
        public static final int z2 = 2131558585;
    }

    public static final class raw {
        public static final int a = 2131689472;
    }

    public static final class string {
        public static final int a = 2131755075;
    }

    public static final class style {
        public static final int a = 2131820554;
        public static final int b = 2131820937;
        public static final int c = 2131821052;
        public static final int d = 2131821075;
        public static final int e = 2131821076;
        public static final int f = 2131821161;
    }

    public static final class xml {
        public static final int a = 2131951616;
        public static final int b = 2131951617;
        public static final int c = 2131951618;
        public static final int d = 2131951619;
        public static final int e = 2131951620;
        public static final int f = 2131951622;
        public static final int g = 2131951623;
        public static final int h = 2131951624;
        public static final int i = 2131951625;
        public static final int j = 2131951626;
    }
}
