package AlteLor;

/**
 * One bonus held by a city, e.g. ("building", 12, "temple", "culture", 25). City matches entries
 * on the public fields and sums the amounts by name.
 */
public class Bonus {
	public String category;
	public int categoryId;
	public String source;
	public String name;
	public double amount;

	public Bonus(String category, int categoryId, String source, String name, double amount) {
		this.category = category;
		this.categoryId = categoryId;
		this.source = source;
		this.name = name;
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}
}
