// Stand-in for FML's GatherDataEvent (mod-bus event of a data run: add providers to the generator; host API), written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Handlers add their providers to {@link #getGenerator()}; the data run then calls its run(). Server and client data are both made. */
public class GatherDataEvent extends ModLifecycleEvent {
	private final DataGenerator generator;
	private final ExistingFileHelper existingFileHelper;

	public GatherDataEvent(DataGenerator generator, ExistingFileHelper existingFileHelper) {
		this.generator = generator;
		this.existingFileHelper = existingFileHelper;
	}

	public DataGenerator getGenerator() { return generator; }
	public ExistingFileHelper getExistingFileHelper() { return existingFileHelper; }
	public boolean includeServer() { return true; }
	public boolean includeClient() { return true; }
}
