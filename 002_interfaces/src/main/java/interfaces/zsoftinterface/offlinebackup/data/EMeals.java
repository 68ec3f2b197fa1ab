/*
 * Models meal plans as numbers with German display names, indexed by number for lookup.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum EMeals {

	  automatic("Automatisch" , -1)
	, noBreakFast("kein Frühstück" , 0)
	, breakFast("Frühstück" , 1)
	, halfPension("Halbpension", 2)
	, fullPension("Vollpension", 3)
	, allInclusive("All Inclusive", 4);
	
	private int number;
	private String mealName;
	
	private static Map<Integer, EMeals> numberToMeal = new HashMap<Integer, EMeals>();
	static {
        for (EMeals meal : EMeals.values()) {
        	numberToMeal.put(meal.number, meal);
        }
    }
		
	
	private EMeals (String mealName, int number) {
		this.number = number;
		this.mealName = mealName;
	}
	
	/**
	 * Unmapped numbers fall back to noBreakFast, not automatic: getMealByNumber(7) and
	 * getMealByNumber(null) both return noBreakFast, while -1 gives automatic.
	 */
	public static EMeals getMealByNumber (Integer value) {
		EMeals rVal = numberToMeal.get(value);
		if (rVal == null) {
			rVal = noBreakFast;
		}
		return  rVal;
	}
	
	/**
	 * Printing a constant shows its German name, e.g. Halbpension rather than halfPension.
	 */
	@Override
	public String toString() {
		return mealName;
	}
	
	public int getValue() {
		return number;
	}
}
