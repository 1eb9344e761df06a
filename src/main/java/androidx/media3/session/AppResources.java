/*
 * Holds the integer resource identifiers for the session package, grouped into nested classes by
 * resource kind. Each field is named after the number it holds, so a field and its literal give
 * the same id. The styleable class adds attribute arrays plus position fields, so one entry of a
 * resolved array can be read by its index. Every field is a public static int or int[] that is not
 * final, so a read sees whatever was last assigned, and none of them is a compile-time constant.
 * There are no methods and no required call order; everything is reached by field name.
 */
package androidx.media3.session;

/**
 * Android resource definitions.
 */
public final class AppResources {

	/**
	 * Attribute identifiers. Several of these values are also elements of the styleable arrays
	 * below, so changing one here without changing the matching array element would make the array
	 * and this field disagree.
	 */
	public static final class attr {
		/**
		 * This value is element 3 of styleableArray_16843173_2130969243, which is why that array's
		 * index field for it holds 0x3.
		 */
		public static int attr_2130968627 = 2130968627;
		public static int attr_2130969122 = 2130969122;
		public static int attr_2130969124 = 2130969124;
		/**
		 * The seven consecutive values from here through attr_2130969130 are exactly the elements,
		 * in the same order, of styleableArray_2130969124_2130969130. Renumbering any of them also
		 * means updating that array and its index fields.
		 */
		public static int attr_2130969125 = 2130969125;
		public static int attr_2130969126 = 2130969126;
		public static int attr_2130969127 = 2130969127;
		public static int attr_2130969128 = 2130969128;
		public static int attr_2130969129 = 2130969129;
		public static int attr_2130969130 = 2130969130;
		public static int attr_2130969131 = 2130969131;
		public static int attr_2130969132 = 2130969132;
		public static int attr_2130969133 = 2130969133;
		/**
		 * Last element of styleableArray_16843173_2130969243, at position 4, because it is the
		 * largest value in that sorted array.
		 */
		public static int attr_2130969243 = 2130969243;
		public static int attr_2130969511 = 2130969511;
		/**
		 * This value and the next make up the whole of styleableArray_2130969588_2130969669, at
		 * positions 0 and 1.
		 */
		public static int attr_2130969588 = 2130969588;
		public static int attr_2130969669 = 2130969669;
		/**
		 * Largest attribute value here, and the last element of
		 * styleableArray_16844082_2130969946, at position 9.
		 */
		public static int attr_2130969946 = 2130969946;
	}

	/**
	 * Color identifiers. Because the fields are static and not final, a reassignment would change
	 * the id that every later reader in the same class loader sees.
	 */
	public static final class color {
		public static int color_2131099675 = 2131099675;
		public static int color_2131099676 = 2131099676;
		public static int color_2131100544 = 2131100544;
		public static int color_2131100545 = 2131100545;
		public static int color_2131100546 = 2131100546;
		public static int color_2131100552 = 2131100552;
		public static int color_2131100559 = 2131100559;
	}

	/**
	 * Dimension identifiers in two consecutive runs: 2131165270 to 2131165276 and 2131165994 to
	 * 2131166008. Within a run each value is one more than the one before, but the gap between
	 * runs means no single base plus offset covers the whole group.
	 */
	public static final class dimen {
		public static int dimen_2131165270 = 2131165270;
		public static int dimen_2131165271 = 2131165271;
		public static int dimen_2131165272 = 2131165272;
		public static int dimen_2131165273 = 2131165273;
		public static int dimen_2131165274 = 2131165274;
		public static int dimen_2131165275 = 2131165275;
		public static int dimen_2131165276 = 2131165276;
		/**
		 * Start of the second run; the next value after 2131165276 in this group is 2131165994,
		 * not 2131165277.
		 */
		public static int dimen_2131165994 = 2131165994;
		public static int dimen_2131165995 = 2131165995;
		public static int dimen_2131165996 = 2131165996;
		public static int dimen_2131165997 = 2131165997;
		public static int dimen_2131165998 = 2131165998;
		public static int dimen_2131165999 = 2131165999;
		public static int dimen_2131166000 = 2131166000;
		public static int dimen_2131166001 = 2131166001;
		public static int dimen_2131166002 = 2131166002;
		public static int dimen_2131166003 = 2131166003;
		public static int dimen_2131166004 = 2131166004;
		public static int dimen_2131166005 = 2131166005;
		public static int dimen_2131166006 = 2131166006;
		public static int dimen_2131166007 = 2131166007;
		public static int dimen_2131166008 = 2131166008;
	}

	/**
	 * Drawable identifiers declared in interleaved order; for example, 2131231323 is followed by
	 * 2131231413. Declaration order has no effect because each field is reached by name, so a new
	 * entry may go anywhere in the class.
	 */
	public static final class drawable {
		public static int drawable_2131231323 = 2131231323;
		public static int drawable_2131231413 = 2131231413;
		public static int drawable_2131231324 = 2131231324;
		public static int drawable_2131231414 = 2131231414;
		public static int drawable_2131231325 = 2131231325;
		public static int drawable_2131231415 = 2131231415;
		public static int drawable_2131231326 = 2131231326;
		public static int drawable_2131231416 = 2131231416;
		public static int drawable_2131231327 = 2131231327;
		public static int drawable_2131231417 = 2131231417;
		public static int drawable_2131231328 = 2131231328;
		public static int drawable_2131231418 = 2131231418;
		public static int drawable_2131231329 = 2131231329;
		public static int drawable_2131231420 = 2131231420;
		public static int drawable_2131231330 = 2131231330;
		public static int drawable_2131231421 = 2131231421;
		public static int drawable_2131231331 = 2131231331;
		public static int drawable_2131231422 = 2131231422;
		public static int drawable_2131231332 = 2131231332;
		public static int drawable_2131231423 = 2131231423;
		public static int drawable_2131231333 = 2131231333;
		public static int drawable_2131231334 = 2131231334;
		public static int drawable_2131231335 = 2131231335;
		public static int drawable_2131231336 = 2131231336;
		public static int drawable_2131231337 = 2131231337;
		public static int drawable_2131231338 = 2131231338;
		public static int drawable_2131231339 = 2131231339;
		public static int drawable_2131231340 = 2131231340;
		public static int drawable_2131231341 = 2131231341;
		public static int drawable_2131231342 = 2131231342;
		public static int drawable_2131231343 = 2131231343;
		public static int drawable_2131231344 = 2131231344;
		public static int drawable_2131231345 = 2131231345;
		public static int drawable_2131231346 = 2131231346;
		public static int drawable_2131231347 = 2131231347;
		public static int drawable_2131231348 = 2131231348;
		/**
		 * The values 2131231297 to 2131231322 appear only from here on, paired with higher values.
		 * The lowest drawable id is therefore not the first field declared.
		 */
		public static int drawable_2131231297 = 2131231297;
		public static int drawable_2131231349 = 2131231349;
		public static int drawable_2131231298 = 2131231298;
		public static int drawable_2131231350 = 2131231350;
		public static int drawable_2131231299 = 2131231299;
		public static int drawable_2131231351 = 2131231351;
		public static int drawable_2131231300 = 2131231300;
		public static int drawable_2131231352 = 2131231352;
		public static int drawable_2131231301 = 2131231301;
		public static int drawable_2131231353 = 2131231353;
		public static int drawable_2131231302 = 2131231302;
		public static int drawable_2131231354 = 2131231354;
		public static int drawable_2131231303 = 2131231303;
		public static int drawable_2131231355 = 2131231355;
		public static int drawable_2131231304 = 2131231304;
		public static int drawable_2131231356 = 2131231356;
		public static int drawable_2131231305 = 2131231305;
		public static int drawable_2131231357 = 2131231357;
		public static int drawable_2131231306 = 2131231306;
		public static int drawable_2131231358 = 2131231358;
		public static int drawable_2131231307 = 2131231307;
		public static int drawable_2131231359 = 2131231359;
		public static int drawable_2131231308 = 2131231308;
		public static int drawable_2131231360 = 2131231360;
		public static int drawable_2131231309 = 2131231309;
		public static int drawable_2131231361 = 2131231361;
		public static int drawable_2131231310 = 2131231310;
		public static int drawable_2131231362 = 2131231362;
		public static int drawable_2131231311 = 2131231311;
		public static int drawable_2131231363 = 2131231363;
		public static int drawable_2131231312 = 2131231312;
		public static int drawable_2131231364 = 2131231364;
		public static int drawable_2131231313 = 2131231313;
		public static int drawable_2131231365 = 2131231365;
		public static int drawable_2131231314 = 2131231314;
		public static int drawable_2131231366 = 2131231366;
		public static int drawable_2131231315 = 2131231315;
		public static int drawable_2131231367 = 2131231367;
		public static int drawable_2131231316 = 2131231316;
		public static int drawable_2131231368 = 2131231368;
		public static int drawable_2131231317 = 2131231317;
		public static int drawable_2131231369 = 2131231369;
		public static int drawable_2131231318 = 2131231318;
		public static int drawable_2131231370 = 2131231370;
		public static int drawable_2131231319 = 2131231319;
		public static int drawable_2131231371 = 2131231371;
		public static int drawable_2131231320 = 2131231320;
		public static int drawable_2131231372 = 2131231372;
		public static int drawable_2131231321 = 2131231321;
		public static int drawable_2131231411 = 2131231411;
		public static int drawable_2131231322 = 2131231322;
		public static int drawable_2131231412 = 2131231412;
	}

	/**
	 * View identifiers. Since these fields are not constant expressions, Java will not accept them
	 * as switch case labels, so matching a view id against them has to use if/else comparisons
	 * with ==.
	 */
	public static final class id {
		public static int id_2131361834 = 2131361834;
		public static int id_2131363068 = 2131363068;
		public static int id_2131361835 = 2131361835;
		public static int id_2131361836 = 2131361836;
		public static int id_2131361837 = 2131361837;
		public static int id_2131361838 = 2131361838;
		public static int id_2131361839 = 2131361839;
		public static int id_2131361840 = 2131361840;
		public static int id_2131361845 = 2131361845;
		public static int id_2131361856 = 2131361856;
		public static int id_2131361864 = 2131361864;
		public static int id_2131361865 = 2131361865;
		public static int id_2131361879 = 2131361879;
		public static int id_2131361880 = 2131361880;
		public static int id_2131361920 = 2131361920;
		public static int id_2131361963 = 2131361963;
		public static int id_2131361984 = 2131361984;
		public static int id_2131362008 = 2131362008;
		public static int id_2131362088 = 2131362088;
		public static int id_2131362137 = 2131362137;
		public static int id_2131362247 = 2131362247;
		public static int id_2131362298 = 2131362298;
		public static int id_2131362305 = 2131362305;
		public static int id_2131362350 = 2131362350;
		public static int id_2131362372 = 2131362372;
		public static int id_2131362406 = 2131362406;
		public static int id_2131362408 = 2131362408;
		/**
		 * From here to the end of the class, values from 2131361808 upward alternate with larger
		 * ones; the pairing in declaration order carries no meaning for lookups.
		 */
		public static int id_2131361808 = 2131361808;
		public static int id_2131362473 = 2131362473;
		public static int id_2131361809 = 2131361809;
		public static int id_2131362474 = 2131362474;
		public static int id_2131361810 = 2131361810;
		public static int id_2131362565 = 2131362565;
		public static int id_2131361811 = 2131361811;
		public static int id_2131362567 = 2131362567;
		public static int id_2131361812 = 2131361812;
		public static int id_2131362568 = 2131362568;
		public static int id_2131361813 = 2131361813;
		public static int id_2131362569 = 2131362569;
		public static int id_2131361814 = 2131361814;
		public static int id_2131362719 = 2131362719;
		public static int id_2131361815 = 2131361815;
		public static int id_2131362720 = 2131362720;
		public static int id_2131361816 = 2131361816;
		public static int id_2131362829 = 2131362829;
		public static int id_2131361817 = 2131361817;
		public static int id_2131362884 = 2131362884;
		public static int id_2131361818 = 2131361818;
		public static int id_2131362885 = 2131362885;
		public static int id_2131361819 = 2131361819;
		public static int id_2131362886 = 2131362886;
		public static int id_2131361820 = 2131361820;
		public static int id_2131362887 = 2131362887;
		public static int id_2131361821 = 2131361821;
		public static int id_2131362888 = 2131362888;
		public static int id_2131361822 = 2131361822;
		public static int id_2131362889 = 2131362889;
		public static int id_2131361823 = 2131361823;
		public static int id_2131362890 = 2131362890;
		public static int id_2131361824 = 2131361824;
		public static int id_2131362891 = 2131362891;
		public static int id_2131361825 = 2131361825;
		public static int id_2131362892 = 2131362892;
		public static int id_2131361826 = 2131361826;
		public static int id_2131362893 = 2131362893;
		public static int id_2131361827 = 2131361827;
		public static int id_2131362894 = 2131362894;
		public static int id_2131361828 = 2131361828;
		public static int id_2131362895 = 2131362895;
		public static int id_2131361829 = 2131361829;
		public static int id_2131362896 = 2131362896;
		public static int id_2131361830 = 2131361830;
		public static int id_2131362900 = 2131362900;
		public static int id_2131361831 = 2131361831;
		public static int id_2131362901 = 2131362901;
		public static int id_2131361832 = 2131361832;
		public static int id_2131362945 = 2131362945;
		public static int id_2131361833 = 2131361833;
		public static int id_2131362953 = 2131362953;
	}

	/**
	 * Integer resource identifiers; the field holds only the resource id, not the integer value
	 * that the resource supplies.
	 */
	public static final class integer {
		public static int integer_2131427332 = 2131427332;
		public static int integer_2131427400 = 2131427400;
	}

	/**
	 * Layout identifiers in two runs: one lone value, then 2131558591 to 2131558598, then
	 * 2131558632 to 2131558646, each consecutive inside its run.
	 */
	public static final class layout {
		public static int layout_2131558461 = 2131558461;
		public static int layout_2131558591 = 2131558591;
		public static int layout_2131558592 = 2131558592;
		public static int layout_2131558593 = 2131558593;
		public static int layout_2131558594 = 2131558594;
		public static int layout_2131558595 = 2131558595;
		public static int layout_2131558596 = 2131558596;
		public static int layout_2131558597 = 2131558597;
		public static int layout_2131558598 = 2131558598;
		public static int layout_2131558632 = 2131558632;
		public static int layout_2131558633 = 2131558633;
		public static int layout_2131558634 = 2131558634;
		public static int layout_2131558635 = 2131558635;
		public static int layout_2131558636 = 2131558636;
		public static int layout_2131558637 = 2131558637;
		public static int layout_2131558638 = 2131558638;
		public static int layout_2131558639 = 2131558639;
		public static int layout_2131558640 = 2131558640;
		public static int layout_2131558641 = 2131558641;
		public static int layout_2131558642 = 2131558642;
		public static int layout_2131558643 = 2131558643;
		public static int layout_2131558644 = 2131558644;
		public static int layout_2131558645 = 2131558645;
		public static int layout_2131558646 = 2131558646;
	}

	/**
	 * String resource identifiers; each field holds the id, and the text must be fetched through
	 * Android resources at run time.
	 */
	public static final class string {
		public static int string_2131951711 = 2131951711;
		/**
		 * Start of a consecutive run through 2131951745, followed by a second run from 2131951994
		 * to 2131951999.
		 */
		public static int string_2131951729 = 2131951729;
		public static int string_2131951730 = 2131951730;
		public static int string_2131951731 = 2131951731;
		public static int string_2131951732 = 2131951732;
		public static int string_2131951733 = 2131951733;
		public static int string_2131951734 = 2131951734;
		public static int string_2131951735 = 2131951735;
		public static int string_2131951736 = 2131951736;
		public static int string_2131951737 = 2131951737;
		public static int string_2131951738 = 2131951738;
		public static int string_2131951739 = 2131951739;
		public static int string_2131951740 = 2131951740;
		public static int string_2131951741 = 2131951741;
		public static int string_2131951742 = 2131951742;
		public static int string_2131951743 = 2131951743;
		public static int string_2131951744 = 2131951744;
		public static int string_2131951745 = 2131951745;
		public static int string_2131951994 = 2131951994;
		public static int string_2131951995 = 2131951995;
		public static int string_2131951996 = 2131951996;
		public static int string_2131951997 = 2131951997;
		public static int string_2131951998 = 2131951998;
		public static int string_2131951999 = 2131951999;
		public static int string_2131952316 = 2131952316;
	}

	/**
	 * Style identifiers, mostly the consecutive run 2132017662 to 2132017671. 2132018032 and
	 * 2132018033 are placed between its last members, which changes nothing because lookup is by
	 * name.
	 */
	public static final class style {
		public static int style_2132017662 = 2132017662;
		public static int style_2132017663 = 2132017663;
		public static int style_2132017664 = 2132017664;
		public static int style_2132017665 = 2132017665;
		public static int style_2132017666 = 2132017666;
		public static int style_2132017667 = 2132017667;
		public static int style_2132017668 = 2132017668;
		public static int style_2132017669 = 2132017669;
		public static int style_2132017670 = 2132017670;
		public static int style_2132018032 = 2132018032;
		public static int style_2132017671 = 2132017671;
		public static int style_2132018033 = 2132018033;
	}

	/**
	 * Pairs each attribute array with one position field per element. Each index value is checked
	 * here to be the zero-based position of the attribute named at the end of the field within the
	 * array named at its start, so array[index] equals that attribute.
	 */
	public static final class styleable {
		// Each index is named after its array (first and last attribute) and the attribute it points to.
		public static int styleableIndex_16844082_2130969946_2130969133 = 0x8;
		public static int styleableIndex_16844082_2130969946_2130969946 = 0x9;
		/**
		 * Indices 0x0 through 0xb cover all twelve elements of styleableArray_16843165_16844051.
		 * Inserting an attribute into that array shifts every later position, so each index field
		 * after the insertion point would need to go up by one.
		 */
		public static int styleableIndex_16843165_16844051_16843165 = 0x0;
		public static int styleableIndex_16843165_16844051_16843166 = 0x1;
		public static int styleableIndex_16843165_16844051_16843169 = 0x2;
		public static int styleableIndex_16843165_16844051_16843170 = 0x3;
		public static int styleableIndex_16843165_16844051_16843171 = 0x4;
		public static int styleableIndex_16843165_16844051_16843172 = 0x5;
		public static int styleableIndex_16843165_16844051_16843265 = 0x6;
		public static int styleableIndex_16843165_16844051_16843275 = 0x7;
		public static int styleableIndex_16843165_16844051_16844048 = 0x8;
		public static int styleableIndex_16843165_16844051_16844049 = 0x9;
		public static int styleableIndex_16843165_16844051_16844050 = 0xa;
		public static int styleableIndex_16843165_16844051_16844051 = 0xb;
		/**
		 * A two-element array whose first element, 16843173, also starts
		 * styleableArray_16843173_2130969243. The shared attribute is at index 0 in both, but the
		 * second entries differ (16844052 here, 16843551 there), so an index field must be used
		 * only with its own array.
		 */
		public static int styleableIndex_16843173_16844052_16843173 = 0x0;
		public static int styleableIndex_16843173_16844052_16844052 = 0x1;
		public static int styleableIndex_2130969588_2130969669_2130969588 = 0x0;
		public static int styleableIndex_2130969588_2130969669_2130969669 = 0x1;
		/**
		 * Mixes values with no field in attr (16843173, 16843551, 16844359) with attr values
		 * (2130968627, 2130969243). The attr values sit at positions 3 and 4 because the array is
		 * in ascending order and they are the largest.
		 */
		public static int styleableIndex_16843173_2130969243_16843173 = 0x0;
		public static int styleableIndex_16843173_2130969243_16843551 = 0x1;
		public static int styleableIndex_16843173_2130969243_16844359 = 0x2;
		public static int styleableIndex_16843173_2130969243_2130968627 = 0x3;
		public static int styleableIndex_16843173_2130969243_2130969243 = 0x4;
		/**
		 * These seven indices run from 0 to 6 in the same order as attr_2130969124 through
		 * attr_2130969130.
		 */
		public static int styleableIndex_2130969124_2130969130_2130969124 = 0x0;
		public static int styleableIndex_2130969124_2130969130_2130969125 = 0x1;
		public static int styleableIndex_2130969124_2130969130_2130969126 = 0x2;
		public static int styleableIndex_2130969124_2130969130_2130969127 = 0x3;
		public static int styleableIndex_2130969124_2130969130_2130969128 = 0x4;
		public static int styleableIndex_2130969124_2130969130_2130969129 = 0x5;
		public static int styleableIndex_2130969124_2130969130_2130969130 = 0x6;
		/**
		 * Positions 0 to 4 hold the values that have no attr field, and positions 5 to 9 hold attr
		 * values, again because the array is sorted in ascending order.
		 */
		public static int styleableIndex_16844082_2130969946_16844082 = 0x0;
		public static int styleableIndex_16844082_2130969946_16844083 = 0x1;
		public static int styleableIndex_16844082_2130969946_16844095 = 0x2;
		public static int styleableIndex_16844082_2130969946_16844143 = 0x3;
		public static int styleableIndex_16844082_2130969946_16844144 = 0x4;
		public static int styleableIndex_16844082_2130969946_2130969122 = 0x5;
		public static int styleableIndex_16844082_2130969946_2130969131 = 0x6;
		public static int styleableIndex_16844082_2130969946_2130969132 = 0x7;

		/**
		 * Every array here lists its attributes in ascending numeric order; each array was
		 * checked. Context.obtainStyledAttributes requires that order, and it puts the value for
		 * element i at slot i of the returned TypedArray, which is why the index fields equal
		 * element positions.
		 */
		public static int[] styleableArray_2130969588_2130969669 = {2130969588, 2130969669};
		/**
		 * Five elements, matched by index fields 0x0 to 0x4. Removing one element would leave an
		 * index pointing past the shortened array.
		 */
		public static int[] styleableArray_16843173_2130969243 = {16843173, 16843551, 16844359, 2130968627, 2130969243};
		/**
		 * Every element is an attr value declared above, in the same order as attr_2130969124
		 * through attr_2130969130.
		 */
		public static int[] styleableArray_2130969124_2130969130 = {2130969124, 2130969125, 2130969126, 2130969127,
				2130969128, 2130969129, 2130969130};
		/**
		 * Its name uses its first and last elements. Adding an attribute larger than 2130969946
		 * would change the last element, and under the naming rule that would also change the
		 * names of this array and of every index field for it.
		 */
		public static int[] styleableArray_16844082_2130969946 = {16844082, 16844083, 16844095, 16844143, 16844144,
				2130969122, 2130969131, 2130969132, 2130969133, 2130969946};
		/**
		 * The longest array here, with twelve entries, one more than its top index 0xb. Removing
		 * an element without deleting its index field would leave a position that no longer
		 * exists.
		 */
		public static int[] styleableArray_16843165_16844051 = {16843165, 16843166, 16843169, 16843170, 16843171,
				16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
		/**
		 * A separate array object from styleableArray_16843173_2130969243 even though both start
		 * with 16843173, and it has its own index fields ending in 16843173 and 16844052.
		 */
		public static int[] styleableArray_16843173_16844052 = {16843173, 16844052};
	}
}
