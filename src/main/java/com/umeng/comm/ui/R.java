package com.umeng.comm.ui;

/**
 * Every field below is a packed 32-bit identifier laid out as 0xPPTTEEEE. The top byte is 0x7F for
 * every value here. The next byte is the resource type. The low 16 bits count entries within that
 * type, starting at zero. Each nested class has its own type byte, so no value appears in two
 * classes, and the 0x7F top byte keeps every value positive as a signed int. The fields are static
 * but not final, so they are not compile-time constants. Callers read them at run time instead of
 * inlining the number, which also means they cannot be used as case labels in a switch.
 */
public final class R {
    /**
     * Type byte 0x07: 2131165184 is 0x7F070000. Entries go up in steps of one, so stringN is
     * 2131165184 + (N - 1). For example, string187 is 2131165184 + 186 = 2131165370.
     */
    public static final class string {
        /**
         * Lowest value of this type, with all entry bits zero. The 16 entry bits allow at most
         * 65536 entries. One past 0x7F07FFFF would carry into the type byte and give 0x7F080000,
         * which is already bool1.
         */
        public static int string1 = 2131165184;
        public static int string2 = 2131165185;
        public static int string3 = 2131165186;
        public static int string4 = 2131165187;
        public static int string5 = 2131165188;
        public static int string6 = 2131165189;
        public static int string7 = 2131165190;
        public static int string8 = 2131165191;
        public static int string9 = 2131165192;
        public static int string10 = 2131165193;
        public static int string11 = 2131165194;
        public static int string12 = 2131165195;
        public static int string13 = 2131165196;
        public static int string14 = 2131165197;
        public static int string15 = 2131165198;
        public static int string16 = 2131165199;
        public static int string17 = 2131165200;
        public static int string18 = 2131165201;
        public static int string19 = 2131165202;
        public static int string20 = 2131165203;
        public static int string21 = 2131165204;
        public static int string22 = 2131165205;
        public static int string23 = 2131165206;
        public static int string24 = 2131165207;
        public static int string25 = 2131165208;
        public static int string26 = 2131165209;
        public static int string27 = 2131165210;
        public static int string28 = 2131165211;
        public static int string29 = 2131165212;
        public static int string30 = 2131165213;
        public static int string31 = 2131165214;
        public static int string32 = 2131165215;
        public static int string33 = 2131165216;
        public static int string34 = 2131165217;
        public static int string35 = 2131165218;
        public static int string36 = 2131165219;
        public static int string37 = 2131165220;
        public static int string38 = 2131165221;
        public static int string39 = 2131165222;
        public static int string40 = 2131165223;
        public static int string41 = 2131165224;
        public static int string42 = 2131165225;
        public static int string43 = 2131165226;
        public static int string44 = 2131165227;
        public static int string45 = 2131165228;
        public static int string46 = 2131165229;
        public static int string47 = 2131165230;
        public static int string48 = 2131165231;
        public static int string49 = 2131165232;
        public static int string50 = 2131165233;
        public static int string51 = 2131165234;
        public static int string52 = 2131165235;
        public static int string53 = 2131165236;
        public static int string54 = 2131165237;
        public static int string55 = 2131165238;
        public static int string56 = 2131165239;
        public static int string57 = 2131165240;
        public static int string58 = 2131165241;
        public static int string59 = 2131165242;
        public static int string60 = 2131165243;
        public static int string61 = 2131165244;
        public static int string62 = 2131165245;
        public static int string63 = 2131165246;
        public static int string64 = 2131165247;
        public static int string65 = 2131165248;
        public static int string66 = 2131165249;
        public static int string67 = 2131165250;
        public static int string68 = 2131165251;
        public static int string69 = 2131165252;
        public static int string70 = 2131165253;
        public static int string71 = 2131165254;
        public static int string72 = 2131165255;
        public static int string73 = 2131165256;
        public static int string74 = 2131165257;
        public static int string75 = 2131165258;
        public static int string76 = 2131165259;
        public static int string77 = 2131165260;
        public static int string78 = 2131165261;
        public static int string79 = 2131165262;
        public static int string80 = 2131165263;
        public static int string81 = 2131165264;
        public static int string82 = 2131165265;
        public static int string83 = 2131165266;
        public static int string84 = 2131165267;
        public static int string85 = 2131165268;
        public static int string86 = 2131165269;
        public static int string87 = 2131165270;
        public static int string88 = 2131165271;
        public static int string89 = 2131165272;
        public static int string90 = 2131165273;
        public static int string91 = 2131165274;
        public static int string92 = 2131165275;
        public static int string93 = 2131165276;
        public static int string94 = 2131165277;
        public static int string95 = 2131165278;
        public static int string96 = 2131165279;
        public static int string97 = 2131165280;
        public static int string98 = 2131165281;
        public static int string99 = 2131165282;
        public static int string100 = 2131165283;
        public static int string101 = 2131165284;
        public static int string102 = 2131165285;
        public static int string103 = 2131165286;
        public static int string104 = 2131165287;
        public static int string105 = 2131165288;
        public static int string106 = 2131165289;
        public static int string107 = 2131165290;
        public static int string108 = 2131165291;
        public static int string109 = 2131165292;
        public static int string110 = 2131165293;
        public static int string111 = 2131165294;
        public static int string112 = 2131165295;
        public static int string113 = 2131165296;
        public static int string114 = 2131165297;
        public static int string115 = 2131165298;
        public static int string116 = 2131165299;
        public static int string117 = 2131165300;
        public static int string118 = 2131165301;
        public static int string119 = 2131165302;
        public static int string120 = 2131165303;
        public static int string121 = 2131165304;
        public static int string122 = 2131165305;
        public static int string123 = 2131165306;
        public static int string124 = 2131165307;
        public static int string125 = 2131165308;
        public static int string126 = 2131165309;
        public static int string127 = 2131165310;
        public static int string128 = 2131165311;
        public static int string129 = 2131165312;
        public static int string130 = 2131165313;
        public static int string131 = 2131165314;
        public static int string132 = 2131165315;
        public static int string133 = 2131165316;
        public static int string134 = 2131165317;
        public static int string135 = 2131165318;
        public static int string136 = 2131165319;
        public static int string137 = 2131165320;
        public static int string138 = 2131165321;
        public static int string139 = 2131165322;
        public static int string140 = 2131165323;
        public static int string141 = 2131165324;
        public static int string142 = 2131165325;
        public static int string143 = 2131165326;
        public static int string144 = 2131165327;
        public static int string145 = 2131165328;
        public static int string146 = 2131165329;
        public static int string147 = 2131165330;
        public static int string148 = 2131165331;
        public static int string149 = 2131165332;
        public static int string150 = 2131165333;
        public static int string151 = 2131165334;
        public static int string152 = 2131165335;
        public static int string153 = 2131165336;
        public static int string154 = 2131165337;
        public static int string155 = 2131165338;
        public static int string156 = 2131165339;
        public static int string157 = 2131165340;
        public static int string158 = 2131165341;
        public static int string159 = 2131165342;
        public static int string160 = 2131165343;
        public static int string161 = 2131165344;
        public static int string162 = 2131165345;
        public static int string163 = 2131165346;
        public static int string164 = 2131165347;
        public static int string165 = 2131165348;
        public static int string166 = 2131165349;
        public static int string167 = 2131165350;
        public static int string168 = 2131165351;
        public static int string169 = 2131165352;
        public static int string170 = 2131165353;
        public static int string171 = 2131165354;
        public static int string172 = 2131165355;
        public static int string173 = 2131165356;
        public static int string174 = 2131165357;
        public static int string175 = 2131165358;
        public static int string176 = 2131165359;
        public static int string177 = 2131165360;
        public static int string178 = 2131165361;
        public static int string179 = 2131165362;
        public static int string180 = 2131165363;
        public static int string181 = 2131165364;
        public static int string182 = 2131165365;
        public static int string183 = 2131165366;
        public static int string184 = 2131165367;
        public static int string185 = 2131165368;
        public static int string186 = 2131165369;
        /**
         * Last string entry, 0x7F0700BA (186 = 0xBA). A new string would take 2131165371.
         */
        public static int string187 = 2131165370;
    }

    /**
     * Type byte 0x02: 2130837504 is 0x7F020000. drawableN is 2130837504 + (N - 1), so drawable100
     * is 2130837504 + 99 = 2130837603.
     */
    public static final class drawable {
        public static int drawable1 = 2130837504;
        public static int drawable2 = 2130837505;
        public static int drawable3 = 2130837506;
        public static int drawable4 = 2130837507;
        public static int drawable5 = 2130837508;
        public static int drawable6 = 2130837509;
        public static int drawable7 = 2130837510;
        public static int drawable8 = 2130837511;
        public static int drawable9 = 2130837512;
        public static int drawable10 = 2130837513;
        public static int drawable11 = 2130837514;
        public static int drawable12 = 2130837515;
        public static int drawable13 = 2130837516;
        public static int drawable14 = 2130837517;
        public static int drawable15 = 2130837518;
        public static int drawable16 = 2130837519;
        public static int drawable17 = 2130837520;
        public static int drawable18 = 2130837521;
        public static int drawable19 = 2130837522;
        public static int drawable20 = 2130837523;
        public static int drawable21 = 2130837524;
        public static int drawable22 = 2130837525;
        public static int drawable23 = 2130837526;
        public static int drawable24 = 2130837527;
        public static int drawable25 = 2130837528;
        public static int drawable26 = 2130837529;
        public static int drawable27 = 2130837530;
        public static int drawable28 = 2130837531;
        public static int drawable29 = 2130837532;
        public static int drawable30 = 2130837533;
        public static int drawable31 = 2130837534;
        public static int drawable32 = 2130837535;
        public static int drawable33 = 2130837536;
        public static int drawable34 = 2130837537;
        public static int drawable35 = 2130837538;
        public static int drawable36 = 2130837539;
        public static int drawable37 = 2130837540;
        public static int drawable38 = 2130837541;
        public static int drawable39 = 2130837542;
        public static int drawable40 = 2130837543;
        public static int drawable41 = 2130837544;
        public static int drawable42 = 2130837545;
        public static int drawable43 = 2130837546;
        public static int drawable44 = 2130837547;
        public static int drawable45 = 2130837548;
        public static int drawable46 = 2130837549;
        public static int drawable47 = 2130837550;
        public static int drawable48 = 2130837551;
        public static int drawable49 = 2130837552;
        public static int drawable50 = 2130837553;
        public static int drawable51 = 2130837554;
        public static int drawable52 = 2130837555;
        public static int drawable53 = 2130837556;
        public static int drawable54 = 2130837557;
        public static int drawable55 = 2130837558;
        public static int drawable56 = 2130837559;
        public static int drawable57 = 2130837560;
        public static int drawable58 = 2130837561;
        public static int drawable59 = 2130837562;
        public static int drawable60 = 2130837563;
        public static int drawable61 = 2130837564;
        public static int drawable62 = 2130837565;
        public static int drawable63 = 2130837566;
        public static int drawable64 = 2130837567;
        public static int drawable65 = 2130837568;
        public static int drawable66 = 2130837569;
        public static int drawable67 = 2130837570;
        public static int drawable68 = 2130837571;
        public static int drawable69 = 2130837572;
        public static int drawable70 = 2130837573;
        public static int drawable71 = 2130837574;
        public static int drawable72 = 2130837575;
        public static int drawable73 = 2130837576;
        public static int drawable74 = 2130837577;
        public static int drawable75 = 2130837578;
        public static int drawable76 = 2130837579;
        public static int drawable77 = 2130837580;
        public static int drawable78 = 2130837581;
        public static int drawable79 = 2130837582;
        public static int drawable80 = 2130837583;
        public static int drawable81 = 2130837584;
        public static int drawable82 = 2130837585;
        public static int drawable83 = 2130837586;
        public static int drawable84 = 2130837587;
        public static int drawable85 = 2130837588;
        public static int drawable86 = 2130837589;
        public static int drawable87 = 2130837590;
        public static int drawable88 = 2130837591;
        public static int drawable89 = 2130837592;
        public static int drawable90 = 2130837593;
        public static int drawable91 = 2130837594;
        public static int drawable92 = 2130837595;
        public static int drawable93 = 2130837596;
        public static int drawable94 = 2130837597;
        public static int drawable95 = 2130837598;
        public static int drawable96 = 2130837599;
        public static int drawable97 = 2130837600;
        public static int drawable98 = 2130837601;
        public static int drawable99 = 2130837602;
        public static int drawable100 = 2130837603;
    }

    /**
     * Type byte 0x06: 2131099648 is 0x7F060000. dimen9 is 2131099648 + 8 = 2131099656.
     */
    public static final class dimen {
        public static int dimen1 = 2131099648;
        public static int dimen2 = 2131099649;
        public static int dimen3 = 2131099650;
        public static int dimen4 = 2131099651;
        public static int dimen5 = 2131099652;
        public static int dimen6 = 2131099653;
        public static int dimen7 = 2131099654;
        public static int dimen8 = 2131099655;
        public static int dimen9 = 2131099656;
    }

    /**
     * Type byte 0x05: 2131034112 is 0x7F050000. color33 is 2131034112 + 32 = 2131034144.
     */
    public static final class color {
        public static int color1 = 2131034112;
        public static int color2 = 2131034113;
        public static int color3 = 2131034114;
        public static int color4 = 2131034115;
        public static int color5 = 2131034116;
        public static int color6 = 2131034117;
        public static int color7 = 2131034118;
        public static int color8 = 2131034119;
        public static int color9 = 2131034120;
        public static int color10 = 2131034121;
        public static int color11 = 2131034122;
        public static int color12 = 2131034123;
        public static int color13 = 2131034124;
        public static int color14 = 2131034125;
        public static int color15 = 2131034126;
        public static int color16 = 2131034127;
        public static int color17 = 2131034128;
        public static int color18 = 2131034129;
        public static int color19 = 2131034130;
        public static int color20 = 2131034131;
        public static int color21 = 2131034132;
        public static int color22 = 2131034133;
        public static int color23 = 2131034134;
        public static int color24 = 2131034135;
        public static int color25 = 2131034136;
        public static int color26 = 2131034137;
        public static int color27 = 2131034138;
        public static int color28 = 2131034139;
        public static int color29 = 2131034140;
        public static int color30 = 2131034141;
        public static int color31 = 2131034142;
        public static int color32 = 2131034143;
        public static int color33 = 2131034144;
    }

    /**
     * Type byte 0x01, the lowest type here: 2130771968 is 0x7F010000, and attrN is 2130771968 + (N
     * - 1). The styleable arrays below store these same numbers. Changing an attr value here
     * without changing the matching array element leaves the two in disagreement.
     */
    public static final class attr {
        public static int attr1 = 2130771968;
        public static int attr2 = 2130771969;
        public static int attr3 = 2130771970;
        public static int attr4 = 2130771971;
        public static int attr5 = 2130771972;
        public static int attr6 = 2130771973;
        public static int attr7 = 2130771974;
        public static int attr8 = 2130771975;
    }

    /**
     * Type byte 0x03: 2130903040 is 0x7F030000. layout67 is 2130903040 + 66 = 2130903106.
     */
    public static final class layout {
        public static int layout1 = 2130903040;
        public static int layout2 = 2130903041;
        public static int layout3 = 2130903042;
        public static int layout4 = 2130903043;
        public static int layout5 = 2130903044;
        public static int layout6 = 2130903045;
        public static int layout7 = 2130903046;
        public static int layout8 = 2130903047;
        public static int layout9 = 2130903048;
        public static int layout10 = 2130903049;
        public static int layout11 = 2130903050;
        public static int layout12 = 2130903051;
        public static int layout13 = 2130903052;
        public static int layout14 = 2130903053;
        public static int layout15 = 2130903054;
        public static int layout16 = 2130903055;
        public static int layout17 = 2130903056;
        public static int layout18 = 2130903057;
        public static int layout19 = 2130903058;
        public static int layout20 = 2130903059;
        public static int layout21 = 2130903060;
        public static int layout22 = 2130903061;
        public static int layout23 = 2130903062;
        public static int layout24 = 2130903063;
        public static int layout25 = 2130903064;
        public static int layout26 = 2130903065;
        public static int layout27 = 2130903066;
        public static int layout28 = 2130903067;
        public static int layout29 = 2130903068;
        public static int layout30 = 2130903069;
        public static int layout31 = 2130903070;
        public static int layout32 = 2130903071;
        public static int layout33 = 2130903072;
        public static int layout34 = 2130903073;
        public static int layout35 = 2130903074;
        public static int layout36 = 2130903075;
        public static int layout37 = 2130903076;
        public static int layout38 = 2130903077;
        public static int layout39 = 2130903078;
        public static int layout40 = 2130903079;
        public static int layout41 = 2130903080;
        public static int layout42 = 2130903081;
        public static int layout43 = 2130903082;
        public static int layout44 = 2130903083;
        public static int layout45 = 2130903084;
        public static int layout46 = 2130903085;
        public static int layout47 = 2130903086;
        public static int layout48 = 2130903087;
        public static int layout49 = 2130903088;
        public static int layout50 = 2130903089;
        public static int layout51 = 2130903090;
        public static int layout52 = 2130903091;
        public static int layout53 = 2130903092;
        public static int layout54 = 2130903093;
        public static int layout55 = 2130903094;
        public static int layout56 = 2130903095;
        public static int layout57 = 2130903096;
        public static int layout58 = 2130903097;
        public static int layout59 = 2130903098;
        public static int layout60 = 2130903099;
        public static int layout61 = 2130903100;
        public static int layout62 = 2130903101;
        public static int layout63 = 2130903102;
        public static int layout64 = 2130903103;
        public static int layout65 = 2130903104;
        public static int layout66 = 2130903105;
        public static int layout67 = 2130903106;
    }

    /**
     * Type byte 0x0A, the highest type here: 2131361792 is 0x7F0A0000. With 227 entries, the last
     * is 2131361792 + 226 = 2131362018, which is 0x7F0A00E2.
     */
    public static final class integer {
        public static int integer1 = 2131361792;
        public static int integer2 = 2131361793;
        public static int integer3 = 2131361794;
        public static int integer4 = 2131361795;
        public static int integer5 = 2131361796;
        public static int integer6 = 2131361797;
        public static int integer7 = 2131361798;
        public static int integer8 = 2131361799;
        public static int integer9 = 2131361800;
        public static int integer10 = 2131361801;
        public static int integer11 = 2131361802;
        public static int integer12 = 2131361803;
        public static int integer13 = 2131361804;
        public static int integer14 = 2131361805;
        public static int integer15 = 2131361806;
        public static int integer16 = 2131361807;
        public static int integer17 = 2131361808;
        public static int integer18 = 2131361809;
        public static int integer19 = 2131361810;
        public static int integer20 = 2131361811;
        public static int integer21 = 2131361812;
        public static int integer22 = 2131361813;
        public static int integer23 = 2131361814;
        public static int integer24 = 2131361815;
        public static int integer25 = 2131361816;
        public static int integer26 = 2131361817;
        public static int integer27 = 2131361818;
        public static int integer28 = 2131361819;
        public static int integer29 = 2131361820;
        public static int integer30 = 2131361821;
        public static int integer31 = 2131361822;
        public static int integer32 = 2131361823;
        public static int integer33 = 2131361824;
        public static int integer34 = 2131361825;
        public static int integer35 = 2131361826;
        public static int integer36 = 2131361827;
        public static int integer37 = 2131361828;
        public static int integer38 = 2131361829;
        public static int integer39 = 2131361830;
        public static int integer40 = 2131361831;
        public static int integer41 = 2131361832;
        public static int integer42 = 2131361833;
        public static int integer43 = 2131361834;
        public static int integer44 = 2131361835;
        public static int integer45 = 2131361836;
        public static int integer46 = 2131361837;
        public static int integer47 = 2131361838;
        public static int integer48 = 2131361839;
        public static int integer49 = 2131361840;
        public static int integer50 = 2131361841;
        public static int integer51 = 2131361842;
        public static int integer52 = 2131361843;
        public static int integer53 = 2131361844;
        public static int integer54 = 2131361845;
        public static int integer55 = 2131361846;
        public static int integer56 = 2131361847;
        public static int integer57 = 2131361848;
        public static int integer58 = 2131361849;
        public static int integer59 = 2131361850;
        public static int integer60 = 2131361851;
        public static int integer61 = 2131361852;
        public static int integer62 = 2131361853;
        public static int integer63 = 2131361854;
        public static int integer64 = 2131361855;
        public static int integer65 = 2131361856;
        public static int integer66 = 2131361857;
        public static int integer67 = 2131361858;
        public static int integer68 = 2131361859;
        public static int integer69 = 2131361860;
        public static int integer70 = 2131361861;
        public static int integer71 = 2131361862;
        public static int integer72 = 2131361863;
        public static int integer73 = 2131361864;
        public static int integer74 = 2131361865;
        public static int integer75 = 2131361866;
        public static int integer76 = 2131361867;
        public static int integer77 = 2131361868;
        public static int integer78 = 2131361869;
        public static int integer79 = 2131361870;
        public static int integer80 = 2131361871;
        public static int integer81 = 2131361872;
        public static int integer82 = 2131361873;
        public static int integer83 = 2131361874;
        public static int integer84 = 2131361875;
        public static int integer85 = 2131361876;
        public static int integer86 = 2131361877;
        public static int integer87 = 2131361878;
        public static int integer88 = 2131361879;
        public static int integer89 = 2131361880;
        public static int integer90 = 2131361881;
        public static int integer91 = 2131361882;
        public static int integer92 = 2131361883;
        public static int integer93 = 2131361884;
        public static int integer94 = 2131361885;
        public static int integer95 = 2131361886;
        public static int integer96 = 2131361887;
        public static int integer97 = 2131361888;
        public static int integer98 = 2131361889;
        public static int integer99 = 2131361890;
        public static int integer100 = 2131361891;
        public static int integer101 = 2131361892;
        public static int integer102 = 2131361893;
        public static int integer103 = 2131361894;
        public static int integer104 = 2131361895;
        public static int integer105 = 2131361896;
        public static int integer106 = 2131361897;
        public static int integer107 = 2131361898;
        public static int integer108 = 2131361899;
        public static int integer109 = 2131361900;
        public static int integer110 = 2131361901;
        public static int integer111 = 2131361902;
        public static int integer112 = 2131361903;
        public static int integer113 = 2131361904;
        public static int integer114 = 2131361905;
        public static int integer115 = 2131361906;
        public static int integer116 = 2131361907;
        public static int integer117 = 2131361908;
        public static int integer118 = 2131361909;
        public static int integer119 = 2131361910;
        public static int integer120 = 2131361911;
        public static int integer121 = 2131361912;
        public static int integer122 = 2131361913;
        public static int integer123 = 2131361914;
        public static int integer124 = 2131361915;
        public static int integer125 = 2131361916;
        public static int integer126 = 2131361917;
        public static int integer127 = 2131361918;
        public static int integer128 = 2131361919;
        public static int integer129 = 2131361920;
        public static int integer130 = 2131361921;
        public static int integer131 = 2131361922;
        public static int integer132 = 2131361923;
        public static int integer133 = 2131361924;
        public static int integer134 = 2131361925;
        public static int integer135 = 2131361926;
        public static int integer136 = 2131361927;
        public static int integer137 = 2131361928;
        public static int integer138 = 2131361929;
        public static int integer139 = 2131361930;
        public static int integer140 = 2131361931;
        public static int integer141 = 2131361932;
        public static int integer142 = 2131361933;
        public static int integer143 = 2131361934;
        public static int integer144 = 2131361935;
        public static int integer145 = 2131361936;
        public static int integer146 = 2131361937;
        public static int integer147 = 2131361938;
        public static int integer148 = 2131361939;
        public static int integer149 = 2131361940;
        public static int integer150 = 2131361941;
        public static int integer151 = 2131361942;
        public static int integer152 = 2131361943;
        public static int integer153 = 2131361944;
        public static int integer154 = 2131361945;
        public static int integer155 = 2131361946;
        public static int integer156 = 2131361947;
        public static int integer157 = 2131361948;
        public static int integer158 = 2131361949;
        public static int integer159 = 2131361950;
        public static int integer160 = 2131361951;
        public static int integer161 = 2131361952;
        public static int integer162 = 2131361953;
        public static int integer163 = 2131361954;
        public static int integer164 = 2131361955;
        public static int integer165 = 2131361956;
        public static int integer166 = 2131361957;
        public static int integer167 = 2131361958;
        public static int integer168 = 2131361959;
        public static int integer169 = 2131361960;
        public static int integer170 = 2131361961;
        public static int integer171 = 2131361962;
        public static int integer172 = 2131361963;
        public static int integer173 = 2131361964;
        public static int integer174 = 2131361965;
        public static int integer175 = 2131361966;
        public static int integer176 = 2131361967;
        public static int integer177 = 2131361968;
        public static int integer178 = 2131361969;
        public static int integer179 = 2131361970;
        public static int integer180 = 2131361971;
        public static int integer181 = 2131361972;
        public static int integer182 = 2131361973;
        public static int integer183 = 2131361974;
        public static int integer184 = 2131361975;
        public static int integer185 = 2131361976;
        public static int integer186 = 2131361977;
        public static int integer187 = 2131361978;
        public static int integer188 = 2131361979;
        public static int integer189 = 2131361980;
        public static int integer190 = 2131361981;
        public static int integer191 = 2131361982;
        public static int integer192 = 2131361983;
        public static int integer193 = 2131361984;
        public static int integer194 = 2131361985;
        public static int integer195 = 2131361986;
        public static int integer196 = 2131361987;
        public static int integer197 = 2131361988;
        public static int integer198 = 2131361989;
        public static int integer199 = 2131361990;
        public static int integer200 = 2131361991;
        public static int integer201 = 2131361992;
        public static int integer202 = 2131361993;
        public static int integer203 = 2131361994;
        public static int integer204 = 2131361995;
        public static int integer205 = 2131361996;
        public static int integer206 = 2131361997;
        public static int integer207 = 2131361998;
        public static int integer208 = 2131361999;
        public static int integer209 = 2131362000;
        public static int integer210 = 2131362001;
        public static int integer211 = 2131362002;
        public static int integer212 = 2131362003;
        public static int integer213 = 2131362004;
        public static int integer214 = 2131362005;
        public static int integer215 = 2131362006;
        public static int integer216 = 2131362007;
        public static int integer217 = 2131362008;
        public static int integer218 = 2131362009;
        public static int integer219 = 2131362010;
        public static int integer220 = 2131362011;
        public static int integer221 = 2131362012;
        public static int integer222 = 2131362013;
        public static int integer223 = 2131362014;
        public static int integer224 = 2131362015;
        public static int integer225 = 2131362016;
        public static int integer226 = 2131362017;
        public static int integer227 = 2131362018;
    }

    /**
     * Type byte 0x08: 2131230720 is 0x7F080000. bool1 and bool2 are entries 0 and 1.
     */
    public static final class bool {
        public static int bool1 = 2131230720;
        public static int bool2 = 2131230721;
    }

    /**
     * Type byte 0x04: 2130968576 is 0x7F040000. menu1 and menu2 are entries 0 and 1.
     */
    public static final class menu {
        public static int menu1 = 2130968576;
        public static int menu2 = 2130968577;
    }

    /**
     * Type byte 0x09: 2131296256 is 0x7F090000. id10 is 2131296256 + 9 = 2131296265.
     */
    public static final class id {
        public static int id1 = 2131296256;
        public static int id2 = 2131296257;
        public static int id3 = 2131296258;
        public static int id4 = 2131296259;
        public static int id5 = 2131296260;
        public static int id6 = 2131296261;
        public static int id7 = 2131296262;
        public static int id8 = 2131296263;
        public static int id9 = 2131296264;
        public static int id10 = 2131296265;
    }

    /**
     * Each int[] here lists values taken from the attr class. Each int field after it is a
     * position in that array, not an identifier. An index must equal the position of its attr in
     * the array. If an element is reordered, inserted or removed without renumbering the indices,
     * lookups by index land on the wrong attr.
     */
    public static final class styleable {
        /**
         * Holds only attr8 (2130771968 + 7 = 2130771975), so the array length is 1 and the only
         * valid index is 0.
         */
        public static final int[] styleable2 = {2130771975};
        // Index of attr8 within styleable2
        public static int styleable2_attr8 = 0;
        /**
         * Holds attr1 to attr4 in ascending order, 2130771968 to 2130771971, so each attrN sits at
         * index N - 1.
         */
        public static final int[] styleable3 = {2130771968, 2130771969, 2130771970, 2130771971};
        // Indices of attr4, attr1, attr3 and attr2 within styleable3
        public static int styleable3_attr4 = 3;
        /**
         * These fields are declared out of array order, and declaration order carries no meaning.
         * Only each value has to match its attr's position. For example, attr4 (2130771971) is the
         * fourth element, so its index is 3.
         */
        public static int styleable3_attr1 = 0;
        public static int styleable3_attr3 = 2;
        public static int styleable3_attr2 = 1;
        /**
         * Holds attr5 to attr7 in ascending order, 2130771972 to 2130771974. attr5 is at index 0
         * because indices restart at zero in every array, whatever the attr number.
         */
        public static final int[] styleable4 = {2130771972, 2130771973, 2130771974};
        // Indices of attr6, attr5 and attr7 within styleable4
        public static int styleable4_attr6 = 1;
        public static int styleable4_attr5 = 0;
        public static int styleable4_attr7 = 2;
    }
}
