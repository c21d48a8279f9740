// Stand-in for the game's IDataProvider (one kind of generated data), written from the mod's callers.
package net.minecraft.data;

import java.io.IOException;

public interface IDataProvider {
	/** Makes the data and writes it through the generator. */
	void run() throws IOException;
}
