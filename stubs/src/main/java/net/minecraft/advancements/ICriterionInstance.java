// Stand-in for the host API type net.minecraft.advancements.ICriterionInstance (generated skeleton, written from the mod's callers).
package net.minecraft.advancements;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ICriterionInstance {
}
