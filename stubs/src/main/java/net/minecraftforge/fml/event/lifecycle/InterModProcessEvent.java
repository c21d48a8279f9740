// Stand-in for the host API type net.minecraftforge.fml.event.lifecycle.InterModProcessEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public class InterModProcessEvent extends ModLifecycleEvent {
	public InterModProcessEvent() {}
}
