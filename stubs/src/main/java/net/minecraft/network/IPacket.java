// Stand-in for the host API type net.minecraft.network.IPacket (generated skeleton, written from the mod's callers).
package net.minecraft.network;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public interface IPacket<T> {
}
