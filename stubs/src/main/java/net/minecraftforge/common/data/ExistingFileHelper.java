// Stand-in for Forge's ExistingFileHelper (would check that referenced files exist; plain, checks nothing), written from the mod's callers.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
