// Stand-in for the host API type net.minecraft.command.ICommandSource (generated skeleton, written from the mod's callers).
package net.minecraft.command;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface ICommandSource {
}
