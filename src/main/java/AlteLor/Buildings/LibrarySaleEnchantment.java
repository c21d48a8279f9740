/*
 * Holds one enchantment a library sells: its name, level, base coin cost and display item key,
 * plus flags for each tool type, set from the name.
 */
package AlteLor.Buildings;

class LibrarySaleEnchantment {
	String name;
	int level;
	int coinCost;
	String itemKey;
	boolean forShovels = false;
	boolean forPics = false;
	boolean forAxes = false;
	boolean forBows = false;
	boolean forSwords = false;
	boolean forArmor = false;

	public LibrarySaleEnchantment(String name, int level, int coinCost, String itemKey) {
		super();
		this.name = name;
		this.level = level;
		this.coinCost = coinCost;
		this.itemKey = itemKey;
		// Names are compared ignoring case; any name other than the four listed sets every flag to
		// true.
		if (name.equalsIgnoreCase("efficiency")) {
			forShovels = true;
			forPics = true;
			forAxes = true;
		}
		else if (name.equalsIgnoreCase("fortune")) {
			forPics = true;
		}
		else if (name.equalsIgnoreCase("unbreaking")) {
			forShovels = true;
			forPics = true;
		}
		else if (name.equalsIgnoreCase("looting")) {
			forSwords = true;
		}
		else { 
			forShovels = true;
			forPics = true;
			forAxes = true;
			forBows = true;
			forSwords = true;
			forArmor = true;
		}
	}

}
