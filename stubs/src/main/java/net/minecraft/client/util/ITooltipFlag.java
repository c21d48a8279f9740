// Stand-in for the host API type net.minecraft.client.util.ITooltipFlag (generated skeleton, written from the mod's callers).
package net.minecraft.client.util;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ITooltipFlag {
}
