/*
 * Holds a gem name, biome name and y level; cnt starts at zero.
 */
package AlteLor;

public class GemBiome {
	int id;
	String gem;
	String biome;
	int yLevel = 0;
	int cnt =0;

	public GemBiome(int id, String gem, String biome, int yLevel) {
		this.id = id;
		this.gem = gem;
		this.biome = biome;
		this.yLevel = yLevel;
		this.cnt =0;
	}

}
