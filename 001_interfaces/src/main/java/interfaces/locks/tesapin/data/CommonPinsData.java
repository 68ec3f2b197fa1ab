/*
 * Holds a fixed table of 128 numbered slots, each a pair of public string fields: a label field
 * pinNameN that starts with a preset text, and a value field pinN that starts as null. Three
 * setters write into the table by slot number: setPinName changes only the label, setPina changes
 * only the value, and setPinCode changes both in one call. Each setter maps its Integer argument
 * to a field through a switch with one case per slot, so the slot number is the only key and no
 * loop or array stands behind it. Callers read results straight from the public fields, since the
 * class has no getters, and a number outside 1 to 128 leaves every field unchanged. Calls can come
 * in any order; a later call on the same slot overwrites what an earlier one wrote.
 */
package interfaces.locks.tesapin.data;

/**
 * Every instance starts with the same 128 preset labels and 128 null values. No constructor is
 * declared, so the implicit no-argument one leaves the fields at their initializers. Every setter
 * writes to this instance only, because all the fields are instance fields rather than static
 * ones.
 */
public class CommonPinsData {
		//Contains the commonly used data sheet


	  	public String pinName1= "pin1";  public String pin1;
		/**
		 * Each line declares one slot: the label with its default text, then the value, which has
		 * no initializer and so stays null until setPina or setPinCode writes that number. Labels
		 * here use a capital P ("Pin2" through "Pin9") while slot 1 uses "pin1", so a caller that
		 * compares labels with equals must match that exact case.
		 */
		public String pinName2= "Pin2";  public String pin2;
		public String pinName3= "Pin3";  public String pin3;
		public String pinName4= "Pin4";  public String pin4;
		public String pinName5= "Pin5";  public String pin5;
		public String pinName6= "Pin6";  public String pin6;
		public String pinName7= "Pin7";  public String pin7;
		public String pinName8= "Pin8";  public String pin8;
		public String pinName9= "Pin9";  public String pin9;
		/**
		 * From slot 10 through slot 19 the default labels are lowercase again, for example
		 * pinName10 is "pin10" and pinName19 is "pin19".
		 */
		public String pinName10="pin10"; public String pin10;
	  	public String pinName11="pin11"; public String pin11;
        public String pinName12="pin12"; public String pin12;
		public String pinName13="pin13"; public String pin13;
		public String pinName14="pin14"; public String pin14;
		public String pinName15="pin15"; public String pin15;
		public String pinName16="pin16"; public String pin16;
		public String pinName17="pin17"; public String pin17;
		public String pinName18="pin18"; public String pin18;
		public String pinName19="pin19"; public String pin19;
		/**
		 * Slots 20 through 99 use capitalized defaults, so pinName20 is "Pin20" and pinName99 is
		 * "Pin99"; the value half of every pair is still null at start.
		 */
		public String pinName20="Pin20"; public String pin20;
		public String pinName21="Pin21"; public String pin21;
		public String pinName22="Pin22"; public String pin22;
		public String pinName23="Pin23"; public String pin23;
		public String pinName24="Pin24"; public String pin24;
		public String pinName25="Pin25"; public String pin25;
		public String pinName26="Pin26"; public String pin26;
		public String pinName27="Pin27"; public String pin27;
		public String pinName28="Pin28"; public String pin28;
		public String pinName29="Pin29"; public String pin29;
		public String pinName30="Pin30"; public String pin30;
		public String pinName31="Pin31"; public String pin31;
		public String pinName32="Pin32"; public String pin32;
		public String pinName33="Pin33"; public String pin33;
		public String pinName34="Pin34"; public String pin34;
		public String pinName35="Pin35"; public String pin35;
		public String pinName36="Pin36"; public String pin36;
		public String pinName37="Pin37"; public String pin37;
		public String pinName38="Pin38"; public String pin38;
		public String pinName39="Pin39"; public String pin39;
		public String pinName40="Pin40"; public String pin40;
		public String pinName41="Pin41"; public String pin41;
		public String pinName42="Pin42"; public String pin42;
		public String pinName43="Pin43"; public String pin43;
		public String pinName44="Pin44"; public String pin44;
		public String pinName45="Pin45"; public String pin45;
		public String pinName46="Pin46"; public String pin46;
		public String pinName47="Pin47"; public String pin47;
		public String pinName48="Pin48"; public String pin48;
		public String pinName49="Pin49"; public String pin49;
		public String pinName50="Pin50"; public String pin50;
		public String pinName51="Pin51"; public String pin51;
		public String pinName52="Pin52"; public String pin52;
		public String pinName53="Pin53"; public String pin53;
		public String pinName54="Pin54"; public String pin54;
		public String pinName55="Pin55"; public String pin55;
		public String pinName56="Pin56"; public String pin56;
		public String pinName57="Pin57"; public String pin57;
		public String pinName58="Pin58"; public String pin58;
		public String pinName59="Pin59"; public String pin59;
		public String pinName60="Pin60"; public String pin60;
		public String pinName61="Pin61"; public String pin61;
		public String pinName62="Pin62"; public String pin62;
		public String pinName63="Pin63"; public String pin63;
		public String pinName64="Pin64"; public String pin64;
		public String pinName65="Pin65"; public String pin65;
		public String pinName66="Pin66"; public String pin66;
		public String pinName67="Pin67"; public String pin67;
		public String pinName68="Pin68"; public String pin68;
		public String pinName69="Pin69"; public String pin69;
		public String pinName70="Pin70"; public String pin70;
		public String pinName71="Pin71"; public String pin71;
		public String pinName72="Pin72"; public String pin72;
		public String pinName73="Pin73"; public String pin73;
		public String pinName74="Pin74"; public String pin74;
		public String pinName75="Pin75"; public String pin75;
		public String pinName76="Pin76"; public String pin76;
		public String pinName77="Pin77"; public String pin77;
		public String pinName78="Pin78"; public String pin78;
		public String pinName79="Pin79"; public String pin79;
		public String pinName80="Pin80"; public String pin80;
		public String pinName81="Pin81"; public String pin81;
		public String pinName82="Pin82"; public String pin82;
		public String pinName83="Pin83"; public String pin83;
		public String pinName84="Pin84"; public String pin84;
		public String pinName85="Pin85"; public String pin85;
		public String pinName86="Pin86"; public String pin86;
		public String pinName87="Pin87"; public String pin87;
		public String pinName88="Pin88"; public String pin88;
		public String pinName89="Pin89"; public String pin89;
		public String pinName90="Pin90"; public String pin90;
		public String pinName91="Pin91"; public String pin91;
		public String pinName92="Pin92"; public String pin92;
		public String pinName93="Pin93"; public String pin93;
		public String pinName94="Pin94"; public String pin94;
		public String pinName95="Pin95"; public String pin95;
		public String pinName96="Pin96"; public String pin96;
		public String pinName97="Pin97"; public String pin97;
		public String pinName98="Pin98"; public String pin98;
		public String pinName99="Pin99"; public String pin99;
		/**
		 * From slot 100 to the last slot, 128, the defaults are lowercase again, for example
		 * "pin100" and "pin128". Slot 128 is the highest number any setter accepts.
		 */
		public String pinName100="pin100"; public String pin100;
    	public String pinName101="pin101"; public String pin101;
		public String pinName102="pin102"; public String pin102;
		public String pinName103="pin103"; public String pin103;
		public String pinName104="pin104"; public String pin104;
		public String pinName105="pin105"; public String pin105;
		public String pinName106="pin106"; public String pin106;
		public String pinName107="pin107"; public String pin107;
		public String pinName108="pin108"; public String pin108;
		public String pinName109="pin109"; public String pin109;
		public String pinName110="pin110"; public String pin110;
		public String pinName111="pin111"; public String pin111;
		public String pinName112="pin112"; public String pin112;
		public String pinName113="pin113"; public String pin113;
		public String pinName114="pin114"; public String pin114;
		public String pinName115="pin115"; public String pin115;
		public String pinName116="pin116"; public String pin116;
		public String pinName117="pin117"; public String pin117;
		public String pinName118="pin118"; public String pin118;
		public String pinName119="pin119"; public String pin119;
		public String pinName120="pin120"; public String pin120;
		public String pinName121="pin121"; public String pin121;
		public String pinName122="pin122"; public String pin122;
		public String pinName123="pin123"; public String pin123;
		public String pinName124="pin124"; public String pin124;
		public String pinName125="pin125"; public String pin125;
		public String pinName126="pin126"; public String pin126;
		public String pinName127="pin127"; public String pin127;
		/**
		 * This is the final pair, and all three switches below end their case lists at 128. Adding
		 * a slot 129 would need a field pair here and a new case in every setter; without both,
		 * the new fields would keep their defaults, because no setter could reach them.
		 */
		public String pinName128="pin128"; public String pin128;



	/**
	 * Replaces the label of slot i with pinx and leaves the slot's value untouched. The Integer is
	 * unboxed for the switch, so passing null throws a NullPointerException before any field
	 * changes. Any number outside 1 to 128, such as 0, -3 or 129, falls to the default branch and
	 * returns with no effect and no error, so a caller cannot tell from this method whether the
	 * write happened. pinx is stored as given, including null or an empty string, and it replaces
	 * the preset label.
	 */
	public void setPinName(Integer i, String pinx){
		// Each case writes exactly one field and breaks, so only the slot whose number equals i
		// changes. Tracing setPinName(3, "front") sets pinName3 from "Pin3" to "front" and leaves
		// pin3 and every other label as they were.
		switch (i){
			// Slot 1's label starts as lowercase "pin1", so the first write here replaces that
			// preset; a later write replaces whatever the previous call stored.
			case 1:
				pinName1 = pinx;
				break;
			case 2:
				pinName2 = pinx;
				break;
			case 3:
				pinName3 = pinx;
				break;
			case 4:
				pinName4 = pinx;
				break;
			case 5:
				pinName5 = pinx;
				break;
			case 6:
				pinName6 = pinx;
				break;
			case 7:
				pinName7 = pinx;
				break;
			case 8:
				pinName8 = pinx;
				break;
			case 9:
				pinName9 = pinx;
				break;
			case 10:
				pinName10 = pinx;
				break;
			case 11:
				pinName11 = pinx;
				break;
			case 12:
				pinName12 = pinx;
				break;
			case 13:
				pinName13 = pinx;
				break;
			case 14:
				pinName14 = pinx;
				break;
			case 15:
				pinName15 = pinx;
				break;
			case 16:
				pinName16 = pinx;
				break;
			case 17:
				pinName17 = pinx;
				break;
			case 18:
				pinName18 = pinx;
				break;
			case 19:
				pinName19 = pinx;
				break;
			case 20:
				pinName20 = pinx;
				break;
			case 21:
				pinName21 = pinx;
				break;
			case 22:
				pinName22 = pinx;
				break;
			case 23:
				pinName23 = pinx;
				break;
			case 24:
				pinName24 = pinx;
				break;
			case 25:
				pinName25 = pinx;
				break;
			case 26:
				pinName26 = pinx;
				break;
			case 27:
				pinName27 = pinx;
				break;
			case 28:
				pinName28 = pinx;
				break;
			case 29:
				pinName29 = pinx;
				break;
			case 30:
				pinName30 = pinx;
				break;
			case 31:
				pinName31 = pinx;
				break;
			case 32:
				pinName32 = pinx;
				break;
			case 33:
				pinName33 = pinx;
				break;
			case 34:
				pinName34 = pinx;
				break;
			case 35:
				pinName35 = pinx;
				break;
			case 36:
				pinName36 = pinx;
				break;
			case 37:
				pinName37 = pinx;
				break;
			case 38:
				pinName38 = pinx;
				break;
			case 39:
				pinName39 = pinx;
				break;
			case 40:
				pinName40 = pinx;
				break;
			case 41:
				pinName41 = pinx;
				break;
			case 42:
				pinName42 = pinx;
				break;
			case 43:
				pinName43 = pinx;
				break;
			case 44:
				pinName44 = pinx;
				break;
			case 45:
				pinName45 = pinx;
				break;
			case 46:
				pinName46 = pinx;
				break;
			case 47:
				pinName47 = pinx;
				break;
			case 48:
				pinName48 = pinx;
				break;
			case 49:
				pinName49 = pinx;
				break;
			case 50:
				pinName50 = pinx;
				break;
			case 51:
				pinName51 = pinx;
				break;
			case 52:
				pinName52 = pinx;
				break;
			case 53:
				pinName53 = pinx;
				break;
			case 54:
				pinName54 = pinx;
				break;
			case 55:
				pinName55 = pinx;
				break;
			case 56:
				pinName56 = pinx;
				break;
			case 57:
				pinName57 = pinx;
				break;
			case 58:
				pinName58 = pinx;
				break;
			case 59:
				pinName59 = pinx;
				break;
			case 60:
				pinName60 = pinx;
				break;
			case 61:
				pinName61 = pinx;
				break;
			case 62:
				pinName62 = pinx;
				break;
			case 63:
				pinName63 = pinx;
				break;
			case 64:
				pinName64 = pinx;
				break;
			case 65:
				pinName65 = pinx;
				break;
			case 66:
				pinName66 = pinx;
				break;
			case 67:
				pinName67 = pinx;
				break;
			case 68:
				pinName68 = pinx;
				break;
			case 69:
				pinName69 = pinx;
				break;
			case 70:
				pinName70 = pinx;
				break;
			case 71:
				pinName71 = pinx;
				break;
			case 72:
				pinName72 = pinx;
				break;
			case 73:
				pinName73 = pinx;
				break;
			case 74:
				pinName74 = pinx;
				break;
			case 75:
				pinName75 = pinx;
				break;
			case 76:
				pinName76 = pinx;
				break;
			case 77:
				pinName77 = pinx;
				break;
			case 78:
				pinName78 = pinx;
				break;
			case 79:
				pinName79 = pinx;
				break;
			case 80:
				pinName80 = pinx;
				break;
			case 81:
				pinName81 = pinx;
				break;
			case 82:
				pinName82 = pinx;
				break;
			case 83:
				pinName83 = pinx;
				break;
			case 84:
				pinName84 = pinx;
				break;
			case 85:
				pinName85 = pinx;
				break;
			case 86:
				pinName86 = pinx;
				break;
			case 87:
				pinName87 = pinx;
				break;
			case 88:
				pinName88 = pinx;
				break;
			case 89:
				pinName89 = pinx;
				break;
			case 90:
				pinName90 = pinx;
				break;
			case 91:
				pinName91 = pinx;
				break;
			case 92:
				pinName92 = pinx;
				break;
			case 93:
				pinName93 = pinx;
				break;
			case 94:
				pinName94 = pinx;
				break;
			case 95:
				pinName95 = pinx;
				break;
			case 96:
				pinName96 = pinx;
				break;
			case 97:
				pinName97 = pinx;
				break;
			case 98:
				pinName98 = pinx;
				break;
			case 99:
				pinName99 = pinx;
				break;
			// Slots above 99 are handled exactly like lower ones. The switch compares the unboxed
			// int, so an Integer holding 100 matches here however the Integer object was created.
			case 100:
				pinName100 = pinx;
				break;
			case 101:
				pinName101 = pinx;
				break;
			case 102:
				pinName102 = pinx;
				break;
			case 103:
				pinName103 = pinx;
				break;
			case 104:
				pinName104 = pinx;
				break;
			case 105:
				pinName105 = pinx;
				break;
			case 106:
				pinName106 = pinx;
				break;
			case 107:
				pinName107 = pinx;
				break;
			case 108:
				pinName108 = pinx;
				break;
			case 109:
				pinName109 = pinx;
				break;
			case 110:
				pinName110 = pinx;
				break;
			case 111:
				pinName111 = pinx;
				break;
			case 112:
				pinName112 = pinx;
				break;
			case 113:
				pinName113 = pinx;
				break;
			case 114:
				pinName114 = pinx;
				break;
			case 115:
				pinName115 = pinx;
				break;
			case 116:
				pinName116 = pinx;
				break;
			case 117:
				pinName117 = pinx;
				break;
			case 118:
				pinName118 = pinx;
				break;
			case 119:
				pinName119 = pinx;
				break;
			case 120:
				pinName120 = pinx;
				break;
			case 121:
				pinName121 = pinx;
				break;
			case 122:
				pinName122 = pinx;
				break;
			case 123:
				pinName123 = pinx;
				break;
			case 124:
				pinName124 = pinx;
				break;
			case 125:
				pinName125 = pinx;
				break;
			case 126:
				pinName126 = pinx;
				break;
			case 127:
				pinName127 = pinx;
				break;
			// This is the last valid slot. Because there is no case 0, numbering starts at 1; 128
			// is the upper bound, and 129 goes to the default branch.
			case 128:
				pinName128 = pinx;
				break;
			// Reached for any i not in 1 to 128. Nothing is written and nothing is thrown, so a
			// mistyped slot number is silently ignored.
			default:
				break;
		}
	}


	/**
	 * Writes both halves of slot i in one call: pinNamex goes to the label and pinx to the value.
	 * The argument order is value then label, the reverse of the field declarations, so swapping
	 * the two stores the label in pinN and the value in pinNameN without any error. For example,
	 * setPinCode(7, "value7", "side") leaves pinName7 as "side" and pin7 as "value7". A null i
	 * throws on unboxing, and numbers outside 1 to 128 change nothing.
	 */
	public void setPinCode(Integer i, String pinx, String pinNamex){
		// Within each case the label is assigned before the value, but both writes happen before
		// the break and nothing reads them in between, so the order has no visible effect. After
		// the call both fields of slot i hold the new pair, and the other 127 slots are untouched.
		switch (i){
			case 1:
				pinName1 = pinNamex;
				pin1 = pinx;
				break;
			case 2:
				pinName2 = pinNamex;
				pin2 = pinx;
				break;
			case 3:
				pinName3 = pinNamex;
				pin3 = pinx;
				break;
			case 4:
				pinName4 = pinNamex;
				pin4 = pinx;
				break;
			case 5:
				pinName5 = pinNamex;
				pin5 = pinx;
				break;
			case 6:
				pinName6 = pinNamex;
				pin6 = pinx;
				break;
			case 7:
				pinName7 = pinNamex;
				pin7 = pinx;
				break;
			case 8:
				pinName8 = pinNamex;
				pin8 = pinx;
				break;
			case 9:
				pinName9 = pinNamex;
				pin9 = pinx;
				break;
			case 10:
				pinName10 = pinNamex;
				pin10 = pinx;
				break;
			case 11:
				pinName11 = pinNamex;
				pin11 = pinx;
				break;
			case 12:
				pinName12 = pinNamex;
				pin12 = pinx;
				break;
			case 13:
				pinName13 = pinNamex;
				pin13 = pinx;
				break;
			case 14:
				pinName14 = pinNamex;
				pin14 = pinx;
				break;
			case 15:
				pinName15 = pinNamex;
				pin15 = pinx;
				break;
			case 16:
				pinName16 = pinNamex;
				pin16 = pinx;
				break;
			case 17:
				pinName17 = pinNamex;
				pin17 = pinx;
				break;
			case 18:
				pinName18 = pinNamex;
				pin18 = pinx;
				break;
			case 19:
				pinName19 = pinNamex;
				pin19 = pinx;
				break;
			case 20:
				pinName20 = pinNamex;
				pin20 = pinx;
				break;
			case 21:
				pinName21 = pinNamex;
				pin21 = pinx;
				break;
			case 22:
				pinName22 = pinNamex;
				pin22 = pinx;
				break;
			case 23:
				pinName23 = pinNamex;
				pin23 = pinx;
				break;
			case 24:
				pinName24 = pinNamex;
				pin24 = pinx;
				break;
			case 25:
				pinName25 = pinNamex;
				pin25 = pinx;
				break;
			case 26:
				pinName26 = pinNamex;
				pin26 = pinx;
				break;
			case 27:
				pinName27 = pinNamex;
				pin27 = pinx;
				break;
			case 28:
				pinName28 = pinNamex;
				pin28 = pinx;
				break;
			case 29:
				pinName29 = pinNamex;
				pin29 = pinx;
				break;
			case 30:
				pinName30 = pinNamex;
				pin30 = pinx;
				break;
			case 31:
				pinName31 = pinNamex;
				pin31 = pinx;
				break;
			case 32:
				pinName32 = pinNamex;
				pin32 = pinx;
				break;
			case 33:
				pinName33 = pinNamex;
				pin33 = pinx;
				break;
			case 34:
				pinName34 = pinNamex;
				pin34 = pinx;
				break;
			case 35:
				pinName35 = pinNamex;
				pin35 = pinx;
				break;
			case 36:
				pinName36 = pinNamex;
				pin36 = pinx;
				break;
			case 37:
				pinName37 = pinNamex;
				pin37 = pinx;
				break;
			case 38:
				pinName38 = pinNamex;
				pin38 = pinx;
				break;
			case 39:
				pinName39 = pinNamex;
				pin39 = pinx;
				break;
			case 40:
				pinName40 = pinNamex;
				pin40 = pinx;
				break;
			case 41:
				pinName41 = pinNamex;
				pin41 = pinx;
				break;
			case 42:
				pinName42 = pinNamex;
				pin42 = pinx;
				break;
			case 43:
				pinName43 = pinNamex;
				pin43 = pinx;
				break;
			case 44:
				pinName44 = pinNamex;
				pin44 = pinx;
				break;
			case 45:
				pinName45 = pinNamex;
				pin45 = pinx;
				break;
			case 46:
				pinName46 = pinNamex;
				pin46 = pinx;
				break;
			case 47:
				pinName47 = pinNamex;
				pin47 = pinx;
				break;
			case 48:
				pinName48 = pinNamex;
				pin48 = pinx;
				break;
			case 49:
				pinName49 = pinNamex;
				pin49 = pinx;
				break;
			case 50:
				pinName50 = pinNamex;
				pin50 = pinx;
				break;
			case 51:
				pinName51 = pinNamex;
				pin51 = pinx;
				break;
			case 52:
				pinName52 = pinNamex;
				pin52 = pinx;
				break;
			case 53:
				pinName53 = pinNamex;
				pin53 = pinx;
				break;
			case 54:
				pinName54 = pinNamex;
				pin54 = pinx;
				break;
			case 55:
				pinName55 = pinNamex;
				pin55 = pinx;
				break;
			case 56:
				pinName56 = pinNamex;
				pin56 = pinx;
				break;
			case 57:
				pinName57 = pinNamex;
				pin57 = pinx;
				break;
			case 58:
				pinName58 = pinNamex;
				pin58 = pinx;
				break;
			case 59:
				pinName59 = pinNamex;
				pin59 = pinx;
				break;
			case 60:
				pinName60 = pinNamex;
				pin60 = pinx;
				break;
			case 61:
				pinName61 = pinNamex;
				pin61 = pinx;
				break;
			case 62:
				pinName62 = pinNamex;
				pin62 = pinx;
				break;
			case 63:
				pinName63 = pinNamex;
				pin63 = pinx;
				break;
			case 64:
				pinName64 = pinNamex;
				pin64 = pinx;
				break;
			case 65:
				pinName65 = pinNamex;
				pin65 = pinx;
				break;
			case 66:
				pinName66 = pinNamex;
				pin66 = pinx;
				break;
			case 67:
				pinName67 = pinNamex;
				pin67 = pinx;
				break;
			case 68:
				pinName68 = pinNamex;
				pin68 = pinx;
				break;
			case 69:
				pinName69 = pinNamex;
				pin69 = pinx;
				break;
			case 70:
				pinName70 = pinNamex;
				pin70 = pinx;
				break;
			case 71:
				pinName71 = pinNamex;
				pin71 = pinx;
				break;
			case 72:
				pinName72 = pinNamex;
				pin72 = pinx;
				break;
			case 73:
				pinName73 = pinNamex;
				pin73 = pinx;
				break;
			case 74:
				pinName74 = pinNamex;
				pin74 = pinx;
				break;
			case 75:
				pinName75 = pinNamex;
				pin75 = pinx;
				break;
			case 76:
				pinName76 = pinNamex;
				pin76 = pinx;
				break;
			case 77:
				pinName77 = pinNamex;
				pin77 = pinx;
				break;
			case 78:
				pinName78 = pinNamex;
				pin78 = pinx;
				break;
			case 79:
				pinName79 = pinNamex;
				pin79 = pinx;
				break;
			case 80:
				pinName80 = pinNamex;
				pin80 = pinx;
				break;
			case 81:
				pinName81 = pinNamex;
				pin81 = pinx;
				break;
			case 82:
				pinName82 = pinNamex;
				pin82 = pinx;
				break;
			case 83:
				pinName83 = pinNamex;
				pin83 = pinx;
				break;
			case 84:
				pinName84 = pinNamex;
				pin84 = pinx;
				break;
			case 85:
				pinName85 = pinNamex;
				pin85 = pinx;
				break;
			case 86:
				pinName86 = pinNamex;
				pin86 = pinx;
				break;
			case 87:
				pinName87 = pinNamex;
				pin87 = pinx;
				break;
			case 88:
				pinName88 = pinNamex;
				pin88 = pinx;
				break;
			case 89:
				pinName89 = pinNamex;
				pin89 = pinx;
				break;
			case 90:
				pinName90 = pinNamex;
				pin90 = pinx;
				break;
			case 91:
				pinName91= pinNamex;
				pin91 = pinx;
				break;
			case 92:
				pinName92 = pinNamex;
				pin92 = pinx;
				break;
			case 93:
				pinName93 = pinNamex;
				pin93 = pinx;
				break;
			case 94:
				pinName94 = pinNamex;
				pin94 = pinx;
				break;
			case 95:
				pinName95 = pinNamex;
				pin95 = pinx;
				break;
			case 96:
				pinName96 = pinNamex;
				pin96 = pinx;
				break;
			case 97:
				pinName97 = pinNamex;
				pin97 = pinx;
				break;
			case 98:
				pinName98 = pinNamex;
				pin98= pinx;
				break;
			case 99:
				pinName99 = pinNamex;
				pin99= pinx;
				break;
			case 100:
				pinName100 = pinNamex;
				pin100= pinx;
				break;
			case 101:
				pinName101 = pinNamex;
				pin101= pinx;
				break;
			case 102:
				pinName102 = pinNamex;
				pin102= pinx;
				break;
			case 103:
				pinName103 = pinNamex;
				pin103= pinx;
				break;
			case 104:
				pinName104 = pinNamex;
				pin104= pinx;
				break;
			case 105:
				pinName105 = pinNamex;
				pin105= pinx;
				break;
			case 106:
				pinName106 = pinNamex;
				pin106= pinx;
				break;
			case 107:
				pinName107 = pinNamex;
				pin107= pinx;
				break;
			case 108:
				pinName108 = pinNamex;
				pin108= pinx;
				break;
			case 109:
				pinName109 = pinNamex;
				pin109= pinx;
				break;
			case 110:
				pinName110 = pinNamex;
				pin110= pinx;
				break;
			case 111:
				pinName111 = pinNamex;
				pin111= pinx;
				break;
			case 112:
				pinName112 = pinNamex;
				pin112= pinx;
				break;
			case 113:
				pinName113 = pinNamex;
				pin113= pinx;
				break;
			case 114:
				pinName114 = pinNamex;
				pin114= pinx;
				break;
			case 115:
				pinName115 = pinNamex;
				pin115= pinx;
				break;
			case 116:
				pinName116 = pinNamex;
				pin116= pinx;
				break;
			case 117:
				pinName117 = pinNamex;
				pin117= pinx;
				break;
			case 118:
				pinName118 = pinNamex;
				pin118= pinx;
				break;
			case 119:
				pinName119 = pinNamex;
				pin119= pinx;
				break;
			case 120:
				pinName120 = pinNamex;
				pin120= pinx;
				break;
			case 121:
				pinName121 = pinNamex;
				pin121= pinx;
				break;
			case 122:
				pinName122 = pinNamex;
				pin122= pinx;
				break;
			case 123:
				pinName123 = pinNamex;
				pin123= pinx;
				break;
			case 124:
				pinName124 = pinNamex;
				pin124= pinx;
				break;
			case 125:
				pinName125 = pinNamex;
				pin125= pinx;
				break;
			case 126:
				pinName126 = pinNamex;
				pin126= pinx;
				break;
			case 127:
				pinName127 = pinNamex;
				pin127= pinx;
				break;
			// Case 128 is the highest number handled here as well, so the valid range of
			// setPinCode matches that of setPinName and setPina.
			case 128:
				pinName128 = pinNamex;
				pin128= pinx;
				break;

			// Behaves like the silent no-op in setPinName for an out-of-range number: no slot's
			// label or value is touched, so a call such as setPinCode(0, "a", "b") returns
			// normally with nothing stored.
			default:
				break;
		}
	}


	/**
	 * Stores pinx as the value of slot i and keeps whatever label the slot holds, whether the
	 * preset default or one written earlier by setPinName or setPinCode. It is the counterpart of
	 * setPinName: calling setPinName(i, a) and then setPina(i, b) leaves slot i in the same state
	 * as setPinCode(i, b, a). Passing null for pinx returns the value to the null it had at start.
	 * A null i throws on unboxing, and numbers outside 1 to 128 are ignored.
	 */
	public void setPina(Integer i, String pinx){
		// For every number from 1 to 128, the case list here reaches the same pinN field that
		// setPinCode writes for that number. Keeping the three switches aligned is what lets the
		// label and value of one slot be set through separate calls.
		switch (i){
			// Writing slot 1's value here does not alter pinName1, so after setPina(1, "x") on a
			// fresh instance the pair reads as label "pin1" with value "x".
			case 1:
				pin1 = pinx;
				break;
			case 2:
				pin2 = pinx;
				break;
			case 3:
				pin3 = pinx;
				break;
			case 4:
				pin4 = pinx;
				break;
			case 5:
				pin5 = pinx;
				break;
			case 6:
				pin6 = pinx;
				break;
			case 7:
				pin7 = pinx;
				break;
			case 8:
				pin8 = pinx;
				break;
			case 9:
				pin9 = pinx;
				break;
			case 10:
				pin10 = pinx;
				break;
			case 11:
				pin11 = pinx;
				break;
			case 12:
				pin12 = pinx;
				break;
			case 13:
				pin13 = pinx;
				break;
			case 14:
				pin14 = pinx;
				break;
			case 15:
				pin15 = pinx;
				break;
			case 16:
				pin16 = pinx;
				break;
			case 17:
				pin17 = pinx;
				break;
			case 18:
				pin18 = pinx;
				break;
			case 19:
				pin19 = pinx;
				break;
			case 20:
				pin20 = pinx;
				break;
			case 21:
				pin21 = pinx;
				break;
			case 22:
				pin22 = pinx;
				break;
			case 23:
				pin23 = pinx;
				break;
			case 24:
				pin24 = pinx;
				break;
			case 25:
				pin25 = pinx;
				break;
			case 26:
				pin26 = pinx;
				break;
			case 27:
				pin27 = pinx;
				break;
			case 28:
				pin28 = pinx;
				break;
			case 29:
				pin29 = pinx;
				break;
			case 30:
				pin30 = pinx;
				break;
			case 31:
				pin31 = pinx;
				break;
			case 32:
				pin32 = pinx;
				break;
			case 33:
				pin33 = pinx;
				break;
			case 34:
				pin34 = pinx;
				break;
			case 35:
				pin35 = pinx;
				break;
			case 36:
				pin36 = pinx;
				break;
			case 37:
				pin37 = pinx;
				break;
			case 38:
				pin38 = pinx;
				break;
			case 39:
				pin39 = pinx;
				break;
			case 40:
				pin40 = pinx;
				break;
			case 41:
				pin41 = pinx;
				break;
			case 42:
				pin42 = pinx;
				break;
			case 43:
				pin43 = pinx;
				break;
			case 44:
				pin44 = pinx;
				break;
			case 45:
				pin45 = pinx;
				break;
			case 46:
				pin46 = pinx;
				break;
			case 47:
				pin47 = pinx;
				break;
			case 48:
				pin48 = pinx;
				break;
			case 49:
				pin49 = pinx;
				break;
			case 50:
				pin50 = pinx;
				break;
			case 51:
				pin51 = pinx;
				break;
			case 52:
				pin52 = pinx;
				break;
			case 53:
				pin53 = pinx;
				break;
			case 54:
				pin54 = pinx;
				break;
			case 55:
				pin55 = pinx;
				break;
			case 56:
				pin56 = pinx;
				break;
			case 57:
				pin57 = pinx;
				break;
			case 58:
				pin58 = pinx;
				break;
			case 59:
				pin59 = pinx;
				break;
			case 60:
				pin60 = pinx;
				break;
			case 61:
				pin61 = pinx;
				break;
			case 62:
				pin62 = pinx;
				break;
			case 63:
				pin63 = pinx;
				break;
			case 64:
				pin64 = pinx;
				break;
			case 65:
				pin65 = pinx;
				break;
			case 66:
				pin66 = pinx;
				break;
			case 67:
				pin67 = pinx;
				break;
			case 68:
				pin68 = pinx;
				break;
			case 69:
				pin69 = pinx;
				break;
			case 70:
				pin70 = pinx;
				break;
			case 71:
				pin71 = pinx;
				break;
			case 72:
				pin72 = pinx;
				break;
			case 73:
				pin73 = pinx;
				break;
			case 74:
				pin74 = pinx;
				break;
			case 75:
				pin75 = pinx;
				break;
			case 76:
				pin76 = pinx;
				break;
			case 77:
				pin77 = pinx;
				break;
			case 78:
				pin78 = pinx;
				break;
			case 79:
				pin79 = pinx;
				break;
			case 80:
				pin80 = pinx;
				break;
			case 81:
				pin81 = pinx;
				break;
			case 82:
				pin82 = pinx;
				break;
			case 83:
				pin83 = pinx;
				break;
			case 84:
				pin84 = pinx;
				break;
			case 85:
				pin85 = pinx;
				break;
			case 86:
				pin86 = pinx;
				break;
			case 87:
				pin87 = pinx;
				break;
			case 88:
				pin88 = pinx;
				break;
			case 89:
				pin89 = pinx;
				break;
			case 90:
				pin90 = pinx;
				break;
			case 91:
				pin91= pinx;
				break;
			case 92:
				pin92 = pinx;
				break;
			case 93:
				pin93 = pinx;
				break;
			case 94:
				pin94 = pinx;
				break;
			case 95:
				pin95 = pinx;
				break;
			case 96:
				pin96 = pinx;
				break;
			case 97:
				pin97 = pinx;
				break;
			case 98:
				pin98= pinx;
				break;
			case 99:
				pin99= pinx;
				break;
			case 100:
				pin100= pinx;
				break;
			case 101:
				pin101= pinx;
				break;
			case 102:
				pin102= pinx;
				break;
			case 103:
				pin103= pinx;
				break;
			case 104:
				pin104= pinx;
				break;
			case 105:
				pin105= pinx;
				break;
			case 106:
				pin106= pinx;
				break;
			case 107:
				pin107= pinx;
				break;
			case 108:
				pin108= pinx;
				break;
			case 109:
				pin109= pinx;
				break;
			case 110:
				pin110= pinx;
				break;
			case 111:
				pin111= pinx;
				break;
			case 112:
				pin112= pinx;
				break;
			case 113:
				pin113= pinx;
				break;
			case 114:
				pin114= pinx;
				break;
			case 115:
				pin115= pinx;
				break;
			case 116:
				pin116= pinx;
				break;
			case 117:
				pin117= pinx;
				break;
			case 118:
				pin118= pinx;
				break;
			case 119:
				pin119= pinx;
				break;
			case 120:
				pin120= pinx;
				break;
			case 121:
				pin121= pinx;
				break;
			case 122:
				pin122= pinx;
				break;
			case 123:
				pin123= pinx;
				break;
			case 124:
				pin124= pinx;
				break;
			case 125:
				pin125= pinx;
				break;
			case 126:
				pin126= pinx;
				break;
			case 127:
				pin127= pinx;
				break;
			// This is the final case. A value written to pin128 can only change again through
			// another setPina or setPinCode call with 128, since setPinName never touches value
			// fields.
			case 128:
				pin128= pinx;
				break;

			// Any number outside 1 to 128 ends here, and the method returns without storing pinx,
			// leaving every value as it was.
			default:
				break;
		}
	}

}
